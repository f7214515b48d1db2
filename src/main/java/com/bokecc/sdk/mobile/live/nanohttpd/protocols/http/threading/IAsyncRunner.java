package com.bokecc.sdk.mobile.live.nanohttpd.protocols.http.threading;

import fi.iki.elonen.NanoHTTPD;

/**
 * How the local HTTP server runs its client handlers; the served NanoHTTPD calls it.
 */
public interface IAsyncRunner extends NanoHTTPD.AsyncRunner {
}
