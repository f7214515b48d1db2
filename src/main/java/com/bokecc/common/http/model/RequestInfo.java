/*
 * A plain mutable holder for one call's address parts and stage durations, with no logic beyond
 * the accessors. Strings start as "" and durations as 0, so a stage that was never recorded reads
 * as 0.
 */
package com.bokecc.common.http.model;

/**
 * Timings of one HTTP call, stage by stage, with where it went. The time spent sending the request
 * is reported as the server time and the time spent reading the response as the download time.
 */
public class RequestInfo {
    /**
     * Address parts start as "" rather than null, so readers can concatenate or compare them
     * without checks.
     */
    private String url = "";
    private String params = "";
    private String domain = "";
    private String path = "";
    private String dnsIp = "";
    private String httpDnsIp = "";
    /**
     * time holds whatever total the caller sets; nothing here adds the stages up into it.
     */
    private long time;
    private long httpDnsTime;
    private long dnsTime;
    private long tcpTime;
    private long sslTime;
    /**
     * Written by setRequestTime and read only through getServerTime.
     */
    private long requestTime;
    /**
     * Written by setResponseTime and read only through getDownloadTime.
     */
    private long responseTime;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDnsIp(String dnsIp) {
        this.dnsIp = dnsIp;
    }

    public String getHttpDnsIp() {
        return httpDnsIp;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getHttpDnsTime() {
        return httpDnsTime;
    }

    public long getDnsTime() {
        return dnsTime;
    }

    public void setDnsTime(long dnsTime) {
        this.dnsTime = dnsTime;
    }

    public long getTcpTime() {
        return tcpTime;
    }

    public void setTcpTime(long tcpTime) {
        this.tcpTime = tcpTime;
    }

    public long getSslTime() {
        return sslTime;
    }

    public void setSslTime(long sslTime) {
        this.sslTime = sslTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public long getServerTime() {
        return requestTime;
    }

    public long getDownloadTime() {
        return responseTime;
    }
}
