/*
 * Binds a list of answer items to rows showing a title, a content preview, comment and praise
 * counts, and praise and favorite check boxes, plus an optional attachment read from the first
 * entry of a JSON files array: audio, video or image. A single static MediaPlayer serves every
 * audio row; seeknum names the row last tapped, and maps keyed by position hold each row's seek
 * bar, time labels, like view, animator and last played position. Tapping an audio row either
 * loads its file through getUrl or toggles pause, and seekbarhandler then refreshes the bar and
 * labels of row seeknum once a second while recording the position. Praise and favorite clicks
 * send a signed request through Obtain; a reply with status "0" updates the shown count or posts a
 * sticky AnswerCollecEvent. The host calls stop to pause playback and ondest to release the
 * player.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.lx.lanxiang_android.athmodules.mine.beans.HotBeans;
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

/**
 * Rows use a single view type, so onCreateViewHolder returns an AnswerHolder for every row.
 */
public class AnswerRecyclerAdapters extends RecyclerView.Adapter {
    private List<HotBeans.DataBean.HotBean> list;
    private Context context;
    private String url;
    private SPUtils spUtils;
    /**
     * Static, so it is shared by every instance of the adapter; each constructor call replaces it
     * with a new player.
     */
    private static MediaPlayer mediaPlayer;
    private String TAG = "AnswerRecyclerAdapter";
    private boolean isbo = true;
    /**
     * These maps are keyed by adapter position and refilled on each bind, so with recycling an
     * entry points at whichever holder last bound that position.
     */
    public HashMap<Integer, View> seekBars = new HashMap<>();
    public HashMap<Integer, View> startTimeViews = new HashMap<>();
    public HashMap<Integer, View> totalTimeViews = new HashMap<>();
    /**
     * Holds the latest checked value of each row's like box, written by its change listener and
     * read by its click listener to choose between adding and removing a praise.
     */
    public HashMap<Integer, Boolean> likeStates = new HashMap<>();
    public HashMap<Integer, View> likeViews = new HashMap<>();
    private boolean defulat = false;
    /**
     * Same role as likeStates, for the favorite box.
     */
    public HashMap<Integer, Boolean> collectStates = new HashMap<>();
    /**
     * Reassigned at the top of each bind and used for the rest of that bind.
     */
    private AnswerHolder anHolder;
    /**
     * Last known playback position in milliseconds per row, written on each handler tick for row
     * seeknum; getUrl seeks to it once that row's audio is prepared again.
     */
    private HashMap<Integer, Integer> barMap = new HashMap<>();

    /**
     * Position of the row whose play area was tapped last; starts at 0.
     */
    private int seeknum;
    /**
     * Seek bar of row seeknum, looked up again on each handler tick.
     */
    public SeekBar currentSeekBar;
    /**
     * Praise count shared by all rows; set on each like click and changed by the request
     * callbacks.
     */
    private int num;
    private boolean isZero = true;

    /**
     * Play-icon animator per position, replaced on each bind of that position.
     */
    public HashMap<Integer, ObjectAnimator> animators = new HashMap<>();

    /**
     * Every animator created by any bind is appended here and never removed, so obStop can cancel
     * all of them at once.
     */
    public List<ObjectAnimator> animatorList = new ArrayList<>();

    /**
     * Seeds likeStates and collectStates with false for each index of the list as it is at
     * construction; the list is kept by reference, so getItemCount follows later changes to it.
     */
    public AnswerRecyclerAdapters(List<HotBeans.DataBean.HotBean> hot, Context context) {
        this.list = hot;
        this.context = context;
        mediaPlayer = new MediaPlayer();
        spUtils = new SPUtils(context);
        for (int i = 0; i < hot.size(); i++) {
            likeStates.put(i, defulat);
            collectStates.put(i, defulat);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View answerrecy = LayoutInflater.from(context).inflate(R.layout.answer_home_item, null);
        anHolder = new AnswerHolder(answerrecy);
        return anHolder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        anHolder = (AnswerHolder) holder;

        // Registers this row's views under its position so the handler and the request callbacks
        // can reach them by position alone.
        seekBars.put(position, anHolder.answer_home_item_seekbar);
        startTimeViews.put(position, anHolder.answer_home_item_startime);
        totalTimeViews.put(position, anHolder.answer_home_item_total);
        likeViews.put(position, anHolder.answer_home_item_like);

        // The tag lets the handler and onStopTrackingTouch check that this bar is still bound to
        // the row named by seeknum.
        anHolder.answer_home_item_seekbar.setTag(position);

        anHolder.answer_home_title.setText(list.get(position).getTitle());

        anHolder.answer_home_content.setText(list.get(position).getContent_preview());

        // Tints the thumb of the seek bar with a fixed color.
        anHolder.answer_home_item_seekbar.getThumb().setColorFilter(Color.parseColor("#F95735"),
                PorterDuff.Mode.SRC_ATOP);

        anHolder.answer_home_item_comment_count.setText(list.get(position).getComent_count());
        anHolder.answer_home_item_like.setText(list.get(position).getPraise_count());

        //是否点赞
        if (list.get(position).getIs_praise().equals("1")) {
            anHolder.answer_home_item_like.setChecked(true);
        } else {
            anHolder.answer_home_item_like.setChecked(false);
        }
        //是否收藏
        if (list.get(position).getIs_fav().equals("1")) {
            anHolder.answer_home_item_collection.setChecked(true);
        } else {
            anHolder.answer_home_item_collection.setChecked(false);
        }
        // files is a JSON array string; only its first object is read, and strings of four
        // characters or fewer, such as "[]" or "null", count as no attachment.
        String files = list.get(position).getFiles();
        if (files.length() > 4) {
            try {
                JSONArray array = new JSONArray(files);
                JSONObject object = array.getJSONObject(0);
                String type = object.getString("type");
                String file_name = object.getString("file_name");
                String file_url = object.getString("file_url");

                // Exactly one attachment container is shown, chosen by type; any type other than
                // audio, video or img hides all three.
                if (type.equals("audio")) {
                    // url is shared by all rows and is overwritten on each audio or video bind.
                    // The video click reads this row's address from the view tag instead.
                    url = file_url;
                    anHolder.answer_home_item_video.setVisibility(View.GONE);
                    anHolder.answer_home_item_img.setVisibility(View.GONE);
                    anHolder.answer_home_item_audio.setVisibility(View.VISIBLE);
                    anHolder.answer_home_item_audio_title.setText(file_name);
                } else if (type.equals("video")) {
                    url = file_url;
                    anHolder.answer_home_item_video.setTag(file_url);
                    anHolder.answer_home_item_audio.setVisibility(View.GONE);
                    anHolder.answer_home_item_video.setVisibility(View.VISIBLE);
                    anHolder.answer_home_item_img.setVisibility(View.GONE);
                    // The thumbnail is built off the main thread, and the bitmap is set on the
                    // main thread. The bitmap goes to the holder passed to this bind.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds a 360 by 180 thumbnail from the video address.
                            Bitmap bitmap = PhoneInfo.createVideoThumbnail(file_url, 360, 180);
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    ((AnswerHolder) holder).answer_home_item_video_thumbnail.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }).start();
                } else if (type.equals("img")) {
                    anHolder.answer_home_item_audio.setVisibility(View.GONE);
                    anHolder.answer_home_item_video.setVisibility(View.GONE);
                    anHolder.answer_home_item_img.setVisibility(View.VISIBLE);
                    // Glide loads the image address into the row's thumbnail view.
                    Glide.with(context).load(file_url).into(anHolder.answer_home_item_img_one);
                    View big_img = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    PhotoView views = big_img.findViewById(R.id.big_imgs);
                    AlertDialog show = new AlertDialog.Builder(context)
                            .setView(big_img).create();
                    anHolder.answer_home_item_img_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens HotImgActivity with the image address;
                            // overridePendingTransition(0, 0) on APP.activity turns off the switch
                            // animation.
                            Intent intent = new Intent(context, HotImgActivity.class);
                            intent.putExtra("file_url", file_url);
                            context.startActivity(intent);
                            APP.activity.overridePendingTransition(0, 0);
                        }
                    });
                    views.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });
                } else {
                    anHolder.answer_home_item_audio.setVisibility(View.GONE);
                    anHolder.answer_home_item_video.setVisibility(View.GONE);
                    anHolder.answer_home_item_img.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Short or empty files hide all three attachment containers.
            anHolder.answer_home_item_audio.setVisibility(View.GONE);
            anHolder.answer_home_item_video.setVisibility(View.GONE);
            anHolder.answer_home_item_img.setVisibility(View.GONE);
        }

        anHolder.answer_home_title.setText(list.get(position).getTitle());

        anHolder.answer_home_content.setText(list.get(position).getContent_preview());

        // Resets the play icon before its animator is built.
        anHolder.answer_home_item_play.setImageResource(R.drawable.answer_audio);
        // The animator steps the icon's imageLevel from 1 to 4 once a second, restarting forever,
        // until obStop cancels it.
        ObjectAnimator animator = ObjectAnimator.ofInt(anHolder.answer_home_item_play,
                "imageLevel", new int[]{1, 4});
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setDuration(1000);
        animators.put(position, animator);

        // Added to animatorList so obStop can stop this row's animation together with every other
        // row's.
        animatorList.add(animator);
        anHolder.answer_home_item_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the icon at once; each branch below calls obStop before starting it
                // again, so only this row stays animated.
                animator.start();
                // seeknum starts at 0, so the first tap on row 0 cannot be told apart from a
                // repeat tap by comparing positions. isZero marks that no row has been tapped yet,
                // so this tap loads or resumes audio instead of toggling pause.
                if (seeknum == 0 && position == 0) {
                    if (isZero) {
                        String msgs = list.get(position).getFiles();
                        try {
                            JSONArray array = new JSONArray(msgs);
                            JSONObject msg = array.getJSONObject(0);
                            String file_url = msg.getString("file_url");
                            // A stored position for row 0 resumes the current player and seeks to
                            // that position instead of loading the file again.
                            if (barMap.get(position) != null) {
                                mediaPlayer.start();
                                obStop();
                                animator.start();
                                seekbarhandler.sendEmptyMessage(1);
                                mediaPlayer.seekTo(barMap.get(position));
                            } else {
                                // Clears pending ticks so no other row's bar keeps updating, then
                                // loads row 0's audio.
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(file_url, position);
                                obStop();
                                animator.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        isZero = false;
                    } else {
                        // Repeat tap on row 0: pauses if playing, otherwise resumes the player and
                        // restarts the ticks.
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
                    // A different row than last time: its file is loaded from scratch through
                    // getUrl.
                    if (seeknum != position) {
                        String msgs = list.get(position).getFiles();
                        try {
                            JSONArray array = new JSONArray(msgs);
                            JSONObject msg = array.getJSONObject(0);
                            String file_url = msg.getString("file_url");
                            // A stored position means this row has played before. Its audio is
                            // loaded again and playback resumes from that position once prepared.
                            if (barMap.get(position) != null) {
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(file_url, position);
                                obStop();
                                animator.start();
                            } else {
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(file_url, position);
                                obStop();
                                animator.start();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Same row tapped again: pauses if playing, otherwise resumes and restarts
                        // the once-a-second ticks.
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
                // Recorded after every branch, so the next tap compares against this row.
                seeknum = position;
                isZero = false;
            }
        });

        // Set on the shared player on every bind, so the listener from the latest bind replaces
        // earlier ones.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Cancels all icon animations when playback ends; the stop-and-release step below
                // runs only if the player still reports playing at that point.
                obStop();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    seekbarhandler.sendEmptyMessage(2);
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }
        });

        // Pauses any playing audio and opens VideoActivity with the address stored in this view's
        // tag during bind.
        anHolder.answer_home_item_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                Intent intent = new Intent(context, VideoActivity.class);
                intent.putExtra("url", (String) v.getTag());
                context.startActivity(intent);
            }
        });

        anHolder.answer_home_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment area or the content preview opens AnswerCommentActivity with
                // the row's content address and item id.
                Intent intent = new Intent(context, AnswerCommentActivity.class);
                intent.putExtra("weburl", list.get(position).getContent_url());
                intent.putExtra("item_id", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        anHolder.answer_home_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnswerCommentActivity.class);
                intent.putExtra("weburl", list.get(position).getContent_url());
                intent.putExtra("item_id", list.get(position).getId());
                context.startActivity(intent);
            }
        });
        // CompoundButton toggles the checked state and fires this listener before the click
        // listener runs, so likeStates already holds the new value when onClick reads it.
        anHolder.answer_home_item_like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                likeStates.put(position, isChecked);
            }
        });
        // Fills a default for positions beyond the list size seen by the constructor.
        if (likeStates.get(position) == null) {
            likeStates.put(position, false);
        }
        anHolder.answer_home_item_collection.setOnCheckedChangeListener(new CompoundButton.
                OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                collectStates.put(position, isChecked);
            }
        });
        if (collectStates.get(position) == null) {
            collectStates.put(position, false);
        }

        //点赞
        anHolder.answer_home_item_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num holds the count shown on the row at the moment of the click. The request
                // callbacks increment or decrement it and write it to the row's CheckBox, e.g.
                // "12" becomes 13 after a successful praise.
                num = Integer.parseInt(((CheckBox) v).getText().toString());
                // Example: tapping an unchecked box checks it, the change listener stores true,
                // and this reads true, so addPraise runs; tapping a checked box stores false and
                // calls removePraise.
                boolean isClick = likeStates.get(position);
                Log.d(TAG, "--点赞--------" + isClick);
                if (isClick) {
                    addPraise(position);
                } else {
                    removePraise(position);
                }
            }
        });
        //收藏
        anHolder.answer_home_item_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A newly checked box adds the favorite; a newly unchecked one removes it.
                if (collectStates.get(position)) {
                    collection(position);
                } else {
                    removecollcetion(position);
                }
            }
        });

        ((SeekBar) seekBars.get(seeknum)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only while playing and only when the released bar's tag matches seeknum;
                // progress is in milliseconds because the handler sets the bar's max to the
                // duration.
                if (mediaPlayer.isPlaying() && (int) seekBar.getTag() == seeknum) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                    seekbarhandler.sendEmptyMessage(1);
                }
            }
        });
    }

    //播放指定地址的音频
    public void getUrl(String url, int position) {
        // stop followed by reset returns the player to its idle state so a new data source can be
        // set.
        mediaPlayer.stop();
        try {
            mediaPlayer.reset(); //重置
            // An IOException here is only printed and no playback starts.
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback starts in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Example: a saved 45000 resumes the row at 0:45; with no saved value it plays
                    // from the start.
                    Integer saved = barMap.get(position);
                    if (saved != null) {
                        mp.seekTo(saved);
                    }
                    mp.start();
                    // Starts the once-a-second tick loop for the row being played.
                    seekbarhandler.sendEmptyMessage(1);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the adapter; message 1 is the only message it acts on.
     */
    public Handler seekbarhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Looks up the labels and bar stored for the row being played.
                TextView textView = (TextView) startTimeViews.get(seeknum);
                TextView textViews = (TextView) totalTimeViews.get(seeknum);

                currentSeekBar = (SeekBar) seekBars.get(seeknum);

                Log.d(TAG, seeknum + "-----sss" + currentSeekBar.getTag());
                // If the bar stored for seeknum is now tagged with another position, its holder
                // was rebound to another row, so that bar is reset and the animations are
                // cancelled.
                int seeks = (int) currentSeekBar.getTag();
                if (seeknum == seeks) {
                    currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    currentSeekBar.setMax(mediaPlayer.getDuration());


                    // Minutes and seconds are shown without zero padding; 125000 ms gives 125 s
                    // and the text "2:5".
                    int currentPostion = mediaPlayer.getCurrentPosition() / 1000;
                    textView.setText(currentPostion / 60 + ":" + currentPostion % 60);

                    int durations = mediaPlayer.getDuration() / 1000;
                    textViews.setText(durations / 60 + ":" + durations % 60);
                } else {
                    currentSeekBar.setProgress(0);
                    textView.setText("00:00");
                    textViews.setText("00:00");
                    obStop();
                }

                // Reschedules itself every 1000 ms while the position is short of the duration;
                // otherwise pending messages are cleared and the loop ends.
                if (mediaPlayer.getCurrentPosition() != (mediaPlayer.getDuration())
                        && mediaPlayer.getCurrentPosition() <= mediaPlayer.getDuration()) {
                    seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    seekbarhandler.removeCallbacksAndMessages(null);
                }
                // Saved on every tick so getUrl and the row 0 resume can continue from here.
                barMap.put(seeknum, mediaPlayer.getCurrentPosition());
            }
        }
    };

    /**
     * Pauses and stops ticks only when playing; animations are cancelled in every case, and the
     * player keeps its source so a later tap on the same row resumes.
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            seekbarhandler.removeCallbacksAndMessages(null);
        }
        obStop();
    }

    /**
     * Stops the player if it is playing, then releases it and sets it to null. Pending handler
     * messages are cleared in every case.
     */
    public void ondest() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        seekbarhandler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels every animator created so far, including those of rows no longer on screen.
     */
    public void obStop() {
        for (int i = 0; i < animatorList.size(); i++) {
            ObjectAnimator animator = animatorList.get(i);
            animator.cancel();
        }
    }

    //回答视频的全部holder
    public class AnswerHolder extends RecyclerView.ViewHolder {
        private SeekBar answer_home_item_seekbar;
        private TextView answer_home_item_audio_title, answer_home_item_startime,
                answer_home_item_total, answer_home_title,
                answer_home_content, answer_home_item_comment_count;
        private LoadingImageView answer_home_item_play;
        private RelativeLayout answer_home_item_audio, answer_home_item_left,
                answer_home_item_video, answer_home_item_zong;
        private LinearLayout answer_home_item_img, answer_home_item_comment;
        private ImageView answer_home_item_video_thumbnail, answer_home_item_img_one;
        private CheckBox answer_home_item_like, answer_home_item_collection;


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
            answer_home_item_video_thumbnail =
                    itemView.findViewById(R.id.answer_home_item_video_thumbnail);
            answer_home_item_img = itemView.findViewById(R.id.answer_home_item_img);
            answer_home_item_img_one = itemView.findViewById(R.id.answer_home_item_img_one);
            answer_home_item_comment = itemView.findViewById(R.id.answer_home_item_comment);
            answer_home_item_comment_count =
                    itemView.findViewById(R.id.answer_home_item_comment_count);
            answer_home_item_like = itemView.findViewById(R.id.answer_home_item_like);
            answer_home_item_collection = itemView.findViewById(R.id.answer_home_item_collection);
            answer_home_item_zong = itemView.findViewById(R.id.answer_home_item_zong);
        }
    }

    //添加收藏

    private void collection(int position) {
        TreeMap<String, String> paramsAll = new TreeMap<>();
        paramsAll.put("user_id", spUtils.getUserID());
        paramsAll.put("token", spUtils.getUserToken());
        paramsAll.put("qaol_id", list.get(position).getQaol_id());
        paramsAll.put("item_id", list.get(position).getId());
        String[] par = {"user_id", "token", "qaol_id", "item_id"};
        String sign = PhoneInfo.getSign(par, paramsAll);
        Obtain.addFavQAL(spUtils.getUserID(), spUtils.getUserToken(),
                list.get(position).getQaol_id(), list.get(position).getId(),
                sign, new NewUrlCallback() {
                    @Override
                    public void success(String success) {
                        Log.d(TAG, "---收藏--" + success);
                        try {
                            JSONObject object = new JSONObject(success);
                            String status = object.getString("status");
                            if (status.equals("0")) {
                                AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();

                                // Posted sticky, so subscribers that register later still receive
                                // the latest event.
                                EventBus.getDefault().postSticky(answerCollecEvent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures and non-zero status codes leave the check box as the user toggled
                    // it.
                    @Override
                    public void error(int code, String err) {

                    }
                });
    }

    //添加点赞
    private void addPraise(int position) {
        // The like view is captured when the request starts, so the callback writes to that view
        // even if the map entry changes meanwhile.
        CheckBox view_like = (CheckBox) likeViews.get(position);

        TreeMap<String, String> paramsAll = new TreeMap<>();
        paramsAll.put("user_id", spUtils.getUserID());
        paramsAll.put("token", spUtils.getUserToken());
        paramsAll.put("item_id", list.get(position).getId());

        String[] par = {"user_id", "token", "item_id"};
        String sign = PhoneInfo.getSign(par, paramsAll);

        // The nickname and avatar are sent with the request but are not part of the signed keys.
        Obtain.addPraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getId(),
                sign, spUtils.getNickName(), spUtils.getUserAvatar(), new NewUrlCallback() {
                    @Override
                    public void success(String success) {
                        try {
                            JSONObject object = new JSONObject(success);
                            String status = object.getString("status");
                            if (status.equals("0")) {
                                // Example: num read as 12 on click becomes 13 and is written back
                                // to the box.
                                num++;
                                view_like.setText(num + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int code, String err) {

                    }
                });
    }

    //删除收藏
    private void removecollcetion(int position) {
        // Removal is keyed by fav_id, while adding a favorite uses qaol_id and item_id.
        TreeMap<String, String> paramsAll = new TreeMap<>();
        paramsAll.put("user_id", spUtils.getUserID());
        paramsAll.put("token", spUtils.getUserToken());
        paramsAll.put("fav_id", list.get(position).getFav_id());

        String[] par = {"user_id", "token", "fav_id"};
        String sign = PhoneInfo.getSign(par, paramsAll);
        Obtain.removeFavQAL(spUtils.getUserID(), spUtils.getUserToken(),
                list.get(position).getFav_id(), sign, new NewUrlCallback() {
                    @Override
                    public void success(String success) {
                        try {
                            JSONObject object = new JSONObject(success);
                            String status = object.getString("status");
                            if (status.equals("0")) {
                                AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();

                                EventBus.getDefault().postSticky(answerCollecEvent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "---取消---" + success);
                    }

                    @Override
                    public void error(int code, String err) {

                    }
                });
    }

    //删除点赞
    private void removePraise(int position) {

        // Same signed-request flow as addPraise, calling Obtain.removePraise without the nickname
        // or avatar.
        CheckBox view_like = (CheckBox) likeViews.get(position);
        TreeMap<String, String> paramsAll = new TreeMap<>();
        paramsAll.put("user_id", spUtils.getUserID());
        paramsAll.put("token", spUtils.getUserToken());
        paramsAll.put("item_id", list.get(position).getId());

        String[] par = {"user_id", "token", "item_id"};
        String sign = PhoneInfo.getSign(par, paramsAll);

        Obtain.removePraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getId(),
                sign, new NewUrlCallback() {
                    @Override
                    public void success(String success) {
                        Log.d(TAG, num + "--取消点赞--" + success);
                        try {
                            JSONObject object = new JSONObject(success);
                            String status = object.getString("status");
                            if (status.equals("0")) {
                                // Example: num read as 13 on click becomes 12 on success.
                                num--;
                                view_like.setText(num + "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int code, String err) {

                    }
                });
    }
}
