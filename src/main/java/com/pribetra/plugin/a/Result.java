/*
 * Mutable outcome holder with an error flag that starts false, an integer code, a message and an
 * untyped data object, each set and read through plain accessors.
 */
package com.pribetra.plugin.a;

public final class Result
{
    private boolean error = false;
    private int code;
    private String message;
    private Object data;

    public final void setCode(int i)
    {
        code = i;
    }

    public final String getMessage()
    {
        return message;
    }

    public final boolean hasError()
    {
        return error;
    }

    public final Object getData()
    {
        return data;
    }

    public final int getCode()
    {
        return code;
    }

    public final void setMessage(String s)
    {
        message = s;
    }

    public final void setData(Object o)
    {
        data = o;
    }

    public final void setError(boolean b)
    {
        error = b;
    }
}
