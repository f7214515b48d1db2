/*
 * Logging facade whose String overload discards its input, so the boolean, int and long overloads
 * only convert with String.valueOf and end in a no-op.
 */
package com.lx.lanxiang_android.athtools.thridtools.javascript;

public class DLog {

    private static final String LogInMode = "1";
    private static final String LogOutMode = "0";

    public static void i(String key, String info){
        // 不输出日志
    }
    public static void i(String key, boolean info){
        i(key, String.valueOf(info));
    }
    public static void i(String key, int info){
        i(key, String.valueOf(info));
    }
    public static void i(String key, long info){
        i(key, String.valueOf(info));
    }
}
