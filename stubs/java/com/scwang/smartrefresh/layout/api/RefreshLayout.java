// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves:
// the layout as its listeners receive it.
package com.scwang.smartrefresh.layout.api;

/**
 * Only resetNoMoreData is declared here; the library's RefreshLayout also offers finishRefresh,
 * finishLoadmore and many more calls to its listeners.
 */
public interface RefreshLayout {
    /** Lets pull-up load more again after finishLoadmoreWithNoMoreData(). */
    void resetNoMoreData();
}
