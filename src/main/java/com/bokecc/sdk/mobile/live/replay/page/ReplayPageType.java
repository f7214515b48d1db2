/*
 * Chooses whether a replay's page list keeps repeated page turns.
 */
package com.bokecc.sdk.mobile.live.replay.page;

/**
 * Which pages of a replay to list: every page turn, or each document page once.
 */
public enum ReplayPageType {
    ALL, DISTINCT
}
