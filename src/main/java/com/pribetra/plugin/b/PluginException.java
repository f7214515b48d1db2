/*
 * Checked exception that carries only a message, for failures in the plug-in's own steps.
 */
package com.pribetra.plugin.b;

/**
 * A failure of the plug-in's own work (e.g. no phone id could be kept).
 */
public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }
}
