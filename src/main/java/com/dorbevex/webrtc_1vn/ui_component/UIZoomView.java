/*
 * A container that follows touches: one finger drags it and two fingers pinch-zoom it, by changing
 * the translation and scale properties. Each step is applied only when it stays inside limits that
 * setOrentation computes from screen size and the start position. setOrentation also resets
 * translation and scale, so it must be called again when the screen size mode changes.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lanberio.util.ScreentUtils;

public class UIZoomView extends RelativeLayout {
    private float rotation;
    private float degree;
    private float scale = 1.0f;
    private float spacing;

    /**
     * actionX and actionY hold the raw touch point of the last processed event; translationX and
     * translationY mirror the applied translation.
     */
    private float actionX, actionY;
    private float translationX, translationY;

    /**
     * Upper bounds for scale: screen width over 100dp and screen height over 75dp. For example, a
     * 1080 px width with 100dp equal to 300 px gives 3.6.
     */
    private float scaleXLimit, scaleYLimit;

    public UIZoomView(Context context) {
        this(context, null);
    }

    public UIZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setClickable(true);
        setOrentation(true);
    }

    /**
     * Distance between the first two pointers; for a gap of dx 30 and dy 40 it returns 50.
     */
    private float getSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float getDegree(MotionEvent event) {
        double delta_x = event.getX(0) - event.getX(1);
        double delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    // 0: idle, 1: drag, 2: zoom
    private int moveType;


    private int locationX, locationY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stops ancestors from taking over the gesture, so drags and pinches keep reaching this
        // view.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                moveType = 1;
                actionX = event.getRawX();
                actionY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moveType = 2;
                spacing = getSpacing(event);
                degree = getDegree(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveType == 1) {
                    float tmp = (translationX + event.getRawX() - actionX);
                    if (!moveLimitLand(tmp)) {
                        setTranslationX(translationX = tmp);
                    }
                    // The anchor moves even when the step is blocked, so a blocked movement is
                    // dropped rather than saved for later.
                    actionX = event.getRawX();
                    float ackTmp = (translationY + event.getRawY() - actionY);
                    if (!moveLimitPor(ackTmp)) {
                        setTranslationY(translationY = ackTmp);
                    }
                    actionY = event.getRawY();
                } else if (moveType == 2) {
                    float spacingTmp = getSpacing(event);
                    // The base spacing moves to the last applied spacing, so each step scales the
                    // current scale. A starting spacing of 0 would divide by zero.
                    float scaleTmp = scale * spacingTmp / spacing;
                    if (!scaleLimit(scaleTmp)) {
                        scale = scaleTmp;
                        spacing = spacingTmp;
                        setScaleX(scale);
                        setScaleY(scale);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                moveType = 0;
                break;
            case MotionEvent.ACTION_UP:
                moveType = 0;
                break;
        }
        /**
         * 此处无论如何要交给系统（super）
         */
        return super.onTouchEvent(event);
    }

    private boolean scaleLimit(float scale) {
        // True means block. The scale is applied only when 1 < scale < both limits, so a pinch
        // never zooms below the original size.
        return !(scale < scaleXLimit && scale < scaleYLimit && scale > 1f);
    }

    private void log(String msg) {
        new StringBuilder().append("UIZoomView").append(" : ").append(msg);
    }

    private boolean moveLimitPor(float pos) {
        // True means block. With locationY at half the screen height, say 960 for a 1920 px height
        // and a 400 px tall view, allowed vertical offsets run from -960 up to less than 760.
        return pos < 0 && locationY + pos < 0 ||
                pos > 0 && (locationY + pos) + (getHeight() / 2) >= ScreentUtils.getScreenHeight(getContext().getApplicationContext(), orentation);
    }

    private boolean moveLimitLand(float pos) {
        // True means block. Horizontal offset is allowed only from 0 leftward to just under screen
        // width minus view width, so the view never moves right of its start.
        return pos > 0 ||
                Math.abs(pos) >= ScreentUtils.getScreenWidth(getContext().getApplicationContext(), orentation) - getWidth();
    }

    private boolean orentation;

    public void setOrentation(boolean orentation) {
        this.orentation = orentation;
        translationX = 0;
        translationY = 0;
        setTranslationX(0);
        setTranslationY(0);
        scale = 1.0f;
        setScaleX(1);
        setScaleY(1);
        initInWindowLocaltion();
        scaleXLimit = 1f * ScreentUtils.getScreenWidth(getContext().getApplicationContext(), orentation) / ScreentUtils.dip2px(getContext().getApplicationContext(), 100);
        scaleYLimit = 1f * ScreentUtils.getScreenHeight(getContext().getApplicationContext(), orentation) / ScreentUtils.dip2px(getContext().getApplicationContext(), 75);
    }

    private void initInWindowLocaltion() {
        // Start position used by the limits: locationY is half the screen height for the chosen
        // mode.
        locationX = ScreentUtils.getScreenWidth(getContext().getApplicationContext(), orentation);
        locationY = ScreentUtils.getScreenHeight(getContext().getApplicationContext(), orentation) / 2;
        log("locationX:" + locationX + ",locationY:" + locationY);
    }
}
