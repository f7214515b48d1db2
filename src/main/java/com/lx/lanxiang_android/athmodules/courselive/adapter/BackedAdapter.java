/*
 * Shows a list of answered questions as swipeable pages. Each page is built from JSON arrays of
 * parts for the stem, the analysis and options A to F. Text parts are joined, image parts become
 * tappable thumbnails with a full-screen viewer, and audio or video parts show a player row. One
 * static MediaPlayer serves every page: a page's play button loads or toggles it, seeknum records
 * which page owns it, and seekbarhandler polls it once a second to move that page's seek bar and
 * time labels, saving positions in barMap so a page resumes where it stopped. Each page also asks
 * the server whether its question is a favourite and wires the favourite box to add or remove
 * requests, while BackedFragment.isSee picks between an answer view with highlighted points and a
 * cover view with those points masked.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lx.lanxiang_android.athmodules.courselive.fragment.BackedFragment;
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

public class BackedAdapter extends PagerAdapter {
    /**
     * Static, so every adapter instance shares one player. The constructor replaces it with a new
     * player each time an adapter is built, and ondest may set it to null.
     */
    private static MediaPlayer mediaPlayer = null;
    private Context context;
    /**
     * Per-page question data, holding title, analysis, option and answer JSON. Its size is the
     * page count, and stringList is read at the same positions, so stringList needs at least as
     * many entries.
     */
    private List<NotbackBeans> list;
    /**
     * Per-page id, type code and type label, indexed by the same position as list. The id keys
     * both the favourite lookup and the add request.
     */
    private List<NotBackItemBeans> stringList;
    /**
     * Audio src from the last audio part parsed on any page. Because neighbouring pages are built
     * ahead, each play listener uses its own captured copy instead.
     */
    private String audioUrl;
    public String favId;
    private SPUtils spUtils;
    private String TAG="BackedAdapter";
    /**
     * Position of the page whose audio the shared player holds. It starts at 0 and is set after
     * every play tap, and seekbarhandler reads it to choose which page's bar and labels to update.
     */
    private int seeknum;
    public SeekBar seekbar;
    /**
     * Seek bar, elapsed label and total label of each page, keyed by position when that page's
     * view is built, so the handler can reach the owning page's views from seeknum alone.
     */
    public HashMap<Integer, View> seekBars = new HashMap<>();
    public HashMap<Integer, View> startTimeViews = new HashMap<>();
    public HashMap<Integer, View> totalTimeViews = new HashMap<>();
    /**
     * Last playback position in milliseconds per page. Every handler tick writes it, and it is
     * read to resume a page after that page's audio is loaded again.
     */
    private HashMap<Integer, Integer> barMap = new HashMap<>();
    /** The favourite id each page's own lookup found, keyed by page position. */
    private HashMap<Integer, String> favIdMap = new HashMap<>();
    /**
     * animatorList holds every play-icon animator created, in creation order, so obStop can cancel
     * them all; animators holds the same objects keyed by page position.
     */
    public HashMap<Integer, ObjectAnimator> animators = new HashMap<>();
    public List<ObjectAnimator> animatorList = new ArrayList<>();
    /**
     * True until the first play tap on any page. Because seeknum also starts at 0, only this flag
     * tells a first tap on page 0, when nothing is loaded, from a later tap on the loaded page.
     */
    private boolean isZero = true;
    private boolean isbo = true;
    private int num;

    /**
     * Both lists are kept as given, not copied, and are read by position whenever a page is built.
     */
    public BackedAdapter(Context context, List<NotbackBeans> list, List<NotBackItemBeans> stringList) {
        this.context = context;
        this.list = list;
        this.stringList = stringList;
        this.favId = null;
        this.mediaPlayer = new MediaPlayer();
        this.spUtils = new SPUtils(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.notback_item, null);
        // mlayout holds the visible stem and linear its cover copy; anlayout and anlinear do the
        // same for the analysis. Each container gets its height from the posted runnables below.
        final LinearLayout mlayout = (LinearLayout) view.findViewById(R.id.notback_item_linear);
        final LinearLayout linear = (LinearLayout) view.findViewById(R.id.notback_cover_linear);
        final LinearLayout anlayout = (LinearLayout) view.findViewById(R.id.notback_analy_linear);
        final LinearLayout anlinear = (LinearLayout) view.findViewById(R.id.notback_analy_cover);
        final TextView questitle = (TextView) view.findViewById(R.id.notback_item_analy);
        final TextView analytext = (TextView) view.findViewById(R.id.notback_cover_analy);
        final LinearLayout analyimg = (LinearLayout) view.findViewById(R.id.notback_analy_img);
        final RelativeLayout anlayrela = (RelativeLayout) view.findViewById(R.id.notback_analy_rela);
        final RelativeLayout anlayslayrela = (RelativeLayout) view.findViewById(R.id.notback_analys_rela);
        final ImageView anlayImg = (ImageView) view.findViewById(R.id.notback_analy_video);
        //收藏
        final CheckBox mcheckBox = (CheckBox) view.findViewById(R.id.notback_collection);
        final RelativeLayout layoutCol = (RelativeLayout) view.findViewById(R.id.notback_item_collections);
        //题型
        final TextView istype = (TextView) view.findViewById(R.id.notback_ques_type);
        final TextView istext = (TextView) view.findViewById(R.id.notback_item_type);
        final ImageView isImg = (ImageView) view.findViewById(R.id.notback_item_img);
        final RelativeLayout isrela = (RelativeLayout) view.findViewById(R.id.notback_item_rela);
        //图片
        final LinearLayout imgSee = (LinearLayout) view.findViewById(R.id.notback_img_linear);
        //播放
        final RelativeLayout paly_rela = (RelativeLayout) view.findViewById(R.id.answer_home_item_audio);
        final SeekBar seekbar = (SeekBar) view.findViewById(R.id.answer_home_item_seekbar);
        final LoadingImageView play_greenLeft = (LoadingImageView) view.findViewById(R.id.answer_home_item_play);
        final RelativeLayout play_rela_plays = (RelativeLayout) view.findViewById(R.id.answer_home_item_left);
        //播放总时长
        final TextView answer_home_item_total = (TextView) view.findViewById(R.id.answer_home_item_total);
        final TextView answer_home_item_startime = (TextView) view.findViewById(R.id.answer_home_item_startime);
        // The seek bar's tag is set to the same position used as the map key, so the handler can
        // check that the bar it fetched belongs to the playing page.
        seekBars.put(position, seekbar);
        startTimeViews.put(position, answer_home_item_startime);
        totalTimeViews.put(position, answer_home_item_total);
        seekbar.setTag(position);
        // The title is a JSON array of parts, each of which may carry content text, a type of img,
        // audio or video, a src and a poster. A malformed part ends the loop, keeping what was
        // gathered before it.
        String stem = list.get(position).getTitle();
        // Captured for this page alone, so the play listener below keeps this page's audio after
        // audioUrl is overwritten while another page is built.
        String pageAudio = null;
        List<String> alstem = new ArrayList<>();
        final List<String> listimg = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(stem);
            for (int u = 0; u < jsonArray.length(); u++) {
                JSONObject object = jsonArray.getJSONObject(u);
                if (object.has("content")) {
                    TitleBeans title = JSON.parseObject(object.toString(), TitleBeans.class);
                    alstem.add(title.getContent());
                }
                final NotbackTitleBeans j = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                // A part without a "type" matches none of the type checks.
                if ("img".equals(j.getType())) {
                    ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                    listimg.add(imgBeans.getSrc());
                    ImageView im_img = new ImageView(context);
                    LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    im_img.setLayoutParams(lin);
                    // Both branches load the src just added, because with one entry index 0 is
                    // also the last. For the third image the size is 3 and index 2 is loaded.
                    if (listimg.size() <= 1) {
                        Glide.with(context).load(listimg.get(0)).into(im_img);
                    } else {
                        Glide.with(context).load(listimg.get(listimg.size() - 1)).into(im_img);
                    }
                    imgSee.addView(im_img);
                    // Each image part gets its own full-screen dialog with a zoomable PhotoView.
                    // All of this page's srcs so far are loaded into it in order; the last request
                    // is this part's own src, and a later Glide load into the same target replaces
                    // an earlier one.
                    View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    PhotoView photoView = (PhotoView) view1.findViewById(R.id.big_imgs);
                    final Dialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                    if (listimg.size() > 0) {
                        for (int i = 0; i < listimg.size(); i++) {
                            Glide.with(context).load(listimg.get(i)).into(photoView);
                        }
                    }
                    im_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Background and size are set on every opening, after show, so the
                            // viewer fills the screen on black.
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    });
                    // Tapping the enlarged image closes its viewer.
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
                // An audio part reveals the play row. If a title holds several audio parts, the
                // last one becomes this page's audio.
                if ("audio".equals(j.getType())) {
                    audioUrl = j.getSrc();
                    pageAudio = audioUrl;
                    paly_rela.setVisibility(View.VISIBLE);
                }
                // The video row is shown for any part carrying a poster key, whatever its type.
                // Only a part typed video loads the poster image and makes the row open playback.
                if (object.has("poster")) {
                    isrela.setVisibility(View.VISIBLE);
                }
                if ("video".equals(j.getType())) {
                    Glide.with(context).load(j.getPoster()).into(isImg);
                    isrela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Playback is handed to VideoActivity, with the part's src passed
                            // under the url extra.
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("url", j.getSrc());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String pageAudioUrl = pageAudio;
        // Text parts are joined in array order with no separator. The joined string feeds both the
        // key-point search and the displayed stem.
        String stems = "";
        for (int u = 0; u < alstem.size(); u++) {
            stems += alstem.get(u);
        }
        final TextView isStem = new TextView(context);
        LinearLayout.LayoutParams showParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams pParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-empty type_string wins; otherwise the numeric code picks a fixed label. The code
        // must not be null on that path, because a switch on a null String throws, and an unknown
        // code leaves both labels as the layout set them.
        String types = stringList.get(position).getType();//1单选 2多选 3判断
        String tpye_string = stringList.get(position).getType_string();
        if (!TextUtils.isEmpty(tpye_string)) {
            istype.setText(tpye_string);
            istext.setText(tpye_string);
        } else {
            switch (types) {
                case "6":
                    istype.setText("作文题");
                    istext.setText("作文题");
                    break;
                case "12":
                    istype.setText("论述题");
                    istext.setText("论述题");
                    break;
                case "15":
                    istype.setText("教学设计题");
                    istext.setText("教学设计题");
                    break;
                case "8":
                    istype.setText("不定项材料分析题");
                    istext.setText("不定项材料分析题");
                    break;
                case "7":
                    istype.setText("填空题");
                    istext.setText("填空题");
                    break;
                case "3":
                    istype.setText("判断题");
                    istext.setText("判断题");
                    break;
                case "4":
                    istype.setText("辨析题");
                    istext.setText("辨析题");
                    break;
                case "11":
                    istype.setText("材料分析题");
                    istext.setText("材料分析题");
                    break;
                case "2":
                    istype.setText("多选题");
                    istext.setText("多选题");
                    break;
                case "1":
                    istype.setText("单选题");
                    istext.setText("单选题");
                    break;
                case "13":
                    istype.setText("不定向选择题");
                    istext.setText("不定向选择题");
                    break;
                case "10":
                    istype.setText("名词解释");
                    istext.setText("名词解释");
                    break;
                case "5":
                    istype.setText("简答题");
                    istext.setText("简答题");
                    break;
                case "14":
                    istype.setText("公文改错题");
                    istext.setText("公文改错题");
                    break;
                case "9":
                    istype.setText("活动设计题");
                    istext.setText("活动设计题");
                    break;
            }
        }
        // 解析
        final List<String> alanalyl = new ArrayList<>();
        final List<String> listimgs = new ArrayList<>();
        String analy = list.get(position).getAnalysis();
        try {
            JSONArray jsonArray = new JSONArray(analy);
            for (int u = 0; u < jsonArray.length(); u++) {
                JSONObject object = jsonArray.getJSONObject(u);
                if (object.has("content")) {
                    TitleBeans title = JSON.parseObject(object.toString(), TitleBeans.class);
                    alanalyl.add(title.getContent());
                }
                final NotbackTitleBeans j = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                if ("img".equals(j.getType())) {
                    ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                    listimgs.add(imgBeans.getSrc());
                    ImageView im_img = new ImageView(context);
                    LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    im_img.setLayoutParams(lin);
                    if (listimgs.size() <= 1) {
                        Glide.with(context).load(listimgs.get(0)).into(im_img);
                    } else {
                        Glide.with(context).load(listimgs.get(listimgs.size() - 1)).into(im_img);
                    }
                    analyimg.addView(im_img);
                    View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    PhotoView photoView = (PhotoView) view1.findViewById(R.id.big_imgs);
                    final Dialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                    if (listimgs.size() > 0) {
                        for (int i = 0; i < listimgs.size(); i++) {
                            Glide.with(context).load(listimgs.get(i)).into(photoView);
                        }
                    }

                    im_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    });

                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                }

                // As with the stem, a poster key alone is enough to show the analysis video row.
                if (object.has("poster")) {
                    anlayslayrela.setVisibility(View.VISIBLE);
                }
                if ("video".equals(j.getType())) {
                    Glide.with(context).load(j.getPoster()).into(anlayImg);
                    anlayslayrela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("url", j.getSrc());
                            context.startActivity(intent);
                        }
                    });
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strteam = "";
        for (int u = 0; u < alanalyl.size(); u++) {
            strteam += alanalyl.get(u);
        }
        // 选项
        TextView optiona = (TextView) view.findViewById(R.id.notback_option_acontext);
        TextView optionb = (TextView) view.findViewById(R.id.notback_option_bcontext);
        TextView optionc = (TextView) view.findViewById(R.id.notback_option_ccontext);
        TextView optiond = (TextView) view.findViewById(R.id.notback_option_dcontext);
        TextView optione = (TextView) view.findViewById(R.id.notback_option_econtext);
        TextView optionf = (TextView) view.findViewById(R.id.notback_option_fcontext);
        //选项
        final CheckBox mratio_a = (CheckBox) view.findViewById(R.id.notback_item_a);
        final CheckBox mratio_b = (CheckBox) view.findViewById(R.id.notback_item_b);
        final CheckBox mratio_c = (CheckBox) view.findViewById(R.id.notback_item_c);
        final CheckBox mratio_d = (CheckBox) view.findViewById(R.id.notback_item_d);
        final CheckBox mratio_e = (CheckBox) view.findViewById(R.id.notback_item_e);
        final CheckBox mratio_f = (CheckBox) view.findViewById(R.id.notback_item_f);

        final RelativeLayout relaa = (RelativeLayout) view.findViewById(R.id.notback_option_rela);
        final RelativeLayout relab = (RelativeLayout) view.findViewById(R.id.notback_option_relb);
        final RelativeLayout relac = (RelativeLayout) view.findViewById(R.id.notback_option_relc);
        final RelativeLayout reld = (RelativeLayout) view.findViewById(R.id.notback_option_reld);
        final RelativeLayout rele = (RelativeLayout) view.findViewById(R.id.notback_option_rele);
        final RelativeLayout relf = (RelativeLayout) view.findViewById(R.id.notback_option_relf);
        final LinearLayout linea = (LinearLayout) view.findViewById(R.id.notback_option_linea);
        final LinearLayout lineb = (LinearLayout) view.findViewById(R.id.notback_option_lineb);
        final LinearLayout linec = (LinearLayout) view.findViewById(R.id.notback_option_linec);
        final LinearLayout lined = (LinearLayout) view.findViewById(R.id.notback_option_lined);
        final LinearLayout linee = (LinearLayout) view.findViewById(R.id.notback_option_linee);
        final LinearLayout linef = (LinearLayout) view.findViewById(R.id.notback_option_linef);
        NotbackBeans.OptionBean ques = list.get(position).getOption();
        // If the option object is null, the first getter throws, the empty catch swallows it, and
        // all six strings stay null, so no option is parsed and every option row is hidden.
        String a = null, b = null, c = null, d = null, e = null, f = null;
        try {

            a = ques.getA();
            b = ques.getB();
            c = ques.getC();
            d = ques.getD();
            e = ques.getE();
            f = ques.getF();
        } catch (Exception ed) {
        }
        // Each option keeps its text parts and image srcs in separate lists. Only the text list
        // decides whether the option row is shown.
        final List<String> listA = new ArrayList<>();
        final List<String> listaImg = new ArrayList<>();


        final List<String> listB = new ArrayList<>();
        final List<String> listbImg = new ArrayList<>();


        final List<String> listC = new ArrayList<>();
        final List<String> listcImg = new ArrayList<>();

        final List<String> listD = new ArrayList<>();
        final List<String> listdImg = new ArrayList<>();

        final List<String> listE = new ArrayList<>();
        final List<String> listeImg = new ArrayList<>();

        final List<String> listF = new ArrayList<>();
        final List<String> listfImg = new ArrayList<>();
        // The B to F options are parsed only when A is present. A null option string is parsed as
        // an empty array, leaving that list empty.
        if (a != null) {
            try {
                // Option A is parsed like the stem, and its images go into linea with their own
                // viewers; B to F below repeat this into lineb to linef.
                JSONArray jsonArraya = new JSONArray(a);
                for (int k = 0; k < jsonArraya.length(); k++) {
                    JSONObject objectA = jsonArraya.getJSONObject(k);
                    if (objectA.has("content")) {
                        TitleBeans title = JSON.parseObject(objectA.toString(), TitleBeans.class);
                        listA.add(title.getContent());
                    }
                    final NotbackTitleBeans j = JSON.parseObject(objectA.toString(), NotbackTitleBeans.class);
                    if ("img".equals(j.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(objectA.toString(), ImgBeans.class);
                        listaImg.add(imgBeans.getSrc());
                        ImageView im_img = new ImageView(context);
                        LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        im_img.setLayoutParams(lin);
                        if (listaImg.size() <= 1) {
                            Glide.with(context).load(listaImg.get(0)).into(im_img);
                        } else {
                            Glide.with(context).load(listaImg.get(listaImg.size() - 1)).into(im_img);
                        }
                        linea.addView(im_img);
                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = (PhotoView) view1.findViewById(R.id.big_imgs);
                        final Dialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (listaImg.size() > 0) {
                            for (int i = 0; i < listaImg.size(); i++) {
                                Glide.with(context).load(listaImg.get(i)).into(photoView);
                            }
                        }

                        im_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });

                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArraya = new JSONArray(b == null ? "[]" : b);
                for (int k = 0; k < jsonArraya.length(); k++) {
                    JSONObject objectB = jsonArraya.getJSONObject(k);
                    if (objectB.has("content")) {
                        TitleBeans title = JSON.parseObject(objectB.toString(), TitleBeans.class);
                        listB.add(title.getContent());
                    }
                    NotbackTitleBeans j = JSON.parseObject(objectB.toString(), NotbackTitleBeans.class);
                    if ("img".equals(j.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(objectB.toString(), ImgBeans.class);
                        listbImg.add(imgBeans.getSrc());
                        ImageView im_img = new ImageView(context);
                        LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        im_img.setLayoutParams(lin);
                        if (listbImg.size() <= 1) {
                            Glide.with(context).load(listbImg.get(0)).into(im_img);
                        } else {
                            Glide.with(context).load(listbImg.get(listbImg.size() - 1)).into(im_img);
                        }
                        lineb.addView(im_img);
                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = (PhotoView) view1.findViewById(R.id.big_imgs);
                        final Dialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (listbImg.size() > 0) {
                            for (int i = 0; i < listbImg.size(); i++) {
                                Glide.with(context).load(listbImg.get(i)).into(photoView);
                            }
                        }

                        im_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });

                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArraya = new JSONArray(c == null ? "[]" : c);
                for (int k = 0; k < jsonArraya.length(); k++) {
                    JSONObject objectC = jsonArraya.getJSONObject(k);
                    if (objectC.has("content")) {
                        TitleBeans title = JSON.parseObject(objectC.toString(), TitleBeans.class);
                        listC.add(title.getContent());
                    }
                    NotbackTitleBeans j = JSON.parseObject(objectC.toString(), NotbackTitleBeans.class);
                    if ("img".equals(j.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(objectC.toString(), ImgBeans.class);
                        listcImg.add(imgBeans.getSrc());
                        ImageView im_img = new ImageView(context);
                        LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        im_img.setLayoutParams(lin);
                        if (listcImg.size() <= 1) {
                            Glide.with(context).load(listcImg.get(0)).into(im_img);
                        } else {
                            Glide.with(context).load(listcImg.get(listcImg.size() - 1)).into(im_img);
                        }
                        linec.addView(im_img);
                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = (PhotoView) view1.findViewById(R.id.big_imgs);
                        final Dialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (listcImg.size() > 0) {
                            for (int i = 0; i < listcImg.size(); i++) {
                                Glide.with(context).load(listcImg.get(i)).into(photoView);
                            }
                        }

                        im_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });

                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArraya = new JSONArray(d == null ? "[]" : d);
                for (int k = 0; k < jsonArraya.length(); k++) {
                    JSONObject objectD = jsonArraya.getJSONObject(k);
                    if (objectD.has("content")) {
                        TitleBeans title = JSON.parseObject(objectD.toString(), TitleBeans.class);
                        listD.add(title.getContent());
                    }
                    NotbackTitleBeans j = JSON.parseObject(objectD.toString(), NotbackTitleBeans.class);
                    if ("img".equals(j.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(objectD.toString(), ImgBeans.class);
                        listdImg.add(imgBeans.getSrc());
                        ImageView im_img = new ImageView(context);
                        LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        im_img.setLayoutParams(lin);
                        if (listdImg.size() <= 1) {
                            Glide.with(context).load(listdImg.get(0)).into(im_img);
                        } else {
                            Glide.with(context).load(listdImg.get(listdImg.size() - 1)).into(im_img);
                        }
                        lined.addView(im_img);
                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = (PhotoView) view1.findViewById(R.id.big_imgs);
                        final Dialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (listdImg.size() > 0) {
                            for (int i = 0; i < listdImg.size(); i++) {
                                Glide.with(context).load(listdImg.get(i)).into(photoView);
                            }
                        }

                        im_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });

                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArraya = new JSONArray(e == null ? "[]" : e);
                for (int k = 0; k < jsonArraya.length(); k++) {
                    JSONObject objectE = jsonArraya.getJSONObject(k);

                    if (objectE.has("content")) {
                        TitleBeans title = JSON.parseObject(objectE.toString(), TitleBeans.class);
                        listE.add(title.getContent());
                    }
                    NotbackTitleBeans j = JSON.parseObject(objectE.toString(), NotbackTitleBeans.class);
                    if ("img".equals(j.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(objectE.toString(), ImgBeans.class);
                        listeImg.add(imgBeans.getSrc());
                        ImageView im_img = new ImageView(context);
                        LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        im_img.setLayoutParams(lin);
                        if (listeImg.size() <= 1) {
                            Glide.with(context).load(listeImg.get(0)).into(im_img);
                        } else {
                            Glide.with(context).load(listeImg.get(listeImg.size() - 1)).into(im_img);
                        }
                        linee.addView(im_img);
                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = (PhotoView) view1.findViewById(R.id.big_imgs);
                        final Dialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (listeImg.size() > 0) {
                            for (int i = 0; i < listeImg.size(); i++) {
                                Glide.with(context).load(listeImg.get(i)).into(photoView);
                            }
                        }

                        im_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });

                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }

                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArraya = new JSONArray(f == null ? "[]" : f);
                for (int k = 0; k < jsonArraya.length(); k++) {
                    JSONObject objectF = jsonArraya.getJSONObject(k);
                    if (objectF.has("content")) {
                        TitleBeans title = JSON.parseObject(objectF.toString(), TitleBeans.class);
                        listF.add(title.getContent());
                    }
                    NotbackTitleBeans j = JSON.parseObject(objectF.toString(), NotbackTitleBeans.class);
                    if ("img".equals(j.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(objectF.toString(), ImgBeans.class);
                        listfImg.add(imgBeans.getSrc());
                        ImageView im_img = new ImageView(context);
                        LinearLayout.LayoutParams lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        im_img.setLayoutParams(lin);
                        if (listfImg.size() <= 1) {
                            Glide.with(context).load(listfImg.get(0)).into(im_img);
                        } else {
                            Glide.with(context).load(listfImg.get(listfImg.size() - 1)).into(im_img);
                        }
                        linef.addView(im_img);
                        View view1 = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = (PhotoView) view1.findViewById(R.id.big_imgs);
                        final Dialog dialog = new AlertDialog.Builder(context).setView(view1).create();
                        if (listfImg.size() > 0) {
                            for (int i = 0; i < listfImg.size(); i++) {
                                Glide.with(context).load(listfImg.get(i)).into(photoView);
                            }
                        }

                        im_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });

                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // An option with images but no text part is still hidden, because only its text list is
        // checked. When A is missing, all six lists stay empty and every row is hidden.
        if (listA.size() == 0) {
            relaa.setVisibility(View.GONE);
        }
        if (listB.size() == 0) {
            relab.setVisibility(View.GONE);
        }
        if (listC.size() == 0) {
            relac.setVisibility(View.GONE);
        }
        if (listD.size() == 0) {
            reld.setVisibility(View.GONE);
        }
        if (listE.size() == 0) {
            rele.setVisibility(View.GONE);
        }
        if (listF.size() == 0) {
            relf.setVisibility(View.GONE);
        }
        // Each option's text parts are joined without separators, as with the stem.
        String optionA = "";
        for (int u = 0; u < listA.size(); u++) {
            optionA += listA.get(u);
        }
        optiona.setText(optionA);

        String optionB = "";
        for (int u = 0; u < listB.size(); u++) {
            optionB += listB.get(u);
        }
        optionb.setText(optionB);

        String optionC = "";
        for (int u = 0; u < listC.size(); u++) {
            optionC += listC.get(u);
        }
        optionc.setText(optionC);

        String optionD = "";
        for (int u = 0; u < listD.size(); u++) {
            optionD += listD.get(u);
        }
        optiond.setText(optionD);

        String optionE = "";
        for (int u = 0; u < listE.size(); u++) {
            optionE += listE.get(u);
        }
        optione.setText(optionE);

        String optionF = "";
        for (int u = 0; u < listF.size(); u++) {
            optionF += listF.get(u);
        }
        optionf.setText(optionF);

        // The favourite state is fetched from the server while the page is built. The box itself
        // triggers add or remove through collection, while pdcollection later sets a separate
        // action on the row around it.
        pdcollection(mcheckBox, position, layoutCol);
        mcheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collection(position, mcheckBox, layoutCol);

            }
        });
        // The page joins the container here. The text views added at the end of this method still
        // appear, because they are attached in the same call, before the next layout pass.
        container.addView(view);
        // Animates the play icon's image level from 1 to 4 each second and loops until cancelled.
        final ObjectAnimator animator = ObjectAnimator.ofInt(play_greenLeft, "imageLevel", 1, 4);
        // 设置动画重复次数
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // 设置插补器--匀速
        animator.setInterpolator(new LinearInterpolator());
        // 重复模式
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1000);
        animators.put(position, animator);
        animatorList.add(animator);
        // Handles three cases. A first tap on page 0 loads audio or resumes from a saved position,
        // a tap on a page that does not hold the player loads this page's audio, and a tap on the
        // page that holds it toggles pause and resume. The animator is started at once and again
        // after each obStop, because obStop cancels every animator, this one included.
        play_rela_plays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 animator.start();
                // For example, tapping page 0 first loads its audio and clears isZero; tapping
                // page 0 again then pauses it.
                if (seeknum == 0 && position == 0) {
                    if (isZero) {
                        // barMap has a value for page 0 only after a handler tick. In that case
                        // the player is started and moved to the saved millisecond position.
                        if (barMap.get(position) != null) {
                            mediaPlayer.start();
                            obStop();
                            animator.start();
                            seekbarhandler.sendEmptyMessage(1);
                            mediaPlayer.seekTo(barMap.get(position));
                        } else {
                            seekbarhandler.removeCallbacksAndMessages(null);
                            // pageAudioUrl holds the audio src parsed for this position.
                            getUrl(pageAudioUrl, position);
                            obStop();
                            animator.start();
                        }
                        isZero = false;
                    } else {
                        // A later tap on page 0 while it holds the player: if playing, pause and
                        // stop the ticks; otherwise resume and restart them.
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
                    if (seeknum != position) {
                        if (barMap.get(position) != null) {
                            // Another page's source is loaded, so this page's audio is loaded
                            // again and resumes at its saved position once prepared.
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(pageAudioUrl, position);
                            obStop();
                            animator.start();
                        } else {
                            // With no saved position, getUrl's onPrepared finds nothing in barMap,
                            // so the audio starts from the beginning.
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(pageAudioUrl, position);
                            obStop();
                            animator.start();
                        }
                    } else {
                        // The same page tapped again toggles between pause and resume, with the
                        // ticks following.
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
                // Recorded after every tap, even when getUrl failed to load, so the handler and
                // the next tap treat this page as the player's owner.
                seeknum = position;
                isZero = false;
            }
        });
        // Set on the shared player each time a page is built, so the latest page's listener
        // replaces earlier ones. It cancels every icon animation when playback ends, and stops and
        // releases the player only if it still reports playing.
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
        // The answer string holds the letters of the correct options, which are used below in
        // answer mode to check the boxes.
        String textvalue = list.get(position).getAnswer();
        final TextView isStemtitle = new TextView(context);
        final TextView isStemanalys = new TextView(context);
        TextView isStemanaly = new TextView(context);
        // Answer mode: the cover is hidden, key points are drawn red and underlined, and the
        // answer letters check the option boxes. The other mode shows the stem and analysis
        // underlined, alongside cover copies with the points masked.
        if (BackedFragment.isSee) {
            int mnum = istype.getText().length();
            linear.setVisibility(View.GONE);

            // PhoneInfo.Points returns the strings to highlight. Each one is located with indexOf
            // in the built text, so only its first occurrence is marked, and it must occur there,
            // since a -1 index makes setSpan reject the range. Example: a three-character label
            // LLL and stems 'a [bc] d' give 'LLL  a bc d', and a point 'bc' is found at 7 and
            // spans 7 to 9.
            List<String> listString =  PhoneInfo.Points(stems);
            String stemss =  stems.replace("[", "").replace("]", "");
            SpannableStringBuilder style = new SpannableStringBuilder(istype.getText().toString().trim() + "  " + stemss);
            // Colours the type label at the start. Its length is taken from the untrimmed label,
            // while the text itself uses the trimmed label.
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.col_notback_ques)), 0, mnum, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            for (int p = 0;p<listString.size();p++){
                int stringleting  = listString.get(p).length();
                int longIndex = style.toString().indexOf(listString.get(p));
                // The span only restyles its text, red and underlined; its onClick does nothing.
                style.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.bg_examresult_red));
                        ds.setUnderlineText(true);
                    }
                }, longIndex, longIndex +stringleting, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            isStem.setLayoutParams(showParams);
            isStem.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            isStem.setTextSize(14);
            isStem.setText(style);
            // Analysis points are found in the analysis text the same way, after square brackets
            // are removed.
            List<String> answerString =  PhoneInfo.Points(strteam);
            strteam =  strteam.replace("[", "").replace("]", "");
            SpannableStringBuilder underline = new SpannableStringBuilder(strteam);

            for (int p = 0;p<answerString.size();p++){
                int stringleting  = answerString.get(p).length();
                int longIndex = underline.toString().indexOf(answerString.get(p));
                underline.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(context.getResources().getColor(R.color.bg_examresult_red));
                        ds.setUnderlineText(true);
                    }
                }, longIndex, longIndex +stringleting, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            isStemanalys.setLayoutParams(pParams);
            isStemanalys.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            isStemanalys.setTextSize(14);
            isStemanalys.setText(underline);
            //多选题
            if (!TextUtils.isEmpty(textvalue)) {
                if (textvalue.contains("A")) {
                    mratio_a.setChecked(true);
                }
                if (textvalue.contains("B")) {
                    mratio_b.setChecked(true);
                }
                if (textvalue.contains("C")) {
                    mratio_c.setChecked(true);
                }
                if (textvalue.contains("D")) {
                    mratio_d.setChecked(true);
                }
                if (textvalue.contains("E")) {
                    mratio_e.setChecked(true);
                }
                if (textvalue.contains("F")) {
                    mratio_f.setChecked(true);
                }

            }
        } else {
            // Cover mode: the visible stem marks points with underlines only, while the cover copy
            // draws them white on white so they read as blanks.
            linear.setVisibility(View.VISIBLE);
            int mnum = istype.getText().length();
            List<String> listString =  PhoneInfo.Points(stems);
            String stemss =  stems.replace("[", "").replace("]", "");
            SpannableStringBuilder style = new SpannableStringBuilder(istype.getText().toString().trim() + "  " +stemss);
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.col_notback_ques)), 0, mnum, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            for (int p = 0;p<listString.size();p++){
                int stringleting  = listString.get(p).length();
                int longIndex = style.toString().indexOf(listString.get(p));
                style.setSpan(new UnderlineSpan(), longIndex, longIndex +stringleting, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            isStem.setLayoutParams(showParams);
            isStem.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            isStem.setTextSize(14);
            isStem.setText(style);

            // A fresh builder is needed so the cover copy gets its own spans instead of sharing
            // the underlined one's.
            SpannableStringBuilder styles = new SpannableStringBuilder(istype.getText().toString().trim() + "  " +stemss);
            styles.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.col_notback_ques)), 0, mnum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (int p = 0;p<listString.size();p++){
                int stringleting  = listString.get(p).length();
                int longIndex = styles.toString().indexOf(listString.get(p));
                styles.setSpan(new ForegroundColorSpan(Color.WHITE), longIndex, longIndex +stringleting, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styles.setSpan(new BackgroundColorSpan(Color.WHITE), longIndex, longIndex +stringleting,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            isStemtitle.setLayoutParams(pParams);
            isStemtitle.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            isStemtitle.setTextSize(14);
            isStemtitle.setText(styles);


            List<String> answerString =  PhoneInfo.Points(strteam);
            strteam =  strteam.replace("[", "").replace("]", "");
            SpannableStringBuilder underline = new SpannableStringBuilder(strteam);

            for (int p = 0;p<answerString.size();p++){
                int stringleting  = answerString.get(p).length();
                int longIndex = underline.toString().indexOf(answerString.get(p));
                underline.setSpan(new UnderlineSpan(), longIndex, longIndex +stringleting, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            isStemanalys.setLayoutParams(pParams);
            isStemanalys.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            isStemanalys.setTextSize(14);
            isStemanalys.setText(underline);

            // The analysis cover copy draws each point in point_analy for both text and
            // background, hiding its letters the same way.
            SpannableStringBuilder styless = new SpannableStringBuilder(strteam);
            for (int p = 0;p<answerString.size();p++){
                int stringleting  = answerString.get(p).length();
                int longIndex = styless.toString().indexOf(answerString.get(p));
                styless.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.point_analy)), longIndex, longIndex +stringleting, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styless.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.point_analy)), longIndex, longIndex +stringleting, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            isStemanaly.setLayoutParams(pParams);
            isStemanaly.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
            isStemanaly.setTextSize(14);
            isStemanaly.setText(styless);
        }
        // Final aliases let the posted runnables reach these views.
        final TextView weight = isStem;
        final LinearLayout maxlinear = mlayout;
        final LinearLayout seelinear = linear;
        final LinearLayout seelayout = anlayout;
        final LinearLayout seelanlayout = anlinear;
        //按题干高度调整布局高度
        isStem.post(new Runnable() {
            @Override
            public void run() {
                // post runs after the text view is attached and laid out, so getHeight gives its
                // measured height. Both containers get that height plus 50 pixels, fixed pixel
                // margins, and the same params object.
                int height = weight.getHeight();
                ViewGroup.MarginLayoutParams margin2 = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, height +50);
                margin2.setMargins(44,44,20,0);
                maxlinear.setPadding(4,4,4,4);
                maxlinear.setLayoutParams(margin2);
                seelinear.setPadding(4,4,4,4);
                seelinear.setLayoutParams(margin2);
            }
        });
        // The analysis containers are sized from the analysis text's height.
        isStemanalys.post(new Runnable() {
            @Override
            public void run() {
                // Same rule, height plus 50 pixels, for the analysis and its cover; no padding is
                // set here.
                int height = isStemanalys.getHeight();
                ViewGroup.MarginLayoutParams margin1 = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, height +50);
                margin1.setMargins(44,44,20,0);
                seelayout.setLayoutParams(margin1);
                seelanlayout.setLayoutParams(margin1);
            }
        });
        // isStemtitle and isStemanaly are added in both modes; in answer mode they stay empty.
        mlayout.addView(isStem);
        linear.addView(isStemtitle);
        anlayout.addView(isStemanalys);
        anlinear.addView(isStemanaly);
        return view;
    }


    /**
     * Cancels every play-icon animator this adapter has created, including those of pages already
     * destroyed, since the adapter only appends to the list.
     */
    public void obStop() {
        for (int i = 0; i < animatorList.size(); i++) {
            animatorList.get(i).cancel();
        }
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Asks the server which of the fragment's question ids are favourites, then sets this page's
     * box and the favourite row's click action. The parameters go into a TreeMap, which keeps keys
     * sorted, before signing, and the reply is applied to the views captured here whenever it
     * arrives.
     */
    private void pdcollection(final CheckBox mcollectio, final int pdid, final RelativeLayout layoutCol) {
        // Every page sends all of the fragment's question ids, comma-joined, and picks its own id
        // out of the reply.
        String id = PhoneInfo.listToString(BackedFragment.idList, ',');
        final List<String> lists = new ArrayList<>();
        TreeMap<String, String> pdpaps = new TreeMap<>();
        pdpaps.put("user_id", spUtils.getUserID());
        pdpaps.put("token", spUtils.getUserToken());
        pdpaps.put("fav_type", "8");
        pdpaps.put("question_ids", id);
        String sin = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "question_ids"}, pdpaps);
        Obtain.getFavidsByQuestionIds(spUtils.getUserID(), spUtils.getUserToken(), "8", id, sin, new NewUrlCallback() {
            @Override
            public void success(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    Object objct = object.get("data");
                    // A data object maps question ids to favourite ids. Any other data value means
                    // no favourites, so the box is cleared.
                    if (objct instanceof JSONObject) {
                        JSONObject datas = object.getJSONObject("data");
                        Iterator<String> keys = datas.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            lists.add(key);
                            // Counts this page's id among the keys seen so far. JSON keys are
                            // unique, so the count goes from 0 to 1 when its key appears and stays
                            // 1. For keys 11, 42, 57 and page id 42, the first key clears the box,
                            // the second checks it and stores data[42], and the third repeats
                            // that.
                            int num = Collections.frequency(lists, stringList.get(pdid).getId());
                            if (lists.size() != 0) {
                                if (num == 1) {
                                    mcollectio.setChecked(true);
                                    mcollectio.setText("已收藏");
                                    mcollectio.setTextColor(context.getResources().getColor(R.color.col_notback_ques));
                                    // favId is a shared field, so the last page to resolve its
                                    // state overwrites it; favIdMap keeps each page's own id.
                                    favId = datas.getString(stringList.get(pdid).getId());
                                    favIdMap.put(pdid, favId);

                                } else {
                                    mcollectio.setChecked(false);
                                }
                            }
                        }
                        // Decided from the final box state. A checked row removes the favourite
                        // found above; otherwise it calls collection, which adds or removes
                        // depending on the box. An empty data object skips the loop, leaving the
                        // layout's box state to decide.
                        if (mcollectio.isChecked()) {
                            // When the loop matched this page, favId was just set from this page's
                            // entry in the same callback, so the captured value is this page's id.
                            final String fav = favId;
                            layoutCol.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TreeMap<String, String> paps = new TreeMap<>();
                                    paps.put("user_id", spUtils.getUserID());
                                    paps.put("token", spUtils.getUserToken());
                                    paps.put("fav_id", fav);
                                    String sing = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, paps);
                                    Obtain.removeFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), fav, sing, new NewUrlCallback() {
                                        @Override
                                        public void success(String data) {
                                            // A successful removal updates only the label text and
                                            // its colour.
                                            ToastUtils.showfToast(context,"取消收藏");
                                            mcollectio.setText("收藏");
                                            mcollectio.setTextColor(context.getResources().getColor(R.color.col_notback_collection));
                                        }

                                        @Override
                                        public void error(int code, String errMsg) {

                                        }
                                    });
                                }
                            });
                        } else {
                            layoutCol.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    collection(pdid, mcollectio,layoutCol);

                                }
                            });
                        }
                    } else {
                        mcollectio.setChecked(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String errMsg) {

            }
        });

    }

    /**
     * Adds the favourite when the box is checked. When it is unchecked, the favourite found by
     * this page's lookup is removed instead, without an add. The server error callbacks do
     * nothing, which leaves the label unchanged.
     */
    private void collection(final int collPositon, final CheckBox checked, final  RelativeLayout layoutCol) {
        // The add request is signed over the user, the token, module type 8, this page's question
        // id and BackedFragment.col_id and cols_id.
        TreeMap<String, String> paps = new TreeMap<>();
        paps.put("user_id", spUtils.getUserID());
        paps.put("token", spUtils.getUserToken());
        paps.put("module_type", "8");
        paps.put("module_id", stringList.get(collPositon).getId());
        paps.put("col_id", BackedFragment.col_id);
        paps.put("cols_id", BackedFragment.cols_id);
        String sing = PhoneInfo.getSign(new String[]{"user_id", "token", "module_type", "module_id", "col_id", "cols_id"}, paps);
        NewUrlCallback callback = new NewUrlCallback() {
            @Override
            public void success(String data) {
                // The box is read again when the reply arrives, so its state at that moment
                // decides the branch.
                if (checked.isChecked()) {
                    ToastUtils.showfToast(context,"收藏成功");
                    checked.setText("已收藏");
                    checked.setTextColor(context.getResources().getColor(R.color.col_notback_ques));
                } else {
                    // favIdMap holds an id for this page only if pdcollection's lookup found the
                    // question; a favourite added through this method is not stored there.
                    final String fav = favIdMap.get(collPositon);
                    TreeMap<String, String> paps = new TreeMap<>();
                    paps.put("user_id", spUtils.getUserID());
                    paps.put("token", spUtils.getUserToken());
                    paps.put("fav_id", fav);
                    String sing = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, paps);
                    Obtain.removeFavQuestion(spUtils.getUserID(), spUtils.getUserToken(), fav, sing, new NewUrlCallback() {
                        @Override
                        public void success(String data) {
                            ToastUtils.showfToast(context,"取消收藏");
                            checked.setText("收藏");
                            checked.setTextColor(context.getResources().getColor(R.color.col_notback_collection));
                        }

                        @Override
                        public void error(int code, String errMsg) {

                        }
                    });
                }
            }

            @Override
            public void error(int code, String errMsg) {
            }
        };
        // A CheckBox toggles its state before its click listener runs, so this reads the state
        // after the tap.
        if (checked.isChecked()) {
            Obtain.addOLFav(spUtils.getUserID(), spUtils.getUserToken(), "8", stringList.get(collPositon).getId(), BackedFragment.col_id, BackedFragment.cols_id, sing, callback);
        } else {
            callback.success(null);
        }
    }

    /**
     * Handler with the creating thread's looper. Message 1 refreshes the owning page's bar and
     * labels from the shared player and queues itself again every 1000 ms until the position
     * reaches the duration; no branch handles message 2.
     */
    public Handler seekbarhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TextView startTime = (TextView) startTimeViews.get(seeknum);
                TextView totalTime = (TextView) totalTimeViews.get(seeknum);
                 seekbar = (SeekBar) seekBars.get(seeknum);
                // Progress and max are both in milliseconds. Times show minutes and seconds
                // without zero padding: 125,400 ms gives 125 s, shown as 2:5.
                if (seeknum == (Integer) seekbar.getTag()) {
                    seekbar.setProgress(mediaPlayer.getCurrentPosition());
                    seekbar.setMax(mediaPlayer.getDuration());
                    int time1 = mediaPlayer.getCurrentPosition() / 1000;
                    startTime.setText(time1 / 60 + ":" + time1 % 60);
                    int time2 = mediaPlayer.getDuration() / 1000;
                    totalTime.setText(time2 / 60 + ":" + time2 % 60);
                } else {
                    // When the stored bar belongs to another page, the bar and labels are reset
                    // and all icon animations are cancelled.
                    seekbar.setProgress(0);
                    startTime.setText("00:00");
                    totalTime.setText("00:00");
                    obStop();
                }
                // Ticks stop once the position reaches or passes the duration; otherwise the next
                // tick is queued one second later.
                if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration() || mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration()) {
                    seekbarhandler.removeCallbacksAndMessages(null);
                } else {
                    seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                }
                // Saved on each tick, so a page that loses the player resumes from its last tick,
                // up to about a second before where it stopped.
                barMap.put(seeknum, mediaPlayer.getCurrentPosition());
            }
        }
    };

    /**
     * Loads a page's audio into the shared player and plays it once ready, seeking first to that
     * page's saved position in barMap. reset returns the player to idle from any state, including
     * after stop, which setDataSource requires. prepareAsync returns at once, so playback and the
     * first tick begin in onPrepared; an IOException from setDataSource is printed and leaves
     * nothing playing.
     */
    public void getUrl(String url, final int pos) {
        mediaPlayer.stop();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Integer saved = barMap.get(pos);
                    if (saved != null) {
                        mediaPlayer.seekTo(saved);
                    }
                    mediaPlayer.start();
                    seekbarhandler.sendEmptyMessage(1);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses rather than stops, so the loaded source and position remain, and a later tap on the
     * owning page resumes through the toggle path. Icon animations are cancelled even when nothing
     * is playing.
     */
    public void stop() {

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            seekbarhandler.removeCallbacksAndMessages(null);
        }
        obStop();
    }
    /**
     * Stops and releases the shared player only while it is playing; a paused or idle player is
     * kept in the field as it is. After a release the field is null and any pending ticks are
     * removed.
     */
    public void ondest() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            seekbarhandler.removeCallbacksAndMessages(null);
        }
    }
}
