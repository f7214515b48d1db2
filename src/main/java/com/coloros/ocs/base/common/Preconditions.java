/*
 * Static argument and state checks that return the checked value or throw at once, with the
 * message given.
 */
package com.coloros.ocs.base.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class Preconditions {

    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        } else {
            return string;
        }
    }

    public static void throwIllegalState(String msg) {
        // Throws only when StateCheck.isIllegal() reports true; otherwise the call does nothing.
        if (StateCheck.isIllegal()) {
            throw new IllegalStateException(msg);
        }
    }

    @NonNull
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
