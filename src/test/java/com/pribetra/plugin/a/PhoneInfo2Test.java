/*
 * Robolectric tests for PhoneInfo2: before each test the app gets READ_PHONE_STATE and the shadow
 * TelephonyManager gets a line number, then each test sets a device id and calls
 * loadPhoneInfo(app). One test checks a normal device id; the other checks an all-zero device id.
 */
package com.pribetra.plugin.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneInfo2Test {
    private Application app;
    private ShadowTelephonyManager telephony;

    @Before
    public void phone() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's telephony shadow throws SecurityException from getDeviceId and
        // getLine1Number when this permission is missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setLine1Number("13800138000");
    }

    @Test
    public void loadsTheDeviceIdPhoneIdAndSealedInfo() {
        telephony.setDeviceId("864512030012345");
        PhoneInfo2 info = PhoneInfo2.getInstance();

        assertTrue(info.loadPhoneInfo(app));

        assertEquals("864512030012345", info.getDeviceId());
        // The expected phone id is the nine digits at index 5 to 13 of the device id:
        // 864512030012345 gives 203001234.
        assertEquals("203001234", info.getPhoneId());
        // The pattern expects "SDK|" followed by one or more blocks of 32 upper-case hex
        // characters. The actual text is the failure message.
        assertTrue(info.getPhoneInfo(), info.getPhoneInfo().matches("SDK\\|([0-9A-F]{32})+"));
    }

    @Test
    public void withoutAnImeiTheKeptPhoneIdIsUsed() {
        telephony.setDeviceId("000000000000000");
        PhoneInfo2 info = PhoneInfo2.getInstance();

        assertTrue(info.loadPhoneInfo(app));
        String first = info.getPhoneId();
        // Loading a second time must return the same id, so the id is not drawn afresh on each
        // load.
        assertTrue(info.loadPhoneInfo(app));

        assertEquals(9, first.length());
        assertTrue(!first.equals("000000000"));
        assertEquals(first, info.getPhoneId());
    }
}
