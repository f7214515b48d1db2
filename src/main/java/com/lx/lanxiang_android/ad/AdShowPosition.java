/*
 * Fetches the ad list for an app page and reports it through AdCallback. getAdDetatil signs the
 * request fields read from SPUtils, then calls Obtain.getPageAdList. A non-empty result is handed
 * to the callback. If none of the returned ads is at the "pop" position, this page's entry is
 * removed from the ad-cycle map stored in SPUtils. A network error is forwarded to the callback,
 * but an empty or unparsable response calls neither callback method.
 */
package com.lx.lanxiang_android.ad;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.ad.bean.AdShowCycleBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AdShowPosition {
    /**
     * Created eagerly, so getInstance always returns the same object, and adDetatilsBeans holds
     * the last response parsed by any caller.
     */
    private static AdShowPosition adShowPosition = new AdShowPosition();

    public static AdShowPosition getInstance() {
        return adShowPosition;
    }

    private AdDetatilsBeans adDetatilsBeans;

    public void getAdDetatil(String PageAppId, Context context, String otherParas,AdCallback adCallback) {
        SPUtils spUtils = new SPUtils(context);
        // This map is only used to compute mSign. PhoneInfo.getSign receives the key names
        // "user_id" and "app_page_id" together with the map.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("app_page_id", PageAppId);
        treeMap.put("exam_type", spUtils.getExamType());
        treeMap.put("province_id", spUtils.getProvince());
        treeMap.put("exam_level", spUtils.getExamLevel());
        treeMap.put("city_id", spUtils.getCity());
        treeMap.put("job_id", spUtils.getOccupation());
        treeMap.put("subject_id", spUtils.getSubject());
        treeMap.put("other_ad_paras", otherParas);
        String mSign = PhoneInfo.getSign(new String[]{"user_id", "app_page_id"}, treeMap);
        Obtain.getPageAdList(spUtils.getUserID(), PageAppId, spUtils.getExamType(), spUtils.getProvince(),
                spUtils.getExamLevel(), spUtils.getCity(), spUtils.getOccupation(), spUtils.getSubject(),
                otherParas, mSign, new NewUrlCallback() {
            @Override
            public void success(String response) {
                try {
                    adDetatilsBeans = JSON.parseObject(response, AdDetatilsBeans.class);
                    // Returning here skips the callback entirely, so callers get no signal for an
                    // empty list. A null ad list throws inside this try and is only printed.
                    if (adDetatilsBeans == null || adDetatilsBeans.getData() == null || adDetatilsBeans.getData().getAd_list().size() <= 0) {
                        return;
                    }
                    adCallback.success(adDetatilsBeans);
                    // Collects ads whose page position equals Constants.PAGEPOSITION1 ("pop"). One
                    // match is enough to leave the stored cycle untouched.
                    List<String> pages = new ArrayList<>();
                    for (int i = 0; i < adDetatilsBeans.getData().getAd_list().size(); i++) {
                        if (Constants.PAGEPOSITION1.equals(adDetatilsBeans.getData().getAd_list().get(i).getPage_position())) {
                            pages.add(adDetatilsBeans.getData().getAd_list().get(i).getPage_position());
                        }
                    }
                    if (pages.size() != 0) {
                        return;
                    }
                    String adCycle = spUtils.getAdCycle();
                    if (TextUtils.isEmpty(adCycle)) {
                        return;
                    }
                    try {
                        Gson gson = new Gson();
                        // The stored cycle is a JSON map from page id to AdShowCycleBean. It is
                        // read with Gson and written back with fastjson after removing this
                        // PageAppId; any parse or write error is ignored.
                        TreeMap<String, AdShowCycleBean> map = gson.fromJson(adCycle, new TypeToken<TreeMap<String, AdShowCycleBean>>() {
                        }.getType());
                        map.remove(PageAppId);
                        spUtils.setAdCycle(JSON.toJSONString(map));
                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorCode, String msg) {
                adCallback.error(errorCode, msg);
            }
        });
    }

    public void getHasAdPageList(Context context) {
        SPUtils spUtils = new SPUtils(context);

    }

    /**
     * success receives only non-empty parsed results; error receives the code and message from the
     * network callback.
     */
    public interface AdCallback{
        void success(AdDetatilsBeans adDetatilsBeans);
        void error(int errorCode, String msg);
    }
}
