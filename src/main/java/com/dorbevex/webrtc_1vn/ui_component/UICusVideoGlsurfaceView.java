/*
 * Hosts a floating video window backed by a GLFrameSurface that can be dragged and resized with
 * two fingers. setWindowManager must supply the WindowManager and its layout parameters before any
 * move: dragging changes those parameters, and both drag and zoom push them through
 * updateViewLayout. Zoom scales a 160×120 dp base size, keeping the factor above 1 and below the
 * screen-to-window ratios computed once at construction.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.util.ScreentUtils;

/**
 * 自定义视频模块，可拖动和双指缩放的小窗
 */
public class UICusVideoGlsurfaceView extends RelativeLayout {
    private static final String TAG = "UICusVideoGlsurfaceView";
    private TextView stuName;
    public GLFrameSurface glFrameSurface;
    private ImageView iv_voice_ani;
    private Context context;
    private View view_bottom_parent;
    private int bottomParentHeight;
    /**
     * Gesture modes: a first finger starts a drag, and a second finger switches to zoom until the
     * next first-finger down.
     */
    static final int DRAG = 1;
    static final int ZOOM = 2;
    private int moveType;
    private int startX;
    private int startY;
    private WindowManager wm;
    private WindowManager.LayoutParams params;
    private int width;
    private int height;
    /**
     * Finger spacing at the last applied zoom step, used as the denominator of the next ratio.
     */
    private float spacing;   // 2个手指的间距
    /**
     * Screen size divided by the base size, for example 1080 px over a 480 px width gives 2.25.
     */
    private float scaleXLimit;  //横边缩放比例限制
    private float scaleYLimit;  //竖边缩放比例限制
    private boolean mOrientationPortrait = true;//竖屏标志位
    public UICusVideoGlsurfaceView(Context context) {
        this(context, null);
    }

    public UICusVideoGlsurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // init runs before inflation because it only needs the context for sizes and screen
        // limits; the limits use the portrait flag's default of true.
        init();
        View.inflate(context, R.layout.ui_cus_videovlsurfaceview_layout, this);
        glFrameSurface = (GLFrameSurface) findViewById(R.id.stu_glsurfaceview_video);
        stuName = (TextView) findViewById(R.id.tv_stu_name);
        iv_voice_ani = (ImageView) findViewById(R.id.iv_voice_ani);
        view_bottom_parent = findViewById(R.id.view_bottom_parent);
    }
    private void init(){
        height = ScreentUtils.dip2px(context, 120f);
        width = ScreentUtils.dip2px(context, 160f);
        bottomParentHeight = ScreentUtils.dip2px(context, 24f);
        scaleXLimit = ScreentUtils.getScreenWidth(context.getApplicationContext(),mOrientationPortrait)*1.0f/width;
        scaleYLimit = ScreentUtils.getScreenHeight(context.getApplicationContext(),mOrientationPortrait)*1.0f/height;
    }
    public void setNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        stuName.setText(nickname);
    }

    /**
     * Current zoom factor relative to the base size, starting at 1.
     */
    private float scale=(float)1.0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks ancestors not to intercept, so drags and pinches inside the window reach this view
        // instead of a scrolling parent.
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                moveType = DRAG;
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moveType = ZOOM;
                spacing = getSpacing(event);//计算触摸点的间隔
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveType == DRAG) {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    int movedX = x - startX;
                    int movedY = y - startY;

                    // x decreases as the finger moves right while y follows the finger, so the
                    // window's x offset runs opposite to screen x.
                    params.x -= movedX;
                    params.y += movedY;
                    //更新小窗口的位置
                    wm.updateViewLayout(this, params);

                    //初始化起点
                    startX = (int) event.getRawX();
                    startY = (int) event.getRawY();


                } else if (moveType == ZOOM) {
                    // After one of two fingers lifts, the mode stays ZOOM, so single-finger moves
                    // are ignored until a new first touch.
                    if (event.getPointerCount() < 2) {
                        return true;
                    }
                    // A step applies only if the new factor stays strictly between 1.0 and both
                    // screen limits. Otherwise the spacing is not updated either, so the next
                    // ratio is still measured from the last applied step.
                    if(scaleLimit(scale*getSpacing(event)/spacing)){
                        return true;
                    }
                    // The ratio is taken against the spacing of the last applied step, which is
                    // updated here, so each move event scales only by its own change.
                    scale=scale*getSpacing(event)/spacing;
                    spacing = getSpacing(event);
                    //实时获取触摸点的间隔,根据上次间隔长度的长短进行缩放
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = (int) (width * scale);
                    // For example, scale 1.5 on a 480×360 px base with a 72 px bar gives 720 ×
                    // (540 + 72) = 720 × 612.
                    params.height = (int) (height*scale) + bottomParentHeight;//得加上glsurfaceview底部设置的高
                    setLayoutParams(params);
                    wm.updateViewLayout(this, this.params);
                }
                break;
        }
        return true;
    }
    /**
     * 两点的距离
     */
    private float getSpacing(MotionEvent event) {
        // Uses pointer indices 0 and 1, so callers must ensure at least two pointers are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     *横向和竖向均不缩放到超过屏幕底边
     */
    private  boolean scaleLimit(float scale){
        // Returns true when the factor must be rejected; with limits 2.25 and 5.3, factors of 2.4
        // and 0.9 are rejected and 1.8 is accepted.
        if(scale<scaleXLimit&&scale<scaleYLimit&&scale>1.0){
            return false;
        }
        return true;
    }

    /**
     * 设置小窗所在的WindowManager及其布局参数
     */
    public void setWindowManager(WindowManager wm, WindowManager.LayoutParams params) {
        this.wm = wm;
        this.params = params;
    }

    /**
     * Only stores the flag; the scale limits computed in init are not recalculated.
     */
    public void setOrentation(boolean mOrientationPortrait){
        this.mOrientationPortrait = mOrientationPortrait;
    }
}
