/*
 * Applies the server's favourite-status reply to one list row and sets up that row's tap to match.
 * success parses the JSON, looks for the row's id from MasterFragment.stringList in the "data"
 * object, and sets the CheckBox from the result. It records the returned favourite id both in a
 * static slot on MasterFragment and in the fragment's advIds. A checked row then gets a tap that
 * removes the favourite through Obtain.removeFavQuestion and afterwards reroutes the tap to
 * MasterFragment.callCollection; an unchecked row's tap goes straight to callCollection.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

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

  class FavCheckCallback
            implements NewUrlCallback {
        public void success(String data){
            try {
                // A reply without a "data" key makes get throw JSONException; the outer catch only
                // logs it, so neither the CheckBox nor the tap listener changes in that call.
                JSONObject obj = new JSONObject(data);
                // If "data" is not an object, for example an empty array or a string, the item is
                // treated as not favourited; an empty object lets the add listener below still be
                // attached.
                JSONObject object = new JSONObject();
                if (!(obj.get("data") instanceof JSONObject)) {
                    check.setChecked(false);
                } else {
                    object = obj.getJSONObject("data");
                }
                // The same test on the row's id runs once per key, so every pass gives the same
                // answer; when "data" is an empty object the body never runs and the CheckBox
                // keeps whatever state it already had.
                for (Iterator<String> it = object.keys(); it.hasNext();) {
                    String key = it.next();
                    // The shared list gathers every key in the response, and because it is passed
                    // in it may already hold keys from earlier calls. An id counts as favourited
                    // only when it occurs in this response.
                    list.add(key);
                    try {
                        // A position outside stringList throws here; the inner catch logs it and
                        // the loop moves on, leaving the CheckBox unchanged.
                        int numDoc = object.has(MasterFragment.stringList.get(position).getId()) ? 1 : 0;
                        if (list.size() != 0) {
                            if (numDoc == 1) {
                                // The value stored under the row's id is the favourite record id
                                // that removal needs later; it is held in one static slot on
                                // MasterFragment and, for this row, in the fragment's advIds.
                                fragment.advIds.put(position, MasterFragment.setAdvId(object.getString(MasterFragment.stringList.get(position)
                                        .getId())));
                                check.setChecked(true);
                            } else {
                                check.setChecked(false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The tap behaviour installed depends only on the CheckBox state the loop left,
                // which can be a state left over from before this call.
                if (check.isChecked()) {

                    // The id is read once, now, so a later tap sends this value even if another
                    // row overwrites the static slot in between.
                    final String advId = MasterFragment.getAdvId();
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TreeMap<String, String> treeMap = new TreeMap<>();

                            treeMap.put("user_id", fragment.spUtils.getUserID());
                            treeMap.put("token", fragment.spUtils.getUserToken());
                            treeMap.put("fav_id", advId);

                            // The same three names go into the map and into the name array handed
                            // to PhoneInfo.getSign, and the raw values are passed again beside the
                            // sign in the request.
                            String[] paramsNames = {"user_id", "token", "fav_id"};
                            String sign = PhoneInfo.getSign(paramsNames, treeMap);
                            Obtain.removeFavQuestion(fragment.spUtils.getUserID(),
                                    fragment.spUtils.getUserToken(), advId, sign, new NewUrlCallback() {
                                        @Override
                                        public void success(String data) {
                                            ToastUtils.showfToast(MasterFragment.getFragmentContext(fragment), "取消收藏");
                                            check.setChecked(false);
                                            // Rerouting the tap after removal makes the next tap
                                            // go through callCollection instead of sending another
                                            // removal with the same id.
                                            layout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    MasterFragment.callCollection(fragment, position, check, layout);
                                                }
                                            });
                                        }

                                        // A failed removal leaves the CheckBox checked and the
                                        // removal listener in place, so the next tap sends the
                                        // removal again.
                                        @Override
                                        public void error(int code, String data) {

                                        }
                                    });
                        }
                    });
                } else {
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            MasterFragment.callCollection(fragment, position, check, layout);
                        }
                    });
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        public void error(int code, String data){

        }

    /**
     * The list is kept by reference, so keys added in success end up in the caller's list.
     */
    FavCheckCallback(MasterFragment fragment, ArrayList list, int position, CheckBox check, RelativeLayout layout) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
        this.check = check;
        this.layout = layout;

    }


    private final MasterFragment fragment;
        private final ArrayList list;
        private final int position;
        private final CheckBox check;
        private final RelativeLayout layout;

}
