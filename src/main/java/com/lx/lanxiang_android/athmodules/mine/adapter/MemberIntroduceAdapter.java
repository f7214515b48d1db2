/*
 * Pages a list of segment beans in a ViewPager, one page per bean, each rendering the bean's
 * detail HTML in an embedded WebView. instantiateItem inflates the page, configures the WebView,
 * wraps the detail in a small HTML shell and adds the page to the container. destroyItem removes
 * it again, and isViewFromObject matches pages by identity because the page view itself is the
 * key.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.InterestBeans;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * 功能介绍: 会员中心会员服务协议
 */
public class MemberIntroduceAdapter extends PagerAdapter {


    /**
     * Read by reference, so getCount follows its current size.
     */
    private final List<InterestBeans.SegsBean> picUrlList;
    private final MemberIntroduceActivity context;



    public MemberIntroduceAdapter(List<InterestBeans.SegsBean> picUrlList, MemberIntroduceActivity context) {
        this.picUrlList = picUrlList;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return picUrlList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null parent and then added to the container explicitly below; the view
        // fields are overwritten for every page and hold the page instantiated most recently.
        final View view = LayoutInflater.from(context).inflate(R.layout.introduce_item, null);
        introduce_title_tv = view.findViewById(R.id.introduce_title_tv);
        introduce_content_tv = view.findViewById(R.id.introduce_content_tv);
        member_details_web = (WebView) view.findViewById(R.id.member_details_web);
        WebSettings webSettings = member_details_web.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 排版适应屏幕
        webSettings.setJavaScriptEnabled(true);// WebView是否支持JavaScript
        member_details_web.setInitialScale(5);    //适屏


        webSettings.setSupportZoom(false);
        webSettings.setDefaultFontSize(40);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);// 关键点
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setCacheMode(1);
        webSettings.setBlockNetworkImage(false);   //加载图片从网络加载


        // Wraps the detail in a white body with a margin of 18 and an onload script that stretches
        // every img to full width with automatic height.
        String head = "<html><style type=text/css> body {margin:18; background:#ffffff;}</style></head><script type='text/javascript'>window.onload = function(){var $img = document.getElementsByTagName('img');for(var p in  $img){$img[p].style.width = '100%';$img[p].style.height ='auto'}}</script>" + picUrlList.get(position).getDetail()
                + "</body></html>";
        // With a null base URL, resources in the detail need absolute URLs to load.
        member_details_web.loadDataWithBaseURL(null, head, "text/html", "utf-8", null);
        // The page must be in the container before it is returned, since destroyItem removes this
        // same view.
        container.addView(view);
        return view;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the test.
        return view == object;
    }

    private TextView introduce_title_tv,introduce_content_tv;
    private WebView webView,member_details_web;



}
