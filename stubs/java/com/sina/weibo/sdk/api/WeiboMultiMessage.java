// Stand-in for the Weibo SDK (com.sina.weibo.sdk): one share, a text and a web page.
package com.sina.weibo.sdk.api;

import android.content.Intent;

public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;

    /** Puts the message in the extras of the intent to the Weibo app. */
    public void writeTo(Intent intent) {
        if (textObject != null) {
            intent.putExtra("_weibo_message_text", textObject.text);
        }
        if (mediaObject != null) {
            intent.putExtra("_weibo_message_title", mediaObject.title)
                    .putExtra("_weibo_message_description", mediaObject.description)
                    .putExtra("_weibo_message_url", mediaObject.actionUrl)
                    .putExtra("_weibo_message_thumb", mediaObject.thumbData);
        }
    }
}
