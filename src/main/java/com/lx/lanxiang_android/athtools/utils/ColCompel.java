/*
 * Each field is a separate single bit, so flags combine with | and are tested with &; e.g.
 * videoOut | pointSec is 0x06.
 */
package com.lx.lanxiang_android.athtools.utils;

/** Bits of a lesson's progress mask: video, key points and practice, each half done or done. */
public class ColCompel {
    public static int videoSec = 0x01;
    public static int videoOut = 0x02;
    public static int pointSec = 0x04;
    public static int pointOut = 0x08;
    public static int pracSec = 0x10;
    public static int pracOut = 0x20;
}
