/*
 * Splits a flat emoticon list into pages for a ViewPager, where each page is an eight-column grid
 * RecyclerView with its own EmoticonRecyleViewAdapter. instantiateItem slices the list for the
 * requested position and copies the slice. It then hands the page adapter the shared click
 * callback as it is at that moment, so setClickEmoticonCallback must be called before pages are
 * created for taps on them to be reported. OnPageChange forwards the selected page index to an
 * onPageSelectedCallback.
 */
package com.dorbevex.webrtc_1vn.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.bean.EmoticonBean;
import com.lanberio.util.ScreentUtils;

import java.util.ArrayList;
import java.util.List;

public class EmoticonViewPagerAdapter extends PagerAdapter {

    private final static int COLUMN_COUNT = 8;
    private final static int ROW_COUNT = 2;

    /**
     * When true, one row per page is given up, which cuts the slice taken per page from 16 items
     * to 8.
     */
    private final boolean SHOW_DELETE_ICON = false;
    private ArrayList<EmoticonBean> emojiBeanList;
    private Context mContext;
    private EmoticonRecyleViewAdapter.onClickEmoticonCallback clickEmoticonCallback;
    /**
     * Reassigned on every instantiateItem call, so it refers only to the grid of the most recently
     * created page.
     */
    private RecyclerView emojiRecyclerView;

    public EmoticonViewPagerAdapter(Context context, ArrayList<EmoticonBean> list) {
        mContext = context;
        emojiBeanList = list;
    }

    private List<EmoticonBean> getEmojiBeanListByViewPagerCount(int position) {
        int rowCount = ROW_COUNT;
        if (SHOW_DELETE_ICON) {
            rowCount -= 1;
        }
        int passCount = COLUMN_COUNT * rowCount;//每页显示的数量
        // Example with 20 items and 16 per page: position 1 gives start 16 and end 32. End is
        // clipped to 20, so the page holds 4 items.
        int startIndex = position * passCount;
        int endIndex = (position + 1) * passCount;
        int itemCount = emojiBeanList.size();
        // If the position lies past the end of the list, the start falls back to 0 and the slice
        // becomes the whole list instead of throwing from subList.
        if (itemCount < startIndex) {
            startIndex = 0;
        }
        if (itemCount < endIndex) {
            endIndex = itemCount;
        }
        // subList returns a view backed by the field's list, and instantiateItem copies it into a
        // new ArrayList before handing it to the page adapter.
        List<EmoticonBean> emojiBeanList = this.emojiBeanList.subList(startIndex, endIndex);
        return emojiBeanList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (emojiBeanList != null) {
            // Rounds up so a partial last page still counts: 20 items give ceil(1.25) = 2 pages.
            // The 16 equals COLUMN_COUNT times ROW_COUNT.
            return (int) Math.ceil(emojiBeanList.size() * 1.0f / 16);
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewpager = LayoutInflater.from(mContext).inflate(R.layout.emoticn_viewpager_item, null);
        emojiRecyclerView = viewpager.findViewById(R.id.rv_emoticn);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(8, StaggeredGridLayoutManager.VERTICAL);

        emojiRecyclerView.setLayoutManager(manager);
        // Each new page gets its own decoration instance, which adds 6dp below every cell.
        emojiRecyclerView.addItemDecoration(new SimpleDividerDecoration());
        List<EmoticonBean> list = new ArrayList<>();
        for (EmoticonBean bean : getEmojiBeanListByViewPagerCount(position)) {
            list.add(bean);
        }

        EmoticonRecyleViewAdapter adapter = new EmoticonRecyleViewAdapter(mContext, list);
        emojiRecyclerView.setAdapter(adapter);
        adapter.setClickEmoticonCallback(clickEmoticonCallback);
        // The page view is both added to the container and returned as the key object. This lets
        // isViewFromObject compare by identity and lets destroyItem remove the view directly.
        container.addView(viewpager);
        return viewpager;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setClickEmoticonCallback(EmoticonRecyleViewAdapter.onClickEmoticonCallback clickEmoticonCallback) {
        this.clickEmoticonCallback = clickEmoticonCallback;
    }

    public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the bottom offset is set, which gives spacing between rows and none between
            // columns.
            outRect.set(0, 0, 0, ScreentUtils.dip2px(mContext, 6));

        }
    }

    public static class OnPageChange implements ViewPager.OnPageChangeListener {

        private onPageSelectedCallback changeSelectionCallback;

        public OnPageChange(onPageSelectedCallback callback) {
            changeSelectionCallback = callback;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (changeSelectionCallback != null) {
                changeSelectionCallback.changeSelection(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }


    public interface onPageSelectedCallback {
        void changeSelection(int selection);
    }
}
