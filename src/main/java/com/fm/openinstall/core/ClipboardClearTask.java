/*
 * Runs on the helper's handler after a delay and re-reads the first clipboard item. When that item
 * still carries the marker recognised by parseClipData, it replaces the clip with an empty HTML
 * clip, so the data is consumed once.
 */
package com.fm.openinstall.core;

import android.content.ClipData;

import com.fm.openinstall.model.PendingClipData;

class ClipboardClearTask implements Runnable {
    public final ClipboardHelper clipboardHelper;

    public ClipboardClearTask(ClipboardHelper helper) {
        this.clipboardHelper = helper;
    }

    @Override
    public void run() {
        ClipData clip =  ClipboardHelper.getClipboardManager(this.clipboardHelper).getPrimaryClip();
        if (null != clip && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (null != item) {
                String html = item.getHtmlText();
                String text = item.getText() != null ? item.getText().toString() : null;
                PendingClipData pbData = this.clipboardHelper.parseClipData(html, text);
                // A type of 0 means neither the HTML nor the decoded text held the marker, so
                // unrelated user content is left in place.
                if (pbData.getType() != 0) {
                    ClipboardHelper.getClipboardManager(this.clipboardHelper).setPrimaryClip(ClipData.newHtmlText((CharSequence) null, (CharSequence) null, (String) null));
                }
            }
        }

    }
}
