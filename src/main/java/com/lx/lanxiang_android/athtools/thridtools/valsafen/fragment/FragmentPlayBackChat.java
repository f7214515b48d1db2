package com.lx.lanxiang_android.athtools.thridtools.valsafen.fragment;

/**
 * The chat tab of the older replay screen, which plays on the same replay chat.
 */
public class FragmentPlayBackChat extends FragmentNewPlayBackChat {
}
