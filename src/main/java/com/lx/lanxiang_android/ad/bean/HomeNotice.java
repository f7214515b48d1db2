package com.lx.lanxiang_android.ad.bean;

/**
 * banner 消息通知
 */
public class HomeNotice {

}
