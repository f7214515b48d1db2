/*
 * Enum of init states, each with a fixed int that fromValue maps back.
 */
package com.fm.openinstall.model;

/**
 * The init outcome; its value is what is saved in the prefs under "FM_init_state".
 */
public enum InitState {
    /**
     * The ints are what gets stored, so reordering constants is harmless, but changing a value
     * breaks reading older saved states.
     */
    NONE(0), INITIALIZING(1), SUCCESS(2), FAIL(3), ERROR(4);

    private final int value;

    InitState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown saved value counts as NONE, so init runs again. */
    public static InitState fromValue(int value) {
        // Linear scan over five states: for example, 3 gives FAIL and 7 gives NONE.
        for (InitState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return NONE;
    }
}
