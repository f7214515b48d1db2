/*
 * Process-wide holder for the Alipay order string, which is set ahead of a msg_doalipay message
 * and then read by JetHandlerManageUtil when it starts the payment.
 */
package com.lx.lanxiang_android.athtools.thridtools.javascript;

/**
 * 支付宝SDK 支付
 */

public class JetAliaySDKPayment {

    private static JetAliaySDKPayment instance;

    private static final String TAG = JetAliaySDKPayment.class.getSimpleName();


    /*
     * 单例模式
     * */
    public static JetAliaySDKPayment getInstance() {
        synchronized (JetWXSDKPayment.class) {
            if (instance == null) {
                instance = new JetAliaySDKPayment();
            }
        }
        return instance;
    }


    /*
     * ALiPay SDK 支付参数
     * */
    private String payStr;

    public String getPayStr() {
        // An unset order string comes back as "" rather than null, so Alipay.alipay always
        // receives a non-null value.
        if (payStr == null) {
            return "";
        }
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

}
