package com.lanberio.callback;

import com.lanberio.bean.DrawTextBean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callbacks from the room engine to the host. They cover connection, media decoders and capture,
 * the member list, chat and whiteboard events.
 */
public interface DBCallback {

    /**
     * 获取访问进房间服务链接
     *
     * @param info key域名地址 juid 用户uid jroomId 当前进入房间id jnickname 用户真实姓名 jrole 用户角色
     * @return
     */
    String setDevInfo(String info);

    /**
     * Two overloads for status codes. The second also carries extra text.
     */
    void statusCode(int code);
    void statusCode(int code,String info);

    /**
     * 创建PCM解码器
     *
     * @param uid
     */
    int initAudioPcm(String uid);

    /**
     * 添加PCM数据
     *
     * @param playerId
     * @param data
     * @param len
     */
    int pushPcmData(int playerId, byte[] data, int len);


    /**
     * 创建视频解码器
     *
     * @param uid
     */
    int initVideoPlay(String uid);

    /**
     * 添加视频数据
     *
     * @param playerId 解码器id
     * @param buffer   视频数据
     * @param width    宽
     * @param height   高
     * @param rotation 旋转角度 0/90/180/270
     */
    void pushVideoDatabuffer(int playerId, ByteBuffer buffer, int width, int height, int rotation);

    /**
     * Overload that takes planar frames, with Y, U and V in separate buffers instead of one
     * buffer.
     */
    void pushVideoDatabuffer(int playerId, ByteBuffer ybuffer, ByteBuffer ubuffer, ByteBuffer vbuffer, int width, int height, int rotation);

    /**
     * 销毁音频解码器
     *
     * @param playerId
     */
    void destroyPcmPlayer(int playerId);

    /**
     * 销毁视频解码器
     *
     * @param playerId
     */
    void destroyVideoPlayer(int playerId);

    /**
     * 初始化本地视频采集器
     *
     * @return
     */
    String initVideoRecord();

    /**
     * 初始化本地音频采集器
     *
     * @return
     */
    String initRecordPcm();


    /* 销毁视频采集器 */
    void destoryVideoRecord();

    /* 销毁音频采集器 */
    void destroyRecordPcm();

    /**
     * 发言权开通/关闭
     *
     * @param flag
     */
    void clientCanChat(boolean flag);

    /**
     * Local preview frame in planar form. The format value tells how to read the three buffers.
     */
    void pushLocalVideoDatabuffer(int format, ByteBuffer ybuffer, ByteBuffer ubuffer, ByteBuffer vbuffer, int width, int height, int rotation);

    /**
     * 有用户上线调用
     *
     * @param uid
     * @param nickName
     * @param role     (all:新建; create:老师创建;join:学生加入;online:上线吧面试间在此版本中roleName是权限;)
     */
    void clientOnline(String uid, String nickName, int role);

    /**
     * 有用户下线
     *
     * @param uid
     */
    void clientOffline(String uid);

    /**
     * 老师在线通知
     *
     * @param speak 老师是否可以主持展示
     * @param uid   老师id
     */
    void teacherStatus(boolean speak, String uid);

    /**
     * 房间通知
     *
     * @param map
     */
    void clientBroadcast(HashMap<String, String> map);

    /**
     * 初始化房间配置
     *
     * @param roomAllPolicy
     */
    void initRoomActivityPolicy(HashMap<String, String> roomAllPolicy);

    /**
     * 房间预计关闭时间提示, 如time填60表示一个小时后会关闭该房间
     *
     * @param time
     */
    void durationCallBack(long time);

    /**
     * 公屏信息
     *
     * @param msgs
     * @param isRecentMessage true为刚进房间获取最新的最近10条记录, false为其它
     */
    void showMessage(ArrayList<HashMap<String, byte[]>> msgs, boolean isRecentMessage);

    void clientkickOff();

    /**
     * 在线详情
     *
     * @param onlineUserJson 人数
     */
    void onlineUsers(int onlineUserJson);

    /**
     * 白板时间更新
     *
     * @param byteLongTime 当前播放时间
     */
    void startTimestampCallBack(long byteLongTime);

    /**
     * 回放时间
     *
     * @param byteLongTime
     */
    void totalTimeCallBack(long byteLongTime);

    /**
     * 回放结束
     */
    void playEndCallBack();


    /**
     * Sent before slide or drawing events for the document.
     */
    void initPPT(String documentId, int totalPages, int currentPage);

    void drawLine(HashMap<String, String> map);

    void drawText(DrawTextBean text);

    void pptSlideChange(int pageNum);

    void presentationSlideScroll(double dataPosition);

    void presentationOff();

    void presentationClean();

    void clientDownHand(String userId);

    void requestStudentOpenCamera(String userId);

    void deleteUserOnMicByuid(String fromuid);
}
