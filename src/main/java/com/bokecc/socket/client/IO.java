/*
 * Wraps the io.socket socket built for the address and options in the SDK's Socket; a malformed
 * address throws URISyntaxException.
 */
package com.bokecc.socket.client;

import java.net.URISyntaxException;

/**
 * Creates the SDK's sockets; the connection itself is the served socket.io client's (io.socket).
 * The address is the one the room's log-in answer names for its socket, used as given.
 */
public class IO {

    /**
     * Adds nothing, so every io.socket option applies as is.
     */
    public static class Options extends io.socket.client.IO.Options {
    }

    public static Socket socket(String uri, Options opts) throws URISyntaxException {
        return new Socket(io.socket.client.IO.socket(uri, opts));
    }
}
