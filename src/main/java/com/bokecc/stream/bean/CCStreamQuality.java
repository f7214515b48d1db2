/*
 * A plain holder of one stream's quality numbers. Every value is an int, starts at 0 and is stored
 * as given, with no range or unit check. A reader cannot tell an unset value from a real zero.
 */
package com.bokecc.stream.bean;

/**
 * A stream's quality: round trip, packet loss, audio and video bit rates and the send and receive
 * quality grades.
 */
public class CCStreamQuality {
    private int rtt;
    /**
     * An int, so any fraction is gone before it is set.
     */
    private int pktLostRate;
    private int akbps;
    private int vkbps;
    private int txQuality;
    private int rxQuality;

    public int getRtt() {
        return rtt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public int getPktLostRate() {
        return pktLostRate;
    }

    public void setPktLostRate(int pktLostRate) {
        this.pktLostRate = pktLostRate;
    }

    public int getAkbps() {
        return akbps;
    }

    public void setAkbps(int akbps) {
        this.akbps = akbps;
    }

    public int getVkbps() {
        return vkbps;
    }

    public void setVkbps(int vkbps) {
        this.vkbps = vkbps;
    }

    public int getTxQuality() {
        return txQuality;
    }

    public void setTxQuality(int txQuality) {
        this.txQuality = txQuality;
    }

    public int getRxQuality() {
        return rxQuality;
    }

    public void setRxQuality(int rxQuality) {
        this.rxQuality = rxQuality;
    }
}
