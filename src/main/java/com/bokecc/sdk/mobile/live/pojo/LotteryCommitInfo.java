/*
 * Immutable pair of a field index and the text given for it; nothing here checks that the index is
 * in range.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * A winner's answer to one asked field (by its index).
 */
public class LotteryCommitInfo {
    private final int index;
    private final String value;

    public LotteryCommitInfo(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }
}
