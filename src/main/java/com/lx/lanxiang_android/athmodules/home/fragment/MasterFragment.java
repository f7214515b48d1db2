/*
 * Shows, as a swipeable pager, the recitation cards a user has already worked through in one
 * drill. Each card carries its question, options, analysis, images, video link, audio clip and
 * favourite state. initData calls backed, which fetches the ids of the points the user has done
 * and then hands off to point; point loads the full question list from url, keeps only the done
 * ones in two parallel lists and inflates one page view for each, and changeData then fills
 * whichever page is selected. Pressing the card draws the answer through showAnswer, and releasing
 * it restores the covered view through goneAnswer. One static MediaPlayer, a static Handler and
 * static maps keyed by page position hold the audio state for every page and every instance.
 * setParams and initView must both run before initData, because it reads url, id and the pager.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.LoopTransformer;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;
import com.lx.lanxiang_android.other.modeltest.beans.ImgBeans;
import com.lx.lanxiang_android.other.modeltest.beans.TitleBeans;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "BackedFragment";
    /**
     * id and url are filled by setParams and read by backed and point. Because they are static,
     * the last fragment to receive arguments decides them for every instance.
     */
    public static String col_id, moudle_id, id, courseId, cols_id, url;
    /**
     * Maps a page position to that page's SeekBar, registered by changeData so the static handler
     * can find the bar of whichever page owns the player. The two maps that follow do the same for
     * the elapsed-time and total-time labels.
     */
    private static HashMap<Integer, View> seekMap = new HashMap<>();
    private static HashMap<Integer, View> timekMap = new HashMap<>();
    private static HashMap<Integer, View> totalkMap = new HashMap<>();
    /**
     * Parallel lists rebuilt by point: index i of list holds the parsed content of a question and
     * index i of stringList the item it came from (its id and types). Both line up with page i of
     * myViews, and code that reads one by position assumes the others have the same size.
     */
    public static List<NotbackBeans> list;
    public static List<NotBackItemBeans> stringList;
    /**
     * Layout params shared by every TextView that goneAnswer and showAnswer style; changeData
     * replaces it on each render with wrap-content width and match-parent height.
     */
    private LinearLayout.LayoutParams params;
    public ViewPager back_viewpager;
    private RelativeLayout back_rela, back_skip_rl, forget_recite;
    /**
     * Static so getJump can return it without an instance. point shows it when questions exist and
     * hides it in favour of null_recite when the filtered list is empty.
     */
    private static RelativeLayout jump;
    private static ArrayList<Fragment> fragments;
    private LinearLayout cardNumber;
    /**
     * textView carries the question text on the card and textView1 the copy shown in the cover
     * layer. changeData creates both anew on each render, so goneAnswer and showAnswer always
     * style the copies of the page rendered last.
     */
    private TextView textView, textView1;
    /**
     * Question-type label of the most recently rendered page. Its text is prefixed to the question
     * in goneAnswer and showAnswer, and its length decides how many leading characters get the
     * accent colour.
     */
    private static TextView notback_ques_type;
    private Context context;
    /**
     * Answer checkboxes of the most recently rendered page; showAnswer ticks those whose letter
     * appears in answer.
     */
    private static CheckBox notback_item_a, notback_item_b, notback_item_c, notback_item_d, notback_item_e, notback_item_f;
    private static String outline_id;
    /**
     * Analysis text and its covering copy, created per render and placed in the analysis container
     * and the analysis cover.
     */
    private static TextView analyTv, coverTv;
    private LinearLayout notback_cover_linear;
    private static RelativeLayout null_recite;
    /**
     * answer holds the answer letters of the current page. audioUrl is the source of the last
     * audio segment that changeData parsed, and every play click loads that source.
     */
    private static String answer, audioUrl;
    /**
     * One inflated page view per entry of list, in the same order. The adapter is built on this
     * very list object, so point clears and refills it rather than replacing it.
     */
    private ArrayList<View> myViews = new ArrayList<>();
    /**
     * Maps a page position to the playback position in milliseconds last seen by the handler, so a
     * page's audio can resume where it stopped; it is cleared only in onDestroy.
     */
    private static HashMap<Integer, Integer> barMap = new HashMap();
    /**
     * Loading animators by page position, plus every animator created, in creation order.
     * changeData adds one to the list on each render of a page, and obStop cancels all of them.
     */
    private static HashMap<Integer, ObjectAnimator> animaMap = new HashMap<>();
    private static List<ObjectAnimator> animaList = new ArrayList<>();
    /**
     * seeknum is the page position whose audio the player last played or loaded. It starts at 0
     * and drives the handler's lookups into the three view maps.
     */
    private static int seeknum, num;
    /**
     * SeekBar of the page that owns the player, refreshed by the handler on each tick.
     */
    private static SeekBar seekBar;
    private static String adv_id = null;
    /** The favourite id of each row, by position, as the row's own status query or add found it. */
    final HashMap<Integer, String> advIds = new HashMap<>();

    public static HashMap getSeekMap() {
        return seekMap;
    }
    /**
     * isZero stays true until the first play click after a destroy, which selects the first-play
     * path for page 0.
     */
    private static boolean isZero = true, isbo = true;
    /**
     * Set to true whenever a favourite for a page is confirmed, either by the status query or by
     * an add.
     */
    public static boolean isSee;
    /**
     * Single player shared by every page and instance, created when the class loads. onDestroy
     * releases it and puts a fresh one in its place, while ondest leaves the field null.
     */
    private static MediaPlayer mediaPlayer = new MediaPlayer();

    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }


    public static HashMap getBarMap() {
        return barMap;
    }


    /**
     * Pager adapter over myViews; each notifyDataSetChanged lets the pager pick up refilled or
     * restyled views.
     */
    public NoReciteAdapter adapter;
    /**
     * Ids of the points the user has done, as strings, refilled by backed. point keeps only the
     * questions whose id is here, and pdcollection sends them all in one favourite query. idsList
     * receives the ids of the kept questions on every successful load, and the code shown does not
     * clear it.
     */
    public static List<String> idList = new ArrayList<>();
    public static ArrayList<String> idsList = new ArrayList<String>();
    /**
     * Source of the user id and token that go into every signed request. It is created in
     * initData, and backed does nothing while it is null.
     */
    public SPUtils spUtils;
    /**
     * Page to show after the next load. onPageSelected keeps it equal to the current page, and
     * forget moves it back one.
     */
    public int posit = 0;
    /**
     * Per-render state read by goneAnswer and showAnswer: the length of the type label, the joined
     * question and analysis text, the points found in the question, and the question text with its
     * brackets turned to spaces.
     */
    private static  int length;
    private static String finalStr,finalAnalyStr,replace;
    private static List<String> points;

    /**
     * Ticks once a second while audio plays, acting only on what == 1. Each tick finds the owning
     * page's SeekBar and time labels through seeknum, moves them with the player, saves the
     * position into barMap, and posts itself again until the position reaches or passes the
     * duration. It is created with the no-argument Handler constructor, so it runs on the looper
     * of the thread that first initialises this class.
     */
    public static Handler seekbarhandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                //取当前label,为了显示播放开始时间位置
                TextView time = (TextView) getTimeMap().get(getSeekNum());
                //取当前label,为了显示播放总时间
                TextView total = (TextView) getTotalMap().get(getSeekNum());
                //取当前position的进度条
                setSeekBar((SeekBar) getSeekMap().get(getSeekNum()));

                //再次校验播放position
                if (getSeekNum() == (int) getSeekBar().getTag()) {

                    // Progress and max are both in milliseconds, so the bar's fill is the player's
                    // position over its duration.
                    getSeekBar().setProgress(getMediaPlayer().getCurrentPosition());
                    getSeekBar().setMax(getMediaPlayer().getDuration());

                    // Whole seconds are split into minutes and seconds without padding: 75500 ms
                    // gives 75, shown as 1:15, and 65000 ms shows as 1:5. The total label below
                    // uses the same arithmetic on the duration.
                    int totals = getMediaPlayer().getCurrentPosition() / 1000;

                    time.setText(totals / 60 + ":" + totals % 60);

                    int currents = getMediaPlayer().getDuration() / 1000;

                    total.setText(currents / 60 + ":" + currents % 60);

                } else {

                    // A bar whose tag differs from seeknum belongs to another page, so the bar and
                    // its labels are reset and all loading animations stop.
                    getSeekBar().setProgress(0);

                    /**
                     * 如果当前的position和播放的position不符合则取消播放当前音频
                     */
                    time.setText("00:00");
                    total.setText("00:00");
                    obStop();

                }
                // The tick chain ends once the player's position equals or passes its duration;
                // otherwise another tick is posted one second later. Play clicks and onPrepared
                // start the chain again.
                if (getMediaPlayer().getCurrentPosition() == getMediaPlayer().getDuration()) {
                    seekbarhandler.removeCallbacksAndMessages(null);
                } else {
                    if (getMediaPlayer().getCurrentPosition() > getMediaPlayer().getDuration()) {
                        seekbarhandler.removeCallbacksAndMessages(null);
                    } else {
                        seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                    }
                }

                // This runs on the reset path too, so barMap holds the latest position the player
                // reported for the owning page.
                getBarMap().put(getSeekNum(), getMediaPlayer().getCurrentPosition());


            }


        }
    };

    public static String getAudioUrl() {
        return audioUrl;
    }

    public static boolean isZero() {
        return isZero;
    }

    /**
     * These setters store the flag and echo it back, so a call can also be used as a value.
     */
    public static boolean setIsZero(boolean isZero) {
        MasterFragment.isZero = isZero;
        return isZero;
    }

    public static boolean setIsbo(boolean isbo) {
        MasterFragment.isbo = isbo;
        return isbo;
    }

    /**
     * 关闭动画
     */
    public static void obStop() {
        // Cancels every animator ever recorded in animaList, not only the current page's. After it
        // runs, only an animator started afterwards keeps turning.
        for (int i = 0; i < animaList.size(); i++) {
            animaList.get(i).cancel();
        }
    }

    /**
     * 销毁音频播放
     */
    public static void ondest() {
        // Only a playing player is stopped and released; a paused one is left as it is. Afterwards
        // the field is null and pending ticks are dropped.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            seekbarhandler.removeCallbacksAndMessages(null);
        }
    }

    public static SeekBar getSeekBar() {
        return seekBar;
    }

    public static SeekBar setSeekBar(SeekBar seekBar) {
        MasterFragment.seekBar = seekBar;
        return seekBar;
    }

    public static int getSeekNum() {
        return seeknum;
    }

    public static int setSeekNum(int seekNum) {
        MasterFragment.seeknum = seekNum;
        return seekNum;
    }

    public static String getAdvId() {
        return adv_id;
    }

    public static String setAdvId(String adv_id) {
        MasterFragment.adv_id = adv_id;
        return adv_id;
    }

    /**
     * Reloads the done-point ids for the drill id and, on success, chains into point so the pager
     * is rebuilt from them. It runs from initData and again after each forget. idList is emptied
     * first, so while the request is out, a pdcollection call sends no ids.
     */
    public void backed() {
        idList.clear();
        if (spUtils != null) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("user_id", spUtils.getUserID());
            params.put("token", spUtils.getUserToken());
            params.put("drill_id", id);
            // The TreeMap keeps the keys sorted, and getSign is given the same three names that go
            // into the request, so the signature covers user_id, token and drill_id.
            String sig = PhoneInfo.getSign(new String[]{"user_id", "token", "drill_id"}, params);
            Obtain.getKpointIdsUserdid(spUtils.getUserID(), spUtils.getUserToken(), id, sig, new NewUrlCallback() {
                @Override
                public void success(String note) {
                    try {
                        JSONObject jsonObj = new JSONObject(note);
                        String status = jsonObj.getString("status");
                        // Only status "0" fills the list and triggers point. Any other status, a
                        // parse failure or the error callback leaves idList empty and the pager as
                        // it was.
                        if (status.equals("0")) {
                            JSONArray listArray = jsonObj.getJSONArray("data");

                            // Each element is stored by its toString, so a numeric id becomes its
                            // decimal text and can be matched with equals against item ids in
                            // point.
                            for (int i = 0; i < listArray.length(); i++) {
                                Object item = listArray.get(i);
                                idList.add(item.toString());
                            }
                            point();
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
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        // Refreshes the pager each time the user returns to this page, but only once initData has
        // set up spUtils and adapter.
        if (spUtils != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Releases the shared player and forgets the pages' views and playback state, so the next
     * opening starts fresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        seekbarhandler.removeCallbacksAndMessages(null);
        obStop();
        animaList.clear();
        animaMap.clear();
        seekMap.clear();
        timekMap.clear();
        totalkMap.clear();
        // The player is replaced rather than nulled, so getMediaPlayer still returns a usable
        // object on the next opening. The flags and maps are reset so that page 0 goes through the
        // first-play path again.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        isZero = true;
        seeknum = 0;
        barMap.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_master;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setParams(Bundle arg) {
        super.setParams(arg);
        // The drill id, the question-list address and the outline id go into static fields. This
        // must run before initData, which starts the requests that use them.
        id = arg.getString("id");
        url = arg.getString("url");
        outline_id = arg.getString("outline_id");
    }

    //播放音频
    public void getUrl(String url, int pos) {
        // Loads url into the shared player and starts it when ready, resuming at the progress
        // barMap holds for pos. stop and then reset return the player to its idle state, so a new
        // data source can be set.
        mediaPlayer.stop();

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous, so playback starts later in onPrepared. An IOException
            // from setDataSource is only printed, and nothing plays.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // Playback starts first and then jumps to the saved millisecond position, if
                    // there is one. The first tick is sent right away, so the bar and labels move
                    // at once.
                    if (getBarMap().get(pos) != null) {
                        mp.seekTo((Integer) getBarMap().get(pos));
                    }
                    seekbarhandler.sendEmptyMessage(1);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        stringList = new ArrayList<>();
        context = getContext();
        fragments = new ArrayList<>();
        adapter = new NoReciteAdapter(myViews);
        // Keeps two pages on each side attached, so neighbouring pages hold their views while the
        // user swipes.
        back_viewpager.setOffscreenPageLimit(2);

        // Starts the chain backed, point and changeData that fills the pager.
        backed();
    }

    @Override
    public void initListener() {
        /**
         * 不会
         */
        forget_recite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception from forget is printed rather than thrown, such as the index error
                // when stringList has no entry for the current page.
                try {
                    callForget(MasterFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        back_skip_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int item = back_viewpager.getCurrentItem();

                // Advances one page unless this is the last one. With five questions and the pager
                // on index 4, 4 + 1 equals 5, so a toast is shown instead.
                if (back_viewpager.getCurrentItem() + 1 == list.size()) {

                    ToastUtils.showToast(getFragmentContext(MasterFragment.this), "没有下一题了");
                } else {
                    back_viewpager.setCurrentItem(item + 1);
                }
            }
        });
        //卡片点击事件
        back_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press shows the answer and release covers it again, so the answer is visible
                // only while the finger is down. Returning true claims the gesture, so the up
                // event reaches this listener. Other actions, cancel included, change nothing.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        callShowAnswer(MasterFragment.this);
                        break;
                    case MotionEvent.ACTION_UP:
                        callGoneAnswer(MasterFragment.this);
                        break;
                }
                return true;
            }
        });
        back_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i2, float v, int i21) {
            }


            @Override
            public void onPageSelected(int i) {
                // posit follows the selected page so that a reload after forget can return near
                // it.
                int position = back_viewpager.getCurrentItem();
                posit = position;
                // The host is cast to ReciteActivity, so this fragment only works inside that
                // activity. backNum is called on every page change, and then the newly selected
                // page is rendered, rebuilding its texts, images and audio bindings.
                adapter.notifyDataSetChanged();
                ((ReciteActivity) getActivity()).backNum();
                changeDataAt(MasterFragment.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }


    @Override
    public void initView(View mainView) {
        // Finds the fragment-level views. This must come before initData, which configures
        // back_viewpager, and before point, which toggles jump and null_recite.
        back_viewpager = (ViewPager) mainView.findViewById(R.id.back_viewpager);
        back_rela = (RelativeLayout) mainView.findViewById(R.id.back_rela);
        back_skip_rl = (RelativeLayout) mainView.findViewById(R.id.back_skip_rl);
        forget_recite = (RelativeLayout) mainView.findViewById(R.id.forget_recite);
        jump = (RelativeLayout) mainView.findViewById(R.id.jump);
        null_recite = (RelativeLayout) mainView.findViewById(R.id.null_recite);
    }

    @Override
    public void prepareView() {

    }

    @Override
    public void onClick(View v) {
    }

    //收藏功能
    private void collection(int position, CheckBox cb_item_collection, RelativeLayout linear_collection) {
        // Adds the question at position to the user's favourites, always through the add endpoint
        // whatever the checkbox state. On status "0" it ticks the box, shows the favourite row and
        // stores the returned fav_id in advIds under position. Any other status only shows the raw
        // response in a toast.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("module_type", Constants.RECITETYPE);
        params.put("module_id", stringList.get(position).getId());
        params.put("outline_id", outline_id);
        String sig = PhoneInfo.getSign(new String[]{"user_id", "token", "module_type", "module_id", "outline_id"}, params);
        Obtain.addDrillFav(spUtils.getUserID(), spUtils.getUserToken(), Constants.RECITETYPE, stringList.get(position).getId(), outline_id, sig,
                new NewUrlCallback() {
                    @Override
                    public void success(String note) {
                        try {
                            JSONObject jsonObj = new JSONObject(note);
                            String status = jsonObj.getString("status");
                            if (status.equals("0")) {
                                ToastUtils.showToast(getFragmentContext(MasterFragment.this), "收藏成功");
                                isSee = true;
                                JSONObject jsonObject = jsonObj.getJSONObject("data");
                                String fav_id = jsonObject.getString("fav_id");
                                cb_item_collection.setChecked(true);
                                advIds.put(position, fav_id);
                                linear_collection.setVisibility(View.VISIBLE);
                            } else if (status.equals("700")) {
                                ToastUtils.showToastBase(getFragmentContext(MasterFragment.this), note, 1, 17, 1000);
                            } else {
                                ToastUtils.showToastBase(getFragmentContext(MasterFragment.this), note, 1, 17, 1000);
                            }

                        } catch (JSONException e) {
                            // A parse failure or a network error puts the checkbox and row back to
                            // the unfavoured state. A non-zero status leaves them as the click
                            // left them.
                            e.printStackTrace();
                            cb_item_collection.setChecked(false);
                            linear_collection.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                        ToastUtils.showToastBase(getFragmentContext(MasterFragment.this), "收藏失败", 1, 17, 1000);
                        cb_item_collection.setChecked(false);
                        linear_collection.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Downloads the whole question array from url and rebuilds the pager from the entries whose id
     * is in idList, then renders posit. It must follow backed, since idList decides what is kept.
     * With an empty idList every page is removed and the empty-state view is shown.
     */
    public void point() {
        TreeMap<String, String> params = new TreeMap<>();
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, params, new NewUrlCallback() {
            @Override
            public void success(String note) {
                // myViews is cleared in place because the adapter holds this same list.
                list.clear();
                stringList.clear();
                getMyViewsOf(MasterFragment.this).clear();
                try {
                    JSONArray jsonObject = new JSONArray(note);
                    for (int i = 0; i < jsonObject.length(); i++) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject(i);
                        String content = jsonObject1.getString("content");
                        // Each element is parsed twice: whole, for its id and types, and through
                        // its content string, which holds the question itself.
                        NotBackItemBeans beans = JSON.parseObject(jsonObject.get(i).toString(), NotBackItemBeans.class);
                        NotbackBeans beans1 = JSON.parseObject(content, NotbackBeans.class);
                        // A question is kept once for each matching entry in idList, in the order
                        // of the response rather than of idList. With idList [7, 9] and response
                        // ids 3, 7, 9, the pages are 7 then 9. A duplicated id in idList adds its
                        // question twice.
                        for (int j = 0; j < idList.size(); j++) {
                            if (idList.get(j).equals(beans.getId())) {
                                list.add(beans1);
                                stringList.add(beans);
                            }
                        }

                    }


                    for (int i = 0; i < stringList.size(); i++) {
                        idsList.add(stringList.get(i).getId());
                    }
                    // Inflates one blank page per question. Pages are filled only when changeData
                    // renders them, so a page never selected keeps its unfilled template.
                    for (int i = 0; i < list.size(); i++) {
                        View view = View.inflate(getFragmentContext(MasterFragment.this), R.layout.fragment_recite_master_question, null);
                        getMyViewsOf(MasterFragment.this).add(view);
                    }
                    back_viewpager.setAdapter(adapter);
                    back_viewpager.setPageTransformer(false, new LoopTransformer());
                    adapter.notifyDataSetChanged();
                    // changeDataAt renders posit directly. With an empty list it returns at once,
                    // because myViews is empty.
                    back_viewpager.setCurrentItem(posit);
                    changeDataAt(MasterFragment.this, posit);
                    // No kept questions hides the card area and shows the empty-state layout; any
                    // kept question does the reverse.
                    if (list.size() == 0) {
                        getJump().setVisibility(View.GONE);
                        getNullRecite().setVisibility(View.VISIBLE);

                    } else {
                        getJump().setVisibility(View.VISIBLE);
                        getNullRecite().setVisibility(View.GONE);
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
     * These static accessors let the anonymous callbacks and Runnables reach this fragment's
     * fields, and they return whatever the last changeData assigned.
     */
    public static TextView getTextViewOf(MasterFragment masterFragment) {
        return masterFragment.textView;
    }

    public static LinearLayout getCardNumberOf(MasterFragment masterFragment) {
        return masterFragment.cardNumber;
    }

    public static LinearLayout getCoverLinearOf(MasterFragment masterFragment) {
        return masterFragment.notback_cover_linear;
    }

    public static HashMap getTotalMap() {
        return totalkMap;
    }

    public static HashMap getTimeMap() {
        return timekMap;
    }

    /**
     * Reports the current question with Constants.FINISHSTATUS while a progress dialog is up, then
     * reloads both lists. The drill id sent is NotMasterFragment's static id.
     */
    private void forget() {
        DialogUtils dialogUtils = new DialogUtils(getActivity(), R.style.CustomDialog);
        dialogUtils.show();
        int position = back_viewpager.getCurrentItem();
        // stringList and the pager share indices, so the current page's item id is the point that
        // gets reported.
        String kjd = stringList.get(position).getId();

        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("kpoint_id", kjd);
        params.put("drill_id", NotMasterFragment.id);
        params.put("finish_status", Constants.FINISHSTATUS);

        String sig = PhoneInfo.getSign(new String[]{"user_id", "token", "kpoint_id", "drill_id", "finish_status"}, params);
        Obtain.reportKpointResult(spUtils.getUserID(), spUtils.getUserToken(), sig, kjd, NotMasterFragment.id, Constants.FINISHSTATUS, new NewUrlCallback() {
            @Override
            public void success(String note) {
                // The response body is not checked: any success callback counts.
                ReciteActivity.isFirst = false;

                adapter.notifyDataSetChanged();
                // posit steps back one page, floored at 0. From page 3 the reload opens page 2;
                // from page 0 it stays at 0.
                if (back_viewpager.getCurrentItem() == 0) {
                    posit = 0;
                } else {
                    posit = back_viewpager.getCurrentItem() - 1;
                }
                adapter.notifyDataSetChanged();
                ((ReciteActivity) getActivity()).backNum();
                ((ReciteActivity) getActivity()).getNotMaster().backed();
                // Both the other fragment's list and this one reload from the server. The dialog
                // closes as soon as these requests are sent, not when they finish.
                backed();
                dialogUtils.dismiss();

            }

            @Override
            public void error(int code, String msg) {
                dialogUtils.dismiss();
            }
        });

    }


    /**
     * Fills page pos from list, stringList and myViews. It parses the title, the analysis and six
     * option strings, each a JSON array of segments, into joined text, images, a video poster and
     * an audio source, then binds favourite state, the audio player and the covered question. It
     * also points the class's current-page fields (cardNumber, text views, checkboxes, answer,
     * audioUrl) at this page; the touch handler and play clicks act on those fields.
     */
    private void changeData(int pos) {
        // Nothing is rendered before point has inflated pages, or when the filtered list is empty.
        if (myViews.size() == 0) {
            return;
        }

        View view = myViews.get(pos);
        int position = pos;

        RelativeLayout back_rela = (RelativeLayout) view.findViewById(R.id.back_rela);

        // These are fields, not locals, so the layout Runnables and the two answer methods reach
        // this page's containers.
        cardNumber = (LinearLayout) view.findViewById(R.id.notback_item_linear);
        notback_cover_linear = (LinearLayout) view.findViewById(R.id.notback_cover_linear);

        LinearLayout analy_linear = (LinearLayout) view.findViewById(R.id.notback_analy_linear);
        LinearLayout analy_cover = (LinearLayout) view.findViewById(R.id.notback_analy_cover);
        TextView analy_tv = (TextView) view.findViewById(R.id.notback_item_analy);
        TextView cover_tv = (TextView) view.findViewById(R.id.notback_cover_analy);
        LinearLayout content = view.findViewById(R.id.notback_analy_img);
        RelativeLayout rela_analy = (RelativeLayout) view.findViewById(R.id.notback_analy_rela);
        RelativeLayout relas_analy = (RelativeLayout) view.findViewById(R.id.notback_analys_rela);
        ImageView img_svClosePenNewY = view.findViewById(R.id.notback_analy_video);
        /*跳过*/
        RelativeLayout back_skip_rl = (RelativeLayout) view.findViewById(R.id.back_skip_rl);

        /*收藏布局*/
        CheckBox notback_collection = (CheckBox) view.findViewById(R.id.notback_collection);
        RelativeLayout notback_collections = (RelativeLayout) view.findViewById(R.id.notback_item_collections);

        /*问题类型*/
        notback_ques_type = (TextView) view.findViewById(R.id.notback_ques_type);
        TextView timu_type = (TextView) view.findViewById(R.id.notback_item_type);
        ImageView imageView = (ImageView) view.findViewById(R.id.notback_item_img);
        RelativeLayout rela = (RelativeLayout) view.findViewById(R.id.notback_item_rela);
        LinearLayout img = view.findViewById(R.id.notback_img_linear);
        TextView jiexi = view.findViewById(R.id.jiexi);
        /*************************************/

        //获取audioplay布局
        RelativeLayout answer_home_item_audio = (RelativeLayout) view.findViewById(R.id.answer_home_item_audio);
        //获取进度条
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.answer_home_item_seekbar);
        //获取播放按钮
        LoadingImageView answer_home_item_play = (LoadingImageView) view.findViewById(R.id.answer_home_item_play);
        //获取左边布局
        RelativeLayout answer_home_item_left = (RelativeLayout) view.findViewById(R.id.answer_home_item_left);
        //获取总时间
        TextView answer_home_item_total = (TextView) view.findViewById(R.id.answer_home_item_total);
        //获取起始时间
        TextView answer_home_item_startime = (TextView) view.findViewById(R.id.answer_home_item_startime);
        //设置进度条
        getSeekMap().put(pos, seekBar);
        //设置起始时间id
        getTimeMap().put(pos, answer_home_item_startime);
        //设置总时间id
        getTotalMap().put(pos, answer_home_item_total);

        // The tag lets the handler check that the bar it fetched by seeknum really belongs to that
        // page.
        seekBar.setTag(pos);
        String timu;
        //切割标题
        List<String> data = new ArrayList<>();
        List<String> image_list = new ArrayList<>();
        timu = list.get(pos).getTitle();
        // The title is a JSON array of segment objects. A segment with "content" adds text, and a
        // typed segment adds an image, an audio source or a video; one segment can do more than
        // one of these. A malformed array stops parsing at that point and keeps what was gathered.
        try {
            JSONArray jsonArray = new JSONArray(timu);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (object.has("content")) {
                    TitleBeans tests = JSON.parseObject(object.toString(), TitleBeans.class);

                    String test = tests.getContent();
                    data.add(test);
                }

                NotbackTitleBeans notbackTitleBeans = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                // A segment without "type" has a null getType(); the type checks below then match
                // nothing.
                if ("img".equals(notbackTitleBeans.getType())) {

                    // For img segments the container is emptied before each add, so only the
                    // newest image shows on the card. Both Glide branches pick the same element,
                    // since with one entry index 0 is also the last.
                    ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                    image_list.add(imgBeans.getSrc());

                    ImageView view1 = new ImageView(context);
                    LinearLayout.LayoutParams parameter2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view1.setLayoutParams(parameter2);
                    //图片不为空
                    if (image_list.size() > 1) {
                        Glide.with(context).load(image_list.get(image_list.size() - 1)).into(view1);
                    } else {
                        Glide.with(context).load(image_list.get(0)).into(view1);
                    }
                    //imgbeans.size条数据赋值
                    img.removeAllViews();
                    img.addView(view1);
                    // The dialog hosts a zoomable PhotoView. Each image is loaded into it in turn,
                    // and because Glide replaces an earlier request on the same target, it ends up
                    // showing the newest one. Tapping the small image opens it full-screen on
                    // black, and tapping the photo closes it.
                    View iew = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    PhotoView photoView = iew.findViewById(R.id.big_imgs);
                    Dialog dialog = new AlertDialog.Builder(context).setView(iew).create();
                    if (image_list.size() > 0) {
                        for (int k1 = 0; k1 < image_list.size(); k1++) {
                            Glide.with(context).load(image_list.get(k1)).into(photoView);
                        }
                    }
                    //点击弹出dialog
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    });
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }

                // The player bar appears once any audio segment is found, and audioUrl keeps the
                // last one met. The field is static, so later renders overwrite it.
                if ("audio".equals(notbackTitleBeans.getType())) {
                    audioUrl = notbackTitleBeans.getSrc();
                    answer_home_item_audio.setVisibility(View.VISIBLE);
                }

                // Any segment with a poster field reveals the video row. A video segment loads its
                // poster and, on tap, opens VideoActivity with its src.
                if (object.has("poster")) {
                    rela.setVisibility(View.VISIBLE);

                }

                if ("video".equals(notbackTitleBeans.getType())) {
                    Glide.with(context).load(notbackTitleBeans.getPoster()).into(imageView);
                    rela.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getFragmentContext(MasterFragment.this), VideoActivity.class);
                            intent.putExtra("url", notbackTitleBeans.getSrc());
                            getFragmentContext(MasterFragment.this).startActivity(intent);
                        }
                    });
                }
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Text segments are joined without separators.
        timu = "";
        for (int j = 0; j < data.size(); j++) {
            timu += data.get(j);
        }

        /**
         * 问题内容
         */
        textView = new TextView(context);
        // Fresh params for this render; goneAnswer and showAnswer apply them to all four
        // TextViews.
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        stringList.get(position).getType();
        stringList.get(position).getType_string();

        String analysis1 = list.get(position).getAnalysis();

        List<String> str = new ArrayList<>();
        List<String> image_list1 = new ArrayList<>();
        try {
            // An empty or null analysis hides the analysis heading and row. Otherwise parsing
            // mirrors the title, with images going to the content container and video going to the
            // analysis video row.
            if (TextUtils.isEmpty(analysis1)) {
                jiexi.setVisibility(View.GONE);
                rela_analy.setVisibility(View.GONE);
            } else {
                JSONArray jsonArray = new JSONArray(analysis1);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.has("content")) {
                        TitleBeans tests = JSON.parseObject(object.toString(), TitleBeans.class);
                        String test = tests.getContent();
                        str.add(test);
                    }


                    NotbackTitleBeans analyBean = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                    if ("img".equals(analyBean.getType())) {

                        ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                        image_list1.add(imgBeans.getSrc());

                        ImageView view1 = new ImageView(context);
                        LinearLayout.LayoutParams parameter2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view1.setLayoutParams(parameter2);
                        //图片不为空
                        if (image_list1.size() > 1) {
                            Glide.with(context).load(image_list1.get(image_list1.size() - 1)).into(view1);
                        } else {
                            Glide.with(context).load(image_list1.get(0)).into(view1);
                        }
                        //imgbeans.size条数据赋值
                        content.removeAllViews();
                        content.addView(view1);
                        View iew = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = iew.findViewById(R.id.big_imgs);
                        Dialog dialog = new AlertDialog.Builder(context).setView(iew).create();
                        if (image_list1.size() > 0) {
                            for (int k1 = 0; k1 < image_list1.size(); k1++) {
                                Glide.with(context).load(image_list1.get(k1)).into(photoView);
                            }
                        }
                        //点击弹出dialog
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }

                    if (object.has("poster")) {
                        relas_analy.setVisibility(View.VISIBLE);

                    }


                    if ("video".equals(analyBean.getType())) {
                        Glide.with(context).load(analyBean.getPoster()).into(img_svClosePenNewY);
                        relas_analy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getFragmentContext(MasterFragment.this), VideoActivity.class);
                                intent.putExtra("url", analyBean.getSrc());
                                getFragmentContext(MasterFragment.this).startActivity(intent);
                            }
                        });
                    }
                }
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }


        String analy = "";
        for (int a = 0; a < str.size(); a++) {
            analy += str.get(a);
        }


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

        /*************************************/

        RelativeLayout rela_a = (RelativeLayout) view.findViewById(R.id.notback_option_rela);
        RelativeLayout rela_b = (RelativeLayout) view.findViewById(R.id.notback_option_relb);
        RelativeLayout rela_c = (RelativeLayout) view.findViewById(R.id.notback_option_relc);
        RelativeLayout rela_d = (RelativeLayout) view.findViewById(R.id.notback_option_reld);
        RelativeLayout rela_e = (RelativeLayout) view.findViewById(R.id.notback_option_rele);
        RelativeLayout rela_f = (RelativeLayout) view.findViewById(R.id.notback_option_relf);

        /*************************************/

        LinearLayout option_linear_a = (LinearLayout) view.findViewById(R.id.notback_option_linea);
        LinearLayout option_linear_b = (LinearLayout) view.findViewById(R.id.notback_option_lineb);
        LinearLayout option_linear_c = (LinearLayout) view.findViewById(R.id.notback_option_linec);
        LinearLayout option_linear_d = (LinearLayout) view.findViewById(R.id.notback_option_lined);
        LinearLayout option_linear_e = (LinearLayout) view.findViewById(R.id.notback_option_linee);
        LinearLayout option_linear_f = (LinearLayout) view.findViewById(R.id.notback_option_linef);

        NotbackBeans.OptionBean option = list.get(position).getOption();

        /**
         * 选项标题与图片
         */
        String optiona = null, optionb = null, optionc = null, optiond = null, optione = null, optionf = null;

        // If the option bean is null, the first getter throws and the catch leaves all six strings
        // null, so every option row is hidden below. A getter that returns null likewise skips
        // only that option.
        try {
            optiona = option.getA();
            optionb = option.getB();
            optionc = option.getC();
            optiond = option.getD();
            optione = option.getE();
            optionf = option.getF();

        } catch (Exception e) {

        }

        // Text parts and image sources of each option, filled in the same way as the title.
        List<String> optionAlist = new ArrayList<>();
        List<String> optionBlist = new ArrayList<>();
        List<String> optionClist = new ArrayList<>();
        List<String> optionDlist = new ArrayList<>();
        List<String> optionElist = new ArrayList<>();
        List<String> optionFlist = new ArrayList<>();

        List<String> optionAimage = new ArrayList<>();
        List<String> optionBimage = new ArrayList<>();
        List<String> optionCimage = new ArrayList<>();
        List<String> optionDimage = new ArrayList<>();
        List<String> optionEimage = new ArrayList<>();
        List<String> optionFimage = new ArrayList<>();

        //各选项只在不为空时解析
        if (optiona != null) {
            // Each option's images replace one another in that option's own container, and each
            // image gets its own full-screen dialog. The six blocks differ only in which lists and
            // views they use.
            try {
                JSONArray jsonArray = new JSONArray(optiona);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.has("content")) {
                        TitleBeans titleBeans1 = JSON.parseObject(object.toString(), TitleBeans.class);
                        String string = titleBeans1.getContent();
                        optionAlist.add(string);
                    }

                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                        optionAimage.add(imgBeans.getSrc());
                        //动态创建
                        ImageView view1 = new ImageView(context);
                        LinearLayout.LayoutParams parameter2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view1.setLayoutParams(parameter2);
                        //图片不为空
                        if (optionAimage.size() > 1) {
                            Glide.with(context).load(optionAimage.get(optionAimage.size() - 1)).into(view1);
                        } else {
                            Glide.with(context).load(optionAimage.get(0)).into(view1);
                        }
                        option_linear_a.removeAllViews();
                        option_linear_a.addView(view1);
                        View iew = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = iew.findViewById(R.id.big_imgs);
                        Dialog dialog = new AlertDialog.Builder(context).setView(iew).create();
                        if (optionAimage.size() > 0) {
                            for (int k1 = 0; k1 < optionAimage.size(); k1++) {
                                Glide.with(context).load(optionAimage.get(k1)).into(photoView);

                            }
                        }
                        //点击弹出dialog
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView.setOnClickListener(new View.OnClickListener() {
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
        // Each option is parsed only when its own string is non-null, so a missing option simply
        // stays empty.
        if (optionb != null) {
            try {
                JSONArray jsonArray = new JSONArray(optionb);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.has("content")) {
                        TitleBeans titleBeans2 = JSON.parseObject(object.toString(), TitleBeans.class);
                        String string = titleBeans2.getContent();
                        optionBlist.add(string);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                        optionBimage.add(imgBeans.getSrc());
                        //动态创建
                        ImageView view1 = new ImageView(context);
                        LinearLayout.LayoutParams parameter2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view1.setLayoutParams(parameter2);
                        //图片不为空
                        if (optionBimage.size() > 1) {
                            Glide.with(context).load(optionBimage.get(optionBimage.size() - 1)).into(view1);
                        } else {
                            Glide.with(context).load(optionBimage.get(0)).into(view1);
                        }
                        option_linear_b.removeAllViews();
                        option_linear_b.addView(view1);
                        View iew = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = iew.findViewById(R.id.big_imgs);
                        Dialog dialog = new AlertDialog.Builder(context).setView(iew).create();
                        if (optionBimage.size() > 0) {
                            for (int k1 = 0; k1 < optionBimage.size(); k1++) {
                                Glide.with(context).load(optionBimage.get(k1)).into(photoView);

                            }
                        }
                        //点击弹出dialog
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView.setOnClickListener(new View.OnClickListener() {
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
        if (optionc != null) {
            try {
                JSONArray jsonArray = new JSONArray(optionc);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.has("content")) {
                        TitleBeans titleBeans3 = JSON.parseObject(object.toString(), TitleBeans.class);
                        String string = titleBeans3.getContent();
                        optionClist.add(string);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                        optionCimage.add(imgBeans.getSrc());
                        //动态创建
                        ImageView view1 = new ImageView(context);
                        LinearLayout.LayoutParams parameter2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view1.setLayoutParams(parameter2);
                        //图片不为空
                        if (optionCimage.size() > 1) {
                            Glide.with(context).load(optionCimage.get(optionCimage.size() - 1)).into(view1);
                        } else {
                            Glide.with(context).load(optionCimage.get(0)).into(view1);
                        }
                        option_linear_c.removeAllViews();
                        option_linear_c.addView(view1);
                        View iew = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = iew.findViewById(R.id.big_imgs);
                        Dialog dialog = new AlertDialog.Builder(context).setView(iew).create();
                        if (optionCimage.size() > 0) {
                            for (int k1 = 0; k1 < optionCimage.size(); k1++) {
                                Glide.with(context).load(optionCimage.get(k1)).into(photoView);

                            }
                        }
                        //点击弹出dialog
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView.setOnClickListener(new View.OnClickListener() {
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
        if (optiond != null) {
            try {
                JSONArray jsonArray = new JSONArray(optiond);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.has("content")) {
                        TitleBeans titleBeans4 = JSON.parseObject(object.toString(), TitleBeans.class);
                        String string = titleBeans4.getContent();
                        optionDlist.add(string);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                        optionDimage.add(imgBeans.getSrc());
                        //动态创建
                        ImageView view1 = new ImageView(context);
                        LinearLayout.LayoutParams parameter2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view1.setLayoutParams(parameter2);
                        //图片不为空
                        if (optionDimage.size() > 1) {
                            Glide.with(context).load(optionDimage.get(optionDimage.size() - 1)).into(view1);
                        } else {
                            Glide.with(context).load(optionDimage.get(0)).into(view1);
                        }
                        option_linear_d.removeAllViews();
                        option_linear_d.addView(view1);
                        View iew = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = iew.findViewById(R.id.big_imgs);
                        Dialog dialog = new AlertDialog.Builder(context).setView(iew).create();
                        if (optionDimage.size() > 0) {
                            for (int k1 = 0; k1 < optionDimage.size(); k1++) {
                                Glide.with(context).load(optionDimage.get(k1)).into(photoView);

                            }
                        }
                        //点击弹出dialog
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView.setOnClickListener(new View.OnClickListener() {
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
        if (optione != null) {
            try {
                JSONArray jsonArray = new JSONArray(optione);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.has("content")) {
                        TitleBeans titleBeans5 = JSON.parseObject(object.toString(), TitleBeans.class);
                        String string = titleBeans5.getContent();
                        optionElist.add(string);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                        optionEimage.add(imgBeans.getSrc());
                        //动态创建
                        ImageView view1 = new ImageView(context);
                        LinearLayout.LayoutParams parameter2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view1.setLayoutParams(parameter2);
                        //图片不为空
                        if (optionEimage.size() > 1) {
                            Glide.with(context).load(optionEimage.get(optionEimage.size() - 1)).into(view1);
                        } else {
                            Glide.with(context).load(optionEimage.get(0)).into(view1);
                        }
                        option_linear_e.removeAllViews();
                        option_linear_e.addView(view1);
                        View iew = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = iew.findViewById(R.id.big_imgs);
                        Dialog dialog = new AlertDialog.Builder(context).setView(iew).create();
                        if (optionEimage.size() > 0) {
                            for (int k1 = 0; k1 < optionEimage.size(); k1++) {
                                Glide.with(context).load(optionEimage.get(k1)).into(photoView);

                            }
                        }
                        //点击弹出dialog
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView.setOnClickListener(new View.OnClickListener() {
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
        if (optionf != null) {
            try {
                JSONArray jsonArray = new JSONArray(optionf);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.has("content")) {
                        TitleBeans titleBeans6 = JSON.parseObject(object.toString(), TitleBeans.class);
                        String string = titleBeans6.getContent();
                        optionFlist.add(string);
                    }
                    NotbackTitleBeans notbackTitleBeans = JSON.parseObject(object.toString(), NotbackTitleBeans.class);
                    if ("img".equals(notbackTitleBeans.getType())) {
                        ImgBeans imgBeans = JSON.parseObject(object.toString(), ImgBeans.class);
                        optionFimage.add(imgBeans.getSrc());
                        //动态创建
                        ImageView view1 = new ImageView(context);
                        LinearLayout.LayoutParams parameter2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view1.setLayoutParams(parameter2);
                        //图片不为空
                        if (optionFimage.size() > 1) {
                            Glide.with(context).load(optionFimage.get(optionFimage.size() - 1)).into(view1);
                        } else {
                            Glide.with(context).load(optionFimage.get(0)).into(view1);
                        }
                        option_linear_f.removeAllViews();
                        option_linear_f.addView(view1);
                        View iew = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        PhotoView photoView = iew.findViewById(R.id.big_imgs);
                        Dialog dialog = new AlertDialog.Builder(context).setView(iew).create();
                        if (optionFimage.size() > 0) {
                            for (int k1 = 0; k1 < optionFimage.size(); k1++) {
                                Glide.with(context).load(optionFimage.get(k1)).into(photoView);

                            }
                        }
                        //点击弹出dialog
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            }
                        });
                        photoView.setOnClickListener(new View.OnClickListener() {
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
        // Rows are hidden by their text alone, so an option with images but no content segment is
        // hidden too, images included. Rows are never made visible again here; each page has its
        // own view, so a row hidden on one page does not affect another.
        if (optionAlist.size() == 0) {
            rela_a.setVisibility(View.GONE);
        }
        if (optionBlist.size() == 0) {
            rela_b.setVisibility(View.GONE);
        }
        if (optionClist.size() == 0) {
            rela_c.setVisibility(View.GONE);
        }
        if (optionDlist.size() == 0) {
            rela_d.setVisibility(View.GONE);
        }
        if (optionElist.size() == 0) {
            rela_e.setVisibility(View.GONE);
        }
        if (optionFlist.size() == 0) {
            rela_f.setVisibility(View.GONE);
        }


        // The text segments of each option, A to F, are joined without separators into their
        // labels.
        String opa = "";
        for (int a = 0; a < optionAlist.size(); a++) {
            opa += optionAlist.get(a);
        }
        notback_option_acontext.setText(opa);

        String opb = "";
        for (int b = 0; b < optionBlist.size(); b++) {
            opb += optionBlist.get(b);
        }
        notback_option_bcontext.setText(opb);

        String opc = "";
        for (int c = 0; c < optionClist.size(); c++) {
            opc += optionClist.get(c);
        }
        notback_option_ccontext.setText(opc);

        String opd = "";
        for (int d = 0; d < optionDlist.size(); d++) {
            opd += optionDlist.get(d);
        }
        notback_option_dcontext.setText(opd);

        String ope = "";
        for (int e = 0; e < optionElist.size(); e++) {
            ope += optionElist.get(e);
        }
        notback_option_econtext.setText(ope);

        String opf = "";
        for (int f = 0; f < optionFlist.size(); f++) {
            opf += optionFlist.get(f);
        }
        notback_option_fcontext.setText(opf);


        CheckBox finalNotback_collection = notback_collection;
        RelativeLayout finalNotback_collections = notback_collections;
        // The favourite status is fetched on every render. The click then always sends an add,
        // with position captured for advIds.
        pdcollection(finalNotback_collection, position, finalNotback_collections);
        //为收藏按钮添加点击事件，提交是否收藏
        notback_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collection(position, finalNotback_collection, finalNotback_collections);
            }
        });

        /**
         * 获取加载动画
         */
        ObjectAnimator animator = ObjectAnimator.ofInt(answer_home_item_play, "imageLevel", new int[]{1, 4});
        //设置无限循环
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Cycles the play button's image level from 1 to 4 every second, forever, until obStop
        // cancels it. The animator is stored under position in animaMap and also appended to
        // animaList.
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        //设置动画播放时间
        animator.setDuration(1000);
        //put动画
        animaMap.put(position, animator);
        //添加动画
        animaList.add(animator);
        //点击监听
        answer_home_item_left.setOnClickListener(new View.OnClickListener() {
            // Plays, pauses, resumes or switches the shared player for this page, and seeknum
            // decides the path: the same page toggles, while another page reloads audioUrl through
            // getUrl, whose onPrepared resumes at the saved barMap position. Example: play page 0
            // for 40 s, then tap page 2; the last tick saved about 40000 for page 0, so tapping
            // page 0 later reloads and seeks there.
            @Override
            public void onClick(View v) {
                //开启动画
                animator.start();
                //如果当前position为第一个并且点击次数为0则播放
                if (getSeekNum() == 0 && position == 0) {
                    // Page 0 with seeknum 0 is ambiguous, since 0 is also the starting value, so
                    // isZero marks whether anything has been played yet. On the first click the
                    // player is loaded, or resumed from barMap; after that the click toggles.
                    if (isZero()) {
                        //如果获取到map播放的position和当前一致
                        if (getBarMap().get(position) != null) {
                            //开启handle
                            getMediaPlayer().start();
                            // Resuming an already-loaded player: obStop stops every animation,
                            // only this page's animator restarts, and the seek restores the saved
                            // position.
                            obStop();
                            animator.start();
                            seekbarhandler.sendEmptyMessage(1);
                            //播放当前进度
                            getMediaPlayer().seekTo((Integer) getBarMap().get(position));
                        } else {
                            //结束播放
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(getAudioUrl(), position);
                            obStop();
                            animator.start();

                        }
                        //修改设置点击次数
                        setIsZero(false);

                    } else {
                        //如果当前音频在播放播放
                        if (getMediaPlayer().isPlaying() && getMediaPlayer() != null) {
                            //结束播放
                            seekbarhandler.removeCallbacksAndMessages(null);
                            obStop();
                            getMediaPlayer().pause();

                        } else {
                            //恢复播放标记
                            setIsbo(false);
                            obStop();
                            animator.start();
                            getMediaPlayer().start();
                            seekbarhandler.sendEmptyMessage(1);


                        }

                    }
                } else {
                    // Switching pages always reloads, because the player holds only one source.
                    // Both branches are identical and rely on getUrl to restore barMap's position.
                    if (getSeekNum() != position) {
                        if (getBarMap().get(position) != null) {
                            //重新加载当前音频，准备完成后回到保存的进度
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(getAudioUrl(), position);
                            obStop();
                            animator.start();

                        } else {
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(getAudioUrl(), position);
                            obStop();
                            animator.start();


                        }
                    } else {
                        // Same page again: a playing player pauses and its ticks stop; otherwise
                        // it resumes and the ticks restart.
                        if (getMediaPlayer().isPlaying() && getMediaPlayer() != null) {
                            obStop();
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getMediaPlayer().pause();

                        } else {
                            //恢复播放标记
                            setIsbo(false);
                            obStop();
                            animator.start();
                            getMediaPlayer().start();
                            seekbarhandler.sendEmptyMessage(1);

                        }
                    }
                }
                // Recorded after the branch, so the checks above compare against the page played
                // before this click.
                setSeekNum(position);
                setIsZero(false);

            }

        });

        // Bound to whichever player is current at render time; the player onDestroy creates gets
        // its listener only when a page is rendered again. On completion the animations stop, and
        // the rest runs only if the player still reports playing.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                obStop();
                if (getMediaPlayer() != null && getMediaPlayer().isPlaying()) {
                    seekbarhandler.sendEmptyMessage(2);
                    //停止播放
                    getMediaPlayer().stop();
                    //释放音频
                    getMediaPlayer().release();

                }
            }
        });

        /**
         * 默认开始加载答案
         */
        answer = list.get(position).getAnswer();

        // New TextViews for each render, added to the emptied containers at the end of this
        // method.
        textView1 = new TextView(context);
        analyTv = new TextView(context);
        coverTv = new TextView(context);


        // Snapshots the current page's text for goneAnswer and showAnswer, which read these
        // statics instead of the page.
        length = notback_ques_type.getText().length();
        finalStr = timu;
        finalAnalyStr = analy;
        // points are computed from the raw title by PhoneInfo.newPoints2. replace swaps each
        // bracket for a space, which keeps every index unchanged: "a [b] c" becomes "a  b  c",
        // both seven characters long. goneAnswer runs next, so the page opens with the answer
        // covered.
        points = PhoneInfo.newPoints2(timu);
        replace = finalStr.replace("[", " ").replace("]", " ");
        goneAnswer();
        //问题自适应
        textView.post(new Runnable() {
            // Posted so it runs after the new views are laid out. It gives the question and cover
            // containers the same margins and padding, sharing one lp instance, and offsets the
            // type label. Margins and padding are raw pixels.
            @Override
            public void run() {
                getTextViewOf(MasterFragment.this).getHeight();

                android.view.ViewGroup.MarginLayoutParams lp;
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(44, 40, 20, 0);
                getCardNumberOf(MasterFragment.this).setPadding(4, 4, 4, 4);
                getCardNumberOf(MasterFragment.this).setLayoutParams(lp);
                getCoverLinearOf(MasterFragment.this).setPadding(4, 4, 4, 4);
                getCoverLinearOf(MasterFragment.this).setLayoutParams(lp);

                android.view.ViewGroup.MarginLayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.setMargins(44, 44, 20, 0);
                timu_type.setLayoutParams(lp1);
            }
        });
        // Repeats the same layout on textView1's queue; whichever Runnable runs second sets
        // identical values.
        textView1.post(new Runnable() {
            @Override
            public void run() {
                android.view.ViewGroup.MarginLayoutParams lp;
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(44, 40, 20, 0);
                getCardNumberOf(MasterFragment.this).setPadding(4, 4, 4, 4);
                getCardNumberOf(MasterFragment.this).setLayoutParams(lp);
                getCoverLinearOf(MasterFragment.this).setPadding(4, 4, 4, 4);
                getCoverLinearOf(MasterFragment.this).setLayoutParams(lp);

                android.view.ViewGroup.MarginLayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.setMargins(44, 44, 20, 0);
                timu_type.setLayoutParams(lp1);
            }
        });
        // The analysis cover is sized to the measured height of the question text, while the
        // analysis text itself wraps its content.
        analyTv.post(new Runnable() {
            @Override
            public void run() {
                int height = getTextViewOf(MasterFragment.this).getHeight();
                android.view.ViewGroup.MarginLayoutParams lp;
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(44, 44, 20, 0);
                analy_linear.setLayoutParams(lp);

                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                lp.setMargins(44, 44, 20, 0);
                analy_cover.setLayoutParams(lp);
            }
        });
        // Each container is emptied first, so re-rendering a page swaps in the new TextViews
        // instead of stacking them.
        cardNumber.removeAllViews();
        cardNumber.addView(textView);
        notback_cover_linear.removeAllViews();
        notback_cover_linear.addView(textView1);
        analy_linear.removeAllViews();
        analy_linear.addView(analyTv);
        analy_cover.removeAllViews();
        analy_cover.addView(coverTv);

    }

    /**
     * Draws the covered state of the current page. The cover layer is shown over the card, and the
     * question text is white with its type label in the accent colour. The cover copy draws each
     * point white with a custom underline, and the analysis pairs an underlined coloured version
     * with a cover whose points take bg_white2. It reads only the statics set by changeData, so it
     * restyles whichever page was rendered last.
     */
    private void goneAnswer() {
        notback_cover_linear.setVisibility(View.VISIBLE);
        //题目str
        SpannableStringBuilder style = new SpannableStringBuilder(notback_ques_type.getText().toString().trim() + "  " + replace);
        // The span covers the first length characters, the label's length before trim, which
        // colours the label at the start of "label  question".
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lanxiang)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        for (int s1 = 0; s1 < points.size(); s1++) {
            int len1 = points.get(s1).length();
            int leb1 = style.toString().indexOf(points.get(s1));
        }
        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(R.color.bg_white));
        textView.setTextSize(14f);
        textView.setLineSpacing(0f, 1.2f);
        textView.setText(style);
        /*************************************************************************/
        //题目str
        SpannableStringBuilder style1 = new SpannableStringBuilder(notback_ques_type.getText().toString().trim() + "  " + replace);
        style1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lanxiang)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        for (int s1 = 0; s1 < points.size(); s1++) {
            int len1 = points.get(s1).length();
            int leb1 = style1.toString().indexOf(points.get(s1));

            // The ClickableSpan is used only for its updateDrawState hook; its onClick is empty.
            // indexOf finds the first occurrence, so a point repeated in the text is marked once,
            // at its first spot.
            style1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }


                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.bg_white));

                    // TextPaint's setUnderlineText(int, float) is looked up by reflection to draw
                    // an underline in col_notback_fontcolor with thickness 4. If the method is
                    // missing or the call fails, a plain underline is used instead.
                    try {
                        Class<?> textP = TextPaint.class;
                        Method set = textP.getMethod("setUnderlineText", int.class, float.class);
                        set.invoke(ds, getResources().getColor(R.color.col_notback_fontcolor), 4f);

                    } catch (Exception e) {
                        ds.setUnderlineText(true);
                    }
                }
            }, leb1, leb1 + len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView1.setLayoutParams(params);
        textView1.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        textView1.setTextSize(14f);
        textView1.setLineSpacing(0f, 1.2f);
        textView1.setText(style1);

        /*****************************************************************/
        int len;
        //解析
        String analy = finalAnalyStr;
        // Analysis points are computed from the bracketed text and located in the bracket-free
        // copy; the same-length replacement keeps their offsets valid.
        List<String> points2 = PhoneInfo.newPoints2(analy);
        String replace1 = analy.replace("[", " ").replace("]", " ");
        SpannableStringBuilder style2 = new SpannableStringBuilder(replace1);
        for (int s = 0; s < points2.size(); s++) {
            len = points2.get(s).length();
            int leb = style2.toString().indexOf(points2.get(s));
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // Each point gets both an underline and the point_test colour over the same range.
            style2.setSpan(underlineSpan, leb, leb + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.point_test));
            style2.setSpan(foregroundColorSpan, leb, leb + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }//底线
        analyTv.setLayoutParams(params);
        analyTv.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        analyTv.setTextSize(14f);
        analyTv.setText(style2);

        /**
         * 解析覆盖
         */
        SpannableStringBuilder style3 = new SpannableStringBuilder(replace1);
        // The cover copy colours each point with bg_white2 and adds no underline.
        for (int s = 0; s < points2.size(); s++) {
            len = points2.get(s).length();
            int leb = style3.toString().indexOf(points2.get(s));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bg_white2));
            style3.setSpan(foregroundColorSpan, leb, leb + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        coverTv.setLayoutParams(params);
        coverTv.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        coverTv.setTextSize(14f);
        coverTv.setText(style3);

    }

    /**
     * Reveals the current page's answer while the card is pressed. It hides the cover, recolours
     * the question points back_red with a 2.8 underline and the analysis points bg_delete_red with
     * a plain underline, and ticks the checkboxes of the answer letters. It recomputes the points
     * from finalStr rather than reusing points.
     */
    private void showAnswer() {
        notback_cover_linear.setVisibility(View.GONE);
        int len;
        //题目
        List<String> points2 = PhoneInfo.newPoints2(finalStr);
        String replace1 = finalStr.replace("[", " ").replace("]", " ");
        SpannableStringBuilder style = new SpannableStringBuilder(notback_ques_type.getText().toString().trim() + "  " + replace1);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.lanxiang)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        for (int s1 = 0; s1 < points2.size(); s1++) {
            int len1 = points2.get(s1).length();
            int leb1 = style.toString().indexOf(points2.get(s1));

            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The colour comes from the resources of getFragmentContext; the reflected
                    // call then asks for a back_red underline of thickness 2.8, with the plain
                    // underline set just before as the fallback.
                    ds.setColor(getFragmentContext(MasterFragment.this).getResources().getColor(R.color.back_red));
                    ds.setUnderlineText(true);
                    try {
                        Class<?> textP = TextPaint.class;
                        Method set = textP.getMethod("setUnderlineText", int.class, float.class);
                        set.invoke(ds, getResources().getColor(R.color.back_red), 2.8f);

                    } catch (Exception e) {
                        ds.setUnderlineText(true);
                    }
                }
            }, leb1, leb1 + len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setLayoutParams(params);
        textView.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        textView.setTextSize(14f);
        textView.setLineSpacing(0f, 1.2f);
        textView.setText(style);
        /**
         * 解析内容
         */
        String analy = finalAnalyStr;
        List<String> points3 = PhoneInfo.newPoints2(analy);
        String b = analy.replace("[", " ").replace("]", " ");
        SpannableStringBuilder style1 = new SpannableStringBuilder(b);

        for (int s = 0; s < points3.size(); s++) {
            len = points3.get(s).length();
            int leb = style1.toString().indexOf(points3.get(s));
            style1.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Analysis points only change colour and get a plain underline; there is no
                    // reflective call here.
                    ds.setColor(getFragmentContext(MasterFragment.this).getResources().getColor(R.color.bg_delete_red));

                    ds.setUnderlineText(true);

                }
            }, leb, leb + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }//底线
        analyTv.setLayoutParams(params);
        analyTv.setTextColor(context.getResources().getColor(R.color.col_notback_fontcolor));
        analyTv.setTextSize(14f);
        analyTv.setText(style1);

        /**
         * 选中
         */
        if (!(TextUtils.isEmpty(answer))) {
            // Letters are matched anywhere in answer, so "AC" ticks A and C. goneAnswer does not
            // untick them, so the ticks stay after release.
            if (answer.contains("A")) {
                CheckBox checkBox1 = notback_item_a;
                checkBox1.setChecked(true);
            }
            if (answer.contains("B")) {
                CheckBox checkBox2 = notback_item_b;
                checkBox2.setChecked(true);
            }
            if (answer.contains("C")) {
                CheckBox checkBox3 = notback_item_c;
                checkBox3.setChecked(true);
            }
            if (answer.contains("D")) {
                CheckBox checkBox4 = notback_item_d;
                checkBox4.setChecked(true);
            }
            if (answer.contains("E")) {
                CheckBox checkBox5 = notback_item_e;
                checkBox5.setChecked(true);
            }
            if (answer.contains("F")) {
                CheckBox checkBox6 = notback_item_f;
                checkBox6.setChecked(true);
            }

        }
    }

    /**
     * The context is captured in initData and is null before then.
     */
    public static Context getFragmentContext(MasterFragment masterFragment) {
        return masterFragment.context;
    }

    public static ArrayList getMyViewsOf(MasterFragment masterFragment) {
        return masterFragment.myViews;
    }

    /**
     * changeDataAt, callForget and the other call methods forward to the private methods, and the
     * listeners above use them.
     */
    public static void changeDataAt(MasterFragment masterFragment, int position) {
        masterFragment.changeData(position);
    }

    public static void callPdcollection(MasterFragment masterFragment, CheckBox cb_item_collection, int position, RelativeLayout linear_collection) {
        masterFragment.pdcollection(cb_item_collection, position, linear_collection);
    }

    public static void callForget(MasterFragment masterFragment) {
        masterFragment.forget();
    }

    public static void callGoneAnswer(MasterFragment masterFragment) {
        masterFragment.goneAnswer();
    }

    public static void callShowAnswer(MasterFragment masterFragment) {
        masterFragment.showAnswer();
    }

    public static void callCollection(MasterFragment masterFragment, int position, CheckBox cb_item_collection, RelativeLayout linear_collection) {
        masterFragment.collection(position, cb_item_collection, linear_collection);
    }

    public static RelativeLayout getJump() {
        return jump;
    }

    public static RelativeLayout getNullRecite() {
        return null_recite;
    }

    //收藏状态
    private void pdcollection(CheckBox notback_collection, int position, RelativeLayout notback_collections) {
        // Asks which of the done ids are favourites, sending all of idList joined with commas.
        // When the returned list contains this page's id, it marks the page's checkbox and row and
        // stores that fav_id in advIds. Any status other than "0", a parse failure or the error
        // callback leaves the page unmarked.
        String Prar = null;
        Prar = PhoneInfo.listToString(idList, ',');
        List<String> favIds = new ArrayList<>();
        //获取参数
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("fav_type", Constants.RECITETYPE);
        params.put("source_ids", Prar);
        String sig = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_type", "source_ids"}, params);
        Obtain.getFavidsBySourceids(spUtils.getUserID(), spUtils.getUserToken(), Constants.RECITETYPE, Prar, sig, "0", new NewUrlCallback() {
            @Override
            public void success(String note) {
                try {
                    JSONObject jsonObject = new JSONObject(note);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObject1.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            String module_id = jsonObject2.getString("module_id");
                            String fav_id = jsonObject2.getString("fav_id");
                            // Every returned entry is compared with this page's id, so only this
                            // page is marked even though the query covers all ids.
                            if (stringList.get(position).getId().equals(module_id)) {
                                isSee = true;
                                advIds.put(position, fav_id);
                                notback_collection.setChecked(true);
                                notback_collections.setVisibility(View.VISIBLE);
                            }

                        }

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
}
