/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

public class Course {
}
