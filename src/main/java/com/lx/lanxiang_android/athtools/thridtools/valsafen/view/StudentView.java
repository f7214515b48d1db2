/*
 * A SurfaceView the user can drag around its parent by touch. Each move shifts its layout bounds
 * by the finger's offset from the down point. On release, a touch shorter than 250 ms enables the
 * view and a longer one disables it. The static isDrag flag switches this behaviour for all
 * instances at once, and when it is false touches are not consumed.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

public class StudentView extends SurfaceView {
    private float downX;
    private float downY;
    /**
     * Updated on every event, even when dragging is off. rawY is shifted up by 25 pixels from the
     * screen coordinate.
     */
    public float rawX;
    public float rawY;
    public static boolean isDrag=true;//用于控制是否可以拖拽，这样不用的时候就可以让拖拽失效；
    public StudentView(Context context) {
        super(context);
    }

    public StudentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public StudentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StudentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private long downTime;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        rawX = event.getRawX() ;
        rawY = event.getRawY() - 25;

        // The superclass still sees every event before the drag logic runs.
        super.onTouchEvent(event);
        if(isDrag)
        {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    downTime=System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // getX is relative to the view, and layout moves the view with the finger, so
                    // each move compares against the same down point. For example, a down at x=50
                    // and a move at x=60 shift the view right by 10, after which the finger is
                    // back at 50.
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // 移动偏移量为0时不执行移动操作
                    if (moveX == 0 || moveY == 0) {
                        break;
                    }
                    int l = (int) (getLeft() + moveX);
                    int r = (int) (getRight() + moveX);
                    int t = (int) (getTop() + moveY);
                    int b = (int) (getBottom() + moveY);
                    layout(l, t, r, b);
                    break;
                case MotionEvent.ACTION_UP:
                    // The press length decides the enabled state. A release after 180 ms enables
                    // the view, and one after 400 ms disables it.
                    if(System.currentTimeMillis()-downTime<250)
                    {
                        setEnabled(true);
                    }else
                    {
                        setEnabled(false);
                    }
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
            return true;
        }else
        {
            return false;
        }

    }
}
