package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewPlayOnlineActivity;

/**
 * The replay screen of the rooms other than the big-class ones (room type 5): the same online
 * replay, with its playlist and chat.
 */
public class PlayOnlineActivity extends NewPlayOnlineActivity {
}
