/*
 * Empty final class with no fields or methods, carrying no state.
 */
package com.pribetra.plugin.a;

public final class Sentinel
{
}
