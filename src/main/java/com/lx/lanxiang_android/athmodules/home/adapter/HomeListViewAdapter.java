/*
 * Binds a list of outline items to ListView rows, each row showing a name, a count, a user count
 * and a ten-dot gauge of how far the user count has reached the count. getView inflates a row once
 * and caches its views in a MyViewHolder kept as the row's tag, so a recycled row skips the view
 * lookups and only rebinds data. Each bind works out nine rounded fractions of the count as
 * thresholds, takes the first branch that matches the user count and sets all ten dot images.
 * Tapping a row's section opens SubOutLineActivity with the item's id and name and with the
 * ol_type held statically by Fragment_home, read when the tap happens.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.home.Fragment_home;
import com.lx.lanxiang_android.athmodules.home.activity.SubOutLineActivity;
import com.lx.lanxiang_android.athmodules.home.beans.OutLineBeans;

import java.util.List;

/**
 *
 * Description:首页列表的适配器
 */
public class HomeListViewAdapter extends BaseAdapter{
    /**
     * Used both to inflate rows and to start the detail activity from a click handler.
     */
    private Context context;
    /**
     * Kept by reference, not copied, so getCount, getItem and the click handlers all read the
     * caller's current list; after the caller changes it, the list view has to be told to refresh.
     */
    private List<OutLineBeans.DataBean.OlListBean> list;
    private String TAG = "HomeListViewAdapter";


    /**
     * Takes the data list first and the context second; neither is checked, and a null list makes
     * getCount throw a NullPointerException.
     */
    public HomeListViewAdapter(List<OutLineBeans.DataBean.OlListBean> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list produces no rows.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the raw bean as Object; callers cast it back to OlListBean.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the position, not the item, when the
        // list changes.
        return i;
    }

    /**
     * Called for position i with view either a row offered for reuse or null.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // A null view means no row is free for reuse, so one is inflated and its children are
        // looked up once; otherwise the holder saved on the row is taken back from its tag.
        if (view == null) {
            // Inflated without a parent ViewGroup, so nothing is attached here; the ListView
            // attaches the returned row itself.
            view = LayoutInflater.from(context).inflate(R.layout.home_listviewitem, null);
            holder = new MyViewHolder();
            holder.setHomeListviewTitle((TextView) view.findViewById(R.id.home_listview_title));
            holder.setHomeListviewCount((TextView) view.findViewById(R.id.home_listview_count));
            holder.setListviewItemSection((RelativeLayout) view.findViewById(R.id.listview_item_section));
            holder.setHomeListviewUserCount((TextView) view.findViewById(R.id.home_listview_user_count));
            holder.setCretificateInternet((RelativeLayout) view.findViewById(R.id.cretificate_internet));
            holder.setHomeYuanOne((ImageView) view.findViewById(R.id.home_yuan_one));
            holder.setHomeYuanTwo((ImageView) view.findViewById(R.id.home_yuan_two));
            holder.setHomeYuanThree((ImageView) view.findViewById(R.id.home_yuan_three));
            holder.setHomeYuanFour((ImageView) view.findViewById(R.id.home_yuan_four));
            holder.setHomeYuanFive((ImageView) view.findViewById(R.id.home_yuan_five));
            holder.setHomeYuan6((ImageView) view.findViewById(R.id.home_yuan_6));
            holder.setHomeYuan7((ImageView) view.findViewById(R.id.home_yuan_7));
            holder.setHomeYuan8((ImageView) view.findViewById(R.id.home_yuan_8));
            holder.setHomeYuan9((ImageView) view.findViewById(R.id.home_yuan_9));
            holder.setHomeYuan10((ImageView) view.findViewById(R.id.home_yuan_10));
            // Storing the holder on the row is what lets the else branch recover it when this row
            // is recycled.
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        // With an empty list nothing below runs and the row is returned as it was inflated or
        // recycled.
        if (list.size() != 0) {
            holder.getHomeListviewTitle().setText(list.get(i).getName());
            holder.getHomeListviewCount().setText(list.get(i).getCount());
            // String concatenation turns the numeric user count into text before setText, and a
            // slash follows it.
            holder.getHomeListviewUserCount().setText(list.get(i).getUser_count()+"/");
            //链接条目点击跳转
            holder.getListviewItemSection().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // Read from Fragment_home's static field at tap time, not bind time, so it
                        // carries whatever that field holds when the row is tapped.
                        String ol_type = Fragment_home.ol_type;
                        Intent intent = new Intent(context,SubOutLineActivity.class);
                        // list.get(i) also runs at tap time; if the list has shrunk since binding,
                        // it throws and the catch below takes the exception.
                        intent.putExtra("pid", list.get(i).getId());
                        intent.putExtra("ol_type", ol_type);
                        intent.putExtra("title", list.get(i).getName());
                        context.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            //按用户数占总数的比例点亮圆点
            long yuan_one = 0 ;
            long yuan_two = 0 ;
            long yuan_three = 0 ;
            long yuan_four = 0 ;
            long yuan_five = 0 ;
            long yuan_six = 0 ;
            long yuan_seven = 0 ;
            long yuan_eight = 0 ;
            long yuan_nine = 0 ;
            long yuan_ten = 0 ;

            // Held as a long so it compares directly with the long thresholds that Math.round
            // returns.
            long usercount = 0 ;
            usercount = list.get(i).getUser_count();
            // The item's count becomes the gauge total; each threshold below is that total times a
            // tenth, rounded half up by Math.round.
            int count = Integer.valueOf(list.get(i).getCount());
            double total = count;
            double one = 0.1;
            double two = 0.2;
            double three = 0.3;
            double four = 0.4;
            double five = 0.5;
            double six = 0.6;
            double seven = 0.7;
            double eight = 0.8;
            double nine = 0.9;
            int ten = 1;
            // For a count of 20 the thresholds come out as 2, 4, 6, 8, 10, 12, 14, 16 and 18, with
            // yuan_ten equal to 20; a user count of 7 is above 6 and at most 8, so four dots
            // light.
            yuan_one = Math.round(total*one);
            yuan_two = Math.round(total*two);
            yuan_three = Math.round(total*three);
            yuan_four = Math.round(total*four);
            yuan_five = Math.round(total*five);
            yuan_six = Math.round(total*six);
            yuan_seven = Math.round(total*seven);
            yuan_eight = Math.round(total*eight);
            yuan_nine = Math.round(total*nine);
            // Multiplying by the int 1 leaves no fraction, so this last threshold is taken from
            // the count itself rather than from a rounded share, and reaching it means reaching
            // the full total.
            yuan_ten = Math.round(count*ten);

            new StringBuilder().append("剩余-----").append(yuan_one);

            // The branches compare against the rounded thresholds: a value above one threshold and
            // up to the next lights that many dots, a value at or above the total lights all ten,
            // and a usercount of zero or below turns every dot off.
            if (usercount >0 && usercount<=yuan_one && usercount<yuan_ten){
                // Branches are tested in order and the first match wins, which matters for small
                // totals where rounded thresholds coincide: with a count of 3 the thresholds are
                // 0, 1, 1, 1, 2, 2, 2, 2, 3 and 3, so a user count of 1 fails this branch and
                // lands in the two-dot one.
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                // Every branch sets all ten images, lit or unlit, because a recycled row still
                // shows the dots of the item it displayed before.
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);
            }else if (usercount>yuan_one && usercount<=yuan_two && usercount<yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);

            } else if (usercount > yuan_two && usercount<=yuan_three && usercount<yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);

            } else if (usercount > yuan_three && usercount<=yuan_four && usercount<yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);
            } else if (usercount > yuan_four && usercount<=yuan_five && usercount<yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);
            } else if (usercount > yuan_five && usercount<=yuan_six && usercount<yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);
            } else if (usercount > yuan_six && usercount<=yuan_seven && usercount<yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);
            } else if (usercount > yuan_seven && usercount<=yuan_eight && usercount<yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);
            } else if (usercount > yuan_eight && usercount<=yuan_nine && usercount<yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);
            } else if (usercount > yuan_nine && usercount<yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);
            } else if (usercount >= yuan_ten){
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyqon);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyqon);
            } else {
                holder.getHomeYuanOne().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanTwo().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanThree().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanFour().setImageResource(R.mipmap.xyq);
                holder.getHomeYuanFive().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan6().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan7().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan8().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan9().setImageResource(R.mipmap.xyq);
                holder.getHomeYuan10().setImageResource(R.mipmap.xyq);
            }

        }
        // When a row was offered for reuse, this is that same view, now rebound to position i.
        return view;
    }

    /**
     * Caches one row's child views so a recycled row can be rebound without searching its
     * hierarchy again; getView fills it once for each inflated row.
     */
    public class MyViewHolder {
        //首页列表
        //标题
        private TextView home_listview_title;
        //数量
        private TextView home_listview_count;
        //条目点击区域
        private RelativeLayout listview_item_section;
        //用户数
        private TextView home_listview_user_count;
        //证书布局
        private RelativeLayout cretificate_internet;

        /**
         * Getters are plain field reads, and each setter stores the view it is given and hands
         * that same view back.
         */
        public TextView getHomeListviewTitle() {
            return this.home_listview_title;
        }

        public TextView setHomeListviewTitle(TextView home_listview_title) {
            this.home_listview_title = home_listview_title;
            return home_listview_title;
        }

        public TextView getHomeListviewCount() {
            return this.home_listview_count;
        }

        public TextView setHomeListviewCount(TextView home_listview_count) {
            this.home_listview_count = home_listview_count;
            return home_listview_count;
        }

        public RelativeLayout getListviewItemSection() {
            return this.listview_item_section;
        }

        public RelativeLayout setListviewItemSection(RelativeLayout listview_item_section) {
            this.listview_item_section = listview_item_section;
            return listview_item_section;
        }

        public TextView getHomeListviewUserCount() {
            return this.home_listview_user_count;
        }

        public TextView setHomeListviewUserCount(TextView home_listview_user_count) {
            this.home_listview_user_count = home_listview_user_count;
            return home_listview_user_count;
        }

        public RelativeLayout setCretificateInternet(RelativeLayout cretificate_internet) {
            this.cretificate_internet = cretificate_internet;
            return cretificate_internet;
        }

        //圆点
        private ImageView home_yuan_one;
        /**
         * The ten dot views come in getter and setter pairs; getView fills them from home_yuan_one
         * through home_yuan_10 and each gauge branch reads all ten.
         */
        public ImageView getHomeYuanOne() {
            return this.home_yuan_one;
        }
        public ImageView setHomeYuanOne(ImageView home_yuan_one) {
            this.home_yuan_one = home_yuan_one;
            return home_yuan_one;
        }
        private ImageView home_yuan_two;
        public ImageView getHomeYuanTwo() {
            return this.home_yuan_two;
        }
        public ImageView setHomeYuanTwo(ImageView home_yuan_two) {
            this.home_yuan_two = home_yuan_two;
            return home_yuan_two;
        }

        private ImageView home_yuan_three;
        public ImageView getHomeYuanThree() {
            return this.home_yuan_three;
        }
        public ImageView setHomeYuanThree(ImageView home_yuan_three) {
            this.home_yuan_three = home_yuan_three;
            return home_yuan_three;
        }
        private ImageView home_yuan_four;
        public ImageView getHomeYuanFour() {
            return this.home_yuan_four;
        }

        public ImageView setHomeYuanFour(ImageView home_yuan_four) {
            this.home_yuan_four = home_yuan_four;
            return home_yuan_four;
        }
        private ImageView home_yuan_five;
        public ImageView getHomeYuanFive() {
            return this.home_yuan_five;
        }

        public ImageView setHomeYuanFive(ImageView home_yuan_five) {
            this.home_yuan_five = home_yuan_five;
            return home_yuan_five;
        }
        private ImageView home_yuan_6;
        public ImageView getHomeYuan6() {
            return this.home_yuan_6;
        }
        public ImageView setHomeYuan6(ImageView home_yuan_6) {
            this.home_yuan_6 = home_yuan_6;
            return home_yuan_6;
        }

        private ImageView home_yuan_7;
        public ImageView getHomeYuan7() {
            return this.home_yuan_7;
        }
        public ImageView setHomeYuan7(ImageView home_yuan_7) {
            this.home_yuan_7 = home_yuan_7;
            return home_yuan_7;
        }
        private ImageView home_yuan_8;
        public ImageView getHomeYuan8() {
            return this.home_yuan_8;
        }
        public ImageView setHomeYuan8(ImageView home_yuan_8) {
            this.home_yuan_8 = home_yuan_8;
            return home_yuan_8;
        }
        private ImageView home_yuan_9;
        public ImageView getHomeYuan9() {
            return this.home_yuan_9;
        }

        public ImageView setHomeYuan9(ImageView home_yuan_9) {
            this.home_yuan_9 = home_yuan_9;
            return home_yuan_9;
        }
        /**
         * The last dot is lit only by the branch for a user count at or above the total.
         */
        private ImageView home_yuan_10;
        public ImageView getHomeYuan10() {
            return this.home_yuan_10;
        }
        public ImageView setHomeYuan10(ImageView home_yuan_10) {
            this.home_yuan_10 = home_yuan_10;
            return home_yuan_10;
        }


    }
}
