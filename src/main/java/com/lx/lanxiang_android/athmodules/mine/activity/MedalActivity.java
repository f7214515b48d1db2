/*
 * Shows the user's medals in a grid and, when a cell is tapped, opens a dialog with that medal's
 * image, name and intro. initData builds the list and adapter and calls getUserMedal, which sends
 * a request signed over user_id and token and appends the returned medal list to that shared list.
 * initListener inflates one dialog view up front and reuses it: each tap rewrites its image and
 * texts from the tapped medal before showing the same AlertDialog. getViewId also tints the status
 * bar before returning the layout.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.MedalAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.MedalBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MedalActivity extends BaseActivity {

    private String TAG=this.getClass().getSimpleName();


    private SPUtils spUtils;

    private MedalAdapter adapter;
    /**
     * Shared by the adapter, getUserMedal's callback and the click handler; grid positions index
     * it directly.
     */
    private List<MedalBeans.DataBean.MedalListBean> listBeen;

    private GridView medal_gridview;

    /**
     * Built once in initListener and reused for every tap; the close button only dismisses it.
     */
    private AlertDialog alertDialog;
    private RelativeLayout feed_back;

    /**
     * Needs spUtils, listBeen and adapter from initData; the callback appends to the list without
     * clearing it first.
     */
    public void  getUserMedal(){

        TreeMap<String , String> medalTree = new TreeMap<>();
        medalTree.put("user_id",spUtils.getUserID());
        medalTree.put("token",spUtils.getUserToken());
        String keys[]={"user_id","token"};
        String medalSign= PhoneInfo.getSign(keys, medalTree);
        Obtain.getUserMedal(spUtils.getUserID(),spUtils.getUserToken(), medalSign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    String status=object.getString("status");
                    if (status.equals("0")){
                        String huanc=object.getString("data");
                        // Only a data field longer than four characters is parsed; for example a
                        // two-character "{}" leaves the grid empty.
                        if ((huanc.toString().length()>4)){
                            MedalBeans beans= JSON.parseObject(result,MedalBeans.class);
                            listBeen.addAll(beans.getData().getMedal_list());
                            adapter.notifyDataSetChanged();
                        }
                    }else {
                        String msg=object.getString("message");
                        Toast.makeText(MedalActivity.this,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Transport errors leave the grid as it is.
            @Override
            public void error(int erroCode, String errorMsg) {

            }
        });
    }

    @Override
    public int getViewId() {

        // The status bar is tinted while the layout id is requested; any failure is printed and
        // the layout id is still returned.
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.data_center_theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_medal;
    }

    @Override
    public void initView() {
        medal_gridview=findViewById(R.id.medal_gridview);
        feed_back=findViewById(R.id.feed_back);
    }

    @Override
    public void initData() {

        spUtils=new SPUtils(this);

        listBeen=new ArrayList<>();
        adapter=new MedalAdapter(MedalActivity.this,listBeen);
        medal_gridview.setAdapter(adapter);

        getUserMedal();

    }

    @Override
    public void initListener() {

        // Inflated with a null parent because AlertDialog supplies its own container through
        // setView.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.medal_dialig_item, null);
        // These views are final so the anonymous listeners below can capture them.
        final ImageView imageView=dialogView.findViewById(R.id.medal_dialog_item_img);
        final TextView medal_name=dialogView.findViewById(R.id.medal_dialog_item_title);
        final TextView medal_intro=dialogView.findViewById(R.id.medal_dialog_item_content);
        final RelativeLayout medal_dialog_item_back=dialogView.findViewById(R.id.medal_dialog_item_back);


        alertDialog=new AlertDialog.Builder(this).setView(dialogView).create();


        //item点击事件
        medal_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Glide loads the image asynchronously into the shared ImageView, so the dialog
                // can appear before the image arrives.
                Glide.with(MedalActivity.this).load(listBeen.get(position).getImg_url()).into(imageView);
                medal_name.setText(listBeen.get(position).getMedal_name());
                medal_intro.setText(listBeen.get(position).getMedal_intro());

                alertDialog.show();
            }
        });
        //关闭弹出框
        medal_dialog_item_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MedalActivity.this.finish();
            }
        });
    }

    @Override
    public void loadData() {

    }
}
