/*
 * Swipeable month calendar: a weekday header grid sits above a ViewPager of month grids. Page
 * positions map to months by their offset from the month that was current at construction, and
 * page 600 is that month. The adapter of each live page is kept in shown so that selection changes
 * and refresh can redraw it. Grids report no cells until setGetViewHelper supplies a helper. A tap
 * goes through setSelectDateTime, which stores the day, turns the page if needed and redraws,
 * before the date listener is told.
 */
package com.lx.lanxiang_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lx.lanxiang_android.view.mouth.Day;
import com.lx.lanxiang_android.view.mouth.GetViewHelper;
import com.lx.lanxiang_android.view.mouth.OnDateSelectListener;
import com.lx.lanxiang_android.view.mouth.OnMonthChangeListener;
import com.lx.lanxiang_android.view.utils.CalendarUtil;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * A month calendar: a row of weekday names over pages of months (six weeks each, Monday first)
 * that are swiped left and right. The cells come from the GetViewHelper; a tap on a day selects
 * it. Turning to another month tells the OnMonthChangeListener; isJump is set when the turn comes
 * from setSelectDateTime rather than a swipe.
 */
public class MonthCalendar extends LinearLayout {
    /**
     * 1200 pages give 600 months, or 50 years, on each side of the start month; dates further away
     * fall outside the adapter's range.
     */
    private static final int PAGES = 1200;
    /**
     * The middle page, 600, is the start month, so the user can swipe equally far back and
     * forward.
     */
    private static final int START = PAGES / 2;
    /**
     * Monday-first names, matching the Monday-aligned first cell of every month page.
     */
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    /** The last month change came from setSelectDateTime; the listener clears it. */
    public boolean isJump;

    /**
     * Set to midnight on the first of the month at construction and never changed, so a page
     * number always means the same month while the view lives.
     */
    private final DateTime startMonth = new DateTime().withDayOfMonth(1).withTimeAtStartOfDay();
    private final GridView weekRow;
    private final ViewPager pager;
    /**
     * Adapters of the pages the pager currently holds; they are added in instantiateItem and
     * removed in destroyItem.
     */
    private final List<MonthAdapter> shown = new ArrayList<>();
    private GetViewHelper helper;
    private OnDateSelectListener dateSelectListener;
    private OnMonthChangeListener monthChangeListener;
    /**
     * Null until a day is chosen; cells are compared to it through CalendarUtil.isSameDay.
     */
    private DateTime selected;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        weekRow = new GridView(context);
        weekRow.setNumColumns(7);
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        // ViewPager saves and restores its current page under its view id, so a pager created in
        // code needs one.
        pager.setId(View.generateViewId());
        // Height 0 with weight 1 makes the pager fill whatever height the header row leaves.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        pager.setAdapter(new MonthPages());
        // The start page is set before the listener is added, so moving to it sends no month
        // change.
        pager.setCurrentItem(START, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This runs for swipes and for jumps from setSelectDateTime alike; isJump is what
                // lets the listener tell them apart.
                DateTime month = monthAt(position);
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChanged(month.getYear(), month.getMonthOfYear(), month);
                }
            }
        });
    }

    private DateTime monthAt(int position) {
        // For example, page 603 is the start month plus three months, and page 598 is two months
        // before it.
        return startMonth.plusMonths(position - START);
    }

    public void setGetViewHelper(GetViewHelper helper) {
        this.helper = helper;
        // A new header adapter is set on every call, so the weekday cells are rebuilt with the new
        // helper.
        weekRow.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return WEEK.length;
            }

            @Override
            public Object getItem(int position) {
                return WEEK[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The helper is read through the field when each cell is drawn, so the current
                // helper is used at draw time.
                return MonthCalendar.this.helper.getWeekView(position, convertView, parent, WEEK[position]);
            }
        });
        // Pages created before this call reported 0 cells; refreshing makes them ask again and
        // draw all 42.
        refresh();
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        dateSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** Selects the day and turns to its month. */
    public void setSelectDateTime(DateTime dateTime) {
        selected = dateTime;
        // The position is the month difference from startMonth. For example, if startMonth is
        // month 3 of year Y and the date is month 1 of year Y+1, the position is 600 + 12 + 1 - 3
        // = 610.
        int position = START + (dateTime.getYear() - startMonth.getYear()) * 12
                + dateTime.getMonthOfYear() - startMonth.getMonthOfYear();
        // isJump is raised only when the page really changes, since only then does onPageSelected
        // follow.
        if (position != pager.getCurrentItem()) {
            isJump = true;
            pager.setCurrentItem(position, false);
        }
        // Every live page is redrawn even when the month stays the same, so both the old and the
        // new selected cells update.
        refresh();
    }

    /** Draws the days again, e.g. after the marks of days with courses changed. */
    public void refresh() {
        for (MonthAdapter adapter : shown) {
            adapter.notifyDataSetChanged();
        }
    }

    private class MonthPages extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGES;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new grid and adapter; nothing is reused between positions.
            GridView grid = new GridView(getContext());
            grid.setNumColumns(7);
            final MonthAdapter adapter = new MonthAdapter(monthAt(position));
            grid.setAdapter(adapter);
            // The tag links the grid back to its adapter, so destroyItem can remove the right
            // entry from shown.
            grid.setTag(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Positions count from the grid's first Monday, so cells from neighbouring
                    // months can be tapped too, and selecting one turns the pager to that month.
                    DateTime day = adapter.dayAt(pos);
                    // Selection and any page turn happen before the listener hears of the date.
                    setSelectDateTime(day);
                    if (dateSelectListener != null) {
                        dateSelectListener.onDateSelect(day);
                    }
                }
            });
            shown.add(adapter);
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removing by tag limits shown to pages still in the pager, so refresh does not redraw
            // detached grids.
            shown.remove(((View) object).getTag());
            container.removeView((View) object);
        }
    }

    private class MonthAdapter extends BaseAdapter {
        private final DateTime month;
        private final DateTime first;

        MonthAdapter(DateTime month) {
            this.month = month;
            // Steps back to the Monday on or before the 1st. getDayOfWeek runs from 1 for Monday
            // to 7 for Sunday, so a month that starts on a Thursday (4) begins its grid 3 days
            // earlier.
            first = month.minusDays(month.getDayOfWeek() - 1);
        }

        DateTime dayAt(int position) {
            return first.plusDays(position);
        }

        @Override
        public int getCount() {
            // Every page shows six rows of seven cells, 42 in all. The count is zero while there
            // is no helper, so getView is never reached without one.
            return helper == null ? 0 : 42;
        }

        @Override
        public Object getItem(int position) {
            return dayAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DateTime day = dayAt(position);
            // Only the month number is compared. A six-week grid reaches at most one month either
            // side, so adjacent months never share a number and the year need not be checked.
            boolean otherMonth = day.getMonthOfYear() != month.getMonthOfYear();
            boolean isSelected = selected != null && CalendarUtil.isSameDay(selected, day);
            return helper.getDayView(position, convertView, parent, new Day(day, otherMonth, isSelected));
        }
    }
}
