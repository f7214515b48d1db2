package com.lx.lanxiang_android.bokecc.livemodule.replay;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.TreeSet;

/**
 * 实现该接口，方可接收问答消息.
 *
 */

public interface DWReplayQAListener {

    /**
     * 批量获取问答消息
     *
     * @param msgs 问答消息集合
     */
    void onQuestionAnswer(TreeSet<ReplayQAMsg> msgs);

}
