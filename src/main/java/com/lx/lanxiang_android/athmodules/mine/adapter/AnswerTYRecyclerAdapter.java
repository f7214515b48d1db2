/*
 * Binds a list of answer items to rows showing a title, a preview, comment and like counts, like
 * and favorite check boxes, and at most one attachment, taken from the first entry of each item's
 * files JSON array as audio, video or image. All rows share one MediaPlayer held in a static
 * field. seeknum names the row that owns playback, and seekbarhandler polls the player once a
 * second to drive that row's seek bar and time labels, saving its position in barMap so a row
 * resumes where it stopped. Views are kept in maps keyed by adapter position as rows are bound,
 * and the handler and request callbacks look them up there. Like and favorite taps send signed
 * requests through Obtain; a successful like changes the shown count, and a successful favorite
 * change posts a sticky AnswerCollecEvent.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerTYRecyclerAdapter extends RecyclerView.Adapter{
    private String TAG="AnswerRecyclerAdapter";
    /**
     * Rows are bound by index into this list, and the constructor sizes likeChecked and
     * collectionChecked from its size at that moment.
     */
    private List<LibraryDetaBeans.DataBean> list;
    private Context context;
    private AnswerHolder anHolder;
    /**
     * Static, so one player is shared by every instance of this adapter, and each constructor call
     * replaces it with a new one.
     */
    private static MediaPlayer mediaPlayer ;
    /**
     * Position of the row that last took a tap on its play area; starts at 0, and the handler
     * reads the views stored under this key.
     */
    private int seeknum;
    private String url;
    private SPUtils spUtils;
    private boolean isbo=true;
    /**
     * Holders are recycled, so one view can be stored under several positions, and a key keeps the
     * view of the holder bound there most recently.
     */
    public HashMap<Integer,View> seekBars=new HashMap<>();// seek集合
    public HashMap<Integer,View> startTimeViews=new HashMap<>();// 播放时间集合
    public HashMap<Integer,View> totalTimeViews=new HashMap<>();// 总时间集合
    /**
     * Filled with false for each index by the constructor, then kept up to date by each row's
     * check-change listener; the click handler reads it to choose between adding and removing a
     * like.
     */
    public HashMap<Integer,Boolean> likeChecked=new HashMap<>();// 点赞集合
    public HashMap<Integer,View> likeViews=new HashMap<>();// 点赞控件集合
    /**
     * Shared by all rows: holds the like count read from the last tapped like box, and the praise
     * callbacks adjust it.
     */
    private int num;
    private boolean defulat=false;
    public HashMap<Integer,Boolean> collectionChecked=new HashMap<>();// 收藏集合
    public SeekBar currentSeekBar;
    /**
     * Position to last playback position in milliseconds, written by the handler on every tick;
     * getUrl seeks to this value once a reloaded source is prepared.
     */
    private HashMap<Integer,Integer> barMap=new HashMap<>();
    /**
     * Stays true until the first tap on any item. A first tap on position 0 has to load the audio,
     * because seeknum also starts at 0 and would otherwise be taken for an already loaded track.
     */
    private boolean isZero=true;
    public HashMap<Integer,ObjectAnimator> animatorMap=new HashMap<>();
    /**
     * An animator is appended on every bind, so this list grows as rows are scrolled into view;
     * obStop cancels all of them.
     */
    public List<ObjectAnimator> animators=new ArrayList<>();
    /**
     * For an empty list no like or favorite entries are made here; onBindViewHolder adds a false
     * entry for any position that has none.
     */
    public AnswerTYRecyclerAdapter(List<LibraryDetaBeans.DataBean> list, Context context) {
       this.list=list;
       this.context=context;
         mediaPlayer=new MediaPlayer();
        spUtils=new SPUtils(context);
        for (int i = 0;i<list.size();i++){
           likeChecked.put(i,defulat);
           collectionChecked.put(i,defulat);
       }
    }
    /**
     * Inflating with a null parent means the layout_ attributes on the row layout's root are not
     * applied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_home_item,null);
        // The field only keeps the latest holder and is overwritten by every bind, so callbacks
        // that must reach a specific row capture a local copy instead.
        anHolder=new AnswerHolder(view);
        return anHolder;
    }
    /**
     * The final i is captured by every listener created here, so each listener acts on the
     * position this holder had when it was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        anHolder=(AnswerHolder)holder;
        // Registering the views under i lets the handler and the praise callbacks reach this row
        // by position later.
        seekBars.put(i,anHolder.answer_home_item_seekbar);
        startTimeViews.put(i,anHolder.answer_home_item_startime);
        totalTimeViews.put(i,anHolder.answer_home_item_total);
        likeViews.put(i,anHolder.answer_home_item_like);
        // The handler and the seek listener compare this tag with seeknum to tell whether the bar
        // still shows the playing row.
        anHolder.answer_home_item_seekbar.setTag(i);
        anHolder.answer_home_title.setText(list.get(i).getTitle());
        anHolder.answer_home_content.setText(list.get(i).getContent_preview());
        anHolder.answer_home_item_seekbar.getThumb().setColorFilter(Color.parseColor("#F95735"), PorterDuff.Mode.SRC_ATOP);
        //评论数
        anHolder.answer_home_item_comment_count.setText(list.get(i).getComent_count());
        //点赞数
        anHolder.answer_home_item_like.setText(list.get(i).getPraise_count());
        // Only the exact string "1" checks the box; any other value, including an empty string,
        // leaves it unchecked.
        if(list.get(i).getIs_praise().equals("1")){
            anHolder.answer_home_item_like.setChecked(true);
        }else{
            anHolder.answer_home_item_like.setChecked(false);
        }

        //收藏
        if(list.get(i).getIs_fav().equals("1")){
            anHolder.answer_home_item_collection.setChecked(true);
        }else{
            anHolder.answer_home_item_collection.setChecked(false);
        }
        String files = list.get(i).getFiles();
        // Strings of four characters or fewer count as no attachment; for example "[]" has length
        // 2 and goes to the else branch, which hides all three attachment views.
        if (files.length()>4){
            try {
                JSONArray jsonArray = new JSONArray(files);
                // Only the first array entry is used. An empty array or a missing key throws
                // JSONException, which is printed, and the attachment views then keep whatever
                // visibility they had before.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String type = jsonObject.getString("type");
                String files_name = jsonObject.getString("file_name");
                final String fileUrl= jsonObject.getString("file_url");
                if(type.equals("audio")){
                    //音频
                    url = fileUrl;
                    anHolder.answer_home_item_video.setVisibility(View.GONE);
                    anHolder.answer_home_item_img.setVisibility(View.GONE);
                    anHolder.answer_home_item_audio.setVisibility(View.VISIBLE);
                    anHolder.answer_home_item_audio_title.setText(files_name);
                }  else if (type.equals("video")) {
                    //视频
                    url = fileUrl;
                    // The URL is kept on the view itself so the click handler further down can
                    // read it back with getTag.
                    anHolder.answer_home_item_video.setTag(fileUrl);
                    anHolder.answer_home_item_audio.setVisibility(View.GONE);
                    anHolder.answer_home_item_video.setVisibility(View.VISIBLE);
                    anHolder.answer_home_item_img.setVisibility(View.GONE);
                    // 缩略图只设置到当前绑定的条目上
                    final AnswerHolder videoHolder = anHolder;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The thumbnail is built off the main thread at 360 by 180, and only
                            // setImageBitmap is posted back to the main thread.
                            final Bitmap  bitmap= PhoneInfo.createVideoThumbnail(fileUrl,360,180);
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    videoHolder.answer_home_item_video_thumbnail.setImageBitmap(bitmap);
                                }
                            });
                        }
                    }).start();
                }else if (type.equals("img")){
                    //图片
                    anHolder.answer_home_item_audio.setVisibility(View.GONE);
                    anHolder.answer_home_item_video.setVisibility(View.GONE);
                    anHolder.answer_home_item_img.setVisibility(View.VISIBLE);
                    Glide.with(context).load(fileUrl).into(anHolder.answer_home_item_img_one);
                    // A separate full-screen viewer dialog is built on every bind; the image is
                    // loaded into it only when the small image is tapped.
                    final View inflate = LayoutInflater.from(context).inflate(R.layout.big_img, null);
                    final PhotoView pv=inflate.findViewById(R.id.big_imgs);
                    final Dialog dialog = new AlertDialog.Builder(context).setView(inflate).create();
                    anHolder.answer_home_item_img_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Glide.with(context).load(fileUrl).into(pv);
                            dialog.show();
                            // The black background and full-screen size are applied after show(),
                            // each time the dialog is opened.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    });
                    pv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                }else {
                    anHolder.answer_home_item_audio.setVisibility(View.GONE);
                    anHolder.answer_home_item_video.setVisibility(View.GONE);
                    anHolder.answer_home_item_img.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            anHolder.answer_home_item_audio.setVisibility(View.GONE);
            anHolder.answer_home_item_video.setVisibility(View.GONE);
            anHolder.answer_home_item_img.setVisibility(View.GONE);
        }

        anHolder.answer_home_title.setText(list.get(i).getTitle());
        anHolder.answer_home_content.setText(list.get(i).getContent_preview());
        // The play icon is reset on every bind, because a recycled holder may still show the icon
        // state of another row.
        anHolder.answer_home_item_play.setImageResource(R.drawable.answer_audio);

        // Cycles the play icon's image level from 1 to 4 each second and repeats until it is
        // cancelled, which obStop does.
        final ObjectAnimator animator = ObjectAnimator.ofInt(anHolder.answer_home_item_play, "imageLevel", 1, 4);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());//匀速
        animator.setRepeatMode(ValueAnimator.RESTART);//重新启动
        animator.setDuration(1000); //时间
        //把animator加入集合
        animatorMap.put(i,animator);
        animators.add(animator);

         // Three cases: the first tap in the list landing on position 0, a tap on the row that
         // already owns playback, and a tap on any other row, which loads that row's audio.
         anHolder.answer_home_item_left.setOnClickListener(new View.OnClickListener() {
            @Override
             public void onClick(View v) {
                 // Every branch below calls obStop, which cancels this animator as well; the
                 // branches that start or resume playback then start it again, and the pause
                 // branches leave it stopped.
                 animator.start();
                // Only the very first tap, if it is on position 0, takes the isZero branch. After
                // that, isZero is false and the item behaves like any other current item.
                if(seeknum==0&& i==0){
                    if(isZero){
                        String files =  list.get(i).getFiles();
                        try {
                            JSONArray jsonArray=new JSONArray(files);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            final  String fileUrl = jsonObject.getString("file_url");
                            // With a saved position, the player already holding a source is
                            // resumed and moved to that point; without one, the source is loaded
                            // from its URL.
                            if(barMap.get(i)!=null){
                                mediaPlayer.start();
                                obStop();
                                animator.start();
                                // A message with what 1 starts the once-a-second polling loop in
                                // seekbarhandler.
                                seekbarhandler.sendEmptyMessage(1);
                                mediaPlayer.seekTo(barMap.get(i));
                            }else{
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(fileUrl,i);
                                obStop();
                                animator.start();
                             }
                        } catch (JSONException e) {
                            e.printStackTrace();
                         }
                        isZero=false;
                    }else{
                        // Toggles playback: playing means stop polling, stop the animation and
                        // pause; otherwise resume, animate and restart polling from the current
                        // position.
                        if(mediaPlayer.isPlaying()&&mediaPlayer!=null){
                            seekbarhandler.removeCallbacksAndMessages(null);
                            obStop();
                            mediaPlayer.pause();
                         }else{
                            isbo=false;
                            obStop();
                            animator.start();
                            mediaPlayer.start();
                            seekbarhandler.sendEmptyMessage(1);
                         }
                    }

                }else{
                    if(seeknum==i){
                        if(mediaPlayer.isPlaying()&&mediaPlayer!=null){
                            obStop();
                            seekbarhandler.removeCallbacksAndMessages(null);
                            mediaPlayer.pause();
                        }else{
                            isbo=false;
                            obStop();
                            animator.start();
                            mediaPlayer.start();
                            seekbarhandler.sendEmptyMessage(1);
                        }
                    }else{
                        // When a different item is tapped, that item's source is loaded again and
                        // playback continues from its own saved position, if any.
                        String files =  list.get(i).getFiles();
                        try {
                            JSONArray jsonArray=new JSONArray(files);
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            final  String fileUrl = jsonObject.getString("file_url");
                            if(barMap.get(i)!=null){
                                // Pending ticks are cleared before the switch, so no tick records
                                // the old track's position while seeknum still names the old row.
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(fileUrl,i);
                                obStop();
                                animator.start();
                            }else{
                                seekbarhandler.removeCallbacksAndMessages(null);
                                getUrl(fileUrl,i);
                                obStop();
                                animator.start();}
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                 }
                // seeknum changes only after the branch. onPrepared runs later and then starts the
                // polling, by which time seeknum already names the tapped row.
                seeknum=i;
                isZero=false;
             }
         });


        // Set on the shared player during every bind, so each bind replaces the previous listener;
        // it stops all animations when a track ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
               obStop();
                if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                    seekbarhandler.sendEmptyMessage(2);
                    mediaPlayer.stop();
                    mediaPlayer.release();
               }
             }
        });

        // Pauses shared audio playback if it is running, then opens VideoActivity with the URL
        // stored in this view's tag at bind time.
        anHolder.answer_home_item_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转播放视频界面
                if(mediaPlayer.isPlaying()&&mediaPlayer!=null){
                    mediaPlayer.pause();
                }
                Intent intent=new Intent(context,VideoActivity.class);
                intent.putExtra("url",(String)v.getTag());
                context.startActivity(intent);
            }
        });

        // Tapping the comment area and tapping the content text both open AnswerCommentActivity
        // with the same two extras.
        anHolder.answer_home_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转评论
                Intent intent=new Intent(context,AnswerCommentActivity.class);
                intent.putExtra("weburl",list.get(i).getContent_url());
                intent.putExtra("item_id",list.get(i).getId());
                context.startActivity(intent);
            }
        });

         anHolder.answer_home_content.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 //内容跳转评论
                 Intent intent=new Intent(context,AnswerCommentActivity.class);
                 intent.putExtra("weburl",list.get(i).getContent_url());
                 intent.putExtra("item_id",list.get(i).getId());
                 context.startActivity(intent);
             }
         });
        //记录点赞状态
        anHolder.answer_home_item_like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                likeChecked.put(i,isChecked);
            }
        });
        // Covers positions beyond the list size seen by the constructor, so the unboxing in the
        // click handlers finds a value.
        if (likeChecked.get(i) == null) {
            //默认
            likeChecked.put(i, false);
        }
        //记录收藏状态
        anHolder.answer_home_item_collection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                collectionChecked.put(i,isChecked);
            }
        });
        if (collectionChecked.get(i) == null) {
            //默认
            collectionChecked.put(i, false);
        }
        //点赞
        anHolder.answer_home_item_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the label shown on each tap. num then holds that number,
                // adjusted by one when the request succeeds. The item's own praise count is never
                // updated.
                num = Integer.parseInt(((CheckBox)v).getText().toString());
                boolean b = likeChecked.get(i);
                if(b){
                    //添加点赞
                    addPraise(i);
                }else{
                    //取消点赞
                    removePraise(i);
                }
            }
        });
        //收藏
        anHolder.answer_home_item_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the like box, the stored state is the one after the toggle, so true
                // sends a favorite request and false removes the favorite.
                if (collectionChecked.get(i)){
                    collection(i);
               }else{
                    //取消
                    removecollcetion(i);
                }
            }
        });
        ((SeekBar)seekBars.get(seeknum)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer.isPlaying() && (int) seekBar.getTag() == seeknum) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                    seekbarhandler.sendEmptyMessage(1);
                }
            }
        });

     }

    /**
     * Stops and resets the shared player, sets the new source and prepares it asynchronously. Once
     * prepared, it seeks to the saved position for i if there is one, starts playing and starts
     * polling. An IOException from setDataSource is printed and nothing is played.
     */
    public void getUrl(String url, final int i) {
        //进度条 播放音频的逻辑
        mediaPlayer.stop();
         try {
               mediaPlayer.reset();//重置
               mediaPlayer.setDataSource(url);
               mediaPlayer.prepareAsync();//异步准备
               mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                   @Override
                   public void onPrepared(MediaPlayer mp) {
                       if(barMap.get(i)!=null){
                           mp.seekTo(barMap.get(i));
                       }
                       mp.start();
                       seekbarhandler.sendEmptyMessage(1);
                       }
                     });

         } catch (IOException e) {
              e.printStackTrace();
        }
     }

     /**
      * Cancels every animator created so far, so at most the one started right after this call
      * keeps running.
      */
     public void obStop(){
        // 结束动画
        for (int i = 0;i<animators.size();i++){
            animators.get(i).cancel();
        }
     }

     /**
      * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
      * creates the adapter. Only what == 1 is acted on; other codes are ignored.
      */
     public Handler seekbarhandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                TextView startime = (TextView)startTimeViews.get(seeknum);
                TextView total = (TextView)totalTimeViews.get(seeknum);
                currentSeekBar = (SeekBar)seekBars.get(seeknum);
                // The bar under seeknum may have been rebound to another position; in that case
                // its progress and labels are zeroed instead of showing the playing track.
                if(seeknum==(int)currentSeekBar.getTag()){
                    currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    currentSeekBar.setMax(mediaPlayer.getDuration());
                    // Times are m:s without zero padding: 75300 ms gives 75 s, shown as "1:15",
                    // and 5000 ms is shown as "0:5".
                    int length=mediaPlayer.getCurrentPosition()/1000;
                    startime.setText(length/60+":"+length%60);
                    int length2=mediaPlayer.getDuration()/1000;
                    total.setText(length2/60+":"+length2%60);
               }else{
                    currentSeekBar.setProgress(0);
                    startime.setText("00:00");
                    total.setText("00:00");
                    obStop();
                }
                // In effect, the loop is rescheduled while the position is before the end; once
                // position reaches duration, all pending messages are cleared.
                if(mediaPlayer.getCurrentPosition()!=mediaPlayer.getDuration()&&mediaPlayer.getCurrentPosition()<=mediaPlayer.getDuration()){
                    seekbarhandler.sendEmptyMessageDelayed(1,1000);
                }else{
                    seekbarhandler.removeCallbacksAndMessages(null);
                   }
                    // Runs on every tick, including the zeroing branch, so barMap always holds the
                    // latest position for the row named by seeknum.
                    barMap.put(seeknum,mediaPlayer.getCurrentPosition());
            }
        }
    };

    @Override
    public int getItemCount() {
        // One row per list entry; the maps keyed by position are not trimmed if the list shrinks.
        return list.size();
    }
    /**
     * Caches the row's child views so binding does not call findViewById for each row.
     */
    public class AnswerHolder extends  RecyclerView.ViewHolder{
        private   TextView answer_home_title;//标题
        private   TextView answer_home_content;//内容
        private   RelativeLayout answer_home_item_audio;//音频视图
        private   TextView answer_home_item_audio_title;//音频
        private   SeekBar answer_home_item_seekbar;//播放进度
        private LoadingImageView answer_home_item_play;//播放按钮
        private   RelativeLayout answer_home_item_left;//左边布局
        private   TextView answer_home_item_total;//音频总时长
        private   TextView answer_home_item_startime;//音频开始时长
        private   RelativeLayout answer_home_item_video;//视频视图
        private   ImageView answer_home_item_video_thumbnail;//视频封面图
        private   LinearLayout answer_home_item_img;//图片视图
        private   ImageView answer_home_item_img_one;//一张图片
        private   LinearLayout answer_home_item_comment;//评论布局
        private   TextView answer_home_item_comment_count;//评论数
        private   CheckBox answer_home_item_like;//点赞数
        private   CheckBox answer_home_item_collection;//收藏
        private   RelativeLayout answer_home_item_zong;//总布局
        public AnswerHolder(View itemView) {
            super(itemView);
            answer_home_title = (TextView) itemView.findViewById(R.id.answer_home_title);//标题
            answer_home_content = (TextView) itemView.findViewById(R.id.answer_home_content);//内容
            answer_home_item_audio = (RelativeLayout) itemView.findViewById(R.id.answer_home_item_audio);//音频视图
            answer_home_item_audio_title = (TextView) itemView.findViewById(R.id.answer_home_item_audio_title);//音频
            answer_home_item_seekbar = (SeekBar) itemView.findViewById(R.id.answer_home_item_seekbar);//播放进度
            answer_home_item_play = (LoadingImageView) itemView.findViewById(R.id.answer_home_item_play);//播放按钮
            answer_home_item_left = (RelativeLayout) itemView.findViewById(R.id.answer_home_item_left);//左边布局
            answer_home_item_total = (TextView) itemView.findViewById(R.id.answer_home_item_total);//音频总时长
            answer_home_item_startime = (TextView) itemView.findViewById(R.id.answer_home_item_startime);//音频开始时长
            answer_home_item_video = (RelativeLayout) itemView.findViewById(R.id.answer_home_item_video);//视频视图
            answer_home_item_video_thumbnail = (ImageView) itemView.findViewById(R.id.answer_home_item_video_thumbnail);//视频封面图
            answer_home_item_img = (LinearLayout) itemView.findViewById(R.id.answer_home_item_img);//图片视图
            answer_home_item_img_one = (ImageView) itemView.findViewById(R.id.answer_home_item_img_one);//一张图片
            answer_home_item_comment = (LinearLayout) itemView.findViewById(R.id.answer_home_item_comment);//评论布局
            answer_home_item_comment_count = (TextView) itemView.findViewById(R.id.answer_home_item_comment_count);//评论数
            answer_home_item_like = (CheckBox) itemView.findViewById(R.id.answer_home_item_like);//点赞数
            answer_home_item_collection = (CheckBox) itemView.findViewById(R.id.answer_home_item_collection);//收藏
            answer_home_item_zong = (RelativeLayout) itemView.findViewById(R.id.answer_home_item_zong);//总布局
        }

     }
    /**
     * The player is stopped if it is playing, then released and set to null either way.
     */
    public void ondest() {
        // The handler queue is cleared only when a player exists at the time of the call.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer=null;
            seekbarhandler.removeCallbacksAndMessages(null);

        }
    }
     /**
      * Playback is paused and polling stopped only if the player is playing; animations are
      * cancelled in every case, and the player stays ready to resume.
      */
     public void stop(){
        if (mediaPlayer != null &&mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            seekbarhandler.removeCallbacksAndMessages(null);
        }
        obStop();
    }

    //取消收藏
    private void removecollcetion(final int i) {
    //加密
        Map<String, String> maps = new TreeMap<>();
        // The TreeMap keeps keys in sorted order, and PhoneInfo.getSign builds the signature from
        // the three named keys.
        maps.put("user_id", spUtils.getUserID());
        maps.put("token", spUtils.getUserToken());
        maps.put("fav_id",list.get(i).getFav_id());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token","fav_id"}, maps);
        //取消收藏
        Obtain.removeFavQAL(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getFav_id(),sign,new NewUrlCallback(){
            @Override
            public void success(String classID) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(classID);
                    String status = jsonObject.getString("status");
                    // Only status "0" posts the sticky event; other statuses, parse errors and the
                    // empty error callback change nothing here.
                    if(status.equals("0")){
                        //刷新界面
                        AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();
                        EventBus.getDefault().postSticky(answerCollecEvent);
                         //取消收藏，选择不收藏
                      }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int e, String message) {

            }
        });
    }
    //取消点赞
    private void removePraise(final int i) {
         // The box is taken from likeViews when the request starts, so the new count goes to the
         // view stored under i at that time.
         final CheckBox a = (CheckBox)likeViews.get(i);
        //加密
        Map<String, String> maps = new TreeMap<>();
        maps.put("user_id", spUtils.getUserID());
        maps.put("token", spUtils.getUserToken());
        maps.put("item_id",list.get(i).getId());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token","item_id"}, maps);
        //取消点赞
        Obtain.removePraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getId(),sign,new NewUrlCallback(){
            @Override
            public void success(String classID) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(classID);
                    String status = jsonObject.getString("status");
                    if(status.equals("0")){
                        // num was read from the label on tap, so a label of 12 becomes 11 after a
                        // successful removal.
                        num--;
                        a.setText(num+"");
                        //取消点赞，选择点赞
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void error(int e, String message) {
            }
        });
    }
    //收藏
    private void collection(final int i) {

            //点击收藏
            Map<String, String> maps = new TreeMap<>();
            // Unlike the other requests, four keys are signed here, including qaol_id.
            maps.put("user_id", spUtils.getUserID());
            maps.put("token", spUtils.getUserToken());
            maps.put("qaol_id",list.get(i).getQaol_id());
            maps.put("item_id",list.get(i).getId());
            String sign = PhoneInfo.getSign(new String[]{"user_id", "token","qaol_id","item_id"}, maps);
            Obtain.addFavQAL(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getQaol_id(), list.get(i).getId(),sign,new NewUrlCallback() {
                 @Override
                public void success(String classID) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(classID);
                        String status = jsonObject.getString("status");
                        // Success posts the same sticky AnswerCollecEvent as removing a favorite;
                        // the box's checked state is left as the user set it.
                        if(status.equals("0")){
                         //刷新界面
                            AnswerCollecEvent answerCollecEvent = new AnswerCollecEvent();
                            EventBus.getDefault().postSticky(answerCollecEvent);
                            }
                     }catch (JSONException e){
                        e.printStackTrace();
                     }
                }
                @Override
                public void error(int e, String message) {

                }
            });

    }
    //点赞
    private void addPraise(final int i) {
               // The box is taken from likeViews when the request starts, as in removePraise.
               final CheckBox a = (CheckBox)likeViews.get(i);
                //加密
                Map<String, String> maps = new TreeMap<>();
                maps.put("user_id", spUtils.getUserID());
                maps.put("token", spUtils.getUserToken());
                maps.put("item_id", list.get(i).getId());
                String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "item_id"}, maps);
                //点赞
                Obtain.addPraise(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getId(), sign, spUtils.getNickName(), spUtils.getUserAvatar(), new NewUrlCallback() {
                    @Override
                    public void success(String classID) {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(classID);
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                        // With a label of 12 at tap time, a successful like shows
                                        // 13.
                                        num++;
                                         a.setText(num+"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int e, String message) {

                    }
                });
    }
}
