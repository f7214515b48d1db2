/*
 * Feeds a SectionPinAdapter list of exercise entries, where each position is either a section
 * label showing the entry's year or a content row showing its title and whether it was practised.
 * getItemViewType picks the kind per position, and isSection and getView both route through it, so
 * each position gets the layout and holder that match its type. setData swaps the backing list and
 * redraws.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.SectionPinAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.ErBeans;

import java.util.List;

public class ErListViewAdapter extends SectionPinAdapter {
    private List<ErBeans.DataBean> list;
    private Context context;
//如果使用子布局,需要重写getViewTypeCount,getItemViewType两个方法，不添加则只会显示一个adapter
//     有多少item类型
    private static final int VIEW_TYPE_ITEM_TIME = 0;
    /**
     * These two values are the view types returned by getItemViewType. They must stay within 0 to
     * getViewTypeCount minus one, which is why they are 0 and 1.
     */
    private static final int VIEW_TYPE_ITEM_CONTENT = 1;
    public ErListViewAdapter(List<ErBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, whether passed to the constructor or to setData, counts as empty here.
        return list == null ? 0 : list.size();
    }

    @Override
    public ErBeans.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /** 重写此方法，判断是否是标签 */
    @Override
    public boolean isSection(int position) {
        // The superclass asks this per position; a row is a section label exactly when its view
        // type is VIEW_TYPE_ITEM_TIME.
        return getItemViewType(position) == VIEW_TYPE_ITEM_TIME;
    }



    @Override
    public int getViewTypeCount() {
        // 因为布局种类变成2种,所以重写为2,以此类推
        return 2;
    }
    @Override
    public int getItemViewType(int postion) {
        //为了区分type不同的item,可以if else
        if (!list.get(postion).getYear().equals(list.get(postion).getYear())) {
            return VIEW_TYPE_ITEM_TIME;
        } else {
            return VIEW_TYPE_ITEM_CONTENT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With getViewTypeCount returning 2, ListView only hands back a convertView that was
        // created for the same view type, so the getTag cast in each branch matches the holder
        // kind built there.
        if (getItemViewType(position) == VIEW_TYPE_ITEM_TIME) {
                ViewSectionHolder vsHolder = null;
                if (convertView == null) {
                    vsHolder = new ViewSectionHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter_title, null);//通过inflater填充
                    vsHolder.setViewSectionName((TextView) convertView.findViewById(R.id.text_adapter_title_name));
                    convertView.setTag(vsHolder);
                } else {
                    vsHolder = (ViewSectionHolder) convertView.getTag();
                }
                vsHolder.getViewSectionName().setText(getItem(position).getYear());
            } else if (getItemViewType(position) == VIEW_TYPE_ITEM_CONTENT) {
                ViewContentHolder vuHolder = null;
                if (convertView == null) {
                    vuHolder = new ViewContentHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_adapter_content, null);//通过inflater填充
                    vuHolder.setViewContentName((TextView) convertView.findViewById(R.id.text_adapter_content_name));
                    vuHolder.setContentExam((TextView) convertView.findViewById(R.id.content_exam));
                    convertView.setTag(vuHolder);

                } else {
                    vuHolder = (ViewContentHolder) convertView.getTag();
                }
                vuHolder.getViewContentName().setText(getItem(position).getTitle());
                // Only "1" is shown as "已练习" (practised); any other value shows "未练习" (not
                // practised). getIs_do must be non-null, since equals is called on it.
                if (getItem(position).getIs_do().equals("1")){
                    vuHolder.getContentExam().setText("已练习");
                }else{
                    vuHolder.getContentExam().setText("未练习");
                }

        }
        return convertView;

    }
    public void setData(List<ErBeans.DataBean> list) {
        this.list = list;
    // notifyDataSetChanged makes the ListView call getCount and getView again against the new
    // list; without it, rows would keep drawing the old data.
    notifyDataSetChanged();
    }
    public class ViewSectionHolder{
        private TextView mViewSectionName;

        /**
         * The private constructors still let getView create holders, because an enclosing class
         * can reach a nested class's private members.
         */
        private ViewSectionHolder() {}

        public TextView getViewSectionName() {
            return mViewSectionName;
        }

        public TextView setViewSectionName(TextView mViewSectionName) {
            this.mViewSectionName = mViewSectionName;
            return mViewSectionName;
        }

    }
    public class ViewContentHolder{
        private TextView mViewContentName;

        private ViewContentHolder() {}

        public TextView getViewContentName() {
            return mViewContentName;
        }

        public TextView setViewContentName(TextView mViewContentName) {
            this.mViewContentName = mViewContentName;
            return mViewContentName;
        }
        private TextView content_exam;

        public TextView getContentExam() {
            return content_exam;
        }

        public TextView setContentExam(TextView content_exam) {
            this.content_exam = content_exam;
            return content_exam;
        }
    }
    public class ErHolder{

    }
}
