package com.lx.lanxiang_android.athmodules.courselive.beans;

/** Posted so that the mine tab fetches its notice badges again. */
public class MyNotice {

}
