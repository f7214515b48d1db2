/*
 * Holds the SDK's two listener types: one for each event's arguments, one for the names of all
 * events.
 */
package com.bokecc.socket.emitter;

/**
 * The SDK's event listener types over the served socket.io client (io.socket).
 */
public class Emitter {

    /** Called with the arguments of one event; the served client calls it directly. */
    public interface Listener extends io.socket.emitter.Emitter.Listener {
    }

    /** Called with the name of every event the server sends. */
    public interface AllEventListener {
        /**
         * Gets only the name; the event's arguments are not passed.
         */
        void call(String event);
    }
}
