/*
 * Empty final class: no members, no behavior, and it cannot be extended.
 */
package com.valsafen.android.exoplayer2.video;

public final class VideoStubTwo {

}
