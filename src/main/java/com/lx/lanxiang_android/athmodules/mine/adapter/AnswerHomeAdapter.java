/*
 * Binds a list of items to rows that show a title, a content preview, comment and like counts,
 * like and favourite check boxes, and at most one attachment taken from the first entry of the
 * item's files JSON: an audio player, a video tile or an image. Audio for every row goes through
 * one static MediaPlayer. Taps on a row's play area load, pause or resume it, and seekbarhandler
 * polls the player once a second to move the playing row's seek bar and time labels and to rebind
 * the list. Per-position maps of views, check states, saved positions and animators tie getView,
 * the click handlers and the handler together, with seeknum naming the current audio row. Like and
 * favourite taps send signed requests through Obtain and, on status "0", write the new state back
 * to the item so later binds show it; stop() pauses playback and ends the polling.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.view.LoadingImageView;
import com.lx.lanxiang_android.athmodules.mine.activity.AnswerCommentActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.VideoActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCollecEvent;
import com.lx.lanxiang_android.athmodules.mine.beans.LibraryDetaBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerHomeAdapter extends BaseAdapter {
    private String TAG = "AnswerHomeAdapter";
    private List<LibraryDetaBeans.DataBean> list;
    private Context context;
    /**
     * Set by every getView call to the holder of the row being bound, so it only means something
     * during that call; listeners capture the views they need at bind time instead.
     */
    private AnswerHomeHolder holder;
    /**
     * Static, so one player is shared by every instance of the adapter, and each constructor call
     * replaces it with a new player.
     */
    private static MediaPlayer mediaPlayer;
    private String url;
    private boolean isbo = true;
    /**
     * Position-keyed registries of the seek bar, elapsed-time and total-time views last bound at
     * each position. Because rows are recycled, one view can sit under several positions; the
     * handler reads the entries for seeknum.
     */
    public HashMap<Integer, View> seekBarMap = new HashMap<>();
    public HashMap<Integer, View> startTimeMap = new HashMap<>();
    public HashMap<Integer, View> totalTimeMap = new HashMap<>();
    /**
     * Checked state of each row's like and favourite boxes, written by the check-change listeners
     * and read by the click handlers to choose between adding and removing.
     */
    public HashMap<Integer, Boolean> likeStates = new HashMap<>();
    public HashMap<Integer, Boolean> collectStates = new HashMap<>();
    /**
     * Like box per position, read by the praise callbacks to show the new count.
     */
    public HashMap<Integer, View> likeViews = new HashMap<>();
    /**
     * Position of the row whose audio was last loaded or toggled. It is 0 before any tap, which is
     * why isZero is needed to tell an untouched row 0 from a loaded one.
     */
    private int seeknum;
    private boolean defulat = false;
    /**
     * Source of the user id, token, nickname and avatar sent with every like and favourite
     * request.
     */
    private SPUtils spUtils;
    /**
     * Shared like counter. Each like click reloads it from the count shown on the row, and the
     * success callbacks then move it up or down by one.
     */
    private int num;

    /**
     * Starts every row as unliked and unfavourited in likeStates and collectStates; rows added to
     * the list later get their entries in getView. The state actually shown comes from each item's
     * is_praise and is_fav fields during binding.
     */
    public AnswerHomeAdapter(List<LibraryDetaBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        mediaPlayer = new MediaPlayer();
        spUtils = new SPUtils(context);
        for (int j = 0; j < list.size(); j++) {
            likeStates.put(j, defulat);
            collectStates.put(j, defulat);
        }
    }

    /**
     * 点赞
     */
    private void addPraise(int i) {
        //定义TreeMap
        TreeMap<String, String> treeMap = new TreeMap<>();
        // TreeMap keeps the signed parameters ordered by key. The same three values are also
        // passed to Obtain.addPraise, while the nickname and avatar are sent but are not part of
        // the signed map.
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("item_id", list.get(i).getId());
        String signParam = PhoneInfo.getSign(new String[]{"user_id", "token", "item_id"}, treeMap);
        CheckBox likeView = (CheckBox) likeViews.get(i);
        Obtain.addPraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getId()
                , signParam, spUtils.getNickName(), spUtils.getUserAvatar(), new NewUrlCallback() {
                    @Override
                    public void success(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String status = jsonObject.getString("status");
                            // Only status "0" counts as success; any other status, a body that is
                            // not JSON, or a call to the empty error() leaves the count and the
                            // item as they were.
                            if (status.equals("0")) {
                                // Worked example: the row showed "12" and the tap set num to 12,
                                // so success shows "13" and stores "13" as praise_count.
                                num++;
                                likeView.setText(num + "");
                                // The item keeps the like and its count, so a row bound again
                                // shows them and its next tap removes the like.
                                list.get(i).setIs_praise("1");
                                list.get(i).setPraise_count(num + "");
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
     * 取消点赞
     */
    private void removePraise(int i) {
        //定义TreeMap
        TreeMap<String, String> treeMap = new TreeMap<>();
        // Signs the same three parameters as addPraise; the removal sends no nickname or avatar.
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("item_id", list.get(i).getId());
        String signParam = PhoneInfo.getSign(new String[]{"user_id", "token", "item_id"}, treeMap);

        CheckBox likeView = (CheckBox) likeViews.get(i);
        Obtain.removePraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getId()
                , signParam, new NewUrlCallback() {
                    @Override
                    public void success(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                // Mirrors addPraise: from a shown "13" the success shows "12",
                                // stores it, and marks the item unliked.
                                num--;
                                likeView.setText(num+"");
                                list.get(i).setIs_praise("0");
                                list.get(i).setPraise_count(num + "");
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
     * 执行收藏
     */
    private void collection(int i) {
        //定义TreeMap
        TreeMap<String, String> treeMap = new TreeMap<>();
        // The favourite request signs four parameters: qaol_id and item_id in addition to user id
        // and token.
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("qaol_id", list.get(i).getQaol_id());
        treeMap.put("item_id", list.get(i).getId());
        String signParam = PhoneInfo.getSign(new String[]{"user_id", "token", "qaol_id", "item_id"}, treeMap);

        Obtain.addFavQAL(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getQaol_id(), list.get(i).getId(), signParam, new NewUrlCallback() {
            @Override
            public void success(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String status = jsonObject.getString("status");
                    // A sticky AnswerCollecEvent is posted on success, so EventBus subscribers,
                    // including ones that register later, receive the latest favourite change.
                    // Other statuses leave is_fav and fav_id unchanged.
                    if (status.equals("0")) {
                        AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();
                        EventBus.getDefault().postSticky(answerCollecEvent);
                        // The new favourite's id and state are kept, so a removal without a
                        // reload names it and a row bound again shows the box checked.
                        list.get(i).setFav_id(jsonObject.getJSONObject("data").getString("fav_id"));
                        list.get(i).setIs_fav("1");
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
     * 取消收藏
     */
    private void removecollcetion(int i) {
        //定义TreeMap
        TreeMap<String, String> treeMap = new TreeMap<>();
        // Removal names the favourite by the fav_id held on the item, which comes from the loaded
        // data or from a successful collection() call, and signs it in place of qaol_id and
        // item_id.
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("fav_id", list.get(i).getFav_id());
        String signParam = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, treeMap);
        Obtain.removeFavQAL(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getFav_id(), signParam, new NewUrlCallback() {
            @Override
            public void success(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String status = jsonObject.getString("status");
                    // Success posts the same sticky event as collection(), so subscribers see both
                    // directions of change; fav_id is left on the item.
                    if (status.equals("0")) {
                        AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();
                        EventBus.getDefault().postSticky(answerCollecEvent);
                        list.get(i).setIs_fav("0");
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

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        return position;
    }

    /**
     * Loads audio into the shared player and starts it. reset() returns the player to the idle
     * state so setDataSource is allowed, and prepare() is the synchronous form, returning once the
     * source is ready. The queued message 1 starts the handler's once-a-second refresh. On
     * IOException the trace is printed and nothing plays.
     */
    public void getUrl(String audio, int position) {
        SeekBar seekBar = (SeekBar) seekBarMap.get(position);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audio);
            mediaPlayer.prepare();
            //播放
            mediaPlayer.start();
            seekbarhandler.sendEmptyMessage(1);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created without a Looper argument, so messages run on the thread that built the adapter.
     * Message 1 is a refresh tick for row seeknum; other codes match no branch.
     */
    public Handler seekbarhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                SeekBar seekBar = (SeekBar) seekBarMap.get(seeknum);
                TextView startTimeTv = (TextView) startTimeMap.get(seeknum);
                // Progress and max are both in milliseconds, so the bar's progress can be passed
                // straight back to seekTo when the user drags it.
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                seekBar.setMax(mediaPlayer.getDuration());
                // Times are shown as minutes:seconds with no zero padding: a position of 75,400 ms
                // gives 75 s and the text "1:15", while 65 s gives "1:5".
                int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                startTimeTv.setText(currentPosition / 60 + ":" + currentPosition % 60);

                TextView totalTimeTv = (TextView) totalTimeMap.get(seeknum);
                int duration = mediaPlayer.getDuration() / 1000;
                totalTimeTv.setText(duration / 60 + ":" + duration % 60);
                // The loop ends when the position reaches the duration. Otherwise it schedules the
                // next tick a second later and calls notifyDataSetChanged, which rebinds the
                // visible rows every second while audio plays.
                if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration()) {
                    seekbarhandler.removeCallbacksAndMessages(null);
                } else if (mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                    seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                    notifyDataSetChanged();
                } else {
                    seekbarhandler.removeCallbacksAndMessages(null);
                }
                // Saves the position for seeknum on every tick, so a row that was switched away
                // from can later resume from its last reported spot.
                barMap.put(seeknum, mediaPlayer.getCurrentPosition());
            }
        }
    };
    /**
     * Last playback position in milliseconds per position, written by the handler and read when a
     * row's audio is started again.
     */
    private HashMap<Integer, Integer> barMap = new HashMap<>();
    /**
     * True until the first tap on any play area. seeknum starts at 0, so without this flag a first
     * tap on row 0 would look like a tap on the row already loaded and would only resume a player
     * with no source.
     */
    private boolean isZero = true;

    /**
     * Binds row i. It reuses the holder kept in a recycled view's tag, registers the row's views
     * in the position maps, fills text and check states, shows the attachment area for the first
     * files entry, and installs listeners that capture i. During playback this runs again for the
     * visible rows each second because of the handler's notifyDataSetChanged.
     */
    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        if (view == null) {
            // A new row has its views looked up once and kept in the tag, and recycled rows skip
            // the lookups.
            holder = new AnswerHomeHolder();
            view = LayoutInflater.from(context).inflate(R.layout.answer_home_item, null);
            holder.setAnswerHomeTitle(view.findViewById(R.id.answer_home_title));
            holder.setAnswerHomeContent(view.findViewById(R.id.answer_home_content));
            holder.setAnswerHomeItemAudio(view.findViewById(R.id.answer_home_item_audio));
            holder.setAnswerHomeItemAudioTitle(view.findViewById(R.id.answer_home_item_audio_title));
            holder.setAnswerHomeItemSeekbar(view.findViewById(R.id.answer_home_item_seekbar));
            holder.setAnswerHomeItemPlay(view.findViewById(R.id.answer_home_item_play));
            holder.setAnswerHomeItemLeft(view.findViewById(R.id.answer_home_item_left));
            holder.setAnswerHomeItemTotal(view.findViewById(R.id.answer_home_item_total));
            holder.setAnswerHomeItemStartime(view.findViewById(R.id.answer_home_item_startime));
            holder.setAnswerHomeItemVideo(view.findViewById(R.id.answer_home_item_video));
            holder.setAnswerHomeItemVideoThumbnail(view.findViewById(R.id.answer_home_item_video_thumbnail));
            holder.setAnswerHomeItemImg(view.findViewById(R.id.answer_home_item_img));
            holder.setAnswerHomeItemImgOne(view.findViewById(R.id.answer_home_item_img_one));
            holder.setAnswerHomeItemComment(view.findViewById(R.id.answer_home_item_comment));
            holder.setAnswerHomeItemCommentCount(view.findViewById(R.id.answer_home_item_comment_count));
            holder.setAnswerHomeItemLike(view.findViewById(R.id.answer_home_item_like));
            holder.setAnswerHomeItemCollection(view.findViewById(R.id.answer_home_item_collection));
            holder.setAnswerHomeItemZong(view.findViewById(R.id.answer_home_item_zong));
            view.setTag(holder);
        } else {
            holder = (AnswerHomeHolder) view.getTag();
        }
        //item_seekbar
        seekBarMap.put(i, holder.getAnswerHomeItemSeekbar());
        startTimeMap.put(i, holder.getAnswerHomeItemStartime());
        totalTimeMap.put(i, holder.getAnswerHomeItemTotal());
        likeViews.put(i, holder.getAnswerHomeItemLike());


        holder.getAnswerHomeTitle().setText(list.get(i).getTitle());
        holder.getAnswerHomeContent().setText(list.get(i).getContent_preview());
        holder.getAnswerHomeItemSeekbar().getThumb().setColorFilter(Color.parseColor("#F95735"), PorterDuff.Mode.SRC_ATOP);
        holder.getAnswerHomeItemCommentCount().setText(list.get(i).getComent_count());
        holder.getAnswerHomeItemLike().setText(list.get(i).getPraise_count());
        //点赞
        if (list.get(i).getIs_praise().equals("1")) {
            holder.getAnswerHomeItemLike().setChecked(true);
        } else {
            holder.getAnswerHomeItemLike().setChecked(false);
        }
        if (list.get(i).getIs_fav().equals("1")) {
            holder.getAnswerHomeItemCollection().setChecked(true);
        } else {
            holder.getAnswerHomeItemCollection().setChecked(false);
        }
        String files = list.get(i).getFiles();
        // A files string of four characters or fewer, such as "[]", counts as no attachment and
        // hides every attachment area. Only the first array entry is read: its type picks audio,
        // video or image, and an unknown type hides all three.
        if (files.length() > 4) {
            try {
                JSONArray jsonArray = new JSONArray(files);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String type = jsonObject.getString("type");
                String file_name = jsonObject.getString("file_name");
                String file_url = jsonObject.getString("file_url");
                if (type.equals("audio")) {
                    // url is one field for the whole adapter, so it holds the link from whichever
                    // audio or video row was bound most recently. The video click handler uses a
                    // copy taken while its row is bound.
                    url = file_url;
                    holder.getAnswerHomeItemVideo().setVisibility(View.GONE);
                    holder.getAnswerHomeItemImg().setVisibility(View.GONE);
                    holder.getAnswerHomeItemAudio().setVisibility(View.VISIBLE);
                    holder.getAnswerHomeItemAudioTitle().setText(file_name);
                } else if (type.equals("video")) {
                    url = file_url;
                    holder.getAnswerHomeItemAudio().setVisibility(View.GONE);
                    holder.getAnswerHomeItemVideo().setVisibility(View.VISIBLE);
                    holder.getAnswerHomeItemImg().setVisibility(View.GONE);
                    final ImageView thumbnail = holder.getAnswerHomeItemVideoThumbnail();
                    // The thumbnail frame is made off the main thread by
                    // PhoneInfo.createVideoThumbnail, and the bitmap is set back on the main
                    // thread through ThreadUtils.runOnMain into the view captured at bind time.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = PhoneInfo.createVideoThumbnail(file_url, 360, 180);
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    thumbnail.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }).start();

                } else if (type.equals("img")) {
                    holder.getAnswerHomeItemAudio().setVisibility(View.GONE);
                    holder.getAnswerHomeItemVideo().setVisibility(View.GONE);
                    holder.getAnswerHomeItemImg().setVisibility(View.VISIBLE);
                    // The small image loads with Glide at once. The full-screen dialog is built on
                    // each bind but is filled only when the image is tapped.
                    Glide.with(context).load(file_url).into(holder.getAnswerHomeItemImgOne());
                    View bigImgView = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    final PhotoView photoView = bigImgView.findViewById(R.id.big_imgs);
                    final Dialog dialog = new AlertDialog.Builder(context).setView(bigImgView).create();
                    holder.getAnswerHomeItemImgOne().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On a tap the full image loads into the dialog's PhotoView, and once
                            // the dialog is shown its window gets a black background and fills the
                            // screen.
                            Glide.with(context).load(file_url).into(photoView);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        }
                    });
                } else {
                    holder.getAnswerHomeItemAudio().setVisibility(View.GONE);
                    holder.getAnswerHomeItemVideo().setVisibility(View.GONE);
                    holder.getAnswerHomeItemImg().setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            holder.getAnswerHomeItemAudio().setVisibility(View.GONE);
            holder.getAnswerHomeItemVideo().setVisibility(View.GONE);
            holder.getAnswerHomeItemImg().setVisibility(View.GONE);
        }
        //设置头部
        holder.getAnswerHomeTitle().setText(list.get(i).getTitle());
        //设置内容
        holder.getAnswerHomeContent().setText(list.get(i).getContent_preview());
        // The play icon is reset on every bind. The animator steps its image level from 1 to 4
        // once a second and repeats until cancelled; this is how the playing row is marked.
        holder.getAnswerHomeItemPlay().setImageResource(R.drawable.answer_audio);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(holder.getAnswerHomeItemPlay(), "imageLevel", 1, 4);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setDuration(1000);

        // Each bind replaces the animator kept for its position, so animators holds one entry per
        // bound position; a running animator hands over to the new one.
        ObjectAnimator oldAnimator = animatorMap.put(i, objectAnimator);
        // The handover matters because playback rebinds the visible rows every second. Without it
        // the playing row's icon would stop at each tick.
        if (oldAnimator != null) {
            animators.remove(oldAnimator);
            if (oldAnimator.isStarted()) {
                oldAnimator.cancel();
                objectAnimator.start();
            }
        }
        animators.add(objectAnimator);

        holder.getAnswerHomeItemLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the icon at once. The play branches below stop all icons with obStop and
                // restart this one, and the pause branches leave them all stopped.
                objectAnimator.start();
                // Row 0's first tap has to load the file (see isZero). Later taps on row 0 while
                // it is the current row pause or resume.
                if (seeknum == 0 && i == 0) {
                    if (isZero) {
                        String files = list.get(i).getFiles();
                        try {
                            JSONArray jsonArray = new JSONArray(files);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String url = jsonObject.getString("file_url");
                            // With a saved position the player is started as it is and moved to
                            // that spot; with none the file is loaded from its URL through getUrl.
                            if (barMap.get(i) != null) {
                                mediaPlayer.start();
                                obStop();
                                objectAnimator.start();
                                seekbarhandler.sendEmptyMessage(1);
                                mediaPlayer.seekTo(barMap.get(i));
                            } else {
                                // Pending ticks are removed before getUrl queues its own, so only
                                // one refresh loop runs.
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(url, i);
                                obStop();
                                objectAnimator.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        isZero = false;
                    } else {
                        // Pausing keeps the player's source and position, and removing the
                        // handler's messages stops the polling; the else branch resumes from there
                        // and restarts the polling.
                        if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                            seekbarhandler.removeCallbacksAndMessages(null);
                            obStop();
                            //暂停
                            mediaPlayer.pause();
                        } else {
                            isbo = false;
                            obStop();
                            objectAnimator.start();
                            mediaPlayer.start();
                            seekbarhandler.sendEmptyMessage(1);
                        }
                    }
                } else {
                    // Tapping a different row switches the source: the file is loaded through
                    // getUrl, and a saved position in barMap, left when the row was played
                    // before, is sought after it.
                    if (seeknum != i) {
                        String files = list.get(i).getFiles();
                        try {
                            JSONArray jsonArray = new JSONArray(files);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String url = jsonObject.getString("file_url");
                            if (barMap.get(i) != null) {
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(url, i);
                                obStop();
                                objectAnimator.start();
                                // The seek runs after getUrl has prepared and started the player,
                                // because seeking needs a prepared source.
                                mediaPlayer.seekTo(barMap.get(i));
                            } else {
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(url, i);
                                obStop();
                                objectAnimator.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                            obStop();
                            seekbarhandler.removeCallbacksAndMessages(null);
                            //暂停
                            mediaPlayer.pause();
                        } else {
                            isbo = false;
                            obStop();
                            objectAnimator.start();
                            mediaPlayer.start();
                            seekbarhandler.sendEmptyMessage(1);
                        }
                    }
                }
                // seeknum changes only after the branches above. The tick queued during this click
                // is handled after the click returns, so it updates this row's views and stores
                // its position under this row.
                seeknum = i;
                isZero = false;
            }
        });
        //mediaplayer结束停止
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
        final String videoUrl = url;
        //点击播放视频按钮
        holder.getAnswerHomeItemVideo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                    //暂停
                    mediaPlayer.pause();
                }
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("url", videoUrl);
                context.startActivity(intent);
            }
        });
        final int position = i;
        //评论 跳转评论界面
        holder.getAnswerHomeItemComment().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnswerCommentActivity.class);
                intent.putExtra("weburl", list.get(position).getContent_url());
                intent.putExtra("item_id", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        //评论 跳转评论界面
        holder.getAnswerHomeContent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnswerCommentActivity.class);
                intent.putExtra("weburl", list.get(position).getContent_url());
                intent.putExtra("item_id", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        //点赞监听存取
        holder.getAnswerHomeItemLike().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                likeStates.put(i, isChecked);
            }
        });
        // Positions with no entry, such as rows added after construction, get false so the
        // unboxing in the click handler never meets a null.
        if (likeStates.get(i) == null) {
            likeStates.put(i, false);
        }
        //收藏监听存取
        holder.getAnswerHomeItemCollection().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                collectStates.put(i, isChecked);
            }
        });
        // Same default as for likes, for the unboxing in the favourite click handler.
        if (collectStates.get(i) == null) {
            collectStates.put(i, false);
        }
        //点赞
        holder.getAnswerHomeItemLike().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter restarts from the value shown on screen on every click.
                num = Integer.parseInt(((CheckBox) v).getText().toString());
                // Worked example: with the box now checked, a row showing "12" sends addPraise and
                // shows "13" on success; unchecked, it sends removePraise and shows "11". The
                // shown count must be a whole number for parseInt.
                boolean click = likeStates.get(i);
                if (click) {
                    //点赞
                    addPraise(i);
                } else {
                    //取消点赞
                    removePraise(i);
                }
            }
        });
        //收藏
        holder.getAnswerHomeItemCollection().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for favourites: the new checked state picks collection() or
                // removecollcetion().
                boolean isCollect = collectStates.get(i);
                if (isCollect) {
                    //收藏
                    collection(i);
                } else {
                    //取消收藏
                    removecollcetion(i);
                }
            }
        });

        // The listener is attached to the bar registered under seeknum, which is the current audio
        // row or row 0 before any tap, not to row i's bar. Each bind of any row attaches it there
        // again.
        SeekBar seekBar = (SeekBar) seekBarMap.get(seeknum);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag is applied only while audio is playing and only from the playing row's
                // bar; releasing the thumb while paused, or on a bar the listener stayed on after
                // another row started, moves nothing.
                if (mediaPlayer.isPlaying() && seekBar == seekBarMap.get(seeknum)) {
                    // Progress is in milliseconds because the handler set the bar's max to the
                    // duration. The tick refreshes the labels and the saved position at once.
                    mediaPlayer.seekTo(seekBar.getProgress());
                    seekbarhandler.sendEmptyMessage(1);
                }
            }
        });
        return view;
    }

    /**
     * Holds the view references of one inflated row so a recycled row needs no findViewById calls;
     * it is stored as the row's tag.
     */
    public class AnswerHomeHolder {
        private TextView answer_home_title;
        private TextView answer_home_content;
        private RelativeLayout answer_home_item_audio;
        private TextView answer_home_item_audio_title;
        private SeekBar answer_home_item_seekbar;
        private LoadingImageView answer_home_item_play;
        private RelativeLayout answer_home_item_left;
        private TextView answer_home_item_total;
        private TextView answer_home_item_startime;
        private RelativeLayout answer_home_item_video;
        private ImageView answer_home_item_video_thumbnail;
        private LinearLayout answer_home_item_img;
        private ImageView answer_home_item_img_one;
        private LinearLayout answer_home_item_comment;
        private TextView answer_home_item_comment_count;
        private CheckBox answer_home_item_like;
        private CheckBox answer_home_item_collection;
        private RelativeLayout answer_home_item_zong;

        public TextView getAnswerHomeTitle() {
            return answer_home_title;
        }

        public void setAnswerHomeTitle(TextView answer_home_title) {
            this.answer_home_title = answer_home_title;
        }

        public TextView getAnswerHomeContent() {
            return answer_home_content;
        }

        public void setAnswerHomeContent(TextView answer_home_content) {
            this.answer_home_content = answer_home_content;
        }

        public RelativeLayout getAnswerHomeItemAudio() {
            return answer_home_item_audio;
        }

        public void setAnswerHomeItemAudio(RelativeLayout answer_home_item_audio) {
            this.answer_home_item_audio = answer_home_item_audio;
        }

        public TextView getAnswerHomeItemAudioTitle() {
            return answer_home_item_audio_title;
        }

        public void setAnswerHomeItemAudioTitle(TextView answer_home_item_audio_title) {
            this.answer_home_item_audio_title = answer_home_item_audio_title;
        }

        public SeekBar getAnswerHomeItemSeekbar() {
            return answer_home_item_seekbar;
        }

        public void setAnswerHomeItemSeekbar(SeekBar answer_home_item_seekbar) {
            this.answer_home_item_seekbar = answer_home_item_seekbar;
        }

        public LoadingImageView getAnswerHomeItemPlay() {
            return answer_home_item_play;
        }

        public void setAnswerHomeItemPlay(LoadingImageView answer_home_item_play) {
            this.answer_home_item_play = answer_home_item_play;
        }

        public RelativeLayout getAnswerHomeItemLeft() {
            return answer_home_item_left;
        }

        public void setAnswerHomeItemLeft(RelativeLayout answer_home_item_left) {
            this.answer_home_item_left = answer_home_item_left;
        }

        public TextView getAnswerHomeItemTotal() {
            return answer_home_item_total;
        }

        public void setAnswerHomeItemTotal(TextView answer_home_item_total) {
            this.answer_home_item_total = answer_home_item_total;
        }

        public TextView getAnswerHomeItemStartime() {
            return answer_home_item_startime;
        }

        public void setAnswerHomeItemStartime(TextView answer_home_item_startime) {
            this.answer_home_item_startime = answer_home_item_startime;
        }

        public RelativeLayout getAnswerHomeItemVideo() {
            return answer_home_item_video;
        }

        public void setAnswerHomeItemVideo(RelativeLayout answer_home_item_video) {
            this.answer_home_item_video = answer_home_item_video;
        }

        public ImageView getAnswerHomeItemVideoThumbnail() {
            return answer_home_item_video_thumbnail;
        }

        public void setAnswerHomeItemVideoThumbnail(ImageView answer_home_item_video_thumbnail) {
            this.answer_home_item_video_thumbnail = answer_home_item_video_thumbnail;
        }

        public LinearLayout getAnswerHomeItemImg() {
            return answer_home_item_img;
        }

        public void setAnswerHomeItemImg(LinearLayout answer_home_item_img) {
            this.answer_home_item_img = answer_home_item_img;
        }

        public ImageView getAnswerHomeItemImgOne() {
            return answer_home_item_img_one;
        }

        public void setAnswerHomeItemImgOne(ImageView answer_home_item_img_one) {
            this.answer_home_item_img_one = answer_home_item_img_one;
        }

        public LinearLayout getAnswerHomeItemComment() {
            return answer_home_item_comment;
        }

        public void setAnswerHomeItemComment(LinearLayout answer_home_item_comment) {
            this.answer_home_item_comment = answer_home_item_comment;
        }

        public TextView getAnswerHomeItemCommentCount() {
            return answer_home_item_comment_count;
        }

        public void setAnswerHomeItemCommentCount(TextView answer_home_item_comment_count) {
            this.answer_home_item_comment_count = answer_home_item_comment_count;
        }

        public CheckBox getAnswerHomeItemLike() {
            return answer_home_item_like;
        }

        public void setAnswerHomeItemLike(CheckBox answer_home_item_like) {
            this.answer_home_item_like = answer_home_item_like;
        }

        public CheckBox getAnswerHomeItemCollection() {
            return answer_home_item_collection;
        }

        public void setAnswerHomeItemCollection(CheckBox answer_home_item_collection) {
            this.answer_home_item_collection = answer_home_item_collection;
        }

        public void setAnswerHomeItemZong(RelativeLayout answer_home_item_zong) {
            this.answer_home_item_zong = answer_home_item_zong;
        }

    }

    /**
     * Pauses shared playback if it is running, stops every play icon, and drops pending ticks so
     * the polling ends. The player keeps its source and position, and seeknum and isZero are
     * unchanged, so the next tap on the same row resumes.
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            obStop();
        }
        seekbarhandler.removeMessages(1);
    }

    /**
     * Latest animator per position and the list of all live ones. getView keeps the two in step,
     * replacing a position's old animator in both.
     */
    public HashMap<Integer, ObjectAnimator> animatorMap = new HashMap<Integer, ObjectAnimator>();
    public List<ObjectAnimator> animators = new ArrayList<>();

    /**
     * Cancels and pauses every animator in the list. Callers use it to stop all play icons before
     * starting the one for the row that should move.
     */
    public void obStop() {
        for (int i = 0; i < animators.size(); i++) {
            animators.get(i).cancel();
            animators.get(i).pause();
        }
    }
}
