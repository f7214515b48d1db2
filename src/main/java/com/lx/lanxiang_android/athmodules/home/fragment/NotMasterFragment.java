/*
 * Presents a drill as swipeable question cards. It fetches a list of ids for the drill, downloads
 * the drill's items from the url given to setParams, drops every item whose id occurs exactly once
 * in that list, and inflates one page per remaining item into a ViewPager. Each selected page is
 * filled by changeData, which turns the JSON block lists of question, analysis and options into
 * text, image, audio and video views, and then masks or reveals the key points through goneAnswer
 * and showAnswer. All pages share one static MediaPlayer, with a static Handler refreshing the
 * seek bar once a second and position-keyed maps holding each page's widgets and resume offsets.
 * backed and point read the id and url stored by setParams, so setParams must run before initData
 * starts the chain backed, then point, then changeData.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotBackItemBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackTitleBeans;
import com.lx.lanxiang_android.athmodules.courselive.view.LoadingImageView;
import com.lx.lanxiang_android.athmodules.home.activity.ReciteActivity;
import com.lx.lanxiang_android.athmodules.home.adapter.NoReciteAdapter;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athmodules.mine.activity.VideoActivity;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.wxtotal.WXShare;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.LoopTransformer;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.Screenshot;
import com.lx.lanxiang_android.athtools.utils.ShowPopUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.beans.ImgBeans;
import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the share, next-question and done buttons through onClick. Most state is
 * static, so a second instance shares the lists, maps, player and text fields with the first.
 */
public class NotMasterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Drill id from setParams. It is sent by backed, by the done report and by the share call.
     */
    public static String id;
    /**
     * Item beans, indexed by page position and kept parallel to list: point adds to both lists in
     * the same step, so index n in each describes the same item.
     */
    public static List<NotBackItemBeans> stringList;
    private static String TAG = "NotbackFragment";
    /**
     * Set from getContext() in initData and used by the network callbacks and all dynamically
     * created views, so it is null until initData runs.
     */
    private static Context context;
    /**
     * Parsed content of each kept item (title, analysis, options, answer), parallel to stringList.
     */
    private static List<NotbackBeans> list;
    private static int length;
    /**
     * One inflated page per kept item. The adapter is built over this same list, so point clearing
     * and refilling it changes what the ViewPager shows.
     */
    private static ArrayList<View> myViews = new ArrayList<>();
    /**
     * Position to seek bar, filled in changeData. The handler looks up the entry for seeknum, so a
     * page's bar is only refreshed after that page has been filled.
     */
    private static HashMap<Integer, View> seekMap = new HashMap<>();
    private static HashMap<Integer, View> timekMap = new HashMap<>();
    private static HashMap<Integer, View> totalkMap = new HashMap<>();
    /**
     * Favourite id used by collection's removal branch. It starts null, is set only through
     * setFavId and is cleared by onFavRemoved.
     */
    private static String adv_id= null;
    /**
     * Rebound to the question-type label of the page most recently filled; its trimmed text
     * prefixes the question in showAnswer and goneAnswer.
     */
    private static TextView notback_ques_type;
    /**
     * Position to last known playback offset in milliseconds. The handler writes it on every tick,
     * and the play button reads it to resume a page where it stopped.
     */
    private static HashMap<Integer, Integer> barMap = new HashMap<>();
    private static HashMap<Integer, ObjectAnimator> animaMap = new HashMap<>();
    /**
     * Every play-icon animator created since the last onDestroy; changeData adds one per call, so
     * revisiting a page adds another entry.
     */
    private static List<ObjectAnimator> animaList = new ArrayList<>();
    /**
     * Single player shared by all pages and instances. getUrl resets it for each new source, and
     * onDestroy replaces it with a new instance.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();
    private static boolean isbo = true;
    // Refreshes the current page's seek bar and time labels while audio plays
    public static Handler seekbarhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; the message 2 posted by the completion listener reaches
            // no branch and does nothing.
            if (msg.what == 1) {
                TextView startime = (TextView) timekMap.get(seeknum);
                TextView total = (TextView) totalkMap.get(seeknum);
                seekBar = (SeekBar) seekMap.get(seeknum);
                // changeData tags each bar with the position it is stored under, so this compares
                // the page that owns the player with the bar found for it; a mismatch resets that
                // bar's labels and cancels the animations.
                if (seeknum == (Integer) seekBar.getTag()) {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition());
                    seekBar.setMax(mediaPlayer.getDuration());
                    // Whole seconds split into minutes and seconds, e.g. 75300 ms gives current 75
                    // and the label "1:15".
                    int current = mediaPlayer.getCurrentPosition() / 1000;
                    startime.setText(current / 60 + ":" + current % 60);
                    int duration = mediaPlayer.getDuration() / 1000;
                    total.setText(duration / 60 + ":" + duration % 60);
                } else {
                    seekBar.setProgress(0);
                    startime.setText("00:00");
                    total.setText("00:00");
                    obStop();
                }
                // Ticks are rescheduled every 1000 ms only while the position is below the
                // duration; once it reaches the end, the queue is emptied and the loop stops until
                // something sends message 1 again.
                if (mediaPlayer.getCurrentPosition() != mediaPlayer.getDuration()
                        && mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                    NotMasterFragment.seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    NotMasterFragment.seekbarhandler.removeCallbacksAndMessages(null);
                }
                // Saving the offset on every tick lets a later tap resume this page; e.g. if the
                // last tick read 42000, the resume path seeks to 42 s.
                barMap.put(seeknum, mediaPlayer.getCurrentPosition());
            }
        }
    };
    /**
     * True until the first play tap on page 0; it decides whether page 0 starts or resumes its
     * audio or toggles pause, and onDestroy sets it back to true.
     */
    private static boolean isZero = true;
    /**
     * Page whose audio the player currently holds. It starts at 0 and is updated at the end of
     * every play tap.
     */
    private static int seeknum;
    /**
     * Audio src of the page filled most recently by changeData. It is read when a play button is
     * tapped, and keeps its old value when a page has no audio block.
     */
    private static String audioUrl;
    /**
     * Joined question text of the page filled last, copied in at the end of changeData and read by
     * showAnswer and goneAnswer.
     */
    private static String finalStr;
    /**
     * Joined analysis text of the page filled last, set alongside finalStr.
     */
    private static String finalAnalyStr;
    /**
     * Outline id from setParams, sent with the add-favourite request.
     */
    private static String outline_id;
    /**
     * Address that point fetches the drill items from, set in setParams.
     */
    private static String url;
    private static ArrayList<Fragment> fragments;
    /**
     * Question text of the current page. changeData recreates it on each call, and showAnswer and
     * goneAnswer restyle it.
     */
    private TextView textView;
    private static TextView jiexi;
    /**
     * Cover copy of the question text, placed in notback_cover_linear and shown only while the
     * answer is hidden.
     */
    private TextView textView1;
    /**
     * Analysis text for the current page, recreated by changeData.
     */
    private static TextView analyTv;
    /**
     * Cover copy of the analysis text. Only goneAnswer sets its text.
     */
    private static TextView coverTv;
    private static SeekBar seekBar;
    /**
     * Layout params created in changeData and applied by showAnswer and goneAnswer to the four
     * text views, so those methods need changeData to have run first.
     */
    private LinearLayout.LayoutParams params;
    private static RelativeLayout jump;
    private static RelativeLayout share_rl;
    /**
     * Ids of the items point kept. pdcollection joins them into the source_ids of the favourites
     * query.
     */
    public ArrayList<String> idList = new ArrayList<>();
    public ViewPager notback_viewpager;
    private PopupWindow popupWindow;
    private TextView notback_skip;
    private RelativeLayout notback_rela;
    private LinearLayout cardNumber;
    private LinearLayout notback_cover_linear;
    private TextView notback_remember;
    public static boolean isSee = true;
    private TextView share;
    private RelativeLayout change_next_parent;
    private RelativeLayout remeber_parent;
    private LinearLayout weiXFriend;
    private LinearLayout friendster;
    private ScrollView recite_sv;
    /**
     * Ids returned by the server in backed. It is cleared at the start of each backed call and
     * used by point to filter items.
     */
    private List<String> idsList = new ArrayList<>();
    /**
     * Adapter over the shared myViews list.
     */
    private NoReciteAdapter adapter;
    private SPUtils spUtils;
    private LinearLayout qqFriend;
    private LinearLayout sina;
    private LinearLayout qqZone;
    /**
     * Index of the current page. It is set on page selection and after a finish report, and point
     * restores the pager to it after each reload.
     */
    private int posit = 0;
    /**
     * 收藏
     *
     * @param i
     * @param checkBox
     * @param collectionsRela
     */
    private void collection(int i, CheckBox checkBox, RelativeLayout collectionsRela) {
        // The add-favourite request is sent whatever the box state; the success callback then
        // checks the box, confirming the add when checked and sending a removal request when
        // unchecked.
        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("module_type", Constants.RECITETYPE);
        treeMap.put("module_id", stringList.get(i).getId());
        treeMap.put("outline_id", outline_id);
        // The sign is built from the same values that are sent, keyed by parameter name, with the
        // names listed so getSign knows which entries to include.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "module_type", "module_id", "outline_id"}, treeMap);
        Obtain.addDrillFav(spUtils.getUserID(), spUtils.getUserToken(), Constants.RECITETYPE, stringList.get(i).getId(), outline_id, sign, new NewUrlCallback() {
            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                // A checked box means the user just favourited the item, so the box is recoloured
                // and pdcollection queries the server to switch it into its locked favourited
                // state.
                if (checkBox.isChecked()) {
                    ToastUtils.showfToast(context, "收藏成功");
                    checkBox.setTextColor(context.getResources().getColor(R.color.col_notback_ques));
                    pdcollection(checkBox, i, collectionsRela);
                } else {
                    // The removal uses the static favourite id, which only setFavId sets; until it
                    // has been set, the value is null.
                    String adv_id = NotMasterFragment.adv_id;

                    TreeMap treeMap = new TreeMap();
                    treeMap.put("user_id", spUtils.getUserID());
                    treeMap.put("token", spUtils.getUserToken());
                    treeMap.put("fav_id", adv_id);
                    String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, treeMap);
                    Obtain.removeFavKpoint(spUtils.getUserID(), spUtils.getUserToken(), adv_id, sign, new NewUrlCallback() {
                        @Override
                        public void error(int i, String s) {

                        }

                        @Override
                        public void success(String s) {
                            ToastUtils.showfToast(context, "取消收藏");
                            checkBox.setText("收藏");
                            checkBox.setTextColor(context.getResources().getColor(R.color.col_notback_collection));
                        }
                    });

                }
            }
        });


    }

    /**
     * Returns the static context stored by initData, so it is null before any instance has run
     * initData.
     */
    static Context getHostContext() {
        return context;
    }

    /**
     * Stores the favourite id that the removal branch of collection sends.
     */
    static void setFavId(String favId) {
        adv_id = favId;
    }

    static String getFavId() {
        return adv_id;
    }

    /**
     * Gives code in the same package this instance's SPUtils, which is null until initData.
     */
    static SPUtils getSpUtils(NotMasterFragment fragment) {
        return fragment.spUtils;
    }

    /** The favourite is gone, so its id is forgotten. */
    static void onFavRemoved() {
        adv_id = null;
    }

    /**
     * Lets code in the same package run the favourite toggle for a page without calling the
     * private method directly.
     */
    static void addFavQuestion(NotMasterFragment fragment, int position, CheckBox checkBox, RelativeLayout layout) {
        fragment.collection(position, checkBox, layout);
    }

    /**
     * Loads a new source into the shared player; the i argument is not read.
     */
    public static void getUrl(String url, int i) {
        // stop and reset come before setDataSource because the player may still hold another
        // page's source.
        mediaPlayer.stop();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // Playback starts in this callback, not in getUrl, so callers return before the audio
            // begins; a later setOnPreparedListener call, as in changeData's resume branch,
            // replaces this listener.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    seekbarhandler.sendEmptyMessage(1);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the two share buttons of the popup. Both send a scroll screenshot of recite_sv through
     * WXShare and differ only in the int argument, so showShare must have assigned these views
     * first.
     */
    private void initPopListener() {
        weiXFriend.setOnClickListener(v -> {
            WXShare.sharePicture(Screenshot.getScrollScreenShot(recite_sv), 0);
            popupWindow.dismiss();
        });
        friendster.setOnClickListener(view -> {
            WXShare.sharePicture(Screenshot.getScrollScreenShot(recite_sv), 1);
            popupWindow.dismiss();
        });
    }


    /**
     * Cancels every animator still in animaList, not just the one for the current page, so the
     * play icons on all filled pages stop together.
     */
    public static void obStop() {
        for (int i = 0; i < animaList.size(); i++) {
            animaList.get(i).cancel();
        }
    }


    /**
     * Acts only while the player is playing: it stops and releases the player, sets the static to
     * null and clears the handler's queue. A paused or idle player is left as it is.
     */
    public static void ondest() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            seekbarhandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Asks the server which of the kept items are favourites and sets page i's checkbox to match.
     */
    private void pdcollection(CheckBox checkBox, int i, RelativeLayout collectionsRela) {
        // All kept ids are sent in one request, joined with the ',' separator, rather than only
        // page i's id.
        String s = PhoneInfo.listToString(idList, ',');

        List list = new ArrayList();

        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("fav_type", Constants.RECITETYPE);
        treeMap.put("source_ids", s);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "source_ids"}, treeMap);
        Obtain.getFavidsBySourceids(spUtils.getUserID(), spUtils.getUserToken(), Constants.RECITETYPE, s, sign, "", new NewUrlCallback() {
            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // Only status "0" updates the box; any other status leaves it unchanged
                    // without a message.
                    if (jsonObject.getString("status").equals("0")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // This loop's i shadows the position only inside the loop; after the loop,
                        // i is again pdcollection's position argument.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            String source_id = jsonArray.getJSONObject(i).optString("source_id");

                            list.add(source_id);
                        }


                        // A favourited item gets the favourited label, colour and background and
                        // becomes unclickable, so this box cannot start a removal; otherwise it
                        // shows the plain background and stays clickable.
                        if (list.contains(stringList.get(i).getId())) {
                            checkBox.setText("已收藏");
                            checkBox.setBackgroundResource(R.drawable.drawable_yshoucang);
                            checkBox.setTextColor(context.getResources().getColor(R.color.col_notback_ques));
                            checkBox.setClickable(false);
                            checkBox.setBackgroundResource(R.drawable.drawable_yshoucang);
                        } else {
                            checkBox.setBackgroundResource(R.drawable.drawable_shoucang);
                            checkBox.setClickable(true);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Shows the share sheet from share_recite_dialog at the bottom of the screen, full width and
     * wrap height.
     */
    private void showShare() {

        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.share_recite_dialog, null);

        RelativeLayout popu_share = inflate.findViewById(R.id.popu_share);
        weiXFriend = (LinearLayout) inflate.findViewById(R.id.weixinghaoyou);
        friendster = (LinearLayout) inflate.findViewById(R.id.pengyouquan);
        recite_sv = (ScrollView) inflate.findViewById(R.id.recite_sv);

        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside-touchable and focusable, with a background drawable set, lets a tap outside the
        // sheet dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        popupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
        // Listeners are attached only after the sheet's views have been assigned to the fields
        // that initPopListener reads.
        initPopListener();

    }


    @Override
    public void prepareView() {

    }

    /**
     * Clears idsList and fetches the drill's id list. On status "0" it fills idsList and calls
     * point, which rebuilds every page, so both the initial load and each reload go through here.
     */
    public void backed() {
        idsList.clear();
        // Before initData has created spUtils, the call does nothing and no request is sent.
        if (spUtils != null) {
            TreeMap treeMap = new TreeMap();
            treeMap.put("user_id", spUtils.getUserID());
            treeMap.put("token", spUtils.getUserToken());
            treeMap.put("drill_id", id);
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "drill_id"}, treeMap);
            com.lx.lanxiang_android.athtools.utils.Obtain.getKpointIdsUserdid(spUtils.getUserID(), spUtils.getUserToken(), id, sign, new NewUrlCallback() {
                @Override
                public void error(int i, String s) {

                }

                @Override
                public void success(String s) {


                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("status").equals("0")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is stored through toString, so numeric and string
                                // ids both become text that point can compare with item ids.
                                Object o = jsonArray.get(i);
                                idsList.add(o.toString());
                            }

                            // point runs only after idsList is complete, because its filtering
                            // depends on it; a failed or non-zero status leaves the pages as they
                            // were.
                            point();


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }


    }

    /**
     * Redraws the pager when the fragment becomes visible again, but only once initData has
     * created spUtils and the adapter.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (spUtils != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

    }

    // 作用：当某一页显示的时候，加载该页的图片和数据
    @SuppressLint("SetTextI18n")
    public void changeData(final int position) {
        // Before point has inflated any pages there is nothing to fill; otherwise position must be
        // a valid index into myViews, list and stringList.
        if (myViews.size() == 0) {
            return;
        }
        View view = myViews.get(position);
        RelativeLayout notbackRela = view.findViewById(R.id.notback_rela);
        TextView notbackRemember = view.findViewById(R.id.notback_remember);
        TextView notbackSkip = view.findViewById(R.id.notback_skip);
        // cardNumber and notback_cover_linear are fields rebound to the selected page; the posted
        // runnables and the view swaps at the end of this method act on them.
        cardNumber = (LinearLayout) view.findViewById(R.id.notback_item_linear);
        notback_cover_linear = (LinearLayout) view.findViewById(R.id.notback_cover_linear);
        LinearLayout analyLinear = (LinearLayout) view.findViewById(R.id.notback_analy_linear);
        LinearLayout analyCover = (LinearLayout) view.findViewById(R.id.notback_analy_cover);
        TextView itemAnaly = view.findViewById(R.id.notback_item_analy);
        TextView coverAnaly = (TextView) view.findViewById(R.id.notback_cover_analy);
        LinearLayout analyImg = (LinearLayout) view.findViewById(R.id.notback_analy_img);
        RelativeLayout analyRela = (RelativeLayout) view.findViewById(R.id.notback_analy_rela);
        RelativeLayout analysRela = (RelativeLayout) view.findViewById(R.id.notback_analys_rela);
        ImageView analyVideo = (ImageView) view.findViewById(R.id.notback_analy_video);
        CheckBox collection = (CheckBox) view.findViewById(R.id.notback_collection);
        RelativeLayout collectionsRela = (RelativeLayout) view.findViewById(R.id.notback_item_collections);
        notback_ques_type = view.findViewById(R.id.notback_ques_type);
        TextView notback_item_type = view.findViewById(R.id.notback_item_type);
        ImageView notback_item_img = (ImageView) view.findViewById(R.id.notback_item_img);
        RelativeLayout notback_item_rela = (RelativeLayout) view.findViewById(R.id.notback_item_rela);
        LinearLayout notback_img_linear = (LinearLayout) view.findViewById(R.id.notback_img_linear);
        // Rebound for each page; it is hidden when the page has no analysis.
        jiexi = view.findViewById(R.id.jiexi);

        RelativeLayout audioRela = (RelativeLayout) view.findViewById(R.id.answer_home_item_audio);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.answer_home_item_seekbar);
        LoadingImageView playImg = (LoadingImageView) view.findViewById(R.id.answer_home_item_play);
        RelativeLayout leftRela = (RelativeLayout) view.findViewById(R.id.answer_home_item_left);
        TextView total = (TextView) view.findViewById(R.id.answer_home_item_total);
        TextView startime = (TextView) view.findViewById(R.id.answer_home_item_startime);

        // Stores this page's audio widgets by position and tags the bar with the same position,
        // which the handler checks on each tick.
        seekMap.put(position, seekBar);
        timekMap.put(position, startime);
        totalkMap.put(position, total);
        seekBar.setTag(position);

        // The title is a JSON array of blocks; a block may carry content text, a type of img,
        // audio or video, a src and a poster, and one block can add both text and media.
        String title = list.get(position).getTitle();
        List<String> stringList1 = new ArrayList<>();
        List<String> getImgList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(title);


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Text blocks are collected and joined in order after the loop to form the
                // question text.
                if (jsonObject.has("content")) {
                    TitleBeans content = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                    String s = content.getContent();
                    stringList1.add(s);
                }
                // The same block is parsed a second time as NotbackTitleBeans to read its type and
                // media fields.
                NotbackTitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                if ("img".equals(titleBeans.getType())) {

                    ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);

                    String src = imgBeans.getSrc();
                    getImgList.add(src);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(layoutParams);
                    // Both branches load the newest src, because with one image get(0) is also the
                    // last; with two img blocks, the second replaces the first in the row after
                    // removeAllViews.
                    if (getImgList.size() > 1) {
                        Glide.with(context).load(getImgList.get(getImgList.size() - 1)).into(imageView);
                    } else {
                        Glide.with(context).load(getImgList.get(0)).into(imageView);
                    }

                    notback_img_linear.removeAllViews();
                    notback_img_linear.addView(imageView);


                    // Each image gets its own full-screen dialog with a zoomable PhotoView.
                    View inflate = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    PhotoView imgs = inflate.findViewById(R.id.big_imgs);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setView(inflate);

                    AlertDialog dialog = builder.create();


                    // Each Glide load into the same PhotoView replaces the earlier request, so the
                    // enlarged view ends up showing the newest image, the same one shown inline.
                    if (getImgList.size() > 0) {
                        for (int j = 0; j < getImgList.size(); j++) {

                            Glide.with(context).load(getImgList.get(j)).into(imgs);

                        }
                    }

                    // Background and size are set after each show(), making the dialog black and
                    // full screen; tapping the photo closes it.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.show();//显示窗口
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    });
                    imgs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

                // An audio block reveals the player bar and overwrites the static audioUrl that
                // the play button reads.
                if ("audio".equals(titleBeans.getType())) {
                    audioUrl = titleBeans.getSrc();
                    audioRela.setVisibility(View.VISIBLE);

                }
                // Any block with a poster reveals the video area, even when its type is not video.
                if (jsonObject.has("poster")) {
                    notback_item_rela.setVisibility(View.VISIBLE);
                }
                // A video block shows its poster and opens VideoActivity with the block's src
                // under the extra key "url".
                if ("video".equals(titleBeans.getType())) {
                    Glide.with(context).load(titleBeans.getPoster()).into(notback_item_img);
                    notback_item_rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, VideoActivity.class);
                            intent.putExtra("url", titleBeans.getSrc());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This local hides the static field of the same name; it is copied into the static only
        // near the end of the method.
        String finalStr = "";
        for (int j = 0; j < stringList1.size(); j++) {
            String s = stringList1.get(j);
            finalStr += s;
        }
        // A new TextView is made on every call; the old one leaves the page when cardNumber's
        // children are replaced below.
        textView = new TextView(context);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String type = stringList.get(position).getType();
        String type_string = stringList.get(position).getType_string();

        String analysis = list.get(position).getAnalysis();

        List<String> analystr = new ArrayList<>();
        List<String> analyImgList = new ArrayList<>();
        try {
            // An empty analysis hides its label and leaves analy as the empty string, so the
            // analysis views get no text.
            if (TextUtils.isEmpty(analysis)) {
                jiexi.setVisibility(View.GONE);
            } else {
                // Analysis blocks are handled like title blocks but fill analyImg, analysRela and
                // analyVideo.
                JSONArray analyjsonArray = new JSONArray(analysis);
                for (int i = 0; i < analyjsonArray.length(); i++) {
                    JSONObject jsonObject = analyjsonArray.getJSONObject(i);
                    if (jsonObject.has("content")) {
                        TitleBeans content = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String s = content.getContent();
                        analystr.add(s);
                    }
                    NotbackTitleBeans titleBeans = JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class);
                    if ("img".equals(titleBeans.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);

                        String src = imgBeans.getSrc();
                        analyImgList.add(src);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(layoutParams);
                        // As with the title, only the newest analysis image stays in the row.
                        if (analyImgList.size() > 1) {
                            Glide.with(context).load(analyImgList.get(analyImgList.size() - 1)).into(imageView);
                        } else {
                            Glide.with(context).load(analyImgList.get(0)).into(imageView);
                        }

                        analyImg.removeAllViews();
                        analyImg.addView(imageView);

                        View inflate = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imgs = inflate.findViewById(R.id.big_imgs);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(inflate);

                        AlertDialog dialog = builder.create();

                        if (analyImgList.size() > 0) {
                            for (int j = 0; j < analyImgList.size(); j++) {

                                Glide.with(context).load(analyImgList.get(j)).into(imgs);

                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();//显示窗口
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            }
                        });
                        imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                    if (jsonObject.has("poster")) {
                        analysRela.setVisibility(View.VISIBLE);
                    }
                    if ("video".equals(titleBeans.getType())) {
                        Glide.with(context).load(titleBeans.getPoster()).into(analyVideo);
                        analysRela.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, VideoActivity.class);
                                intent.putExtra("url", titleBeans.getSrc());
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Text pieces are joined with no separator, e.g. ["x", "y"] gives "xy".
        String analy = "";
        for (int j = 0; j < analystr.size(); j++) {
            String s = analystr.get(j);
            analy += s;
        }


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
        // Option blocks use the same JSON block format, one string per letter A to F.
        NotbackBeans.OptionBean option = list.get(position).getOption();
        String a = null;
        String b = null;
        String c = null;
        String d = null;
        String e = null;
        String f = null;
        // If option is null, the NullPointerException is swallowed and all six strings stay null,
        // so no option is parsed and every option row is hidden below.
        try {
            a = option.getA();
            b = option.getB();
            c = option.getC();
            d = option.getD();
            e = option.getE();
            f = option.getF();
        } catch (Exception e1) {
        }
        List<String> aString = new ArrayList<>();
        List<String> bString = new ArrayList<>();
        List<String> cString = new ArrayList<>();
        List<String> dString = new ArrayList<>();
        List<String> eString = new ArrayList<>();
        List<String> fString = new ArrayList<>();
        List<String> imgA = new ArrayList<>();
        List<String> imgB = new ArrayList<>();
        List<String> imgC = new ArrayList<>();
        List<String> imgD = new ArrayList<>();
        List<String> imgE = new ArrayList<>();
        List<String> imgF = new ArrayList<>();

        // Options b to f are only parsed when option a is non-null; a null b to f while a is set
        // is parsed as an empty array, so that option stays empty.
        if (a != null) {
            try {
                JSONArray aJson = new JSONArray(a);
                for (int i = 0; i < aJson.length(); i++) {
                    JSONObject jsonObject = aJson.getJSONObject(i);
                    if (jsonObject.has("content")) {
                        TitleBeans content = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String s = content.getContent();
                        aString.add(s);
                    }
                    // Each option block's type is read from a second parse, as for the title;
                    // images go to that letter's row, newest last.
                    if ("img".equals(JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class).getType())) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);

                        String src = imgBeans.getSrc();
                        imgA.add(src);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(layoutParams);
                        // Only the newest image of option A stays in its row, just as for the
                        // question images.
                        if (imgA.size() > 1) {
                            Glide.with(context).load(imgA.get(imgA.size() - 1)).into(imageView);
                        } else {
                            Glide.with(context).load(imgA.get(0)).into(imageView);
                        }

                        notback_option_linea.removeAllViews();
                        notback_option_linea.addView(imageView);

                        View inflate = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imgs = inflate.findViewById(R.id.big_imgs);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(inflate);

                        AlertDialog dialog = builder.create();

                        if (imgA.size() > 0) {
                            for (int j = 0; j < imgA.size(); j++) {

                                Glide.with(context).load(imgA.get(j)).into(imgs);

                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();//显示窗口
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                            }
                        });
                        imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Options B to F repeat A's handling, each against its own text list, image list and
            // image row.
            try {
                JSONArray bJson = new JSONArray(b == null ? "[]" : b);
                for (int i = 0; i < bJson.length(); i++) {
                    JSONObject jsonObject = bJson.getJSONObject(i);
                    if (jsonObject.has("content")) {
                        TitleBeans content = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String s = content.getContent();
                        bString.add(s);
                    }
                    if ("img".equals(JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class).getType())) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);

                        String src = imgBeans.getSrc();
                        imgB.add(src);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(layoutParams);
                        if (imgB.size() > 1) {
                            Glide.with(context).load(imgB.get(imgB.size() - 1)).into(imageView);
                        } else {
                            Glide.with(context).load(imgB.get(0)).into(imageView);
                        }

                        notback_option_lineb.removeAllViews();
                        notback_option_lineb.addView(imageView);

                        View inflate = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imgs = inflate.findViewById(R.id.big_imgs);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(inflate);

                        AlertDialog dialog = builder.create();

                        if (imgB.size() > 0) {
                            for (int j = 0; j < imgB.size(); j++) {

                                Glide.with(context).load(imgB.get(j)).into(imgs);

                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();//显示窗口
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            try {
                JSONArray cJson = new JSONArray(c == null ? "[]" : c);
                for (int i = 0; i < cJson.length(); i++) {
                    JSONObject jsonObject = cJson.getJSONObject(i);
                    if (jsonObject.has("content")) {
                        TitleBeans content = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String s = content.getContent();
                        cString.add(s);
                    }
                    if ("img".equals(JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class).getType())) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);

                        String src = imgBeans.getSrc();
                        imgC.add(src);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(layoutParams);
                        if (imgC.size() > 1) {
                            Glide.with(context).load(imgC.get(imgC.size() - 1)).into(imageView);
                        } else {
                            Glide.with(context).load(imgC.get(0)).into(imageView);
                        }

                        notback_option_linec.removeAllViews();
                        notback_option_linec.addView(imageView);

                        View inflate = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imgs = inflate.findViewById(R.id.big_imgs);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(inflate);

                        AlertDialog dialog = builder.create();

                        if (imgC.size() > 0) {
                            for (int j = 0; j < imgC.size(); j++) {

                                Glide.with(context).load(imgC.get(j)).into(imgs);

                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();//显示窗口
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            try {
                JSONArray dJson = new JSONArray(d == null ? "[]" : d);
                for (int i = 0; i < dJson.length(); i++) {
                    JSONObject jsonObject = dJson.getJSONObject(i);
                    if (jsonObject.has("content")) {
                        TitleBeans content = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String s = content.getContent();
                        dString.add(s);
                    }
                    if ("img".equals(JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class).getType())) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);

                        String src = imgBeans.getSrc();
                        imgD.add(src);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(layoutParams);
                        if (imgD.size() > 1) {
                            Glide.with(context).load(imgD.get(imgD.size() - 1)).into(imageView);
                        } else {
                            Glide.with(context).load(imgD.get(0)).into(imageView);
                        }

                        notback_option_lined.removeAllViews();
                        notback_option_lined.addView(imageView);

                        View inflate = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imgs = inflate.findViewById(R.id.big_imgs);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(inflate);

                        AlertDialog dialog = builder.create();

                        if (imgD.size() > 0) {
                            for (int j = 0; j < imgD.size(); j++) {

                                Glide.with(context).load(imgD.get(j)).into(imgs);

                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();//显示窗口
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            try {
                JSONArray eJson = new JSONArray(e == null ? "[]" : e);
                for (int i = 0; i < eJson.length(); i++) {
                    JSONObject jsonObject = eJson.getJSONObject(i);
                    if (jsonObject.has("content")) {
                        TitleBeans content = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String s = content.getContent();
                        eString.add(s);
                    }
                    if ("img".equals(JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class).getType())) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);

                        String src = imgBeans.getSrc();
                        imgE.add(src);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(layoutParams);
                        if (imgE.size() > 1) {
                            Glide.with(context).load(imgE.get(imgE.size() - 1)).into(imageView);
                        } else {
                            Glide.with(context).load(imgE.get(0)).into(imageView);
                        }

                        notback_option_linee.removeAllViews();
                        notback_option_linee.addView(imageView);

                        View inflate = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imgs = inflate.findViewById(R.id.big_imgs);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(inflate);

                        AlertDialog dialog = builder.create();

                        if (imgE.size() > 0) {
                            for (int j = 0; j < imgE.size(); j++) {

                                Glide.with(context).load(imgE.get(j)).into(imgs);

                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();//显示窗口
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            try {
                JSONArray fJson = new JSONArray(f == null ? "[]" : f);
                for (int i = 0; i < fJson.length(); i++) {
                    JSONObject jsonObject = fJson.getJSONObject(i);
                    if (jsonObject.has("content")) {
                        TitleBeans content = JSON.parseObject(jsonObject.toString(), TitleBeans.class);
                        String s = content.getContent();
                        fString.add(s);
                    }
                    if ("img".equals(JSON.parseObject(jsonObject.toString(), NotbackTitleBeans.class).getType())) {
                        ImgBeans imgBeans = JSON.parseObject(jsonObject.toString(), ImgBeans.class);

                        String src = imgBeans.getSrc();
                        imgF.add(src);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(layoutParams);
                        if (imgF.size() > 1) {
                            Glide.with(context).load(imgF.get(imgF.size() - 1)).into(imageView);
                        } else {
                            Glide.with(context).load(imgF.get(0)).into(imageView);
                        }

                        notback_option_linef.removeAllViews();
                        notback_option_linef.addView(imageView);

                        View inflate = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView imgs = inflate.findViewById(R.id.big_imgs);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(inflate);

                        AlertDialog dialog = builder.create();

                        if (imgF.size() > 0) {
                            for (int j = 0; j < imgF.size(); j++) {

                                Glide.with(context).load(imgF.get(j)).into(imgs);

                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();//显示窗口
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        imgs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }

        // A row is hidden when its option has no text, so an option made only of an img block is
        // hidden along with its image.
        if (aString.size() == 0) {
            notback_option_rela.setVisibility(View.GONE);
        }
        if (bString.size() == 0) {
            notback_option_relb.setVisibility(View.GONE);
        }
        if (cString.size() == 0) {
            notback_option_relc.setVisibility(View.GONE);
        }
        if (dString.size() == 0) {
            notback_option_reld.setVisibility(View.GONE);
        }
        if (eString.size() == 0) {
            notback_option_rele.setVisibility(View.GONE);
        }
        if (fString.size() == 0) {
            notback_option_relf.setVisibility(View.GONE);
        }

        // Each option's text pieces are joined with no separator before being shown.
        String afinalStr = "";
        for (int j = 0; j < aString.size(); j++) {
            String s = aString.get(j);
            afinalStr += s;
        }
        notback_option_acontext.setText(afinalStr);
        String bfinalStr = "";
        for (int j = 0; j < bString.size(); j++) {
            String s = bString.get(j);
            bfinalStr += s;
        }
        notback_option_bcontext.setText(bfinalStr);

        String cfinalStr = "";
        for (int j = 0; j < cString.size(); j++) {
            String s = cString.get(j);
            cfinalStr += s;
        }
        notback_option_ccontext.setText(cfinalStr);

        String dfinalStr = "";
        for (int j = 0; j < dString.size(); j++) {
            String s = dString.get(j);
            dfinalStr += s;
        }
        notback_option_dcontext.setText(dfinalStr);

        String efinalStr = "";
        for (int j = 0; j < eString.size(); j++) {
            String s = eString.get(j);
            efinalStr += s;
        }
        notback_option_econtext.setText(efinalStr);

        String ffinalStr = "";
        for (int j = 0; j < fString.size(); j++) {
            String s = fString.get(j);
            ffinalStr += s;
        }
        notback_option_fcontext.setText(ffinalStr);


        // The favourite state is queried from the server each time a page is filled, before the
        // click handler is set.
        pdcollection(collection, position, collectionsRela);
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collection(position, collection, collectionsRela);
            }
        });


        // Cycles the play icon's imageLevel from 1 to 4 once a second and restarts forever until
        // obStop cancels it.
        ObjectAnimator animator = ObjectAnimator.ofInt(playImg, "imageLevel", 1, 4);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(1000);

        // Every animator is kept so obStop can cancel all play icons at once.
        animaMap.put(position, animator);
        animaList.add(animator);

        // Start, pause, resume or switch audio, depending on whether this page is the one the
        // player holds and whether it has a saved offset.
        leftRela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The icon starts on every tap; the pause branches below stop it again through
                // obStop.
                animator.start();
                // Page 0 needs its own path because seeknum starts at 0, which would otherwise
                // look as if page 0 already held the player.
                if (seeknum == 0 && position == 0) {
                    if (isZero) {
                        if (barMap.get(position) != null) {

                            // With a saved offset, playback resumes and then jumps to that offset;
                            // without one, the source is loaded from the start.
                            mediaPlayer.start();
                            obStop();
                            animator.start();
                            seekbarhandler.sendEmptyMessage(1);
                            mediaPlayer.seekTo(barMap.get(position));
                        } else {
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(audioUrl, position);
                            obStop();
                            animator.start();
                        }

                        isZero = false;
                    } else {
                        // A tap while playing pauses and stops the ticks; any other tap resumes
                        // from the current position and restarts the ticks.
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

                    // Same page as the player holds: the tap toggles between pause and resume.
                    if (seeknum == position) {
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
                    } else {
                        if (barMap.get(position) != null) {
                            // The player holds the previous page's source, so this page's audio
                            // is reloaded and moved to its stored offset once prepared.
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(audioUrl, position);
                            int offset = barMap.get(position);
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
                            // A page with no saved offset loads its audio from the start.
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(audioUrl, position);
                            obStop();
                            animator.start();

                        }
                    }

                }
                // Example: tap on page 0 loads it; tap on page 1 reaches the else branch and loads
                // page 1 with seeknum set to 1; a later tap on page 0 finds barMap[0] and reloads
                // page 0 at its saved offset.
                seeknum = position;
                isZero = false;
            }
        });
        // Set on the shared player on every changeData call, so the most recent listener is the
        // one in effect; at the end of a clip it cancels every play icon.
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


        // Options are checked by letter substring, e.g. "AC" checks A and C; none is ever
        // unchecked here.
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

        // New cover and analysis views are made for this page; showAnswer does not fill coverTv,
        // so in show mode it stays empty until a press calls goneAnswer.
        textView1 = new TextView(context);
        analyTv = new TextView(context);
        coverTv = new TextView(context);
        length = notback_ques_type.getText().length();

        // The statics must be set before showAnswer or goneAnswer, which read them rather than the
        // locals.
        NotMasterFragment.finalStr = finalStr;
        NotMasterFragment.finalAnalyStr = analy;
        // The stored answer preference chooses the mode the page opens in; a press on notback_rela
        // flips it while held.
        if (spUtils.getAnswer()) {
            showAnswer();
        } else {
            goneAnswer();
        }

        // Runs after layout. The question and cover linears get the same params object, so the
        // cover text sits at the same 44, 40, 20, 0 offset as the question it covers.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int height = textView.getHeight();
                ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                params.setMargins(44, 40, 20, 0);
                cardNumber.setPadding(4, 4, 4, 4);
                cardNumber.setLayoutParams(params);

                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                notback_cover_linear.setPadding(4, 4, 4, 4);
                notback_cover_linear.setLayoutParams(params);
                ViewGroup.MarginLayoutParams params3 = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                params3.setMargins(44, 44, 20, 0);
                notback_item_type.setLayoutParams(params3);

            }
        });
        // The analysis and its cover share one set of margins, so the cover lines up over the
        // analysis.
        analyTv.post(new Runnable() {
            @Override
            public void run() {
                int height = textView.getHeight();
                ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                params.setMargins(44, 44, 20, 0);
                analyLinear.setLayoutParams(params);
                analyCover.setLayoutParams(params);

            }
        });

        // The children are swapped for this call's text views; the runnables posted above run
        // later and set the margins of the same linears.
        cardNumber.removeAllViews();
        cardNumber.addView(textView);

        notback_cover_linear.removeAllViews();
        notback_cover_linear.addView(textView1);

        analyLinear.removeAllViews();
        analyLinear.addView(analyTv);

        analyCover.removeAllViews();
        analyCover.addView(coverTv);

    }

    /**
     * Layout inflated for the fragment itself; each page uses fragment_recite_question.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_notmaster;
    }

    //获取当前是第几道题目
    public int getPosition() {

        // Follows the pager on page selection and moves back one page after a finish report.
        return posit;
    }

    /**
     * Hide mode. The question is drawn in white with its key points recoloured, and the cover
     * layer on top shows the same text with only the points underlined; the analysis and its cover
     * get the same split.
     */
    public void goneAnswer() {
        notback_cover_linear.setVisibility(View.VISIBLE);
        // newPoints2 returns substrings of finalStr; each point's span starts at its first match
        // in the displayed text, found by indexOf.
        List<String> points = PhoneInfo.newPoints2(finalStr);
        String sp = finalStr.replace("[", " ");
        String spo = sp.replace("]", " ");
        // Brackets become spaces and the trimmed type label is prefixed, e.g. label "Type" and
        // text "a [b] c" give "Type  a  b  c", with point "b" matched at index 9.
        SpannableStringBuilder builder = new SpannableStringBuilder(notback_ques_type.getText().toString().trim() + "  " + spo);
        for (int i = 0; i < points.size(); i++) {
            int k = points.get(i).length();
            int index = builder.toString().indexOf(points.get(i));
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_white)), index, index + k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(R.color.white));
        textView.setTextSize(14);
        textView.setLineSpacing(0, 1.2f);
        textView.setText(builder);


        SpannableStringBuilder builder1 = new SpannableStringBuilder(notback_ques_type.getText().toString().trim() + "  " + spo);
        for (int i = 0; i < points.size(); i++) {
            int k = points.get(i).length();
            int index = builder1.toString().indexOf(points.get(i));
            builder1.setSpan(new ClickableSpan() {
                                 @Override
                                 public void onClick(View widget) {

                                 }

                                 @Override
                                 public void updateDrawState(TextPaint ds) {
                                     super.updateDrawState(ds);
                                     ds.setColor(getResources().getColor(R.color.bg_white));
                                     try {
                                         // A coloured underline of width 4 is drawn through
                                         // TextPaint's setUnderlineText(int, float), looked up by
                                         // reflection; if the lookup or call fails, a plain
                                         // underline is used instead.
                                         Method setUnderlineText = TextPaint.class
                                                 .getMethod("setUnderlineText", int.class, float.class);
                                         setUnderlineText.invoke(ds,
                                                 getResources().getColor(R.color.col_notback_fontcolor), 4f);
                                     } catch (Exception e) {
                                         ds.setUnderlineText(true);
                                     }
                                 }
                             }
                    , index, index + k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // The cover view uses the same params and text as the question, differing only in colour
        // and spans.
        textView1.setLayoutParams(params);
        textView1.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        textView1.setTextSize(14);
        textView1.setLineSpacing(0, 1.2f);
        textView1.setText(builder1);


        /*********************解析***********************/

        List<String> analyPoints = PhoneInfo.newPoints2(finalAnalyStr);
        // Analysis points are underlined and coloured in analyTv, while coverTv gets the same text
        // with the points in a second colour.
        String analy = finalAnalyStr.replace("[", " ");
        String analys = analy.replace("]", " ");
        SpannableStringBuilder analyBuilder = new SpannableStringBuilder(analys);
        for (int i = 0; i < analyPoints.size(); i++) {
            int k = analyPoints.get(i).length();
            int index = analyBuilder.toString().indexOf(analyPoints.get(i));
            UnderlineSpan underlineSpan = new UnderlineSpan();

            analyBuilder.setSpan(underlineSpan, index, index + k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            analyBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.point_test)), index, index + k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        analyTv.setLayoutParams(params);
        analyTv.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        analyTv.setTextSize(14);
        analyTv.setText(analyBuilder);

        SpannableStringBuilder coverBuilder = new SpannableStringBuilder(analys);
        for (int i = 0; i < analyPoints.size(); i++) {
            int k = analyPoints.get(i).length();
            int index = coverBuilder.toString().indexOf(analyPoints.get(i));
            coverBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_white2)), index, index + k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        coverTv.setLayoutParams(params);
        coverTv.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        coverTv.setTextSize(14);
        coverTv.setText(coverBuilder);
    }

    /**
     * context and spUtils must be set before backed, which returns without a request while spUtils
     * is null.
     */
    @Override
    public void initData() {
        context = getContext();
        spUtils = new SPUtils(getContext());

        list = new ArrayList<>();
        stringList = new ArrayList<>();
        // The adapter is built over the shared static page list, which point fills later.
        adapter = new NoReciteAdapter(myViews);
        fragments = new ArrayList<>();

        // Starts the load chain: backed fetches the id list, then point fetches and builds the
        // pages.
        backed();

    }

    /**
     * Uses the views bound in initView, so initView must run first.
     */
    @Override
    public void initListener() {
        share.setOnClickListener(this);
        change_next_parent.setOnClickListener(this);
        remeber_parent.setOnClickListener(this);
        notback_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The host activity is cast to ReciteActivity, so hosting this fragment in any
                // other activity throws ClassCastException here.
                int p = notback_viewpager.getCurrentItem();
                posit = p;
                ((ReciteActivity) getActivity()).backNum();
                // Pages are filled only when selected, and changeData rebuilds the page's text
                // views and animator each time.
                changeData(p);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // While a finger is down on the card the answer mode is flipped, and lifting it restores
        // the stored mode.
        notback_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (spUtils.getAnswer()) {
                            goneAnswer();
                        } else {
                            showAnswer();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (spUtils.getAnswer()) {
                            showAnswer();
                        } else {
                            goneAnswer();
                        }
                        break;
                    default:
                        break;
                }


                // Returning true consumes ACTION_DOWN, which is what makes the matching ACTION_UP
                // reach this listener.
                return true;
            }
        });


    }

    @Override
    public void initView(View view) {
        notback_viewpager = view.findViewById(R.id.notback_viewpager);
        notback_rela = view.findViewById(R.id.notback_rela);
        notback_skip = view.findViewById(R.id.notback_skip);
        notback_remember = view.findViewById(R.id.notback_remember);
        share_rl = view.findViewById(R.id.share_rl);
        share = view.findViewById(R.id.share);
        jump = view.findViewById(R.id.jump);
        remeber_parent = view.findViewById(R.id.remeber_parent);
        change_next_parent = view.findViewById(R.id.change_next_parent);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_next_parent:

                int currentItem1 = notback_viewpager.getCurrentItem();
                // With 5 items on page index 4, 4 + 1 equals 5, so a toast is shown instead of
                // moving past the last page.
                if (currentItem1 + 1 == list.size()) {
                    ToastUtils.showToast(context, "没有下一题了");
                } else {
                    notback_viewpager.setCurrentItem(notback_viewpager.getCurrentItem() + 1);
                }
                break;

            case R.id.remeber_parent:
                //完成
                int position1 = notback_viewpager.getCurrentItem();
                // The done report marks the current page's item with the finished status for this
                // drill.
                String notbackid = stringList.get(position1).getId();


                // A dialog stays open while the request runs and closes on either error or
                // success.
                DialogUtils dialogUtils = new DialogUtils(getActivity(), R.style.CustomDialog);
                dialogUtils.show();

                TreeMap treeMap = new TreeMap();
                treeMap.put("user_id", spUtils.getUserID());
                treeMap.put("token", spUtils.getUserToken());
                treeMap.put("kpoint_id", notbackid);
                treeMap.put("drill_id", id);
                treeMap.put("finish_status", Constants.FINISHSTATUSFINISH);
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "kpoint_id", "drill_id", "finish_status"}, treeMap);

                Obtain.reportKpointResult(spUtils.getUserID(), spUtils.getUserToken(), sign, notbackid, id, Constants.FINISHSTATUSFINISH, new NewUrlCallback() {
                    @Override
                    public void error(int i, String s) {
                        dialogUtils.dismiss();
                    }

                    @Override
                    public void success(String s) {
                        ReciteActivity.isFirst = false;

                        // posit steps back one page (0 stays 0) before the reload, because the
                        // rebuilt list can drop the finished item, e.g. finishing page 3 of 6
                        // leaves 5 pages with posit 2.
                        int currentItem = notback_viewpager.getCurrentItem();
                        if (currentItem == 0) {
                            posit = 0;
                        } else posit = notback_viewpager.getCurrentItem() - 1;
                        ((ReciteActivity) getActivity()).backNum();
                        // Reloads this fragment's pages and the fragment returned by the
                        // activity's getMaster(), then redraws.
                        backed();
                        ((ReciteActivity) getActivity()).getMaster().backed();
                        adapter.notifyDataSetChanged();
                        dialogUtils.dismiss();


                    }
                });


                break;
            case R.id.share:
                // Sharing passes only the drill id to ShowPopUtils.
                ShowPopUtils.getInstance().sharePunch(getActivity(), id);


                break;
        }
    }

    /**
     * Resets the shared static flag when this fragment is destroyed, releases the shared player
     * and forgets the pages' views and playback state, so the next opening starts fresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isSee = true;
        seekbarhandler.removeCallbacksAndMessages(null);
        obStop();
        animaList.clear();
        animaMap.clear();
        seekMap.clear();
        timekMap.clear();
        totalkMap.clear();
        // A fresh player replaces the released one at once, so the static field does not stay
        // released for the next instance.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        isZero = true;
        seeknum = 0;
        barMap.clear();
    }

    /**
     * Fetches the drill's items from url with no parameters and rebuilds list, stringList and
     * myViews from scratch.
     */
    public void point() {
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, stringStringTreeMap, new NewUrlCallback() {
            @Override
            public void error(int i, String s) {

            }

            @Override
            public void success(String s) {
                list.clear();
                stringList.clear();
                myViews.clear();
                try {
                    JSONArray jsonArray = new JSONArray(s);


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int length = jsonArray.length();

                        // Each element's content string holds the question bean, while the element
                        // as a whole holds the item bean with its id.
                        String content = jsonObject.getString("content");


                        NotBackItemBeans itemBeans = JSON.parseObject(jsonArray.get(i).toString(), NotBackItemBeans.class);

                        NotbackBeans notbackBeans = JSON.parseObject(content, NotbackBeans.class);

                        // An item is kept when idsList is empty or when its id occurs in idsList a
                        // number of times other than one, e.g. with idsList ["7"], item 7 is
                        // dropped and item 8 is kept.
                        int frequency = Collections.frequency(idsList, itemBeans.getId());

                        if (idsList.size() == 0) {
                            list.add(notbackBeans);
                            stringList.add(itemBeans);
                        } else if (frequency != 1) {
                            list.add(notbackBeans);
                            stringList.add(itemBeans);
                        }

                    }
                    for (int i = 0; i < stringList.size(); i++) {
                        idList.add(stringList.get(i).getId());
                    }

                    // Only empty pages are inflated here; changeData fills each page when it is
                    // shown.
                    for (int i = 0; i < list.size(); i++) {
                        View inflate = View.inflate(context, R.layout.fragment_recite_question, null);

                        myViews.add(inflate);
                    }

                    notback_viewpager.setAdapter(adapter);
                    //预加载几张图片
                    notback_viewpager.setOffscreenPageLimit(3);
                    adapter.notifyDataSetChanged();
                    // setCurrentItem reports no selection when the index does not change, so the
                    // page is filled by the direct changeData call.
                    notback_viewpager.setCurrentItem(posit);
                    //设置动画
                    notback_viewpager.setPageTransformer(false, new LoopTransformer());
                    changeData(posit);

                    // With no items left, the jump area is hidden and the share area is shown
                    // instead.
                    if (list.size() == 0) {
                        jump.setVisibility(View.GONE);
                        share_rl.setVisibility(View.VISIBLE);
                    } else {
                        jump.setVisibility(View.VISIBLE);
                        share_rl.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void setParams(Bundle params) {
        super.setParams(params);
        // Reads the keys url, id and outline_id. url, id and outline_id are static, so a later
        // instance's setParams overwrites the values an earlier one uses.
        url = params.getString("url");
        id = params.getString("id");
        outline_id = params.getString("outline_id");
    }

    /**
     * Show mode. The cover becomes INVISIBLE, which keeps its space in the layout; key points are
     * drawn red with an underline, using the reflected underline call at width 2.8 where
     * available, and analysis points are drawn red and underlined.
     */
    public void showAnswer() {
        notback_cover_linear.setVisibility(View.INVISIBLE);
        // Points are located exactly as in goneAnswer, by the first indexOf match in the prefixed,
        // bracket-free text.
        List<String> points = PhoneInfo.newPoints2(finalStr);
        String sp = finalStr.replace("[", " ");
        String spo = sp.replace("]", " ");
        SpannableStringBuilder builder = new SpannableStringBuilder(notback_ques_type.getText().toString().trim() + "  " + spo);
        for (int i = 0; i < points.size(); i++) {
            int k = points.get(i).length();
            int index = builder.toString().indexOf(points.get(i));

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.back_red));
                    ds.setUnderlineText(true);
                    try {
                        Method method = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
                        method.invoke(ds, getResources().getColor(R.color.back_red), 2.8f);

                    } catch (Exception e) {
                        ds.setUnderlineText(true);
                    }
                }
            };
            builder.setSpan(clickableSpan, index, index + k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        textView.setLineSpacing(0, 1.2f);
        textView.setTextSize(14);
        textView.setText(builder);


        /*********************解析***********************/

        List<String> analyPoints = PhoneInfo.newPoints2(finalAnalyStr);
        String analy = finalAnalyStr.replace("[", " ");
        String analys = analy.replace("]", " ");
        // Only analyTv is restyled here; coverTv keeps whatever goneAnswer last set.
        SpannableStringBuilder analyBuilder = new SpannableStringBuilder(analys);
        for (int i = 0; i < analyPoints.size(); i++) {
            int k = analyPoints.get(i).length();
            int index = analyBuilder.toString().indexOf(analyPoints.get(i));

            analyBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.bg_delete_red));
                    ds.setUnderlineText(true);
                }
            }, index, index + k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        analyTv.setLayoutParams(params);
        analyTv.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        analyTv.setTextSize(14);
        analyTv.setText(analyBuilder);
    }

}
