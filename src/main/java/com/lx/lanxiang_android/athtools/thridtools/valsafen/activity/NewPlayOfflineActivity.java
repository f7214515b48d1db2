package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download.PlayOfflineActivity;

/**
 * The offline player of the big-class rooms (room type 5): the same offline player, started the
 * same way (startCustomizedOffinePlayBackActivity).
 */
public class NewPlayOfflineActivity extends PlayOfflineActivity {
}
