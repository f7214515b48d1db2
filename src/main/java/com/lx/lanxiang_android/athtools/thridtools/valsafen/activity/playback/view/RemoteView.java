/*
 * Works as the same draggable surface, with its own static drag flag. Touches update the public
 * screen coordinates and go to the parent surface. Then they move the view by the offset from the
 * down point, or set its enabled state from how long the press lasted.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.lanberio.opengles.GLFrameSurface;

// 可拖动的 GLFrameSurface
public class RemoteView extends GLFrameSurface
{
    public RemoteView(Context context)
    {
        super(context);
    }

    public RemoteView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public static boolean isDrag = true;// 判断当前视图能否拖动
    private float downX;
    private float downY;
    private long downTime;

    /**
     * Screen pixels, with y set 25 pixels above the raw value; written before any flag check.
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
                // getAction() is not masked, so a second finger's pointer-down and pointer-up
                // carry index bits and match no case, while moves still arrive here with the first
                // pointer's coordinates.
                case MotionEvent.ACTION_MOVE:
                    //获取当前移动的距离
                    float xLength = event.getX() - downX;
                    float yLength = event.getY() - downY;
                    // 按移动距离更新视图的位置
                    if (xLength != 0 && yLength != 0)
                    {
                        int l = (int) (getLeft() + xLength);
                        int r = (int) (getRight() + xLength);
                        int t = (int) (getTop() + yLength);
                        int b = (int) (getBottom() + yLength);
                        layout(l, t, r, b);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long endTime = System.currentTimeMillis() - downTime;
                    // endTime and this test read the clock separately, so the logged time can be
                    // slightly larger than the one tested; a press of exactly 250 ms counts as
                    // long.
                    if (System.currentTimeMillis() - downTime < 250)
                    {
                        //按下时间短于250毫秒视为点击
                        setEnabled(true);
                    }
                    else
                    {
                        Log.e("RemoteView", "点击--" + endTime);
                        setEnabled(false);
                    }
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
            }
            // Every event is consumed while dragging is on, including actions that match no case.
            return true;
        }
        return false;
    }
}
