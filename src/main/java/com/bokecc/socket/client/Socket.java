/*
 * Forwards each call to the wrapped io.socket socket and returns this, so calls chain.
 * emitNoBuffer adds a connected check, and setAllEventListener hooks the socket's manager, which
 * sees every decoded packet, to report event names.
 */
package com.bokecc.socket.client;

import com.bokecc.socket.emitter.Emitter;

import io.socket.client.Manager;
import io.socket.parser.Packet;
import io.socket.parser.Parser;

import org.json.JSONArray;

/**
 * The SDK's socket: the served socket.io client's socket (io.socket) plus a listener for every
 * incoming event and a send that never queues.
 */
public class Socket {
    private final io.socket.client.Socket socket;

    Socket(io.socket.client.Socket socket) {
        this.socket = socket;
    }

    public Socket connect() {
        socket.connect();
        return this;
    }

    public Socket disconnect() {
        socket.disconnect();
        return this;
    }

    public boolean connected() {
        return socket.connected();
    }

    /**
     * Gives the same result as connected().
     */
    public boolean isConnected() {
        return socket.connected();
    }

    public Socket on(String event, Emitter.Listener fn) {
        socket.on(event, fn);
        return this;
    }

    public Socket once(String event, Emitter.Listener fn) {
        socket.once(event, fn);
        return this;
    }

    public Socket off() {
        // Removes listeners on this socket only; an all-event listener sits on the manager and
        // stays registered.
        socket.off();
        return this;
    }

    public Socket emit(String event, Object... args) {
        socket.emit(event, args);
        return this;
    }

    /** Sends only while connected: an event sent offline is dropped instead of queued. */
    public Socket emitNoBuffer(String event, Object... args) {
        if (socket.connected()) {
            socket.emit(event, args);
        }
        return this;
    }

    /** Tells the listener the name of each event packet that arrives, before its handlers run. */
    public void setAllEventListener(final Emitter.AllEventListener listener) {
        // Each call adds another manager listener; none replaces an earlier one.
        socket.io().on(Manager.EVENT_PACKET, new io.socket.emitter.Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Packet<?> packet = (Packet<?>) args[0];
                // Only event packets carry a name, as the first element of their JSON array.
                // Example: data ["chat", {...}] reports "chat", and optString gives "" when that
                // element is missing.
                if ((packet.type == Parser.EVENT || packet.type == Parser.BINARY_EVENT)
                        && packet.data instanceof JSONArray) {
                    listener.call(((JSONArray) packet.data).optString(0));
                }
            }
        });
    }
}
