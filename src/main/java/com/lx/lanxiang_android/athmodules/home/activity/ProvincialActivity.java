/*
 * Lists the provinces that have papers for the saved exam type and opens ErActivity for the one
 * tapped. initData sends a request signed over exam_type. Its success callback walks the keys of
 * the response's data object, keeping each key in provinceIds and each value for a second parse.
 * That parse gives the first element of each value to list and the second to numlist, the two
 * lists ProvincialAdapter shows. A row's position then indexes provinceIds, because keys and rows
 * are added in the same order.
 */
package com.lx.lanxiang_android.athmodules.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.home.adapter.ProvincialAdapter;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvincialActivity extends BaseActivity implements View.OnClickListener {
    private ListView provincial_listview;
    private RelativeLayout provincial_back;
    private ProvincialAdapter adapter;
    private List<String> list;
    private List<String> numlist;
    private SPUtils spUtils;
    private String TAG = ProvincialActivity.class.getSimpleName();
    /**
     * Public and filled in the response callback; entry i is the key whose value made row i, which
     * the item click relies on.
     */
    public List<String> provinceIds= new ArrayList<>();

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        list = new ArrayList<>();
        numlist = new ArrayList<>();
        // The adapter holds list and numlist themselves, so the callback fills them in place and
        // then notifies.
        adapter = new ProvincialAdapter(list, numlist,this);
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("exam_type",spUtils.getExamType());
        String s = PhoneInfo.getSign(new String[]{"exam_type"}, stringStringTreeMap);
        Obtain.getPaperProvinceList(spUtils.getExamType(), s, new NewUrlCallback() {
            @Override
            public void success(String result) {

                //列表动态加载
                List<String> dataValueList = new ArrayList<String>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    // Keys come in the JSONObject's own iteration order, and that order alone sets
                    // both the row order and provinceIds.
                    Iterator<String> iterator = dataJsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // An empty key is skipped and adds neither a row nor an id.
                        if (TextUtils.isEmpty(key)){
                        }else{
                            // getString returns the value's text even when it is an array, so each
                            // entry is that province's raw JSON.
                            dataValueList.add(dataJsonObject.getString(key));
                            provinceIds.add(key);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 二维数组结构
                try {
                    // toString on the list joins entries as [a, b]. Each entry must itself be
                    // array text: with ["X",3] and ["Y",5] the result is [["X",3], ["Y",5]], which
                    // parses as an array of arrays. Element 0 then goes to list and element 1 to
                    // numlist.
                    JSONArray jsonArray = new JSONArray(dataValueList.toString());
                    // 遍历数组中每条数据
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONArray throws if an entry is not array text, and the loop stops at
                        // that entry.
                        JSONArray jsonArray1 = jsonArray.getJSONArray(i);
                        Object ob = jsonArray1.get(0);
                        list.add(ob.toString());
                        numlist.add(jsonArray1.get(1).toString());
                        // The adapter is set and notified on every pass, so rows appear as each
                        // one is added.
                        provincial_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, and the list stays empty.
            @Override
            public void error(int code, String exception) {

            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.activity_provincial;
    }

    @Override
    public void initView() {
        provincial_listview = findViewById(R.id.provincial_listview);
        provincial_back = findViewById(R.id.provincial_back);
    }

    @Override
    public void initListener() {
        provincial_back.setOnClickListener(this);
        provincial_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes provinceIds directly, relying on the insertion order it shares
                // with list.
                Intent intent = new Intent(ProvincialActivity.this, ErActivity.class);
                intent.putExtra("province_id",provinceIds.get(position));
                startActivity(intent);

            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.provincial_back:
                finish();
                break;
        }
    }
}
