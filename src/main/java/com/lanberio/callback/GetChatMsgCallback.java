/*
 * Supplies chat messages as a raw-typed AbstractQueue, so element types go unchecked.
 */
package com.lanberio.callback;

import java.util.AbstractQueue;

public interface GetChatMsgCallback {
    AbstractQueue getAllChatMsg();
}
