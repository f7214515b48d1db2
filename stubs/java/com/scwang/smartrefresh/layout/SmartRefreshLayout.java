// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
// A frame around one content view: pulling the content down at its top calls the refresh listener,
// pulling it up at its end calls the load-more listener; each stays busy until the code finishes it,
// and load-more stays off after finishLoadmoreWithNoMoreData() until resetNoMoreData().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private final int touchSlop;
    /** How far (px) the content must be pulled to refresh or load more. */
    private final int triggerDistance;
    private ClassicsFooter footer;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /**
     * Only clears the flag, with none of the header-closing animation that SmartRefreshLayout runs
     * when a refresh finishes.
     */
    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadmore() {
        loading = false;
        showFooter();
    }

    public void finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        showFooter();
    }

    @Override
    public void resetNoMoreData() {
        noMoreData = false;
        showFooter();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ClassicsFooter) {
            footer = (ClassicsFooter) child;
            ((LayoutParams) footer.getLayoutParams()).gravity = Gravity.BOTTOM;
            showFooter();
        }
    }

    private void showFooter() {
        if (footer == null) {
            return;
        }
        footer.setText(loading ? "正在加载..." : noMoreData ? "没有更多数据了" : "");
        footer.setVisibility(loading || noMoreData ? VISIBLE : GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        View content = content();
        float dy = ev.getY() - downY;
        return dy > touchSlop && (content == null || !content.canScrollVertically(-1))
                || dy < -touchSlop && (content == null || !content.canScrollVertically(1));
    }

    /**
     * The content is never moved while the finger drags and no header is drawn; only the distance
     * between down and up decides, whereas SmartRefreshLayout drags the content and shows its
     * header or footer as the user pulls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy >= triggerDistance) {
                    startRefresh();
                } else if (dy <= -triggerDistance) {
                    startLoadmore();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return;
        }
        refreshing = true;
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        if (refreshing || loading || noMoreData || loadmoreListener == null) {
            return;
        }
        loading = true;
        showFooter();
        loadmoreListener.onLoadmore(this);
    }
}
