/*
 * Shows, as ViewPager pages, the items from a content URL that the server lists for the user, and
 * keeps the selected page in step with PointActivity's seek bar. All state lives in static fields,
 * so the static methods and callbacks share one copy. setParams stores the list id and URL.
 * initData builds the adapter and calls backed, which fetches the id list and then calls point.
 * point downloads the items, filters them by that list and returns the pager to posit. Page
 * changes and touches on back_rela feed back into posit and point.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.activity.PointActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.BackedAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotBackItemBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackBeans;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackedFragment extends BaseFragment implements View.OnClickListener {
    public static ViewPager back_viewpager;
    public static String id;
    public static String url;
    public static List<NotbackBeans> list;
    public static BackedAdapter adapter;
    public static List<NotBackItemBeans> stringList;
    public static List<String> idList = new ArrayList<>();
    private RelativeLayout back_rela;
    public static SPUtils spUtils;
    public static String TAG = "BackedFragment";
    /**
     * isSee alternates between press and release so each touch phase triggers at most one reload.
     */
    public static boolean isSee = false;
    /**
     * Index of the selected page; onPageSelected updates it and point restores it after rebuilding
     * the pager.
     */
    public static int posit;
    /**
     * Collects the ids of the kept items, in page order, after each load.
     */
    public static ArrayList<String> idsList = new ArrayList<>();
    public static String moudle_id;
    public static String col_id;
    public static String cols_id;
    public static String courseId;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_backed;
    }

    @Override
    public void initData() {
        // initData relies on setParams having stored id and url and on back_viewpager having been
        // found, since backed and point read them.
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        stringList = new ArrayList<>();
        adapter = new BackedAdapter(getContext(), list,stringList);
        // Keeps two pages loaded on each side; with clipping off, the neighbouring pages, spaced
        // 30 pixels apart, can draw outside the pager bounds.
        back_viewpager.setOffscreenPageLimit(2);
        back_viewpager.setPageMargin(30);
        back_viewpager.setClipChildren(false);
        backed();


    }

    public static void backed(){
        // Cleared before the request so ids from an earlier load do not mix with the new answer.
        idList.clear();

        // The TreeMap keeps its keys sorted; the sign is computed from these three values, and the
        // same values are sent alongside it.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("list_id", id);

        String[] key = {"user_id", "token", "list_id"};
        String sign = PhoneInfo.getSign(key, map);

        Obtain.getOLKpointIdsUserdid(spUtils.getUserID(), spUtils.getUserToken(), id, sign, new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "0" goes on to point; any other status, a parse failure or an
                    // error callback leaves the pages as they were.
                    if (jsonObject.getString("status").equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object id = jsonArray.get(i);
                            idList.add(id.toString());
                        }
                        // point runs only after idList is filled, because its filter reads it.
                        point();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int errorCode, String msg) {

            }
        });
    }

    public static void point(){
        TreeMap<String, String> map = new TreeMap<>();
        // Sends a GET with no parameters. The response must be a JSON array whose elements each
        // have content and type fields. A missing field stops the loop at that element through the
        // JSONException, and the pager is then not updated.
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, map, new NewUrlCallback() {
            @Override
            public void success(String response) {
                list.clear();
                stringList.clear();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0 ; i < jsonArray.length(); i ++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String content =  jsonObject.getString("content");
                        String type = jsonObject.getString("type");
                        // The whole element gives the id bean, and its content string, itself
                        // JSON, gives the page bean; both lists grow together, so index k in each
                        // describes the same page.
                        NotBackItemBeans notBackItemBeans = JSON.parseObject(jsonArray.get(i).toString(), NotBackItemBeans.class);
                        NotbackBeans notbackBeans = JSON.parseObject(content, NotbackBeans.class);
                        // keep only the items whose id the user has already been given
                        for (int j = 0; j < idList.size(); j ++){
                            if(idList.get(j).equals(notBackItemBeans.getId())){
                                // Example: idList ["5","9"] and response ids 3, 5, 9 give pages 0
                                // and 1 for items 5 and 9, in response order; an id listed twice
                                // in idList adds its item twice.
                                list.add(notbackBeans);
                                stringList.add(notBackItemBeans);
                            }
                        }
                    }

                    for (int j = 0; j < stringList.size(); j ++){
                        idsList.add(stringList.get(j).getId());
                    }

                    // The adapter is set again on every load and the pager is moved back to posit,
                    // so a reload keeps the user on the same page index.
                    back_viewpager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    back_viewpager.setCurrentItem(posit);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void initListener() {
        back_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Stores the page, asks PointActivity to refresh its count, and passes the page
                // index to its seek bar as progress.
                int s = back_viewpager.getCurrentItem();
                posit = s;
                PointActivity.backNum();
                PointActivity.point_seekbar.setProgress(s);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // reload the pages once on press and once on release
        back_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every event, so both the press and the release reach
                // this listener; nothing reloads until a load has kept at least one item.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        if (stringList.size() > 0) {
                            if (!isSee) {
                                point();
                                isSee = true;
                            }
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                        if (stringList.size() > 0) {
                            if (isSee) {
                                point();
                                isSee = false;
                            }
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void initView(View view) {
        back_viewpager = view.findViewById(R.id.back_viewpager);
        back_rela = view.findViewById(R.id.back_rela);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setParams(Bundle mParams) {
        super.setParams(mParams);
        id = mParams.getString("id");
        url = mParams.getString("url");
        col_id = mParams.getString("col_id");
        cols_id = mParams.getString("cols_id");
        moudle_id = mParams.getString("moudle_id");
        courseId = mParams.getString("courseId");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands teardown to the adapter; adapter is created in initData, so this expects initData
        // to have run.
        adapter.ondest();
    }

}
