package com.lx.lanxiang_android.bokecc.livemodule.replay;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.TreeSet;

/**
 * 实现该接口，方可接收聊天消息.
 *
 */

public interface DWReplayChatListener {

    /**
     * 批量获取聊天消息
     *
     * @param datas 返回的聊天数据
     */
    void onChatMessage(TreeSet<ReplayChatMsg> datas);

}
