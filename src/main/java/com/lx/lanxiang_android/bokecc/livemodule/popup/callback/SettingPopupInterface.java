package com.lx.lanxiang_android.bokecc.livemodule.popup.callback;

/**
 * 设置弹出框的回调接口
 *
 */

public interface SettingPopupInterface {

	/**
	 * 设置清晰度
	 */
	void onQuality(int quality, String qualityName, SettingPopupWindowCallBack callBack);

	/**
	 * 设置线路
	 */
	void onLine(int line, SettingPopupWindowCallBack callBack);

	/**
	 * 设置倍率
	 */
	void onSpeed(float speed);

	/**
	 * 设置默认宽屏或者全屏
	 */
	void onPlayMode(boolean fullMode, SettingPopupWindowCallBack callBack);

}
