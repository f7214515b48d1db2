/*
 * A process-wide singleton whose private constructor presets the business to "1001" until init
 * sets another.
 */
package com.bokecc.common.log;

/**
 * The log of business "1001".
 */
public class CCVodLogManager extends CCLogManager {
    private static final CCVodLogManager INSTANCE = new CCVodLogManager();

    private CCVodLogManager() {
        business = "1001";
    }

    public static CCVodLogManager getInstance() {
        return INSTANCE;
    }
}
