/*
 * Room events for a host that shows the courseware in a web page: slide loads, web messages, and
 * the client status set, retrieve and broadcast events, all as raw strings.
 */
package com.lanberio.callback;

/**
 * Room events for a host that shows the courseware in a web page.
 */
public interface WebCallback {
    void loadslideurl(String order, String path, String other);

    void sendWebMessage(String retType, String fun);

    void sendclientStatusSet(String status);

    void sendclientRetrieveStatus(String status);

    void sendclientBroadcastEvent(String event);
}
