/*
 * Copies a few room summary values out of a live configuration: the room icon, whether question
 * images may be uploaded, and the custom emoji switch.
 */
package com.bokecc.sdk.mobile.live.pojo;

import com.bokecc.sdk.mobile.live.config.LiveConfig;

/**
 * 直播间摘要信息
 */

public class LiveDigestBean {

    //房间头像
    private String icon;
    //qa答疑是否可发送图片，0 不可以发送图片 1 可以发送图片
    private boolean allowQaImageUpload;

    //自定义表情开关
    private int customEmojiSwitch;

    public LiveDigestBean(LiveConfig liveConfig){
        // Each chain is null-checked link by link, so any missing link leaves icon null, image
        // upload false or the emoji switch 0; a QA image switch of 1 maps to true and any other
        // value to false.
        if(liveConfig != null && liveConfig.getRoom() != null && liveConfig.getRoom().getRoomInfo() != null){
            icon = liveConfig.getRoom().getRoomInfo().getIcon();
            allowQaImageUpload = liveConfig.getRoom().getRoomInfo().getQaImageUploadSwitch() == 1;
        }
        if (liveConfig != null && liveConfig.getAccountConfig() != null) {
            customEmojiSwitch = liveConfig.getAccountConfig().getCustomEmojiSwitch();
        }
    }

    public String getIcon() {
        return icon;
    }

    public boolean isAllowQaImageUpload() {
        return allowQaImageUpload;
    }

    /**
     * 自定义表情开关
     * @return 0 关闭，1开启
     */
    public int getCustomEmojiSwitch() {
        return customEmojiSwitch;
    }

}
