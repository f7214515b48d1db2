/*
 * Plays back a recorded class offline. On first play it fetches play info and a time-ordered event
 * list on a background HandlerThread and sends the audio URL to the UI thread. Once the media
 * player is prepared, a loop on a one-thread executor advances a millisecond timeline from its own
 * measured pass time, scaled by speed, and hands due events to the abstract dispatchEvent. After a
 * seek completes, the background thread replays the last page change, clean and chat events up to
 * the new position. Results reach subclasses as Messages through handleMessageOnUIThread, and a
 * second player shows student videos whose time range is read from their URLs.
 */
package com.lanberio.widget.offplayer_base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.PlayInfoBean;
import com.lanberio.bean.VideoBean;
import com.lanberio.callback.ISeekbarDragCallback;
import com.lanberio.callback.MediaPlayerListener;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.callback.OfflinePlaybackRtcCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.module.QuickClickControl;
import com.lanberio.presenter.OfflinePlaybackPresenter;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.LanbeRioClient;
import com.lanberio.util.ImageLoader;
import com.lanberio.util.JsonUtils;
import com.lanberio.widget.OfflinePlayerView;
import com.lanberio.widget.offplayer_base.MediaPlayerFactory.MediaPlayerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OfflinePlayerBase implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Bound to mAsyThread, so the blocking fetch (MSG_PREPARE) and the seek replay
	 * (MSG_SEEK_PROCESS) run one at a time, in order, off the UI thread.
	 */
	private Handler mEventHandler;// 解析事件内容回调线程
	private HandlerThread mAsyThread;
	/**
	 * Runs eventThread. Each onPreareState submits the same runnable, and with one worker a new
	 * submission waits until the previous loop returns.
	 */
	private ExecutorService executorService = Executors.newFixedThreadPool(1);
	private EventThread eventThread;// 时间轴线程

	private static final int INVALUED_TIME = -1;
	private static final String TAG = "OfflinePlayerBase";

	/**
	 * Assumed sorted by recordTime: the normal scan, the seek scan and update all stop at the
	 * first event later than baseTime.
	 */
	private List<JSONObject> eventList = new ArrayList<>();

	/**
	 * True from onPreareState until courseFinish or destroy. The loop runs only while it holds, so
	 * it must be set before the loop is submitted.
	 */
	private boolean isPlayerStart = false;

	protected OfflinePlaybackMessageCallback cb;// 用于和UI线程通信回调
	private OfflinePlaybackRtcCallback offlinePlaybackRtcCallback;// 用于和UI线程通信回调

	/**
	 * Set by pause and cleared by play. While true the loop keeps sleeping but neither advances
	 * time nor dispatches events.
	 */
	private volatile boolean shouldWait = false;
	/**
	 * Current position in ms on the 0-based timeline (recordTime minus
	 * playInfoBean.getStartTime()). It is -1 after resetBaseTime and is written by the loop and by
	 * seekTo.
	 */
	protected long baseTime = -1;
	/**
	 * Set when a drag starts; while true the loop neither advances time nor dispatches.
	 */
	protected volatile boolean shouldSeek = false;

	private boolean playComplete = false;
	/**
	 * Length in µs of the last advancing loop pass, measured from before its 80 ms sleep.
	 * getAudioPlayTime turns it into timeline time, and stopTrackingTouch zeroes it so the first
	 * pass after a drag adds nothing.
	 */
	private long intervalMicroseconds = 0;
	/**
	 * Width of the dispatch window in doNormalPlayProcess. Twice this (1000 ms) of timeline
	 * movement triggers a progress post.
	 */
	private final long eventParseTime = 500l;
	protected float speed = 1.0f;

	/**回放准备工作&&视频*/
	protected Context mContext;
	private MediaPlayerListener mediaPlayerListener;
	private MediaPlayerListener mediaPlayerListenerForStudent;
	private FrameLayout videoContainer;
	private FrameLayout studentVideoContainer;
	private boolean roomVideo;
	/**判断回放逻辑是否准备就绪*/
	protected boolean allisOk = false;

	/**presenter层*/
	protected OfflinePlaybackPresenter playbackPresenter;
	/** 回放资源实体&房间号&服务端Key */
	protected PlayInfoBean playInfoBean;
	protected String roomId;
	protected String des_key;

	/** 事件解析*/
	protected volatile long LAST_SCREENT_TIME = -1;/* 截屏时间戳用于过滤涂鸦点*/
	protected final String EVENT_STAMP_KEY="recordTime";/*事件当中的时间戳*/

	private final int CHAT_LIMIT_SIZE=30;
	/**
	 * The loop forces a chat flush when its getmicTime stamp has moved at least this much since
	 * the last forced flush.
	 */
	private final int CHAT_LIMIT_TIME=20000;/*每20秒刷新聊天界面*/
	/**
	 * Pending chats, filled by seekChat and sendChatMessage and emptied only by sendChat2UI.
	 */
	protected ArrayList<ChatBean> chatBeans = new ArrayList<>();
	private ISeekbarDragCallback iSeekbarDragCallback;
	private VideoCallback videoCallback;

	public OfflinePlayerBase(Context context, OfflinePlayerView offlinePlayerView) {
		init(context, offlinePlayerView);
	}

	/**
	 * The main player listener and the background thread are set up here, so sendEvent2Quece works
	 * as soon as the constructor returns.
	 */
	private void init(Context context, OfflinePlayerView offlinePlayerView) {
		mContext = context;
		playbackPresenter = new OfflinePlaybackPresenter(this, offlinePlayerView.mValsafenNativeViewNew, offlinePlayerView.jyScrollView);
		mediaPlayerListener = new MediaPlayerProxy();
		eventThread = new EventThread();
		initThreadQuece();
	}

	/**
	 * Lets non-immediate sends go out in batches of 30 or more.
	 */
	private boolean canSendChat2UI() {
		return chatBeans.size() >= CHAT_LIMIT_SIZE;
	}

	/**
	 * Sub-millisecond remainder in µs carried between getAudioPlayTime calls, so fractions of a
	 * millisecond add up instead of being dropped.
	 */
	long d_value = 0;
	private long micTimeDf = 0;
	/**
	 * Builds a µs stamp from currentTimeMillis times 1000 plus an amount taken from the
	 * sub-millisecond part of nanoTime. Only differences between two stamps are used: for the pass
	 * length and for chat timing.
	 */
	private long getmicTime() {
		long microtime = System.currentTimeMillis() * 1000;
		long nanotime = System.nanoTime(); // 纳秒
		long nanoRemainder = nanotime - nanotime / 1000000 * 1000000;// 不足一毫秒的纳秒部分

		micTimeDf += nanoRemainder;// 累计纳秒余数
		if (micTimeDf > 1000) {
			microtime += (micTimeDf - (micTimeDf % 1000)) / 1000;// 累计满1000纳秒的部分折算为微秒
			micTimeDf = micTimeDf % 1000;// 保留小于1000的纳秒余数
		}
		microtime += nanoRemainder / 1000;// 加上本次不足一毫秒部分折算的微秒
		return microtime;
	}

	/**
	 * A Runnable run on executorService, not a Thread. Each pass sleeps 80 ms. Unless seeking or
	 * paused, it then flushes chat on a timer, advances baseTime, posts progress and checks
	 * student videos every 1000 ms of timeline, dispatches due events and measures the pass. Any
	 * exception posts MSG_PLAYING_ON_ERROR and ends the loop.
	 */
	public class EventThread implements Runnable {

		private EventThread() {
		}

		@Override
		public void run() {
			try {
				long preChatTime = 0L; /*chat逻辑*/

				while (isPlayerStart) {
					long time_start = getmicTime();
					Thread.sleep(80);
					if (!shouldSeek && !shouldWait) {
						if (time_start - preChatTime >= CHAT_LIMIT_TIME) {        //超过20秒则强制发送
							synchronized (dispatchLock) {
								sendChat2UI(true, false);
							}
							preChatTime = time_start;
						}
						// Example: an interval of 82,300 µs at speed 1.5 is 123,450 µs, so 123 ms
						// is added and 450 µs is carried in d_value.
						baseTime = getAudioPlayTime();
						long escapeTime = baseTime - baseTimeLast;
						// Example: with baseTimeLast 4000 and baseTime 5010, escapeTime is 1010,
						// so progress is posted and baseTimeLast becomes 5010. After a reset to
						// -1, the first post comes once baseTime reaches 999.
						if (escapeTime >= eventParseTime * 2) {                                //每秒一个周期
							// Skipped while the user drags, so the loop does not move the bar
							// under the finger; baseTimeLast is still updated.
							if (!isSeeking) {
								handleEvent(baseTime, MSG_PLAYING_PROGRESS_CHANGE);
							}
							baseTimeLast = baseTime;//更新时间戳
							if (roomVideo && hasStudentVideos && studentVideoContainer != null) {            //当前正在播讲话人视频
								playStudentVideo();
							}
						}
						synchronized (dispatchLock) {
							doNormalPlayProcess();
						}
						long time_end = getmicTime();
						// Measured only on advancing passes, so after a pause the first pass on
						// resume reuses the last measured length.
						intervalMicroseconds = time_end - time_start;
					}
					// Checked even while paused or seeking. playInfoBean is non-null here because
					// onPreareState returns before starting the loop when it is null. Returning
					// frees the executor thread.
					if (playComplete || baseTime >= playInfoBean.getDuration()) {
						courseFinish();
						return;
					}
				}
			} catch (Exception e) {
				handleEvent(e, MSG_PLAYING_ON_ERROR);
			}
		}
	}

	private final int PROGRESS_BAR_UPDATE_TIME = 1000;
	private boolean isPlayStudentComplete = true;
	private int dispatchEventsIndex = 0;
	private final Object dispatchLock = new Object();
	private boolean isInitPlayer = false;
	private long m_restart_seek_time = -1;

	/**事件输入线程：拉取解析回放内容、处理seek*/
	private void initThreadQuece() {
		mAsyThread = new HandlerThread("OfflinePlaybackPlayerAsyThread");
		mAsyThread.start();
		mEventHandler = new Handler(mAsyThread.getLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_PREPARE:// 拉取并解析回放内容
						startParse();
						break;
					case MSG_SEEK_PROCESS:// 处理已经解析好的回放内容（恢复当前时间节点）
						doSeekProcess();
						break;
				}
				return false;
			}
		});
	}

	/**停止播放*/
	public void courseFinish() {
		resetDispatchEventIndex();
		baseTime = 0L;
		isPlayerStart = false;
		mediaPlayerListener.seek(0);
		mediaPlayerListener.stop();
		playComplete = false;

		isPlayStudentComplete = true;
		destoryStudentVideoPlayer();

		handleEvent(null, MSG_PLAYING_ON_STOP);
	}

	/**休眠状态*/
	public boolean isPause() {
		return shouldWait;
	}

	/**开始或继续播放*/
	public int play() {
		if (!checkParam()) {
			return -1;
		}

		// Cleared before the branches, so the loop resumes advancing even when the player is
		// already playing.
		shouldWait = false;// 相当于门闩

		if (mediaPlayerListener != null && !mediaPlayerListener.isPlaying()) {
			if (!isPlayerStart) {
				if (!isInitPlayer) {
					isInitPlayer = true;
					cb.loadStart();
					sendEvent2Quece(MSG_PREPARE);
				} else {
					if (playInfoBean != null) {
						reStart((int) playInfoBean.getAudioStartTime());
					}
				}
			} else {
				mediaPlayerListener.start();// 播放开始播放器
				if (mediaPlayerListenerForStudent != null) {
					mediaPlayerListenerForStudent.start();
				}
			}
		}
		return 0;
	}

	/**暂停*/
	public void pause() {
		shouldWait = true;
		mediaPlayerListener.pause();
		if (mediaPlayerListenerForStudent != null && mediaPlayerListenerForStudent.isPlaying()) {
			mediaPlayerListenerForStudent.pause();
		}
	}

	/**重新开始 (不停止翻页等操作)*/
	public void reStart(long startTime) {
		resetBaseTime();
		if (playInfoBean != null) {
			globalBaseTimeStamp = startTime - playInfoBean.getAudioStartTime();
		}
		m_restart_seek_time = startTime;
		onPreareState();
	}

	/**设置回放音量*/
	public void setVolume(float leftVolume, float rightVolume) {
		if (mediaPlayerListener != null) {
			mediaPlayerListener.setVolume(leftVolume, rightVolume);
		}
	}

	/**
	 * A URL containing ".mp4" is treated as room video, and only then are student videos
	 * considered. The player is created through the listener with this object passed in.
	 */
	public void onParseEventOk(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		roomVideo = isRoomVideo(url);
		if (roomVideo) {
			hasStudentVideos = playInfoBean.getStudentVideoUrls() != null && playInfoBean.getStudentVideoUrls().size() > 0 ? true : false;
		} else {
			hasStudentVideos = false;
		}
		mediaPlayerListener.createMediaPlayerByType(mContext, url, this);
	}

	/**数据初始化+小容器*/
	public void onPreareState() {
		if (null == playInfoBean) {
			return;
		}
		resetDispatchEventIndex();

		/** 初始化界面 */
		initUI();

		/** 准备播放 */
		isPlayerStart = true;
		mediaPlayerListener.start();

		if (m_restart_seek_time != -1) {
			mediaPlayerListener.seek(m_restart_seek_time);
		} else {
			mediaPlayerListener.seek((int) playInfoBean.getAudioStartTime());
		}

		cb.loadFinish();
		cb.statusCode(256);
		if (offlinePlaybackRtcCallback!=null && playInfoBean.getThumbUpIndex()!=-1) {
			JSONObject jsonObject = playInfoBean.getEventList().get(playInfoBean.getThumbUpIndex());
			offlinePlaybackRtcCallback.setPlaybackThumbup(jsonObject.optInt("total"), jsonObject.optDouble("proportion"));
		}
		executorService.execute(eventThread);
		allisOk = true;
		m_restart_seek_time = -1;
	}

	/**seek*/
	public void seekTo(long baseTime) {
		handleEvent(null, MSG_SEEK_START);
		this.baseTime = baseTime;
		globalBaseTimeStamp = baseTime;
		baseTimeLast = baseTime;
		if (isPlayerStart) {
			handleEvent(null, MSG_PLAYING_BEFORE_SEEK_EXECUTE);
			mediaPlayerListener.seek(this.baseTime + playInfoBean.getAudioStartTime());
			if (mediaPlayerListenerForStudent != null) {
				destoryStudentVideoPlayer();
				isPlayStudentComplete = true;
				hideStudentVideoView();
			}
		} else {
			handleEvent(null, MSG_PLAYING_ON_SEEK_COMPLETE);
		}
	}

	public void sendEvent2Quece(int what) {// main-> child quece
		Message msg = Message.obtain();
		msg.what = what;
		mEventHandler.sendMessage(msg);
	}

	/**
	 * Applies one recorded event. Within this class it is always called holding dispatchLock, from
	 * the loop thread or the background thread.
	 */
	public abstract void dispatchEvent(JSONObject event) throws JSONException;

	/** 解析回调事件 */
	private void startParse() {
		try {
			 playInfoBean =  LanbeRioClient.getPlayInfo(roomId, des_key);
			// 获取流集
			 eventList = playInfoBean.getEventList();
			// 准备就绪设置正常回调通知，不可以与动作捕捉侦听同线程
			Message msg = Message.obtain();
			msg.what = MSG_PARSE_LIST_SUCCESS;
			msg.obj = playInfoBean.getAudioUrl();
			if (mhandler != null) {
				mhandler.sendMessage(msg);
			}
		} catch (Exception e) {
			handleEvent(e, MSG_PLAYING_PARSE_ON_ERROR);
			handleEvent(e, MSG_PLAYING_ON_ERROR);
		}
	}

	/**按帧间隔和播放速度累计播放时间*/
	private long globalBaseTimeStamp = 0;
	/**
	 * Scaling by speed makes the timeline move at the rate set on the players through
	 * setPlaybackSpeed; at 2.0 each real millisecond counts as two.
	 */
	private long getAudioPlayTime() {
		long differenceMicroseconds = (long) (intervalMicroseconds * speed);
		long mill_micTimeDf = differenceMicroseconds % 1000;
		d_value += mill_micTimeDf;
		long differenceMilliseconds = (differenceMicroseconds - mill_micTimeDf) / 1000;
		if (d_value > 1000) {
			differenceMilliseconds += (d_value - d_value % 1000) / 1000;
			d_value = d_value % 1000;
		}

		globalBaseTimeStamp += differenceMilliseconds;
		return globalBaseTimeStamp;
	}

	/**
	 * Resumes at dispatchEventsIndex. An event is dispatched when its relative time lies in
	 * [baseTime-500, baseTime]. Events further behind are passed over, not replayed. Example at
	 * baseTime 10000: an event at 9600 is dispatched, one at 9400 is passed over, and one at 10200
	 * stops the scan and becomes the next start. Events before the start time are dispatched
	 * whenever they are reached, and a null entry stops the scan at its index.
	 */
	private void doNormalPlayProcess() throws JSONException {
		int index = dispatchEventsIndex;
		int eventListSize = eventList.size();
		for (; index < eventListSize; index++) {
			JSONObject event = eventList.get(index);
			if (event == null) {
				dispatchEventsIndex = index;
				break;
			}
			if (LAST_SCREENT_TIME <= event.getLong("recordTime")) {

				/*0-n时间轴*/
				long relativeBaseTime = event.getLong("recordTime") - playInfoBean.getStartTime();
				if (relativeBaseTime < 0) {
					dispatchEvent(event);
				} else {
					if (relativeBaseTime <= baseTime && (relativeBaseTime >= baseTime - eventParseTime) ) {/*落在最近500毫秒内的事件才执行*/
						dispatchEvent(event);
					}
					if (relativeBaseTime > baseTime) {
						dispatchEventsIndex = index;
						break;
					}
				}

			}

		}
	}

	/**
	 * Index where update starts its replay; set by doSeekProcess.
	 */
	private int playi = 0;/*播放上次的那个时间节点*/
	/**
	 * Runs on the background thread after a media seek. It finds, among events up to baseTime, the
	 * last clean, last presentation change (also updating the PPT uuid), last slide change and
	 * every public chat. Under the lock it then replays from the last page event. If a clean
	 * followed that event, it dispatches the page event alone and resumes at the clean. Example:
	 * page 3, clean 7 replays 3 then 7 onward; page 8, clean 7 replays from 8. Errors are
	 * swallowed, but seek completion is always posted.
	 */
	private void doSeekProcess() {
		try {
			List<Integer> chatList = new ArrayList<>();
			int cleanIndex = 0; /* 最后一次清屏 */
			int pptIndex = 0; /* 最后一次切换课件 */
			int imgIndex = 0; /* 最后一次翻页 */

			for (int i = 0; i < eventList.size(); i++) {
				JSONObject event = eventList.get(i);

				if (event.getLong("recordTime") - playInfoBean.getStartTime() > baseTime) {
					break;
				} else {
					String type = event.getString("type");
					if ("presentationDrawClean".equals(type)) {
						cleanIndex = i;
					} else {
						if ("presentationChanged".equals(type)) {
							updateUUID(event);
							pptIndex = i;
						} else {
							if ("presentationSlideChanged".equals(type)) {
								imgIndex = i;
							} else {
								if ("clientPublicChat".equals(type)) {
									chatList.add(i);
								}
							}
						}
					}

				}
			}

			int lastPageIndex = Math.max(pptIndex, imgIndex);
			playi = lastPageIndex;

			synchronized (dispatchLock) {
				// 清屏在最后一次翻页之后：先显示该页，再从清屏处继续
				if (lastPageIndex < cleanIndex) {
					dispatchEvent(eventList.get(lastPageIndex));
					playi = cleanIndex;
				}

				seekChat(chatList);
				update();
			}
		} catch (Exception e) {}
		finally {
			handleEvent(null, MSG_PLAYING_ON_SEEK_COMPLETE);
		}
	}

	/**
	 * Dispatches from playi while events are at or before baseTime. The first later event becomes
	 * dispatchEventsIndex, so the loop picks up exactly there.
	 */
	private void update() {
		try {
			while (playi < eventList.size()) {
				JSONObject event = eventList.get(playi);
				if (event.getLong("recordTime") - playInfoBean.getStartTime() > baseTime) {
					dispatchEventsIndex = playi;
					break;
				} else {
					dispatchEvent(event);
					playi++;
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * Takes the first argument of each chat event as a ChatBean and flushes them all at once,
	 * flagged as a seek batch.
	 */
	private void seekChat(List<Integer> chatList) throws JSONException {
		if (chatList != null && chatList.size() > 0) {
			List<ChatBean> tempChatList = new ArrayList<>();
			int i = 0;
			int count = chatList.size();
			for (; i < count; i++) {
				JSONObject object = eventList.get(chatList.get(i)).getJSONArray("arguments").getJSONObject(0);
				ChatBean bean = JsonUtils.GsonToBean(object.toString(), ChatBean.class);
				tempChatList.add(bean);
			}
			chatBeans.addAll(tempChatList);
			sendChat2UI(true, true);
		}
	}

	/**
	 * Timeline position at the last progress post; -1 after a reset.
	 */
	private long baseTimeLast =-1;/*用于每秒更新进度*/
	/**
	 * Drops a message whose timestamp and uid both equal the previous message's. Example: a second
	 * message with the same uid and timestamp is dropped, one with a new timestamp is kept. Kept
	 * messages are sent only once 30 are pending.
	 */
	public void sendChatMessage(String content) {
		ChatBean bean = JsonUtils.GsonToBean(content, ChatBean.class);
		if (messageTime != bean.getTimestamp() || !uid.equals(bean.getUid())) {
			messageTime = bean.getTimestamp();
			uid = bean.getUid();
		} else {
			return;
		}
		chatBeans.add(bean);
		sendChat2UI(false, false);
	}

	/**
	 * immediate bypasses the 30-item threshold. The UI gets a copy, so clearing the buffer does
	 * not empty the list it holds. An empty buffer sends nothing.
	 */
	private void sendChat2UI(boolean immediate,boolean seekSend) {
		if (immediate || canSendChat2UI()) {
			ArrayList<ChatBean> tempChatBeans=(ArrayList<ChatBean>) chatBeans.clone();
			if(tempChatBeans.isEmpty()){
				return;
			}else {
				cb.handleContentList(tempChatBeans, seekSend);
				chatBeans.clear();
			}
		}
	}

	private long messageTime=0;
	private String uid="";

	/** ****************************************************************** handleMessage&& Control ********************************************************************** */
	protected static final int MSG_PLAYING_PROGRESS_CHANGE = 257;
	protected static final int MSG_PLAYING_BEFORE_SEEK_EXECUTE = 258;
	protected static final int MSG_SEEK_START = 261;
	protected static final int MSG_PLAYING_ON_SEEK_COMPLETE = 262;
	protected static final int MSG_PLAYING_ON_STOP = 263;
	protected static final int MSG_PARSE_LIST_SUCCESS = 275;
	protected static final int MSG_PLAYING_PARSE_ON_ERROR = 276;
	protected static final int MSG_PLAYING_ON_ERROR = 277;
	protected static final int MSG_PREPARE = 307;
	protected static final int MSG_SEEK_PROCESS = 308;

	protected static final int MSG_PLAYING_START_STUDENT_VIDEO = 352;
	protected static final int MSG_PLAYING_STOP_STUDENT_VIDEO = 368;
	protected static final int MSG_PLAYING_SHOW_STUDENT_VIDEO_STATUS = 369;

	public MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			onPreareState();
		}
	};

	/**
	 * Every completed media seek queues the replay, including the seek made by onPreareState if
	 * the player reports it.
	 */
	public MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			sendEvent2Quece(MSG_SEEK_PROCESS);
		}
	};

	public MediaPlayer.OnCompletionListener onCompletetionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			setPlayComplete();
		}
	};

	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * creates this object, which must therefore have one.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {// ui 线程回调结果
			super.handleMessage(msg);
			handleMessageOnUIThread(msg);
		}
	};

	/**
	 * After destroy nulls mhandler, events are dropped without error. onProgressChanged uses ext 1
	 * to tell drag previews apart from loop progress, which leaves arg2 at 0.
	 */
	public void handleEvent(Object obj, int eventID, int code, int ext) {
		Message msg = Message.obtain();
		msg.what = eventID;
		msg.obj = obj;
		msg.arg1 = code;
		msg.arg2 = ext;
		if (mhandler != null) {
			mhandler.sendMessage(msg);
		}
	}

	public void handleEvent(Object obj, int eventID) {
		Message msg = Message.obtain();
		msg.what = eventID;
		msg.obj = obj;
		if (mhandler != null) {
			mhandler.sendMessage(msg);
		}
	}

	/**
	 * A missing cb is a usage error and throws. A missing room or key reports a status code and
	 * refuses play.
	 */
	private boolean checkParam() {
		if (cb == null) {
			throw new RuntimeException("OfflinePlaybackMessageCallback 不能为空");
		} else {
			if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(des_key)) {
				cb.statusCode(300000);
				return false;
			}
			return true;
		}

	}

	/** 计算seekbar拖动时代表的时间 */
	private long getTimeBySeekbar(SeekBar seekBar) {
		return seekBar.getProgress() * playInfoBean.getDuration() / 500L / 1000L * 1000L;
	}

	/** 停止seekbar拖动 */
	public int stopTrackingTouch(SeekBar seekBar) {
		if (iSeekbarDragCallback != null) {
			iSeekbarDragCallback.endDrag();
		}
		if (isPlayerStart) {// 直接拖动seekbar
			intervalMicroseconds = 0;
			playbackPresenter.setSeekProgress(seekBar.getProgress());
			seekTo(getTimeBySeekbar(seekBar));

			return seekBar.getProgress();
		} else {// 未在播放：设置seekbar位置并从拖动位置重新开始
			shouldSeek = false;
			playbackPresenter.setSeekProgress(seekBar.getProgress());
			reStart(playInfoBean != null ? getTimeBySeekbar(seekBar) + playInfoBean.getAudioStartTime() : 0L);
		}
		return 0;
	}

	/** 开始拖动seekbar */
	public void startTrackingTouch() {
		shouldSeek = true;
		isSeeking = true;
		if (iSeekbarDragCallback != null) {
			iSeekbarDragCallback.startDrag();
		}
	}

	/** seekbar进度改变 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!isPlayerStart) {
			return;
		}
		if (isSeeking) {
			long timeBySeekbar = 0L;
			if (playInfoBean != null) {
				timeBySeekbar = getTimeBySeekbar(seekBar);
			}
			handleEvent(timeBySeekbar, MSG_PLAYING_PROGRESS_CHANGE, 0, 1);
		}
	}

	/** seekbar开始拖动 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Records the refusal so the matching stop is ignored as well, keeping start and stop
		// paired.
		if (QuickClickControl.isForbiddenTrigerSDK()) {
			refueseDoSeek  = true;
			return;
		}
		refueseDoSeek = false;
		startTrackingTouch();
	}

	private boolean refueseDoSeek;

	/** seekbar结束拖动 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(refueseDoSeek){
			return;
		}
		isSeeking = false;
		stopTrackingTouch(seekBar);
	}

	public void setSeekbarDragCallback(ISeekbarDragCallback seekbarDragCallback) {
		this.iSeekbarDragCallback = seekbarDragCallback;
	}

	public void setVideoCallback(VideoCallback videoCallback) {
		this.videoCallback = videoCallback;
	}

	private boolean isSeeking;

	public boolean isseeking() {
		return isSeeking;
	}

	public void reInitResource() {
		isInitPlayer = false;
	}

	/**
	 * Clamps to 0.5–2.0: 3.0 becomes 2.0 and 0.25 becomes 0.5. The same value scales the timeline
	 * in getAudioPlayTime.
	 */
	public void setPlaybackSpeed(float playbackSpeed) {
		if (playbackSpeed < 0.5f) {
			playbackSpeed = 0.5f;
		} else if (playbackSpeed > 2.0f) {
			playbackSpeed = 2.0f;
		}
		speed = playbackSpeed;
		mediaPlayerListener.setPlaybackSpeed(speed);
		if (mediaPlayerListenerForStudent!=null){
			mediaPlayerListenerForStudent.setPlaybackSpeed(speed);
		}

	}

	/** ***************************************************************** student video ********************************************************************** */
	private boolean hasStudentVideos;

	/**
	 * Read by the loop on its next pass, which then ends the course; courseFinish clears it.
	 */
	public void setPlayComplete() {
		playComplete = true;
	}

	private boolean isRoomVideo(String url) {
		return url.contains(".mp4");
	}

	/**
	 * Index 2 is the student player, as created in realRlayStudentVideo. It seeks the student
	 * video to the point that matches the main player.
	 */
	public void onStudentPreareState(int index) {
		if (index == 2) {
			long startTime = getStudentVideoCurrentTime();
			if (mediaPlayerListenerForStudent != null) {
				mediaPlayerListenerForStudent.seek(startTime);
			}
		}
	}

	public FrameLayout getStudentVideoContainer() {
		return studentVideoContainer;
	}

	public void setStudentVideoContainer(FrameLayout studentVideoContainer) {
		this.studentVideoContainer = studentVideoContainer;
		hideStudentVideoView();
	}

	public void setVideoVideoContainer(FrameLayout videoVideoContainer) {
		if (mediaPlayerListener != null) {
			mediaPlayerListener.setVideoVideoContainer(videoVideoContainer);
		}
		this.videoContainer = videoVideoContainer;
	}

	public FrameLayout getVideoContainer() {
		return videoContainer;
	}

	private VideoBean currentStudentVideoBean;

	private void crateStudentVideo(String name, long startTime, long endTime, long absoluteStartTime) {
		handleEvent(new VideoBean(name, startTime, endTime, absoluteStartTime), MSG_PLAYING_START_STUDENT_VIDEO);
	}

	/**
	 * Splits each URL on "_". Part 2 is the absolute start, and part 4 without ".mp4" is the end,
	 * both made relative to the play start. Example: "a_b_1000500_c_1060500.mp4" with start
	 * 1000000 covers 500 to 60500. The first range that strictly contains the timeline starts, but
	 * only when no student video is playing. The request is posted to the UI thread, and parts
	 * that fail to parse skip that URL.
	 */
	private void playStudentVideo() {
		ArrayList<String> studentVideoUrls = playInfoBean.getStudentVideoUrls();
		if (studentVideoUrls != null && studentVideoUrls.size() > 0) {
			for (String videoUrl : studentVideoUrls) {
				String[] splits = videoUrl.split("_");
				long startTime;
				long endTime;
				try {
					startTime = Long.parseLong(splits[2]) - playInfoBean.getStartTime();
					endTime = Long.parseLong(splits[4].replace(".mp4", "")) - playInfoBean.getStartTime();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					continue;
				}
				long baseTime = globalBaseTimeStamp;
				if (isPlayStudentComplete) {
					// Checked again under the lock because setPlayComplete(int) can flip the flag
					// from another thread.
					synchronized (this) {
						if (baseTime > startTime && baseTime < endTime && isPlayStudentComplete) {
							destoryStudentVideoPlayer();
							isPlayStudentComplete = false;
							crateStudentVideo(videoUrl, startTime, endTime, Long.parseLong(splits[2]));
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Stop, release and nulling are posted to the UI thread, so the field can still be non-null
	 * right after this returns. Does nothing when no student player exists.
	 */
	private void destoryStudentVideoPlayer() {
		if (mediaPlayerListenerForStudent != null) {
			if (mhandler != null) {
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						if (mediaPlayerListenerForStudent != null) {
							mediaPlayerListenerForStudent.stop();
							mediaPlayerListenerForStudent.release();
							mediaPlayerListenerForStudent = null;
						}
					}
				});
			}
			handleEvent(1, MSG_PLAYING_STOP_STUDENT_VIDEO);
		}
	}

	/**
	 * Creates the student player with index 2 and the current speed, then posts the show status.
	 * Creation errors are only printed.
	 */
	public synchronized void realRlayStudentVideo(VideoBean videoBean) {
		MediaPlayerFactory mediaFactory = new MediaPlayerFactory();
		currentStudentVideoBean = videoBean;
		destoryStudentVideoPlayer();
		try {
			mediaPlayerListenerForStudent = mediaFactory.createMediaPlayer(mContext, videoBean.getVideoUrl(), OfflinePlayerBase.this, 2);
			mediaPlayerListenerForStudent.setPlaybackSpeed(speed);
			handleEvent(1, MSG_PLAYING_SHOW_STUDENT_VIDEO_STATUS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the student player (index 2) finishes, it tears it down and frees the slot so
	 * playStudentVideo can pick the next video.
	 */
	public void setPlayComplete(int index) {
		if (!isPlayStudentComplete) {
			synchronized (this) {
				if (index == 2 && !isPlayStudentComplete) {
					destoryStudentVideoPlayer();
					isPlayStudentComplete = true;
					handleEvent(1, MSG_PLAYING_STOP_STUDENT_VIDEO);
				}
			}
		}
	}

	// 获取学生视频的播放位置
	private long getStudentVideoCurrentTime() {
		if (currentStudentVideoBean != null) {
			return mediaPlayerListener.getCurrentPosition() - playInfoBean.getAudioStartTime() + playInfoBean.getStartTime() - currentStudentVideoBean.getStartAbsoluteTime();
		}
		return 0;
	}

	private void resetDispatchEventIndex() {
		dispatchEventsIndex = 0;
	}

	/**
	 * Returns to the state before start, so the first progress post comes after one second of
	 * timeline.
	 */
	private void resetBaseTime() {
		baseTime = -1;
		baseTimeLast = -1;
		globalBaseTimeStamp = 0;
	}

	/** 显示学生视频 */
	public void showStudentVideoVideo() {
		if (studentVideoContainer != null) {
			studentVideoContainer.setVisibility(View.VISIBLE);
		}
		if (videoCallback != null) {
			videoCallback.showvideo(2);
		}
	}

	/** 隐藏学生视频 */
	public void hideStudentVideoView() {
		if (studentVideoContainer != null) {
			studentVideoContainer.setVisibility(View.GONE);
		}
		if (videoCallback != null) {
			videoCallback.hidenVideo(2);
		}
	}

	public void setOfflinePlaybackRtcCallback(OfflinePlaybackRtcCallback offlineCallback) {
		offlinePlaybackRtcCallback = offlineCallback;
	}

	public abstract void handleMessageOnUIThread(Message msg);

	public boolean isPlayerStart() {
		return isPlayerStart;
	}

	public void setBeforePpt(int indexOfPage) {
		if(playbackPresenter !=null){
			playbackPresenter.setBeforePpt(indexOfPage);
		}
	}

	/**
	 * Joins base path, room path, uuid and "slide-N.jpg" with file separators. The uuid follows
	 * updateUUID, and the fixed locale keeps the digits in one format.
	 */
	public String getPPTPath(int nextPage) {
		StringBuffer pptImageSb = new StringBuffer();
		String $PHPPath = LanbeRioClient.getBasePath(roomId);
		String $RoomPath = LanbeRioClient.changeRoomID(roomId);
		String $uuidPath = playInfoBean.getPPTBean().getUuid();
		String $imagePath = String.format(Locale.CHINA, "slide-%d.jpg", nextPage);
		pptImageSb.append($PHPPath).append($RoomPath).append(File.separator).append($uuidPath).append(File.separator).append($imagePath);
		return pptImageSb.toString();
	}

	/**
	 * Clears the loop flag first, then releases players and handlers. shutdownNow interrupts the
	 * loop's sleep, and its error post is dropped because mhandler is already null. The executor
	 * and handlers end up null, so the instance cannot be started again.
	 */
	public void destroy() {
		isPlayerStart = false;
		if (onPreparedListener != null) {
			onPreparedListener = null;
		}
		if (onCompletetionListener != null) {
			onCompletetionListener = null;
		}
		if (onSeekCompleteListener != null) {
			onSeekCompleteListener = null;
		}
		if (mediaPlayerListener != null) {
			mediaPlayerListener.stop();
			mediaPlayerListener.release();
		}
		if (mediaPlayerListenerForStudent != null) {
			mediaPlayerListenerForStudent.stop();
			mediaPlayerListenerForStudent.release();
		}
		if (mhandler != null) {
			mhandler.removeCallbacksAndMessages(null);
			mhandler = null;
		}
		if(eventThread!=null){
			eventThread  = null;
		}
		if (mEventHandler != null) {
			mAsyThread.quit();
			mAsyThread = null;
			mEventHandler.removeCallbacksAndMessages(null);
			mEventHandler = null;
		}
		if (cb != null) {
			cb = null;
		}
		eventList.clear();
		executorService.shutdownNow();
		executorService = null;
		allisOk = false;

		ImageLoader.getinstance().destoryImageLoader();
		Runtime.getRuntime().gc();
	}

	/**
	 * Refreshes the presenter only if the first slide exists as a local file. The duration, total
	 * page and current page always go to cb.
	 */
	private void initUI() {
		String $PHPPath = LanbeRioClient.getBasePath(roomId);
		String $RoomPath = LanbeRioClient.changeRoomID(roomId);
		String $uuidPath = playInfoBean.getPPTBean().getUuid();
		String $imagePath = String.format(Locale.CHINA, "slide-%d.jpg", 1);

		StringBuffer pptImageSb = new StringBuffer();
		pptImageSb.append($PHPPath).append($RoomPath).append(File.separator).append($uuidPath).append(File.separator).append($imagePath);

		String duration = CommonUtils.long2TimeString(playInfoBean.getDuration());
		String totalPage = String.valueOf(playInfoBean.getPPTBean().getTotalPage());
		String currentPage = String.valueOf(playInfoBean.getPPTBean().getCurrentPage());
		File file = new File(pptImageSb.toString());
		if (file.exists()) {
			playbackPresenter.refreshPPt(false, pptImageSb.toString());
		}
		if (cb != null) {
			cb.initPPT(duration, totalPage, currentPage);// 总时长 / 总页数 / 当前页
		}
	}

	/**
	 * The first element is a flat array [x0,y0,x1,y1,…]. Example: [10,20,30,40,50] gives (10,20)
	 * and (30,40); the odd last value is ignored. On a parse error it returns the points read so
	 * far.
	 */
	public List<DrawPointBean> getDrawPointList(JSONArray list) {
		List<DrawPointBean> newDrawPointList = new ArrayList<>();
		try {
			JSONArray drawPointArray = list.getJSONArray(0);

			if (drawPointArray != null && drawPointArray.length() > 0) {
				int pointCount = drawPointArray.length() / 2;
				for (int i = 0; i < pointCount; i++) {
					float x = (float) drawPointArray.getDouble(i * 2);
					float y = (float) drawPointArray.getDouble(i * 2 + 1);
					newDrawPointList.add(new DrawPointBean(x, y));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newDrawPointList;
	}

	/**
	 * Keeps the PPT uuid at the slide set active at the seek point, which getPPTPath and initUI
	 * then use. A malformed event leaves it unchanged.
	 */
	private void updateUUID(JSONObject event) {
		try {
			JSONObject param = event.getJSONArray("arguments").getJSONObject(0);
			String uuid = param.getString("uuid");
			playInfoBean.getPPTBean().setUuid(uuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
