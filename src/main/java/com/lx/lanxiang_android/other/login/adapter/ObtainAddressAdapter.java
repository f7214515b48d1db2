/*
 * Binds saved shipping addresses to shipping_listview_item rows showing the joined address,
 * contact name and number, with edit, delete and default-selection controls, recycling rows
 * through an ObtainHelper tag. Edit opens AddressActivity with the row's fields as extras; delete
 * asks for confirmation, sends a signed Obtain.getDeletAddress request and on success clears the
 * list and calls ShippingActivity.getShip(). Checking a row's RadioButton sends Obtain.getDefault
 * with "2" and records the index in selectPosition, while unchecking sends "1"; either way every
 * row is then redrawn. Each request signs a TreeMap of user id, address id and token taken from
 * SPUtils through PhoneInfo.getSign.
 */
package com.lx.lanxiang_android.other.login.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.beans.ObtainAddressBeans;
import com.lx.lanxiang_android.other.login.setting.AddressActivity;
import com.lx.lanxiang_android.other.login.setting.ShippingActivity;

import java.util.List;
import java.util.TreeMap;

public class ObtainAddressAdapter extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; a successful delete clears it.
     */
    private List<ObtainAddressBeans.DataBean> list;
    private Context context;
    /**
     * Source of the user id, token and stored default index used by every request and by getView.
     */
    private SPUtils spUtils;
    /**
     * Shared by all rows and reassigned on each getView, so it points at the holder of the row
     * bound most recently.
     */
    private ObtainHelper helper;
    private int position;
    /**
     * Kept as a field so the cancel button's listener can dismiss the dialog; each delete click
     * replaces it.
     */
    private Dialog dialog;
    private  String TAG="ObtainAddressAdapter";
    /**
     * Index of the row the user last checked in this adapter; -1 means none, and getView then
     * leaves every button unchecked.
     */
    private  int selectPosition=-1;
    public ObtainAddressAdapter(List<ObtainAddressBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
        spUtils=new SPUtils(context);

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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        position=i;
        // A null view means no row is available for reuse; the new row's helper is saved as its
        // tag so later calls fetch it instead of looking the views up again.
        if(view==null){
            helper=new ObtainHelper();
            view= LayoutInflater.from(context).inflate(R.layout.shipping_listview_item,null);
            helper.setShipListviewAddress((TextView)view.findViewById(R.id.ship_listview_address));
            helper.setShipListviewPeople((TextView)view.findViewById(R.id.ship_listview_people));
            helper.setShipListviewPhone((TextView)view.findViewById(R.id.ship_listview_phone));
            helper.setShipItemEdit((TextView)view.findViewById(R.id.ship_item_edit));
            helper.setIdSelect((RadioButton) view.findViewById(R.id.id_select));
            helper.setShipItemDelet((TextView)view.findViewById(R.id.ship_item_delet));
            view.setTag(helper);
        }else{
            helper= (ObtainHelper) view.getTag();
        }
        // Captured as final locals so the edit listener below can still use them after getView
        // returns.
        final String postprovince=list.get(i).getPostprovince();
        final String postcity=list.get(i).getPostcity();
        final String postdist=list.get(i).getPostdist();
        final String postaddress=list.get(i).getPostaddress();
        // The displayed text joins all four parts with spaces, while s2 joins only province, city
        // and district: for parts P, C, D and Addr, s is "P C D Addr" and s2 is "PCD"; a null part
        // appears as the text null.
        String s=postprovince+" "+postcity+" "+postdist+" "+postaddress;
        final String s2=postprovince+postcity+postdist;
        helper.getShipListviewAddress().setText(s);
        helper.getShipListviewPeople().setText(list.get(i).getContact_name());
        helper.getShipListviewPhone().setText(list.get(i).getContact_number());
        // A new listener is set on every bind, replacing the one a recycled row carried for
        // another position.
        helper.getShipItemEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,AddressActivity.class);
                // type is sent as "1"; the remaining extras copy this row's contact details,
                // address parts, address id and area id.
                intent.putExtra("type","1");
                intent.putExtra("contactname",list.get(i).getContact_name());
                intent.putExtra("contactnumber",list.get(i).getContact_number());
                intent.putExtra("area",s2);
                intent.putExtra("postprovince",postprovince);
                intent.putExtra("postcity",postcity);
                intent.putExtra("postdist",postdist);
                intent.putExtra("postaddress",postaddress);
                intent.putExtra("addressid",list.get(i).getId());
                intent.putExtra("areaid",list.get(i).getArea_id());
                context.startActivity(intent);
            }
        });
        helper.getShipItemDelet().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read here because inside the dialog callback the parameter i is the
                // clicked button, which hides the row index.
                final String s=list.get(i).getId();
                dialog = new AlertDialog.Builder(context).setMessage("是否确认删除").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A TreeMap keeps its keys sorted, so the entries come out as address_id,
                        // token, user_id whatever the insertion order.
                        final TreeMap<String, String> map = new TreeMap<String, String>();
                        map.put("user_id", spUtils.getUserID());
                        map.put("address_id", s);
                        map.put("token", spUtils.getUserToken());
                        String sign = PhoneInfo.getSign(new String[]{"user_id", "address_id", "token"}, map);
                        Obtain.getDeletAddress(spUtils.getUserID(), s, spUtils.getUserToken(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int code, String msg) {

                            }

                            @Override
                            public void success(String str) {
                                // Empties the list shared with the caller in place, before
                                // ShippingActivity.getShip() runs.
                                list.clear();
                                ShippingActivity.getShip();
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismisses through the stored field, which holds the dialog most recently
                        // built by a delete click.
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();

            }
        });
        // Attached only after the setChecked calls below, so checking from getView does not fire it.
        final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking sends status "2" for this address and unchecking sends "1"; both
                // requests are signed over the same three parameters.
                if(b){
                    TreeMap<String,String> map=new TreeMap<>();
                    map.put("user_id",spUtils.getUserID());
                    map.put("address_id",list.get(i).getId());
                    map.put("token",spUtils.getUserToken());
                    String sign = PhoneInfo.getSign(new String[]{"user_id", "address_id", "token"}, map);
                    Obtain.getDefault(spUtils.getUserID(), list.get(i).getId(), spUtils.getUserToken(), sign, "2", new NewUrlCallback() {
                        @Override
                        public void error(int code, String msg) {

                        }

                        @Override
                        public void success(String str) {
                            helper.getIdSelect().setTag(i);
                            // The index is stored as text; getView later compares it with equals.
                            spUtils.setMo(String.valueOf(i));
                        }
                    });
                    // Set as soon as the request is issued, without waiting for success, so the
                    // redraw below leaves only this row checked.
                    selectPosition=i;
                }else{
                    TreeMap<String,String> map=new TreeMap<>();
                    map.put("user_id",spUtils.getUserID());
                    map.put("address_id",list.get(i).getId());
                    map.put("token",spUtils.getUserToken());
                    String sign = PhoneInfo.getSign(new String[]{"user_id", "address_id", "token"}, map);
                    Obtain.getDefault(spUtils.getUserID(), list.get(i).getId(), spUtils.getUserToken(), sign, "1", new NewUrlCallback() {
                        @Override
                        public void error(int code, String msg) {

                        }

                        @Override
                        public void success(String str) {

                        }
                    });
                }
                // Runs after both checking and unchecking, rebinding the visible rows so their
                // buttons follow selectPosition.
                notifyDataSetChanged();
            }
        };
        // Drops the listener a recycled view still carries from its previous position, so the
        // setChecked calls below cannot send a request for the wrong address.
        helper.getIdSelect().setOnCheckedChangeListener(null);
        // The stored default index is text, so it is compared with the row index turned into a
        // string; a null value skips the check.
        String so=spUtils.getMo();
        if(so!=null){
            if (so.equals(String.valueOf(i))){
                helper.getIdSelect().setChecked(true);
            }
        }
        // Runs on every row after the stored-index check, and its result is the button's final
        // state.
        if(selectPosition==i){
            helper.getIdSelect().setChecked(true);
        }else{
            helper.getIdSelect().setChecked(false);
        }
        // The listener's closure holds this row's index i, which is why each bind attaches a fresh
        // one.
        helper.getIdSelect().setOnCheckedChangeListener(checkListener);
        return view;
    }

    private  void getAddress(final int position){
        final TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, map);
        Obtain.getAddress(spUtils.getUserID(), spUtils.getUserToken(), sign, new NewUrlCallback() {
            @Override
            public void error(int code, String msg) {

            }
            @Override
            public void success(String str) {
                ObtainAddressBeans address = JSON.parseObject(str, ObtainAddressBeans.class);
                List<ObtainAddressBeans.DataBean> data = address.getData();
                String status = data.get(position).getStatus();
                if(status.equals("2")){
                    String tags = String.valueOf(helper.getIdSelect().getTag());
                }
            }
        });
    }


    /**
     * Holds one row's six views so a recycled row can reuse them; each setter stores the view and
     * returns it, and the private constructor keeps creation inside the adapter.
     */
    public class  ObtainHelper{
        private TextView ship_listview_people;
        private TextView ship_listview_phone;
        private TextView ship_listview_address;
        private TextView ship_item_edit;
        private TextView ship_item_delet;
        private RadioButton id_select;

        private ObtainHelper() {}

        public TextView getShipListviewAddress() {
            return ship_listview_address;
        }

        public TextView setShipListviewAddress(TextView ship_listview_address) {
            this.ship_listview_address = ship_listview_address;
            return ship_listview_address;
        }

        public TextView getShipListviewPeople() {
            return ship_listview_people;
        }

        public TextView setShipListviewPeople(TextView ship_listview_people) {
            this.ship_listview_people = ship_listview_people;
            return ship_listview_people;
        }

        public TextView getShipListviewPhone() {
            return ship_listview_phone;
        }

        public TextView setShipListviewPhone(TextView ship_listview_phone) {
            this.ship_listview_phone = ship_listview_phone;
            return ship_listview_phone;
        }

        public TextView getShipItemEdit() {
            return ship_item_edit;
        }

        public TextView setShipItemEdit(TextView ship_item_edit) {
            this.ship_item_edit = ship_item_edit;
            return ship_item_edit;
        }

        public RadioButton getIdSelect() {
            return id_select;
        }

        public RadioButton setIdSelect(RadioButton id_select) {
            this.id_select = id_select;
            return id_select;
        }

        public TextView getShipItemDelet() {
            return ship_item_delet;
        }

        public TextView setShipItemDelet(TextView ship_item_delet) {
            this.ship_item_delet = ship_item_delet;
            return ship_item_delet;
        }
    }
}
