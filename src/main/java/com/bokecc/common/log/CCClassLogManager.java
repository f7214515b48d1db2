/*
 * A process-wide singleton whose private constructor presets the business to "3001" until init
 * sets another.
 */
package com.bokecc.common.log;

/**
 * The log of business "3001".
 */
public class CCClassLogManager extends CCLogManager {
    private static final CCClassLogManager INSTANCE = new CCClassLogManager();

    private CCClassLogManager() {
        business = "3001";
    }

    public static CCClassLogManager getInstance() {
        return INSTANCE;
    }
}
