package com.lx.lanxiang_android.bokecc.livemodule.popup.callback;

/**
 * 设置弹出框的回调接口
 *
 */

public interface SettingPopupWindowCallBack {
	/**
	 * 返回结果
	 */
	 void onResult(int result);
}
