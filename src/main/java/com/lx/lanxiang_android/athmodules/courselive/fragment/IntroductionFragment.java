/*
 * Shows a course's description in a MyWebview: setParams stores the course id, initView finds the
 * web view, and initData configures it and requests the course for that id and the saved user. On
 * a status "0" response the detail HTML is wrapped in a page whose onload script sets each image
 * to full width and automatic height, then loaded into the view. The static getNewContent sets the
 * same width and height as img attributes using Jsoup.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.view.MyWebview;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.tencent.smtt.sdk.WebSettings;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/*
*简介
* */
public class IntroductionFragment extends BaseFragment {
    /**
     * Course id from the arguments bundle; setParams must run before initData, which sends it and
     * signs it.
     */
    private String id;
    private SPUtils spUtils;
    private String TAG = "IntroductionFragment";
    private MyWebview ceshi_content;

    @Override
    public void setParams(Bundle bundle) {
        super.setParams(bundle);

        id = bundle.getString("id");
    }

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.introduction_fragment;
    }

    @Override
    public void initData() {

        spUtils = new SPUtils(getContext());
        // Scale is given as a percent; with the wide viewport and overview mode set below, the
        // page is laid out from the content width.
        ceshi_content.setInitialScale(5);

        WebSettings webSettings = ceshi_content.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript must be on for the onload image script in the wrapper HTML to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultFontSize(40);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Cached resources are used whenever present, and the network only when there is no cached
        // copy.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("course_id", id);

        // Only course_id goes into the sign; the user id is passed to Obtain.getCourse without
        // being signed.
        String sign = PhoneInfo.getSign(new String[]{"course_id"}, treeMap);
        Obtain.getCourse(id, spUtils.getUserID(), sign, new NewUrlCallback() {
            @Override
            public void success(String errString) {
                final String p = TAG;
                try {
                    //求出errString对应的status
                    JSONObject jsonObject = new JSONObject(errString);
                    String status = jsonObject.getString("status");

                    //status对应0，说明成功，请求到数据
                    if (status.equals("0")) {
                        final CourseBeans beans = JSON.parseObject(errString, CourseBeans.class);

                        if (beans.getStatus() == 0) {
                            String content = beans.getData().getDetail();
                            // The course detail is placed after an inline script whose
                            // window.onload handler walks the img elements and sets width 100% and
                            // height auto on each.
                            final String html = "<html><body><style type=text/css>"
                                    + "{margin:18;}"
                                    + "</style></head><body>"+ "" +
                                    "<script type='text/javascript'>window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%';$img[p].style.height ='auto'}}</script>" +
                                    content + "</body></html>";
                            final String p1 = "----" + content;

                            if (content != null !=false) {

                                // Loaded with no base URL, so the page is rendered straight from
                                // the string as UTF-8 text/html.
                                ceshi_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                            }
                        }
                    }
                    //其他情况代表数据不正常
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void error(int statusCode, String err) {
                final String p = statusCode + "--" + err;
            }
        });


    }

    //设置接口
    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {

        ceshi_content = (MyWebview) view.findViewById(R.id.ceshi_content);
    }

    @Override
    public void loadData() {

    }

    /**
     * Parses the text with Jsoup, sets width="100%" and height="auto" on every img element, and
     * returns the whole serialized document, which Jsoup wraps in html, head and body tags even
     * when given only a fragment.
     */
    public static String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }


}
