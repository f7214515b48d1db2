package com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment;

/**
 * The chat tab of the new offline lesson screen, which plays on the offline player's chat.
 */
public class FragmentNewPlayoffChat extends FragmentPlayoffChat {
}
