/*
 * Measures how long each phase of one OkHttp call takes and writes the results into the
 * RequestInfo it was built with. OkHttp calls the start hooks, which store wall-clock start times
 * in the fields below, and the matching end or failure hooks then store elapsed milliseconds on
 * the shared RequestInfo. Every end hook checks its start time first, so a phase whose start was
 * never seen records nothing. The request and response phases keep their first start time, so each
 * span runs from when that phase began to the last end hook seen.
 */
package com.bokecc.common.http.event;

import com.bokecc.common.http.model.RequestInfo;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * 获取http请求各阶段的耗时情况
 */
public class HttpEventListener extends EventListener {
    /**
     * Receives every measured value; it is the same object the factory took from the request tag,
     * so results can be read from it after the call.
     */
    private final RequestInfo info;
    private long callStartTime;
    private long dnsStartTime;
    private long connectStartTime;
    private long secureConnectStartTime;
    private long requestStartTime;
    private long responseStartTime;

    public HttpEventListener(RequestInfo info) {
        this.info = info;
    }

    @Override
    public void callEnd(Call call) {
        // A zero start time means callStart never ran, and the elapsed time is then skipped.
        if (callStartTime > 0) {
            info.setTime(System.currentTimeMillis() - callStartTime);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (callStartTime > 0) {
            info.setTime(System.currentTimeMillis() - callStartTime);
        }
    }

    @Override
    public void callStart(Call call) {
        callStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (connectStartTime > 0) {
            // The TLS handshake happens inside the connect phase, so its time is subtracted to
            // leave TCP only: connect from 1000 to 1300 with 200 ms of SSL gives 100. If no
            // handshake ran, getSslTime presumably supplies its unset value.
            info.setTcpTime(System.currentTimeMillis() - connectStartTime - info.getSslTime());
        }
        // The request span starts here on a new connection. On a reused connection connectEnd is
        // not called, so the requestHeadersStart hook sets the start instead.
        requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (connectStartTime > 0) {
            info.setTcpTime(System.currentTimeMillis() - connectStartTime - info.getSslTime());
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (inetAddressList != null) {
            info.setDnsIp(inetAddressList.toString());
        }
        if (dnsStartTime > 0) {
            info.setDnsTime(System.currentTimeMillis() - dnsStartTime);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (requestStartTime > 0) {
            // This runs after requestHeadersEnd and overwrites its value, so with a body the
            // request time covers both headers and body.
            info.setRequestTime(System.currentTimeMillis() - requestStartTime);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        // Only sets the start time if connectEnd or the header hook has not set it already.
        if (requestStartTime == 0) {
            requestStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (requestStartTime > 0) {
            info.setRequestTime(System.currentTimeMillis() - requestStartTime);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (requestStartTime == 0) {
            requestStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (responseStartTime > 0) {
            info.setResponseTime(System.currentTimeMillis() - responseStartTime);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        // Keeps the start time set by responseHeadersStart, so the response time runs from the
        // first header byte to the end of the body.
        if (responseStartTime == 0) {
            responseStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (responseStartTime > 0) {
            info.setResponseTime(System.currentTimeMillis() - responseStartTime);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        // Unlike the other start hooks, this always resets the response start time.
        responseStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (secureConnectStartTime > 0) {
            info.setSslTime(System.currentTimeMillis() - secureConnectStartTime);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        secureConnectStartTime = System.currentTimeMillis();
    }
}
