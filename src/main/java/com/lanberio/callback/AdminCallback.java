/*
 * Hands raw admin messages, a return type and a function name, to the host app.
 */
package com.lanberio.callback;

/**
 * Receives the admin messages that the room engine passes on unregistered (clientSendToClient).
 */
public interface AdminCallback {
    void showAdminMessage(String retType, String fun);
}
