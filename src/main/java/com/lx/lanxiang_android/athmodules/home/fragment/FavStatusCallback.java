/*
 * Handles the server's reply to a favourite-status query for one question row. It reads the
 * reply's data object and checks the row's check box when the row's id is among the returned keys.
 * It then binds the row layout's click listener to either remove or add the favourite. Each key is
 * appended to a list owned by the caller. The matching favourite id passes through
 * NotMasterFragment's static setFavId/getFavId pair, so it has to be read right after the loop
 * that sets it.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 查询收藏状态并设置点击事件的回调
* */
class FavStatusCallback implements NewUrlCallback {
    int position;
    CheckBox checkBox;
    RelativeLayout layout;
    ArrayList list;
    NotMasterFragment fragment;
    /**
     * Holds the fragment for preference access, the row position used to index
     * NotMasterFragment.stringList, and the row views this callback updates; the list reference is
     * the caller's and is appended to directly.
     */
    FavStatusCallback(NotMasterFragment fragment ,ArrayList list,int position, CheckBox checkBox, RelativeLayout layout) {
       this.fragment=fragment;
        this.position = position;
        this.layout = layout;
        this.checkBox = checkBox;
        this.list=list;
    }

    /**
     * A failed query changes nothing here: the check box keeps its state and this callback sets no
     * click listener on the layout.
     */
    @Override
    public void error(int code, String message) {

    }

    @Override
    public void success(String result) {
        try {

            JSONObject jsonObject1 = new JSONObject(result);

            // get throws JSONException when data is absent, and the outer catch swallows it, so
            // the row then gets no listener from this callback.
            if (jsonObject1.get("data") instanceof JSONObject) {
                jsonObject1 = jsonObject1.getJSONObject("data");
            } else {

                // A non-object data value (for example an empty array) means nothing is
                // favourited; an empty object lets the add listener below still be attached.
                checkBox.setChecked(false);
                jsonObject1 = new JSONObject();
            }
            // The code treats each key as a question id and each value as the favourite id that
            // belongs to it.
            Iterator<String> iterator = jsonObject1.keys();
            while (iterator.hasNext()) {

                String s1 = iterator.next();

                list.add(s1);

                try {
                    // The list is shared and grows with every key seen, so it may hold keys from
                    // earlier responses; the row counts as favourited only when its id is in this
                    // response.
                    int pp = jsonObject1.has(NotMasterFragment.stringList.get(position).getId()) ? 1 : 0;
                    if (list.size() != 0) {
                        if (pp == 1) {

                            // The favourite id is the value stored under the row's id key; it is
                            // kept in a static field so it can be read back after the loop.
                            NotMasterFragment.setFavId(jsonObject1.getString(NotMasterFragment.stringList.get(position).getId()));
                            checkBox.setChecked(true);
                            checkBox.setTextColor(NotMasterFragment.getHostContext().getResources().getColor(R.color.col_notback_ques));
                        } else {

                            checkBox.setChecked(false);
                        }

                    }
                } catch (Exception e) {
                    // An exception here, such as a position outside stringList, skips only this
                    // key; later keys are still processed.
                    e.printStackTrace();
                }
            }
            // The check box state after the loop picks the listener: checked rows get a remove
            // action and all other rows get an add action.
            if (checkBox.isChecked()) {

                // Captured now, so this listener removes this row's favourite even if another
                // callback later overwrites the static value.
                final String favId = NotMasterFragment.getFavId();
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TreeMap paramsMap = new TreeMap<>();
                        paramsMap.put("user_id", NotMasterFragment.getSpUtils(fragment).getUserID());
                        paramsMap.put("token", NotMasterFragment.getSpUtils(fragment).getUserToken());
                        paramsMap.put("fav_id", favId);
                        // The signature covers exactly these three parameters, and the same values
                        // are passed again to removeFavQuestion, so the two must stay in step if a
                        // parameter is added.
                        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, paramsMap);
                        //取消收藏
                        Obtain.removeFavQuestion(NotMasterFragment.getSpUtils(fragment).getUserID(), NotMasterFragment.getSpUtils(fragment).getUserToken(), favId, sign, new NewUrlCallback() {
                            // A failed removal keeps the box checked and the remove listener in
                            // place, so the user can tap again.
                            @Override
                            public void error(int code, String message) {

                            }

                            @Override
                            public void success(String result) {

                                // After a successful removal the row unchecks and its listener
                                // flips to the add path, matching the unchecked branch below.
                                NotMasterFragment.onFavRemoved();
                                ToastUtils.showfToast(NotMasterFragment.getHostContext(), "取消收藏");
                                checkBox.setChecked(false);
                                layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NotMasterFragment.addFavQuestion(fragment, position, checkBox, layout);
                                    }
                                });

                            }
                        });

                    }
                });
            } else {
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NotMasterFragment.addFavQuestion(fragment, position, checkBox, layout);

                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }
}
