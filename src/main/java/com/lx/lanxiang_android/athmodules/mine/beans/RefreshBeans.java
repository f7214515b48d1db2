/*
 * Declares an empty class with no fields or methods, so every instance carries no state.
 */
package com.lx.lanxiang_android.athmodules.mine.beans;

public class RefreshBeans {
}
