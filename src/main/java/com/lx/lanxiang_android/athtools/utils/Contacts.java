/*
 * Holds one flag; a lesson has it when switch_flag & INCLASS_FLAG_DORBID_DOWNLOAD is not 0.
 */
package com.lx.lanxiang_android.athtools.utils;

public class Contacts {
    /** Bit of a lesson's switch_flag: the lesson may not be downloaded. */
    public static final int INCLASS_FLAG_DORBID_DOWNLOAD = 0x800;
}
