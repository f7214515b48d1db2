/*
 * Connects the native SDK's callbacks to the Android views. init registers this player as the
 * SDK's callback, and its calls for PCM audio, YUV video frames, presentation drawing, chat and
 * status codes are routed from here. Video frames go one of two ways. Without a
 * VideoRenderViewBind they go to fixed teacher and student views (a GLFrameSurface with a shared
 * renderer, or an HTextureView), chosen by which of teacherVideoMap and studentVideoMap holds the
 * frame's handle. With one set, each handle gets its own surface, kept in allVideoGLSurfaceViews.
 * View work is posted to mHandler or sent with sendMessage2Main and dispatched in handleMessage,
 * while sendAsyThreadMessage queues work on a background HandlerThread after dropping duplicates
 * that are still pending. The constructor must run on the main thread, init and setRoomInfoBean
 * must come before the SDK-driven methods that read sdk or roomInfoBean, and release tears
 * everything down.
 */
package com.lanberio.player.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.valsafen.dbysdk.R;
import com.lanberio.analysis.AnalysisCollectUtils;
import com.lanberio.analysis.AvDownAnalysis;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.bean.InnerUidBean;
import com.lanberio.bean.MessageBean;
import com.lanberio.callback.BaseCallbackNewAdded;
import com.lanberio.callback.ChatMsgRefreshCallback;
import com.lanberio.callback.DBCallback;
import com.lanberio.callback.DBHandlerCallback;
import com.lanberio.callback.EnterRoomResultCallback;
import com.lanberio.callback.FirstVideoFrameCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.VideoCallback;
import com.lanberio.callback.VideoRenderViewBind;
import com.lanberio.common.DBYHelper;
import com.lanberio.live.DBYSDK;
import com.lanberio.media.player.AudioPlayer;
import com.lanberio.module.ChatModule;
import com.lanberio.module.QuickClickControl;
import com.lanberio.opengles.GLFrameRenderer;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.opengles.video_textureview.HTextureView;
import com.lanberio.player.RoomInfoBean;
import com.lanberio.type.LiveMessage;
import com.lanberio.type.StatusCode;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.Constants;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.PlayerUtils;
import com.lanberio.util.log.LogUtils;
import com.lanberio.util.thread_check.UIThreadCheck;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BasePlayer implements DBCallback,DBHandlerCallback {

    /**
     * Course-type value for a WebRTC room; isWebrtcRoom compares against the same string.
     */
    protected static final String WEBRTC_CLASS_TYPE_KEY = "5";

    /**
     * Built in the constructor with this player passed in as its DBHandlerCallback; runnables are
     * posted to it and LiveMessage codes sent through sendMessage2Main are dispatched by
     * handleMessage below. It is null after release, which is why most callers check it first.
     */
    protected BaseHandler mHandler;
    /**
     * Background thread named "javacallcpp"; mChildHandler is bound to its looper and mAsyCalback
     * handles what arrives there.
     */
    protected HandlerThread mAsyThread;
    private BaseAsyCalback mAsyCalback;
    protected Context mContext;
    protected DBYSDK sdk;
    private AudioPlayer player;
    /**
     * Number of open PCM streams sharing the one AudioPlayer: initAudioPcm adds one per call and
     * destroyPcmPlayer removes one, stopping the player when it reaches zero.
     */
    private int pcmPlayerCount = 0;
    protected int  audioHandler = 0;
    protected String mUuid;
    protected VideoCallback videoCallback;
    protected ChatMsgRefreshCallback chatMsgRefreshCallback;
    protected BaseCallbackNewAdded newAddedBaseCallback;
    protected ChatModule chatModule;
    /**
     * Receives one MessageBean per getLogInfo call, holding the log type, the method name and its
     * arguments in order.
     */
    protected List<MessageBean> logMessageBeanList = new ArrayList<>();
    /**
     * Limits status-code log records: statusCode adds a record only while this is below 3, and
     * code 10 resets it to 0.
     */
    private int appserrcount = 0;
    /**
     * True for live rooms, false for playback; it picks the course start time for analysis,
     * enables media-time reports during playback and is handed to texture views when they are set.
     */
    protected boolean isLive = true;
    protected Handler mChildHandler;
    private BaseCallback mBaseCallback;
    /**
     * Last frame size given to the teacher renderer; the initial -1 matches no real size, so the
     * first frame always triggers setWidth_Height.
     */
    private int oldWidth_teacher = -1;
    private int oldHeight_teacher = -1;
    private int oldWidth_LocalVideo = -1;
    private int oldHeight_LocalVideo = -1;
    protected PlayerViewListener mPlayerViewListener;
    protected EnterRoomResultCallback enterRoomResultCallback;

    /**
     * Renderer for local camera frames, created in setLocalVideoFrameSurface; frames are dropped
     * while it is null.
     */
    protected GLFrameRenderer renderer_local_video;
    /**
     * Shared by every teacher-role stream in fixed-view mode; created by setTeacherFrameSurface
     * and dropped by releaseMedia.
     */
    private GLFrameRenderer renderer_teacher;
    private GLFrameRenderer renderer_student;
    protected RoomInfoBean roomInfoBean;
    protected AnalysisCollectUtils mAnalysisCollectUtils;
    private int oldWidth_student = -1;
    private int oldHeight_student = -1;
    /**
     * Prefix for every log line and the log type stored by getLogInfo; setLogType replaces it.
     */
    protected String  logType = "TYPE_LIVE_PLAY : ";
    //声明GLsurfaceView
    private GLFrameSurface localVideoFrameSurface;
    private GLFrameSurface teacherFrameSurface;
    private GLFrameSurface studentFrameSurface;


    /**
     * When true, frames go to the GLFrameSurface renderers even if texture views are set; when
     * false, a set texture view takes the frames.
     */
    private boolean useGLSurfaceView = false;

    protected String pathPreURL = Constants.PLAYBACK_URL;

    /**
     * Users announced through clientOnline, keyed by its first argument; initVideoPlay takes a
     * user's role from here before asking the SDK.
     */
    protected HashMap<String,InnerUidBean> uidBeanHashMap = new HashMap<>();

    /**
     * Fixed-view mode only: uid to render handle for teacher-side streams. A frame is routed by
     * checking which of the two maps holds its handle as a value.
     */
    protected HashMap<String,Integer> teacherVideoMap = new HashMap<>();
    /**
     * Last handle handed out; starting at -1 makes the first new stream 0, the next 1, and so on.
     * Handles are not reused when a stream is destroyed.
     */
    protected int videoCount = -1;
    protected HashMap<String,Integer> studentVideoMap = new HashMap<>();
    /**
     * Wall-clock time of the last frame per handle, written on every pushed frame, whatever its
     * route, and removed in destroyVideoPlayer.
     */
    protected Map<Integer,Long> videoHandleUpdatesMap = new ConcurrentHashMap<>();
    /**
     * Handles whose first frame has already been reported; clearing it makes the next frame of
     * each handle report again.
     */
    protected Hashtable<Integer,String> videoFirstFrame = new Hashtable<>();
    /**
     * elapsedRealtime of the latest notifyChatMsg2UI call, compared with receiveChatLastTime to
     * throttle refreshes.
     */
    private long receiveChatNow ;
    private long receiveChatLastTime = 0;
    /**
     * True while a delayed chat refresh is queued, so a burst of messages queues only one;
     * volatile because the flag is read by callers and cleared inside the posted runnable.
     */
    private volatile boolean chatRefreshPending = false;
    /**
     * Time of the last analysis report from statusCode(code, info), used for its two-second limit.
     */
    private long logTimeLast = 0;

    /**
     * Handle value meaning "none": returned for unusable uids and cache misses, and stored in
     * RenderInfo of the fixed surfaces.
     */
    private static final int INVAULED_HANDLE = -1;

    // 按消息类型缓存的sdk消息集合,用于拦截重复的sdk消息。
    private SparseArray<LinkedList<Message>> sdkMessageBeanArrayList = new SparseArray<>();

    /**
     * Setting this switches video to dynamic binding: isUsedVideoViewBind becomes true and each
     * new stream gets its own surface from bindVideoView.
     */
    private VideoRenderViewBind videoRenderViewBind;
    //首帧视频回调
    private FirstVideoFrameCallback firstVideoFrameCallback;




    /**
     * Must be called on the main thread, which is checked first and throws otherwise. It builds
     * the main handler, the handle-to-surface map, the chat store and the background thread; the
     * SDK is not attached until init.
     */
    public BasePlayer(Context context) throws Exception {
        UIThreadCheck.checkIsOnMainThread();
        mHandler = new BaseHandler(this);
        mContext = context;

        // Created here because the field is declared further down without an initializer; every
        // binding-mode lookup reads it.
        allVideoGLSurfaceViews = new HashMap<>();

        //初始化聊天信息
        chatModule = new ChatModule();

        initThreadHandle();

    }

    //根据是否使用动态机制和uid判断本地是否已经有他的信息
    private int checkVideoCache(boolean isUsedVideoViewBind,String uid){
        //如果使用动态绑定
        if (isUsedVideoViewBind){
            // In binding mode the cache is allVideoGLSurfaceViews, searched by the uid stored in
            // each surface's RenderInfo.
            return getVideoHandle(uid);
        }else {//正常通过固定view映射
            // The teacher map is checked before the student map, so a uid present in both gets its
            // teacher handle back.
            if (teacherVideoMap.containsKey(uid)){
                LogUtils.d(logType, "VideoPlayer initVideoPlay teacher  cache : " + String.valueOf(teacherVideoMap.get(uid)));
                return teacherVideoMap.get(uid);
            }else if(studentVideoMap.containsKey(uid)){
                LogUtils.d(logType, "VideoPlayer initVideoPlay student cache : " + String.valueOf(studentVideoMap.get(uid)));

                return studentVideoMap.get(uid);
            }
            return INVAULED_HANDLE;
        }

    }

    //处理异步线程的事件
    public class BaseAsyCalback implements Handler.Callback{

        /**
         * Runs on the background thread and only clears the message's pending record, so an equal
         * message can be queued again. Returning true tells Handler the message was consumed;
         * getAsycallback can be overridden to supply another callback.
         */
        @Override
        public boolean handleMessage(Message msg) {
            deletDealedMessage(msg);
            return true;
        }


    }

    /**
     * Called from initThreadHandle; clearEventsInQ reuses the callback it returned when it
     * rebuilds mChildHandler.
     */
    public BaseAsyCalback getAsycallback(){
        return new BaseAsyCalback();
    }

    /**
     * 当某些sdk消息处理完后，从sdk消息对应的集合移除。
     * @param msg 处理完的消息
     */
    private synchronized void deletDealedMessage(Message msg){
        // Removes every pending record equal on what, arg1 and arg2, and drops the list for that
        // what once it is empty, so the SparseArray holds only types with pending messages.
        LinkedList<Message> messageBeanArrayList  = sdkMessageBeanArrayList.get(msg.what);
        if (messageBeanArrayList == null){
            return;
        }
        Iterator<Message> iterator = messageBeanArrayList.iterator();
        while (iterator.hasNext()){
            Message message = iterator.next();
            // Null entries are skipped rather than removed.
            if (message == null){
                continue;
            }
            // A match must share what, arg1 and arg2, the same fields that the duplicate filter
            // compares.
            if (message.what == msg.what && message.arg1 == msg.arg1 && message.arg2 == msg.arg2){
                iterator.remove();
            }
        }
        if (messageBeanArrayList.size() == 0){
            sdkMessageBeanArrayList.remove(msg.what);
        }
    }

    /**
     * 过滤并且把sdk消息入队
     * @param msg
     * @return 是否过滤掉了sdk消息。
     */
    private synchronized boolean filteAndInqueueSdkMessage(Message msg){
        // Null is not recorded and reports no duplicate; sendAsyThreadMessage never passes null
        // because it obtains the message itself.
        if (msg == null){
            return false;
        }
        // A message is a duplicate when an entry with the same what, arg1 and arg2 is still
        // pending. obj is not compared here or in deletDealedMessage.
        boolean findSameMessage = false;
        LinkedList<Message> messageBeanArrayList = sdkMessageBeanArrayList.get(msg.what);
        if (messageBeanArrayList != null){
            Iterator<Message> iterator = messageBeanArrayList.iterator();
            while (iterator.hasNext()){
                Message message;
                // If iteration throws, no duplicate is reported and nothing is recorded, so the
                // caller sends the message anyway.
                try {
                    message = iterator.next();
                }catch (Exception e){
                    e.printStackTrace();
                    return false;
                }
                if (message != null && message.what == msg.what && message.arg1 == msg.arg1 && message.arg2 == msg.arg2 ){
                    // The element is removed through the iterator that is walking the list.
                    iterator.remove();
                    findSameMessage = true;
                }

            }
            // On a duplicate, the new message replaces the old record while the old one stays
            // queued. When the old one is handled it clears this record. Example: send(7,1,2) is
            // queued and recorded; a second send(7,1,2) before it runs is not sent; after the
            // first is handled, a third is sent again.
            if (findSameMessage){
                messageBeanArrayList.addFirst(msg);
                sdkMessageBeanArrayList.put(msg.what,messageBeanArrayList);
            }else {
                LinkedList<Message> messageBeanArrayList1 = new LinkedList<>();
                messageBeanArrayList1.addFirst(msg);
                sdkMessageBeanArrayList.put(msg.what,messageBeanArrayList1);
            }
        }else {
            // First message of this what: a new one-element list is stored.
            LinkedList<Message> messageBeanArrayList1 = new LinkedList<>();
            messageBeanArrayList1.addFirst(msg);
            sdkMessageBeanArrayList.put(msg.what, messageBeanArrayList1);
        }

        // The caller sends the message only when this is false.
        return findSameMessage;
    }

    public void clearEventsInQ(){
        if (mChildHandler != null){
            // All queued work is dropped, and a new Handler is built on the same looper with the
            // same callback. Entries already in sdkMessageBeanArrayList are cleared too, because
            // the dropped messages will never be handled.
            mChildHandler.removeCallbacksAndMessages(null);
            synchronized (this) {
                sdkMessageBeanArrayList.clear();
            }

        }
        // After clearrcyThread the thread and callback are null, so no handler is rebuilt and
        // later sends do nothing.
        if (mAsyThread != null && mAsyCalback != null){
            mChildHandler = new Handler(mAsyThread.getLooper(),mAsyCalback);
        }

    }

    /**
     * The callback reference is dropped first; quitSafely then lets messages already due finish
     * before the looper stops, and the queued rest are removed.
     */
    private void clearrcyThread(){
        if (mAsyCalback != null){
            mAsyCalback = null;
        }
        if (mAsyThread != null){
            mAsyThread.quitSafely();
            mAsyThread = null;
        }

        if (mChildHandler != null){
            mChildHandler.removeCallbacksAndMessages(null);
            mChildHandler = null;
        }

    }

    //初始化handle
    public void initThreadHandle(){
        // The thread is started before getLooper is called, because HandlerThread.getLooper waits
        // for the looper of a started thread and returns null for one that is not alive.
        mAsyThread = new HandlerThread("javacallcpp");
        mAsyThread.start();
        mAsyCalback = getAsycallback();
        mChildHandler = new Handler(mAsyThread.getLooper(),mAsyCalback);
    }

    //初始化  dbysdk
    public void init(){
        // From here the SDK can call this player's DBCallback methods.
        sdk = DBYSDK.getInstance();
        sdk.setCallback(this);
        // Reports the app's package and version name, joined by an underscore, together with a
        // fixed SDK tag.
        sdk.setVersion(DBYHelper.packagename+"_"+DBYHelper.mVersionName,"dp_2.8.1.4");
        getLogInfo("normal","init","context");
        LogUtils.d(logType,"init : sdk");

    }


    //更改AnalysisCollectUtils的域
    private void forceChangeAnalysisCollectUtilsField(String name,Object obj){
        // Writes a private field by name through reflection; a missing field or a value of the
        // wrong type is only printed, and the old value stays.
        try {
            Field field = mAnalysisCollectUtils.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(mAnalysisCollectUtils,obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlayerViewListener(PlayerViewListener playerViewListener) {
        mPlayerViewListener = playerViewListener;
    }

    public void setNewAddedBaseCallback(BaseCallbackNewAdded baseCallback){
        newAddedBaseCallback = baseCallback;
    }

    /**
     * 暂停所有GLsurfaceView的渲染
     */
    public void pause(){
        // Pauses only the three fixed surfaces; dynamically bound surfaces in
        // allVideoGLSurfaceViews are not touched.
        if(teacherFrameSurface != null){
            teacherFrameSurface.onPause();
        }
        if(studentFrameSurface != null){
            studentFrameSurface.onPause();
        }
        if(localVideoFrameSurface != null){
            localVideoFrameSurface.onPause();
        }
    }


    /**
     * 调用GLsurfaceView resume方法
     */
    public void recovery(){
        // Mirror of pause, for the same three fixed surfaces.
        if(teacherFrameSurface != null){
            teacherFrameSurface.onResume();
        }
        if(studentFrameSurface != null){
            studentFrameSurface.onResume();
        }
        if(localVideoFrameSurface != null){
            localVideoFrameSurface.onResume();
        }
    }


    /**
     * 收到 音频的 PCM 数据回调
     *
     * @param handle 音频的序列号( 每一路的序列号都不一样)
     * @param buffer 返回的数据
     * @param size   数据的长度
     * @return 错误码
     */
    @Override
    public int pushPcmData(int handle, byte[] buffer, int size) {
        // All PCM handles feed the single shared AudioPlayer; handle and size are not used. With
        // no player the data is dropped and 0 returned.
        if(null!=player){
            return player.addAudioData(buffer);
        }
        return 0;
    }

    /**
     * 播放yuv
     *
     * @param handle
     * @param yData
     * @param uData
     * @param vData
     * @param strides
     * @param width
     * @param height
     */
    @Override
    public void pushVideoDatabuffer(int handle, ByteBuffer yData, ByteBuffer uData, ByteBuffer vData,int strides, int width, int height) {
        // Binding mode renders by handle into its bound surface. Otherwise the map holding the
        // handle decides teacher (role 1) or student (role 2). A handle in neither map is dropped
        // but still timestamped below.
        if (isUsedVideoViewBind()){
            showVideo(1,handle);
            //回放时上报媒体时间
            if (!isLive){
                // Media time is reported during playback only, and only for binding-mode and
                // teacher streams, not student streams.
                AvDownAnalysis.getInstance().sendMediaTime(false,pathPreURL,handle);
            }
            dealDynamicVideoRender(yData, uData, vData, width, height,handle);
        }else {
            if (teacherVideoMap.containsValue(handle)) {
                showVideo(1,handle);
                if (!isLive){
                    //回放时上报媒体时间
                    AvDownAnalysis.getInstance().sendMediaTime(false,pathPreURL,handle);
                }
                dealVideoTeacher(yData, uData, vData, width, height);
                // First frames are reported only on the fixed teacher and student paths, not in
                // binding mode.
                dealReceiveVideoFirstFrame(1,handle);

            } else if (studentVideoMap.containsValue(handle)) {//学生
                showVideo(2,handle);
                dealVideoStudent(yData, uData, vData, width, height);
                dealReceiveVideoFirstFrame(2,handle);
            }
        }

        // Written for every frame, including dropped ones.
        videoHandleUpdatesMap.put(handle,System.currentTimeMillis());
    }

    /**
     * Single-buffer form: the whole frame goes in as the alpha buffer with null y, u and v planes,
     * and neither first-frame nor media-time reports are made.
     */
    @Override
    @Deprecated
    public void pushVideoDatabuffer(int handle, ByteBuffer buffer, int strides, int width, int height) {
        if (isUsedVideoViewBind()){
            showVideo(1,handle);
            dealDynamicVideoRender(buffer, width, height, handle);
        }else if (teacherVideoMap.containsValue(handle)) {
            showVideo(1,handle);
            dealVideoTeacher(buffer, width, height);
        } else if (studentVideoMap.containsValue(handle)) {
            showVideo(2,handle);
            dealVideoStudent(buffer, width, height);
        }
        videoHandleUpdatesMap.put(handle,System.currentTimeMillis());
    }

    @Override
    public void pushLocalVideoDatabuffer(int handle, ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int strides, int width, int height) {
        // handle and strides are ignored; local camera frames always go to the one local surface.
        dealLocalCameraVideo(yData, uData, vData, width, height, null);
    }

    /**
     * 开启对应的handle视频渲染
     * @param role
     * @param handle
     */
    private void showVideo(int role,int handle){
        // Does nothing without a videoCallback. In binding mode the surface is found through its
        // RenderInfo renderHandle and passed on even when none matches, as null.
        if (videoCallback != null) {
            if(!isUsedVideoViewBind()){
                showVideoWhenNormalWay(role);//通过固定view的办法绑定
            }else {
                if (videoRenderViewBind != null){
                    videoRenderViewBind.showBindVideo(getVideoGLFrameSurfaceByHandle(handle));
                }
            }
        }
    }

    /**
     * Runs on mHandler. Clearing videoFirstFrame there makes the next frame of each fixed handle
     * report a first frame again.
     */
    private void performShowVideoView(final int roleType){
        if (mHandler != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoFirstFrame.clear();
                    if (videoCallback != null) {
                        videoCallback.showvideo(roleType);
                    }
                }
            });
        }

    }


    /**
     * 通过正常固定宽高的方式获取
     * @param role
     */

    private void showVideoWhenNormalWay(int role){
        // Any role other than 1 counts as student. A set GLFrameSurface for the role takes
        // priority over a texture view.
        boolean showInSurfaceView = false;
        if (role == 1){
            showInSurfaceView = teacherFrameSurface != null;
        }else {
            showInSurfaceView = studentFrameSurface != null;
        }
        if (showInSurfaceView){
            showVideoWhenNormalWayWithGLSurfaceView(role);
        }else {
            showVideoWhenNormalWayWithGLTextureView(role);
        }
    }
    /**
     * 如果设置了surfaceview时调用
     * @param role
     */
    private void showVideoWhenNormalWayWithGLSurfaceView(int role) {
        // A show is requested only when the role's surface exists and is not yet visible. Because
        // this runs on every frame, later frames post nothing once the surface is visible.
        if (role == 1
                && teacherFrameSurface != null) {
            if (teacherFrameSurface.getVisibility() == View.VISIBLE){
                return;
            }
        }

        if(role == 1 && teacherFrameSurface == null){
            return;
        }
        if (role == 2
                && null != studentFrameSurface) {
            if (studentFrameSurface.getVisibility() == View.VISIBLE){
                return;
            }
        }
        if(role == 2 && studentFrameSurface == null){
            return;
        }

        if (mHandler != null) { // 放置在mHandler队列里面执行
            performShowVideoView(role);
        }
    }
    /**
     * 如果设置了textureview时调用
     * @param role
     */
    private void showVideoWhenNormalWayWithGLTextureView(int role) {
        // Same rule as the surface version, applied to the role's HTextureView.
        if (role == 1
                && teacherTextureView != null) {
            if (teacherTextureView.getVisibility() == View.VISIBLE){
                return;
            }
        }
        if(role == 1 && teacherTextureView == null){
            return;
        }
        if (role == 2
                && null != studentTextureView) {
            if (studentTextureView.getVisibility() == View.VISIBLE){
                return;
            }
        }
        if(role == 2 && studentTextureView == null){
            return;
        }

        if (mHandler != null) { // 放置在mHandler队列里面执行
            performShowVideoView(role);
        }
    }
    //UI渲染
    public void dealVideoTeacher(ByteBuffer y, ByteBuffer u, ByteBuffer v,int width, int height) {
        // Plane form: null alpha buffer.
        dealVideoTeacher(y,u,v,width,height,null);
    }
    //UI渲染
    public void dealVideoStudent(ByteBuffer y, ByteBuffer u, ByteBuffer v,int width, int height) {
        dealVideoStudent(y,u,v,width,height,null);
    }

    /**
     * Whole-frame form: the buffer travels as the alpha argument with null planes.
     */
    public void dealVideoTeacher(ByteBuffer buffer, int width, int height) {
        dealVideoTeacher(null,null,null,width,height,buffer);
    }

    public void dealVideoStudent(ByteBuffer buffer, int width, int height) {
        dealVideoStudent(null,null,null,width,height,buffer);
    }

    //允许alphaBuffer为null的刷新
    private void dealVideoTeacher(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, ByteBuffer alphaBuffer) {
        // The texture view path applies when a teacher texture view is set and useGLSurfaceView is
        // false; its renderer gets the size and data on every frame.
        if (useOpenglRender()){//如果使用的是HTextureView并且没有设置使用glSurfaceView
            if ( teacherTextureView != null && teacherTextureView.getRenderer() != null) {
                teacherTextureView.getRenderer().updateWidth_Height(width, height);
                teacherTextureView.getRenderer().addVideoByte(y,u,v,alphaBuffer);
            }

        }else {
            // Frames are dropped until the surface, its renderer and the renderer's GL setup are
            // all ready.
            if (teacherFrameSurface == null) {
                return;
            }
            if ( renderer_teacher == null) {
                return;
            }
            if (!(renderer_teacher.isInitSuccess())) {
                return;
            }
            // setWidth_Height runs only on a size change, while update(width, height) runs on
            // every frame. Example: a first 640x360 frame against the initial -1/-1 calls it, a
            // second 640x360 frame does not, and a 1280x720 frame calls it again.
            if (oldWidth_teacher != width || oldHeight_teacher != height) {
                renderer_teacher.setWidth_Height(width, height);
                LogUtils.d(logType,"dealVideoTeacher width: "+width+",height : "+height);
            }
            oldWidth_teacher = width;
            oldHeight_teacher = height;
            renderer_teacher.update(width, height);
            renderer_teacher.update(y, u, v,alphaBuffer);
        }
    }

    //允许alphaBuffer为null的刷新
    public void dealVideoStudent(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height,ByteBuffer alphaBuffer) {
        // The student route depends on the student texture view, while the teacher route tests the
        // teacher texture view through useOpenglRender.
        if (studentTextureView != null && !useGLSurfaceView){
            if (studentTextureView  != null && studentTextureView .getRenderer() != null) {
                studentTextureView .getRenderer().updateWidth_Height(width, height);
                studentTextureView .getRenderer().addVideoByte(y,u,v,alphaBuffer);
            }
        }else {
            if (studentFrameSurface == null) {
                return;
            }
            if ( renderer_student == null) {
                return;
            }
            if (!(renderer_student.isInitSuccess())) {
                return;
            }
            // Same size-change rule as the teacher path, with its own remembered size.
            if (oldWidth_student != width || oldHeight_student != height) {
                renderer_student.setWidth_Height(width, height);
                LogUtils.d(logType,"dealVideoStudent width: "+width+",height : "+height);
            }
            oldWidth_student = width;
            oldHeight_student = height;
            renderer_student.update(width, height);
            renderer_student.update(y, u, v,alphaBuffer);
        }
    }




    /**
     * 处理连接状态码,如0,104,204等
     *
     * @param code 错误码
     */
    public boolean disposeStatucode(int code) {
        // Returns false only when no BaseCallback is set; every code, known or not, returns true
        // once handled.
        if(null == mBaseCallback){
            return false;
        }
        switch (code){

            case StatusCode.CONNECT_TIME_OUT:
                mBaseCallback.connectFail(getStringByid(R.string.course_error_connect_time));
                LogUtils.d(logType,"connectFail 连接超时");
                break;
            case 104:
            case 204:
                mBaseCallback.statusCode(code,"音视频链接超时");
                LogUtils.d(logType,"音视频读包超时code ："+code);
                break;
            // Runs the subclass hook before connected is sent; roomInfoBean must be set, because
            // it is read for the log.
            case 0:
                startDBYSuccess();
                mBaseCallback.connected();
                LogUtils.d(logType,"connect success roomId :"+roomInfoBean.getRoomId() +",userId :"+roomInfoBean.getUid());
                break;
            case 10003:
                mBaseCallback.connectFail(getStringByid(R.string.course_error_end_already));
                LogUtils.d(logType,"课程已结束");
                break;
            case StatusCode.AUTH_NOT_BEGIN:
                mBaseCallback.connectFail(getStringByid(R.string.course_error_not_start));
                LogUtils.d(logType,"课程未开始");
                break;
            case StatusCode.URL_PROTOCAL_UNLEGAL:
                mBaseCallback.statusCode(code,getStringByid(R.string.course_error_url_protocal_error));
                break;
            case StatusCode.GETAUTHINFO_ERROR:
            case StatusCode.AUTH_RETURN_FALSE:
            case StatusCode.AUTH_ANALYSIS_FAILED:
            case StatusCode.AUTH_HTTP_ERR:
            case StatusCode.AUTH_TESTVM_EMPTY:
            case StatusCode.TESTVM_TIMEOUT:
                mBaseCallback.connectFail(getStringByid(R.string.course_error_getinfo_error)+"(code="+code+")");
                LogUtils.d(logType,"AUTHN "+code);
                break;
            case StatusCode.APPS_NO_CLIENTONLINE://没有收到clientonline消息
                mBaseCallback.statusCode(code, "");
                LogUtils.d(logType,"APPS_NO_CLIENTONLINE 没有收到online消息");
                break;
            // Consumed without notice, whereas unknown codes reach the default branch and are
            // forwarded.
            case StatusCode.APPS_DISCONNECT:
                break;
            // A reconnect clears chat through the BaseCallback and any drawing on the
            // presentation.
            case StatusCode.APPS_RECONNECT:
                mBaseCallback.handleClearChat();
                // mPlayerViewListener may be unset, so it is checked as in handleMessage.
                if (mPlayerViewListener != null) {
                    mPlayerViewListener.presentationClean();
                }
                LogUtils.d(logType,"APPS_RECONNECT ");
                break;
            case StatusCode.APPS_CONNECT_FATAL:
                mBaseCallback.statusCode(code,"net work is very bad");
                break;
            default:
                mBaseCallback.statusCode(code, "");
                LogUtils.d(logType,"disposeStatucode "+ code);
                break;
        }
        return true;
    }

    public void resetWhenPlayFinish(){
        if (chatModule != null) {
            chatModule.clear();
        }
    }

    /**
     * Entering another room with the same player clears only chat; video maps, renderers and
     * threads are kept.
     */
    public void clearWhenStartEnterAnotherRoomWithSamePlayer() {
        resetWhenPlayFinish();
    }

    /**
     * Only resets audioHandler; nothing else is released.
     */
    public void clear() {
        audioHandler = 0;
    }

    public boolean checkURLLegality(String url) {
        // True when the URL's scheme agrees with the helper's https setting. Example: an http URL
        // with https disabled gives true; an https URL with it disabled gives false. The check is
        // a substring search, so "https" anywhere in the URL counts.
        boolean isHttps = url.contains("https");
        boolean useHttpsProtocol = DBYHelper.getInstance().isUseHttpsProtocol();
        return isHttps && useHttpsProtocol || !isHttps && !useHttpsProtocol;
    }



    /**
     * 发送异步线程的信息
     * @param type
     * @param arg1
     * @param arg2
     * @param obj
     */
    public void sendAsyThreadMessage(int type, int arg1, int arg2, Object obj) {
        if (mChildHandler != null) {
            Message msg = Message.obtain();
            msg.what = type;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            // The message is recorded as pending before it is sent. If an equal one is already
            // pending it only replaces that record and is not sent, so the queue holds one copy
            // per what, arg1 and arg2.
            boolean findSameMessage = filteAndInqueueSdkMessage(msg);
            if (!findSameMessage){// 如果没有重复的sdk消息
                mChildHandler.sendMessage(msg);
            }
        }
    }


    /**
     * 发送异步线程的信息
     * @param type
     * @param arg1
     * @param arg2
     * @param obj
     * @param delaymills
     */
    public void sendAsyThreadMessageDelay(int type, int arg1, int arg2, Object obj, int delaymills) {
        if (mChildHandler != null) {
            Message msg = Message.obtain();
            msg.what = type;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            // A dropped duplicate leaves the earlier message's timing, so a new delay does not
            // push back a message already queued.
            boolean findSameMessage = filteAndInqueueSdkMessage(msg);
            if (!findSameMessage){// 如果没有重复的sdk消息
                mChildHandler.sendMessageDelayed(msg, delaymills);
            }

        }
    }


    /**
     * 获取sdk信息
     */
    public void initAnalysisCollectUtils() {
        //统计
        String apiUid = sdk.getApiUid();
        // Requires init and setRoomInfoBean. A room id already on roomInfoBean is kept, while the
        // uid and api id always come from the SDK.
        if(TextUtils.isEmpty(roomInfoBean.getRoomId())){
            roomInfoBean.setRoomId(sdk.getRoomId());
        }
        roomInfoBean.setUid(sdk.getUid());
        roomInfoBean.setApiId(apiUid);
        LogUtils.e(logType, "enter roomSuccess roomid ", roomInfoBean.getRoomId(), "uid:" + roomInfoBean.getUid());

        if (mAnalysisCollectUtils == null) {
            // Live rooms count from now, playback rooms from the SDK's begin time.
            long beginTime = isLive ? System.currentTimeMillis():sdk.getBeginTime();
            boolean isWebrtcRoom = isWebrtcRoom(roomInfoBean.getCourseType());
            // The course type is "1vn-v2" for a WebRTC room, else "1vn" or "1v1" from
            // roomInfoBean.
            mAnalysisCollectUtils = new AnalysisCollectUtils.Builder()
                    .setCourseStartTime(beginTime)
                    .setSysId(roomInfoBean.getUid())
                    .setRoomId(roomInfoBean.getRoomId())
                    .setRole(roomInfoBean.getRoleType())
                    .setLive(isLive)
                    .setCourseType(isWebrtcRoom?"1vn-v2":(roomInfoBean.isRoomType1vN() ? "1vn" : "1v1"))
                    .setApiId(apiUid)
                    .setNickname(roomInfoBean.getNickname())
                    .build();

            initAnysis();
        }else {
            // A later call updates the existing collector by reflection instead of building a new
            // one, so ImageLoader and AvDownAnalysis keep the same instance.
            if(!isLive){
                forceChangeAnalysisCollectUtilsField("courseStartTime",sdk.getBeginTime());
            }
            forceChangeAnalysisCollectUtilsField("sysId",sdk.getUid());
            forceChangeAnalysisCollectUtilsField("apiId",apiUid);

        }
    }

    public void initAnysis(){
        // Shares the one collector with the image loader and the download analysis, so they report
        // into the same session.
        ImageLoader.getinstance().setAnalysisCollectUtils(mAnalysisCollectUtils);
        AvDownAnalysis.getInstance().setAnalysisCollectUtils(mAnalysisCollectUtils);
    }

    /**
     * 创建PCM数据接收器，并开启线程接收处理数据。
     *
     * @param uid 用户uid
     * @return 0
     */
    @Override
    public int initAudioPcm(String uid) {
        // One player is created on the first stream and shared. Each call counts one more stream
        // whatever the uid, so destroyPcmPlayer must be called once per call.
        getLogInfo("normal", "initAudioPcm", "uid" + uid);
        if (player == null) {
            player = new AudioPlayer();
            player.startPlayer();
        }
        pcmPlayerCount++;
        LogUtils.e(logType, "initAudioPcm", "uid : ", uid, "roomId", roomInfoBean.getRoomId(), "userId", roomInfoBean.getUid());
        if (mHandler != null) {
            // The UI is told on the main thread, through handleMessage and newAddedBaseCallback,
            // to create its audio entry for this uid.
            mHandler.sendMessage2Main(LiveMessage.INIT_AUDIO_PCM, 0, 0, uid);
        }
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(0, 3, uid, "");
        }
        return 0;
    }

    @Override
    public void deleteUserOnMicByuid(String uid) {
        // The counterpart of INIT_AUDIO_PCM: handleMessage asks the UI to delete the audio entry
        // for this uid.
        if (mHandler != null) {
            mHandler.sendMessage2Main(LiveMessage.MIC_ON_USER_STOP, 0, 0, uid);
        }
        LogUtils.e(logType, "deleteUserOnMicByuid:uid" + uid);
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(0, 4, uid, "");
        }
    }

    /**
     * 视频流接收回调接口
     *
     * @param uid 视频的ID
     * @return 视频播放processhandle
     */
    @Override
    public int initVideoPlay(String uid) {
        // The raw stream id is reduced to a user uid by getUid; an empty result returns -1 before
        // anything is reported.
        String realUid = getUid(uid);
        if (TextUtils.isEmpty(realUid)){// 截取不出用户的uid时返回无效handle
            return INVAULED_HANDLE;
        }
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(1, 3, uid, "");
        }

        boolean isUsedVideoViewBind= isUsedVideoViewBind();
        // A uid that already has a handle gets that handle back, so a repeated init for the same
        // user reuses its view and renderer.
        int cachehandle = checkVideoCache(isUsedVideoViewBind,realUid);
        if (cachehandle != INVAULED_HANDLE){
            videoFirstFrame.clear();
            return cachehandle;
        }

        // A new handle is taken even when sdk is null or the role is neither teacher nor student;
        // such a handle is in no map, and pushVideoDatabuffer drops its frames.
        videoCount++;
        int roleType;
        if (null != sdk) {
            // A role from clientOnline is used before asking the SDK.
            InnerUidBean innerUidBean = uidBeanHashMap.get(realUid);
            if (innerUidBean != null){
                roleType = innerUidBean.roleType;
            }else {
                roleType = sdk.getRoleByUid(realUid,isLive);
            }
            videoFirstFrame.clear();
            if (isUsedVideoViewBind){
                final int currenRoleType = roleType;
                final int currentHandle = videoCount;
                // The surface is created on the main thread. Until this runnable has stored it,
                // dealDynamicVideoRender finds no surface for the handle and drops its frames.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because another initVideoPlay for the
                        // same uid may have bound a surface since this was posted.
                        int cachehandle = checkVideoCache(true,realUid);
                        if (cachehandle != INVAULED_HANDLE){
                            return;
                        }
                        GLFrameSurface glFrameSurface = null;
                        if (videoRenderViewBind != null){
                            // The handle is captured when the runnable is posted, so a second
                            // initVideoPlay in between does not change it.
                            glFrameSurface = videoRenderViewBind.bindVideoView(realUid,currentHandle,currenRoleType);
                        }

                        // bindVideoView must return a surface; null is treated as an error inside
                        // this runnable.
                        if (glFrameSurface == null){
                            throw new IllegalArgumentException("bindVideoView get null");
                        }
                        initDynamicBindingView(glFrameSurface,currentHandle,realUid,currenRoleType,uid);
                        // 更新缓存的渲染view
                        if (allVideoGLSurfaceViews != null){
                            allVideoGLSurfaceViews.put(currentHandle,glFrameSurface);
                        }
                        LogUtils.d(logType, "VideoPlayer initVideoPlay role : " + currenRoleType + ",handle : " + currentHandle+",uid:"+realUid);

                    }
                });

            }else {
                videoFirstFrame.clear();
                // Roles 1 and 4 go to the teacher view, 2 to the student view; other roles get a
                // handle but no view.
                if (roleType == 1 || roleType == 4) {
                    teacherVideoMap.put(realUid, videoCount);
                    if (null != teacherFrameSurface){
                        // streamId keeps the full stream id, which destroyVideoPlayer later
                        // reports; uid keeps the reduced one.
                        teacherFrameSurface.getRenderInfo().streamId = uid;
                        teacherFrameSurface.getRenderInfo().uid = realUid;
                    }
                    if (teacherTextureView != null){
                        teacherTextureView.streamId = uid;
                    }
                    showVideo(1,videoCount);
                    LogUtils.d(logType, "VideoPlayer initVideoPlay teacher new : " + videoCount+",uid:"+realUid);

                } else if (roleType == 2) {
                    studentVideoMap.put(realUid, videoCount);

                    if (null != studentFrameSurface){
                        studentFrameSurface.getRenderInfo().streamId = uid;
                        studentFrameSurface.getRenderInfo().uid = realUid;
                    }
                    if (studentTextureView != null){
                        studentTextureView.streamId = uid;
                    }


                    showVideo(2,videoCount);
                    LogUtils.d(logType, "VideoPlayer initVideoPlay student new : " + videoCount+",uid:"+realUid);
                }
            }
        }
        // Returns the new handle, which pushVideoDatabuffer and destroyVideoPlayer later receive.
        return videoCount;
    }

    /**
     * 上报本地主播视频信息
     */
    @Override
    public String initVideoRecord() {
        // Requires roomInfoBean; the local stream is identified by the room user's uid.
        return roomInfoBean.getUid();
    }


    /**
     * Teacher texture view; when set and useGLSurfaceView is false, teacher frames go here instead
     * of teacherFrameSurface.
     */
    private HTextureView teacherTextureView;


    private HTextureView studentTextureView ;

    //初始化surface相关属性
    private void initFrameSurface(GLFrameSurface frameSurface){
        // Puts the surface above other layers with a translucent pixel format and a GLES 2
        // context. Preserving the context on pause lets the GL state survive onPause where the
        // device allows it.
        frameSurface.setZOrderOnTop(true);
        frameSurface.setZOrderMediaOverlay(true);
        frameSurface.setEGLContextClientVersion(2);
        frameSurface.setPreserveEGLContextOnPause(true);
        frameSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }
    /**
     * 重置音视频资源(全部清除)
     */
    public void releaseMedia() {
        // Stops the AudioPlayer but keeps it and pcmPlayerCount as they are. Teacher and student
        // renderers are finally released and dropped, so those surfaces render nothing until set
        // again. Bound renderers are released, but their surfaces stay in allVideoGLSurfaceViews.
        if (player != null) {
            player.stopPlayer();

        }
        teacherVideoMap.clear();
        studentVideoMap.clear();
        if (null != renderer_teacher) {
            renderer_teacher.releaseFinal();
            renderer_teacher = null;

        }

        if (null != renderer_student) {
            renderer_student.releaseFinal();
            renderer_student = null;

        }
        if (allVideoGLSurfaceViews != null){
            for (GLFrameSurface glFrameSurface : allVideoGLSurfaceViews.values()){
                glFrameSurface.getOpenGLRender().releaseFinal();
            }
        }

    }


    private boolean useOpenglRender(){
        // True means teacher frames take the texture view path.
        return teacherTextureView != null && !useGLSurfaceView;
    }

    /**
     * 选取 GLSurfaceView 或者 TextureView播放视频
     *
     * @param flag true :  使用GLsurfaceView 播放视频
     */
    public void setUseGLSurfaceView(boolean flag){
        // Read on each frame, so a change takes effect from the next frame.
        useGLSurfaceView = flag;
    }

    public boolean isUseGLSurfaceView() {
        return useGLSurfaceView;
    }

    public boolean isUsedVideoViewBind() {
        // Binding mode is on whenever a VideoRenderViewBind is set.
        return videoRenderViewBind != null;
    }

    /**
     * Switching modes while streams are open leaves their handles in the other mode's store, where
     * the new mode does not look.
     */
    public void setVideoRenderViewBind(VideoRenderViewBind videoRenderViewBind) {
        this.videoRenderViewBind = videoRenderViewBind;
    }

    /**
     * 关闭对应的handle视频渲染
     * @param handle
     */
    @Override
    public void destroyVideoPlayer(int handle) {
        //记录analysis用的变量
        String analysisUid = null;
        // In binding mode the surface is hidden, its renderer finally released and the entry
        // removed, so a later initVideoPlay for the same uid binds a new surface.
        if (isUsedVideoViewBind()){
            videoFirstFrame.clear();
            videoHandleUpdatesMap.remove(handle);
            GLFrameSurface boundSurface = allVideoGLSurfaceViews.get(handle);
            if (videoRenderViewBind != null && boundSurface != null){
                // A handle with no bound surface is skipped.
                analysisUid = boundSurface.getRenderInfo().streamId;
                videoRenderViewBind.hideBindVideo(boundSurface);
            }
            if(allVideoGLSurfaceViews != null && boundSurface != null){
                boundSurface.getOpenGLRender().releaseFinal();
                allVideoGLSurfaceViews.remove(handle);
            }
        }else {
            videoFirstFrame.clear();
            videoHandleUpdatesMap.remove(handle);
            // Fixed mode removes the uid mapped to the handle and calls release on the shared
            // renderer, unlike releaseMedia, which calls releaseFinal and drops it.
            if (teacherVideoMap != null && teacherVideoMap.containsValue(handle)) {
                if (null != teacherFrameSurface){
                    analysisUid = teacherFrameSurface.getRenderInfo().streamId;
                }
                // With both a surface and a texture view set, the texture view's streamId is the
                // one reported.
                if (null != teacherTextureView){
                    analysisUid = teacherTextureView.streamId;
                }
                Iterator<String> iterator =  teacherVideoMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Integer value = teacherVideoMap.get(key);
                    // The Integer value is unboxed for the comparison; the loop stops at the first
                    // matching uid.
                    if (handle == value) {
                        iterator.remove();
                        break;
                    }
                }
                if (renderer_teacher != null) {
                    renderer_teacher.release();
                }
            }
            if (studentVideoMap != null && studentVideoMap.containsValue(handle)) {

                Iterator<String> iterator = studentVideoMap.keySet().iterator();
                if (null != studentFrameSurface){
                    analysisUid = studentFrameSurface.getRenderInfo().streamId;
                }
                if (null != studentTextureView){
                    analysisUid = studentTextureView.streamId;
                }
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Integer value = studentVideoMap.get(key);
                    if (handle == value) {
                        iterator.remove();
                        break;
                    }
                }
                if (renderer_student != null) {
                    renderer_student.release();
                }
            }
        }


        // analysisUid stays null when the handle is found in neither store, and is reported as
        // null.
        if (mAnalysisCollectUtils != null) {
            mAnalysisCollectUtils.sendMediaswitch(1, 4,analysisUid, "");
        }
        getLogInfo("normal", "destroyVideoPlayer", "handle:" + handle);
        LogUtils.d(logType, "destroyVideoPlayer" + " : " + handle);
    }


    /**
     * 关闭音频接收
     *
     * @param handle 音频通道 handle
     */
    @Override
    public void destroyPcmPlayer(int handle) {
        // Example: two initAudioPcm calls give a count of 2; the first destroy leaves the player
        // running, the second stops and drops it, and the next initAudioPcm creates a new one. The
        // handle is only logged.
        getLogInfo("normal", "destroyPcmPlayer", "handle:" + handle);
        LogUtils.e(logType, "AudioPlayer destroyPcmPlayer" + " :" + System.currentTimeMillis() + ",handle : " + handle);

        if (player != null) {
            // The count never goes below zero; a destroy with the count already at 0 stops the
            // player at once.
            if (pcmPlayerCount > 0) {
                pcmPlayerCount--;
            }
            if (pcmPlayerCount == 0) {
                player.stopPlayer();
                player = null;
            }
        }
    }


    /**
     * 初始化对应的ppt信息
     * @param uuid
     * @param arg1
     * @param arg2
     */
    @Override
    public void initPPT(String uuid, int arg1, int arg2) {
        if (mHandler != null) {
            // arg1 is logged as the slide count and arg2 as the page; handleMessage stores the
            // uuid as mUuid and opens page arg2.
            mHandler.sendMessage2Main(LiveMessage.INIT_PRESENTATION, arg1, arg2, uuid);
            getLogInfo("normal", "initPPT", "uuid:"+uuid, "slideCount:"+arg1,"pageID:"+arg2);
        }
    }


    /**
     * ppt加载完成以后切换到新一页
     * @param arg1
     */
    @Override
    public void pptSlideChange(int arg1) {
        if (mHandler != null) {
            // Only the page travels; handleMessage pairs it with the uuid stored by the last
            // initPPT.
            mHandler.sendMessage2Main(LiveMessage.PRESENTATION_SLIDE_CHANGED, arg1, 0, null);
            getLogInfo("normal", "pptSlideChange", "pageID:"+arg1);
        }
    }

    /**
     * ppt滚动
     * @param obj
     */
    @Override
    public void presentationSlideScroll(double obj) {
        if (mHandler != null) {
            // The double is boxed into msg.obj, and handleMessage unboxes it as a Double.
            mHandler.sendMessage2Main(LiveMessage.PPT_SCROLL, 0, 0, obj);
        }
    }

    /**
     * 在ppt上面画线
     *
     * @param map
     */
    @Override
    public void drawLine(HashMap<String, String> map) {
        if (mHandler != null) {
            if (null != map) {
                HashMap<String, String> temp;
                // Cloned so that removing LINECOLOR leaves the caller's map untouched; the
                // remaining entries are read as points.
                temp = (HashMap<String, String>) map.clone();
                int color;
                if (temp.containsKey("LINECOLOR")) {
                    // Every "0x" is removed and "#" prefixed, e.g. 0xFF0000 becomes #FF0000 for
                    // parseColor; without the key the line is red.
                    color = Color.parseColor("#" + temp.get("LINECOLOR").replace("0x", ""));
                    temp.remove("LINECOLOR");

                } else {
                    color = Color.RED;
                }
                ArrayList<DrawPointBean> list = CommonUtils.getDrawPoints(temp);

                // The color travels in arg1 and the point list in obj.
                mHandler.sendMessage2Main(LiveMessage.PRESENTATION_DRAW_LINE, color, 0, list);
            }
        }
    }

    @Override
    public void drawText(DrawTextBean drawArgs) {
        if (mHandler != null) {
            mHandler.sendMessage2Main(LiveMessage.PRESENTATION_DRAW_TEXT, 0, 0, drawArgs);
        }
    }

    /**
     * 清除ppt
     */
    @Override
    public void presentationClean() {
        if (mHandler != null) {
            mHandler.sendMessage2Main(LiveMessage.PRESENTATION_CLEAN, 0, 0, null);
        }
    }

    @Override
    public void presentationOff() {

    }

    @Override
    public void requestStudentOpenCamera(String uid) {

    }

    /**
     * 收到聊天消息
     *
     * @param list
     */
    @Override
    public void showMessage(ArrayList<HashMap<String, byte[]>> list, boolean clearMsg) {

        if (mHandler != null) {
            // With a ChatMsgRefreshCallback, messages are merged into chatModule and a throttled
            // full refresh follows. Otherwise the converted batch goes to the main thread for
            // BaseCallback.handleContent, and clearMsg is not used.
            if(chatMsgRefreshCallback != null){ //如果选择了刷新模式，统一刷新聊天消息
                if(clearMsg){
                    chatModule.clear();
                }
                updateAllChatMsg(PlayerUtils.getChatBeanArray(list));
                notifyChatMsg2UI();
            }else{
                mHandler.sendMessage2Main(LiveMessage.REFRESH_CHAT_LIST, 0, 0, PlayerUtils.getChatBeanArray(list));
            }
        }
    }

    /**
     * Subclass hook run on a successful connection, from disposeStatucode with code 0 and from
     * START_DBY_RESULT.
     */
    public abstract void startDBYSuccess();

    public ChatModule getChatModule(){
        return chatModule;
    }

    /**
     * 收到socket 连接的状态信息
     * @param code 连接的错误码
     */

    @Override
    public void statusCode(int code) {
        // Encode and decode errors and the listed progress codes are only logged. Every other code
        // goes to the main thread as CLIENT_STATUS, where disposeStatucode turns it into
        // BaseCallback calls.
        if (mHandler == null) {
            return;
        }
        switch (code) {
            case StatusCode.kAudioEncodeError:
                LogUtils.d(logType, "音频编码失败code " + code);
                break;
            case StatusCode.kAudioDecodeError:
                LogUtils.d(logType, "音频解码失败code " + code);
                break;
            case StatusCode.kVideoEncodeError:
                LogUtils.d(logType, "视频编码失败code " + code);
                break;
            case StatusCode.kVideoDecodeError:
                LogUtils.d(logType, "视频解码失败code " + code);
                break;
            case StatusCode.APPS_CONNECT_OK:
            case StatusCode.VIDEO_CONNECT_OK:
            case StatusCode.VIDEO_RECONNECT:
            case StatusCode.GETAUTHINFO_BEGIN:
            case StatusCode.GETAUTHINFO_OK:
            case StatusCode.TESTVM_BEGIN:
            case StatusCode.TESTVM_OK:
            case StatusCode.PLAYBACK_HTTP_FILE_GETSIZE_ERROR:
            case StatusCode.PLAYBACK_HTTP_FILE_DOWNLOAD_ERROR:
            case StatusCode.PLAYBACK_HTTP_FILE_DOWNLOAD_SIZE_ERROR:
                LogUtils.d(logType, "code " + code);
                break;
            default:
                mHandler.sendMessage2Main(LiveMessage.CLIENT_STATUS, code, 0, null);

                break;
        }

            // Only the first three codes are written to the log list; code 10 resets the count, so
            // three more are written after it.
            if (appserrcount < 3) {
                appserrcount++;
                getLogInfo("normal", "statusCode", "code:"+code);
            }

            // Code 10 also clears chat.
            if (10 == code) {
                appserrcount = 0;
                chatModule.clear();
            }


    }

    @Override
    public void statusCode(int code, String info) {

        statusCode(code);
        // Reports to analysis at most once per 2000 ms; codes inside that window still go through
        // statusCode(code) but their info is not collected. Example: codes at 0, 1500 and 2100 ms
        // report the first and the third.
        long nowTime = System.currentTimeMillis();
        long TIME_TO_SEND = 2000;//每两秒最多上报一次
        if((nowTime - logTimeLast) >= TIME_TO_SEND){
            logTimeLast = nowTime;
            if (mAnalysisCollectUtils != null) {
                mAnalysisCollectUtils.collectCodeStatusInfo(code, info);
            }
        }
    }

    public void setRoomInfoBean(RoomInfoBean roomInfoBean){
        this.roomInfoBean = roomInfoBean;
    }

    @Override
    public void clientOffline(String uid) {
    }

    @Override
    public void clientOnline(String arg, String arg1,int arg2){
        // A later call for the same uid replaces the earlier entry.
        InnerUidBean innerUidBean = new InnerUidBean(arg,arg1,arg2);
        uidBeanHashMap.put(arg,innerUidBean);

    }


    @Override
    public void clientDownHand(String arg1) {

    }


    @Override
    public void clientCanChat(boolean ischat) {
    }

    /**
     * Synchronized on the player, like the message-queue bookkeeping, so merges from different
     * threads do not overlap.
     */
    public synchronized void updateAllChatMsg(ArrayList arrayList) {
        chatModule.upateAllMsg(arrayList);
    }

    public void setChatMsgRefreshCallback(ChatMsgRefreshCallback chatMsgRefreshCallback){
        this.chatMsgRefreshCallback = chatMsgRefreshCallback;
    }
    public void notifyChatMsg2UI(){
        // Example with a 500 ms interval and a last refresh at 1000: a call at 1200 gets wait 300
        // and posts one retry for 1500; a call at 1300 finds it pending and returns; the retry at
        // 1500 gets wait 0 and refreshes.
        receiveChatNow = SystemClock.elapsedRealtime();
        // A refresh closer than the interval to the last one is put off to the interval's end (one
        // at a time), so the last messages of a burst still show.
        long wait = receiveChatLastTime + chatModule.getChatMsgFreshTime() - receiveChatNow;
        if(wait > 0){// 未到刷新间隔则延后到间隔结束时刷新
            if(!chatRefreshPending){
                chatRefreshPending = true;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chatRefreshPending = false;
                        notifyChatMsg2UI();
                    }
                }, wait);
            }
            return;
        }
        // The refresh reads the whole list when it runs, so messages merged before then are
        // included.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if(chatMsgRefreshCallback != null) {
                   chatMsgRefreshCallback.refreshChatMsg(chatModule.getAllChatMsg());
                }
            }
        });
        // Recorded when the refresh is posted, not when it runs.
        receiveChatLastTime = receiveChatNow;
    }

    public void setChatMsgFreshTime(long chatMsgFreshInterval){
        // Sets the interval that notifyChatMsg2UI reads through chatModule.getChatMsgFreshTime.
        chatModule.setChatMsgFreshTime(chatMsgFreshInterval);
    }
    public void setChatMsgMaxCountLimit(int chatMsgMaxCountLimit){
        chatModule.setChatMsgCountLimit(chatMsgMaxCountLimit);
    }

    @Override
    public String initRecordPcm() {
        return "";
    }

    @Override
    public void destroyRecordPcm() {

    }

    @Override
    public void destoryVideoRecord() {

    }

    /**
     * 老师的在线状态
     *
     * @param ststus
     * @param uid
     */
    @Override
    public void teacherStatus(boolean ststus, String uid) {
    }




    /**
     * 在线人数回调
     *
     * @param onlinecount
     */
    @Override
    public void onlineUsers(int onlinecount) {
    }

    @Override
    public void durationCallBack(long duration) {
    }

    @Override
    public void startTimestampCallBack(long timestamp) {
    }

    @Override
    public void totalTimeCallBack(long totalTime) {
    }

    @Override
    public void playEndCallBack() {
    }

    @Override
    public void initRoomActivityPolicy(HashMap<String, String> policy) {
    }

    @Override
    public String setDevInfo(String info) {
        // Without an analysis collector an empty string is returned.
        if (mAnalysisCollectUtils != null) {
            return mAnalysisCollectUtils.getDeviceInfo(info);
        }
        return "";
    }

    public String getStringByid(int id) {
        // Empty string when no context is set.
        if (mContext != null) {
            return mContext.getResources().getString(id);
        }
        return "";
    }



    public void setVideoCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void setEnterRoomResultCallback(EnterRoomResultCallback enterRoomResultCallback) {
        this.enterRoomResultCallback = enterRoomResultCallback;
    }

    public void setFirstVideoFrameCallback(FirstVideoFrameCallback firstVideoFrameCallback) {
        this.firstVideoFrameCallback = firstVideoFrameCallback;
    }

    public void setBeforePpt(int arg1, int arg2) {
        if (mPlayerViewListener != null) {
            mPlayerViewListener.setBeforePpt(arg1, arg2);
        }
    }

    public void setMaxDiffTimeBetweenClicks(long maxDiffTime) {
        // Only 1 to 50999 ms is accepted; other values leave unchanged the static setting, which
        // every player shares.
        if (maxDiffTime > 0 && maxDiffTime < 51000) {
            QuickClickControl.MAX_DIFF_TIME_BETWEEN_CLICKS = maxDiffTime;
        }
    }



    public synchronized void getLogInfo(String type, String method, String... args) {
            // type is not stored. Arguments are copied in order into a new list, and a call
            // without arguments leaves argv unset.
            MessageBean bean = new MessageBean();

            bean.setLogType(logType);
            bean.setMethodName(method);

            if (args != null && args.length > 0) {
                List<String> argv = new ArrayList<>();
                for (int i = 0, leni = args.length; i < leni; i++) {
                    argv.add(i, args[i]);
                }
                bean.setArgv(argv);
            }
            if (null != logMessageBeanList) {
                logMessageBeanList.add(bean);
            }
    }



    /**
     * 释放所有资源
     */
    public void release() {
        // Order: user records, media and chat first, then the main handler is emptied and
        // destroyed, then the background thread quits and the texture views are released. After
        // this mHandler is null, so methods that check it do nothing.
        if (uidBeanHashMap != null){
            uidBeanHashMap.clear();
        }
        releaseMedia();

        if (chatModule != null) {
            chatModule.clear();
        }
        // Clears a static collection on the SDK class, which is shared beyond this player.
        DBYSDK.tempLineInfo.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.destory();
            mHandler = null;
        }
        setPlayerViewListener(null);
        if (mPlayerViewListener != null) {
            mPlayerViewListener = null;
        }
        clearrcyThread();
        if (teacherTextureView != null){
            teacherTextureView.release();
        }
        if (studentTextureView != null){
            studentTextureView.release();
        }

        AvDownAnalysis.getInstance().release();

    }


    @Override
    public void clientBroadcast(HashMap<String, String> broadcastctx) {

    }


    public String getUid(String realUid) {
        // Examples: "abc" stays "abc"; "a-b" gives "a"; "video-123-x" gives "123", because ids
        // containing "video" take the second part. "a-" splits into one part, so it is returned
        // unchanged. The argument must not be null.
        if(!realUid.contains("-")){
            return realUid;
        }
        String[] arrays = realUid.split("-");
        if (arrays != null){
            if (realUid.contains("video")){
                return arrays.length>=2?arrays[1]:realUid;
            }else {
                return arrays.length>=2?arrays[0]:realUid;
            }
        }else {
            return realUid;
        }

    }


    /**
     * 判断是否为webrtc课堂
     * @param courseType
     * @return
     */
    public boolean isWebrtcRoom(String courseType) {
        // Only the exact string "5" counts; null gives false.
        return  "5".equals(courseType);
    }

    public Object getUserInfoByUid(String uid, int getUserType) {
        // The id is reduced by getUid before the lookup; null is returned when init has not run.
        if (sdk != null){
            return sdk.getUserInfoByUid(getUid(uid),getUserType);
        }
        return null;
    }

    public void correctEnvirmentByUrl() {
        //如果使用的url方式进入的课堂,进行与该url一致的名环境替换
        if (roomInfoBean.getEnterRoomWay() == 2) {
            String enterRoomUrl = roomInfoBean.getEnterRoomUrl();
            if (!TextUtils.isEmpty(enterRoomUrl)){
                //根据url的域名切换环境
                if (enterRoomUrl.contains("classnet.example") ){
                    if (!DBYHelper.getInstance().isUsedDBNetDomain()){
                        DBYHelper.getInstance().switchDomain(true);
                    }
                }else if (enterRoomUrl.contains("classcom.example")){
                    if (DBYHelper.getInstance().isUsedDBNetDomain()){
                        DBYHelper.getInstance().switchDomain(false);
                    }
                }
            }

        }
    }

    public GLFrameSurface getVideoGLFrameSurfaceByHandle(int handle){
        // Matches on the RenderInfo renderHandle rather than the map key; the two agree for
        // surfaces stored by initVideoPlay, because both come from the same handle.
        Set<Integer> handles =  allVideoGLSurfaceViews.keySet();
        for (int anotherhandle :handles){
            GLFrameSurface glFrameSurface  = allVideoGLSurfaceViews.get(anotherhandle);
            if (handle == glFrameSurface.getRenderInfo().renderHandle){
                return glFrameSurface;
            }
        }
        return null;
    }

    /**
     * 检测uid是否存在人,并返回索引
     * @param realUid
     * @return
     */
    private int getVideoHandle(String realUid){
        // An empty uid is never looked up and returns -1.
        if (TextUtils.isEmpty(realUid)){
            return INVAULED_HANDLE;
        }
        //检查本地是否已经有了这个handle,这样可以省掉渲染view的创建
        int cacheRenderHandle = INVAULED_HANDLE;
        Set<Integer> handles =  allVideoGLSurfaceViews.keySet();
        for (int handle :handles){
            GLFrameSurface glFrameSurface  = allVideoGLSurfaceViews.get(handle);
            if (realUid.equals(glFrameSurface.getRenderInfo().uid)){
                LogUtils.d(logType, "VideoPlayer initVideoPlay  cache uid: " + glFrameSurface.getRenderInfo().uid+",roleType :"+glFrameSurface.getRenderInfo().roleType);
                return handle;
            }
        }

        return cacheRenderHandle;
    }

    private void initDynamicBindingView(GLFrameSurface glFrameSurface,int renderHandle,String uid,int role,String stream){
        // Each bound surface gets its own renderer and RenderInfo, unlike the fixed views, where
        // one renderer per role serves every stream.
        initFrameSurface(glFrameSurface);
        GLFrameRenderer renderer = new GLFrameRenderer(glFrameSurface, glFrameSurface.getResources().getDisplayMetrics());
        glFrameSurface.setRenderer(renderer);
        // The surface redraws only on request, not in a continuous loop.
        glFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        GLFrameSurface.RenderInfo renderInfo = new GLFrameSurface.RenderInfo(renderHandle,uid,role);
        renderInfo.streamId = stream;
        glFrameSurface.setRenderInfo(renderInfo);
        glFrameSurface.setOpenGLRender(renderer);

    }

    public void dealDynamicVideoRender(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,int width,int height,int handle){
        dealDynamicVideoRender(yBuffer, uBuffer, vBuffer, width, height,null,handle);
    }

    public void dealDynamicVideoRender(ByteBuffer buffer, int width, int height, int handle){
        dealDynamicVideoRender(null, null, null, width, height, buffer, handle);
    }


    private HashMap<Integer,GLFrameSurface>allVideoGLSurfaceViews;

    private void dealDynamicVideoRender(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,int width,int height,ByteBuffer alphaBuffer,int handle){

        // Frames arriving before the main-thread binding has stored the surface are dropped here.
        GLFrameSurface glFrameSurface = allVideoGLSurfaceViews.get(handle);
        if (glFrameSurface == null){
            return;
        }
        GLFrameRenderer glFrameRenderer = glFrameSurface.getOpenGLRender();

        if (!(glFrameRenderer.isInitSuccess())) {
            return;
        }

        GLFrameSurface.RenderInfo renderInfo = glFrameSurface.getRenderInfo();

        // The per-surface size lives in RenderInfo; here update(width, height) runs only on a
        // change, unlike the fixed paths, which call it on every frame.
        if (renderInfo.width != width || renderInfo.height != height) {
            glFrameRenderer.setWidth_Height(width, height);
            renderInfo.width = width;
            renderInfo.height = height;
            glFrameRenderer.update(width, height);
        }
        glFrameRenderer.update(yBuffer, uBuffer, vBuffer, alphaBuffer);
    }


    private void dealLocalCameraVideo(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer,int width,int height,ByteBuffer alphaBuffer){
        // Same readiness and size rules as the teacher path, with the local renderer's own
        // remembered size.
        if (localVideoFrameSurface == null) {
            return;
        }
        if (null == renderer_local_video) {
            return;
        }
        if (!(renderer_local_video.isInitSuccess())) {
            return;
        }
        if (oldWidth_LocalVideo != width || oldHeight_LocalVideo != height) {
            renderer_local_video.setWidth_Height(width, height);
            LogUtils.d(logType,"dealLocalCameraVideo width: "+width+",height : "+height);
        }
        oldWidth_LocalVideo = width;
        oldHeight_LocalVideo = height;
        renderer_local_video.update(width, height);

        renderer_local_video.update(yBuffer, uBuffer, vBuffer,alphaBuffer);
    }



    private void dealReceiveVideoFirstFrame(int role,int handle){
        // Hashtable.get returns null for an unseen handle, which isEmpty treats as empty, so the
        // callback fires once per handle until videoFirstFrame is cleared. It runs on the thread
        // that pushed the frame, not through mHandler.
        if (TextUtils.isEmpty(videoFirstFrame.get(handle))) {
            videoFirstFrame.put(Integer.valueOf(handle), "exist");
            if (null != firstVideoFrameCallback){
                firstVideoFrameCallback.receiveVideoFirstFrame(role,handle);
            }
        }
    }

    public void initRender(int role) {
        // Visibility is checked on the calling thread and set on the main thread; the field is
        // checked again inside the runnable before use.
        if (role == 1) {
            if (teacherFrameSurface != null && teacherFrameSurface.getVisibility() != View.VISIBLE) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (teacherFrameSurface != null) {
                            teacherFrameSurface.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (role == 2) {
            if (studentFrameSurface != null && studentFrameSurface.getVisibility() != View.VISIBLE) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (studentFrameSurface != null) {
                            studentFrameSurface.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    public void setTeacherFrameSurface(GLFrameSurface teacherFrameSurface) throws Exception {
        // Null is rejected before the thread check, and the call must run on the main thread.
        // GLSurfaceView accepts setRenderer only once, so passing the same surface a second time
        // throws.
        if (teacherFrameSurface == null){
            throw new Exception("surface can't be null");
        }
        UIThreadCheck.checkIsOnMainThread();
        this.teacherFrameSurface = teacherFrameSurface;
        initFrameSurface(this.teacherFrameSurface);
        renderer_teacher = new GLFrameRenderer(this.teacherFrameSurface, this.teacherFrameSurface.getResources().getDisplayMetrics());
        // The RenderInfo carries handle -1 and no uid; fixed-view handles live in teacherVideoMap,
        // and initVideoPlay later fills in the stream id and uid.
        teacherFrameSurface.setRenderInfo(new GLFrameSurface.RenderInfo(INVAULED_HANDLE,null,1));
        teacherFrameSurface.setRenderer(renderer_teacher);
        teacherFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        teacherFrameSurface.setOpenGLRender(renderer_teacher);

    }



    public void setStudentFrameSurface(GLFrameSurface studentFrameSurface) throws Exception {
        // Student counterpart of setTeacherFrameSurface, with role 2 in its RenderInfo.
        if (studentFrameSurface == null){
            throw new Exception("surface can't be null");
        }
        UIThreadCheck.checkIsOnMainThread();
        this.studentFrameSurface = studentFrameSurface;
        initFrameSurface(this.studentFrameSurface);
        renderer_student = new GLFrameRenderer(this.studentFrameSurface, this.studentFrameSurface.getResources().getDisplayMetrics());
        studentFrameSurface.setRenderInfo(new GLFrameSurface.RenderInfo(INVAULED_HANDLE,null,2));
        studentFrameSurface.setRenderer(renderer_student);
        studentFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        studentFrameSurface.setOpenGLRender(renderer_student);


    }

    public void setStudentTextureView(HTextureView studentTextureView) {
        // The view takes the value of isLive at the time of this call.
        this.studentTextureView = studentTextureView;
        this.studentTextureView.setLive(isLive);
    }

    public void setTeacherTextureView(HTextureView teacherTextureView ){
        this.teacherTextureView = teacherTextureView;
        this.teacherTextureView.setLive(isLive);
    }

    public void setLocalVideoFrameSurface(GLFrameSurface localVideoFrameSurface) throws Exception {
        // Like the teacher setter, but no RenderInfo is set on the local surface.
        if (localVideoFrameSurface == null){
            throw new Exception("surface can't be null");
        }
        UIThreadCheck.checkIsOnMainThread();
        this.localVideoFrameSurface = localVideoFrameSurface;
        initFrameSurface(this.localVideoFrameSurface);

        renderer_local_video = new GLFrameRenderer(this.localVideoFrameSurface, this.localVideoFrameSurface.getResources().getDisplayMetrics());
        this.localVideoFrameSurface.setRenderer(renderer_local_video);
        this.localVideoFrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        localVideoFrameSurface.setOpenGLRender(renderer_local_video);
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setBasecallback(BaseCallback basecallback) {
        // Required by disposeStatucode, which returns false without it, and by START_DBY_RESULT.
        mBaseCallback = basecallback;
    }


    @Override
    public void  clientkickOff(){
        // roomInfoBean is read for the log even when mHandler is null, so it must be set.
        if (mHandler != null) {
            mHandler.sendMessage2Main(LiveMessage.KICK_OFF,0,0,null);
            getLogInfo("normal", "clientkickOff");
        }
        LogUtils.d(logType,"clientkickOff_","uid : ",mUuid,"roomId",roomInfoBean.getRoomId(),"userId",roomInfoBean.getUid());
    }
    /**
     * Dispatches, by LiveMessage code, the messages sent through mHandler.sendMessage2Main;
     * unknown codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {

        if (null == msg) {
            return;
        }
        switch (msg.what) {
            case LiveMessage.CLIENT_STATUS://连接状态码
                disposeStatucode(msg.arg1);
                break;
            case LiveMessage.INIT_PRESENTATION:// init ppt
                // Stored so that later slide changes can refer to this presentation.
                mUuid = (String) msg.obj;
                LogUtils.d(logType,"mUuid:"+mUuid);

                if (null != mPlayerViewListener) {
                    mPlayerViewListener.presentationClean();
                    // Drawings are cleared before the page loads; true is passed here and false on
                    // a slide change.
                    mPlayerViewListener.refreshPPT((String) msg.obj, msg.arg2, true);
                }
                if (mBaseCallback != null) {
                    mBaseCallback.pptMessage(msg.arg2, msg.arg1);
                }
                break;
            case LiveMessage.PRESENTATION_SLIDE_CHANGED:// ppt page change

                if (null != mPlayerViewListener) {
                    mPlayerViewListener.presentationClean();
                    mPlayerViewListener.refreshPPT(mUuid, msg.arg1, false);
                }
                break;
            case LiveMessage.REFRESH_CHAT_LIST://聊天
                if (mBaseCallback != null) {
                    mBaseCallback.handleContent((ArrayList) msg.obj);
                }
                break;
            case LiveMessage.PRESENTATION_DRAW_LINE://画线
                if (null != mPlayerViewListener) {
                    mPlayerViewListener.presentationDrawLine((ArrayList) msg.obj, msg.arg1);
                }
                break;
            case LiveMessage.PRESENTATION_DRAW_TEXT:
                if (mPlayerViewListener != null){
                    mPlayerViewListener.presentationDrawText((DrawTextBean) msg.obj);
                }
                break;
            case LiveMessage.PRESENTATION_CLEAN://清除ppt
                if (null != mPlayerViewListener) {
                    mPlayerViewListener.presentationClean();
                }
                break;
            case LiveMessage.PPT_SCROLL://ppt滚动

                if (null != mPlayerViewListener) {
                    mPlayerViewListener.pptScroll((Double) msg.obj);
                }
                break;
            case LiveMessage.INIT_AUDIO_PCM:
                if (null != newAddedBaseCallback) {
                    newAddedBaseCallback.notifyUISdk2CreateAudioPcm((String)msg.obj);//通知UI层创建音频
                }
                break;
            case LiveMessage.MIC_ON_USER_STOP:
                if (null != newAddedBaseCallback) {
                    newAddedBaseCallback.notifyUISdk2DeletAudioPcm((String)msg.obj);//通知UI层删除音频
                }
                break;
            case LiveMessage.START_DBY_RESULT:

                // A BaseCallback must be set before this arrives. startDBYSuccess and connected
                // run whatever the result code; only the EnterRoomResultCallback tells 0 from a
                // failure code.
                startDBYSuccess();
                mBaseCallback.connected();
                mBaseCallback.statusCode(msg.what,msg.arg1+"");

                int errorCode = msg.arg1;
                if (errorCode == 0){
                    if (enterRoomResultCallback != null){
                        enterRoomResultCallback.enterRoomSuccess();
                    }
                }else {
                    if (enterRoomResultCallback != null){
                        enterRoomResultCallback.enterRoomFailed(errorCode);
                    }
                }
                break;
            case LiveMessage.KICK_OFF:
                if (mBaseCallback != null){
                    mBaseCallback.kickoff();
                }
                break;
            default:
                break;
        }
    }

    public void setOpenglSupport(OpenglSupport openglSupport) {
        // Applies only to the fixed teacher and student renderers that exist now; renderers
        // created later and those of bound surfaces do not get it.
        if (renderer_student != null){
            renderer_student.setOpenglSupport(openglSupport);
        }
        if (renderer_teacher != null){
            renderer_teacher.setOpenglSupport(openglSupport);
        }
    }
}
