/*
 * Gives a drawing surface the same drag handling. Every event updates the public screen
 * coordinates and goes to the parent surface. Then, while the static drag flag is set, the press
 * saved on down moves the view on move and sets its enabled state on up by how long the press
 * lasted.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.lanberio.opengles.GLFrameSurface;

/**
 * 可拖动的 GLFrameSurface
 */
public class PlayView extends GLFrameSurface
{
    public PlayView(Context context)
    {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Shared by all instances of this class but not by the other draggable views, each of which
     * has its own flag.
     */
    public static boolean isDrag = true;// 判断当前视图能否拖动
    private float downX;
    private float downY;
    private String TAG = "PlayView";
    private long downTime;

    /**
     * Kept even when dragging is off, for other code to read.
     */
    public float rawTouchX;
    public float rawTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        // 记录触摸点在屏幕上的坐标，纵向偏移25
        rawTouchX = event.getRawX();
        rawTouchY = event.getRawY() - 25;
        super.onTouchEvent(event);

        if (isDrag)
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    //记录按下时的坐标值
                    downX = event.getX();
                    downY = event.getY();
                    downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //获取当前移动的距离
                    float xLength = event.getX() - downX;
                    float yLength = event.getY() - downY;
                    Log.e(TAG, xLength + "-------" + yLength);
                    // 按移动距离更新视图的位置
                    if (xLength != 0 && yLength != 0)
                    {
                        // Both deltas must be nonzero, so a purely horizontal or vertical move
                        // leaves the view in place. The int cast drops fractions, e.g. left 100
                        // plus 7.6 gives 107.
                        int l = (int) (getLeft() + xLength);
                        int r = (int) (getRight() + xLength);
                        int t = (int) (getTop() + yLength);
                        int b = (int) (getBottom() + yLength);
                        layout(l, t, r, b);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long endTime = System.currentTimeMillis() - downTime;
                    if (System.currentTimeMillis() - downTime < 250)
                    {
                        //按下时间短于250毫秒视为点击
                        setEnabled(true);
                    }
                    else
                    {
                        Log.e(TAG, "点击--" + endTime);
                        setEnabled(false);
                    }
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            // Returning true keeps the gesture's later events coming here. When the flag is off,
            // false lets them go elsewhere after the parent has seen them.
            return true;
        }
        return false;
    }

}
