/*
 * A process-wide singleton whose private constructor presets the business to "2001" until init
 * sets another.
 */
package com.bokecc.common.log;

/**
 * The log of business "2001".
 */
public class CCLiveLogManager extends CCLogManager {
    private static final CCLiveLogManager INSTANCE = new CCLiveLogManager();

    private CCLiveLogManager() {
        business = "2001";
    }

    public static CCLiveLogManager getInstance() {
        return INSTANCE;
    }
}
