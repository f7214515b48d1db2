/*
 * Shows a user's favourited knowledge-point questions as swipeable cards, fetched page by page
 * from the server and bound one card at a time. initView finds the views and initData reads the
 * intent extras, sets up the ViewPager and starts backed(). Each response is parsed into the
 * parallel lists list and stringList, with one inflated page per entry while the total stays
 * within count. changeData(index) fills that page with its stem, analysis, options A to F, images,
 * audio, video and favourite state, and points the shared fields (textView, textView1, analyTv,
 * coverTv, finalStr, answer, the checkboxes) at it. Pressing back_rela calls showAnswer and
 * releasing calls goneAnswer, and both read those fields, so they act on the page bound last. One
 * static MediaPlayer and one static Handler serve every page, with maps keyed by page index
 * holding each page's seek bar, time labels, saved offset and play animator.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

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
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackTitleBeans;
import com.lx.lanxiang_android.athmodules.courselive.view.LoadingImageView;
import com.lx.lanxiang_android.athmodules.home.adapter.NoReciteAdapter;
import com.lx.lanxiang_android.athmodules.home.beans.CollectionItemBeans;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athmodules.mine.beans.CollPointBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.LoopTransformer;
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
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for one favourites list, given by the list_id extra. Many fields are static, so they
 * outlive an instance, and initData resets only isZero, seeknum and barMap.
 */
public class CollPointActivity extends BaseActivity implements View.OnClickListener {

    public static String TAG = "CollPointActivity";
    public ViewPager back_viewpager;
    private RelativeLayout back_rela;
    private static RelativeLayout null_recite;

    /**
     * Index of the page selected last. The first response from backed() binds this page, which is
     * page 0 at the start.
     */
    public int posit=0;
    public static String id;
    public static boolean isSee;
    public static String url;
    public static String col_id;
    public static String cols_id;
    public static String moudle_id;
    public static String courseId;
    /**
     * Favourites list id from the list_id extra. backed() sends it with each page request and
     * includes it in the signature.
     */
    private String list_id;



    /**
     * Raw favourite records, in the same order as list, so index i in both refers to the same
     * card. They supply the id, source module id and type used by the favourite calls.
     */
    public List<CollPointBeans> stringList;

    private RelativeLayout coll_point_back;


    /**
     * Ids of every fetched card with no duplicates. pdcollection joins them with commas as
     * source_ids. The field is static and initData does not clear it.
     */
    public static List<String> idList=new ArrayList<>();

    private TextView coll_point_title;
    private RelativeLayout forget_recite;
    /**
     * Stem text of the bound page with each bracket turned into a space. goneAnswer builds both
     * stem views from it.
     */
    private String replace;
    /**
     * Type label of the bound page. Its trimmed text starts every stem string, and its length sets
     * how far the colored prefix runs.
     */
    private static TextView notback_ques_type;
    private TextView textView1;

    /**
     * Option checkboxes A to F of the page bound last. showAnswer checks those whose letter
     * appears in answer.
     */
    private static CheckBox notback_item_a;
    private static CheckBox notback_item_b;
    private static CheckBox notback_item_c;
    private static CheckBox notback_item_d;
    private static CheckBox notback_item_e;
    private static CheckBox notback_item_f;


    /**
     * Layout params shared by the four text views that goneAnswer and showAnswer fill: wrap width
     * and FILL_PARENT height. They are replaced on each changeData.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Front stem view, created new on each changeData and placed into cardNumber.
     */
    private TextView textView;
    /**
     * Stem container of the bound page. The posted runnables in changeData set its margins after
     * layout.
     */
    private LinearLayout cardNumber;
    private LinearLayout notback_cover_linear;
    public SPUtils spUtils;
    /**
     * Marked terms of the bound stem, from PhoneInfo.newPoints2. goneAnswer underlines each one
     * where it is found.
     */
    private List<String> points;

    /**
     * Questions parsed from each favourite's content JSON. Its size is compared with count to
     * decide whether more pages may be fetched.
     */
    public List<NotbackBeans> list;
    public NoReciteAdapter adapter;

    /**
     * Page views handed to NoReciteAdapter. backed() adds a view only while list.size() is at most
     * count.
     */
    private ArrayList<View> myViews;
    /**
     * Raw JSON strings from the data object of the latest response. onPageSelected clears it
     * before each later fetch, so backed() parses only new entries.
     */
    private List<String> value = new ArrayList<>();
    private Context context=this;
    private DialogUtils dialogUtils;
    /**
     * Page number sent to getFavKpoints. It starts at 0 and goes up by one each time the last
     * loaded card is selected.
     */
    private int page = 0;
    /**
     * Total number of favourites, taken from the count extra as a string. It is parsed with
     * Integer.parseInt wherever it is used, so text that is not a number throws
     * NumberFormatException.
     */
    private String count = "0";
    /**
     * Seek bar, start-time label and total-time label of each bound page, keyed by page index. The
     * handler looks them up by seeknum.
     */
    private static HashMap<Integer, View> seekMap = new HashMap<Integer, View>();
    private static HashMap<Integer, View> timekMap = new HashMap<Integer, View>();
    private static HashMap<Integer, View> totalkMap = new HashMap<Integer, View>();
    /**
     * Last playback position in milliseconds for each page, written by the handler on every tick.
     * A later tap on that page's play control resumes from here instead of starting over.
     */
    private static HashMap<Integer, Integer> barMap = new HashMap<Integer, Integer>();
    /**
     * Play-icon animator for each page index. animaList also keeps every animator ever created, so
     * obStop can cancel all of them, including those of pages bound earlier.
     */
    private static HashMap<Integer, ObjectAnimator> animaMap=new HashMap<>();
    private static List<ObjectAnimator> animaList=new ArrayList<>();
    /**
     * True until the first tap on any play control after initData. This separates the first tap on
     * page 0 from a repeat tap on page 0, because seeknum is also 0 in both cases.
     */
    private static boolean isZero=true;
    private static boolean isbo=true;
    /**
     * One player for all pages. getUrl resets it for each new source, and onDestroy releases it
     * and replaces it with a fresh instance for the next activity.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Front analysis view and cover analysis view of the bound page, new on each changeData.
     */
    private static TextView analyTv;
    private static TextView coverTv;
    /**
     * Joined stem text and joined analysis text of the bound page, kept so showAnswer and
     * goneAnswer can rebuild their spans on each touch.
     */
    private static String finalStr;
    private static int length;
    private static String answer;
    /**
     * Stays false until the last loaded card is selected for the first time. After that, backed()
     * no longer binds posit itself, because onPageSelected has already bound the page.
     */
    private boolean load;
    private static String finalAnalyStr;//解析
    /**
     * Index of the page whose play control was tapped last. The handler updates only that page's
     * views.
     */
    private static int seeknum;
    private static int num;
    /**
     * Main-thread handler that drives the progress display. Message 1 refreshes the tapped page's
     * bar and labels, saves the position and, while playback has not reached the end, schedules
     * itself again 1000 ms later.
     */
    public static Handler seekbarhandler = new Handler() {
        public void handleMessage(Message mes) {
            super.handleMessage(mes);
            switch (mes.what) {
                case 1:
                    TextView startime = (TextView) timekMap.get(seeknum);
                    TextView total = (TextView) totalkMap.get(seeknum);

                    seekBar = (SeekBar) seekMap.get(seeknum);  //初始化
                    // changeData tagged each bar with its own page index, which is the same key
                    // used in seekMap.
                    if (seeknum == ((int) seekBar.getTag())) {  //配置进度条
                        // Progress and max are both in milliseconds straight from the player, so
                        // the bar fills in proportion to playback.
                        seekBar.setProgress(mediaPlayer.getCurrentPosition());
                        seekBar.setMax(mediaPlayer.getDuration());

                        // Minutes and seconds are shown unpadded. For example, 125,400 ms gives
                        // 125 s, shown as "2:5", and a 61,000 ms duration shows as "1:1".
                        int currentPos = mediaPlayer.getCurrentPosition() / 1000;// 播放位置
                        startime.setText(currentPos / 60 + ":" + currentPos % 60);
                        int duration = mediaPlayer.getDuration() / 1000;// 总时长
                        total.setText(duration / 60 + ":" + duration % 60);
                    } else {
                        seekBar.setProgress(0);
                        startime.setText("00:00");
                        total.setText("00:00");
                        obStop();
                    }
                    // At or past the end, every pending message is removed and polling stops.
                    // Otherwise the next tick is queued one second later.
                    if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration()) {
                        seekbarhandler.removeCallbacksAndMessages(null);
                    } else if (mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration()) {
                        seekbarhandler.removeCallbacksAndMessages(null);
                    } else {
                        seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    // Saved under seeknum so that a later tap on this page can seek back to the
                    // same spot.
                    barMap.put(seeknum, mediaPlayer.getCurrentPosition()); //保存进度

                    break;
            }
        }
    };
    /**
     * Bar last looked up by the handler.
     */
    private static SeekBar seekBar;
    /**
     * Source of the most recent audio segment met by any changeData call. The play handler passes
     * it to getUrl, so it belongs to whichever page was bound last.
     */
    private static String audioUrl;
    /**
     * Favourite id last found by pdcollection for a checked page. It is shared through getAdvId
     * and setAdvId.
     */
    private static String adv_id = null;
    /**
     * Favourite id of each page index found by pdcollection. collection reads it when removing a
     * favourite.
     */
    private HashMap<Integer, String> advIds = new HashMap<>();

    /**
     * Fetches one page of favourites and appends it to list, stringList, myViews and idList. The
     * first response then binds the current page. The request is signed over user_id, token and
     * list_id. The page number is sent but not signed.
     */
    private void backed() {
        Map<String, String> params1 = new TreeMap<>();
        params1.put("user_id", spUtils.getUserID());
        params1.put("token", spUtils.getUserToken());
        params1.put("list_id", list_id);
        String[] strings = {"user_id", "token", "list_id"};
        String sign = PhoneInfo.getSign(strings, params1);
        Obtain.getFavKpoints(spUtils.getUserID(),spUtils.getUserToken(), list_id,sign, String.valueOf(page), new NewUrlCallback() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // For any other status the lists stay as they were. The loading dialog below
                    // is still dismissed.
                    if (object.getString("status").equals("0")) {
                        JSONObject data = object.getJSONObject("data");
                        // Each value in data is itself a JSON string for one favourite. The keys
                        // are used only to walk the object.
                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key=keys.next();
                            value.add(data.getString(key));
                        }
                        // On the first call value is empty before this response, and later calls
                        // run after onPageSelected has cleared it, so each entry is handled once.
                        for (int i = 0; i < value.size(); i++) {
                            CollPointBeans collPointBeans = JSON.parseObject(value.get(i), CollPointBeans.class);
                            String content = collPointBeans.getContent();
                            // The favourite's content field holds the question JSON, which is
                            // parsed a second time into NotbackBeans.
                            NotbackBeans notbackBeans = JSON.parseObject(content, NotbackBeans.class);
                            list.add(notbackBeans);
                            stringList.add(collPointBeans);
                            View view = View.inflate(CollPointActivity.this, R.layout.fragment_recite_master_question, null);
                            // Entries past count still go into list and stringList but get no
                            // page. For example, with count "12" a 13th entry is stored but never
                            // shown.
                            if (list.size()<=Integer.parseInt(count)){
                                myViews.add(view);
                            }
                        }
                        // Scans every record, not just the new ones. The contains check keeps
                        // idList free of duplicates.
                        for (int i=0;i<stringList.size();i++){
                            if (!idList.contains(stringList.get(i).getId())){
                                idList.add(stringList.get(i).getId());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // Only the first response binds a page here. Later responses come after
                        // onPageSelected, which has already bound the selected page.
                        if (!load) {
                            changeData(posit);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This also closes the dialog that onPageSelected shows before a follow-up fetch.
                if (dialogUtils!=null){
                    dialogUtils.dismiss();
                }
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    /**
     * Fills the page at positon from list and stringList. It parses stem, analysis and options
     * into text, images, audio and video, wires the favourite box and play control, and then calls
     * goneAnswer to draw the front state. positon must be below myViews.size(), which is at most
     * list.size(), or get throws IndexOutOfBoundsException.
     */
    private void changeData(int positon) {

        // Binding is the last step of a fetch, so any loading dialog still open is closed here.
        if (dialogUtils != null) {
            dialogUtils.dismiss();
        }
        // Nothing has been loaded yet, so there is no page to fill.
        if (myViews.size()==0){
            return;
        }
        View view = myViews.get(positon);
        RelativeLayout view_relative = (RelativeLayout) view.findViewById(R.id.back_rela);
        cardNumber = (LinearLayout) view.findViewById(R.id.notback_item_linear);
        notback_cover_linear = (LinearLayout) view.findViewById(R.id.notback_cover_linear);
        LinearLayout notback_analy_linear = (LinearLayout) view.findViewById(R.id.notback_analy_linear);
        LinearLayout notback_analy_cover = (LinearLayout) view.findViewById(R.id.notback_analy_cover);
        TextView items = (TextView) view.findViewById(R.id.notback_item_analy);
        TextView cover = (TextView) view.findViewById(R.id.notback_cover_analy);
        ImageView notback_item_img = (ImageView) view.findViewById(R.id.notback_item_img);
        LinearLayout notback_img_linear = (LinearLayout) view.findViewById(R.id.notback_img_linear);
        LinearLayout notback_analy_img = (LinearLayout) view.findViewById(R.id.notback_analy_img);
        RelativeLayout notback_item_rela = (RelativeLayout) view.findViewById(R.id.notback_item_rela);
        RelativeLayout notback_analy_rela = (RelativeLayout) view.findViewById(R.id.notback_analy_rela);
        RelativeLayout notback_analys_rela = (RelativeLayout) view.findViewById(R.id.notback_analys_rela);
        ImageView notback_analy_video = (ImageView) view.findViewById(R.id.notback_analy_video);
        RelativeLayout back_skip_rl = (RelativeLayout) view.findViewById(R.id.back_skip_rl);
        //是否收藏
        CheckBox notback_collection = (CheckBox) view.findViewById(R.id.notback_collection);
        //收藏布局
        RelativeLayout notback_collections = (RelativeLayout) view.findViewById(R.id.notback_item_collections);


        notback_ques_type = (TextView) view.findViewById(R.id.notback_ques_type);
        TextView notback_item_type = (TextView) view.findViewById(R.id.notback_item_type);

        TextView notback_item_jiexi = (TextView) view.findViewById(R.id.jiexi);
        RelativeLayout answer_home_item_audio = (RelativeLayout) view.findViewById(R.id.answer_home_item_audio);
        SeekBar answer_home_item_seekbar = (SeekBar) view.findViewById(R.id.answer_home_item_seekbar);
        LoadingImageView answer_home_item_play = (LoadingImageView) view.findViewById(R.id.answer_home_item_play);
        RelativeLayout answer_home_item_left = (RelativeLayout) view.findViewById(R.id.answer_home_item_left);
        TextView answer_home_item_total = (TextView) view.findViewById(R.id.answer_home_item_total);
        TextView answer_home_item_startime = (TextView) view.findViewById(R.id.answer_home_item_startime);
        // These entries let the handler find this page's bar and labels by index. The tag lets it
        // check that the bar belongs to seeknum.
        seekMap.put(positon, answer_home_item_seekbar);
        timekMap.put(positon, answer_home_item_startime);
        totalkMap.put(positon, answer_home_item_total);
        answer_home_item_seekbar.setTag(positon);
        NotbackBeans notbackBeans = list.get(positon);
        String title = notbackBeans.getTitle();
        List<String> titleList = new ArrayList<>();
        List<String> list_itemimg = new ArrayList<>();
        try {
            // The title is a JSON array of segments. Segments with content are joined into the
            // stem text. The type field decides img, audio or video handling. A segment without
            // type matches none of them.
            JSONArray jsonArray = new JSONArray(title);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("content")) {
                    TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                    String content = titleBeans.getContent();
                    titleList.add(content);
                }
                // Every segment is also read as NotbackTitleBeans, whether or not it has content,
                // to get its type, src and poster.
                NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                String type = notbackTitleBeans.getType();
                if ("img".equals(type)) {
                    ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                    String src = imgBeans.getSrc();
                    list_itemimg.add(src);
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(layoutParams);
                    // Both branches load the newest src, since with one entry index 0 is also the
                    // last one.
                    if (list_itemimg.size() > 1) {
                        Glide.with(context).load(list_itemimg.get(list_itemimg.size() - 1)).into(imageView);
                    } else {
                        Glide.with(context).load(list_itemimg.get(0)).into(imageView);
                    }
                    // The container is cleared before each add, so after the loop only the last
                    // img segment's thumbnail remains.
                    notback_img_linear.removeAllViews();
                    notback_img_linear.addView(imageView);
                    LayoutInflater factory = LayoutInflater.from(context);//提示框
                    final View v = factory.inflate(R.layout.big_img, null);
                    PhotoView big_imgs = v.findViewById(R.id.big_imgs);
                    // Each image gets its own full-screen dialog. Tapping the thumbnail opens it
                    // and tapping the big image closes it.
                    final Dialog dlg = (new AlertDialog.Builder(context).setView(v).create());

                    // Every collected src is loaded in turn into the same PhotoView. Each Glide
                    // load into one target replaces the request before it, so the last src is the
                    // one that shows.
                    if (list_itemimg.size() > 0) {
                        for (int j = 0; j < list_itemimg.size(); j++) {
                            Glide.with(context).load(list_itemimg.get(j)).into(big_imgs);
                        }
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.show();

                            // The window's background and size are set after show(), on the window
                            // that show() has just displayed. This makes the image fill the screen
                            // on black.
                            dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT);
                        }
                    });
                    big_imgs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });
                }
                // Audio shows this page's player row and stores its src in the static audioUrl
                // that the play handler reads.
                if ("audio".equals(type)) {
                    audioUrl = notbackTitleBeans.getSrc();
                    answer_home_item_audio.setVisibility(View.VISIBLE);
                }
                // Any segment with a poster key reveals the video block, whatever its type.
                if (jsonObject.has("poster")) {
                    notback_item_rela.setVisibility(View.VISIBLE);
                }
                // Only a video segment loads its poster and makes the block open VideoActivity,
                // passing its src under the "url" extra.
                if ("video".equals(type)) {
                    Glide.with(context).load(notbackTitleBeans.getPoster()).into(notback_item_img); //加载图片
                    notback_item_rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
        // Content pieces are joined in segment order with no separator.
        String titles = "";
        for (int i = 0; i < titleList.size(); i++) {
            titles += titleList.get(i);
        }
        textView = new TextView(context);
        // FILL_PARENT is the older name of MATCH_PARENT.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        String type = stringList.get(positon).getType();
        String type_string = stringList.get(positon).getType_string();

        //解析
        String analysis = list.get(positon).getAnalysis();
        List<String> analysisList = new ArrayList<>();
        List<String> list_itemimgs = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            // An empty or null analysis hides both the analysis label and the analysis video
            // block. Otherwise the analysis is parsed in the same segment format as the stem.
            if (TextUtils.isEmpty(analysis)){
                notback_item_jiexi.setVisibility(View.GONE);
                notback_analy_rela.setVisibility(View.GONE);
            }else{
                JSONArray jsonArray1 = new JSONArray(analysis);
                for (int j = 0; j < jsonArray1.length(); j++) {
                    jsonObject = jsonArray1.getJSONObject(j);
                    if (jsonObject.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String content = titleBeans.getContent();
                        analysisList.add(content);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_itemimgs.add(src);
                        ImageView imageViews = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageViews.setLayoutParams(layoutParams);
                        if (list_itemimgs.size() > 1) {
                            Glide.with(context).load(list_itemimgs.get(list_itemimgs.size() - 1)).into(imageViews);
                        } else {
                            Glide.with(context).load(list_itemimgs.get(0)).into(imageViews);
                        }
                        // As in the stem, only the last analysis image's thumbnail stays in
                        // notback_analy_img.
                        notback_analy_img.removeAllViews();
                        notback_analy_img.addView(imageViews);
                        LayoutInflater factory1 = LayoutInflater.from(context);//提示框
                        final View view_img = factory1.inflate(R.layout.big_img, null);
                        PhotoView big_imgs = view_img.findViewById(R.id.big_imgs);
                        final Dialog dlg = (new AlertDialog.Builder(context).setView(view_img).create());

                        if (list_itemimgs.size() > 0) {
                            for (int k = 0; k < list_itemimgs.size(); k++) {
                                Glide.with(context).load(list_itemimgs.get(k)).into(big_imgs);
                            }
                        }
                        imageViews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.show();

                                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        big_imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                        });
                    }
                    // A poster reveals the analysis video block, and a video segment makes it open
                    // VideoActivity with its src.
                    if (jsonObject.has("poster")) {
                        notback_analys_rela.setVisibility(View.VISIBLE);
                    }
                    if ("video".equals(notbackTitleBeans.getType())) {
                        Glide.with(context).load(notbackTitleBeans.getPoster()).into(notback_analy_video); //加载图片
                        notback_analys_rela.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, VideoActivity.class);
                                intent.putExtra("url", notbackTitleBeans.getSrc());
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Joined analysis text, which goneAnswer and showAnswer later mark up through
        // finalAnalyStr.
        String analysis2 = "";
        for (int ii = 0; ii < analysisList.size(); ii++) {
            analysis2 += analysisList.get(ii);
        }

        //选项
        List<String> listA = new ArrayList<>();
        List<String> listB = new ArrayList<>();
        List<String> listC = new ArrayList<>();
        List<String> listD = new ArrayList<>();
        List<String> listE = new ArrayList<>();
        List<String> listF = new ArrayList<>();

        TextView notback_option_acontext = (TextView) view.findViewById(R.id.notback_option_acontext);
        TextView notback_option_bcontext = (TextView) view.findViewById(R.id.notback_option_bcontext);
        TextView notback_option_ccontext = (TextView) view.findViewById(R.id.notback_option_ccontext);
        TextView notback_option_dcontext = (TextView) view.findViewById(R.id.notback_option_dcontext);
        TextView notback_option_econtext = (TextView) view.findViewById(R.id.notback_option_econtext);
        TextView notback_option_fcontext = (TextView) view.findViewById(R.id.notback_option_fcontext);

        notback_item_a = (CheckBox) view.findViewById(R.id.notback_item_a);
        notback_item_b = (CheckBox) view.findViewById(R.id.notback_item_b);
        notback_item_c = (CheckBox) view.findViewById(R.id.notback_item_c);
        notback_item_d = (CheckBox) view.findViewById(R.id.notback_item_d);
        notback_item_e = (CheckBox) view.findViewById(R.id.notback_item_e);
        notback_item_f = (CheckBox) view.findViewById(R.id.notback_item_f);

        RelativeLayout notback_option_rela = (RelativeLayout) view.findViewById(R.id.notback_option_rela);
        RelativeLayout notback_option_relb = (RelativeLayout) view.findViewById(R.id.notback_option_relb);
        RelativeLayout notback_option_relc = (RelativeLayout) view.findViewById(R.id.notback_option_relc);
        RelativeLayout notback_option_reld = (RelativeLayout) view.findViewById(R.id.notback_option_reld);
        RelativeLayout notback_option_rele = (RelativeLayout) view.findViewById(R.id.notback_option_rele);
        RelativeLayout notback_option_relf = (RelativeLayout) view.findViewById(R.id.notback_option_relf);

        LinearLayout notback_option_linea = (LinearLayout) view.findViewById(R.id.notback_option_linea);
        LinearLayout notback_option_lineb = (LinearLayout) view.findViewById(R.id.notback_option_lineb);
        LinearLayout notback_option_linec = (LinearLayout) view.findViewById(R.id.notback_option_linec);
        LinearLayout notback_option_lined = (LinearLayout) view.findViewById(R.id.notback_option_lined);
        LinearLayout notback_option_linee = (LinearLayout) view.findViewById(R.id.notback_option_linee);
        LinearLayout notback_option_linef = (LinearLayout) view.findViewById(R.id.notback_option_linef);

        // Each option letter holds a JSON array string in the same segment format as the stem.
        NotbackBeans.OptionBean option = notbackBeans.getOption();
        String a = null;
        String b = null;
        String c= null;
        String d= null;
        String e= null;
        String f= null;
        // Any exception leaves the remaining letters null. For example, if option is null, the
        // first getter fails, all six stay null and every option row is hidden below.
        try {
            a = option.getA();
            b = option.getB();
            c = option.getC();
            d= option.getD();
            e= option.getE();
            f= option.getF();
        } catch (Exception e1) {
        }

        List<String> list_itemimgas = new ArrayList<>();
        List<String> list_itemimgbs = new ArrayList<>();
        List<String> list_itemimgcs = new ArrayList<>();
        List<String> list_itemimgds = new ArrayList<>();
        List<String> list_itemimges = new ArrayList<>();
        List<String> list_itemimgfs = new ArrayList<>();

        // Options B to F are parsed only inside this block, so a null A leaves all six content
        // lists empty.
        if (a != null) {
            try {
                JSONArray jsonArrayA = new JSONArray(a);
                for (int i = 0; i < jsonArrayA.length(); i++) {
                    JSONObject jsonObjectA = jsonArrayA.getJSONObject(i);
                    if (jsonObjectA.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObjectA.toString(), TitleBeans.class);
                        String content = titleBeans.getContent();
                        listA.add(content);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObjectA.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        String jsonObjectAs = jsonObjectA.toString();
                        ImgBeans imgBeans = JSON.parseObject(jsonObjectAs, ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_itemimgas.add(src);
                        ImageView imageViews = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageViews.setLayoutParams(layoutParams);
                        if (list_itemimgas.size() > 1) {
                            Glide.with(context).load(list_itemimgas.get(list_itemimgas.size() - 1)).into(imageViews);
                        } else {
                            Glide.with(context).load(list_itemimgas.get(0)).into(imageViews);
                        }
                        // Only the last image of option A remains in its row, the same as for the
                        // stem images.
                        notback_option_linea.removeAllViews();
                        notback_option_linea.addView(imageViews);
                        LayoutInflater factory1 = LayoutInflater.from(context);//提示框
                        final View v = factory1.inflate(R.layout.big_img, null);
                        PhotoView big_imgs = v.findViewById(R.id.big_imgs);
                        final Dialog dlg = (new AlertDialog.Builder(context).setView(v).create());

                        if (list_itemimgas.size() > 0) {
                            for (int j = 0; j < list_itemimgas.size(); j++) {
                                Glide.with(context).load(list_itemimgas.get(j)).into(big_imgs);
                            }
                        }
                        imageViews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.show();

                                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        big_imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                // A missing B is read as an empty array, so it adds no content and its row is
                // hidden below. C to F are handled the same way.
                JSONArray jsonArrayB = new JSONArray(b == null ? "[]" : b);
                for (int i = 0; i < jsonArrayB.length(); i++) {
                    JSONObject jsonObjectB = jsonArrayB.getJSONObject(i);
                    if (jsonObjectB.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObjectB.toString(), TitleBeans.class);
                        String content = titleBeans.getContent();
                        listB.add(content);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObjectB.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        String jsonObjectAs = jsonObjectB.toString();
                        ImgBeans imgBeans = JSON.parseObject(jsonObjectAs, ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_itemimgbs.add(src);
                        ImageView imageViews = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageViews.setLayoutParams(layoutParams);
                        if (list_itemimgbs.size() > 1) {
                            Glide.with(context).load(list_itemimgbs.get(list_itemimgbs.size() - 1)).into(imageViews);
                        } else {
                            Glide.with(context).load(list_itemimgbs.get(0)).into(imageViews);
                        }
                        notback_option_lineb.removeAllViews();
                        notback_option_lineb.addView(imageViews);
                        LayoutInflater factory1 = LayoutInflater.from(context);//提示框
                        final View v = factory1.inflate(R.layout.big_img, null);
                        PhotoView big_imgs = v.findViewById(R.id.big_imgs);
                        final Dialog dlg = (new AlertDialog.Builder(context).setView(v).create());

                        if (list_itemimgbs.size() > 0) {
                            for (int j = 0; j < list_itemimgbs.size(); j++) {
                                Glide.with(context).load(list_itemimgbs.get(j)).into(big_imgs);
                            }
                        }
                        imageViews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.show();

                                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        big_imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArrayC = new JSONArray(c == null ? "[]" : c);
                for (int i = 0; i < jsonArrayC.length(); i++) {
                    JSONObject jsonObjectC = jsonArrayC.getJSONObject(i);
                    if (jsonObjectC.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObjectC.toString(), TitleBeans.class);
                        String content = titleBeans.getContent();
                        listC.add(content);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObjectC.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        String jsonObjectAs = jsonObjectC.toString();
                        ImgBeans imgBeans = JSON.parseObject(jsonObjectAs, ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_itemimgcs.add(src);
                        ImageView imageViews = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageViews.setLayoutParams(layoutParams);
                        if (list_itemimgcs.size() > 1) {
                            Glide.with(context).load(list_itemimgcs.get(list_itemimgcs.size() - 1)).into(imageViews);
                        } else {
                            Glide.with(context).load(list_itemimgcs.get(0)).into(imageViews);
                        }
                        notback_option_linec.removeAllViews();
                        notback_option_linec.addView(imageViews);
                        LayoutInflater factory1 = LayoutInflater.from(context);//提示框
                        final View v = factory1.inflate(R.layout.big_img, null);
                        PhotoView big_imgs = v.findViewById(R.id.big_imgs);
                        final Dialog dlg = (new AlertDialog.Builder(context).setView(v).create());

                        if (list_itemimgcs.size() > 0) {
                            for (int j = 0; j < list_itemimgcs.size(); j++) {
                                Glide.with(context).load(list_itemimgcs.get(j)).into(big_imgs);
                            }
                        }
                        imageViews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.show();

                                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        big_imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArrayD = new JSONArray(d == null ? "[]" : d);
                for (int i = 0; i < jsonArrayD.length(); i++) {
                    JSONObject jsonObjectD = jsonArrayD.getJSONObject(i);
                    if (jsonObjectD.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObjectD.toString(), TitleBeans.class);
                        String content = titleBeans.getContent();
                        listD.add(content);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObjectD.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        String jsonObjectAs = jsonObjectD.toString();
                        ImgBeans imgBeans = JSON.parseObject(jsonObjectAs, ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_itemimgds.add(src);
                        ImageView imageViews = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageViews.setLayoutParams(layoutParams);
                        if (list_itemimgds.size() > 1) {
                            Glide.with(context).load(list_itemimgds.get(list_itemimgds.size() - 1)).into(imageViews);
                        } else {
                            Glide.with(context).load(list_itemimgds.get(0)).into(imageViews);
                        }
                        notback_option_lined.removeAllViews();
                        notback_option_lined.addView(imageViews);
                        LayoutInflater factory1 = LayoutInflater.from(context);//提示框
                        final View v = factory1.inflate(R.layout.big_img, null);
                        PhotoView big_imgs = v.findViewById(R.id.big_imgs);
                        final Dialog dlg = (new AlertDialog.Builder(context).setView(v).create());

                        if (list_itemimgds.size() > 0) {
                            for (int j = 0; j < list_itemimgds.size(); j++) {
                                Glide.with(context).load(list_itemimgds.get(j)).into(big_imgs);
                            }
                        }
                        imageViews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.show();

                                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        big_imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArrayE = new JSONArray(e == null ? "[]" : e);
                for (int i = 0; i < jsonArrayE.length(); i++) {
                    JSONObject jsonObjectE = jsonArrayE.getJSONObject(i);
                    if (jsonObjectE.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObjectE.toString(), TitleBeans.class);
                        String content = titleBeans.getContent();
                        listE.add(content);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObjectE.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        String jsonObjectAs = jsonObjectE.toString();
                        ImgBeans imgBeans = JSON.parseObject(jsonObjectAs, ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_itemimges.add(src);
                        ImageView imageViews = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageViews.setLayoutParams(layoutParams);
                        if (list_itemimges.size() > 1) {
                            Glide.with(context).load(list_itemimges.get(list_itemimges.size() - 1)).into(imageViews);
                        } else {
                            Glide.with(context).load(list_itemimges.get(0)).into(imageViews);
                        }
                        notback_option_linee.removeAllViews();
                        notback_option_linee.addView(imageViews);
                        LayoutInflater factory1 = LayoutInflater.from(context);//提示框
                        final View v = factory1.inflate(R.layout.big_img, null);
                        PhotoView big_imgs = v.findViewById(R.id.big_imgs);
                        final Dialog dlg = (new AlertDialog.Builder(context).setView(v).create());

                        if (list_itemimges.size() > 0) {
                            for (int j = 0; j < list_itemimges.size(); j++) {
                                Glide.with(context).load(list_itemimges.get(j)).into(big_imgs);
                            }
                        }
                        imageViews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.show();

                                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        big_imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            try {
                JSONArray jsonArrayF = new JSONArray(f == null ? "[]" : f);
                for (int i = 0; i < jsonArrayF.length(); i++) {
                    JSONObject jsonObjectF = jsonArrayF.getJSONObject(i);
                    if (jsonObjectF.has("content")) {
                        TitleBeans titleBeans = JSON.parseObject(jsonObjectF.toString(), TitleBeans.class);
                        String content = titleBeans.getContent();
                        listF.add(content);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(jsonObjectF.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        String jsonObjectAs = jsonObjectF.toString();
                        ImgBeans imgBeans = JSON.parseObject(jsonObjectAs, ImgBeans.class);
                        String src = imgBeans.getSrc();
                        list_itemimgfs.add(src);
                        ImageView imageViews = new ImageView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageViews.setLayoutParams(layoutParams);
                        if (list_itemimgfs.size() > 1) {
                            Glide.with(context).load(list_itemimgfs.get(list_itemimgfs.size() - 1)).into(imageViews);
                        } else {
                            Glide.with(context).load(list_itemimgfs.get(0)).into(imageViews);
                        }
                        notback_option_linef.removeAllViews();
                        notback_option_linef.addView(imageViews);
                        LayoutInflater factory1 = LayoutInflater.from(context);//提示框
                        final View v = factory1.inflate(R.layout.big_img, null);
                        PhotoView big_imgs = v.findViewById(R.id.big_imgs);
                        final Dialog dlg = (new AlertDialog.Builder(context).setView(v).create());

                        if (list_itemimgfs.size() > 0) {
                            for (int j = 0; j < list_itemimgfs.size(); j++) {
                                Glide.with(context).load(list_itemimgfs.get(j)).into(big_imgs);
                            }
                        }
                        imageViews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.show();

                                dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                                        WindowManager.LayoutParams.MATCH_PARENT);
                            }
                        });
                        big_imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dlg.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        // A row is hidden when its letter has no content segments, even if the letter had an image
        // segment.
        if (listA.size() == 0) {
            notback_option_rela.setVisibility(View.GONE);
        }
        if (listB.size() == 0) {
            notback_option_relb.setVisibility(View.GONE);
        }
        if (listC.size() == 0) {
            notback_option_relc.setVisibility(View.GONE);
        }
        if (listD.size() == 0) {
            notback_option_reld.setVisibility(View.GONE);
        }
        if (listE.size() == 0) {
            notback_option_rele.setVisibility(View.GONE);
        }
        if (listF.size() == 0) {
            notback_option_relf.setVisibility(View.GONE);
        }

        // Each option's content pieces are joined without separators and set as that row's text.
        String a1 = "";
        for (int i = 0; i < listA.size(); i++) {
            a1 += listA.get(i);
        }
        notback_option_acontext.setText(a1);

        String b1 = "";
        for (int i = 0; i < listB.size(); i++) {
            b1 += listB.get(i);
        }
        notback_option_bcontext.setText(b1);

        String c1 = "";
        for (int i = 0; i < listC.size(); i++) {
            c1 += listC.get(i);
        }
        notback_option_ccontext.setText(c1);

        String d1 = "";
        for (int i = 0; i < listD.size(); i++) {
            d1 += listD.get(i);
        }
        notback_option_dcontext.setText(d1);

        String e1 = "";
        for (int i = 0; i < listE.size(); i++) {
            e1 += listE.get(i);
        }
        notback_option_econtext.setText(e1);

        String f1 = "";
        for (int i = 0; i < listF.size(); i++) {
            f1 += listF.get(i);
        }
        notback_option_fcontext.setText(f1);

        // Starts an asynchronous lookup that sets the checkbox and the row's click action when the
        // reply arrives.
        pdcollection(notback_collection,positon,notback_collections);
        // A tap has already toggled the box, so collection receives the new checked state.
        notback_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collection(positon,notback_collection,notback_collections);
            }
        });


        // Cycles the play icon's image level from 1 to 4 once per second, forever. Each changeData
        // call adds another animator to animaList, even for a page bound before.
        ObjectAnimator animator = ObjectAnimator.ofInt(answer_home_item_play, "imageLevel",1,4);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);//设置为可重复播放
        animator.setDuration(1000);//数值越大，动画持续时间越长，转动的越慢
        animaMap.put(positon,animator);
        animaList.add(animator);
        // Play control taps fall into three cases: the very first tap on page 0, a tap on a page
        // other than seeknum, and a repeat tap on the same page.
        answer_home_item_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animator.start();
                // A first tap on page 0 while seeknum is still 0 cannot be told apart from a
                // same-page tap by index. isZero marks that no page has been tapped yet.
                if (seeknum == 0 && positon == 0) { //第一个的时候初始化
                    if (isZero == true) {
                        // No saved offset means the audio loads from the start. getUrl starts
                        // playback once the player is prepared.
                        if (barMap.get(positon) == null) {
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(audioUrl, positon);
                            // obStop cancels every page's animator, and this page's animator is
                            // then restarted, so only this icon keeps moving.
                            obStop();
                            animator.start();
                        } else { //停止时有缓存的处理
                            // A saved offset from an earlier instance's run is resumed: the player
                            // starts, polling restarts and the player seeks to the stored
                            // millisecond position.
                            mediaPlayer.start();
                            obStop();
                            animator.start();
                            seekbarhandler.sendEmptyMessage(1);
                            mediaPlayer.seekTo(barMap.get(positon)); //改变进度条
                        }
                        isZero = false;
                    } else {
                        // On a repeat tap, playing audio is paused and polling stops. Otherwise
                        // playback resumes from the current position and polling restarts.
                        if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                            seekbarhandler.removeCallbacksAndMessages(null);
                            obStop();
                            mediaPlayer.pause();
                        } else {
                            isbo=false;
                            obStop();
                            animator.start();
                            mediaPlayer.start();
                            seekbarhandler.sendEmptyMessage(1);
                        }

                    }
                } else if (seeknum != positon) {
                    // The first tap on this page loads its audio fresh, as on page 0.
                    if (barMap.get(positon) == null) {
                        seekbarhandler.removeCallbacksAndMessages(null);
                        getUrl(audioUrl,positon);
                        obStop();
                        animator.start();
                    } else {
                        // The player holds the previous page's source, so this page's audio is
                        // reloaded and moved to its stored offset once prepared.
                        seekbarhandler.removeCallbacksAndMessages(null);
                        getUrl(audioUrl,positon);
                        int offset = barMap.get(positon);
                        // This replaces the prepared listener that getUrl just set. prepareAsync
                        // reports back later on the main thread, so this seek-and-start listener
                        // is the one that runs.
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
                    }
                } else {
                    // A repeat tap on the current page toggles pause and resume the same way as on
                    // page 0.
                    if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                        obStop();
                        seekbarhandler.removeCallbacksAndMessages(null);
                        mediaPlayer.pause();
                    } else {
                        isbo=false;
                        obStop();
                        animator.start();
                        mediaPlayer.start();
                        seekbarhandler.sendEmptyMessage(1);

                    }
                }
                // From now on the handler updates this page's views, and later taps compare
                // against this index.
                seeknum = positon;
                isZero = false;
            }
        });
        // Set on the shared player each time a page is bound, replacing the previous listener.
        // Completion stops all play-icon animations. The inner block runs only if the player still
        // reports playing.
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

        // These fields now point to this page's answer and to new text views, replacing the ones
        // from the page bound before.
        answer = list.get(positon).getAnswer();
        textView1 = new TextView(context);
        analyTv = new TextView(context);
        coverTv = new TextView(context);

        // Number of characters in the type label that goneAnswer and showAnswer color at the start
        // of the stem.
        length = notback_ques_type.getText().length();
        finalStr = titles;
        finalAnalyStr = analysis2;

        points = PhoneInfo.newPoints2(titles);
        // Each bracket becomes one space, so the text keeps its length. For example, "a[b]c"
        // becomes "a b c".
        replace = finalStr.replace("[", " ")
                .replace("]", " ");
        // goneAnswer reads textView, textView1, analyTv, coverTv, points, replace and
        // finalAnalyStr, so it must run after all of them are set above.
        goneAnswer();

        // Posted so the margins are applied after the new stem view has been laid out. Both stem
        // containers get margins of 44, 40, 20 and 0 with 4-pixel padding.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int getHeight = textView.getHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(44, 40, 20, 0);
                cardNumber.setPadding(4, 4, 4, 4);
                cardNumber.setLayoutParams(layoutParams);
                notback_cover_linear .setPadding(4, 4, 4, 4);
                notback_cover_linear.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(44, 44, 20, 0);
                notback_item_type.setLayoutParams(layoutParams1);

            }
        });
        // Applies the same margins and padding once the cover stem view is laid out, whichever
        // post runs first.
        textView1.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(44, 40, 20, 0);
                cardNumber.setPadding(4, 4, 4, 4);
                cardNumber.setLayoutParams(layoutParams);
                notback_cover_linear .setPadding(4, 4, 4, 4);
                notback_cover_linear.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(44, 44, 20, 0);
                notback_item_type.setLayoutParams(layoutParams1);
            }
        });
        //解析覆盖层的高度取题干的高度
        analyTv.post(new Runnable() {
            @Override
            public void run() {
                int viewsHeight = textView.getHeight();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(44, 44, 20, 0);
                notback_analy_linear.setLayoutParams(layoutParams);
                // The analysis cover takes its height from the stem view as measured when this
                // runnable runs.
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, viewsHeight);
                layoutParams1.setMargins(44, 44, 20, 0);
                notback_analy_cover.setLayoutParams(layoutParams1);
            }
        });

        // Each container is emptied first, so binding a page again replaces the earlier text views
        // instead of stacking new ones under them.
        cardNumber.removeAllViews();
        cardNumber.addView(textView);
        notback_cover_linear .removeAllViews();
        notback_cover_linear .addView(textView1);
        notback_analy_linear.removeAllViews();
        notback_analy_linear.addView(analyTv);
        notback_analy_cover .removeAllViews();
        notback_analy_cover .addView(coverTv);


    }

    /**
     * Sends the add-favourite request signed over five fields when the checkbox is checked, and
     * then shows a toast. When it is unchecked, the favourite found by this page's lookup is
     * removed, without an add.
     */
    private void collection(int positon, CheckBox notback_collection, RelativeLayout notback_collections) {
        Map<String, String> params1 = new TreeMap<>();
        params1.put("user_id", spUtils.getUserID());
        params1.put("token", spUtils.getUserToken());
        params1.put("module_type", Constants.RECITETYPE);
        params1.put("module_id", stringList.get(positon).getId());
        // outline_id is the card's source module id. The TreeMap keys and the names array together
        // define what PhoneInfo.getSign signs.
        params1.put("outline_id", stringList.get(positon).getSource_module_id());
        String[] strings = {"user_id", "token", "module_type", "module_id", "outline_id"};
        String sign = PhoneInfo.getSign(strings, params1);
        // One callback serves both paths. When checked it only shows the success toast. When
        // unchecked it sends the removal request.
        NewUrlCallback callback = new NewUrlCallback() {
            @Override
            public void success(String s) {
                if (notback_collection.isChecked()) {
                    ToastUtils.showfToast(APP.getInstance(), "收藏成功");
                } else {
                    // The favourite id found by this page's own pdcollection lookup. It is null if
                    // none has been stored for this page.
                    String adv_id = advIds.get(positon);
                    Map<String, String> params1 = new TreeMap<>();
                    params1.put("user_id", spUtils.getUserID());
                    params1.put("token", spUtils.getUserToken());
                    params1.put("fav_id", adv_id);
                    String[] strings = {"user_id", "token", "fav_id"};
                    String sign = PhoneInfo.getSign(strings, params1);
                    Obtain.removeFavKpoint(spUtils.getUserID(), spUtils.getUserToken(), adv_id,sign,new NewUrlCallback() {
                        @Override
                        public void success(String s) {
                                ToastUtils.showfToast(context, "取消收藏");
                                notback_collection.setTextColor(context.getResources().getColor(R.color.col_notback_collection));

                        }

                        @Override
                        public void error(int code, String msg) {

                        }
                    });
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        };
        // Only a checked box sends the add request. An unchecked box calls the callback directly
        // with null, which goes straight to removal.
        if (notback_collection.isChecked()) {
            Obtain.addDrillFav(spUtils.getUserID(), spUtils.getUserToken(), Constants.RECITETYPE, stringList.get(positon).getId(),stringList.get(positon).getSource_module_id(),sign, callback);
        } else {
            callback.success(null);
        }
    }

    /**
     * Loads url into the shared player and starts it asynchronously. reset puts the player back in
     * its idle state so setDataSource is allowed. The prepared listener starts playback and the
     * one-second progress polling. If setDataSource throws IOException, it is printed and
     * prepareAsync is never reached.
     */
    public static void getUrl(String url,int num) {
        mediaPlayer.stop();
        try {
            mediaPlayer.reset(); //不然会报错
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();  //准备好后在回调中播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    seekbarhandler.sendEmptyMessage(1); //每1000ms更新进度条
                }
            });

        } catch (IOException f) {
            f.printStackTrace();
        }
    }
    /**
     * Draws the front state of the bound page: the stem with underlined terms, the cover stem with
     * terms in white, the analysis with underlined terms in the point color, and the cover
     * analysis. It also shows the stem cover again.
     */
    private void goneAnswer() {
        notback_cover_linear .setVisibility(View.VISIBLE);//显示背面覆盖
        // The text is the trimmed type label, two spaces, and then the stem. For example, the
        // label "单选" and the stem "x[y]" give "单选  x y ", with the first length characters
        // colored.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder((notback_ques_type.getText().toString().trim() + "  " + replace));
        ForegroundColorSpan graySpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.lanxiang));
        stringBuilder.setSpan(graySpan2, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < points.size(); i++) {
            int pointsLength = points.get(i).length();
            // indexOf finds the first occurrence, so a term that appears twice is marked only at
            // its first place. Each term has to occur in the built text for setSpan to accept the
            // range.
            int start = stringBuilder.toString().indexOf(points.get(i));
            UnderlineSpan underlineSpan = new UnderlineSpan(); //下划线

            stringBuilder.setSpan(underlineSpan, start, start + pointsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(R.color.bg_white4));
        textView.setTextSize(16f);//正面题目
        textView.setLineSpacing(0, 1.2f);
        textView.setText(stringBuilder);
        //背面
        SpannableStringBuilder stringBuilder1 =
                new SpannableStringBuilder((notback_ques_type.getText().toString().trim() + "  " + replace));
        ForegroundColorSpan graySpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.lanxiang));
        stringBuilder1.setSpan(graySpan1, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < points.size(); i++) {
            int pointsLength = points.get(i).length();
            int start = stringBuilder1.toString().indexOf(points.get(i));
            ForegroundColorSpan graySpan3 = new ForegroundColorSpan(context.getResources().getColor(R.color.white));
            stringBuilder1.setSpan(graySpan3, start, start + pointsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView1.setLayoutParams(params);
        textView1.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        textView1.setTextSize(16f);//背面题目
        textView1.setLineSpacing(0, 1.2f);
        textView1.setText(stringBuilder1);

        //正面解析
        List<String> stringList = PhoneInfo.Points(finalAnalyStr);
        String replace = finalAnalyStr.replace("[", " ")
                .replace("]", " ");
        SpannableStringBuilder stringBuilder_problem = new SpannableStringBuilder(replace);
        for (int i = 0; i < stringList.size(); i++) {
            int pointsLength = stringList.get(i).length();
            int start = stringBuilder_problem.toString().indexOf(stringList.get(i));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            stringBuilder_problem.setSpan(underlineSpan, start, start + pointsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan red = new ForegroundColorSpan(context.getResources().getColor(R.color.point_test));//不同的颜色
            stringBuilder_problem.setSpan(red, start, start + pointsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        analyTv.setLayoutParams(params);
        analyTv.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        analyTv.setTextSize(16f);//正面解析
        analyTv.setText(stringBuilder_problem);
        //背面解析
        SpannableStringBuilder stringBuilders = new SpannableStringBuilder(replace);
        for (int i = 0; i < stringList.size(); i++) {
            int pointsLength = stringList.get(i).length();
            int start = stringBuilders.toString().indexOf(stringList.get(i));
            ForegroundColorSpan red = new ForegroundColorSpan(context.getResources().getColor(R.color.bg_white2));//不同的颜色
            stringBuilders.setSpan(red, start, start + pointsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        coverTv.setLayoutParams(params);
        coverTv.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        coverTv.setTextSize(16f);//背面解析
        coverTv.setText(stringBuilders);
    }
    /**
     * Cancels every animator ever added, on every page, so no play icon keeps spinning.
     */
    public static void obStop() {
        for (int i = 0; i < animaList.size(); i++) {
            animaList.get(i).cancel();  //点击取消
        }
    }
    /**
     * Stops and releases the shared player, then clears it to null, but only while it is playing.
     * Pending progress messages are removed in the same case.
     */
    public static void ondest(){
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            seekbarhandler.removeCallbacksAndMessages(null);
        }
    }
    //查询当前题目的收藏状态，ids用逗号隔开
    private void pdcollection(CheckBox notback_collection, int positon,RelativeLayout rela) {
       // Every id fetched so far is sent, not only this page's id, and the reply is searched for
       // this page's id.
       String ids= PhoneInfo.listToString(idList,',');
        List<String> adids = new ArrayList<>();
        Map<String, String> params1 = new TreeMap<>();
        params1.put("user_id", spUtils.getUserID());
        params1.put("token", spUtils.getUserToken());
        params1.put("fav_type", Constants.RECITETYPE);
        params1.put("source_ids",ids );
        String[] strings = {"user_id", "token", "fav_type","source_ids"};
        String sign = PhoneInfo.getSign(strings, params1);
        Obtain.getFavidsBySourceids(spUtils.getUserID(),spUtils.getUserToken(),Constants.RECITETYPE,ids,sign,"0",new NewUrlCallback() {
            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject1 = new JSONObject(s);
                    Object data = jsonObject1.get("data");
                    // The reply maps source ids to favourite ids. Any data value that is not an
                    // object, such as an empty array, leaves the box unchecked.
                    if (data instanceof JSONObject) {
                        JSONObject object = jsonObject1.getJSONObject("data");
                        Iterator<String> keys = object.keys();
                        while (keys.hasNext()) {
                            String key=keys.next();
                            adids.add(key);
                            // Counts how often this page's id appears among the keys seen so far.
                            // For example, with keys "7" then "9" and page id "9", the box is
                            // unchecked after "7" and checked after "9", and the favourite id is
                            // read from object["9"].
                            int frequency = Collections.frequency(adids, stringList.get(positon).getId());
                            if (adids.size()!=0){
                                if (frequency==1){
                                    notback_collection.setChecked(true);
                                    String adv_id = object.getString(stringList.get(positon).getId());
                                    // The id is kept both in the static adv_id and under this
                                    // page's index for collection.
                                    setAdvId(adv_id);
                                    advIds.put(positon, adv_id);
                                }else{
                                    notback_collection.setChecked(false);
                                }
                            }
                        }
                        if (notback_collection.isChecked()){
                            // Read right after the loop in the same callback, so it is the value
                            // this response just stored.
                            String adv_id = getAdvId();
                            // On a favourited card, tapping the row removes the favourite with the
                            // id captured above and recolors the checkbox text.
                            rela.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消收藏
                                    Map<String, String> params1 = new TreeMap<>();
                                    params1.put("user_id", spUtils.getUserID());
                                    params1.put("token", spUtils.getUserToken());
                                    params1.put("fav_id", adv_id);
                                    String[] strings = {"user_id", "token", "fav_id"};
                                    String sign = PhoneInfo.getSign(strings, params1);
                                    Obtain.removeFavKpoint(spUtils.getUserID(), spUtils.getUserToken(), adv_id,sign,new NewUrlCallback() {
                                        @Override
                                        public void success(String s) {
                                            ToastUtils.showfToast(context, "取消收藏");
                                            notback_collection.setTextColor(context.getResources().getColor(R.color.col_notback_collection));
                                        }

                                        @Override
                                        public void error(int code, String msg) {

                                        }
                                    });
                                }
                            });
                        }else{
                            // On a card that is not favourited, tapping the row checks the box
                            // first, so collection takes its add path.
                            rela.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    notback_collection.setChecked(true);
                                    collection(positon,notback_collection,rela);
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
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Draws the revealed state while back_rela is pressed. It hides the stem cover, shows stem and
     * analysis terms as red underlined clickable spans with empty onClick handlers, and checks the
     * answer's option boxes.
     */
    private void showAnswer() {
        notback_cover_linear .setVisibility(View.GONE);//隐藏背面覆盖
        // The terms and text are rebuilt from finalStr on each press, so the output matches
        // goneAnswer's stem text character for character.
        List<String> stringList = PhoneInfo.newPoints2(finalStr);
        String replace = finalStr.replace("[", " ")
                .replace("]", " ");
        SpannableStringBuilder stringBuilder_problem = new SpannableStringBuilder(
                (notback_ques_type.getText().toString().trim() + "  " + replace));
        ForegroundColorSpan bluespan = new ForegroundColorSpan(context.getResources().getColor(R.color.lanxiang));
        stringBuilder_problem.setSpan(bluespan, 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < stringList.size(); i++) {
            int pointsLength = stringList.get(i).length();
            int start = stringBuilder_problem.toString().indexOf(stringList.get(i));
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.back_red)); //设置文字颜色
                    ds.setUnderlineText(true); //设置下划线
                }

                @Override
                public void onClick(View widget) {

                }
            };
            stringBuilder_problem.setSpan(clickable, start, start + pointsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        textView.setTextSize(16f);
        textView.setLineSpacing(0, 1.2f);
        textView.setText(stringBuilder_problem);


        //解析
        List<String> stringListanaly = PhoneInfo.newPoints2(finalAnalyStr);
        // Here the analysis brackets are removed, not turned into spaces, so this text is shorter
        // than the one goneAnswer shows. For example, "a[b]c" becomes "abc".
        String replace2 = finalAnalyStr.replace("[", "")
                .replace("]", "");
        SpannableStringBuilder stringBuilder_problem2 = new SpannableStringBuilder((replace2));
        for (int i = 0; i < stringListanaly.size(); i++) {

            int pointsLength = stringListanaly.get(i).length();
            int start = stringBuilder_problem2.toString().indexOf(stringListanaly.get(i));
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.bg_delete_red));//设置文字颜色
                    ds.setUnderlineText(true); //设置下划线
                }

                @Override
                public void onClick(View widget) {

                }
            };
            stringBuilder_problem2.setSpan(clickable, start, start + pointsLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        analyTv.setLayoutParams(params);
        analyTv.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        analyTv.setTextSize(16f);
        analyTv.setText(stringBuilder_problem2);

        // Each letter found in answer checks its box. For example, "AC" checks A and C. A null or
        // empty answer checks none.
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
    }
    @Override
    public int getViewId() {
        // Layout that BaseActivity inflates for this screen.
        return R.layout.activity_coll_point;
    }

    @Override
    public void initData() {
        // Sets up the paging state from the intent and starts the first fetch. It reads list_id,
        // cols_id, the title JSON and count. A missing or non-numeric count makes Integer.parseInt
        // throw.
        spUtils = new SPUtils(this);
        // The player state is static, so the first-tap flag, the tapped index and the saved
        // offsets are reset for this new instance.
        isZero = true;
        seeknum = 0;
        barMap.clear();
        Intent intent = getIntent();
        list_id=intent.getStringExtra("list_id");
        cols_id=intent.getStringExtra("cols_id");
        String title = intent.getStringExtra("title");
        count=intent.getStringExtra("count");
        // The title extra is JSON, and only its title field is shown in the header.
        CollectionItemBeans collectionItemBeans = JSON.parseObject(title, CollectionItemBeans.class);
        coll_point_title.setText(collectionItemBeans.getTitle());
        int intCount = Integer.parseInt(count);
        // The count only sets the starting capacity. The lists still start empty.
        list = new ArrayList<>(intCount);
        myViews = new ArrayList<>(intCount);
        stringList=new ArrayList<>();
        adapter = new NoReciteAdapter(myViews);
        back_viewpager.setAdapter(adapter);
        back_viewpager.setPageTransformer(false, new LoopTransformer());
        // Keeps two pages on each side of the current one attached, so their views stay alive
        // while the user swipes nearby.
        back_viewpager.setOffscreenPageLimit(2);
        backed();
    }

    @Override
    public void initListener() {
        // Wires the back button, the press-and-hold reveal, and page-change binding and loading.
        coll_point_back.setOnClickListener(this);
        // Pressing shows the answer and releasing hides it again. Returning true keeps the
        // ACTION_UP events coming to this listener.
        back_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showAnswer();
                        break;
                    case MotionEvent.ACTION_UP:
                        goneAnswer();
                        break;
                }
                return true;
            }
        });

        //上一页/下一页滑动监听
        back_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面选择
            //position 当前选中的
            @Override
            public void onPageSelected(int position) {
                int pos=back_viewpager.getCurrentItem();
                posit=pos;
                // Reaching the last loaded card binds it, moves to the next page, and fetches more
                // while list.size() is at most count. For example, with count 20 and 10 cards
                // loaded, selecting index 9 asks for page 1.
                if ((back_viewpager.getCurrentItem()+1)==list.size()) {
                    changeData(pos);
                    page++;
                    load=true;
                    // Cleared so the next response holds only new entries.
                    value.clear();
                    if (list.size()<=Integer.parseInt(count)){
                        dialogUtils = new DialogUtils(context, R.style.CustomDialog);
                        dialogUtils.show();
                        backed();
                    }
                } else {
                    // Cards at or past count have no page of their own, so they are skipped.
                    if (pos<Integer.parseInt(count)){
                        changeData(pos);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void initView() {
        // initData uses coll_point_title and back_viewpager, so these lookups must come first.
        back_viewpager = (ViewPager) findViewById(R.id.back_viewpager);
        back_rela = (RelativeLayout) findViewById(R.id.back_rela);
        coll_point_back = (RelativeLayout) findViewById(R.id.coll_point_back);
        coll_point_title = (TextView) findViewById(R.id.coll_point_title);

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Stops polling and animations and clears the per-page view maps, since they are static
        // and would otherwise keep this instance's views. barMap is cleared in initData instead.
        seekbarhandler.removeCallbacksAndMessages(null);
        obStop();
        animaList.clear();
        animaMap.clear();
        seekMap.clear();
        timekMap.clear();
        totalkMap.clear();
        mediaPlayer.release();
        // The player is static, so it is replaced with a fresh instance that the next activity's
        // getUrl can reset and reuse.
        mediaPlayer = new MediaPlayer();
        super.onDestroy();
    }

    /**
     * Returns the favourite id that pdcollection stored last.
     */
    public static String getAdvId() {
        return adv_id;
    }
    /**
     * Stores the favourite id in the static adv_id and returns the same string.
     */
    public static String setAdvId(String str) {

        adv_id=str;
        return str;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coll_point_back:
                // Returns result code 1 with an empty intent to the caller and closes the screen.
                setResult(1,new Intent());
                finish();
                break;

        }
    }
}
