/*
 * A vertical, half-transparent black box with an icon, a line of text and a horizontal bar, hidden
 * at first. Callers pick a mode with setImageResource (bar shown, text hidden) or
 * setImageResources (text shown, bar hidden), fill in the bar or the text, then call show(). The
 * box stays up until a full second passes without another show().
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The box a player shows while the user drags on it: an icon with the volume or brightness as a
 * bar, or with the seek ("+"/"-" and the time). show() makes it visible for a second.
 */
public class ShowChangeLayout extends LinearLayout {
    /**
     * Milliseconds the box stays after the last show().
     */
    private static final long SHOW_TIME = 1000;
    private final ImageView icon;
    private final TextView text;
    private final ProgressBar progress;
    /**
     * Prefix placed before every text setcontent sets; it stays until setAdd changes it.
     */
    private String add = "";
    /**
     * Posted on this view's message queue; it hides the whole box, not only its parts.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowChangeLayout(Context context) {
        this(context, null);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Alpha 160 of 255 lets the video show through.
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(icon);
        addView(text);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
        text.setVisibility(GONE);
        progress.setVisibility(VISIBLE);
    }

    public void setImageResources(int resId) {
        icon.setImageResource(resId);
        text.setVisibility(VISIBLE);
        progress.setVisibility(GONE);
    }

    public void setProgressMax(int max) {
        progress.setMax(max);
    }

    public void setProgress(int value) {
        progress.setProgress(value);
    }

    public void setAdd(String add) {
        this.add = add;
    }

    public void setcontent(String content) {
        // e.g. add "+" and content "01:20" shows "+01:20".
        text.setText(add + content);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Dropping the pending hide restarts the one-second timer, so a continuing drag keeps the
        // box up; otherwise a hide posted earlier would close it early.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_TIME);
    }
}
