/*
 * Binds a list of collected answer items to rows. Each row shows text, a comment count, a like
 * box, a collection box and at most one audio clip, video or image, taken from the first entry of
 * the item's files JSON. A single static MediaPlayer plays audio for one row at a time. seeknum
 * names that row, and seekbarhandler polls the player once a second to drive that row's seek bar
 * and time labels, which it finds through the position-keyed view maps filled in onBindViewHolder.
 * barMap keeps the last polled position per row so getUrl can resume there. Like and collection
 * boxes record their checked state per position and then send signed server requests; on success
 * these update the count or post an EventBus event.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.view.LoadingImageView;
import com.lx.lanxiang_android.athmodules.mine.activity.AnswerCommentActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.VideoActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCollSubBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCollecEvent;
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

public class CollRecyclerAdapter extends RecyclerView.Adapter {
    private String TAG = "AnswerRecyclerAdapter";
    private Context context;
    private String imageUrl;
    private AnswerHolder anHolder;
    private List<AnswerCollSubBeans.DataBean> list;
    private String url;
    /**
     * Static, so it is shared by every instance of the adapter; each constructor call replaces it
     * with a new player, and ondesto() sets it to null.
     */
    private static MediaPlayer mediaPlayer;
    private boolean isbo=true;
    /**
     * Holds the views from the most recent bind of each adapter position. seekbarhandler and the
     * seek listener look up the playing row's seek bar and time labels here, so an entry is only
     * as current as the last bind of that position.
     */
    public HashMap<Integer, View> seekBarViews = new HashMap<>();
    public HashMap<Integer, View> startTimeViews = new HashMap<>();
    public HashMap<Integer, View> totalTimeViews = new HashMap<>();
    /**
     * Checked state of each row's like box, written by its checked-change listener and read by its
     * click listener to choose between adding and removing a praise.
     */
    public HashMap<Integer, Boolean> likeStates = new HashMap<>();
    public HashMap<Integer, View> likeViews = new HashMap<>();
    private SPUtils spUtils;
    private boolean defulat = false;
    /**
     * Same role as likeStates for the collection box: true sends an add-favourite request, false a
     * remove request.
     */
    public HashMap<Integer, Boolean> collectionStates = new HashMap<>();
    public SeekBar currentSeekBar;
    /**
     * Like count read from the box when it was last clicked; the praise callbacks step it by one
     * and write it back into that row's text.
     */
    private int num;

    /**
     * Last playback position in milliseconds polled for each row index; getUrl seeks to it when
     * that row is loaded again.
     */
    private HashMap<Integer, Integer> barMap = new HashMap<>();
    /**
     * Index of the row whose audio area was last tapped; the poller and the seek listener act only
     * on this row.
     */
    private int seeknum;
    private boolean isZero = true;
    /**
     * 播放暂停动画
     */
    public HashMap<Integer, ObjectAnimator> animators = new HashMap<>();
    /**
     * Every animator created by onBindViewHolder is appended here, so obStop() cancels all of
     * them, including ones whose rows have since been rebound.
     */
    public List<ObjectAnimator> animatorList = new ArrayList<>();

    /**
     * Seeds both state maps with false for indices 0 to list.size()-1; for three items, keys 0, 1
     * and 2 are added. The list is kept by reference, so getItemCount() follows later changes to
     * it.
     */
    public CollRecyclerAdapter(List<AnswerCollSubBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        mediaPlayer = new MediaPlayer();
        spUtils = new SPUtils(context);
        for (int i = 0; i < list.size(); i++) {
            likeStates.put(i, defulat);
            collectionStates.put(i, defulat);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Resets the single shared player and loads the URL asynchronously. Playback and progress
     * polling start only after preparation, which first seeks to any position saved for the index.
     */
    public void getUrl(String url, final int i) {
        // stop() and then reset() put the player back in its idle state, which setDataSource
        // requires. An IOException from setDataSource is only printed, and prepareAsync is then
        // never reached.
        mediaPlayer.stop();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // barMap holds milliseconds from the poller, so a row last polled at 42000
                    // resumes 42 s in.
                    Integer saved = barMap.get(i);
                    if (saved != null) {
                        mp.seekTo(saved);
                    }
                    mp.start();
                    // Starts the once-a-second poll now that the player has a valid duration and
                    // position.
                    seekbarhandler.sendEmptyMessage(1);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止动画
     */
    public void obStop() {
        // Uses cancel rather than end, so each play button keeps the image level it had reached.
        for (int i = 0; i < animatorList.size(); i++) {
            animatorList.get(i).cancel();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder is also stored in anHolder, which onCreateViewHolder overwrites as well; the
        // rest of this method reads the holder through that field.
        anHolder = ((AnswerHolder) holder);
        // Re-registers this holder's views under the current position; if the holder was recycled
        // from another row, that row's old key still points to the same views.
        seekBarViews.put(position, AnswerHolder.getSeekBar(anHolder));
        startTimeViews.put(position, AnswerHolder.getStartTime(anHolder));
        totalTimeViews.put(position, AnswerHolder.getTotalTime(anHolder));
        likeViews.put(position, AnswerHolder.getLikeCheck(anHolder));
        AnswerHolder.getSeekBar(anHolder).getThumb().setColorFilter(Color.parseColor("#F95735"), PorterDuff.Mode.SRC_ATOP);
        // source_data is a JSON string. A missing key or bad JSON throws at one of the getString
        // calls, which skips the rest of the try, including every listener below, and only prints
        // the error. The code after the catch still resets the play icon and attaches the seek
        // listener.
        String source_data = list.get(position).getSource_data();
        try {
            JSONObject jsonobject = new JSONObject(source_data);
            String title = jsonobject.getString("title");
            final String content_preview = jsonobject.getString("content_preview");
            final String coment_count = jsonobject.getString("coment_count");
            final String praise_count = jsonobject.getString("praise_count");
            final String is_praise = jsonobject.getString("is_praise");
            // files is kept as raw text and parsed again inside each click listener, so the
            // listeners always use the item from this bind.
            final String files = jsonobject.getString("files");
            final String itemid = jsonobject.getString("id");

            AnswerHolder.getContentView(anHolder).setText(content_preview);
            AnswerHolder.getCommentCount(anHolder).setText(coment_count);
            AnswerHolder.getLikeCheck(anHolder).setText(praise_count);
            // is_praise is compared as a string, so only "1" checks the box and any other value
            // clears it.
            if (is_praise.equals("1")) {
                AnswerHolder.getLikeCheck(anHolder).setChecked(true);
            } else {
                AnswerHolder.getLikeCheck(anHolder).setChecked(false);
            }
            // Texts of four characters or fewer, such as "[]", hide all three media layouts
            // without parsing. Otherwise only the first array entry is used, and its type decides
            // which layout is shown.
            if (files.length() > 4) {
                try {
                    JSONArray jsonarray = new JSONArray(files);
                    JSONObject jsconobject = jsonarray.getJSONObject(0);
                    String type = jsconobject.getString("type");
                    String file_name = jsconobject.getString("file_name");
                    String file_url = jsconobject.getString("file_url");
                    if (type.equals("audio")) {
                        url = file_url;
                        AnswerHolder.getVideoLayout(anHolder).setVisibility(View.GONE);
                        AnswerHolder.getImgLayout(anHolder).setVisibility(View.GONE);
                        AnswerHolder.getAudioLayout(anHolder).setVisibility(View.VISIBLE);
                        AnswerHolder.getAudioTitle(anHolder).setText(file_name);

                    } else if (type.equals("video")) {
                        url = file_url;
                        AnswerHolder.getAudioLayout(anHolder).setVisibility(View.GONE);
                        AnswerHolder.getVideoLayout(anHolder).setVisibility(View.VISIBLE);
                        AnswerHolder.getImgLayout(anHolder).setVisibility(View.GONE);
                        // Video entries also need img_url for the thumbnail; without it getString
                        // throws, and the layout visibility set just above stays as it is.
                        String img_url = jsconobject.getString("img_url");
                        Glide.with(context).load(img_url).into(AnswerHolder.getVideoThumbnail(anHolder));
                        imageUrl = img_url;
                    } else if (type.equals("img")) {
                        // file_url is captured by the click listener, so each dialog loads the
                        // image of the row it was built for.
                        AnswerHolder.getAudioLayout(anHolder).setVisibility(View.GONE);
                        AnswerHolder.getVideoLayout(anHolder).setVisibility(View.GONE);
                        AnswerHolder.getImgLayout(anHolder).setVisibility(View.VISIBLE);
                        Glide.with(context).load(file_url).into(AnswerHolder.getImgOne(anHolder));
                        // 图片点击查看大图
                        final View inflate_view = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                        final PhotoView photoView = inflate_view.findViewById(R.id.big_imgs);

                        final Dialog dialog = new AlertDialog.Builder(context).setView(inflate_view).create();
                        AnswerHolder.getImgOne(anHolder).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Glide.with(context).load(file_url).into(photoView);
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

                    } else {
                        // Unknown types hide all three layouts, the same as a short files text.
                        AnswerHolder.getAudioLayout(anHolder).setVisibility(View.GONE);
                        AnswerHolder.getVideoLayout(anHolder).setVisibility(View.GONE);
                        AnswerHolder.getImgLayout(anHolder).setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                AnswerHolder.getAudioLayout(anHolder).setVisibility(View.GONE);
                AnswerHolder.getVideoLayout(anHolder).setVisibility(View.GONE);
                AnswerHolder.getImgLayout(anHolder).setVisibility(View.GONE);
            }

            // Steps the play button's drawable level from 1 to 4 once a second and loops until
            // cancelled. Each bind makes a new animator and keeps it in both animators and
            // animatorList.
            final ObjectAnimator animator = ObjectAnimator.ofInt(AnswerHolder.getPlayButton(anHolder), "imageLevel", 1, 4);//播放暂停动画
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setDuration(1000);
            animators.put(position, animator);
            animatorList.add(animator);
            // A tap on the left area chooses between loading, resuming and pausing by comparing
            // this row's position with seeknum, and then makes this row the current one.
            AnswerHolder.getLeftLayout(anHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    animator.start();
                    // Row 0 needs its own branch because seeknum starts at 0, so the first tap on
                    // row 0 would otherwise be treated as a tap on the current row. isZero marks
                    // that no row has been tapped yet.
                    if (seeknum == 0 && position == 0) {
                        if (isZero) {
                            try {
                                JSONArray jsonarray = new JSONArray(files);
                                JSONObject jsconobject = jsonarray.getJSONObject(0);
                                String file_url = jsconobject.getString("file_url");
                                // A saved position for row 0 means it was polled before, so the
                                // player is resumed and moved to that position without reloading.
                                if (barMap.get(position) != null) {
                                    mediaPlayer.start();
                                    obStop();
                                    animator.start();
                                    seekbarhandler.sendEmptyMessage(1);
                                    mediaPlayer.seekTo(barMap.get(position));
                                } else {
                                    // Pending polls are dropped before the reload; the prepared
                                    // callback in getUrl starts polling again.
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
                            // Later taps on row 0 toggle the player: pausing stops polling and the
                            // animation, and resuming restarts both.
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
                    } else if (seeknum != position) {
                        try {
                            JSONArray jsonarray = new JSONArray(files);
                            JSONObject jsconobject = jsonarray.getJSONObject(0);
                            String file_url = jsconobject.getString("file_url");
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
                        // Tapping the current row again toggles between pause and resume without
                        // reloading.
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
                    // Set after the branches so the comparisons above saw the previous row.
                    seeknum = position;
                    isZero = false;
                }
            });
            // This listener is set on every bind, so the one from the latest bind is the one
            // attached to the shared player. seekbarhandler acts only on what == 1.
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

            // Pauses any playing audio, then opens the video screen with the clip URL and
            // thumbnail URL from the first files entry. The listener is set for every row, but the
            // layout is visible only for video items.
            AnswerHolder.getVideoLayout(anHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer.isPlaying() && mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    try {
                        JSONObject jsconobject = new JSONArray(files).getJSONObject(0);
                        Intent intent = new Intent(context, VideoActivity.class);
                        intent.putExtra("url", jsconobject.getString("file_url"));
                        intent.putExtra("img_url", jsconobject.getString("img_url"));
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The comment area and the content text both open the same comment screen, passing the
            // id parsed from source_data.
            AnswerHolder.getCommentLayout(anHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AnswerCommentActivity.class);
                    intent.putExtra("item_id", itemid);
                    context.startActivity(intent);
                }
            });
            AnswerHolder.getContentView(anHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AnswerCommentActivity.class);
                    intent.putExtra("item_id", itemid);
                    context.startActivity(intent);
                }
            });
            // On a user click the box toggles before the click listener runs, and this listener
            // fires during the toggle, so the click listener below reads the new state.
            AnswerHolder.getLikeCheck(anHolder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    likeStates.put(position, b);
                }
            });
            // Fills gaps for positions beyond the list size the constructor saw.
            if (likeStates.get(position) == null) {
                likeStates.put(position, false);
            }
            AnswerHolder.getCollectionCheck(anHolder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    collectionStates.put(position, b);
                }
            });
            if (collectionStates.get(position) == null) {
                collectionStates.put(position, false);
            }

            /*   点赞*/
            AnswerHolder.getLikeCheck(anHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is read from the number currently shown, so each tap adjusts
                    // the running total by one.
                    num = Integer.parseInt(((CheckBox) view).getText().toString());
                    // true after the toggle means the item was just liked, so a praise is added;
                    // false removes it. The count only changes once the server answers with status
                    // "0".
                    boolean b = likeStates.get(position);
                    if (b) {
                        addPraise(position);
                    } else {
                        removePraise(position);
                    }
                }
            });

            AnswerHolder.getCollectionCheck(anHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding takes the item's source module id and source id, while removal in
                    // removecollcetion uses the list entry's own id.
                    if (collectionStates.get(position)) {
                        //如果true，储存收藏
                        collection(position, list.get(position).getSource_module_id(), list.get(position).getSource_id());
                    } else {
                        //反之取消收藏
                        removecollcetion(position);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try, so the play button image is reset on every bind even when parsing
        // failed.
        AnswerHolder.getPlayButton(anHolder).setImageResource(R.drawable.answer_audio);
        final SeekBar bar = (SeekBar) seekBarViews.get(seeknum);
        AnswerHolder.getSeekBar(anHolder).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a drag on the seek bar registered for the playing row moves the player.
                // Progress is in milliseconds because the poller sets the bar's maximum to the
                // duration.
                if (seekBar == seekBarViews.get(seeknum)) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    /*  点赞*/
    private void addPraise(final int position) {
        // The like box is looked up by position when the request starts, so the callback writes
        // into whichever view was last bound there.
        final CheckBox likeView = (CheckBox) likeViews.get(position);
        // user_id, token and item_id are put into the TreeMap and passed to PhoneInfo.getSign with
        // the same key names, and the resulting sign travels with the request.
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("item_id", list.get(position).getSource_id());
        String[] keys = {"user_id", "token", "item_id"};
        String sign = PhoneInfo.getSign(keys, treeMap);
        // Besides the signed fields, the praise request also carries the user's nickname and
        // avatar from SPUtils.
        Obtain.addPraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getSource_id(), sign, spUtils.getNickName(), spUtils.getUserAvatar(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Status "0" marks success, and only then is num increased; for example, a
                    // like box read as 12 shows 13.
                    if (status.equals("0")) {
                        num++;
                        likeView.setText(num + "");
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

    /*   取消点赞*/
    private void removePraise(final int position) {
        final CheckBox likeView = (CheckBox) likeViews.get(position);
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("item_id", list.get(position).getSource_id());
        String[] keys = {"user_id", "token", "item_id"};
        String sign = PhoneInfo.getSign(keys, treeMap);
        // Unlike addPraise, this request sends no nickname or avatar.
        Obtain.removePraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getSource_id(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        // On success the shared num drops by one, for example from 13 to 12.
                        num--;
                        likeView.setText(num + "");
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

    /*  收藏*/
    private void collection(final int position, String qalid, String itemid) {
        // Signed in the same way as the praise calls, but over user_id, token, qaol_id and
        // item_id.
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("qaol_id", qalid);
        treeMap.put("item_id", itemid);
        String keys[] = {"user_id", "token", "qaol_id", "item_id"};
        String sign = PhoneInfo.getSign(keys, treeMap);
        Obtain.addFavQAL(spUtils.getUserID(), spUtils.getUserToken(), qalid, itemid, sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();
                        // A sticky post keeps the latest AnswerCollecEvent, so a subscriber that
                        // registers later still receives it.
                        EventBus.getDefault().postSticky(answerCollecEvent);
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

    private void removecollcetion(final int position) {
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        // Removal is keyed by the list entry's id, not by the source id used when adding.
        treeMap.put("fav_id", list.get(position).getId());
        String keys[] = {"user_id", "token", "fav_id"};
        String sign = PhoneInfo.getSign(keys, treeMap);
        Obtain.removeFavQAL(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getId(), sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();
                        EventBus.getDefault().postSticky(answerCollecEvent);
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
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the adapter, and its messages are handled on that thread.
     */
    public Handler seekbarhandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                final TextView start_time = (TextView) startTimeViews.get(seeknum);
                TextView total_time = (TextView) totalTimeViews.get(seeknum);
                currentSeekBar = (SeekBar) seekBarViews.get(seeknum);
                // Progress is shown only when the seek bar's tag equals the playing row's index;
                // otherwise the bar and labels are zeroed and all animations are cancelled.
                if (seeknum == (int)currentSeekBar.getTag()) {
                    currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    currentSeekBar.setMax(mediaPlayer.getDuration());
                    // Times are whole seconds split into minutes and seconds with no zero padding:
                    // 125000 ms becomes 125 s, shown as "2:5".
                    int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    start_time.setText(currentPosition / 60 + ":" + currentPosition % 60);
                    int duration = mediaPlayer.getDuration() / 1000;
                    total_time.setText(duration / 60 + ":" + duration % 60);
                } else {
                    currentSeekBar.setProgress(0);
                    start_time.setText("00:00");
                    total_time.setText("00:00");
                    obStop();
                }
                // Polling stops once the position reaches or passes the duration; otherwise the
                // handler posts the message to itself again after 1000 ms.
                if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration() || mediaPlayer.getCurrentPosition() > mediaPlayer.getDuration()) {
                    seekbarhandler.removeCallbacksAndMessages(null);
                } else {
                    seekbarhandler.sendEmptyMessageDelayed(1, 1000);
                }
                // The last polled position is saved for the row so that a later reload of it can
                // resume there.
                barMap.put(seeknum, mediaPlayer.getCurrentPosition());
            }
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply the item root's layout
        // parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.answer_collection_item, null);
        anHolder = new AnswerHolder(view);
        return anHolder;
    }

    /**
     * The player is stopped if it is playing, then released and nulled either way.
     */
    public void ondesto() {
        // Does nothing if the player is already null.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            seekbarhandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Pauses rather than releases, so the player and barMap keep their state and a later tap can
     * resume. Animations are cancelled even when nothing was playing.
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            seekbarhandler.removeCallbacksAndMessages(null);
        }
        obStop();
    }

    /**
     * Holds the views of one item layout; the adapter reaches them only through the static
     * getters, each of which takes the holder as an argument.
     */
    public class  AnswerHolder extends RecyclerView.ViewHolder {

        private TextView answer_home_title;
        private TextView answer_home_content;
        private RelativeLayout answer_home_item_zong;//总的
        //音频
        private RelativeLayout answer_home_item_audio;
        private TextView answer_home_item_audio_title;//音频标题
        private SeekBar answer_home_item_seekbar;//声音进度条
        private LoadingImageView answer_home_item_play;//播放按钮
        private RelativeLayout answer_home_item_left;//左侧
        private TextView answer_home_item_total;//总时间
        private TextView answer_home_item_startime;//当前时间

        //视频
        private RelativeLayout answer_home_item_video;
        private ImageView answer_home_item_video_thumbnail;
        //图片
        private LinearLayout answer_home_item_img;
        private ImageView answer_home_item_img_one;//第一幅图片
        //评论
        private LinearLayout answer_home_item_comment;
        private TextView answer_home_item_comment_count;
        private CheckBox answer_home_item_like;
        private CheckBox answer_home_item_collection;

        public static RelativeLayout getVideoLayout(AnswerHolder anHolder) {
            return anHolder.answer_home_item_video;
        }
        public static LinearLayout getImgLayout(AnswerHolder anHolder) {
            return anHolder.answer_home_item_img;
        }
        public static RelativeLayout getAudioLayout(AnswerHolder anHolder) {
            return anHolder.answer_home_item_audio;
        }
        public static TextView getAudioTitle(AnswerHolder anHolder) {
            return anHolder.answer_home_item_audio_title;
        }
        public static ImageView getVideoThumbnail(AnswerHolder anHolder) {
            return anHolder.answer_home_item_video_thumbnail;
        }
        public static ImageView getImgOne(AnswerHolder anHolder) {
            return anHolder.answer_home_item_img_one;
        }
        public static LoadingImageView getPlayButton(AnswerHolder anHolder) {
            return anHolder.answer_home_item_play;
        }
        public static RelativeLayout getLeftLayout(AnswerHolder anHolder) {
            return anHolder.answer_home_item_left;
        }
        public static LinearLayout getCommentLayout(AnswerHolder anHolder) {
            return anHolder.answer_home_item_comment;
        }
        public static CheckBox getCollectionCheck(AnswerHolder anHolder) {
            return anHolder.answer_home_item_collection;
        }
        public static SeekBar getSeekBar(AnswerHolder anHolder) {
            return anHolder.answer_home_item_seekbar;
        }
        public static TextView getStartTime(AnswerHolder anHolder) {
            return anHolder.answer_home_item_startime;
        }
        public static TextView getTotalTime(AnswerHolder anHolder) {
            return anHolder.answer_home_item_total;
        }
        public static CheckBox getLikeCheck(AnswerHolder anHolder) {
            return anHolder.answer_home_item_like;
        }
        public static TextView getContentView(AnswerHolder anHolder) {
            return anHolder.answer_home_content;
        }
        public static TextView getCommentCount(AnswerHolder anHolder) {
            return anHolder.answer_home_item_comment_count;
        }


        /**
         * Looks up all views once, when the holder is created; answer_home_title and
         * answer_home_item_zong are found but have no getter.
         */
        public AnswerHolder(View itemView) {
            super(itemView);
            answer_home_title = itemView.findViewById(R.id.answer_home_title);
            answer_home_content = itemView.findViewById(R.id.answer_home_content);
            //音频布局
            answer_home_item_audio = itemView.findViewById(R.id.answer_home_item_audio);
            answer_home_item_audio_title = itemView.findViewById(R.id.answer_home_item_audio_title);
            answer_home_item_seekbar = itemView.findViewById(R.id.answer_home_item_seekbar);
            answer_home_item_play = itemView.findViewById(R.id.answer_home_item_play);
            answer_home_item_left = itemView.findViewById(R.id.answer_home_item_left);
            answer_home_item_total = itemView.findViewById(R.id.answer_home_item_total);
            answer_home_item_startime = itemView.findViewById(R.id.answer_home_item_startime);
            //视屏布局
            answer_home_item_video = itemView.findViewById(R.id.answer_home_item_video);
            answer_home_item_video_thumbnail = itemView.findViewById(R.id.answer_home_item_video_thumbnail);
            //图片布局
            answer_home_item_img = itemView.findViewById(R.id.answer_home_item_img);
            answer_home_item_img_one = itemView.findViewById(R.id.answer_home_item_img_one);
            //评论
            answer_home_item_comment = itemView.findViewById(R.id.answer_home_item_comment);
            answer_home_item_comment_count = itemView.findViewById(R.id.answer_home_item_comment_count);
            answer_home_item_like = itemView.findViewById(R.id.answer_home_item_like);
            answer_home_item_collection = itemView.findViewById(R.id.answer_home_item_collection);
            answer_home_item_zong = itemView.findViewById(R.id.answer_home_item_zong);
        }
    }

}
