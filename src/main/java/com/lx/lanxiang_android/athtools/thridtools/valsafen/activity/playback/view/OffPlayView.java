/*
 * Lets the user drag a player view with a finger. Each touch records its screen position and
 * reaches the parent view first. While the shared drag flag is set, the press point and time saved
 * on down drive the move on move and the enabled state on up.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.lanberio.widget.offplayer_base.PlayerView;

public class OffPlayView extends PlayerView {
    public OffPlayView(Context context)
    {
        super(context);
    }

    public OffPlayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OffPlayView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static, so it turns dragging on or off for every instance of this class at once.
     */
    public static boolean isDrag = true;// 判断当前视图能否拖动
    private float downX;
    private float downY;
    private String TAG = "PlayView";
    private long downTime;

    public float rawTouchX;
    public float rawTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // 记录触摸点在屏幕上的坐标，纵向偏移25
        rawTouchX = event.getRawX();
        rawTouchY = event.getRawY() - 25;
        // The parent's return value is ignored, so this method alone decides whether the event is
        // consumed.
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
                // downX stays fixed because layout() moves the view under the finger: pressing at
                // x=40 and moving 10 px right reads 50 and shifts the view 10 px, and the next
                // event at that spot reads 40 again.
                case MotionEvent.ACTION_MOVE:
                    //获取当前移动的距离
                    float xLength = event.getX() - downX;
                    float yLength = event.getY() - downY;
                    Log.e(TAG, xLength + "-------" + yLength);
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
                // For example, a 180 ms press enables the view, while a 400 ms press disables it
                // and logs the duration.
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
            return true;
        }
        return false;
    }
}
