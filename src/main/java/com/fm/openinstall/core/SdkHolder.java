/*
 * Holds the single InstallManager, created eagerly on class load with a null argument.
 */
package com.fm.openinstall.core;

class SdkHolder {
    private static final InstallManager instance = new InstallManager(null);

    public static InstallManager getInstance() {
        return instance;
    }
}
