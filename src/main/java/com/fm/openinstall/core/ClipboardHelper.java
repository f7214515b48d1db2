/*
 * Reads install parameters that were left on the system clipboard, either as HTML or as Base64
 * text, and clears them later. One shared helper owns the ClipboardManager and a Handler.
 * readClipData and hasInstallParam inspect the first clip item, and parseClipData classifies it.
 * scheduleClear posts ClipboardClearTask, which wipes matching content after two seconds.
 */
package com.fm.openinstall.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;

import com.fm.openinstall.model.PendingClipData;
import com.fm.openinstall.util.Constants;
import com.fm.openinstall.util.FileUtil;
import com.fm.openinstall.util.LogTag;

public class ClipboardHelper {
    private static volatile ClipboardHelper instance;
    private ClipboardManager clipboard;
    private Handler handler;
    private LogTag logger = LogTag.forClass(ClipboardHelper.class);
    /**
     * The same Runnable is reused for every scheduleClear call; posting it again queues another
     * run rather than replacing the earlier one.
     */
    public Runnable clearTask = new ClipboardClearTask(this);

    private ClipboardHelper(Context context) {
        clipboard = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        // new Handler() binds to the calling thread's Looper, so the first getInstance call must
        // come from a thread that has one, such as the main thread.
        this.handler = new Handler();
    }

    /**
     * Static accessor that lets ClipboardClearTask reach the private clipboard field.
     */
    public static ClipboardManager getClipboardManager(ClipboardHelper helper) {
        return helper.clipboard;
    }

    public PendingClipData readClipData() {
        PendingClipData pbData = new PendingClipData();
        ClipData clip =  clipboard.getPrimaryClip();
        if (null != clip && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (null != item) {
                String html = item.getHtmlText();
                String text = item.getText() != null ? item.getText().toString() : null;
                // When the clipboard is empty or its first item is null, the empty PendingClipData
                // created above is returned, not null.
                pbData = parseClipData(html, text);
            }
        }
        return pbData;
    }

    public void scheduleClear() {
        handler.postDelayed(clearTask, 2000L);
    }

    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized(ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }

        return instance;
    }

    public boolean hasInstallParam() {
        ClipData clip =  clipboard.getPrimaryClip();
        if (null != clip && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (null != item) {
                String html = item.getHtmlText();
                String text = item.getText() != null ? item.getText().toString() : null;
                // An expired HTML entry schedules a clear but does not return, so the text form is
                // still checked; either form being unexpired is enough for true.
                if (html != null && html.contains(Constants.EXPIRE_TAG)) {
                    if (isNotExpired(html)) {
                        return true;
                    }

                    scheduleClear();
                }

                if (text != null) {
                    String result = FileUtil.decodeBase64(text);
                    if (result.contains(Constants.EXPIRE_TAG)) {
                        if (isNotExpired(result)) {
                            return true;
                        }

                        scheduleClear();
                    }
                }
            }
        }

        return false;
    }

    private boolean isNotExpired(String html) {
        boolean isEffective = true;

        try {
            int tagIdx = html.indexOf(Constants.EXPIRE_TAG);
            int start = tagIdx + Constants.EXPIRE_TAG.length();
            // The expiry is the text between the tag and the next "-", read as epoch milliseconds.
            // With "<tag>5000-" the expiry is 5000, which every current time exceeds, so the entry
            // counts as expired. If no "-" follows, substring throws.
            int end = html.indexOf("-", start);
            long expires = Long.parseLong(html.substring(start, end));
            long now = System.currentTimeMillis();
            isEffective = now < expires;
        } catch (Exception exception) {
            // An unreadable expiry time counts as still valid.
        }

        return isEffective;
    }

    public PendingClipData parseClipData(String html, String text) {
        PendingClipData pbData = new PendingClipData();
        if (html != null && html.contains(Constants.CLIP_TAG)) {
            pbData.setHtml(html);
            pbData.addType(2);
        }
        if (text != null) {
            String result = FileUtil.decodeBase64(text);
            if (result.contains(Constants.CLIP_TAG)) {
                // The original Base64 text is stored, not its decoded form. Type 1 marks text and
                // type 2 marks HTML, and both may be added for the same clip.
                pbData.setText(text);
                pbData.addType(1);
            }
        }
        return pbData;
    }
}
