/*
 * Builds one swipeable page per collected question. JSON segment arrays for the title, the
 * analysis and up to six options become text, tappable thumbnails that open a full-screen zoomable
 * dialog, an audio player row, and a video poster that opens VideoActivity. The list and
 * stringList are read at the same position, so each page mixes content from one with type, id and
 * favourite data from the other. Audio runs through one static MediaPlayer shared by all pages.
 * Per-position maps hold each page's seekbar, time labels, animator, audio URL and last playback
 * position, and seekbarhandler polls the player once a second to refresh the page whose index is
 * in seeknum. Tapping the favourite checkbox sends a signed add or remove request through Obtain,
 * using the checkbox's already-toggled state to pick which.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackTitleBeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.BackedFragment;
import com.lx.lanxiang_android.athmodules.courselive.view.LoadingImageView;
import com.lx.lanxiang_android.athmodules.mine.activity.CollPointActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.VideoActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.CollPointBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.beans.ImgBeans;
import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ViewPager adapter whose page count is list.size(). Because instantiateItem also indexes
 * stringList with the same position, stringList must hold at least as many entries as list.
 */
public class CollKnowAdapter extends PagerAdapter {

    private String TAG = "BackedAdapter";

    /**
     * Static, so every adapter instance and every page share this one player. Each constructor
     * replaces it with a new instance, and ondest releases it and sets it to null.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Question content per page: title, analysis, option and answer are each read from the entry
     * at the page's position.
     */
    private List<NotbackBeans> list;
    /**
     * Per-page metadata read at the same index as list: the type code and label, question id,
     * fav_id and source module id used by the favourite requests.
     */
    private List<CollPointBeans> stringList;

    private Context context;
    /**
     * Overwritten by every audio segment parsed on any page, so it ends up holding the last one
     * seen; playback reads audioUrls by position instead.
     */
    private String audioUrl;
    private SPUtils spUtils;
    /**
     * Filled by pdcollection from the server's id-to-fav-id map, and captured when the remove
     * handler is installed on the collection layout.
     */
    public String favId = null;
    private int num;

    /**
     * Creates a fresh shared MediaPlayer, plus the SPUtils instance that supplies the user id and
     * token for every signed request below.
     */
    public CollKnowAdapter(Context context, List<NotbackBeans> list, List<CollPointBeans> stringList) {
        this.context = context;
        this.list = list;
        this.stringList = stringList;
        mediaPlayer = new MediaPlayer();
        spUtils = new SPUtils(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated root view itself as the page key, so an identity
        // comparison is enough to match a view to its page.
        return view == o;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; the view is attached to the container by hand near the end of
        // this method, after all content has been added.
        View view = LayoutInflater.from(context).inflate(R.layout.collknow_item, null);
        LinearLayout linearLayout = view.findViewById(R.id.notback_item_linear);//整个Item
        TextView analyText = view.findViewById(R.id.notback_item_analy);//解析文本
        LinearLayout analyImgLayout = view.findViewById(R.id.notback_analy_img);//解析图片
        RelativeLayout analyRela = view.findViewById(R.id.notback_analy_rela);//解析布局
        RelativeLayout analysRela = view.findViewById(R.id.notback_analys_rela);//解析视频
        ImageView analyVideo = view.findViewById(R.id.notback_analy_video);//解析视频
        CheckBox ischeck = view.findViewById(R.id.notback_collection);//是否收藏
        RelativeLayout collectionLayout = view.findViewById(R.id.notback_item_collections);//收藏父布局
        TextView notback_ques_type = view.findViewById(R.id.notback_ques_type);//所属类题文本
        ImageView notback_item_img = view.findViewById(R.id.notback_item_img);//视频图片
        RelativeLayout notback_item_rela = view.findViewById(R.id.notback_item_rela);//视频View
        LinearLayout notback_img_linear = view.findViewById(R.id.notback_img_linear);//图片集合

        RelativeLayout answer_home_item_audio = view.findViewById(R.id.answer_home_item_audio);//音频父布局
        SeekBar answer_home_item_seekbar = view.findViewById(R.id.answer_home_item_seekbar);//音频进度
        LoadingImageView answer_home_item_play = view.findViewById(R.id.answer_home_item_play);//播放暂停动画
        RelativeLayout answer_home_item_left = view.findViewById(R.id.answer_home_item_left);//播放暂停布局
        TextView answer_home_item_total = view.findViewById(R.id.answer_home_item_total);//总时长
        TextView answer_home_item_startime = view.findViewById(R.id.answer_home_item_startime);//当前时长

        // Registered before anything else so that seekbarhandler, which looks views up by seeknum,
        // can find this page's seekbar and time labels. Entries are keyed by position and are
        // overwritten, not removed, when the pager recreates a page.
        seekBars.put(position, answer_home_item_seekbar);
        startTimeViews.put(position, answer_home_item_startime);
        totalTimeViews.put(position, answer_home_item_total);

        // The handler compares this tag with seeknum to decide whether to show live progress or
        // reset the bar to zero.
        answer_home_item_seekbar.setTag(position);//记录所在位置
        // The title is a JSON array of segment objects. A segment with a content key contributes
        // text, and its type field selects image, audio or video handling.
        String title = list.get(position).getTitle();//题目
        List<String> title_text = new ArrayList<>();//题目文本
        List<String> title_imgs = new ArrayList<>();//题目图片
        try {
            // A JSONException stops parsing at the failing segment, but any views already added
            // for earlier segments stay on the page.
            JSONArray jsonArray = new JSONArray(title);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                //题目文本
                if (jsonObject.has("content")) {
                    TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                    String titlefont = titleBeans.getContent();

                    title_text.add(titlefont);
                }
                // The same segment is parsed again into NotbackTitleBeans to read its type, src
                // and poster, so one segment can both add text and match a media type.
                NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                //题目图片
                if (notbackTitleBeans.getType().equals("img")) {
                    ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                    String src = imgBeans.getSrc();
                    title_imgs.add(src);
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams linearParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //LayoutParams参数根据情况选择
                    imageView.setLayoutParams(linearParams);
                    // Both branches load the most recently added src. With one image, index 0 is
                    // also the last index; with three images, index 2 is loaded. Each thumbnail
                    // therefore shows its own segment's image.
                    if (title_imgs.size() > 1) {
                        Glide.with(context).load(title_imgs.get(title_imgs.size() - 1)).into(imageView);

                    } else {
                        Glide.with(context).load(title_imgs.get(0)).into(imageView);

                    }
                    notback_img_linear.addView(imageView);//图片依次往父容器里添加

                    // Each image gets its own dialog holding a zoomable PhotoView. The loop
                    // requests every src collected so far into the same view, and Glide cancels an
                    // earlier request on the same target, so the view ends with the last src, the
                    // one just added.
                    View v = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    PhotoView imageView_big = v.findViewById(R.id.big_imgs);//图片
                    Dialog alertDialog = new AlertDialog.Builder(context)
                            .setView(v)
                            .create();
                    if (title_imgs.size() > 0) {
                        for (int i1 = 0; i1 < title_imgs.size(); i1++) {
                            Glide.with(context).load(title_imgs.get(i1)).into(imageView_big);
                        }
                    }

                    // Tapping a thumbnail shows its dialog, then gives the dialog's window a black
                    // background and full-screen size; tapping the enlarged image dismisses it.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.show();
                            Window window = alertDialog.getWindow();
                            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        }
                    });
                    imageView_big.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();

                        }
                    });
                }

                //题目音频
                if (notbackTitleBeans.getType().equals("audio")) {
                    // An audio segment reveals the player row. Nothing hides it again, and a page
                    // with several audio segments keeps only the URL of the last one in audioUrls.
                    answer_home_item_audio.setVisibility(View.VISIBLE);

                    // Each page's audio URL is also kept by position, so the play button loads
                    // the audio of its own page.
                    audioUrl = notbackTitleBeans.getSrc();
                    audioUrls.put(position, audioUrl);

                }

                // A poster key alone is enough to reveal the video frame; the type check below
                // supplies the poster image and the click action.
                if (jsonObject.has("poster")) {
                    //题目视频
                    notback_item_rela.setVisibility(View.VISIBLE);//视频框布局

                }
                // For a video segment, the poster is loaded into the frame, and tapping it starts
                // VideoActivity with the segment's src under the "url" extra.
                if (notbackTitleBeans.getType().equals("video")) {
                    Glide.with(context).load(notbackTitleBeans.getPoster()).into(notback_item_img);
                    notback_item_rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("url", notbackTitleBeans.getSrc());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Text pieces are joined with no separator. The resulting ti is the question text used by
        // both branches of the analysis switch below.
        String ti = "";
        for (int j = 0; j < title_text.size(); j++) {
            ti = ti + title_text.get(j);
        }

        // This TextView carries the question text. Its layout params are set in whichever isSee
        // branch runs, and it is appended to the page's main layout just before returning.
        TextView txt = new TextView(context);
        //通过LayoutParams来设置属性
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        //判断试题类型
        String types = stringList.get(position).getType();
        // A non-empty type_string from the bean wins. Otherwise the numeric type code "1" to "15"
        // is mapped to a fixed label, and any other code leaves the label empty.
        String type_string = stringList.get(position).getType_string();
        if (!TextUtils.isEmpty(type_string)) {
            notback_ques_type.setText(type_string);
        } else {
            switch (types) {
                case "1":
                    notback_ques_type.setText("单选题");
                    break;
                case "2":
                    notback_ques_type.setText("多选题");
                    break;
                case "3":
                    notback_ques_type.setText("判断题");
                    break;
                case "4":
                    notback_ques_type.setText("辨析题");
                    break;
                case "5":
                    notback_ques_type.setText("简答题");
                    break;
                case "6":
                    notback_ques_type.setText("作文题");
                    break;
                case "7":
                    notback_ques_type.setText("填空题");
                    break;
                case "8":
                    notback_ques_type.setText("不定项材料分析题");
                    break;
                case "9":
                    notback_ques_type.setText("活动设计题");
                    break;
                case "10":
                    notback_ques_type.setText("名词解释");
                    break;
                case "11":
                    notback_ques_type.setText("材料分析题");
                    break;
                case "12":
                    notback_ques_type.setText("论述题");
                    break;
                case "13":
                    notback_ques_type.setText("不定向选择题");
                    break;
                case "14":
                    notback_ques_type.setText("公文改错题");
                    break;
                case "15":
                    notback_ques_type.setText("教学设计题");
                    break;
                default:
                    break;
            }
        }


        //解析

        String analysis = list.get(position).getAnalysis();

        // The analysis uses the same segment format as the title. Its text goes to analyText, its
        // images to analyImgLayout and its video to the analysRela frame; audio segments in the
        // analysis are not handled.
        List<String> ana_text = new ArrayList<>();//解析文本
        List<String> ana_imgs = new ArrayList<>();
        try {
            // A JSONException here leaves the analysis partly built, in the same way as for the
            // title.
            JSONArray jsonArrays = new JSONArray(analysis);
            for (int i = 0; i < jsonArrays.length(); i++) {
                JSONObject jsonObject = jsonArrays.getJSONObject(i);
                //解析文本
                if (jsonObject.has("content")) {
                    TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                    String titlefont = titleBeans.getContent();
                    ana_text.add(titlefont);
                }
                NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                if (notbackTitleBeans.getType().equals("img")) {
                    ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                    String src = imgBeans.getSrc();
                    ana_imgs.add(src);
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams linearParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //LayoutParams参数根据情况选择
                    imageView.setLayoutParams(linearParams);
                    // The same latest-src rule as the title thumbnails: each new thumbnail loads
                    // the src that was just appended.
                    if (ana_imgs.size() > 1) {
                        Glide.with(context).load(ana_imgs.get(ana_imgs.size() - 1)).into(imageView);

                    } else {
                        Glide.with(context).load(ana_imgs.get(0)).into(imageView);

                    }
                    analyImgLayout.addView(imageView);//图片依次往父容器里添加

                    View v = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    PhotoView imageView_big = v.findViewById(R.id.big_imgs);//图片
                    Dialog alertDialog = new AlertDialog.Builder(context)
                            .setView(v)
                            .create();
                    if (ana_imgs.size() > 0) {
                        for (int i1 = 0; i1 < ana_imgs.size(); i1++) {
                            Glide.with(context).load(ana_imgs.get(i1)).into(imageView_big);
                        }
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.show();
                            Window window = alertDialog.getWindow();
                            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        }
                    });
                    imageView_big.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();

                        }
                    });

                }
                // As for the title, a poster key by itself reveals the analysis video frame.
                if (jsonObject.has("poster")) {
                    //解析视频
                    analysRela.setVisibility(View.VISIBLE);//视频框布局

                }

                if (notbackTitleBeans.getType().equals("video")) {
                    Glide.with(context).load(notbackTitleBeans.getPoster()).into(analyVideo);
                    analysRela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("url", notbackTitleBeans.getSrc());
                            context.startActivity(intent);
                        }
                    });
                }

            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        String anas = "";
        for (int j = 0; j < ana_text.size(); j++) {
            anas = anas + ana_text.get(j);
        }
        // The analysis text is always set, but it is seen only in isSee mode, because analyRela is
        // hidden otherwise.
        analyText.setText(anas);

        TextView notback_option_acontext = view.findViewById(R.id.notback_option_acontext);//A题目
        TextView notback_option_bcontext = view.findViewById(R.id.notback_option_bcontext);//B题目
        TextView notback_option_ccontext = view.findViewById(R.id.notback_option_ccontext);//C题目
        TextView notback_option_dcontext = view.findViewById(R.id.notback_option_dcontext);//D题目
        TextView notback_option_econtext = view.findViewById(R.id.notback_option_econtext);//E题目
        TextView notback_option_fcontext = view.findViewById(R.id.notback_option_fcontext);//F题目
        CheckBox notback_item_a = view.findViewById(R.id.notback_item_a);//A题答案
        CheckBox notback_item_b = view.findViewById(R.id.notback_item_b);//B题答案
        CheckBox notback_item_c = view.findViewById(R.id.notback_item_c);//C题答案
        CheckBox notback_item_d = view.findViewById(R.id.notback_item_d);//D题答案
        CheckBox notback_item_e = view.findViewById(R.id.notback_item_e);//E题答案
        CheckBox notback_item_f = view.findViewById(R.id.notback_item_f);//F题答案

        RelativeLayout notback_option_rela = view.findViewById(R.id.notback_option_rela);
        RelativeLayout notback_option_relb = view.findViewById(R.id.notback_option_relb);
        RelativeLayout notback_option_relc = view.findViewById(R.id.notback_option_relc);
        RelativeLayout notback_option_reld = view.findViewById(R.id.notback_option_reld);
        RelativeLayout notback_option_rele = view.findViewById(R.id.notback_option_rele);
        RelativeLayout notback_option_relf = view.findViewById(R.id.notback_option_relf);
        LinearLayout notback_option_linea = view.findViewById(R.id.notback_option_linea);
        LinearLayout notback_option_lineb = view.findViewById(R.id.notback_option_lineb);
        LinearLayout notback_option_linec = view.findViewById(R.id.notback_option_linec);
        LinearLayout notback_option_lined = view.findViewById(R.id.notback_option_lined);
        LinearLayout notback_option_linee = view.findViewById(R.id.notback_option_linee);
        LinearLayout notback_option_linef = view.findViewById(R.id.notback_option_linef);
        NotbackBeans.OptionBean option = list.get(position).getOption();

        String a = null;
        String b = null;
        String c = null;
        String d = null;
        String e = null;
        String f = null;
        // The getters run inside a try, so a null option bean leaves all six strings null instead
        // of failing the page; any exception here is swallowed.
        try {
            a = option.getA();
            b = option.getB();
            c = option.getC();
            d = option.getD();
            e = option.getE();
            f = option.getF();
        } catch (Exception ex) {

        }
        // One text list and one image list per option letter. The text lists later decide which
        // option rows stay visible.
        List<String> a_text = new ArrayList<>();//A文本
        List<String> b_text = new ArrayList<>();//B文本
        List<String> c_text = new ArrayList<>();//C文本
        List<String> d_text = new ArrayList<>();//D文本
        List<String> e_text = new ArrayList<>();//E文本
        List<String> f_text = new ArrayList<>();//F文本
        List<String> a_imgs = new ArrayList<>();//A图片
        List<String> b_imgs = new ArrayList<>();//B图片
        List<String> c_imgs = new ArrayList<>();//C图片
        List<String> d_imgs = new ArrayList<>();//D图片
        List<String> e_imgs = new ArrayList<>();//E图片
        List<String> f_imgs = new ArrayList<>();//F图片

        // Only a is null-checked for the whole block. If a is present but a later option is null,
        // that option is read as an empty array.
        if (a != null) {
            try {
                // Each option string is a JSON segment array like the title. Its images go into
                // that letter's own container, with the same thumbnail and dialog handling.
                JSONArray jsonArr1 = new JSONArray(a);
                for (int i = 0; i < jsonArr1.length(); i++) {
                    JSONObject jsonObject = jsonArr1.getJSONObject(i);
                    //选项文本
                    if (jsonObject.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String titlefont = titleBeans.getContent();
                        a_text.add(titlefont);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                    if (notbackTitleBeans.getType().equals("img")) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        a_imgs.add(src);
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams linearParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //LayoutParams参数根据情况选择
                        imageView.setLayoutParams(linearParams);
                        if (a_imgs.size() > 1) {
                            Glide.with(context).load(a_imgs.get(a_imgs.size() - 1)).into(imageView);

                        } else {
                            Glide.with(context).load(a_imgs.get(0)).into(imageView);

                        }
                        notback_option_linea.addView(imageView);//图片依次往父容器里添加

                        View v = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imageView_big = v.findViewById(R.id.big_imgs);//图片
                        Dialog alertDialog = new AlertDialog.Builder(context)
                                .setView(v)
                                .create();
                        if (a_imgs.size() > 0) {
                            for (int i1 = 0; i1 < a_imgs.size(); i1++) {
                                Glide.with(context).load(a_imgs.get(i1)).into(imageView_big);
                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.show();
                                Window window = alertDialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imageView_big.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();

                            }
                        });

                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                // A null option string becomes an empty array, so the loop body never runs and
                // that letter's lists stay empty.
                JSONArray jsonArr1 = new JSONArray(b == null ? "[]" : b);
                for (int i = 0; i < jsonArr1.length(); i++) {
                    JSONObject jsonObject = jsonArr1.getJSONObject(i);
                    //选项文本
                    if (jsonObject.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String titlefont = titleBeans.getContent();
                        b_text.add(titlefont);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                    if (notbackTitleBeans.getType().equals("img")) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        b_imgs.add(src);
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams linearParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //LayoutParams参数根据情况选择
                        imageView.setLayoutParams(linearParams);
                        if (b_imgs.size() > 1) {
                            Glide.with(context).load(b_imgs.get(b_imgs.size() - 1)).into(imageView);

                        } else {
                            Glide.with(context).load(b_imgs.get(0)).into(imageView);

                        }
                        notback_option_lineb.addView(imageView);//图片依次往父容器里添加

                        View v = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imageView_big = v.findViewById(R.id.big_imgs);//图片
                        Dialog alertDialog = new AlertDialog.Builder(context)
                                .setView(v)
                                .create();
                        if (b_imgs.size() > 0) {
                            for (int i1 = 0; i1 < b_imgs.size(); i1++) {
                                Glide.with(context).load(b_imgs.get(i1)).into(imageView_big);
                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.show();
                                Window window = alertDialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imageView_big.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();

                            }
                        });

                    }
                }
            } catch (
                    JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArr1 = new JSONArray(c == null ? "[]" : c);
                for (int i = 0; i < jsonArr1.length(); i++) {
                    JSONObject jsonObject = jsonArr1.getJSONObject(i);
                    //选项文本
                    if (jsonObject.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String titlefont = titleBeans.getContent();
                        c_text.add(titlefont);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                    if (notbackTitleBeans.getType().equals("img")) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        c_imgs.add(src);
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams linearParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //LayoutParams参数根据情况选择
                        imageView.setLayoutParams(linearParams);
                        if (c_imgs.size() > 1) {
                            Glide.with(context).load(c_imgs.get(c_imgs.size() - 1)).into(imageView);

                        } else {
                            Glide.with(context).load(c_imgs.get(0)).into(imageView);

                        }
                        notback_option_linec.addView(imageView);//图片依次往父容器里添加

                        View v = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imageView_big = v.findViewById(R.id.big_imgs);//图片
                        Dialog alertDialog = new AlertDialog.Builder(context)
                                .setView(v)
                                .create();
                        if (c_imgs.size() > 0) {
                            for (int i1 = 0; i1 < c_imgs.size(); i1++) {
                                Glide.with(context).load(c_imgs.get(i1)).into(imageView_big);
                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.show();
                                Window window = alertDialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imageView_big.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();

                            }
                        });

                    }
                }
            } catch (
                    JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArr1 = new JSONArray(d == null ? "[]" : d);
                for (int i = 0; i < jsonArr1.length(); i++) {
                    JSONObject jsonObject = jsonArr1.getJSONObject(i);
                    //选项文本
                    if (jsonObject.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String titlefont = titleBeans.getContent();
                        d_text.add(titlefont);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                    if (notbackTitleBeans.getType().equals("img")) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        d_imgs.add(src);
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams linearParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //LayoutParams参数根据情况选择
                        imageView.setLayoutParams(linearParams);
                        if (d_imgs.size() > 1) {
                            Glide.with(context).load(d_imgs.get(d_imgs.size() - 1)).into(imageView);

                        } else {
                            Glide.with(context).load(d_imgs.get(0)).into(imageView);

                        }
                        notback_option_lined.addView(imageView);//图片依次往父容器里添加

                        View v = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imageView_big = v.findViewById(R.id.big_imgs);//图片
                        Dialog alertDialog = new AlertDialog.Builder(context)
                                .setView(v)
                                .create();
                        if (d_imgs.size() > 0) {
                            for (int i1 = 0; i1 < d_imgs.size(); i1++) {
                                Glide.with(context).load(d_imgs.get(i1)).into(imageView_big);
                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.show();
                                Window window = alertDialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imageView_big.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();

                            }
                        });

                    }
                }
            } catch (
                    JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArr1 = new JSONArray(e == null ? "[]" : e);
                for (int i = 0; i < jsonArr1.length(); i++) {
                    JSONObject jsonObject = jsonArr1.getJSONObject(i);
                    //选项文本
                    if (jsonObject.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String titlefont = titleBeans.getContent();
                        e_text.add(titlefont);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                    if (notbackTitleBeans.getType().equals("img")) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        e_imgs.add(src);
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams linearParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //LayoutParams参数根据情况选择
                        imageView.setLayoutParams(linearParams);
                        if (e_imgs.size() > 1) {
                            Glide.with(context).load(e_imgs.get(e_imgs.size() - 1)).into(imageView);

                        } else {
                            Glide.with(context).load(e_imgs.get(0)).into(imageView);

                        }
                        notback_option_linee.addView(imageView);//图片依次往父容器里添加

                        View v = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imageView_big = v.findViewById(R.id.big_imgs);//图片
                        Dialog alertDialog = new AlertDialog.Builder(context)
                                .setView(v)
                                .create();
                        if (e_imgs.size() > 0) {
                            for (int i1 = 0; i1 < e_imgs.size(); i1++) {
                                Glide.with(context).load(e_imgs.get(i1)).into(imageView_big);
                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.show();
                                Window window = alertDialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imageView_big.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();

                            }
                        });

                    }
                }
            } catch (
                    JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArr1 = new JSONArray(f == null ? "[]" : f);
                for (int i = 0; i < jsonArr1.length(); i++) {
                    JSONObject jsonObject = jsonArr1.getJSONObject(i);
                    //选项文本
                    if (jsonObject.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String titlefont = titleBeans.getContent();
                        f_text.add(titlefont);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                    if (notbackTitleBeans.getType().equals("img")) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        f_imgs.add(src);
                        ImageView imageView = new ImageView(context);
                        LinearLayout.LayoutParams linearParams =
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //LayoutParams参数根据情况选择
                        imageView.setLayoutParams(linearParams);
                        if (f_imgs.size() > 1) {
                            Glide.with(context).load(f_imgs.get(f_imgs.size() - 1)).into(imageView);

                        } else {
                            Glide.with(context).load(f_imgs.get(0)).into(imageView);

                        }
                        notback_option_linef.addView(imageView);//图片依次往父容器里添加

                        View v = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imageView_big = v.findViewById(R.id.big_imgs);//图片
                        Dialog alertDialog = new AlertDialog.Builder(context)
                                .setView(v)
                                .create();
                        if (f_imgs.size() > 0) {
                            for (int i1 = 0; i1 < f_imgs.size(); i1++) {
                                Glide.with(context).load(f_imgs.get(i1)).into(imageView_big);
                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.show();
                                Window window = alertDialog.getWindow();
                                window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imageView_big.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();

                            }
                        });

                    }
                }
            } catch (
                    JSONException e1) {
                e1.printStackTrace();
            }
        }

        // A row is hidden only when its letter produced no text, so an option with images but no
        // content segment is hidden together with its images. Example: if only A and B have
        // content, rows C to F are gone.
        if (a_text.size() == 0) {
            notback_option_rela.setVisibility(View.GONE);
        }
        if (b_text.size() == 0) {
            notback_option_relb.setVisibility(View.GONE);
        }
        if (c_text.size() == 0) {
            notback_option_relc.setVisibility(View.GONE);
        }
        if (d_text.size() == 0) {
            notback_option_reld.setVisibility(View.GONE);
        }
        if (e_text.size() == 0) {
            notback_option_rele.setVisibility(View.GONE);
        }
        if (f_text.size() == 0) {
            notback_option_relf.setVisibility(View.GONE);
        }
        // Each option's text pieces are joined without a separator into its context view,
        // including for rows that were hidden above.
        String aop = "";
        for (int j = 0; j < a_text.size(); j++) {
            aop = aop + a_text.get(j);
        }
        notback_option_acontext.setText(aop);
        String bop = "";
        for (int j = 0; j < b_text.size(); j++) {
            bop = bop + b_text.get(j);
        }
        notback_option_bcontext.setText(bop);
        String cop = "";
        for (int j = 0; j < c_text.size(); j++) {
            cop = cop + c_text.get(j);
        }
        notback_option_ccontext.setText(cop);
        String dop = "";
        for (int j = 0; j < d_text.size(); j++) {
            dop = dop + d_text.get(j);
        }
        notback_option_dcontext.setText(dop);
        String eop = "";
        for (int j = 0; j < e_text.size(); j++) {
            eop = eop + e_text.get(j);
        }
        notback_option_econtext.setText(eop);
        String fop = "";
        for (int j = 0; j < f_text.size(); j++) {
            fop = fop + f_text.get(j);
        }
        notback_option_fcontext.setText(fop);

        // Tapping the checkbox sends an add or remove favorite request. The CheckBox has already toggled its
        // checked state by then, and collection() reads that state to choose between the add and
        // remove paths.
        ischeck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collection(position,ischeck,collectionLayout);
            }
        });
        // The page is added to the container here, as instantiateItem must do before returning the
        // view as its key.
        container.addView(view);
        // Cycles the play icon's image level from 1 to 4 over 1000 ms, restarting without end
        // until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofInt(answer_home_item_play, "imageLevel", 1, 4);//播放暂停动画
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(1000);
        // Kept by position and also in animatorList. obStop cancels every animator in the list, so
        // starting one page's animator after obStop leaves only that page animating. The list
        // grows each time a page is instantiated.
        animators.put(position, animator);
        animatorList.add(animator);

        // Three cases decide what a tap does. The first tap on page 0 takes the isZero path and
        // loads its audio. A later tap on page 3 finds seeknum 0, so getUrl loads page 3, and
        // onPrepared resumes from barMap if page 3 was played before. A second tap on page 3 then
        // pauses or resumes in place.
        answer_home_item_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation starts before branching; branches that pause cancel it again
                // through obStop.
                animator.start();
                // seeknum starts at 0, so a first tap of all on page 0 follows the isZero branch
                // and loads the audio. After any tap, page 0 behaves like any other page.
                if (seeknum == 0 && position == 0) {

                    if (isZero) {
                        // Resume path: start playback, restart polling, then seek to the stored
                        // millisecond position. Without a stored position, the URL is loaded fresh
                        // instead.
                        if (barMap.get(position) != null) {//不为空 继续上次播放
                            mediaPlayer.start();
                            obStop();
                            animator.start();
                            seekbarhandler.sendEmptyMessage(1);
                            mediaPlayer.seekTo(barMap.get(position));//从上次暂停点开始播放 否则重头播放

                        } else {//第一次播放
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(audioUrls.get(position), position);
                            obStop();
                            animator.start();

                        }
                        isZero = false;
                    } else {
                        // Pausing removes pending polling first, so the last barMap entry stays at
                        // the pause point.
                        if (mediaPlayer.isPlaying() && mediaPlayer != null) {//暂停
                            seekbarhandler.removeCallbacksAndMessages(null);
                            obStop();
                            mediaPlayer.pause();

                        } else {
                            isbo = false;
                            obStop();
                            animator.start();
                            mediaPlayer.start();
                            seekbarhandler.sendEmptyMessage(1);
                        }
                    }
                } else if (seeknum != position) {//点击了其他条目
                    // Both branches load the URL the same way. Resuming from the stored position
                    // happens inside getUrl's onPrepared, which seeks when barMap has an entry for
                    // this page.
                    if (barMap.get(position) != null) {//继续上次播放
                        seekbarhandler.removeCallbacksAndMessages(null);
                        getUrl(audioUrls.get(position), position);//准备完成后从上次位置播放
                        obStop();
                        animator.start();
                    } else {
                        seekbarhandler.removeCallbacksAndMessages(null);
                        getUrl(audioUrls.get(position), position);
                        obStop();
                        animator.start();
                    }

                } else {
                    // Same page tapped again: pause if playing, otherwise resume the already
                    // prepared player and the polling.
                    if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                        obStop();
                        seekbarhandler.removeCallbacksAndMessages(null);
                        mediaPlayer.pause();
                    } else {
                        isbo = false;
                        obStop();
                        animator.start();
                        mediaPlayer.start();
                        seekbarhandler.sendEmptyMessage(1);
                    }
                }

                // Messages sent above are handled after this click returns, so the handler already
                // sees this page's position in seeknum.
                seeknum = position;
                // After any tap isZero stays false, so the page-0 first-tap path runs at most once
                // per adapter.
                isZero = false;
            }
        });

        // Set on the shared player each time a page is instantiated, so the most recently set
        // listener is the one in effect. On completion, every play-icon animation is cancelled.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                obStop();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    seekbarhandler.sendEmptyMessage(2);
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        });


        // Option letters of the correct answer, used only when the analysis is shown.
        String answer = list.get(position).getAnswer();

        new StringBuilder().append("---判断--").append(BackedFragment.isSee);

        //是否开启解析
        if (CollPointActivity.isSee) {
            int length = notback_ques_type.getText().length();//所属分类长度
            // Point strings come from PhoneInfo.Points applied to the raw text ti, and each is
            // then located in txs, the text with square brackets removed.
            List<String> list = PhoneInfo.Points(ti);
            //分类点划线
            String txs = ti.replace("[", "").replace("]", "");
            SpannableStringBuilder txts_stl = new SpannableStringBuilder(txs);

            // Each span is placed at the first occurrence of its point string only, so a point
            // that appears twice is styled once. The click handler is empty, so the span only
            // changes drawing: a red colour from resources plus an underline.
            for (int j = 0; j < list.size(); j++) {
                int length1 = list.get(j).length();
                int yindex = txts_stl.toString().indexOf(list.get(j));
                txts_stl.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {

                    }

                    /**
                     *设置样式
                     * @param ds
                     */
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.bg_examresult_red));
                        ds.setUnderlineText(true);//显示下划线
                    }
                }, yindex, (yindex + length1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //计算控件内容宽度
            String s = notback_ques_type.getText().toString();
            // The left margin equals the measured pixel width of the type label plus 60, so the
            // question text starts after the label. Example: a label 120 px wide gives a 180 px
            // margin.
            Rect bounds = new Rect();
            TextPaint paint = notback_ques_type.getPaint();
            paint.getTextBounds(s, 0, s.length(), bounds);
            int textWidth = bounds.width();
            mParam.setMargins(textWidth + 60, 0, 0, 0);//设置边界 左、上、右、下
            txt.setLayoutParams(mParam); //设置代码布局参数。
            int col = context.getResources().getColor(R.color.col_notback_fontcolor);
            txt.setTextColor(col);//设置文本颜色
            txt.setLineSpacing(0, 1.2f);//设置行间距
            txt.setTextSize(15);
            txt.setText(txts_stl);
            analyRela.setVisibility(View.VISIBLE);//解析框布局

            // Each letter is ticked when it appears anywhere in the answer string: "AC" ticks A
            // and C, and an empty or null answer ticks none.
            if (!TextUtils.isEmpty(answer)) {
                if (answer.contains("A")) {

                    notback_item_a.setChecked(true);
                }
                if (answer.contains("B")) {
                    notback_item_b.setChecked(true);
                }
                if (answer.contains("C")) {
                    notback_item_c.setChecked(true);
                }
                if (answer.contains("D")) {
                    notback_item_d.setChecked(true);
                }
                if (answer.contains("E")) {
                    notback_item_e.setChecked(true);
                }
                if (answer.contains("F")) {
                    notback_item_f.setChecked(true);
                }
            }
        } else {//隐藏解析

            // length is the label's character count taken before trimming; it sets how many
            // leading characters are painted transparent below.
            int length = notback_ques_type.getText().length();
            // Here the text goes through PhoneInfo.Point, a different helper from the Points list
            // used in analysis mode.
            String tis = PhoneInfo.Point(ti);
            analyRela.setVisibility(View.GONE);
            // Hidden mode uses no margin. Instead, the text is prefixed with the label and two
            // spaces, and the label part is painted transparent, so it takes up the label's width
            // while staying invisible behind the visible label.
            SpannableStringBuilder ss = new SpannableStringBuilder(notback_ques_type.getText().toString().trim() + "  " + tis);//分类
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            ss.setSpan(colorSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            txt.setLayoutParams(mParam); //设置代码布局参数。
            int col = context.getResources().getColor(R.color.col_notback_fontcolor);
            txt.setTextColor(col);//设置文本颜色
            txt.setLineSpacing(0, 1.2f);//设置行间距
            txt.setTextSize(15);
            txt.setText(ss);
        }

        // Added last, after the options and media views have been filled in.
        linearLayout.addView(txt);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view. Entries in seekBars, the time maps, animators, animatorList and
        // barMap stay, so playback state survives a page being recreated.
        container.removeView((View) object);

    }

    /**
     * 音频
     *
     * @param url
     * @param position
     */
    public void getUrl(String url, final int position) {
        // Loads and plays one page's audio. stop and reset clear the shared player, and
        // prepareAsync prepares in the background. onPrepared then seeks to the page's stored
        // position, if any, before starting playback and the one-second polling.
        mediaPlayer.stop();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // The listener is attached right after prepareAsync, and the prepared callback is
            // delivered later, after this method has returned.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (barMap.get(position) != null) {//从上次暂停点开始播放
                        mediaPlayer.seekTo(barMap.get(position));
                    }
                    mediaPlayer.start();
                    seekbarhandler.sendEmptyMessage(1);

                }
            });

        } catch (IOException e) {
            // If the data source cannot be set, the exception is printed and the player stays
            // reset, so nothing plays for that tap.
            e.printStackTrace();
        }
    }

    /**
     * Seekbar of the page being polled, refreshed from seekBars on every tick.
     */
    public SeekBar currentSeekBar;

    /**
     * Position of the page whose play button was tapped last. It starts at 0, which is why isZero
     * is needed to tell a first tap on page 0 from a repeat tap.
     */
    private int seeknum;

    /**
     * Per-position views filled by instantiateItem. They are typed as View, and the handler casts
     * them back.
     */
    public HashMap<Integer, View> seekBars = new HashMap<>();

    public HashMap<Integer, View> startTimeViews = new HashMap<>();

    public HashMap<Integer, View> totalTimeViews = new HashMap<>();

    /**
     * Message 1 drives progress. Each tick shows the shared player's position on the page in
     * seeknum, queues the next tick 1000 ms later until the position reaches the duration, and
     * stores the position in barMap for resuming.
     */
    public Handler seekbarhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // All three lookups use seeknum, the page whose play button was tapped last.
                TextView startTime = (TextView) startTimeViews.get(seeknum);
                TextView totalTime = (TextView) totalTimeViews.get(seeknum);
                currentSeekBar = (SeekBar) seekBars.get(seeknum);
                if (seeknum == ((Integer) currentSeekBar.getTag()).intValue()) {
                    currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    currentSeekBar.setMax(mediaPlayer.getDuration());
                    // Times are shown as minutes:seconds without zero padding: 75000 ms gives 75 s
                    // and "1:15", while 65000 ms gives "1:5".
                    int playingTime = mediaPlayer.getCurrentPosition() / 1000;
                    startTime.setText((playingTime / 60) + ":" + (playingTime % 60));
                    int totalsTime = mediaPlayer.getDuration() / 1000;
                    totalTime.setText((totalsTime / 60) + ":" + (totalsTime % 60));
                } else {
                    // If the stored bar's tag does not match seeknum, the bar and labels are reset
                    // and all animations stop.
                    currentSeekBar.setProgress(0);
                    startTime.setText("00:00");
                    totalTime.setText("00:00");
                    obStop();
                }
                // Polling ends once the position reaches or passes the duration; otherwise the
                // next tick is queued one second later.
                if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration() || mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration()) {
                    seekbarhandler.removeCallbacksAndMessages(null);
                } else {
                    seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                }
                // Saved on every tick, so after a pause or a page switch this holds the last
                // polled position, which onPrepared and the resume branch seek to.
                barMap.put(seeknum, mediaPlayer.getCurrentPosition());
            }
        }
    };


    /**
     * Milliseconds played, keyed by page position.
     */
    private HashMap<Integer, Integer> barMap = new HashMap<>();

    /**
     * Audio URL per page position, filled while parsing titles and read by getUrl on play taps.
     */
    private HashMap<Integer, String> audioUrls = new HashMap<>();

    //动画
    public HashMap<Integer, ObjectAnimator> animators = new HashMap<>();
    /**
     * Every animator created by this adapter, across all pages, so obStop can cancel them all at
     * once.
     */
    public List<ObjectAnimator> animatorList = new ArrayList<>();

    /**
     * Cancels every play-icon animation; callers then start the one they want.
     */
    public void obStop() {
        for (int i = 0; i < animatorList.size(); i++) {
            animatorList.get(i).cancel();
        }
    }

    /**
     * True until the first play tap. It routes a first tap on page 0 to load audio, because
     * seeknum's initial 0 would otherwise make that tap look like a repeat tap on page 0.
     */
    private boolean isZero = true;
    private boolean isbo = true;

    /**
     * Stops the player if it is playing, then releases and clears it either way.
     */
    public void ondest() {
        // The null check makes a call after the player has already been released do nothing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // After release, the static reference is cleared; only constructing a new adapter
            // creates another player, and stop() checks for null first.
            mediaPlayer.release();
            mediaPlayer = null;
            seekbarhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Pauses rather than stops, so the player keeps its position, and removes pending polling;
     * animations are cancelled even when nothing was playing.
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            seekbarhandler.removeCallbacksAndMessages(null);
        }
        obStop();
    }

    /**
     * Asks the server which of the questions in CollPointActivity.idList are favourites. It then
     * sets this page's checkbox and installs a click handler on the collection layout that removes
     * or adds the favourite accordingly.
     */
    private void pdcollection(CheckBox ischeck, int position, RelativeLayout collectionLayout) {
        // The ids are joined with commas by PhoneInfo.listToString to form the question_ids value.
        String question = PhoneInfo.listToString(CollPointActivity.idList, ',');//id拼接
        List<String> fav_list = new ArrayList<>();

        TreeMap<String, String> tree = new TreeMap<>();
        tree.put("user_id", spUtils.getUserID());
        tree.put("token", spUtils.getUserToken());
        tree.put("fav_type", "8");
        tree.put("question_ids",  question);
        // The signature comes from PhoneInfo.getSign over the listed key names and the TreeMap
        // holding the same values that the request sends.
        String md5 = PhoneInfo.getSign(new String[]{"user_id", "token" ,"fav_type","question_ids"}, tree);
        Obtain.getFavidsByQuestionIds(spUtils.getUserID(), spUtils.getUserToken(),"8",question,md5, new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Object table = jsonObject.get("data");
                    // When data is an object, its keys are question ids and its values are fav
                    // ids. The check runs inside the loop: before this page's id has been seen the
                    // box is unchecked, and once seen the count stays 1. Example: keys x, id, y
                    // give unchecked, checked, checked, so the box ends checked exactly when the
                    // id is a key.
                    if (table instanceof JSONObject) {//id记录
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        Iterator<String> iterator = data1.keys();
                        while (iterator.hasNext()) {
                            String next = iterator.next();
                            fav_list.add(next);
                            int num = Collections.frequency(fav_list, stringList.get(position).getId());

                            if (fav_list.size() != 0){
                                if (num == 1) {
                                    ischeck.setChecked(true);
                                    ischeck.setText("已收藏");
                                    ischeck.setTextColor(context.getResources().getColor(R.color.col_notback_ques));
                                    // favId takes the fav id paired with this page's question id,
                                    // for use by the remove handler below.
                                    favId = data1.getString(stringList.get(position).getId());

                                }else {
                                    ischeck.setChecked(false);
                                }
                            }
                        }
                        if (ischeck.isChecked()) {
                            // The current favId is copied into a local for the listener, since the
                            // field can change on later calls.
                            String finalFavId = favId;
                            collectionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TreeMap<String, String> tree = new TreeMap<>();



                                    tree.put("user_id", spUtils.getUserID());
                                    tree.put("token", spUtils.getUserToken());
                                    tree.put("fav_id", finalFavId);
                                    String md5 = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, tree);


                                    Obtain.removeFavQuestion(spUtils.getUserID(),spUtils.getUserToken(), finalFavId, md5, new NewUrlCallback() {
                                        @Override
                                        public void success(String userdata) {
                                            // On removal only the checkbox text and colour change;
                                            // its checked state is left as it is.
                                            ToastUtils.showfToast(context, "取消收藏");
                                            ischeck.setText("收藏");
                                            ischeck.setTextColor(context.getResources().getColor(R.color.col_notback_collection));
                                        }

                                        @Override
                                        public void error(int errCode, String errMsg) {

                                        }
                                    });
                                }
                            });
                        } else {
                            // Not a favourite: tapping the layout goes through collection, which
                            // reads the checkbox state to pick add or remove.
                            collectionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    collection(position, ischeck, collectionLayout);
                                }
                            });
                        }
                    } else {
                        // Any data value that is not an object means no favourites, so the box is
                        // unchecked.
                        ischeck.setChecked(false);
                    }

                } catch (JSONException e) {
                    // Parse errors are printed and leave the checkbox as it was.
                    e.printStackTrace();

                }
            }

            // Failures are ignored, leaving the checkbox as it was.
            @Override
            public void error(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Runs after the checkbox has toggled itself. Unchecked routes to removeCollection; checked
     * sends addOLFav with this page's question id as module_id, its source module id as col_id,
     * and CollPointActivity.cols_id.
     */
    private void collection(int position, CheckBox ischeck, RelativeLayout collectionLayout) {
        if (!ischeck.isChecked()) {
            removeCollection(position, ischeck);
            return;
        }
        TreeMap<String, String> tree_col = new TreeMap<>();
        tree_col.put("user_id", spUtils.getUserID());
        tree_col.put("token", spUtils.getUserToken());
        tree_col.put("module_type", "8");
        tree_col.put("module_id",stringList.get(position).getId());
        tree_col.put("col_id",stringList.get(position).getSource_module_id());
        tree_col.put("cols_id",CollPointActivity.cols_id);

        // The same six values go into the signature and into the request, in the order of the key
        // array.
        String md5_col = PhoneInfo.getSign(new String[]{"user_id", "token","module_type","module_id","col_id","cols_id"}, tree_col);
        Obtain.addOLFav(spUtils.getUserID(),spUtils.getUserToken(),"8",stringList.get(position).getId() ,stringList.get(position).getSource_module_id(), CollPointActivity.cols_id,md5_col, new NewUrlCallback() {
            @Override
            public void success(String collection) {
                // The CheckBox has already toggled, so checked means add succeeded. Unchecked
                // means the user unchecked it meanwhile, so the favourite is removed again by the
                // bean's fav_id.
                if (ischeck.isChecked()) {
                    ToastUtils.showfToast(context, "收藏成功");
                    ischeck.setText("已收藏");
                    ischeck.setTextColor(context.getResources().getColor(R.color.col_notback_ques));
                    new StringBuilder().append("---收藏-22222--").append(collection);

                } else {
                    removeCollection(position, ischeck);
                }
            }

            // Errors are not handled here; the checkbox keeps its toggled state and label.
            @Override
            public void error(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Removes by the fav_id stored on this page's bean, not by the favId field. On success it
     * resets the checkbox text and colour without touching the checked state.
     */
    private void removeCollection(int position, CheckBox ischeck) {
        TreeMap<String, String> tree = new TreeMap<>();
        tree.put("user_id", spUtils.getUserID());
        tree.put("token", spUtils.getUserToken());
        tree.put("fav_id", stringList.get(position).getFav_id());
        String md5 = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, tree);
        Obtain.removeFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), stringList.get(position).getFav_id(), md5, new NewUrlCallback() {
            @Override
            public void success(String userdata) {
                ToastUtils.showfToast(context, "取消收藏");
                ischeck.setText("收藏");
                ischeck.setTextColor(context.getResources().getColor(R.color.col_notback_collection));
            }

            // Errors are ignored, and the checkbox keeps whatever state it had.
            @Override
            public void error(int errCode, String errMsg) {

            }
        });
    }
}
