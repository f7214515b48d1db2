/*
 * Builds one ViewPager page per review question and manages that page's audio playback and
 * favourite state. For each page it parses the question, its analysis and up to six options from
 * JSON arrays of blocks into text, image thumbnails that open full-screen dialogs, audio controls
 * and video launchers. NotbackFragment.isSee chooses between two displays: key points drawn as red
 * underlined text, or key points painted over in cover copies. Each page stores its seek bar, time
 * labels and play-icon animator in maps keyed by position. One static MediaPlayer plays one page
 * at a time: seeknum names the owning page, and seekbarhandler refreshes that page's views every
 * second and records offsets in barMap.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lx.lanxiang_android.athmodules.courselive.beans.NotBackItemBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackTitleBeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.NotbackFragment;
import com.lx.lanxiang_android.athmodules.courselive.view.LoadingImageView;
import com.lx.lanxiang_android.athmodules.mine.activity.VideoActivity;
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

@SuppressLint("SetTextI18n")
public class GalleryAdapter extends PagerAdapter {
    private String TAG = "GalleryAdapter";
    /**
     * One bean per page, indexed by ViewPager position. Its size is the page count, and the title,
     * analysis, options and answer of each page are read from it.
     */
    private List<NotbackBeans> list;
    /**
     * Read at the same positions as list, so it must hold at least as many entries. It supplies
     * the type code, the type label and the question id used for favourites.
     */
    private List<NotBackItemBeans> stringList;
    private Context context;
    /**
     * Holds the favourite id from the most recent lookup that matched its page. Each page's lookup
     * overwrites it; favIdMap keeps the per-page values.
     */
    public String favId = null;
    /**
     * Maps a position to the favourite id that pdcollection found for that page's question.
     * collection reads it when it removes a favourite.
     */
    private HashMap<Integer, String> favIdMap = new HashMap<>();
    /**
     * Filled in instantiateItem and keyed by position. destroyItem does not remove entries; a
     * rebuilt page replaces its own entry. seekbarhandler reads the entry for seeknum.
     */
    public HashMap<Integer, View> seekBarMap = new HashMap<>();
    public HashMap<Integer, View> startTimeViews = new HashMap<>();
    public HashMap<Integer, View> totalTimeViews = new HashMap<>();
    /**
     * The position of the page whose audio the player last handled. It starts at 0 and is set at
     * the end of every audio-button click, after the branching that compares against it.
     */
    private int seeknum;
    /**
     * Reassigned by seekbarhandler on every tick to the seek bar of the page that seeknum names.
     */
    public SeekBar seekBar;
    /**
     * Maps a position to the last playback offset in milliseconds that seekbarhandler recorded for
     * it. A non-null entry means that page's audio has played before, and the click handler uses
     * it to resume at that offset.
     */
    private HashMap<Integer, Integer> barMap = new HashMap<>();
    /**
     * Static, so the constructor's assignment replaces the player for every adapter instance. All
     * pages share it, which is why only one page's audio can play at once.
     */
    private static MediaPlayer mediaPlayer;
    private int num;
    /**
     * Single field for all pages. Each instantiateItem that finds an "audio" block overwrites it,
     * and each page's click handler keeps the value it had when that page was built.
     */
    private String audioUrl;
    /**
     * Supplies the user id and token that go into every signed favourite request.
     */
    private SPUtils spUtils;
    /**
     * animatorMap finds a page's animator by position. The animators list holds every animator
     * ever created, so obStop can cancel all of them, rebuilt pages included.
     */
    public HashMap<Integer, ObjectAnimator> animatorMap = new HashMap<>();
    public List<ObjectAnimator> animators = new ArrayList<>();
    /**
     * True until the first click on any page's audio button. A first click on page 0 loads (or
     * resumes) instead of toggling play and pause.
     */
    private boolean isZero = true;
    private boolean isbo = true;

    /**
     * The context is used for inflation, Glide loads, dialogs, resource colours and starting
     * VideoActivity, so it must be able to start activities.
     */
    public GalleryAdapter(Context context, List<NotbackBeans> list, List<NotBackItemBeans> stringList) {
        this.context = context;
        this.list = list;
        this.stringList = stringList;

        // Each construction creates a fresh player in the static field. Pages of this adapter
        // build their playback on it.
        mediaPlayer = new MediaPlayer();
        spUtils = new SPUtils(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's root view as the page key, so the ViewPager's
        // identity check is a plain reference comparison.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is detached. Entries in the position maps and animators remain and are
        // overwritten when the page is built again.
        container.removeView((View) object);
    }

    /**
     * Builds a page in order: question blocks, type label, analysis blocks, six options, favourite
     * state, audio controls, preselected answer, then the styled text, whose box heights are set
     * after layout. Each JSON section is parsed on its own. A parse failure in one section is
     * printed and leaves only that section empty.
     */
    @SuppressLint({"ClickableViewAccessibility", "CutPasteId"})
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent. The finished view is added to the container further down and
        // returned as the page key.
        View view = LayoutInflater.from(context).inflate(R.layout.notback_item, null);
        LinearLayout linearLayout = view.findViewById(R.id.notback_item_linear);
        LinearLayout linearLayout1 = view.findViewById(R.id.notback_cover_linear);
        LinearLayout linear_analy = view.findViewById(R.id.notback_analy_linear);
        LinearLayout notback_analy_cover = view.findViewById(R.id.notback_analy_cover);

        TextView notback_item_analy = view.findViewById(R.id.notback_item_analy);
        TextView notback_cover_analy = view.findViewById(R.id.notback_cover_analy);

        LinearLayout notback_analy_img = view.findViewById(R.id.notback_analy_img);
        RelativeLayout relativeLayout_analy = view.findViewById(R.id.notback_analy_rela);
        RelativeLayout relativeLayout_analys = view.findViewById(R.id.notback_analys_rela);
        ImageView analy_video = view.findViewById(R.id.notback_analy_video);

        CheckBox notback_collection = view.findViewById(R.id.notback_collection);
        RelativeLayout notback_item_collections = view.findViewById(R.id.notback_item_collections);
        //显示题目详情无背题
        TextView ques_type = view.findViewById(R.id.notback_ques_type);
        TextView ques_type_see = view.findViewById(R.id.notback_item_type);
        ImageView notback_item_img = view.findViewById(R.id.notback_item_img);
        RelativeLayout relativeLayout = view.findViewById(R.id.notback_item_rela);
        LinearLayout notback_img_linear = view.findViewById(R.id.notback_img_linear);

        RelativeLayout relativeLayout1 = view.findViewById(R.id.answer_home_item_audio);
        SeekBar seekBar = view.findViewById(R.id.answer_home_item_seekbar);
        LoadingImageView imageView = view.findViewById(R.id.answer_home_item_play);
        RelativeLayout relativeLayout2 = view.findViewById(R.id.answer_home_item_left);
        TextView textView = view.findViewById(R.id.answer_home_item_total);
        TextView startTime = view.findViewById(R.id.answer_home_item_startime);

        // Registered so seekbarhandler can reach this page's progress views through seeknum alone.
        // A rebuilt page replaces the previous entry for its position.
        seekBarMap.put(position, seekBar);
        startTimeViews.put(position, startTime);
        totalTimeViews.put(position, textView);

        // The tag carries the position. seekbarhandler compares it with seeknum before writing
        // progress into the bar.
        seekBar.setTag(position);

        // The title is a JSON array string of blocks. Each block may carry content text, a type of
        // img, audio or video, a src, and a poster.
        String title = list.get(position).getTitle();

        List<String> content = new ArrayList<>();
        List<String> list_img = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(title);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // Content is collected whatever the block's type, so a block with both content and
                // an img type adds text and a thumbnail.
                if (jsonObject1.has("content")) {
                    TitleBeans titleBeans = JSON.parseObject(jsonObject1.toString(), TitleBeans.class);
                    String text = titleBeans.getContent();
                    content.add(text);
                }
                NotbackTitleBeans notbackTitleBeans_title = JSON.parseObject(jsonObject1.toString(), NotbackTitleBeans.class);
                String type = notbackTitleBeans_title.getType();
                // A block without a "type" matches none of the type checks.
                if ("img".equals(type)) {
                    ImgBeans imgBeans = JSON.parseObject(jsonObject1.toString(), ImgBeans.class);
                    String src = imgBeans.getSrc();
                    list_img.add(src);

                    ImageView imageView1 = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView1.setLayoutParams(layoutParams);
                    // Both branches load the src that was just appended: with one entry, index 0
                    // is also the last one. Each img block therefore shows its own image in its
                    // own thumbnail.
                    if (list_img.size() > 1) {
                        Glide.with(context).load(list_img.get(list_img.size() - 1)).into(imageView1);
                    } else {
                        Glide.with(context).load(list_img.get(0)).into(imageView1);
                    }
                    notback_img_linear.addView(imageView1);

                    // Each img block gets its own dialog. The loop loads every src collected so
                    // far into the same PhotoView. A new Glide load into a target replaces the
                    // earlier request, so the last src, this block's image, is the one left
                    // showing.
                    View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    PhotoView photoView_big_img = view1.findViewById(R.id.big_imgs);
                    AlertDialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                    if (list_img.size() > 0) {
                        for (int k = 0; k < list_img.size(); k++) {
                            Glide.with(context)
                                    .load(list_img.get(k))
                                    .into(photoView_big_img);
                        }
                    }
                    // A tap on the thumbnail shows the dialog full screen on black. A tap on the
                    // enlarged photo dismisses it.
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        }
                    });
                    photoView_big_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                //判断是否是音频
                if ("audio".equals(type)) {
                    // When a page has several audio blocks, the last one's src is the one kept.
                    // Any audio block also reveals the page's audio bar.
                    audioUrl = notbackTitleBeans_title.getSrc();
                    relativeLayout1.setVisibility(View.VISIBLE);
                }
                // A poster field alone reveals the video area, whatever the block's type. The tap
                // action is only wired for video blocks.
                if (jsonObject1.has("poster")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
                // The poster goes into the page's video image, and a tap opens VideoActivity with
                // the block's src as the "url" extra. A later video block replaces both the poster
                // and the listener.
                if ("video".equals(type)) {
                    Glide.with(context).load(notbackTitleBeans_title.getPoster()).into(notback_item_img);
                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //视频
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("url", notbackTitleBeans_title.getSrc());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Captured here, before other pages overwrite the field. A page with no audio block
        // captures whatever an earlier page left, but its audio bar stays hidden, so its button
        // cannot be reached.
        String pageAudioUrl = audioUrl;

        // Content strings are joined with no separator. For example, blocks "ab" and "cd" give
        // "abcd".
        StringBuilder stringBuilder1 = new StringBuilder();
        for (int i = 0; i < content.size(); i++) {
            stringBuilder1.append(content.get(i));
        }

        //设置题目文字
        TextView textView6 = new TextView(context);
        // Both parameter objects wrap the width and match the parent's height. They are used for
        // the question and analysis text views below.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String type = stringList.get(position).getType();
        //判断题型
        String type_string = stringList.get(position).getType_string();
        // A non-empty server label wins. Otherwise the numeric code "1" to "15" picks a fixed
        // label. Any other code leaves both labels as the layout sets them. type must be non-null
        // on this path, because a switch on a null String throws.
        if (!TextUtils.isEmpty(type_string)) {
            // The same label goes to both type views. Its length is later used to colour the label
            // prefix of the question text.
            ques_type.setText(type_string);
            ques_type_see.setText(type_string);
        } else {
            switch (type) {
                case "1":
                    ques_type.setText("单选题");
                    ques_type_see.setText("单选题");
                    break;
                case "2":
                    ques_type.setText("多选题");
                    ques_type_see.setText("多选题");
                    break;
                case "3":
                    ques_type.setText("判断题");
                    ques_type_see.setText("判断题");
                    break;
                case "4":
                    ques_type.setText("辨析题");
                    ques_type_see.setText("辨析题");
                    break;
                case "5":
                    ques_type.setText("简答题");
                    ques_type_see.setText("简答题");
                    break;
                case "6":
                    ques_type.setText("作文题");
                    ques_type_see.setText("作文题");
                    break;
                case "7":
                    ques_type.setText("填空题");
                    ques_type_see.setText("填空题");
                    break;
                case "8":
                    ques_type.setText("不定项材料分析题");
                    ques_type_see.setText("不定项材料分析题");
                    break;
                case "9":
                    ques_type.setText("活动设计题");
                    ques_type_see.setText("活动设计题");
                    break;
                case "10":
                    ques_type.setText("名词解释");
                    ques_type_see.setText("名词解释");
                    break;
                case "11":
                    ques_type.setText("材料分析题");
                    ques_type_see.setText("材料分析题");
                    break;
                case "12":
                    ques_type.setText("论述题");
                    ques_type_see.setText("论述题");
                    break;
                case "13":
                    ques_type.setText("不定向选择题");
                    ques_type_see.setText("不定向选择题");
                    break;
                case "14":
                    ques_type.setText("公文改错题");
                    ques_type_see.setText("公文改错题");
                    break;
                case "15":
                    ques_type.setText("教学设计题");
                    ques_type_see.setText("教学设计题");
                    break;
            }
        }

        // Parsed the same way as the title, but into the analysis views. Audio blocks are not
        // handled in the analysis.
        String analysis = list.get(position).getAnalysis();
        List<String> content_analy = new ArrayList<>();
        List<String> list_img_anly = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(analysis);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                if (jsonObject1.has("content")) {
                    TitleBeans titleBeans = JSON.parseObject(jsonObject1.toString(), TitleBeans.class);
                    String text = titleBeans.getContent();
                    content_analy.add(text);
                }
                NotbackTitleBeans notbackTitleBeans_title = JSON.parseObject(jsonObject1.toString(), NotbackTitleBeans.class);
                String type_analy = notbackTitleBeans_title.getType();
                // Same thumbnail-and-dialog handling as the title, with list_img_anly as the
                // collected sources and notback_analy_img as the container.
                if ("img".equals(type_analy)) {
                    ImgBeans imgBeans = JSON.parseObject(jsonObject1.toString(), ImgBeans.class);
                    String src = imgBeans.getSrc();
                    list_img_anly.add(src);

                    ImageView imageView1 = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView1.setLayoutParams(layoutParams);
                    if (list_img_anly.size() > 1) {
                        Glide.with(context).load(list_img_anly.get(list_img_anly.size() - 1)).into(imageView1);
                    } else {
                        Glide.with(context).load(list_img_anly.get(0)).into(imageView1);
                    }
                    notback_analy_img.addView(imageView1);

                    View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    PhotoView photoView_big_img = view1.findViewById(R.id.big_imgs);
                    AlertDialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                    if (list_img_anly.size() > 0) {
                        for (int k = 0; k < list_img_anly.size(); k++) {
                            Glide.with(context)
                                    .load(list_img_anly.get(k))
                                    .into(photoView_big_img);
                        }
                    }
                    imageView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        }
                    });
                    photoView_big_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                // As with the title, a poster reveals the analysis video area. Only video blocks
                // load the poster into analy_video and wire the launch.
                if (jsonObject1.has("poster")) {
                    relativeLayout_analys.setVisibility(View.VISIBLE);
                }
                if ("video".equals(type_analy)) {
                    Glide.with(context).load(notbackTitleBeans_title.getPoster()).into(analy_video);
                    relativeLayout_analys.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //视频
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("url", notbackTitleBeans_title.getSrc());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Analysis content strings are joined with no separator, as for the title.
        StringBuilder stringBuilder3 = new StringBuilder();
        for (int i = 0; i < content_analy.size(); i++) {
            stringBuilder3.append(content_analy.get(i));
        }


        // For each letter A to F there is a text view for the option text, a checkbox for the
        // answer, a row to hide and a container for images.
        TextView notback_option_acontext = view.findViewById(R.id.notback_option_acontext);
        TextView notback_option_bcontext = view.findViewById(R.id.notback_option_bcontext);
        TextView notback_option_ccontext = view.findViewById(R.id.notback_option_ccontext);
        TextView notback_option_dcontext = view.findViewById(R.id.notback_option_dcontext);
        TextView notback_option_econtext = view.findViewById(R.id.notback_option_econtext);
        TextView notback_option_fcontext = view.findViewById(R.id.notback_option_fcontext);

        CheckBox notback_item_a = view.findViewById(R.id.notback_item_a);
        CheckBox notback_item_b = view.findViewById(R.id.notback_item_b);
        CheckBox notback_item_c = view.findViewById(R.id.notback_item_c);
        CheckBox notback_item_d = view.findViewById(R.id.notback_item_d);
        CheckBox notback_item_e = view.findViewById(R.id.notback_item_e);
        CheckBox notback_item_f = view.findViewById(R.id.notback_item_f);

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

        // Each getter returns a JSON array string for one option letter. A letter may be null when
        // the option does not exist.
        NotbackBeans.OptionBean option = list.get(position).getOption();
        String str_a = null;
        String str_b = null;
        String str_c = null;
        String str_d = null;
        String str_e = null;
        String str_f = null;
        // With a null option bean, getA throws before anything is read, so all six stay null and
        // every option row is hidden below.
        try {
            str_a = option.getA();
            str_b = option.getB();
            str_c = option.getC();
            str_d = option.getD();
            str_e = option.getE();
            str_f = option.getF();
        } catch (Exception e) {
            // options not read so far stay null
        }
        List<String> a_content = new ArrayList<>();
        List<String> b_content = new ArrayList<>();
        List<String> c_content = new ArrayList<>();
        List<String> d_content = new ArrayList<>();
        List<String> e_content = new ArrayList<>();
        List<String> f_content = new ArrayList<>();

        List<String> list_a = new ArrayList<>();
        List<String> list_b = new ArrayList<>();
        List<String> list_c = new ArrayList<>();
        List<String> list_d = new ArrayList<>();
        List<String> list_e = new ArrayList<>();
        List<String> list_f = new ArrayList<>();

        // Parsing of B through F sits inside this check too. When A is null, no option is parsed,
        // even if later letters exist.
        if (str_a != null) {
            try {
                JSONArray jsonArray = new JSONArray(str_a);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("content")) {
                        TitleBeans titleBeans1 = JSON.parseObject(jsonObject1.toString(), TitleBeans.class);
                        String text = titleBeans1.getContent();
                        a_content.add(text);
                    }
                    NotbackTitleBeans notbackTitleBeans_title = JSON.parseObject(jsonObject1.toString(), NotbackTitleBeans.class);
                    String type_a = notbackTitleBeans_title.getType();
                    // Option images are handled like question images, with one thumbnail and one
                    // dialog per img block, added to option A's image container.
                    if ("img".equals(type_a)) {
                        ImgBeans imgBeans1 = JSON.parseObject(jsonObject1.toString(), ImgBeans.class);
                        String src = imgBeans1.getSrc();
                        list_a.add(src);

                        ImageView imageView1 = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView1.setLayoutParams(layoutParams);
                        if (list_a.size() > 1) {
                            Glide.with(context).load(list_a.get(list_a.size() - 1)).into(imageView1);
                        } else {
                            Glide.with(context).load(list_a.get(0)).into(imageView1);
                        }
                        notback_option_linea.addView(imageView1);

                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView_big_img = view1.findViewById(R.id.big_imgs);
                        AlertDialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (list_a.size() > 0) {
                            for (int k = 0; k < list_a.size(); k++) {
                                Glide.with(context)
                                        .load(list_a.get(k))
                                        .into(photoView_big_img);
                            }
                        }
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView_big_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // If str_b is null, an empty array is parsed and option B stays empty.
                JSONArray jsonArray = new JSONArray(str_b == null ? "[]" : str_b);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("content")) {
                        TitleBeans titleBeans1 = JSON.parseObject(jsonObject1.toString(), TitleBeans.class);
                        String text_ab = titleBeans1.getContent();
                        b_content.add(text_ab);
                    }
                    NotbackTitleBeans notbackTitleBeans_title = JSON.parseObject(jsonObject1.toString(), NotbackTitleBeans.class);
                    String type_b = notbackTitleBeans_title.getType();
                    // Same image handling for option B, into its own container.
                    if ("img".equals(type_b)) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject1.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_b.add(src);

                        ImageView imageView1 = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView1.setLayoutParams(layoutParams);
                        if (list_b.size() > 1) {
                            Glide.with(context).load(list_b.get(list_b.size() - 1)).into(imageView1);
                        } else {
                            Glide.with(context).load(list_b.get(0)).into(imageView1);
                        }
                        notback_option_lineb.addView(imageView1);

                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView_big_img = view1.findViewById(R.id.big_imgs);
                        AlertDialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (list_b.size() > 0) {
                            for (int k = 0; k < list_b.size(); k++) {
                                Glide.with(context)
                                        .load(list_b.get(k))
                                        .into(photoView_big_img);
                            }
                        }
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView_big_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The same null guard as option B: a missing C parses as an empty array and leaves
                // C empty.
                JSONArray jsonArray = new JSONArray(str_c == null ? "[]" : str_c);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("content")) {
                        TitleBeans titleBeans1 = JSON.parseObject(jsonObject1.toString(), TitleBeans.class);
                        String text_abc = titleBeans1.getContent();
                        c_content.add(text_abc);
                    }
                    NotbackTitleBeans notbackTitleBeans_title = JSON.parseObject(jsonObject1.toString(), NotbackTitleBeans.class);
                    String type_c = notbackTitleBeans_title.getType();
                    if ("img".equals(type_c)) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject1.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_c.add(src);

                        ImageView imageView1 = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView1.setLayoutParams(layoutParams);
                        if (list_c.size() > 1) {
                            Glide.with(context).load(list_c.get(list_c.size() - 1)).into(imageView1);
                        } else {
                            Glide.with(context).load(list_c.get(0)).into(imageView1);
                        }
                        notback_option_linec.addView(imageView1);

                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView_big_img = view1.findViewById(R.id.big_imgs);
                        AlertDialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (list_c.size() > 0) {
                            for (int k = 0; k < list_c.size(); k++) {
                                Glide.with(context)
                                        .load(list_c.get(k))
                                        .into(photoView_big_img);
                            }
                        }
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView_big_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The same null guard for D.
                JSONArray jsonArray = new JSONArray(str_d == null ? "[]" : str_d);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("content")) {
                        TitleBeans titleBeans1 = JSON.parseObject(jsonObject1.toString(), TitleBeans.class);
                        String text_abcd = titleBeans1.getContent();
                        d_content.add(text_abcd);
                    }
                    NotbackTitleBeans notbackTitleBeans_title = JSON.parseObject(jsonObject1.toString(), NotbackTitleBeans.class);
                    String type_d = notbackTitleBeans_title.getType();
                    if ("img".equals(type_d)) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject1.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_d.add(src);

                        ImageView imageView1 = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView1.setLayoutParams(layoutParams);
                        if (list_d.size() > 1) {
                            Glide.with(context).load(list_d.get(list_d.size() - 1)).into(imageView1);
                        } else {
                            Glide.with(context).load(list_d.get(0)).into(imageView1);
                        }
                        notback_option_lined.addView(imageView1);

                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView_big_img = view1.findViewById(R.id.big_imgs);
                        AlertDialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (list_d.size() > 0) {
                            for (int k = 0; k < list_d.size(); k++) {
                                Glide.with(context)
                                        .load(list_d.get(k))
                                        .into(photoView_big_img);
                            }
                        }
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView_big_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The same null guard for E.
                JSONArray jsonArray = new JSONArray(str_e == null ? "[]" : str_e);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("content")) {
                        TitleBeans titleBeans1 = JSON.parseObject(jsonObject1.toString(), TitleBeans.class);
                        String text_abcde = titleBeans1.getContent();
                        e_content.add(text_abcde);
                    }
                    NotbackTitleBeans notbackTitleBeans_title = JSON.parseObject(jsonObject1.toString(), NotbackTitleBeans.class);
                    String type_e = notbackTitleBeans_title.getType();
                    if ("img".equals(type_e)) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject1.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_e.add(src);

                        ImageView imageView1 = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView1.setLayoutParams(layoutParams);
                        if (list_e.size() > 1) {
                            Glide.with(context).load(list_e.get(list_e.size() - 1)).into(imageView1);
                        } else {
                            Glide.with(context).load(list_e.get(0)).into(imageView1);
                        }
                        notback_option_linee.addView(imageView1);
                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView_big_img = view1.findViewById(R.id.big_imgs);
                        AlertDialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (list_e.size() > 0) {
                            for (int k = 0; k < list_e.size(); k++) {
                                Glide.with(context)
                                        .load(list_e.get(k))
                                        .into(photoView_big_img);
                            }
                        }
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView_big_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // The same null guard for F.
                JSONArray jsonArray = new JSONArray(str_f == null ? "[]" : str_f);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    if (jsonObject1.has("content")) {
                        TitleBeans titleBeans1 = JSON.parseObject(jsonObject1.toString(), TitleBeans.class);
                        String text_abcdef = titleBeans1.getContent();
                        f_content.add(text_abcdef);
                    }
                    NotbackTitleBeans notbackTitleBeans_title = JSON.parseObject(jsonObject1.toString(), NotbackTitleBeans.class);
                    String type_f = notbackTitleBeans_title.getType();
                    if ("img".equals(type_f)) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject1.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_f.add(src);

                        ImageView imageView1 = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView1.setLayoutParams(layoutParams);
                        if (list_f.size() > 1) {
                            Glide.with(context).load(list_f.get(list_f.size() - 1)).into(imageView1);
                        } else {
                            Glide.with(context).load(list_f.get(0)).into(imageView1);
                        }
                        notback_option_linef.addView(imageView1);

                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView_big_img = view1.findViewById(R.id.big_imgs);
                        AlertDialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (list_f.size() > 0) {
                            for (int k = 0; k < list_f.size(); k++) {
                                Glide.with(context)
                                        .load(list_f.get(k))
                                        .into(photoView_big_img);
                            }
                        }
                        imageView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView_big_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A row is hidden when its option has no content text, even if it has images. The images
        // then sit in a hidden row.
        if (a_content.size() == 0) {
            notback_option_rela.setVisibility(View.GONE);
        }
        if (b_content.size() == 0) {
            notback_option_relb.setVisibility(View.GONE);
        }
        if (c_content.size() == 0) {
            notback_option_relc.setVisibility(View.GONE);
        }
        if (d_content.size() == 0) {
            notback_option_reld.setVisibility(View.GONE);
        }
        if (e_content.size() == 0) {
            notback_option_rele.setVisibility(View.GONE);
        }
        if (f_content.size() == 0) {
            notback_option_relf.setVisibility(View.GONE);
        }

        // Option text is joined without separators and shown even when the row is hidden. For a
        // hidden row it is empty.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < a_content.size(); i++) {
            stringBuilder.append(a_content.get(i));
        }
        notback_option_acontext.setText(stringBuilder.toString());

        StringBuilder stringBuilder2 = new StringBuilder();
        for (int i = 0; i < b_content.size(); i++) {
            stringBuilder2.append(b_content.get(i));
        }
        notback_option_bcontext.setText(stringBuilder2.toString());

        StringBuilder stringBuilderC = new StringBuilder();
        for (int i = 0; i < c_content.size(); i++) {
            stringBuilderC.append(c_content.get(i));
        }
        notback_option_ccontext.setText(stringBuilderC.toString());

        StringBuilder stringBuilder4 = new StringBuilder();
        for (int i = 0; i < d_content.size(); i++) {
            stringBuilder4.append(d_content.get(i));
        }
        notback_option_dcontext.setText(stringBuilder4.toString());

        StringBuilder stringBuilder5 = new StringBuilder();
        for (int i = 0; i < e_content.size(); i++) {
            stringBuilder5.append(e_content.get(i));
        }
        notback_option_econtext.setText(stringBuilder5.toString());

        StringBuilder stringBuilder6 = new StringBuilder();
        for (int i = 0; i < f_content.size(); i++) {
            stringBuilder6.append(f_content.get(i));
        }
        notback_option_fcontext.setText(stringBuilder6.toString());

        // Starts the asynchronous favourite lookup. The checkbox and the container's click
        // behaviour are set when the response arrives.
        pdcollection(notback_collection, position, notback_item_collections);
        //打开收藏
        notback_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collection(position, notback_collection, notback_item_collections);
            }
        });

        // The page is attached here, before the audio, answer and text setup that follows. That
        // setup only changes views already inside it.
        container.addView(view);

        //桢动画
        ObjectAnimator animator = ObjectAnimator
                .ofInt(imageView, "imageLevel", 1, 4);
        // Steps the play icon's imageLevel through 1 to 4 over each 1000 ms, repeating until
        // cancelled.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1000);
        // Stored in both structures. The list lets obStop cancel every page's animator before one
        // is started, so at most one play icon animates.
        animatorMap.put(position, animator);
        animators.add(animator);
        //播放音频
        relativeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started at once for feedback. The pause branches call obStop, which cancels it
                // again.
                animator.start();
                // True only while page 0 still counts as the owner, which includes the state
                // before any playback. isZero is cleared after every click, so its branch runs
                // only when the very first tap lands on page 0.
                if (seeknum == 0 && position == 0) {
                    if (isZero) {
                        // An offset for page 0 exists only if the handler has ticked for it, so
                        // the player already holds its source. Playback resumes at that offset
                        // instead of reloading.
                        if (barMap.get(position) != null) {
                            mediaPlayer.start();
                            obStop();
                            animator.start();
                            seekbarhandler.sendEmptyMessage(1);
                            mediaPlayer.seekTo(barMap.get(position));
                        } else {
                            // Pending ticks are cleared before the load. getUrl restarts polling
                            // once the new source is prepared.
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(pageAudioUrl, position);
                            obStop();
                            animator.start();
                        }
                        isZero = false;
                    } else {
                        // A later tap on page 0 while it owns the player toggles: pause and stop
                        // polling if playing, otherwise resume and restart polling.
                        if (mediaPlayer.isPlaying() && mediaPlayer != null) {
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
                } else {
                    // Another page owned the player, so this page's source must be loaded. That
                    // happens with or without a recorded offset.
                    if (seeknum != position) {
                        if (barMap.get(position) != null) {
                            // The player holds the previous page's source, so this page's audio is
                            // reloaded and moved to its stored offset once prepared.
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(pageAudioUrl, position);
                            int offset = barMap.get(position);
                            // Installed after getUrl, replacing the listener that getUrl set.
                            // prepareAsync reports back later, so this listener is the one that
                            // runs. For example, page 2 stopped at 30000 ms, then page 3 was
                            // tapped: a tap back on page 2 reloads it and starts at 30000.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.seekTo(offset);
                                    mp.start();
                                    seekbarhandler.sendEmptyMessage(1);
                                }
                            });
                            obStop();
                            animator.start();
                        } else {
                            // No offset means this page has not played yet. The load starts from
                            // the beginning through getUrl's own prepared listener.
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(pageAudioUrl, position);
                            obStop();
                            animator.start();
                        }
                    } else {
                        // The same page as the current owner: toggle pause and resume, as on page
                        // 0.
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
                }
                // Ownership moves to this page only after the branching, so the checks above
                // always compare against the previous owner.
                seeknum = position;
                isZero = false;
            }
        });
        // Each page installs the same completion handler on the shared player, and the last one
        // installed stays. It always cancels the animations. The stop and release run only if the
        // player still reports playing. seekbarhandler acts only on what == 1.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                obStop();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    seekbarhandler.sendEmptyMessage(2);
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        });
        //获取选择的答案
        String answer = list.get(position).getAnswer();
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

        // All three views are always added below. In isSee mode the two cover views get no text
        // and stay empty.
        TextView textView_bat = new TextView(context);
        TextView textView61 = new TextView(context);
        TextView textView_bat1 = new TextView(context);
        // isSee shows the question and analysis openly, with key points in red and underlined, and
        // hides the question cover. Otherwise the cover is shown, the visible texts underline the
        // points, and the cover copies paint the points over.
        if (NotbackFragment.isSee) {
            // The label length colours the prefix of the combined text. For example, a 3-character
            // label gives a colour span over [0, 3) of "label  text".
            Integer length = ques_type.getText().length();
            linearLayout1.setVisibility(View.GONE);

            // Points receives the text with its brackets, while the shown text has the brackets
            // removed. Each point is located by its first occurrence in the combined string, so a
            // repeated point is marked only once.
            List<String> points = PhoneInfo.Points(stringBuilder1.toString());
            String st = stringBuilder1.toString().replace("[", "");
            String st1 = st.replace("]", "");
            String va = ques_type.getText().toString().trim() + "  " + st1;
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(va);
            spannableStringBuilder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.col_notback_ques)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            for (int i = 0; i < points.size(); i++) {
                Integer len = points.get(i).length();
                int indexOf = spannableStringBuilder1.toString().indexOf(points.get(i));
                //设置字体点击部分
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.bg_examresult_red));
                        ds.setUnderlineText(true);
                    }
                };
                // The exclusive bounds keep text typed at either edge out of the mark. Here the
                // text is only set, never edited.
                spannableStringBuilder1.setSpan(clickableSpan1, indexOf, len + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView6.setLayoutParams(layoutParams1);
            textView6.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            textView6.setTextSize(14);
            textView6.setText(spannableStringBuilder1);

            // The analysis gets the same point marking without a type prefix, so the spans are
            // placed directly on the bracket-free analysis text.
            List<String> points1 = PhoneInfo.Points(stringBuilder3.toString());
            String st2 = stringBuilder3.toString().replace("[", "");
            String st3 = st2.replace("]", "");
            SpannableStringBuilder analyBuilder = new SpannableStringBuilder(st3);
            for (int i = 0; i < points1.size(); i++) {
                Integer len = points1.get(i).length();
                int indexOf = analyBuilder.toString().indexOf(points1.get(i));
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.bg_examresult_red));
                        ds.setUnderlineText(true);
                    }
                };
                analyBuilder.setSpan(clickableSpan1, indexOf, len + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView61.setLayoutParams(layoutParams2);
            textView61.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            textView61.setTextSize(14);
            textView61.setText(analyBuilder);
        } else {
            // Cover mode: the cover box is shown. The visible question and analysis only underline
            // the points, and the cover copies below hide them.
            linearLayout1.setVisibility(View.VISIBLE);
            Integer length = ques_type.getText().length();

            List<String> points = PhoneInfo.Points(stringBuilder1.toString());
            String st = stringBuilder1.toString().replace("[", "");
            String st1 = st.replace("]", "");
            String va = ques_type.getText().toString().trim() + "  " + st1;
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(va);
            spannableStringBuilder1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.col_notback_ques)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            for (int i = 0; i < points.size(); i++) {
                Integer len = points.get(i).length();
                int indexOf = spannableStringBuilder1.toString().indexOf(points.get(i));
                //下划线部分
                UnderlineSpan underlineSpan1111 = new UnderlineSpan();
                spannableStringBuilder1.setSpan(underlineSpan1111, indexOf, len + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView6.setLayoutParams(layoutParams1);
            textView6.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            textView6.setTextSize(14);
            textView6.setText(spannableStringBuilder1);

            // The cover copy of the question has the same text, label colour and point positions.
            // Each point is painted white on white, so its characters do not show.
            SpannableStringBuilder spannableStringBuilder_bat = new SpannableStringBuilder(va);
            spannableStringBuilder_bat.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.col_notback_ques)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (int i = 0; i < points.size(); i++) {
                Integer len = points.get(i).length();
                int indexOf = spannableStringBuilder_bat.toString().indexOf(points.get(i));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
                spannableStringBuilder_bat.setSpan(foregroundColorSpan, indexOf, len + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.WHITE);
                spannableStringBuilder_bat.setSpan(backgroundColorSpan, indexOf, len + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView_bat.setLayoutParams(layoutParams2);
            textView_bat.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            textView_bat.setTextSize(14);
            textView_bat.setText(spannableStringBuilder_bat);
            // Analysis points are found the same way as question points: first occurrence in the
            // bracket-free text.
            List<String> points1 = PhoneInfo.Points(stringBuilder3.toString());
            String st2 = stringBuilder3.toString().replace("[", "");
            String st3 = st2.replace("]", "");
            SpannableStringBuilder analyBuilder = new SpannableStringBuilder(st3);
            for (int i = 0; i < points1.size(); i++) {
                Integer len = points1.get(i).length();
                int indexOf = analyBuilder.toString().indexOf(points1.get(i));
                //下划线部分
                UnderlineSpan underlineSpan1111 = new UnderlineSpan();
                analyBuilder.setSpan(underlineSpan1111, indexOf, len + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView61.setLayoutParams(layoutParams2);
            textView61.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            textView61.setTextSize(14);
            textView61.setText(analyBuilder);

            // In the analysis cover, each point gets point_analy as both text and background
            // colour, so it appears as a solid block of that colour.
            SpannableStringBuilder analyBuilder_bat = new SpannableStringBuilder(st3);
            for (int i = 0; i < points1.size(); i++) {
                Integer len = points1.get(i).length();
                int indexOf = analyBuilder_bat.toString().indexOf(points1.get(i));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.point_analy));
                analyBuilder_bat.setSpan(foregroundColorSpan, indexOf, len + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(context.getResources().getColor(R.color.point_analy));
                analyBuilder_bat.setSpan(backgroundColorSpan, indexOf, len + indexOf, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView_bat1.setLayoutParams(layoutParams2);
            textView_bat1.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            textView_bat1.setTextSize(14);
            textView_bat1.setText(analyBuilder_bat);
        }
        //判断题目高度 设置linearlayout
        textView6.post(new Runnable() {
            @Override
            public void run() {
                int height = textView6.getHeight();

                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height + 50);
                layoutParams4.setMargins(44, 44, 20, 0);
                linearLayout.setPadding(4, 4, 4, 4);
                linearLayout.setLayoutParams(layoutParams4);

                linearLayout1.setPadding(4, 4, 4, 4);
                linearLayout1.setLayoutParams(layoutParams4);
            }
        });

        // The analysis boxes are sized from textView61, the analysis view.
        textView61.post(new Runnable() {
            @Override
            public void run() {
                // As with the question, the analysis box and its cover share one parameter object,
                // sized to the text height plus 50 px.
                int height = textView61.getHeight();
                RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, height + 50);
                layoutParams4.setMargins(44, 44, 20, 0);
                linear_analy.setLayoutParams(layoutParams4);
                notback_analy_cover.setLayoutParams(layoutParams4);
            }
        });

        // The posted runnables run later on the main thread, after these adds, so the heights they
        // read come from the laid-out text.
        linearLayout.addView(textView6);
        linearLayout1.addView(textView_bat);
        linear_analy.addView(textView61);
        notback_analy_cover.addView(textView_bat1);
        return view;
    }

    /**
     * Asks which questions are favourites and sets this page's checkbox and container listener
     * from the answer. The request sends every id in NotbackFragment.idList, joined with commas,
     * signed over the four parameters, with fav_type "8".
     */
    private void pdcollection(CheckBox notback_collection, int position, RelativeLayout notback_collection_) {
        String s = PhoneInfo.listToString(NotbackFragment.idList, ',');
        ArrayList<String> list = new ArrayList<>();

        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("fav_type", "8");
        params.put("question_ids", s);
        //生成签名
        String sign1 = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "question_ids",}, params);
        Obtain.getFavidsByQuestionIds(spUtils.getUserID(), spUtils.getUserToken(), "8", s, sign1, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A data field that is not an object is treated as no favourites. The checkbox
                    // is unchecked, and no container listener is set on that path.
                    if (object.get("data") instanceof JSONObject) {
                        JSONObject data = object.getJSONObject("data");
                        // data is keyed by question id, and each value is the favourite id for
                        // that question.
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            list.add(key);
                            // Keys are unique, so the count of this page's id among the keys seen
                            // so far is 0 or 1. Once the key matches, later keys keep it at 1 and
                            // the box stays checked. Keys before the match set it unchecked.
                            int i = Collections.frequency(list, stringList.get(position).getId());

                            if (list.size() != 0) {
                                if (i == 1) {
                                    notback_collection.setChecked(true);
                                    notback_collection.setText("已收藏");
                                    notback_collection.setTextColor(context.getResources().getColor(R.color.col_notback_ques));

                                    // The value under this page's id is its favourite id. It is
                                    // stored both in the shared field and per position for
                                    // collection.
                                    favId = data.getString(stringList.get(position).getId());
                                    favIdMap.put(position, favId);
                                } else {
                                    notback_collection.setChecked(false);
                                }
                            }
                        }
                        // The container's behaviour is fixed by the state at lookup time: checked
                        // means remove the favourite, unchecked means go through collection.
                        if (notback_collection.isChecked()) {
                            // Read in the same callback, right after the loop set it for this
                            // page, so the captured id belongs to this page.
                            String fav_id = favId;
                            notback_collection_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TreeMap<String, String> params = new TreeMap<>();
                                    params.put("user_id", spUtils.getUserID());
                                    params.put("token", spUtils.getUserToken());
                                    params.put("fav_id", fav_id);
                                    //生成签名
                                    String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id",}, params);
                                    //取消收藏
                                    Obtain.removeFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), fav_id, sign, new NewUrlCallback() {
                                        @Override
                                        public void success(String result) {
                                            // A successful removal resets the label and colour but
                                            // not the checked state of the checkbox.
                                            ToastUtils.showfToast(context, "取消收藏");
                                            notback_collection.setText("收藏");
                                            notback_collection.setTextColor(context.getResources().getColor(R.color.col_notback_collection));
                                        }

                                        @Override
                                        public void error(int code, String message) {

                                        }
                                    });
                                }
                            });
                        } else {
                            notback_collection_.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Defers to collection, which acts on the checkbox's checked
                                    // state at the moment of the tap.
                                    collection(position, notback_collection, notback_collection_);
                                }
                            });
                        }
                    } else {
                        notback_collection.setChecked(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    /**
     * Created without a looper, so it binds to the looper of the thread that constructs the
     * adapter. Ticks arrive as what == 1 messages, and each tick re-posts itself while playback is
     * in range.
     */
    public Handler seekbarhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes, such as the 2 sent on completion, fall through with no effect.
            if (msg.what == 1) {
                // Views are looked up by seeknum, so ticks always update the page that currently
                // owns the player, whichever page is on screen.
                TextView videoStartTime = (TextView) startTimeViews.get(seeknum);
                TextView videoTotalTime = (TextView) totalTimeViews.get(seeknum);
                seekBar = (SeekBar) seekBarMap.get(seeknum);
                if (seeknum == (Integer) seekBar.getTag()) {
                    // Progress and maximum are both in milliseconds, so the bar spans the whole
                    // clip.
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    seekBar.setMax(mediaPlayer.getDuration());
                    // 开始时间
                    int ss = mediaPlayer.getCurrentPosition() / 1000;
                    videoStartTime.setText(ss / 60 + ":" + (ss % 60));
                    // 总时间
                    int hh = mediaPlayer.getDuration() / 1000;
                    videoTotalTime.setText(hh / 60 + ":" + (hh % 60));
                } else {
                    seekBar.setProgress(0);
                    videoStartTime.setText("00:00");
                    videoTotalTime.setText("00:00");
                    obStop();
                }
                // Polling stops when the position reaches or passes the duration. Otherwise the
                // next tick is scheduled 1000 ms later.
                if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration()) {
                    seekbarhandler.removeCallbacksAndMessages(null);
                } else {
                    if (mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration()) {
                        //如果当前时间大于总时间，停止刷新
                        seekbarhandler.removeCallbacksAndMessages(null);
                    } else {
                        seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                // The offset is recorded on every tick, so a page left mid-clip can resume near
                // where it stopped.
                barMap.put(seeknum, mediaPlayer.getCurrentPosition());
            }
        }
    };

    /**
     * Releases the shared player, clears the field and stops polling, but only if audio is playing
     * at the time of the call.
     */
    public void ondest() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            seekbarhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Pausing keeps the loaded source, so a later tap on the same page resumes through start.
     * Animations are cancelled in every case.
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            seekbarhandler.removeCallbacksAndMessages(null);
        }
        obStop();
    }

    public void obStop() {
        // Cancels every animator created so far, on any page, including pages already destroyed.
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).cancel();
        }
    }

    /**
     * Replaces the player's source with url and starts it once it is prepared. The seeknum
     * parameter shadows the field and is not read.
     */
    public void getUrl(String url, int seeknum) {
        mediaPlayer.stop();
        try {
            // reset returns the player to the idle state, which setDataSource requires whatever
            // state the previous page left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // Set after prepareAsync but before preparation can report back. Callers may replace
            // it right after this returns, as the offset path in the click handler does.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    seekbarhandler.sendEmptyMessage(1);
                }
            });
        } catch (IOException e) {
            // If the source cannot be set, the error is printed, the player stays idle and no tick
            // is sent.
            e.printStackTrace();
        }
    }

    /**
     * Adds this page's question as a favourite (module_type "8") in the column given by
     * NotbackFragment.col_id and cols_id when the checkbox is checked. When it is unchecked, the
     * favourite found by this page's lookup is removed instead, without an add.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void collection(int position, CheckBox notback_collection, RelativeLayout notback_collection_) {
        // The add request is signed over six sorted parameters. col_id and cols_id come from
        // NotbackFragment's static fields, so they must be set before a tap.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("module_type", "8");
        params.put("module_id", stringList.get(position).getId());
        params.put("col_id", NotbackFragment.col_id);
        params.put("cols_id", NotbackFragment.cols_id);
        //生成签名
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "module_type", "module_id", "col_id", "cols_id"}, params);
        // One callback serves both the add response and the direct unchecked path below. Which
        // branch runs depends on the checkbox state when it is called.
        NewUrlCallback callback = new NewUrlCallback() {
            @Override
            public void success(String result) {
                // Still checked means the add succeeded: the label and colour switch to the
                // favourited state.
                if (notback_collection.isChecked()) {
                    ToastUtils.showfToast(context, "收藏成功");
                    notback_collection.setText("已收藏");
                    notback_collection.setTextColor(context.getResources().getColor(R.color.col_notback_ques));
                } else {
                    // Uses the favourite id found by this page's own favourite lookup.
                    String s = favIdMap.get(position);
                    // Removal is signed over user id, token and the looked-up favourite id only.
                    TreeMap<String, String> params = new TreeMap<>();
                    params.put("user_id", spUtils.getUserID());
                    params.put("token", spUtils.getUserToken());
                    params.put("fav_id", s);
                    //生成签名
                    String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id",}, params);
                    //取消收藏
                    Obtain.removeFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), s, sign, new NewUrlCallback() {
                        @Override
                        public void success(String result) {
                            ToastUtils.showfToast(context, "取消收藏");
                            notback_collection.setText("收藏");
                            notback_collection.setTextColor(context.getResources().getColor(R.color.col_notback_collection));
                        }

                        @Override
                        public void error(int code, String message) {

                        }
                    });
                }
            }

            // Failures are ignored, so the checkbox keeps whatever state the tap gave it.
            @Override
            public void error(int code, String message) {

            }
        };
        // A checked box sends the add request. An unchecked box calls success directly with no
        // network request, which falls into the removal branch because the box is unchecked. The
        // null result is not read.
        if (notback_collection.isChecked()) {
            Obtain.addOLFav(spUtils.getUserID(), spUtils.getUserToken(), "8", stringList.get(position).getId(), NotbackFragment.col_id, NotbackFragment.cols_id, sign, callback);
        } else {
            callback.success(null);
        }
    }
}
