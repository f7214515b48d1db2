/*
 * Plain mutable state that the hand-raising flow reads and writes directly through public fields.
 */
package com.lanberio.bean;

/**
 * State of this user's raised hand: whether the raise reached the server, and what the server
 * made of it since (-1 nothing yet, 0 audio opened, 2 video opened).
 */
public class RaiseHandBean {
    public boolean raiseHand2ServerResult;
    public String raiseHandUid;
    /**
     * Starts at -1, so a new bean reads as having no server reply yet.
     */
    public int raiseHandServer2ClientState = -1;
}
