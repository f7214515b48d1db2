/*
 * Lets a scrolling container ask whether a child should stick at the top, and which type separates
 * sticky views that sit next to each other.
 */
package com.lx.lanxiang_android.athmodules.home.view;

import android.view.View;

/**
 * 如果需要使用判断是否是StickyView功能，则该View必须添加这个Listener，并且setTag(true);
 * 默认情况下所有的View都不能使用这个功能。
 */
public interface StickyView {

    /**
     * Views that are not opted in are treated as not sticky.
     */
    boolean isStickyView(View view);

    /**
     * 返回StickyView类型，同一个父布局下面相同的类型如果连续显示那么这类型中间布局的吸顶功能将失效。<br>
     * 如果一个父布局中存在多个StickyView，并且他们是连续出现（比如TextView和Button），
     * 那么必须使用不同的type类型区分开，否则功能会有问题，如果不需要区分可以直接使用默认值11
     *
     * @return type
     */
    int getStickViewType();
}
