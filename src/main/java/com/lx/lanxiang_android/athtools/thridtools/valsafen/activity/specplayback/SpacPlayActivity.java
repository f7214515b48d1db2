package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.specplayback;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewPlayOnlineActivity;

/**
 * The replay screen of a column course's lesson: the same online replay.
 */
public class SpacPlayActivity extends NewPlayOnlineActivity {
}
