/*
 * Receives share results from the Tencent SDK. On success it shows a toast and calls
 * JetJavascriptCallback.doShareCallback. On error it only shows a toast. A cancel does nothing.
 * Toasts use the app-wide APP.context, so they do not depend on any activity still being alive.
 */
package com.lx.lanxiang_android.athtools.thridtools.qqtotal;

import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.thridtools.javascript.JetJavascriptCallback;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class JetQQShareListener implements IUiListener{
    private static final String TAG = "JetQQShareListener";

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object response) {
		new StringBuilder().append("QQShare-onComplete:").append(response.toString());
		ToastUtils.showfToast(APP.context ,"分享成功");
		// Only this success path notifies doShareCallback; errors and cancels never do.
		JetJavascriptCallback.getInstance().doShareCallback();
	}

	@Override
	public void onError(UiError error) {
		new StringBuilder().append("QQShare-onError:").append(error.toString());
		ToastUtils.showfToast(APP.context ,"分享失败");
	}

}
