/*
 * Pins down PhoneInfo.getSign. Only the named keys are signed, sorted alphabetically whatever
 * order they are named in. They are joined as key=value with &, then &key= and CLIENT_KEY are
 * appended, and the whole is hashed with Md5Utils.string2MD5.
 */
package com.lx.lanxiang_android.athtools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** The request sign every screen sends and the server checks. */
public class PhoneInfoSignTest {

    @Test
    public void signsTheNamedValuesInKeyOrderWithTheClientKey() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("mobile", "13800000001");
        map.put("md5pass", "fbef7a273bab7fc65d9ebbc42fac4883");
        map.put("page", "2");
        String sign = PhoneInfo.getSign(new String[]{"mobile", "md5pass"}, map);

        // Worked example: naming mobile and md5pass gives md5pass=…&mobile=…&key=CLIENT_KEY. The
        // map's page entry is left out.
        assertEquals(Md5Utils.string2MD5("md5pass=fbef7a273bab7fc65d9ebbc42fac4883&mobile=13800000001&key=" + PhoneInfo.CLIENT_KEY), sign);
        // the order the keys are named in and the unnamed "page" don't count
        Map<String, Object> other = new HashMap<>(map);
        other.put("page", "3");
        assertEquals(sign, PhoneInfo.getSign(new String[]{"md5pass", "mobile"}, other));
        // a signed value does
        map.put("md5pass", "0");
        assertNotEquals(sign, PhoneInfo.getSign(new String[]{"mobile", "md5pass"}, map));
    }

    @Test
    public void aMissingOrNullValueIsSignedAsEmpty() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("type", "2");
        // android_id is present with a null value and udid is absent. Both are signed as an empty
        // value, and the keys still sort as android_id, type, udid.
        map.put("android_id", null);
        assertEquals(PhoneInfo.getSign(new String[]{"type", "android_id", "udid"}, map),
                Md5Utils.string2MD5("android_id=&type=2&udid=&key=" + PhoneInfo.CLIENT_KEY));
    }
}
