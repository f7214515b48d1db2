/*
 * Finishes a favourite toggle for one row after the server answers. The reply body is not read:
 * the CheckBox's current state picks the branch, so it must already show the user's new choice.
 * Checked means a toast, a text colour change and a follow-up MasterFragment.callPdcollection;
 * unchecked sends a signed removal through Obtain.removeFavKpoint and changes the colour only once
 * that removal succeeds.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.TreeMap;

 class FavToggleCallback implements NewUrlCallback {
    private final CheckBox ckDoc;
    private final int position;
    private final RelativeLayout rlDoc;
    private final MasterFragment fragment;

    FavToggleCallback(MasterFragment fragment, CheckBox ckDoc, int position, RelativeLayout rlDoc) {
        this.fragment = fragment;
        this.ckDoc = ckDoc;
        this.position = position;
        this.rlDoc = rlDoc;
    }

    @Override
    public void success(String data) {
        if (ckDoc.isChecked()) {

            ToastUtils.showfToast(MasterFragment.getFragmentContext(fragment), "收藏成功");
            ckDoc.setTextColor(MasterFragment.getFragmentContext(fragment).getResources().getColor(R.color.col_notback_ques));

            MasterFragment.callPdcollection(fragment, ckDoc, position, rlDoc);
        } else {
            // Removal uses the favourite id stored for this row, not the shared static slot,
            // which may belong to whichever row last stored one.
            final String advId = fragment.advIds.get(position);
            // The map and the name array must list the same three keys for PhoneInfo.getSign; the
            // values are also passed one by one to the request.
            TreeMap<String, String> treeMap = new TreeMap<>();

            treeMap.put("user_id", fragment.spUtils.getUserID());
            treeMap.put("token", fragment.spUtils.getUserToken());
            treeMap.put("fav_id", advId);

            String[] paramsNames = {"user_id", "token", "fav_id"};
            String sign = PhoneInfo.getSign(paramsNames, treeMap);
            Obtain.removeFavKpoint(fragment.spUtils.getUserID(),
                    fragment.spUtils.getUserToken(), advId, sign, new NewUrlCallback() {
                        @Override
                        public void success(String data) {
                            ToastUtils.showfToast(MasterFragment.getFragmentContext(fragment), "取消收藏");
                            ckDoc.setTextColor(MasterFragment.getFragmentContext(fragment).getResources().getColor(R.color.col_notback_collection));
                        }

                        // If the removal fails, the CheckBox stays unchecked but the text keeps
                        // its previous colour.
                        @Override
                        public void error(int code, String data) {

                        }
                    });
        }
    }

    /**
     * A failed first request changes nothing here, so the CheckBox keeps the user's toggle even
     * though the server did not confirm it.
     */
    @Override
    public void error(int code, String data) {

    }
}
