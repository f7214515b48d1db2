/*
 * Shows area names from a list of AreaBeans.DataBean in a ListView, one row per entry, and marks
 * the row whose name matches a selected string. getView inflates a new address_listview_item row
 * on every call, puts its text and image views into an AddressHelper, writes the area name and
 * shows the image on the matching row. The selected value is recorded by setStr and read back
 * through getStr.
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

public class AddressAdapter extends BaseAdapter {
    private List<AreaBeans.DataBean> list;
    private Context context;
    private String seleceStr;
    /**
     * Replaced on every getView call, so it holds the views of the row built last.
     */
    public AddressHelper helper;
    public AddressAdapter(List<AreaBeans.DataBean> list, Context context) {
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
        helper =new AddressHelper();
        view = LayoutInflater.from(context).inflate(R.layout.address_listview_item,null);
        helper.setItemContent((TextView) view.findViewById(R.id.address_item_content));
        helper.setAddressItemImg((ImageView)view.findViewById(R.id.address_item_img));
        if(getStr()==null){
        }else{
            // equals is called on the area name, so it must not be null; the match is exact and
            // case-sensitive.
            if (list.get(i).getArea_name().equals(getStr())){
                // The image is only ever turned on here; since each row is freshly inflated, the
                // other rows keep the visibility set in the layout.
                helper.getAddressItemImg().setVisibility(View.VISIBLE);
            }
        }
        helper.getItemContent().setText(list.get(i).getArea_name());
        return view;
    }

    public void setStr(String str){
        seleceStr=str;
    }

    public String getStr(){
        // An unset selection is reported as an empty string rather than null.
        String s = "";
        if (seleceStr!=null){
            s=seleceStr;
        }
        return s;
    }
    /**
     * Pairs one row's text and image views; each setter stores the view and returns it, and the
     * private constructor keeps creation inside the adapter.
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
