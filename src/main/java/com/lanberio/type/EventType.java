/*
 * String names for presentation page and slide changes, drawing, courseware scrolling, public
 * chat, thumbs-up results and eraser clears, held as static final literals that callers compare
 * with equals.
 */
package com.lanberio.type;

public class EventType {
    //翻页
    public static final String TYPE_PRESENTATION_SLIDE_CHANGED = "presentationSlideChanged";
    public static final String TYPE_PRESENTATION_CHANGED = "presentationChanged";
    //绘图
    public static final String TYPE_PRESENTATION_DRAW_LINE = "presentationDrawLine";
    public static final String TYPE_PRESENTATION_DRAW_TEXT = "presentationDrawText";
    //课件滚动
    public static final String TYPE_PRESENTATION_SLIDESCROLL = "presentationSlideScroll";
    //公聊
    public static final String TYPE_CLIENT_PUBLIC_CHAT = "clientPublicChat";
    public static final String TYPE_THUMBSUP_RESULT = "thumbsUpResult";
    //橡皮擦除
    public static final String TYPE_PRESENTATION_DRAW_CLEAN = "presentationDrawClean";
}
