/*
 * Reads a device id from private SharedPreferences and, when asked, creates and stores a random
 * one on first use. Later calls return the stored value, so the id stays the same for as long as
 * the preferences last.
 */
package com.pribetra.plugin.e;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribetra.plugin.b.PluginException;

import java.util.UUID;

/**
 * The id the plug-in keeps for a device without a usable IMEI, in its own preferences.
 */
public final class PhoneIdUtil {
    private static final String PREFS = "pribetra_plugin";
    private static final String KEY = "phone_id";

    /**
     * The saved id; when there is none and create is true, a new random one is made and saved.
     *
     * @throws PluginException when there is no id and none may or could be saved
     */
    public static String getPhoneId(Context context, boolean create) throws PluginException {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        // A stored id is returned as it is, whatever create says, so create matters only on the
        // first call.
        if (id != null) {
            return id;
        }
        if (!create) {
            throw new PluginException("no phone id saved");
        }
        // A random UUID with its dashes removed, which is always 32 lower-case hex characters.
        id = UUID.randomUUID().toString().replace("-", "");
        // commit writes synchronously and returns false on failure, so an id that was not saved is
        // never handed out.
        if (!prefs.edit().putString(KEY, id).commit()) {
            throw new PluginException("phone id could not be saved");
        }
        return id;
    }
}
