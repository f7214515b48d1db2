/*
 * Callback that receives one message as an integer type code plus an extra string.
 */
package com.lanberio.callback;

public interface DealMsgType {
    void dealMsg(int msgType,String ext);
}
