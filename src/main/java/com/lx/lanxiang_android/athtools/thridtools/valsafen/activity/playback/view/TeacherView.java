/*
 * Lets a video view be dragged while it is enabled. The parent view handles each touch first, then
 * down saves the touch point and move shifts the view by the offset from it. Unlike the other
 * draggable views here, it checks isEnabled() instead of a drag flag, keeps no screen coordinates
 * and does not time the press.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lanberio.widget.JYVideoView;

// 启用时可拖动的 JYVideoView
public class TeacherView extends JYVideoView
{
    private float downX;
    private float downY;
    private boolean isDrag = false;
    private long downTime;

    public TeacherView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TeacherView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public TeacherView(Context context)
    {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // A disabled view returns false, so the gesture is not consumed here even though the
        // parent already processed it.
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录按下时的坐标值
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //获取当前移动的距离
                    float xLength = event.getX() - downX;
                    float yLength = event.getY() - downY;
                    // 按移动距离更新视图的位置
                    if (xLength != 0 && yLength != 0) {
                        int l = (int) (getLeft() + xLength);
                        int r = (int) (getRight() + xLength);
                        int t = (int) (getTop() + yLength);
                        int b = (int) (getBottom() + yLength);
                        layout(l, t, r, b);
                    }
                    break;
                // Up and cancel only clear the pressed state; the enabled state stays as it was.
                case MotionEvent.ACTION_UP:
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
