/*
 * Declares an empty final class with no members or behaviour.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

public final class Placeholder {
}
