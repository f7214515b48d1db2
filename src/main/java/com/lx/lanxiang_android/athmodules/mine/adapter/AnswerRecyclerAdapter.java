/*
 * Shows a list of question-and-answer items, each with a title, a preview, a comment count, like
 * and collection check boxes, and an optional audio, video or image attachment parsed from the
 * item's JSON files string. A single static MediaPlayer plays one item's audio at a time: seeknum
 * marks the item last tapped, and seekbarhandler ticks once a second to update that item's seek
 * bar and time labels and save its position in barMap. onBindViewHolder registers each holder's
 * views in maps keyed by position, which the handler and the network callbacks read later. Like
 * and collection taps send signed requests through Obtain and update the count text or post a
 * sticky AnswerCollecEvent. stop() pauses playback, and ondesto() releases the player and clears
 * the shared field.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.courselive.view.LoadingImageView;
import com.lx.lanxiang_android.athmodules.mine.activity.AnswerCommentActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.HotImgActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.VideoActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCollecEvent;
import com.lx.lanxiang_android.athmodules.mine.beans.LibraryDetaBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerRecyclerAdapter extends RecyclerView.Adapter {
    private String TAG = "AnswerRecyclerAdapter";
    /**
     * Set to false whenever playback resumes; no code in this class reads it.
     */
    private boolean isbo = true;
    private List<LibraryDetaBeans.DataBean> list;
    private Context context;
    /**
     * Static, so every adapter instance shares one player; each constructor call replaces it with
     * a fresh MediaPlayer.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Position of the item whose audio was last tapped; it starts at 0, and the handler reads its
     * views.
     */
    private int seeknum;
    /**
     * Holds whichever holder was most recently created or bound; onBindViewHolder reassigns it
     * before use.
     */
    private AnswerHolder anHolder;
    /**
     * These maps are keyed by adapter position and filled on each bind. Entries are only
     * overwritten, never removed, so a key can still point at a view that a later bind reused for
     * another position. The seek bar's tag is what the handler checks to detect this.
     */
    public HashMap<Integer, View> seekBars = new HashMap<>();
    public HashMap<Integer, View> startTimeViews = new HashMap<>();
    public HashMap<Integer, View> totalTimeViews = new HashMap<>();
    /**
     * Checked state of each like box by position, kept current by the box's change listener and
     * read by its click listener.
     */
    public HashMap<Integer, Boolean> likeChecked = new HashMap<>();
    public HashMap<Integer, View> likeViews = new HashMap<>();
    /**
     * Reassigned by the handler on every tick to the seek bar registered for seeknum.
     */
    public SeekBar currentSeekBar;
    private SPUtils spUtils;
    private String url;
    private String imageUrl;
    /**
     * Praise count of the like box most recently clicked, parsed from its text. The praise
     * callbacks change it through getNum and setNum.
     */
    private int num;
    /**
     * Initial value used to seed likeChecked and collectionChecked.
     */
    private boolean defulat = false;
    public HashMap<Integer, Boolean> collectionChecked = new HashMap<>();
    /**
     * Last playback position in milliseconds for each position, written on every tick and used to
     * resume an item where it stopped.
     */
    private HashMap<Integer, Integer> barMap = new HashMap<>();
    /**
     * True until any item has been tapped once. It lets a first tap on item 0 start playback
     * instead of being handled as a pause or resume of the current item.
     */
    private boolean isZero=true;
    /**
     * Each bind stores its play-icon animator here and appends it to animators. None are removed,
     * so obStop cancels every animator ever created by this adapter.
     */
    public HashMap<Integer,ObjectAnimator> animatorMap=new HashMap<>();
    public List<ObjectAnimator>  animators=new ArrayList<>();
    /**
     * The like and collection maps are seeded with false only for items present at construction.
     * Positions added later get their entries in onBindViewHolder.
     */
    public AnswerRecyclerAdapter(List<LibraryDetaBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        mediaPlayer = new MediaPlayer();
        spUtils = new SPUtils(context);
        for (int i = 0; i < list.size(); i++) {
            likeChecked.put(i, defulat);
            collectionChecked.put(i, defulat);
        }
    }
    // Refreshes the current item's seek bar and time labels once a second while audio plays
    public Handler seekbarhandler = new Handler() {
        // Only message 1 is handled; other message codes are ignored.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                // Views for the item currently playing, looked up through the maps filled in
                // onBindViewHolder.
                TextView start = (TextView) startTimeViews.get(seeknum);
                TextView totalTime = (TextView) totalTimeViews.get(seeknum);
                currentSeekBar = (SeekBar) seekBars.get(seeknum);

                // The seek bar stored under seeknum still carries tag seeknum only if its holder
                // hasn't been rebound to another position. Otherwise that bar now belongs to a
                // different item, so it is reset to zero and the animations are cancelled.
                if (seeknum==((int) currentSeekBar.getTag())) {

                    // Progress and max are both in milliseconds, so the bar's scale equals the
                    // track length, and onStopTrackingTouch can pass its progress straight to
                    // seekTo.
                    currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    currentSeekBar.setMax(mediaPlayer.getDuration());

                    // Example: a position of 125300 ms gives 125 s and shows "2:5". Minutes and
                    // seconds aren't zero-padded, unlike the "00:00" reset text.
                    int currentTime = mediaPlayer.getCurrentPosition() / 1000;
                    start.setText(currentTime / 60 + ":" + currentTime % 60);
                    int total = mediaPlayer.getDuration() / 1000;
                    totalTime.setText(total / 60 + ":" + total % 60);
                } else {
                    currentSeekBar.setProgress(0);
                    start.setText("00:00");
                    totalTime.setText("00:00");
                    obStop();
                }

                // Together the two tests mean position < duration. Ticking reschedules itself only
                // until the track reaches its end, then all pending messages are removed.
                if (mediaPlayer.getCurrentPosition() != mediaPlayer.getDuration() && mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                    seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                }else{
                    seekbarhandler.removeCallbacksAndMessages(null);
                }
                // Saves where this item reached so a later tap on it can seek back here.
                barMap.put(seeknum, mediaPlayer.getCurrentPosition());

            }
        }
    };

    /**
     * 为每一项条目加载布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the layout's root are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.answer_home_item, null);
        anHolder = new AnswerHolder(itemView);
        return anHolder;
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners created below capture k, the position at bind time, so each acts on the item
        // that was bound with it.
        int k = position;
        anHolder = (AnswerHolder) holder;
        // Registers this holder's views under the position so the handler and the praise callbacks
        // can find them later.
        seekBars.put(position, anHolder.getSeekBar());
        startTimeViews.put(position, anHolder.getStartTime());
        totalTimeViews.put(position, anHolder.getTotalTime());
        likeViews.put(position, anHolder.getLikeBox());
        // The tag ties the seek bar to this position; the handler and onStopTrackingTouch compare
        // it with seeknum.
        anHolder.getSeekBar().setTag(position);
        anHolder.getTitleView().setText(list.get(k).getTitle());
        anHolder.getContentView().setText(list.get(k).getContent_preview());
        anHolder.getSeekBar().getThumb().setColorFilter(Color.parseColor("#F95735"), PorterDuff.Mode.SRC_ATOP);
        anHolder.getCommentCount().setText(list.get(k).getComent_count());
        anHolder.getLikeBox().setText(list.get(k).getPraise_count());

        // Only the string "1" checks the box; any other value unchecks it. The same rule applies
        // to is_fav below.
        if (list.get(k).getIs_praise().equals("1")){
            anHolder.getLikeBox().setChecked(true);
        }else{
            anHolder.getLikeBox().setChecked(false);
        }
        if (list.get(k).getIs_fav().equals("1")){
            anHolder.getCollectionBox().setChecked(true);
        }else{
            anHolder.getCollectionBox().setChecked(false);
        }
        // files is a JSON array string, and only its first element is used. A string of four
        // characters or fewer, such as "[]", counts as no attachment and hides all three layouts.
        String files = list.get(k).getFiles();
        if (files.length() > 4) {
            try {
                JSONArray jsonArray = new JSONArray(files);
                JSONObject json0 = jsonArray.getJSONObject(0);
                String fileType = json0.getString("type");
                String fileName = json0.getString("file_name");
                final String fileUrl = json0.getString("file_url");
                // The type field picks which of the audio, video or image layouts is visible.
                if (fileType.equals("audio")) {
                    // url and imageUrl are fields shared by the whole adapter and hold the last
                    // audio or video item bound.
                    url = fileUrl;
                    anHolder.getVideoLayout().setVisibility(View.GONE);
                    anHolder.getImgLayout().setVisibility(View.GONE);
                    anHolder.getAudioLayout().setVisibility(View.VISIBLE);
                    anHolder.getAudioTitle().setText(fileName);
                } else if (fileType.equals("video")) {
                    url = fileUrl;
                    anHolder.getAudioLayout().setVisibility(View.GONE);
                    anHolder.getVideoLayout().setVisibility(View.VISIBLE);
                    anHolder.getImgLayout().setVisibility(View.GONE);

                    // Video entries must also carry img_url. If it is missing, getString throws
                    // and the catch below only prints the trace.
                    String img_url = json0.getString("img_url");
                    Glide.with(context).load(img_url).into(anHolder.getVideoThumbnail());
                    imageUrl = img_url;
                } else if (fileType.equals("img")) {
                    anHolder.getAudioLayout().setVisibility(View.GONE);
                    anHolder.getVideoLayout().setVisibility(View.GONE);
                    anHolder.getImgLayout().setVisibility(View.VISIBLE);
                    Glide.with(context).load(fileUrl).into(anHolder.getImgOne());

                    // A big-image dialog is built on each bind; its PhotoView closes the dialog
                    // when tapped.
                    final View view = LayoutInflater.from(context).inflate(R.layout.big_img, null);

                    final PhotoView big_imgs = view.findViewById(R.id.big_imgs);
                    final Dialog bigImgDialog = new AlertDialog.Builder(context).setView(view).create();

                    // Tapping the thumbnail opens HotImgActivity with the file URL.
                    // overridePendingTransition(0, 0) on APP.activity turns off the switch
                    // animation.
                    anHolder.getImgOne().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            Intent intent = new Intent(context, HotImgActivity.class);
                            intent.putExtra("file_url", fileUrl);
                            getContext(AnswerRecyclerAdapter.this).startActivity(intent);
                            APP.activity.overridePendingTransition(0, 0);
                        }
                    });

                    big_imgs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bigImgDialog.dismiss();
                        }
                    });
                } else {
                    // An unrecognised type hides all three attachment layouts.
                    anHolder.getAudioLayout().setVisibility(View.GONE);
                    anHolder.getVideoLayout().setVisibility(View.GONE);
                    anHolder.getImgLayout().setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // On malformed JSON, the layouts keep whatever visibility this holder had from its
                // previous bind.
                e.printStackTrace();
            }
        }else{
            anHolder.getAudioLayout().setVisibility(View.GONE);
            anHolder.getVideoLayout().setVisibility(View.GONE);
            anHolder.getImgLayout().setVisibility(View.GONE);
        }

        anHolder.getTitleView().setText(list.get(k).getTitle());
        anHolder.getContentView().setText(list.get(k).getContent_preview());
        // Resets the icon, because a recycled holder may still show the previous item's animation
        // frame.
        anHolder.getPlayButton().setImageResource(R.drawable.answer_audio);

        // Cycles the play icon's image level from 1 to 4 once a second and repeats until
        // cancelled. It is stored per position and in the list so obStop can stop it.
        final ObjectAnimator animator= ObjectAnimator.ofInt(anHolder.getPlayButton(), "imageLevel", 1, 4);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(1000);
        animatorMap.put(k,animator);
        animators.add(animator);
        // Handles play, pause and switching tracks. It distinguishes the first tap on item 0, a
        // tap on a different item, and a repeat tap on the current item.
        anHolder.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // obStop cancels every animator, including this one, so branches that keep audio
                // playing start it again after obStop, and pause branches leave it cancelled.
                animator.start();
                // seeknum starts at 0, so item 0 needs isZero to tell a first tap, which must load
                // the track, from a later tap, which pauses or resumes.
                if (seeknum == 0 && k == 0) {
                    if (isZero) {
                        String files = list.get(k).getFiles();
                        try {
                            JSONArray jsonArray = new JSONArray(files);
                            JSONObject json0 = jsonArray.getJSONObject(0);
                            String fileUrl = json0.getString("file_url");
                            if (barMap.get(k) != null) {
                                // A saved position means the source is already loaded, so playback
                                // resumes and jumps back to it.
                                mediaPlayer.start();
                                obStop();
                                animator.start();
                                seekbarhandler.sendEmptyMessage(1);
                                mediaPlayer.seekTo(barMap.get(k));
                            } else {
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(fileUrl, k);
                                obStop();
                                animator.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        isZero=false;
                    } else {
                        // Pause keeps the player's position, so the resume branch below can call
                        // start() without reloading.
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
                } else if (seeknum != k) {
                    String files = list.get(k).getFiles();
                    try {
                        JSONArray jsonArray = new JSONArray(files);
                        JSONObject json0 = jsonArray.getJSONObject(0);
                        String fileUrl = json0.getString("file_url");
                        if (barMap.get(k) != null) {
                            // getUrl prepares asynchronously and seeks to the saved position
                            // once prepared. Ticking begins in onPrepared.
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(fileUrl, k);
                            obStop();
                            animator.start();
                        } else {
                            seekbarhandler.removeCallbacksAndMessages(null);
                            getUrl(fileUrl, k);
                            obStop();
                            animator.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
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
                // Recording k here makes the next tap on this item a toggle, and ends the
                // first-tap case for item 0.
                seeknum = k;
                isZero = false;
            }
        });


        // Set on the shared player on every bind, so the last bound item's listener is the one in
        // effect. The parameter shadows the static field, hence the qualified name inside.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                obStop();
                if (AnswerRecyclerAdapter.mediaPlayer != null && AnswerRecyclerAdapter.mediaPlayer.isPlaying()) {
                    seekbarhandler.sendEmptyMessage(2);
                    AnswerRecyclerAdapter.mediaPlayer.stop();
                    AnswerRecyclerAdapter.mediaPlayer.release();
                }
            }
        });

        // Playing audio is paused before the video opens. The shared url and imageUrl fields are
        // only a fallback if this item's JSON can't be parsed.
        anHolder.getVideoLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                String videoUrl = url;
                String videoImg = imageUrl;
                try {
                    JSONObject json0 = new JSONArray(list.get(k).getFiles()).getJSONObject(0);
                    String itemUrl = json0.getString("file_url");
                    String itemImg = json0.getString("img_url");
                    videoUrl = itemUrl;
                    videoImg = itemImg;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(getContext(AnswerRecyclerAdapter.this), VideoActivity.class);
                intent.putExtra("url", videoUrl);
                intent.putExtra("img_url", videoImg);
                getContext(AnswerRecyclerAdapter.this).startActivity(intent);
            }
        });

        // Both the comment area and the preview text open AnswerCommentActivity with this item's
        // content URL and id.
        anHolder.getCommentLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(AnswerRecyclerAdapter.this), AnswerCommentActivity.class);
                intent.putExtra("weburl", list.get(k).getContent_url());
                intent.putExtra("item_id", list.get(k).getId());
                getContext(AnswerRecyclerAdapter.this).startActivity(intent);
            }
        });
        anHolder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(AnswerRecyclerAdapter.this), AnswerCommentActivity.class);
                intent.putExtra("weburl", list.get(k).getContent_url());
                intent.putExtra("item_id", list.get(k).getId());
                getContext(AnswerRecyclerAdapter.this).startActivity(intent);
            }
        });
        // Records the new state under this position. Android toggles a CheckBox before running its
        // click listener, so this runs first on each tap.
        anHolder.getLikeBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                likeChecked.put(k, check);
            }
        });
        // Covers positions not seeded by the constructor, so the click listener's unboxing always
        // finds a value.
        if (likeChecked.get(k) == null) {
            likeChecked.put(k, false);
        }
        anHolder.getCollectionBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
                collectionChecked.put(k, check);
            }
        });
        if (collectionChecked.get(k) == null) {
            collectionChecked.put(k, false);
        }
        anHolder.getLikeBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current count is parsed from the check box's text, which starts as
                // getPraise_count() and must be an integer string. addPraise and removePraise then
                // add or subtract one from that value.
                num=Integer.parseInt(((CheckBox) v).getText().toString());
                // Because the toggle happened before onClick, true means the user has just liked
                // the item and false means the like was just taken back.
                Boolean aBoolean = likeChecked.get(k);
                if (aBoolean) {
                    addPraise(k);
                } else {
                    removePraise(k);
                }
            }
        });
        anHolder.getCollectionBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True asks the server to add a favorite, and false asks it to remove one, as with
                // the like box.
                Boolean check = collectionChecked.get(k);
                if (check) {
                    collection(k);
                } else {
                    removecollcetion(k);
                }
            }
        });


        SeekBar bar = (SeekBar) seekBars.get(seeknum);
        anHolder.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Only the bar whose tag matches seeknum moves the player. Dragging another item's
                // bar changes just that bar, and the next tick for that position resets it.
                if ((int) seekBar.getTag() == seeknum) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
    }


    /**
     * item的数量
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Exposes the shared player; it is null after ondesto().
     */
    public static MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * The player is stopped and reset before a new source is set. Once preparation completes, it
     * seeks to the saved position for k, if any, then starts itself and begins ticking.
     */
    public void getUrl(String url, final int k) {
        // reset() returns the player to its idle state, which setDataSource requires before a new
        // source can be set.
        mediaPlayer.stop();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Integer saved = barMap.get(k);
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
     * cancel() leaves each animated property at its current value, so icons keep whatever frame
     * they had reached.
     */
    public void obStop(){
        for (int i=0;i<animators.size();i++){
            animators.get(i).cancel();
        }
    }


    /**
     * Looks up each view once per inflated item layout; the getters hand them to onBindViewHolder.
     */
    public class AnswerHolder extends RecyclerView.ViewHolder {
        private TextView answer_home_title, answer_home_content, answer_home_item_comment_count, answer_home_item_audio_title, answer_home_item_startime, answer_home_item_total;
        private CheckBox answer_home_item_like, answer_home_item_collection;
        private RelativeLayout answer_home_item_audio, answer_home_item_video, answer_home_item_zong, answer_home_item_left;
        private LinearLayout answer_home_item_comment, answer_home_item_img;
        private SeekBar answer_home_item_seekbar;
        private ImageView answer_home_item_img_one, answer_home_item_video_thumbnail;
        private LoadingImageView answer_home_item_play;


        public AnswerHolder(View itemView) {
            super(itemView);
            answer_home_title = itemView.findViewById(R.id.answer_home_title);
            answer_home_content = itemView.findViewById(R.id.answer_home_content);
            answer_home_item_audio = itemView.findViewById(R.id.answer_home_item_audio);
            answer_home_item_audio_title = itemView.findViewById(R.id.answer_home_item_audio_title);
            answer_home_item_seekbar = itemView.findViewById(R.id.answer_home_item_seekbar);
            answer_home_item_play = itemView.findViewById(R.id.answer_home_item_play);
            answer_home_item_left = itemView.findViewById(R.id.answer_home_item_left);
            answer_home_item_total = itemView.findViewById(R.id.answer_home_item_total);
            answer_home_item_startime = itemView.findViewById(R.id.answer_home_item_startime);
            answer_home_item_video = itemView.findViewById(R.id.answer_home_item_video);
            answer_home_item_video_thumbnail = itemView.findViewById(R.id.answer_home_item_video_thumbnail);
            answer_home_item_img = itemView.findViewById(R.id.answer_home_item_img);
            answer_home_item_img_one = itemView.findViewById(R.id.answer_home_item_img_one);
            answer_home_item_comment = itemView.findViewById(R.id.answer_home_item_comment);
            answer_home_item_comment_count = itemView.findViewById(R.id.answer_home_item_comment_count);
            answer_home_item_like = itemView.findViewById(R.id.answer_home_item_like);
            answer_home_item_collection = itemView.findViewById(R.id.answer_home_item_collection);
            answer_home_item_zong = itemView.findViewById(R.id.answer_home_item_zong);
        }

        public TextView getTitleView() {
            return answer_home_title;
        }

        public TextView getContentView() {
            return answer_home_content;
        }

        public RelativeLayout getAudioLayout() {
            return answer_home_item_audio;
        }

        public TextView getAudioTitle() {
            return answer_home_item_audio_title;
        }

        public SeekBar getSeekBar() {
            return answer_home_item_seekbar;
        }

        public LoadingImageView getPlayButton() {
            return answer_home_item_play;
        }

        public RelativeLayout getLeftLayout() {
            return answer_home_item_left;
        }

        public TextView getStartTime() {
            return answer_home_item_startime;
        }

        public TextView getTotalTime() {
            return answer_home_item_total;
        }

        public RelativeLayout getVideoLayout() {
            return answer_home_item_video;
        }

        public ImageView getVideoThumbnail() {
            return answer_home_item_video_thumbnail;
        }

        public LinearLayout getImgLayout() {
            return answer_home_item_img;
        }

        public ImageView getImgOne() {
            return answer_home_item_img_one;
        }

        public LinearLayout getCommentLayout() {
            return answer_home_item_comment;
        }

        public TextView getCommentCount() {
            return answer_home_item_comment_count;
        }

        public CheckBox getLikeBox() {
            return answer_home_item_like;
        }

        public CheckBox getCollectionBox() {
            return answer_home_item_collection;
        }
    }

    /**
     * The TreeMap keeps the keys sorted, and PhoneInfo.getSign builds the request signature from
     * the three named keys. The check box is fetched now, so the reply updates the view registered
     * for this position when the tap happened.
     */
    private void addPraise(final int accout) {
        final CheckBox checkBox = (CheckBox) likeViews.get(accout);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("item_id", list.get(accout).getId());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "item_id"}, treeMap);

        Obtain.addPraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(accout).getId(), sign, spUtils.getNickName(), spUtils.getUserAvatar(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        // The count is one more than the value parsed in the click listener. The
                        // bean's praise count itself is never changed.
                        num=getNum(AnswerRecyclerAdapter.this)+1;
                        setNum(AnswerRecyclerAdapter.this,num);
                        checkBox.setText(num+"");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored: the box stays checked and the count text is left as it was.
            @Override
            public void error(int error, String msg) {

            }
        });
    }

    /**
     * Mirror of addPraise. Example: the text reads "12" and the user unlikes; num becomes 12, and
     * a status of "0" sets the text to "11".
     */
    private void removePraise(final int accout) {
        final CheckBox checkBox = (CheckBox) likeViews.get(accout);

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("item_id", list.get(accout).getId());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "item_id"}, treeMap);
        Obtain.removePraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(accout).getId(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        num=getNum(AnswerRecyclerAdapter.this)-1;
                        setNum(AnswerRecyclerAdapter.this,num);
                        checkBox.setText(num+"");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int error, String msg) {

            }
        });
    }

    /**
     * The signature covers user_id, token, qaol_id and item_id, all of which are also sent in the
     * request.
     */
    private void collection(final int accout) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("qaol_id", list.get(accout).getQaol_id());
        treeMap.put("item_id", list.get(accout).getId());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "qaol_id", "item_id"}, treeMap);
        Obtain.addFavQAL(spUtils.getUserID(), spUtils.getUserToken(), list.get(accout).getQaol_id(), list.get(accout).getId(), sign,
                new NewUrlCallback() {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                AnswerCollecEvent event = new AnswerCollecEvent();
                                // A sticky post stays with EventBus, so a subscriber that
                                // registers later still receives the latest event.
                                EventBus.getDefault().postSticky(event);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int error, String msg) {

                    }

                });
    }

    /**
     * Removal is keyed by the item's fav_id rather than its item id.
     */
    private void removecollcetion(int account) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("fav_id", list.get(account).getFav_id());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "fav_id"}, treeMap);
        Obtain.removeFavQAL(spUtils.getUserID(), spUtils.getUserToken(), list.get(account).getFav_id(), sign,
                new NewUrlCallback() {
                    @Override
                    public void success(String result) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                AnswerCollecEvent event = new AnswerCollecEvent();
                                EventBus.getDefault().postSticky(event);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int error, String msg) {

                    }
                });

    }

    /**
     * Static accessors that let the anonymous listeners reach the adapter's context and num field
     * through an explicit instance.
     */
    public static Context getContext(AnswerRecyclerAdapter answerRecyclerAdapter) {
        return answerRecyclerAdapter.context;
    }

    public static int getNum(AnswerRecyclerAdapter answerRecyclerAdapter) {
        return answerRecyclerAdapter.num;
    }

    /**
     * Returns the value just stored.
     */
    public static int setNum(AnswerRecyclerAdapter answerRecyclerAdapter, int num) {
        answerRecyclerAdapter.num = num;
        return num;
    }



    /**
     * Stops the player if it is playing, then releases it whether or not it was playing.
     */
    public void ondesto(){
        if (mediaPlayer!=null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // The field is static, so this also leaves every other adapter instance without a
            // player.
            mediaPlayer=null;
            seekbarhandler.removeCallbacksAndMessages(null);
        }


    }

    /**
     * Pauses instead of stopping, so the player keeps its source and position and the same item
     * can later resume. Animations are cancelled even if nothing was playing.
     */
    public void stop(){
        if (mediaPlayer!=null&&mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            seekbarhandler.removeCallbacksAndMessages(null);
        }
        obStop();

    }
}
