/*
 * Builds ListView rows from a list of AreaBeans.DataBean, showing each area name and flagging the
 * entry equal to a chosen string. For every position getView inflates address_listview_item anew,
 * stores the row's text and image views in an AddressHelper, sets the name text and makes the
 * image visible when the name matches the value from getStr. setStr records the chosen value,
 * which affects the rows drawn after it.
 */
package com.lx.lanxiang_android.other.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.other.login.beans.AreaBeans;

import java.util.List;

public class AddressAdapter2 extends BaseAdapter {
    private List<AreaBeans.DataBean> list;
    private Context context;
    private String seleceStr;
    /**
     * Public, and overwritten by each getView call, so it refers to the holder of the latest row.
     */
    public AddressHelper addressHelper;
    public AddressAdapter2(List<AreaBeans.DataBean> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        addressHelper =new AddressHelper();
        view = LayoutInflater.from(context).inflate(R.layout.address_listview_item,null);
        addressHelper.setItemContent((TextView)view.findViewById(R.id.address_item_content));
        addressHelper.setAddressItemImg((ImageView) view.findViewById(R.id.address_item_img));
        if (getStr()==null){
        }else{
            // Throws if getArea_name() is null, since equals is called on it; names must match
            // exactly.
            if (list.get(i).getArea_name().equals(getStr())){
                // No branch hides the image, so non-matching rows show it as the inflated layout
                // does.
                addressHelper.getAddressItemImg().setVisibility(View.VISIBLE);
            }
        }
        addressHelper.getItemContent().setText(list.get(i).getArea_name());
        return view;
    }

    public void setStr(String str) {
        seleceStr = str;
    }

    public String getStr() {
        // Falls back to an empty string while no value has been set.
        String s = "";
        if (seleceStr!=null){
            s=seleceStr;
        }
        return s;
    }
    /**
     * Holds the two views of one row; the setters return the view they store, and only the adapter
     * can construct it.
     */
    public class AddressHelper{
         private TextView item_content;
         private ImageView address_item_img;

        private AddressHelper() {}

        public TextView getItemContent() {
            return item_content;
        }

        public TextView setItemContent(TextView item_content) {
            this.item_content = item_content;
            return item_content;
        }

        public ImageView getAddressItemImg() {
            return address_item_img;
        }

        public ImageView setAddressItemImg(ImageView address_item_img) {
            this.address_item_img = address_item_img;
            return address_item_img;
        }
    }
}
