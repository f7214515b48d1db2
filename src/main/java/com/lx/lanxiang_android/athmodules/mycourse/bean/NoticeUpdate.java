/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.lx.lanxiang_android.athmodules.mycourse.bean;

public class NoticeUpdate {
}
