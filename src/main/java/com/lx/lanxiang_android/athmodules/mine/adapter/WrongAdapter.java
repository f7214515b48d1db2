/*
 * Lists error-book entries, each row showing the title followed by the question count in
 * parentheses. Entries whose error_type is "1" also show an extra title view and a divider and get
 * a taller row. There are two click targets: the extra title opens MyWrongSubActivity with the
 * entry id, and the row body opens MyWrongDetailActivity with the id, the error type and the
 * count. Both targets start activities through the Context passed in, and the views are recycled
 * through a holder stored in each row's tag.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.MyWrongDetailActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.MyWrongSubActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.WrongBeans;
import com.lx.lanxiang_android.athtools.utils.DimenUtil;

import java.util.List;

public class WrongAdapter extends BaseAdapter {

    private List<WrongBeans.DataBean> list;
    private Context context;
 
    public WrongAdapter(List<WrongBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        WrongHolder finalHolder;
        // Inflate and cache the views only for new rows; recycled rows give back their holder
        // through getTag.
        if (convertView == null) {
            finalHolder = new WrongHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wrong_item, null);
            finalHolder.setWrongItemContent((TextView) convertView.findViewById(R.id.wrong_item_content));
            finalHolder.setLibraryItemTitle((TextView) convertView.findViewById(R.id.library_item_title));
            finalHolder.setWrongItemRela((RelativeLayout) convertView.findViewById(R.id.wrong_item_rela));
            finalHolder.setLibraryXian((TextView) convertView.findViewById(R.id.library_xian));
            convertView.setTag(finalHolder);
        } else {
            finalHolder = (WrongHolder) convertView.getTag();
        }
        // Example: a title "Unit 1" with a question_count of 4 shows as "Unit 1(4)".
        finalHolder.getWrongItemContent().setText(list.get(position).getTitle()+"("+list.get(position).getQuestion_count()+")");

        // error_type is compared as the string "1". Any other value hides the extra title and
        // divider and uses a 60 dp height instead of 110 dp, so a recycled row is always reset to
        // the right variant.
        if (list.get(position).getError_type().equals("1")){
            finalHolder.getLibraryXian().setVisibility(View.VISIBLE);
            finalHolder.getLibraryItemTitle().setVisibility(View.VISIBLE);
            // New LayoutParams replace the old ones on each bind, and the cast that follows relies
            // on them being the RelativeLayout params just set. The top margin of 30 is in raw
            // pixels, unlike the height, which goes through DimenUtil.dp2px.
            finalHolder.getWrongItemRela().setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context,110)));
            ((RelativeLayout.LayoutParams)finalHolder.getWrongItemRela().getLayoutParams()).setMargins(0,30,0,0);
        }else{
            finalHolder.getLibraryXian().setVisibility(View.GONE);
            finalHolder.getLibraryItemTitle().setVisibility(View.GONE);
            finalHolder.getWrongItemRela().setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context,60)));
            ((RelativeLayout.LayoutParams)finalHolder.getWrongItemRela().getLayoutParams()).setMargins(0,30,0,0);
        }

        // The listener is attached even when the title view is GONE. A hidden view gets no clicks,
        // so only type "1" rows can open MyWrongSubActivity.
        finalHolder.getLibraryItemTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,MyWrongSubActivity.class);
                intent.putExtra("list_id",list.get(position).getId());
                context.startActivity(intent);
            }
        });

        // Passes the type and count as extras so the detail screen gets them along with list_id.
        // The position is captured at bind time, so the extras always match the row currently
        // shown.
        finalHolder.getWrongItemRela().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MyWrongDetailActivity.class);
                intent.putExtra("list_id",list.get(position).getId());
                intent.putExtra("error_type",list.get(position).getError_type());
                intent.putExtra("count",list.get(position).getQuestion_count());
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Caches the four views of one row. Each setter stores its view and returns it, and getView
     * calls them only right after inflating a row.
     */
    public class WrongHolder {
        private TextView wrong_item_content;
        private TextView library_item_title;
        private RelativeLayout wrong_item_rela;
        private TextView library_xian;

        public TextView getWrongItemContent() {
            return wrong_item_content;
        }

        public TextView setWrongItemContent(TextView wrong_item_content) {
            this.wrong_item_content = wrong_item_content;
            return wrong_item_content;
        }

        public TextView getLibraryItemTitle() {
            return library_item_title;
        }

        public TextView setLibraryItemTitle(TextView library_item_title) {
            this.library_item_title = library_item_title;
            return library_item_title;
        }

        public RelativeLayout getWrongItemRela() {
            return wrong_item_rela;
        }

        public RelativeLayout setWrongItemRela(RelativeLayout wrong_item_rela) {
            this.wrong_item_rela = wrong_item_rela;
            return wrong_item_rela;
        }

        public TextView getLibraryXian() {
            return library_xian;
        }

        public TextView setLibraryXian(TextView library_xian) {
            this.library_xian = library_xian;
            return library_xian;
        }
    }
}
