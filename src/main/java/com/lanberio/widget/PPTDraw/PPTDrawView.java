/*
 * Draws an annotation layer over a slide. Strokes and text arrive through the callback methods and
 * are stored per colour in a RemoteTeacher. Each onDraw paints them first, then the local user's
 * path when drawing is enabled, then a watermark. Touch input builds the local path, normalises
 * each point to a 640x480 space, and hands the finished stroke to the ClientCallback on finger-up.
 * A background HandlerThread in EventManager ticks at the watermark interval; each tick queues a
 * timestamped task and invalidates the view. onDestory nulls every helper, so it has to be the
 * last call made on the view.
 */
package com.lanberio.widget.PPTDraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.ClientCallback;
import com.lanberio.callback.ValsafenNativeViewCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PPTDrawView extends View implements ValsafenNativeViewCallback.DrawViewCallback {
    private ClientCallback cb;
    DrawObj mDrawObj;// 画板图

    private Random random = new Random();


    /**
     * Previous touch point, used as the quadTo control point for the next move; endx/endy hold the
     * current point.
     */
    private float startx;
    private float starty;

    private float endx;
    private float endy;

    public RemoteTeacher remoteTeacher;
    /**
     * Gates both drawing of the local path and adding move points. canClientDraw and ACTION_DOWN
     * set it true; drawclean sets it false.
     */
    private boolean collectStudentData;
    private ClientStudent clienStudent;
    private DrawPointBean bean;

    private onClickDown onClickDown;
    private Watermark watermark;

    private EventManager eventManager;

    private static final String TAG = "PPTDrawView";


    public PPTDrawView(Context context) {
        this(context, null);
    }

    public PPTDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Each view gets its own EventManager, and its constructor starts a dedicated HandlerThread.
     */
    private void init() {
        if (remoteTeacher == null) {
            remoteTeacher = new RemoteTeacher();
        }
        if (eventManager == null) {
            eventManager = new EventManager();
        }
        if (watermark == null) {
            watermark = new Watermark();
        }
    }


    /**
     * The local drawing tool is created only the first time drawing is enabled. Disabling before
     * that leaves clienStudent null, and touches then only report clicks. collectStudentData
     * becomes true whether openDraw is true or false.
     */
    @Override
    public void canClientDraw(boolean openDraw) {
        if (clienStudent == null && openDraw) {// 初始化客户端画板工具
            clienStudent = new ClientStudent();
        }

        if (clienStudent != null) {
            clienStudent.canDraw = openDraw;
        }
        collectStudentData = true;
    }


    /**
     * The order sets the layering: remote strokes at the bottom, the local path above them, and
     * the watermark text on top.
     */
    public void doReDraw(Canvas canvas) {
        if (canvas == null)
            return;
        if (remoteTeacher != null) {
            remoteTeacher.draw(canvas, getMeasuredWidth(), getMeasuredHeight());
        }

        if (clienStudent != null && clienStudent.canDraw && collectStudentData) {
            clienStudent.drawPath(canvas);
        }

        // element() reads the head task without removing it, and the isEmpty check before it keeps
        // element() from throwing on an empty queue.
        if (eventManager != null && !eventManager.blockingQueue.isEmpty() && canWaterMark(eventManager.blockingQueue.element())) {
            canvas.drawText(watermark.waterContent, watermark.CurrentWaterX, watermark.CurrentWaterY, watermark.weatermarkPaint);
        }
    }

    /**
     * 判断当前时间是否需要画水印
     * @param task
     * @return true need to
     */
    private boolean canWaterMark(EventManager.Task task) {

        if (TextUtils.isEmpty(watermark.waterContent)) {
            return false;
        } else {
            // difftime is in milliseconds, the same value used as the message delay. Example:
            // difftime 5000 and task stamped at 1000; a draw at 7000 gives 6000 > 5000, so the
            // watermark jumps to a new spot and the task is dropped. Either way it is still drawn
            // this frame.
            if (SystemClock.elapsedRealtime() - task.timestmp > watermark.difftime) {
                // Math.abs keeps the random bound non-negative when the text is wider or taller
                // than the view.
                watermark.CurrentWaterX = random.nextInt(Math.abs(getMeasuredWidth() - watermark.getContentWidth()));
                watermark.CurrentWaterY = random.nextInt(Math.abs(getMeasuredHeight() - watermark.getContentHeight()));
                eventManager.blockingQueue.remove(task);
            }
            return true;
        }
    }

    /**
     * @param redraw 是否立即重绘
     */
    public void drawLine(ArrayList<DrawPointBean> list, int color, boolean redraw) {
        // With redraw false the stroke is stored but no invalidate is posted, which lets a caller
        // add several strokes before one repaint.
        mDrawObj = new DrawObj(color, list);
        if (!remoteTeacher.allColorsDatas.containsKey(color)) {
            remoteTeacher.allColorsDatas.put(color, new LinkedBlockingQueue<DrawObj>());
        }
        remoteTeacher.allColorsDatas.get(color).add(mDrawObj);

        if (redraw) {
            startRedraw();
        }

    }

    @Override
    public void draw(List<DrawObj> list) {
        // The list must really be an ArrayList or the cast throws; every stroke from this entry
        // point is filed under red.
        drawLine((ArrayList) list, Color.RED);
    }

    @Override
    public void drawText(DrawTextBean bean) {
        // Text objects share the red queue with red strokes and are drawn in arrival order.
        mDrawObj = new DrawObj(Color.RED, bean);
        if (!remoteTeacher.allColorsDatas.containsKey(Color.RED)) {
            remoteTeacher.allColorsDatas.put(Color.RED, new LinkedBlockingQueue<DrawObj>());
        }
        remoteTeacher.allColorsDatas.get(Color.RED).add(mDrawObj);
        startRedraw();
    }


    @Override
    public void drawLine(ArrayList<DrawPointBean> list, int color) {
        drawLine(list, color, true);
    }


    public void startRedraw() {
        // postInvalidate works from any thread, which matters because the watermark handler calls
        // it from its own HandlerThread.
        postInvalidate();
    }


    @Override
    public void pptChanged(int index, String path) {
        slideChange(index,path);
    }

    /**
     * End of playback is handled as a change to page 0.
     */
    @Override
    public void playFinish(String path) {
        slideChange(0,path);
    }


    /**
     * Clearing collectStudentData hides the local path and ignores move points until the next
     * ACTION_DOWN turns it back on.
     */
    @Override
    public void drawclean() {
        remoteTeacher.allColorsDatas.clear();
        if (clienStudent != null && clienStudent.canDraw) {
            clienStudent.pointList.clear();
            clienStudent.clientDrawPath.reset();
        }
        startRedraw();

        collectStudentData = false;
    }

    /**
     * Unlike drawclean, this keeps the accumulated clientDrawPath and leaves collectStudentData as
     * it was.
     */
    @Override
    public void slideChange(int pageNum, String path) {
        remoteTeacher.allColorsDatas.clear();
        if (clienStudent != null && clienStudent.canDraw) {
            clienStudent.pointList.clear();
        }
        startRedraw();
    }

    @Override
    public void onDestory() {
        if (mDrawObj != null) {
            mDrawObj = null;
        }

        if (clienStudent != null) {
            clienStudent.destory();
            clienStudent = null;
        }

        if (remoteTeacher != null) {
            remoteTeacher.destory();
            remoteTeacher = null;
        }

        if (eventManager != null) {
            eventManager.destory();
            eventManager = null;
        }

        if (watermark != null) {
            watermark = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doReDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With drawing off, every touch event counts as a click. Returning false means the view
        // does not consume the rest of the gesture.
        if (clienStudent == null || !clienStudent.canDraw) {
            if (onClickDown != null) {
                onClickDown.onClickDown();
            }
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onClickDown != null) {
                    onClickDown.onClickDown();
                }

                // Only the point list restarts per stroke. moveTo begins a new subpath, so earlier
                // strokes remain in clientDrawPath.
                clienStudent.pointList.clear();
                startx = event.getX();
                starty = event.getY();

                clienStudent.clientDrawPath.moveTo(startx, starty);
                // x is scaled to 640 units of width, and y to 480 units of a 4:3 height derived
                // from the width. Example: width 1280 and touch (640,480) give basis height 960
                // and the point (320,240).
                bean = new DrawPointBean(startx * 640f / getMeasuredWidth(), starty * 480f / (getMeasuredWidth() * 3 / 4));
                clienStudent.pointList.add(bean);
                collectStudentData = true;
                break;
            case MotionEvent.ACTION_MOVE:
                endx = event.getX();
                endy = event.getY();
                bean = new DrawPointBean(endx * 640f / getMeasuredWidth(), endy * 480f / (getMeasuredWidth() * 3 / 4));

                // The quad curve uses the previous point as control and ends at the midpoint.
                // Example: from (0,0) to (10,20) it curves toward (5,10), which smooths jagged
                // moves.
                if (collectStudentData && clienStudent.pointList.add(bean)) {
                    clienStudent.clientDrawPath.
                            quadTo(startx, starty,
                                    (endx + startx) * 0.5f,
                                    (endy + starty) * 0.5f);
                    startRedraw();
                }

                // The previous point advances even when points are not being collected, so the
                // next curve starts from the real finger position.
                startx = endx;
                starty = endy;
                break;
            case MotionEvent.ACTION_UP:
                // A copy of the points is published, and only when there are at least two; a bare
                // tap is never sent.
                if (cb != null) {
                    ArrayList<DrawPointBean> list = new ArrayList<>();
                    list.addAll(clienStudent.pointList);

                    if (list.size() > 1) {
                        cb.publicDrawLineMsg(list);
                        startRedraw();
                    }

                }

                break;
            default:
                break;
        }
        return true;
    }


    public interface onClickDown {
        void onClickDown();
    }

    public void setOnClickDown(onClickDown onClickDown) {
        this.onClickDown = onClickDown;
    }

    @Override
    public void setWatermarkContent(String content, int time) {
        // An empty string is ignored, so any current watermark text and timer stay in effect.
        if (TextUtils.isEmpty(content))
            return;
        watermark.waterContent = content;
        watermark.difftime = time;
        // Each call starts another self-rescheduling timer chain alongside any already running.
        sendMessage2DrawOnTime(time);
    }

    @Override
    public Paint getWatermarkPaint() {
        return watermark.weatermarkPaint;
    }

    @Override
    public void setWatermarkPaint(Paint paint) {
        if(watermark ==null)
            return;
        watermark.weatermarkPaint = paint;
    }

    /**
     * arg1 carries the interval so the handler can reschedule itself with the same delay.
     */
    private void sendMessage2DrawOnTime(int time) {
        Message message = Message.obtain();
        message.what = EventManager.DRAW_WATERMARK;
        message.arg1 = time;
        eventManager.msgHandler.sendMessageDelayed(message, time);
    }

    public void setClientCallback(ClientCallback cb) {
        this.cb = cb;
    }


    /**
     * Runs the watermark timer on its own looper thread and holds the queue of tick tasks that
     * doReDraw reads.
     */
    public class EventManager {
        private static final String TAG = "EventManager";
        private static final int DRAW_WATERMARK = 3;//水印绘制 类型

        private final int TASK_SIZE = 50;//任务队列池的最大值
        private HandlerThread eventQuecuThread = null;
        private Handler msgHandler = null;
        private Handler.Callback callback = null;

        private BlockingQueue<Task> blockingQueue;

        public EventManager() {
            eventQuecuThread = new HandlerThread(TAG);
            eventQuecuThread.start();
            callback = new HandlerCallback();
            msgHandler = new Handler(eventQuecuThread.getLooper(), callback);
            blockingQueue = new ArrayBlockingQueue<>(TASK_SIZE);
        }

        public void sendMessage(Message message) {
            msgHandler.sendMessage(message);
        }


        /**
         * Quitting the looper and removing every pending message with a null token stops the
         * periodic ticks.
         */
        public void destory() {
            if (blockingQueue != null) {
                blockingQueue.clear();
            }
            if (eventQuecuThread != null) {
                eventQuecuThread.quit();
                eventQuecuThread = null;
            }
            if (msgHandler != null) {
                msgHandler.removeCallbacksAndMessages(null);
                msgHandler = null;
            }
        }


        public class HandlerCallback implements Handler.Callback {
            private HandlerCallback() {}

            /**
             * Runs on the EventManager thread: it queues a tick, posts a repaint, then schedules
             * the next tick after the same interval, repeating until destory.
             */
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    //绘制水印
                    case DRAW_WATERMARK:
                        addTask(new Task(DRAW_WATERMARK));
                        startRedraw();
                        sendMessage2DrawOnTime(msg.arg1);
                        break;
                }
                return true;
            }
        }

        public class Task {
            public int task;
            /**
             * elapsedRealtime in milliseconds at creation, compared against difftime in
             * canWaterMark.
             */
            public long timestmp;

            public Task(int task) {
                this.task = task;
                this.timestmp = SystemClock.elapsedRealtime();
            }
        }

        private boolean addTask(Task task) {
            if (TASK_SIZE < blockingQueue.size() - 1) {
                BlockingQueue<Task> tmpQueue = new ArrayBlockingQueue<>(TASK_SIZE * 2, true, blockingQueue);
                blockingQueue = tmpQueue;

            }

            // offer never blocks; when the queue is full the task is not added, and addTask still
            // returns true.
            blockingQueue.offer(task);
            return true;
        }
    }
}
