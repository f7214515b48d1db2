package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * Event: the user logged in or the profile changed, so the mine tab and profile reload.
 */
public class Login {
}
