package com.lx.lanxiang_android.athmodules.mine.beans;

/**
 * Event: the user logged out (or the token was refused), so the mine tab shows the logged-out state.
 */
public class Dropout {
}
