package com.lanberio.callback;

/**
 * Notifies the UI to create or remove the PCM decoder for a given user id.
 */
public interface BaseCallbackNewAdded {
    /**
     * 创建音频PCM解码器
     *
     * @param uid
     */
    void notifyUISdk2CreateAudioPcm(String uid);

    /**
     * 删除音频PCM解码器
     *
     * @param uid
     */
    void notifyUISdk2DeletAudioPcm(String uid);
}
