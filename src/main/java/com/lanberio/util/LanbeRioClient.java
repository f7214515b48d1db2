/*
 * Manages offline class resources on external storage. It works out where a room's unzipped
 * package lives, builds download URLs, checks and marks completion, deletes packages, and turns a
 * downloaded package into a PlayInfoBean for playback. A room id containing VIDEO_FLAG denotes the
 * video variant: changeRoomID strips the flag for the folder name, while getBasePath uses the flag
 * to choose the video or normal subdirectory, so nearly every local path is getBasePath(id) +
 * changeRoomID(id). All callers share the static state (savePath, BASE_URL, the mirror list and
 * the retry count), so setSavePath should run before any path is computed.
 */
package com.lanberio.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.lanberio.bean.PPTBean;
import com.lanberio.bean.PlayInfoBean;
import com.lanberio.callback.IOfflineSource;
import com.lanberio.callback.IOfflineVideoSource;
import com.lanberio.configure.URLBean;
import com.lanberio.util.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与多贝云相关的操作客户端
 * 
 */
public class LanbeRioClient {

	/**
	 * Root folder for all rooms. It ends with a separator so that directory and room names can be
	 * appended directly; setSavePath replaces it.
	 */
	public static String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
									File.separator + "lanberio" +
									File.separator;//默认保存路径
	/**
	 * Suffix marking the video variant of a room id, e.g. "88_v" maps to local folder "88" under
	 * the video directory and to the remote package "88_v.zip".
	 */
	public static final String VIDEO_FLAG = "_v";
	/**
	 * Prefix for every remote package URL; changeurl rewrites it when switching servers.
	 */
	public static String BASE_URL = Constants.RESOURCEANDROIDURL;
	
	public static String NORMAL_DIR = "normal";
	public static String VIDEO_DIR = "video";
	private static final String TAG = "LanbeRioClient";
	
	
	/**
	 * Counts calls to changeurl and is handed to CommonUtils.switchServer. It grows on every call
	 * and is never reset in this class.
	 */
	private static int reReloadCount = 0;
	private static List<String> urlist;
	
	/**
	 * Rebuilds the candidate list on each call, with the default resource URL first followed by
	 * any configured offline download URLs. CommonUtils.switchServer then chooses the new BASE_URL
	 * from the current value, the list and the call count.
	 */
	public static void changeurl(){
		if(urlist==null){
			urlist = new ArrayList<String>();
		}
		urlist.clear();
		urlist.add(Constants.RESOURCEANDROIDURL);
		//判断是否获取到配置
		if(Constants.GlobalConfigure!=null && Constants.GlobalConfigure.configureAndroid!=null){
			//添加正式环境下地址
			if(Constants.GlobalConfigure.configureAndroid.ANDROID_1VNOFFLINE_DOWNLOAD_URL!=null){
				for (URLBean urlBean : Constants.GlobalConfigure.configureAndroid.ANDROID_1VNOFFLINE_DOWNLOAD_URL) {
					urlist.add(urlBean.url);
				}
			}
		}
		BASE_URL = CommonUtils.switchServer(BASE_URL,urlist,reReloadCount);
		reReloadCount++;
	}
	
	/**
	 * 判断是否上课资源已经存在
	 * @param roomId
	 * @return
	 */
	public static boolean isResourceExist(String roomId) {
		
		// 如果下载相关文件存在，说明已经下载资源及解压完成
		String path = getBasePath(roomId);
		// The base path is computed from the original id first, because getBasePath needs the flag
		// to pick the video directory; only afterwards is the flag dropped to form the folder
		// name.
		roomId = changeRoomID(roomId);
		//如果目录存在，并且大小大于0则表示
		if(new File(path + roomId).exists() && FileUtil.sizeOfDirectory(new File(path + roomId)) > 0){
			return true;
		}
		return false;
	}
	
	/**
	 * Completion is marked by ok.txt inside the room folder, written by createTxtFlag; a non-empty
	 * folder (isResourceExist) alone does not prove unzipping finished.
	 */
	public static boolean isUnzipSuccess(String roomId) {
		String path = getBasePath(roomId);
		String plainRoomId = changeRoomID(roomId);
		File file = new File(path + plainRoomId + File.separator + "ok.txt");
		return file.exists();
	}
	
	
	/**
	 * Removes every occurrence of VIDEO_FLAG, so "88_v" becomes "88", while ids without it are
	 * returned unchanged. A null id throws here.
	 */
	public static String changeRoomID(String roomId) {
		if (roomId.contains(VIDEO_FLAG)) {
			roomId = roomId.replace(VIDEO_FLAG, "");
		}
		return roomId;
	}
	
	/**
	 * The remote name keeps the flag, so "88_v" yields BASE_URL + "88_v.zip" while its local
	 * folder is "88".
	 */
	public static String getDownloadUrl(String roomId) {
		StringBuffer sb = new StringBuffer();
		sb.append(BASE_URL).append(roomId).append(".zip");
		return sb.toString();
	}

	
	/**
	 * 根据不同域名获取下载地址
	 * @param roomId
	 * @param bFirst
	 * @return
	 */
	public static String getDownloadUrl(String roomId,boolean bFirst) {
		String baseurl1 = "http://resource-android-a.example/";
		String baseurl2 = "http://resource-android-b.example/";
		// bFirst selects the second host, otherwise the first; the id is appended with ".zip" just
		// as in the one-argument form.
		String url1 = bFirst?baseurl2:baseurl1;
		StringBuffer sb = new StringBuffer();
		sb.append(url1).append(roomId).append(".zip");
		return sb.toString();
	}
	
	/**
	 * Removes only the unzipped folder; a zip lying beside it is left in place.
	 */
	public static void deleteRes(String roomId){
		String path = getBasePath(roomId);
		String roomid = changeRoomID(roomId);
		String dstPath = path + roomid;
		if(new File(dstPath).exists()) {
			FileUtil.deleteFile(dstPath);
		}
	}
	
	
	/**
	 * 删除zip和文件夹
	 * @param roomid
	 * @return
	 */
	public static boolean delete(String roomid){
		String path = getBasePath(roomid);
		String roomId = changeRoomID(roomid);

		// The zip is expected next to the room folder, named after the id without the flag.
		String zipPath = path + roomId + ".zip";
		if(new File(zipPath).exists()) {
			FileUtil.deleteFile(zipPath);
		}

		String dstPath = path + roomId;
		if(new File(dstPath).exists()) {
			FileUtil.deleteFile(dstPath);
			// The result reports only whether the folder existed, so deleting just a leftover zip
			// still returns false.
			return true;
		}
		return false;
	}
	
	/**
	 * 把保存路径设置成字符串中的路径
	 * @param path
	 */
	public static void setSavePath(String path){
		// Later paths are built by plain concatenation, so the new path should end with a
		// separator.
		savePath = path;
	}

	public static void containsVideo(final String roomId, final IOfflineVideoSource iOfflineVideoSource) {
		// The check performs a blocking HTTP request, so it runs on the pool, and the callback is
		// invoked on that pool thread rather than the caller's.
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean ret = realCheckContainingVideo(roomId);
				if(iOfflineVideoSource != null) {
					iOfflineVideoSource.containsVideo(ret);
				}
			}
		});
	}

	/**
	 * Returns true when ok.txt already exists or was created. An IOException, for instance when
	 * the room folder does not exist, gives false.
	 */
	public static boolean createTxtFlag(String roomId ) {
		String path = getBasePath(roomId);
		String roomid = changeRoomID(roomId );
		String strFile = "ok.txt";
		File file = new File(path + roomid + File.separator + strFile);
		if (!file.exists() || file.isDirectory()){
			try {
				file.createNewFile();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}else {
			return true;
		}
	}
	
	private static boolean checkExistOnOldPath(String url) {
		File file = new File(url);
		if(file.exists()) {
			return true;
		}
		
		return false;
	}

	/**
	 * An empty or null id returns savePath itself. Flagged ids go to savePath/video/. Plain ids
	 * use savePath directly when a folder of that name already sits there (the older layout),
	 * otherwise savePath/normal/. With no older folder present, "88" maps to savePath + "normal/"
	 * and "88_v" to savePath + "video/".
	 */
	public static String getBasePath(String roomId) {
		if (TextUtils.isEmpty(roomId)) {
			return savePath;
		}else {
			if (needChangeDir()) {
				String path = "";

				if (roomId.contains(VIDEO_FLAG)) {
					path = savePath + VIDEO_DIR + File.separator;
				}else {
					//老的目录存在
					if(checkExistOnOldPath(savePath + roomId)) {
							path = savePath;
						}else {
						path = savePath + NORMAL_DIR + File.separator;
					}
				}
				return path;
			}else {
				return savePath;
			}
		}
	}
	
	/**
	 * True only when the GET for the flagged package returns a successful status; a null or
	 * unsuccessful response gives false. Exceptions from getSyn are not caught here; the finally
	 * block only closes the response.
	 */
	private static boolean realCheckContainingVideo(String roomId) {
		boolean ret = false;
		String url = getVideoURL(roomId);
		Response rs = null;
		try {
			rs = OkhttpUtils.getInstance().getSyn(url);
			if(rs != null) {
				if(rs.isSuccessful()) {
					ret = true;
				}
			}
		}finally {
			if(rs != null) {
				rs.close();
			}
		}
		return ret;
	}
	
	public static void getVideoOrAudioRoomId(final String roomId, final IOfflineSource iOfflineSource) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				boolean ret = realCheckContainingVideo(roomId);
				if(iOfflineSource != null) {
					// With a video package the callback receives both ids, plain first, e.g.
					// {"88","88_v"}, otherwise just {"88"}; the boolean repeats the check result.
					iOfflineSource.getVideoOrAudioRoomId(ret?new String[]{roomId, roomId + VIDEO_FLAG}:new String[]{roomId}, ret);
					
				}
			}
		});
		
	}
	
	private static String getVideoURL(String roomId) {
		StringBuffer sb = new StringBuffer();
		// Probes BASE_URL + id + "_v.zip", so a plain "88" is checked as "88_v.zip".
		sb.append(BASE_URL).append(roomId).append(VIDEO_FLAG).append(".zip");
		return sb.toString();
	}
	
	/**
	 * Always true, so getBasePath always routes non-empty ids into the video/normal layout.
	 */
	private static boolean needChangeDir() {
		return true;
	}
	
	
	/**
	 * 解析素材，播放前的准备
	 */
	public static PlayInfoBean getPlayInfo(String roomId,String password) throws Exception{
		// Decrypts and merges the playback JSON, reads the media names, builds local file paths,
		// and collects the events and PPT state before choosing the main track. Video is the main
		// track only when offlineVideo is named and its file exists on disk; otherwise the audio
		// branch is used. The password is the key handed to EncryptUtils.decryptDES, and any parse
		// or file failure propagates as an Exception.
		PlayInfoBean playInfoBean;
		//读取配置数据
		String strJSON = getPlaybackInfo(roomId,password);
		JSONObject jsonobject = new JSONObject(strJSON);
		String viedoname = getVideoName(jsonobject);
		String audioNmame = getAudioName(jsonobject);
		String audioUrl = getAudioUrl(roomId, audioNmame);
		String viedoUrl = getVideoUrl(roomId, jsonobject);
		Pair<List<JSONObject>, Integer> pair = getEventList(jsonobject);
		List<JSONObject> eventList =pair.first;
		PPTBean pptBean = getPPtBean(eventList);
		//判断是否存在右下角的主讲老师视频文件。若存在，则以视频为主，音频为辅
		if (TextUtils.isEmpty(viedoname) || !checkVideoExists(viedoUrl)) {
			//只有音频
			long lessonStartTime = getLessonStartTime(roomId, audioNmame);
			long lessonEndTime = getLessonEndTime(roomId, audioNmame);
			long duration = getDurationTime(lessonStartTime, lessonEndTime);
			// For an audio name such as x_y_4200_z_9000.amr, field 2 (4200) feeds the start-time
			// calculations and field 4 (9000) is the fallback end time.
			long mAudioStartTime = getAudioStartTime(lessonStartTime, audioNmame);
			long diffAudioTime = getDiffAudioTime(lessonStartTime, mAudioStartTime);
			playInfoBean = new PlayInfoBean(audioUrl, lessonStartTime, lessonEndTime, duration, mAudioStartTime,
					eventList,pptBean);
		}else {
			ArrayList<String> otherVideoUrls = getAllStudentVideoUrl(roomId, jsonobject,viedoname);
			long lessonStartTime = getLessonStartTimeByVideo(roomId, viedoname);
			long lessonEndTime = getLessonEndTimeByVideo(roomId, viedoname);
			long duration = getDurationTime(lessonStartTime, lessonEndTime);
			long mAudioStartTime = getVideoStartTime(lessonStartTime, viedoname);
			long diffAudioTime = getDiffAudioTime(lessonStartTime, mAudioStartTime);
			playInfoBean = new PlayInfoBean(viedoUrl, lessonStartTime, lessonEndTime, duration, mAudioStartTime,
					eventList,pptBean,otherVideoUrls);
		}
		// Index of the last thumbsUpResult event, or -1 when there is none.
		playInfoBean.setThumbUpIndex(pair.second);
		return playInfoBean;
	}
	
	/**
	 * Clamps at zero, so audio starting after the lesson gives 0; lesson 1000 with audio 800 gives
	 * 200.
	 */
	private static long getDiffAudioTime(long lessonStartTime, long audioStartTime) {
		long differTime = lessonStartTime - audioStartTime;
		if (differTime <= 0) {
			return 0;
		}
		return differTime;
	}
	/**
	 * 视频开始时间
	 * 
	 * @param lessionStartTime
	 * @param strName
	 * @return
	 * @throws Exception
	 */
	private static long getVideoStartTime(long lessionStartTime, String strName) throws Exception {
		try {
			// Field 2 of the underscore-split name is parsed as it stands, with no extension
			// removed. The result is lessonStart minus field 2, clamped at 0: lesson 5000 with
			// field 4200 gives 800. A name with fewer than three fields throws an unwrapped
			// ArrayIndexOutOfBoundsException.
			String[] strArry = strName.split("_");
			long videoTime =  Long.parseLong(strArry[2]);
			long startTime = lessionStartTime - videoTime;
			return Math.max(startTime, 0);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new Exception("获取音频开始时间错误");
		}
	}
	
	/**
	 * 音频开始时间
	 * 
	 * @param lessionStartTime
	 * @param strName
	 * @return
	 * @throws Exception
	 */
	private static long getAudioStartTime(long lessionStartTime, String strName) throws Exception {
		try {
			// The ".amr" is removed before splitting. With x_y_4200_z_9000.amr and a lesson start
			// of 5000 the result is 800; if field 2 exceeds the lesson start the result is 0.
			strName = strName.replace(".amr", "");
			String[] strArry = strName.split("_");
			long audioTime =  Long.parseLong(strArry[2]);
			long startTime = lessionStartTime - audioTime;
			return Math.max(startTime, 0);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			throw new Exception("获取音频开始时间错误");
		}
	}
	
	/**
	 * 课程持续时间
	 * 
	 * @param lessionStartTime 课程开始时间
	 * @param lessionEndTime 课程结束时间
	 * @return （毫秒计时）
	 */
	private static long getDurationTime(long lessionStartTime, long lessionEndTime) {
		// There is no clamping, so an end before the start yields a negative duration.
		return lessionEndTime - lessionStartTime;
	}
	
	/**
	 * 课程开始时间CourseStartTime
	 * 
	 * @param audioConfig 房间id
	 * @param xmlName 声音文件
	 * @return
	 * @throws Exception
	 */
	private static long getLessonStartTime(String audioConfig, String xmlName) throws Exception {
		try {
			xmlName = xmlName.replace(".amr", "");
			String strAudio[] = xmlName.split("_");
			// Reads config.json from the room folder. A non-zero playStartTime overrides the file
			// name entirely; otherwise the result is the later of courseStartTime and field 2, so
			// course 1000 with audio 1200 gives 1200. Only JSONException is wrapped; a
			// NumberFormatException from the name propagates unchanged.
			File file = new File(getBasePath(audioConfig) + changeRoomID(audioConfig) + File.separator + "config.json");
			JSONObject joData = new JSONObject(FileUtil.readFile(file).toString());
			if (joData.optLong("playStartTime", 0) != 0) {
				return joData.optLong("playStartTime", 0);
			}
			long courseStartTime = joData.optLong("courseStartTime", 0);
			long audioCreatTime = Long.parseLong(strAudio[2]);// 音频开始时间
            return Math.max(courseStartTime, audioCreatTime);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new Exception("获取课程时间出错");
		}
	}
	
	/**
	 * 获取音频文件名
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static String getAudioName(JSONObject jsonObject) throws Exception {
		try {
			String audioName = "";
			// Only the first entry of audios is used, and a missing or empty array gives "". Every
			// "mp3" substring becomes "amr", so "r_mp3_1.mp3" turns into "r_amr_1.amr".
			JSONArray array = jsonObject.optJSONArray("audios");
			if (array != null && array.length() > 0) {
				audioName = array.getString(0);
			}
			return audioName.replace("mp3", "amr");
		} catch (JSONException e) {
			e.printStackTrace();
			throw new Exception("");
		}

	}

	private static String getVideoName(JSONObject jsonObject) throws Exception {
		// Gives an empty string when offlineVideo is absent, which sends getPlayInfo down the
		// audio branch.
		return jsonObject.optString("offlineVideo");
	}
	
	/**
	 * 课程结束时间
	 * 
	 * @param audioConfig 房间id
	 * @param xmlName 声音文件
	 * @return
	 * @throws Exception
	 */
	private static long getLessonEndTime(String audioConfig, String xmlName) throws Exception {
		try {
			xmlName = xmlName.replace(".amr", "");
			String strAudio[] = xmlName.split("_");
			File file = new File(getBasePath(audioConfig) + changeRoomID(audioConfig) + File.separator + "config.json");
			JSONObject joData = new JSONObject(FileUtil.readFile(file).toString());
			// Whether playStartTime is non-zero decides the source: playEndTime from the config (0
			// if absent), otherwise field 4 of the name. Every exception, including a bad field,
			// is wrapped here, unlike in the start-time method.
			if (joData.optLong("playStartTime", 0) != 0) {
				return joData.optLong("playEndTime", 0);
			}
			return Long.parseLong(strAudio[4]);// 音频结束时间
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("获取课程时间出错");
		}
	}

	/**
	 * 按视频文件获取课程开始时间
	 *
	 * @param audioConfig 房间id
	 * @param xmlName 视频文件
	 * @return
	 * @throws Exception
	 */
	private static long getLessonStartTimeByVideo(String audioConfig, String xmlName) throws Exception {
		try {
			// Same rules as getLessonStartTime, except that ".mp4" is stripped from the video
			// name.
			xmlName = xmlName.replace(".mp4", "");
			String strAudio[] = xmlName.split("_");
			File file = new File(getBasePath(audioConfig) + changeRoomID(audioConfig) + File.separator + "config.json");
			JSONObject joData = new JSONObject(FileUtil.readFile(file).toString());
			if (joData.optLong("playStartTime", 0) != 0) {
				return joData.optLong("playStartTime", 0);
			}
			long courseStartTime = joData.optLong("courseStartTime", 0);
			long videoStartTime = Long.parseLong(strAudio[2]);//视频开始时间
			return Math.max(courseStartTime,videoStartTime);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new Exception("获取课程时间出错");
		}
	}



	/**
	 * Mirrors getLessonEndTime for a video name: playEndTime when playStartTime is set, otherwise
	 * field 4, with every exception wrapped.
	 */
	private static long getLessonEndTimeByVideo(String audioConfig, String xmlName) throws Exception {
		try {
			xmlName = xmlName.replace(".mp4", "");
			String strAudio[] = xmlName.split("_");
			File file = new File(getBasePath(audioConfig) + changeRoomID(audioConfig) + File.separator + "config.json");
			JSONObject joData = new JSONObject(FileUtil.readFile(file).toString());
			if (joData.optLong("playStartTime", 0) != 0) {
				return joData.optLong("playEndTime", 0);
			}
			return Long.parseLong(strAudio[4]);// 视频结束时间
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("获取课程时间出错");
		}
	}
	
	/**
	 * 获取音频链接
	 * 
	 * @param strId
	 * @param strName
	 * @return
	 */
	private static String getAudioUrl(String strId, String strName) {
		String path = getBasePath(strId);
		String roomId = changeRoomID(strId);
		// A local file path built from the room folder, not a network address.
		String audioUrl = path + roomId + File.separator + strName;
		return audioUrl;
	}
	
	/**
	 * 获取视频链接
	 * @param strId
	 * @param jsonObject
	 * @return
	 */
	private static String getVideoUrl(String strId, JSONObject jsonObject) {
		String path = getBasePath(strId);
		String roomId = changeRoomID(strId);
		// Reads offlineVideo again rather than taking the value from getVideoName; both give the
		// same name.
		String videoUrl = path + roomId + File.separator + jsonObject.optString("offlineVideo");
		return videoUrl;
	}
	
	
	private static boolean checkVideoExists(String url) {
		if (new File(url).exists()) {
			return true;
		}
		return false;
	}
	/**
	 * 获取所有静音学员的播放地址
	 * 
	 * @param strId
	 * @param jsonObject
	 * @return
	 */
	private static ArrayList<String> getAllStudentVideoUrl(String strId, JSONObject jsonObject,String videoName) {
		// Returns null when there is no main video, when the videos array is missing (getJSONArray
		// throws and the error is logged), or when it is empty. Entries that are empty, equal to
		// the main video name, or absent on disk are skipped, so the list may be empty but
		// non-null.
		if (TextUtils.isEmpty(videoName)) {
			return null;
		}
		ArrayList<String> arraylist = null;
		JSONArray jsonArray;
		try {
			jsonArray = jsonObject.getJSONArray("videos");
			if (jsonArray != null) {
				int length = jsonArray.length();
				if (length > 0) {
					String path = getBasePath(strId);
					String roomId = changeRoomID(strId);
					arraylist = new ArrayList<String>();
					for(int i = 0; i < length; i++) {
						String videoUrl = jsonArray.getString(i);
						if (!TextUtils.isEmpty(videoUrl) && !videoName.equals(videoUrl)) {
							videoUrl = path + roomId + File.separator + videoUrl;
							if (checkExistOnOldPath(videoUrl)) {
								arraylist.add(videoUrl);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			LogUtils.e("offline roomId confiugre txt error : " + e.toString());
		} catch (Exception e) {
			LogUtils.e("offline other errors: " + e.toString());
		}
		return arraylist;
	}
	/**
	 * 获取素材
	 * 
	 * @param strId 课程编码id
	 * @return
	 * @throws Exception
	 */
	private static String getPlaybackInfo(String strId,String key) throws Exception {
		StringBuilder stringbuilder = new StringBuilder();
		String url = getBasePath(strId);
		String roomId = changeRoomID(strId);
		//文件1
		File file1 = new File(url +roomId + File.separator + "playback_mb_1.json");
		//文件2
		File file2 = new File(url + roomId + File.separator + "playback_mb_2.json");
		// Both parts are required. Only the first is decrypted; the second is appended as it is
		// read, and getPlayInfo parses the concatenation as a single JSON object. Any decryption
		// failure becomes one generic exception.
		boolean bexit = file1.exists() && file2.exists();
		if (bexit) {
			String PLAYBACKJSON1 = FileUtil.readFile(file1).toString();
			try {
				PLAYBACKJSON1 = EncryptUtils.decryptDES(PLAYBACKJSON1,key);
			} catch (Exception e) {
				throw new Exception("解密失败");
			}
			String PLAYBACKJSON2 = FileUtil.readFile(file2).toString();
			stringbuilder.append(PLAYBACKJSON1);
			stringbuilder.append(PLAYBACKJSON2);
			return stringbuilder.toString();
		}else
			throw new Exception("playback_json1或2不存在");
	}
	/**
	 * 获取事件列表
	 *
	 * @param jsonObject
	 * @return 用来保存事件数据列表，首先要获取该列表，根据列表里面事件的状态和时间触发画笔、背景图、翻书事件等
	 * @throws Exception
	 */
	private static Pair<List<JSONObject>, Integer> getEventList(JSONObject jsonObject) throws Exception {
		List<JSONObject> eventList = new ArrayList<JSONObject>();
		int thumbValue = -1;
		try {
			// A missing events array makes getJSONArray throw, which is wrapped. Every event is
			// kept in its original order, and because later matches overwrite thumbValue, it ends
			// as the index of the last thumbsUpResult.
			JSONArray array = jsonObject.getJSONArray("events");
			if (array != null && array.length() > 0) {
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject jo = array.getJSONObject(i);
					if ("thumbsUpResult".equals(jo.optString("type"))) {
						thumbValue = i;
					}
					eventList.add(jo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new Exception("获取事件列表失败");
		}
		return Pair.create(eventList,thumbValue);
	}
	/**
	 * 获取PPT 基本信息
	 *
	 * @param eventList 事件集合
	 * @return
	 * @throws Exception
	 */
	private static PPTBean getPPtBean(List<JSONObject> eventList) throws Exception {
		PPTBean pptBean = new PPTBean();
		try {
			if (eventList != null && eventList.size() > 0) {
				int size = eventList.size();
				for (int i = 0; i < size; i++) {
					JSONObject jo = eventList.get(i);
					// Each presentationChanged event overwrites the bean, so the result reflects
					// the last such event, and with none the bean keeps its defaults. A matching
					// event without an arguments array throws, and the error is wrapped.
					if (jo.optString("type", "").equals("presentationChanged")) {
						JSONArray arry = jo.getJSONArray("arguments");
						JSONObject joPPt = arry.getJSONObject(0);
						String uuid = joPPt.optString("uuid", "");
						int pagecount = joPPt.optInt("slideCount", 0);
						int currentpage = joPPt.optInt("currentSlidePageNumber", 0);
						pptBean.setUuid(uuid);
						pptBean.setTotalPage(pagecount);
						pptBean.setCurrentPage(currentpage);
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("获取ppt相关信息失败");
		}

		return pptBean;
	}
}
