/*
 * The two outcomes of the mobile-data prompt: continuePlay goes on with playback, exit leaves the
 * screen.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.inter;

/**
 * The choice made in the mobile-data dialog: keep playing or leave.
 */
public interface IsUseMobieNetwork {

    void continuePlay();

    void exit();
}
