/*
 * Lets the user pick one exam option (exam type, level, subject or province, chosen by the "type"
 * intent extra), then hands the choice back through EventBus and closes. initData builds an empty
 * list and its adapter, then requests the options from the server. On success, one of four parser
 * helpers reads the matching section under "data". Each helper appends display strings to the
 * shared list, collects the matching keys in parallel and installs a click listener. That listener
 * turns the tapped row into a sticky event for the chosen category and finishes the activity.
 */
package com.lx.lanxiang_android.other;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.login.adapter.ExamGetListViewAdapter;
import com.lx.lanxiang_android.other.login.beans.ExamBeans;
import com.lx.lanxiang_android.other.login.beans.ExamEventBeans;
import com.lx.lanxiang_android.other.login.beans.LevelBean;
import com.lx.lanxiang_android.other.login.beans.ProvinceBeans;
import com.lx.lanxiang_android.other.login.beans.SubjectBean;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamGetActivity extends BaseActivity {
    private String TAG = ExamGetActivity.class.getSimpleName();
    private ListView exam_get_listview;
    private TextView exam_get_title;
    private RelativeLayout icon_vedio_return_write;
    private SPUtils spUtils;
    private ExamGetListViewAdapter adapter;
    /**
     * Static, so every instance of this activity shares it; it holds the display text of each row
     * in the order the parsers append it, and the adapter reads from it.
     */
    private static List<String> listview_list;
    /**
     * Read both when parsing the response and again when a row is clicked, so the section parsed
     * and the event posted use the same category.
     */
    private static int type = 0;//type值为type=1,type=2,type=3,type=4
    /**
     * Optional area code from the launching intent; when present it replaces the saved province in
     * getExamObject's province lookups.
     */
    private String coding_area;
    private PushAgent pushAgent;


    @Override
    public int getViewId() {
        return R.layout.activity_exam_get;
    }

    @Override
    public void initView() {
        exam_get_listview = findViewById(R.id.exam_get_listview);
        exam_get_title = findViewById(R.id.exam_get_title);
        icon_vedio_return_write = findViewById(R.id.exam_get_back);
    }

    @Override
    public void initListener() {
        icon_vedio_return_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    public void initData() {
        pushAgent = PushAgent.getInstance(this);
        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        // Missing extra gives 0, which matches no case below, so the title is not set, the list
        // stays empty and no click listener is installed.
        type = intent.getIntExtra("type", 0);
        coding_area = intent.getStringExtra("coding_area");
        // A fresh list is created on each launch and given to the adapter before the request
        // starts, so rows from an earlier launch are not carried over into the static list.
        listview_list = new ArrayList<>();
        adapter = new ExamGetListViewAdapter(listview_list, this);
        exam_get_listview.setAdapter(adapter);
        TreeMap treeMap = new TreeMap();
        // The request signature is built from an empty parameter map and no extra values.
        String sign = PhoneInfo.getSign(new String[0], treeMap);
        Obtain.getUsertype(sign, new NewUrlCallback() {
            @Override
            public void error(int code, String info) {

            }

            @Override
            public void success(String response) {
                ExamBeans bean = JSON.parseObject(response, ExamBeans.class);
                switch (type) {
                    case 1:
                        exam_get_title.setText("考试类型");
                        try {
                            // The response is parsed again with org.json because the helpers walk
                            // the keys of a JSONObject.
                            JSONObject obj = new JSONObject(response);
                            // Without "data" nothing is added, but notifyDataSetChanged still runs
                            // and shows an empty list.
                            if (obj.has("data")) {
                                getExamObject(obj.getJSONObject("data"), "exam_type");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called after the helper has finished appending, so the adapter redraws
                        // once with all rows.
                        adapter.notifyDataSetChanged();

                        break;
                    case 2:
                        exam_get_title.setText("学段");
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("data")) {
                                getLevelObject(obj.getJSONObject("data"), "exam_level");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();

                        break;
                    case 3:
                        exam_get_title.setText("学科类型");
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("data")) {
                                getSubjectObject(obj.getJSONObject("data"), "subject");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();

                        break;
                    case 4:
                        exam_get_title.setText("考试地区");
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("data")) {
                                getProvinceObject(obj.getJSONObject("data"), "province");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();

                        break;
                }
            }
        });

    }

    /**
     * Walks data[exam] and appends each value to listview_list and each key to the returned list,
     * so row i maps to key i. For example, {"exam_type":{"1":"A","2":"B"}} gives rows A and B with
     * keys 1 and 2, and tapping row 1 sends code "2".
     */
    private List<String> getExamObject(JSONObject obj, String exam) {
        List<String> key = new ArrayList<>();
        try {
            final JSONObject obj1 = obj.getJSONObject(exam);
            Iterator<String> iterator = obj1.keys();
            while (iterator.hasNext()) {
                String pro = iterator.next();
                // Empty keys are skipped for both lists, which keeps row positions and key
                // positions matched.
                if (!TextUtils.isEmpty(pro)) {
                    // With no saved province the value is added directly; otherwise the province
                    // or area name is looked up in HomeActivity.examMap, and every branch below
                    // appends the same value at pro.
                    if (TextUtils.isEmpty(spUtils.getProvince())) {
                        listview_list.add(obj1.getString(pro));
                    } else {
                        try {
                            // An area code passed in the intent takes precedence over the saved
                            // province for the lookup.
                            if (TextUtils.isEmpty(coding_area)) {
                                if ("江苏".equals(HomeActivity.examMap.get(spUtils.getProvince()))) {
                                    listview_list.add(obj1.getString(pro));
                                } else {
                                    if ("河北".equals(HomeActivity.examMap.get(spUtils.getProvince()))) {
                                        listview_list.add(obj1.getString(pro));
                                    } else {
                                        listview_list.add(obj1.getString(pro));
                                    }
                                }
                            } else {
                                if ("江苏".equals(HomeActivity.examMap.get(coding_area))) {
                                    listview_list.add(obj1.getString(pro));
                                } else if ("河北".equals(HomeActivity.examMap.get(coding_area))) {
                                    listview_list.add(obj1.getString(pro));
                                } else {
                                    listview_list.add(obj1.getString(pro));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    key.add(pro);
                }
            }
            // The listener is installed only after the whole section has been read, so it captures
            // the complete key list.
            getListener(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Same walk as getExamObject without the province lookups: one row and one key per non-empty
     * entry under data[exam].
     */
    private List getLevelObject(JSONObject obj, String exam) {
        List<String> key = new ArrayList<>();
        try {
            JSONObject obj1 = obj.getJSONObject(exam);
            Iterator<String> iterator = obj1.keys();
            while (iterator.hasNext()) {
                String pro = iterator.next();
                if (!TextUtils.isEmpty(pro)) {
                    listview_list.add(obj1.getString(pro));
                    key.add(pro);
                }
            }
            // Installs the click listener for the level keys gathered above.
            getListener(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Reads data[subject] into rows and keys the same way as the level section.
     */
    private List getSubjectObject(JSONObject obj, String subject) {
        List<String> key = new ArrayList<>();
        try {
            JSONObject obj1 = obj.getJSONObject(subject);
            Iterator<String> iterator = obj1.keys();
            while (iterator.hasNext()) {
                String pro = iterator.next();
                if (!TextUtils.isEmpty(pro)) {
                    listview_list.add(obj1.getString(pro));
                    key.add(pro);
                }
            }
            getListener(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Reads data[province] into rows and keys; the keys become the area code sent back on click.
     */
    private List<String> getProvinceObject(JSONObject obj, String province) {
        List<String> key = new ArrayList<>();
        try {
            JSONObject obj1 = obj.getJSONObject(province);
            Iterator<String> iterator = obj1.keys();
            while (iterator.hasNext()) {
                String pro = iterator.next();
                if (!TextUtils.isEmpty(pro)) {
                    listview_list.add(obj1.getString(pro));
                    key.add(pro);
                }
            }
            getListener(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Each call replaces any earlier item listener on the list view, so the key list captured last
     * is the one used.
     */
    public void getListener(final List<String> key) {
        exam_get_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Row text is taken from the list view, while the code comes from key at the same
                // position, which relies on both lists having matching order.
                String str = String.valueOf(exam_get_listview.getItemAtPosition(position));
                LevelBean levelBean = new LevelBean();
                ProvinceBeans provinceBeans = new ProvinceBeans();
                ExamEventBeans examEventBeans = new ExamEventBeans();
                SubjectBean subjectBean = new SubjectBean();
                // Only the bean for the current type is filled and posted; the other three are
                // created but left unused.
                switch (type) {
                    case 1:
                        examEventBeans.setItem(str);
                        examEventBeans.setCoding_exam_type(key.get(position));
                        // Posted as a sticky event, so a subscriber that registers after this
                        // activity closes still receives the last choice.
                        EventBus.getDefault().postSticky(examEventBeans);
                        break;
                    case 2:
                        levelBean.setItem(str);
                        levelBean.setSubject(key.get(position));
                        EventBus.getDefault().postSticky(levelBean);
                        break;
                    case 3:
                        subjectBean.setItem(str);
                        subjectBean.setSubject(key.get(position));
                        EventBus.getDefault().postSticky(subjectBean);
                        break;
                    case 4:
                        provinceBeans.setItem(str);
                        provinceBeans.setCoding_area(key.get(position));
                        EventBus.getDefault().postSticky(provinceBeans);
                        break;
                }
                // Closes after posting, returning the user to the screen that started this one.
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }
}
