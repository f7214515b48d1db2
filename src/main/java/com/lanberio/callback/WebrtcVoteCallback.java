/*
 * Single-method callback whose reset call takes an integer user id.
 */
package com.lanberio.callback;

public interface WebrtcVoteCallback {

    void reset(int uid);
}
