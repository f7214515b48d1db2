package com.lx.lanxiang_android.athmodules.home.beans;

/**
 * Posted (sticky) when the mock exam list closes, so the home screen refreshes its mock badge.
 */
public class MockNotice {
}
