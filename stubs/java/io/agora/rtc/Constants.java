/*
 * Stand-in for the Agora RTC SDK (its native engine cannot load on the JVM): the constants the CC
 * SDK uses.
 */
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
