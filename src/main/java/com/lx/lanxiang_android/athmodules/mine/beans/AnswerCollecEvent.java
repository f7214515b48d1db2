/*
 * An empty class with no fields or methods, so an instance carries no data beyond its type.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

public class AnswerCollecEvent {
}
