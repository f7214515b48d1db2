/*
 * Mutable holder for one string, which stays null until setValue is called.
 */
package com.pribetra.plugin.a;

public final class TextHolder
{
    private String value;

    public final String getValue()
    {
        return value;
    }

    public final void setValue(String s)
    {
        value = s;
    }
}
