/*
 * Shows the child entries of one library outline item: the parent's qaol_id and title arrive as
 * Intent extras, a signed request fetches the children, and they fill a list whose rows open
 * LibraryDetaActivity. initData creates the list and adapter, shows a loading dialog and sends the
 * request. The callback appends results into that same list and toggles an empty-state layout.
 * initListener's item handler reads the same list, so a row's position maps straight to the bean
 * used to build the next Intent.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.LibrarySubAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.LibrarySubBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Identity;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LibrarySubActivity extends BaseActivity implements View.OnClickListener {
    private String TAG=this.getClass().getSimpleName();


    private ListView library_sub_listview;
    private RelativeLayout library_sub_item_back;
    private TextView library_sub_item_title;

    private LibrarySubAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only appended to, in the success callback, and
     * the item click handler indexes it by row position.
     */
    private List<LibrarySubBeans.DataBean> list;

    private SPUtils spUtils;
    /**
     * Empty-state layout, shown when a status 0 reply leaves the list with no entries.
     */
    private RelativeLayout delet_course_null;

    /**
     * Loading dialog shown at the start of initData; it is dismissed on status 0, on other
     * statuses except 29, and on transport errors.
     */
    private DialogUtils dialogUtils;


    @Override
    public int getViewId() {
        return R.layout.activity_library_sub;
    }

    @Override
    public void initView() {

        library_sub_listview=findViewById(R.id.library_sub_listview);
        library_sub_item_back=findViewById(R.id.library_sub_item_back);
        library_sub_item_title=findViewById(R.id.library_sub_item_title);
        delet_course_null=findViewById(R.id.delet_course_null);
    }

    @Override
    public void initData() {

        spUtils=new SPUtils(this);
        //缓冲圈
        dialogUtils=new DialogUtils(this,R.style.CustomDialog);
        dialogUtils.show();

        Intent intent=getIntent();
        // qaol_id is both signed and sent in the request; title only labels the header.
        String qaol_id=intent.getStringExtra("qaol_id");
        String title=intent.getStringExtra("title");

        library_sub_item_title.setText(title);

        list=new ArrayList<>();
        adapter=new LibrarySubAdapter(list,this);
        library_sub_listview.setAdapter(adapter);
        //子大纲
        TreeMap<String, String> subTree = new TreeMap<>();
        subTree.put("qaol_id",qaol_id);
        subTree.put("user_id",spUtils.getUserID());
        String keys[] = {"qaol_id","user_id"};
        String  subSign= PhoneInfo.getSign(keys, subTree);
        Obtain.getQaolSubList(spUtils.getUserID(), qaol_id, subSign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    String huancun = object.getString("data");
                    if (status.equals("0")) {
                        // Only a data field longer than four characters is parsed; for example a
                        // two-character "[]" is skipped, the list stays empty and the check below
                        // shows the placeholder.
                        if (huancun.toString().length() > 4) {
                            // fastjson parses the whole reply again into LibrarySubBeans,
                            // separately from the org.json object used to read status.
                            LibrarySubBeans beans = JSON.parseObject(result, LibrarySubBeans.class);
                            list.addAll(beans.getData());
                            adapter.notifyDataSetChanged();
                        }
                        // Runs even when parsing was skipped, so an empty reply still shows the
                        // placeholder.
                        if (list.size()==0){
                            delet_course_null.setVisibility(View.VISIBLE);
                        }else {
                            delet_course_null.setVisibility(View.GONE);
                        }
                        dialogUtils.dismiss();

                    } else if (status.equals("29")) {
                        LibrarySubActivity.this.finish();
                        Identity in = new Identity(LibrarySubActivity.this);
                        in.getIdentity();
                    } else {
                        dialogUtils.dismiss();
                        String message = object.getString("message");
                        ToastUtils.showfToast(LibrarySubActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int erroCode, String errorMsg) {
                dialogUtils.dismiss();
                ToastUtils.showfToast(LibrarySubActivity.this, errorMsg);

            }
        });
    }

    @Override
    public void initListener() {

        library_sub_item_back.setOnClickListener(this);

        library_sub_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Passes the child's id under the same qaol_id key and its name as title, the same
                // extras this screen reads, so the next screen gets a matching pair.
                Intent intent=new Intent(LibrarySubActivity.this,LibraryDetaActivity.class);
                intent.putExtra("qaol_id",list.get(position).getId());
                intent.putExtra("title",list.get(position).getName());

                startActivity(intent);
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.library_sub_item_back:
                LibrarySubActivity.this.finish();
                break;
        }

    }
}
