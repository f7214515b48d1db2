/*
 * Shows medals as images in an AdapterView, one for each MedalListBean. getView caches the row's
 * ImageView in a MedalHolder stored as the view tag, then uses is_get to choose which image URL to
 * load.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.MedalBeans;

import java.util.List;

public  class MedalAdapter extends BaseAdapter {
    private Context context;
    private List<MedalBeans.DataBean.MedalListBean> listBeen;

    public MedalAdapter(Context context, List<MedalBeans.DataBean.MedalListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
    }

    @Override
    public int getCount() {
        return listBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MedalHolder holder = null;
        // The layout is inflated only when there is no recycled view; otherwise the holder stored
        // in the tag is reused.
        if (convertView == null) {
            holder = new MedalHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.medal_item, null);
            holder.setMedalItemImg((ImageView) convertView.findViewById(R.id.medal_item_img));
            convertView.setTag(holder);
        } else {
            holder = (MedalHolder) convertView.getTag();
        }
        // An is_get of 0 loads the dark image, and any other value, such as 1, loads the normal
        // one. Both branches call Glide, so a recycled row always gets a new image instead of
        // keeping the previous medal.
        if (listBeen.get(position).getIs_get() == 0){
            Glide.with(context).load(listBeen.get(position).getImg_url_dark()).into(holder.getMedalItemImg());
        }else {
            Glide.with(context).load(listBeen.get(position).getImg_url()).into(holder.getMedalItemImg());
        }


        return convertView;
    }

    public   class MedalHolder {
        private ImageView medal_item_img;

        public   ImageView getMedalItemImg() {
            return medal_item_img;
        }

        public   ImageView setMedalItemImg(ImageView medal_item_img) {
            this.medal_item_img = medal_item_img;
            return medal_item_img;
        }
    }
}
