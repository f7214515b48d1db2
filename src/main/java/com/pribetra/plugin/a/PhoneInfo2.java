/*
 * Reads telephony details from the device when loadPhoneInfo is called and keeps them in one
 * shared instance for the getters to read. The load step reads the line number and device id, then
 * derives a phone id that falls back to a generated one. It builds a readable summary, encrypts it
 * in hex mode behind an "SDK|" prefix, and finally trims the phone id. Until a load runs, the
 * getters return empty strings. A failed load can leave the fields partly updated.
 */
package com.pribetra.plugin.a;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pribetra.plugin.b.PluginException;
import com.pribetra.plugin.e.LogUtil;
import com.pribetra.plugin.e.PhoneIdUtil;

public final class PhoneInfo2
{
    private String lineNumber;
    private String phoneId;
    private String phoneInfo;
    private String deviceId;
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares these fields and
     * a later load overwrites earlier values.
     */
    private static PhoneInfo2 instance = new PhoneInfo2();

    private PhoneInfo2()
    {
        super();
        lineNumber = "";
        phoneId = "";
        phoneInfo = "";
        deviceId = "";
    }

    public static PhoneInfo2 getInstance()
    {
        return instance;
    }

    /**
     * Returns false when the telephony service is unavailable or encryption throws, and true
     * otherwise.
     */
    public final boolean loadPhoneInfo(Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null)
        {
            return false;
        }

        lineNumber = telephonyManager.getLine1Number();
        if (lineNumber == null)
        {
            lineNumber = "";
        }

        telephonyManager.getSimSerialNumber();
        // deviceId keeps the raw value, which may be null; phoneId is read separately below so its
        // fallback leaves deviceId untouched.
        deviceId = telephonyManager.getDeviceId();

        // Fall back to a generated id when the device id is missing or all zeros
        phoneId = telephonyManager.getDeviceId();
        if (TextUtils.isEmpty(phoneId) || phoneId.equals("000000000000000"))
        {
            try
            {
                // If generation throws, phoneId keeps the empty or fifteen-zero value read above,
                // with a null value replaced by an empty string.
                phoneId = PhoneIdUtil.getPhoneId(context, true);
            }
            catch (PluginException e)
            {
                if (phoneId == null)
                {
                    phoneId = "";
                }
            }
        }

        // Uses the untrimmed phoneId; the imei and sim parts are read from the manager again and
        // appear as "null" when absent.
        phoneInfo = "line1=" + lineNumber + ", phoneID=" + phoneId + ", imei=" + telephonyManager.getDeviceId() + ", sim=" + telephonyManager.getSimSerialNumber() + ", simOp=" + telephonyManager.getSimOperator() + ", simIso=" + telephonyManager.getSimCountryIso() + ", deviceType=" + Build.MODEL + ", osVersion:" + android.os.Build.VERSION.RELEASE;
        LogUtil.debug("GetPhoneInfo", phoneInfo);

        try
        {
            // On success the hex cipher text replaces the plain summary, so getPhoneInfo returns
            // only the prefixed encrypted form.
            phoneInfo = CryptoUtil.encrypt(phoneInfo, "ENCRYPTION_KEY_PLACEHOLDER", CryptoUtil.MODE_HEX);
            phoneInfo = "SDK|" + phoneInfo;
        }
        catch (Exception e)
        {
            // After a failed encryption getPhoneInfo returns an empty string instead of the plain
            // summary, and phoneId stays untrimmed.
            phoneInfo = "";
            return false;
        }

        // Keep only a short tail of the phone id
        int length = phoneId.length();
        if (length > 10)
        {
            // For a 15-character id this keeps indexes 5 to 13, which is nine characters, and
            // leaves out the final character.
            phoneId = phoneId.substring(length - 10, length - 1);
        }

        return true;
    }

    public final String getDeviceId()
    {
        return deviceId;
    }

    public final String getPhoneId()
    {
        return phoneId;
    }

    public final String getPhoneInfo()
    {
        return phoneInfo;
    }
}
