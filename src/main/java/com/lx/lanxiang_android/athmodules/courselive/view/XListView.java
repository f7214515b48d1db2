/*
 * A ListView that takes its own touch and scroll events to run two one-shot states. A downward
 * drag of more than PULL_DISTANCE pixels, with the first row showing, sets refreshing, shows the
 * header and calls onRefresh. Reaching the last row sets loading, shows the footer and calls
 * onLoadMore. Neither fires again until the caller ends it with stopRefresh or stopLoadMore, so
 * the caller must call these after every load, even a failed one.
 */
package com.lx.lanxiang_android.athmodules.courselive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-to-refresh and load-more: pulling down past the top asks the listener to
 * refresh, scrolling to the last row asks it for more (when load-more is enabled). The header
 * shows the last refresh time; stopRefresh and stopLoadMore end the two states.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Told when the user pulls to refresh or reaches the end of the list. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        /** Overridden by one listener (NationalFragment); nothing calls it. */
        default void a() {
        }
    }

    /**
     * In pixels, because MotionEvent.getY returns pixels; the same drag is shorter on a denser
     * screen.
     */
    private static final int PULL_DISTANCE = 120;

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullLoadEnable;
    /**
     * Stays true from the pull until stopRefresh, so further pulls do not call onRefresh again.
     */
    private boolean refreshing;
    /**
     * Stays true from the end-of-list call until stopLoadMore; onScroll fires many times while the
     * last row is shown, and this flag lets only the first call through.
     */
    private boolean loading;
    /**
     * -1 means no press has been seen, so an ACTION_UP without a matching ACTION_DOWN cannot start
     * a refresh.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        // Header and footer are added as rows that cannot be selected. getHeaderViewsCount and
        // getFooterViewsCount count them, and onScroll subtracts them.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("加载中…");
        footer.setVisibility(GONE);
        addFooterView(footer, null, false);
        // The list listens to its own scrolling. A call to setOnScrollListener on this view
        // replaces it and turns off load-more.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setRefreshTime(String time) {
        header.setText("最后更新：" + time);
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // All four tests must hold. Example: press at y=100, release at y=250 → 150 > 120;
                // with row 0 showing and no refresh running, the header appears and onRefresh
                // runs. Release at y=200 gives only 100 and does nothing.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && getFirstVisiblePosition() == 0 && !refreshing) {
                    refreshing = true;
                    header.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                // Cleared after every release, so the next gesture needs a fresh ACTION_DOWN.
                downY = -1;
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so normal scrolling and flinging still work during
        // a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Data rows only. An empty adapter still has header and footer (total 2, rows 0), so
        // load-more never starts on an empty list.
        int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // True once the last item, the footer, is on screen. Example: 20 rows plus 2 gives total
        // 22; first 15 with 7 visible → 22 >= 22, so more is requested.
        if (pullLoadEnable && !loading && rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            footer.setVisibility(VISIBLE);
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }
}
