/*
 * Holds the WeChat pay order fields in one shared instance. JetJavascriptInterface.wxPay writes
 * all five fields together, and other code reads them through the getters. The values stay until
 * the next successful wxPay overwrites them, and they are null until then.
 */
package com.lx.lanxiang_android.athtools.thridtools.javascript;

public class JetWXSDKPayment {
	private static final String TAG = "JetWXPayment";

	private static JetWXSDKPayment instance = null;
	/**
	 * Locking on the class means that concurrent first calls, such as from the JavaScript bridge
	 * thread and the main thread, still create only one instance.
	 */
	public static JetWXSDKPayment getInstance(){
		synchronized (JetWXSDKPayment.class) {
			if(instance == null){
				instance = new JetWXSDKPayment();
			} 
		}
		return instance;
	}


	/**
	 * This holds the order's "prepayId" value, not an order id.
	 */
	private String wxpay_oderid;
	private String wxpay_nonceStr;
	private String wxpay_Sign;
	private String wxpay_timeStamp;
	private String wxpay_partnerId;

	public String getWxpay_Sign() {
		return wxpay_Sign;
	}

	public String getWxpay_nonceStr() {
		return wxpay_nonceStr;
	}

	public String getWxpay_oderid() {
		return wxpay_oderid;
	}

	public String getWxpay_partnerId() {
		return wxpay_partnerId;
	}

	public String getWxpay_timeStamp() {
		return wxpay_timeStamp;
	}

	public void setWxpay_Sign(String wxpay_Sign) {
		this.wxpay_Sign = wxpay_Sign;
	}

	public void setWxpay_nonceStr(String wxpay_nonceStr) {
		this.wxpay_nonceStr = wxpay_nonceStr;
	}

	public void setWxpay_oderid(String wxpay_oderid) {
		this.wxpay_oderid = wxpay_oderid;
	}

	public void setWxpay_partnerId(String wxpay_partnerId) {
		this.wxpay_partnerId = wxpay_partnerId;
	}


	public void setWxpay_timeStamp(String wxpay_timeStamp) {
		this.wxpay_timeStamp = wxpay_timeStamp;
	}


}
