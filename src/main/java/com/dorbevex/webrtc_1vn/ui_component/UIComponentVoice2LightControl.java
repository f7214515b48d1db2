/*
 * Turns touch gestures over a video area into brightness, volume and seek changes. The gesture
 * detector feeds onScroll, which sends vertical drags to changeLightness or changeVolume depending
 * on which side of a 0.65 screen-width boundary the touch began, and sends horizontal drags to
 * onSeekChange, which only previews a target time. The real seek runs from onTouchEvent when the
 * finger lifts, through the SDKCallback, which also supplies the current position. setActivity,
 * setSdkCallback and setAllTimeLength must be called before brightness, seeking and the duration
 * take effect. The brightness and volume bars hide themselves through a delayed handler message.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbevex.webrtc_1vn.R;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ScreentUtils;

/**
 * 自定义手势控制类
 */
public class UIComponentVoice2LightControl extends RelativeLayout{
    private static final int ADD_FLAG = 1;//亮度加标志
    private static final int SUB_FLAG = -1;//亮度减标志
    /**
     * Used as milliseconds: a position within 10000 of either end snaps the seek target straight
     * to 0 or to the duration.
     */
    private static final int MAX_SLIP_DISTANCE = 10000; //滑动时最大跳跃时间(毫秒)
    /**
     * Fraction of the screen width: touches that start at or right of width*0.65 (702 px on a 1080
     * px screen) drive volume, and all others drive brightness.
     */
    private static final double SLIP_SENSITIVITY = 0.65;    //控制亮度，音量区域边界值
    private static final int MIN_LIGHTNESS =0;   //最小亮度值
    private static final int MAX_LIGHTNESS =255;   //最大亮度值
    private static final int MIN_VOLUME = 0;//最小音量
    private static final int MAX_VOLUME = 100;//最大音量
    private static final int HIDE_CENTER_CONTROL=3;
    /**
     * Delay in milliseconds before the bars and the seek panel hide after the last brightness or
     * volume step.
     */
    private static final int HIDE_CONTROL_TIME=1000;
    /**
     * Static, so each construction overwrites it for all instances with the device's scaled touch
     * slop in pixels; the 200 only stands until the first view is built.
     */
    private static int MIN_SLIP_DISTANCE = 200; //滑动最小距离
    private GestureDetector mGestureDetector;//手势控制
    private int mScreenWidth;//屏幕宽度
    /**
     * Percentage from 0 to 100, mapped onto the stream's own volume steps when applied.
     */
    private int mShowVolume;//当前显示音量
    /**
     * Kept on the 0 to 255 system brightness scale.
     */
    private int mShowLightness;//当前显示亮度

    /**
     * Set once a horizontal drag starts a seek; while it is set, vertical scrolls are ignored
     * until the finger lifts.
     */
    private boolean mIntoSeek=false;
    private long mSeek=0;
    private boolean mIsFastFinish=false;

    private SDKCallback sdkCallback;
    private Callback callback;
    private LightCallback lightCallback;
    private VoiceCallback voiceCallback;
    private long seek2Time;//快进停止或者完成后的时间
    private LinearLayout mControlCenter;//快进布局，控制视频快进和后退时手势滑动后落手的控制中心
    private TextView mTvControl;//快进快退视频总时间
    private ImageView mIvControlImg;//快进图片，包括快进和后退图标
    private TextView mTvFast;//快进快退视频
    private UIComponentProgressbar lightControl;
    private UIComponentProgressbar voiceControl;
    /**
     * A value of 1 disables seeking: onSeekChange returns early and the lift does not seek.
     */
    private int roomType;
    private Activity mActivity;
    private AudioManager mAudioManager;
    private int mMaxVolume;
    private String totalTime;
    /**
     * Parsed from the string passed to setAllTimeLength, and 0 until then.
     */
    private long l_totalTime;

    /**
     * Bound to the looper of the thread that builds the view; removing and re-sending
     * HIDE_CENTER_CONTROL on each step restarts the one-second hide timer.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==HIDE_CENTER_CONTROL){
                mControlCenter.setVisibility(GONE);
                lightControl.setVisibility(GONE);
                voiceControl.setVisibility(GONE);
            }
            return false;
        }
    });

    public UIComponentVoice2LightControl(Context context) {
        this(context, null);
    }

    public UIComponentVoice2LightControl(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIComponentVoice2LightControl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
		
        // Measured in pixels, this is the distance a horizontal drag must exceed before it counts
        // as a seek.
        MIN_SLIP_DISTANCE = ViewConfiguration.get(context).getScaledTouchSlop();
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.ui_component_voice2lightcontrol,this);
        mTvFast=(TextView)findViewById(R.id.tv_fast);
        mControlCenter = (LinearLayout) findViewById(R.id.control_center);
        mIvControlImg = (ImageView) findViewById(R.id.iv_control_img);
        mTvControl = (TextView) findViewById(R.id.tv_control);
        lightControl = (UIComponentProgressbar) findViewById(R.id.light_control);
        voiceControl=(UIComponentProgressbar)findViewById(R.id.voice_control);
        lightControl.iconView.setImageResource(R.drawable.icon_light);
        voiceControl.iconView.setImageResource(R.drawable.icon_voice);
        // Starts with the portrait width; onConfigurationChanged replaces it when the orientation
        // changes.
        mScreenWidth = ScreentUtils.getScreenWidth(context, true);
        initGesture();
        // Reads the current stream volume and system brightness, so the first drag adjusts from
        // the device's real levels.
        initVolumeWithLight();
    }

    /**
     * Sets the music stream to a fraction of its maximum, for example 0.5 of 15 steps gives 7. The
     * integer calls in onScroll bind to the int overload instead, because integer literals match
     * int exactly.
     */
    public void changeVolume(double size) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (mMaxVolume * size), 0);
    }

    private void initGesture() {
        GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                if(null!=callback){
                    // Raw coordinates are relative to the screen, not to this view.
                    callback.onSingleTapConfirmed(event.getRawX(),event.getRawY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float firstX = e1.getX();//初次点击屏幕的X坐标
                float firstY = e1.getY();//初次点击屏幕的Y坐标
                float secondX = e2.getX();
                float secondY = e2.getY();
                float disX = Math.abs(firstX - secondX);
                float disY = Math.abs(firstY - secondY);
                // distanceX and distanceY are the movement since the previous scroll callback
                // (previous minus current), so a mostly vertical step only counts while no seek is
                // in progress.
                if (Math.abs(distanceX) < Math.abs(distanceY) && !mIntoSeek) {//上下滑动
                    // Positive distanceY means the finger moved up, which raises the level by one
                    // step.
                    if(distanceY > 0) {
                        // The side is decided by where the drag began, not by where the finger is
                        // now.
                        if (firstX >= mScreenWidth * SLIP_SENSITIVITY) {  // 右侧增加音量
                            //音量+
                            changeVolume(+1);
                        }else{  // 左侧增加亮度
                            changeLightness(+1);
                        }
                    }else{
                        if (firstX >= mScreenWidth * SLIP_SENSITIVITY) {  // 右侧减小音量
                            //音量-
                            changeVolume(-1);
                        }else{  // 左侧减小亮度
                            changeLightness(-1);
                        }
                    }
                }else{  // 左右滑动
                    // Uses the total displacement since the touch began; for example, a 300 px
                    // horizontal drag with 40 px of vertical movement qualifies once it exceeds
                    // the touch slop.
                    if(disX > disY && Math.abs(disX) > MIN_SLIP_DISTANCE) {
                        mIntoSeek=true;
                        onSeekChange(firstX, secondX);
                    }
                }
                return true;
            }
        };
        mGestureDetector=new GestureDetector(getContext(), simpleOnGestureListener);
    }
    /**
     * Volume is stored as a percentage: a stream at 7 of 15 steps gives 7*100/15 = 46.
     */
    private void initVolumeWithLight() {
        mAudioManager=(AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mShowVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mMaxVolume;
        mShowLightness=getScreenBrightness();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the volume/brightness boundary in step with the width after rotation.
        boolean mOrientationPortrait = newConfig.orientation== Configuration.ORIENTATION_PORTRAIT;
        mScreenWidth = ScreentUtils.getScreenWidth(getContext(),mOrientationPortrait);
    }

    /**
     *  将触摸事件交给手势检测，抬手时隐藏控制中心并执行快进
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mGestureDetector!=null){
            mGestureDetector.onTouchEvent(event);
        }
        // On lift the seek panel hides and any previewed target is applied, then the seek flags
        // reset so the next gesture starts fresh.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mControlCenter.setVisibility(View.GONE);
            if(roomType!=1 && need2Seek){
                //当手的位置落在快进线外，则直接调用快进函数。并把相关参数复位
                doRealSeek();
            }
            need2Seek=false;
            mIntoSeek=false;
        }
        // Always consuming the event keeps the rest of the gesture, including the moves and the
        // lift, coming to this view.
        return true;
    }
    /**
     * Set by onSeekChange when a target is previewed; read and cleared on the next lift.
     */
    private boolean need2Seek;
    /**
     * 控制快进和后退的手势控制，当手势左右移动时调用该函数进行相应的快进和后退设置
     * @param firstX 初落手指落手的位置
     * @param x 实时移动的位置，需要比较该点与初落手点相差多少像素来计算快进秒数
     */
    private void onSeekChange(float firstX, float x) {
        if (roomType == 1) {
            return;
        }

        if(mControlCenter.getVisibility()!= View.VISIBLE) {
            mControlCenter.setVisibility(View.VISIBLE);
        }

        // The duration comes from setAllTimeLength and the position from SDKCallback.getDuring, so
        // both must use the same unit as seek2Time.
        long duration = getDuration();  //这是当前的总进度
        long currentTime = getVideoCurrentPosition();//当前进度

        need2Seek=true;
        // Each pixel of drag moves the target by 100: dragging 50 px left from a position of 60000
        // gives 60000 - 5000 = 55000.
        if (firstX - x > MIN_SLIP_DISTANCE) {  //快退
            mIvControlImg.setImageResource(R.drawable.icon_prgress_back);
            // Within 10000 of the start, any backward drag snaps to 0; for example, a position of
            // 8000 always targets 0.
            if(currentTime <MAX_SLIP_DISTANCE){
                seek2Time=0;
                setFlashText(seek2Time);
            }else{
                // Far drags are clamped here, so the target stays between 0 and the duration.
                seek2Time=Math.max(0, currentTime-((long)(firstX - x))*100);
                setFlashText(seek2Time);
            }
        } else if (x - firstX > MIN_SLIP_DISTANCE) {
            mIvControlImg.setImageResource(R.drawable.icon_prgress_foward);
            // Within 10000 of the end, or when no duration has been set (0), a forward drag
            // targets the duration.
            if(currentTime +MAX_SLIP_DISTANCE >duration){
                seek2Time=duration;
                setFlashText(seek2Time);
            }else{
                seek2Time=Math.min(duration, currentTime+((long)(x - firstX))*100);
                setFlashText(seek2Time);
            }
        }
        //快进时UI不进行实际的快进，实际快进在落手后再调用
    }

    //手势离开屏幕以后再调用快进函数
    private void doRealSeek(){
        // Seeks to the target computed by the last onSeekChange.
        seekTo(seek2Time);
    }
    /**
     * 根据初落手点和落手后实时移动的点距离的差改变亮度，并设置屏幕亮度值
     */
    private void changeLightness(int mScrollY) {
        // Without an Activity there is no window to change, so brightness steps are dropped until
        // setActivity is called.
        if(mActivity==null){
            return;
        }
        // Each scroll callback moves brightness by 3 out of 255: from 100, an upward step gives
        // 103, which is applied as 103/255 ≈ 0.40 and shown as 103*100/255 = 40 on the bar.
        mShowLightness = mShowLightness + (mScrollY*3);
        if (mShowLightness > MAX_LIGHTNESS) {
            mShowLightness = MAX_LIGHTNESS;
        } else if (mShowLightness <= MIN_LIGHTNESS) {
            mShowLightness = MIN_LIGHTNESS;
        }
        //设置当前屏幕亮度值  0--255
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // Overrides brightness for this window only; the system brightness setting is not written.
        lp.screenBrightness = mShowLightness / 255.0f;
        mActivity.getWindow().setAttributes(lp);
        //更新界面进度条和图标 0--100
        mHandler.removeMessages(HIDE_CENTER_CONTROL);
        lightControl.progressBar.setProgress(mShowLightness * 100 / 255);
        lightControl.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(HIDE_CENTER_CONTROL,HIDE_CONTROL_TIME);
    }


    /**
     * 根据初落手点和落手后实时移动的点距离的差改变音量
     */
    private void changeVolume(int mScrollY){
        // One percentage point per scroll callback, clamped to 0 to 100.
        mShowVolume=mShowVolume+mScrollY;
        //最大音量为100，当上滑时需手动限制音量最大值为100
        if (mShowVolume > MAX_VOLUME) {
            mShowVolume  = MAX_VOLUME;
        } else if (mShowVolume < MIN_VOLUME) {
            mShowVolume = MIN_VOLUME;
        }
        //因为安卓调节音量时需要0--15/0--16进行音量的设置，所以进行最大音量和设置的音量的计算
        int num = (mShowVolume * mMaxVolume)/100;
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, num,0 );
        //发送一个定时消息，当超过时间对界面进行重置
        mHandler.removeMessages(HIDE_CENTER_CONTROL);
        voiceControl.progressBar.setProgress(mShowVolume);
        voiceControl.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(HIDE_CENTER_CONTROL,HIDE_CONTROL_TIME);
    }

    /**
     * 获取当前屏幕亮度
     * @return 当前亮度
     */
    private int getScreenBrightness(){
        int nowBrightnessValue;
        try {
            // Reads the system brightness setting on its 0 to 255 scale; on any failure, such as
            // the setting being absent, full brightness of 255 is assumed.
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    getContext().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);

        } catch (Exception e){
            nowBrightnessValue = 255;
            e.printStackTrace();
        }
        return nowBrightnessValue;

    }

    private long getDuration() {
        return l_totalTime;
    }


    /**
     * 根据跳跃后的时间改变UI快进快退和时间展示
     */
    private void setFlashText(long clickTime){

        // A missing total is shown as zero rather than left blank.
        if(TextUtils.isEmpty(totalTime)){
            totalTime="00:00:00";
        }
        String current=CommonUtils.long2TimeString(clickTime);
        StringBuilder showTime=new StringBuilder(current);
        mTvControl.setText(showTime.append("/").append(totalTime));
        mSeek=clickTime;
        mIsFastFinish=true;
        if (sdkCallback != null) {
            // Passes the formatted preview time to the host while the finger is still down.
            sdkCallback.updateCurrentTimeFromControl(current);
        }
        //手指滑动时，显示中心控制图标。
        if(mControlCenter.getVisibility()!= View.VISIBLE) {
            mControlCenter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据时间直接调用播放器找到时间
     */
    private void seekTo(long time){
        if (sdkCallback != null) {
            sdkCallback.onSeek(time);
        }
    }

    public long getVideoCurrentPosition(){
        // Returns 0 when no SDKCallback is set, so seek targets are then computed from position 0.
        return (sdkCallback!=null)?sdkCallback.getDuring():0;
    }
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * 直接再声音大小和亮度大小发生改变时进行相应的设置
     */
    public interface VoiceCallback{
        void updateVoice();
    }
    public interface LightCallback{
        void updateLight();
    }

    public void setVoiceCallback(VoiceCallback voiceCallback){
        this.voiceCallback=voiceCallback;
    }

    public void setLightCallback(LightCallback lightCallback){
        this.lightCallback=lightCallback;
    }

    /**
     * 设置获取播放进度和执行快进的回调
     */
    public void setSdkCallback(SDKCallback sdkCallback) {
        this.sdkCallback = sdkCallback;
    }

    /**
     * 设置当前的视频类型
     * @param roomType 视频类型
     */
    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public interface Callback{
        void onSingleTapConfirmed(float x,float y);
    }

    public void setCallback(Callback callback){
        this.callback=callback;
    }

    public interface SDKCallback{
        long getDuring();
        void onSeek(long time);
        void updateCurrentTimeFromControl(String current);
    }

    public void setAllTimeLength(String totalTime){
        this.totalTime=totalTime;
        // Parses the text into the numeric duration used to clamp forward seeks, and resets the
        // panel text to a zero position.
        l_totalTime= CommonUtils.stringTime2long(totalTime);
        mTvControl.setText("00:00:00/"+totalTime);
    }

}
