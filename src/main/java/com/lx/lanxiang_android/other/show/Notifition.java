/*
 * Declares an empty class with no fields or methods.
 */
package com.lx.lanxiang_android.other.show;

public class Notifition {
}
