/*
 * Vote action names with a map from each name to its LiveMessage code, so voteMap.get("V_END")
 * gives 36. V_RESET has no entry, so get returns null for it, and unboxing that null to int throws
 * NullPointerException.
 */
package com.lanberio.type;

import androidx.collection.ArrayMap;

public final class VoteType {
    public static final String VSTART = "V_START";
    public static final String VEND = "V_END";
    public static final String VOTE = "VOTE";
    public static final String VCLOSE = "V_CLOSE";
    public static final String VRESET = "V_RESET";
    public static ArrayMap<String, Integer> voteMap = new ArrayMap<>();

    static {
        voteMap.put(VSTART, LiveMessage.VOTE_START);
        voteMap.put(VEND, LiveMessage.VOTE_END);
        voteMap.put(VOTE, LiveMessage.VOTE);
        voteMap.put(VCLOSE, LiveMessage.VOTE_CLOSE);
    }
}
