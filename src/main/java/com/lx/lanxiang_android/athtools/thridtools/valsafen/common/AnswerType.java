/*
 * Integer answer codes: RESULTA to RESULTE take 0 to 4, while RESULTTRUE and RESULTFALSE reuse 0
 * and 1.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.common;

public class AnswerType {

    public static final int RESULTA=0;
    public static final int RESULTB=1;
    public static final int RESULTC=2;
    public static final int RESULTD=3;
    public static final int RESULTE=4;

    public static final int RESULTTRUE=0;
    public static final int RESULTFALSE=1;

}
