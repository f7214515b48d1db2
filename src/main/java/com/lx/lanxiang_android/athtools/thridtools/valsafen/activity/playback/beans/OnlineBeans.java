/*
 * Field-less event; PlayOnlineFragment opens the next playable lesson on receiving it.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans;

public class OnlineBeans {
}
