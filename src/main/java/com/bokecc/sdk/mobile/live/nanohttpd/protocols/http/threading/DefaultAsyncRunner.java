package com.bokecc.sdk.mobile.live.nanohttpd.protocols.http.threading;

import fi.iki.elonen.NanoHTTPD.ClientHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs every {@link ClientHandler} on its own daemon {@link Thread} and keeps
 * track of the handlers that are still running.
 */
public class DefaultAsyncRunner implements IAsyncRunner {

    /**
     * Incremented only by exec, before the thread is created, so the first handler's thread is
     * named "#1".
     */
    protected long requestCount;

    /**
     * @return a list with currently running clients.
     */
    public List<ClientHandler> getClientHandlers() {
        // Returns the live synchronized list itself; callers iterating it must synchronize on it.
        return clientHandlers;
    }

    @Override
    public void closeAll() {
        // copy of the list for concurrency
        for (ClientHandler clientHandler : new ArrayList<ClientHandler>(this.clientHandlers)) {
            clientHandler.close();
        }
    }

    private final List<ClientHandler> clientHandlers = Collections.synchronizedList(new ArrayList<ClientHandler>());

    public Thread createThread(ClientHandler clientHandler) {
        Thread t = new Thread(clientHandler);
        // Daemon threads do not keep the JVM alive while requests are still being served.
        t.setDaemon(true);
        t.setName("NanoHttpd Request Processor (#" + this.requestCount + ")");
        return t;
    }

    @Override
    public void exec(ClientHandler clientHandler) {
        ++this.requestCount;
        this.clientHandlers.add(clientHandler);
        createThread(clientHandler).start();
    }

    @Override
    public void closed(ClientHandler clientHandler) {
        // A handler that was never added is ignored.
        this.clientHandlers.remove(clientHandler);
    }
}
