/*
 * Fetches one course's detail by the id given in the bundle and turns its teachers_intro field, a
 * JSON array held as a string, into TeacherIntroBeans rows shown in a NestedListView. Tapping a
 * row opens TeaEvaluationActivity with that teacher's fields. initView binds the list view, and
 * initData then hands the empty list to the adapter and shows a loading dialog. loadData's success
 * callback appends the parsed rows to that same list, refreshes the adapter and dismisses the
 * dialog.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athbase.baseview.NestedListView;
import com.lx.lanxiang_android.athmodules.courselive.activity.TeaEvaluationActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.EvaluationAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseDetailBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.DialogUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播详情的评价
 */
public class EvaluationFragment extends BaseFragment {
    private String TAG = "EvaluationFragment";

    /**
     * Course id read from the bundle key "id"; it is sent to getCourse and is the only key in the
     * signature map.
     */
    private String id;
    private TeacherIntroBeans teacherIntroBeans;
    private List<TeacherIntroBeans> list;
    private EvaluationAdapter adapter;
    private NestedListView listView;
    private SPUtils spUtils;
    private DialogUtils dialogUtils;

    @Override
    public void setParams(Bundle bundle) {
        super.setParams(bundle);
        // getString returns null when the key is absent, and that null is then sent as course_id.
        id = bundle.getString("id");
    }

    @Override
    public void prepareView() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.evaluation;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        dialogUtils = new DialogUtils(getContext(), R.style.CustomDialog);
        // The dialog is dismissed only at the end of loadData's success callback; the error
        // callback leaves it showing.
        dialogUtils.show();
        list = new ArrayList<>();
        adapter = new EvaluationAdapter(list, getContext());
        // listView must already be set by initView here, or this call throws a
        // NullPointerException.
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view) {
        listView = (NestedListView) view.findViewById(R.id.evaluation_listview);
    }

    @Override
    public void loadData() {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("course_id",id);//录播id
        // The signature covers only course_id; the user ID passed to getCourse is not part of it.
        String sign = PhoneInfo.getSign(new String[]{"course_id"},paramsMap);
        Obtain.getCourse(id, spUtils.getUserID(), sign, new NewUrlCallback() {

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Status is checked twice: first as the string in the raw JSON, then as an int
                    // after fastjson parses the whole response; rows are added only when both are
                    // 0.
                    if (status.equals("0")) {
                        CourseDetailBeans courseList = JSON.parseObject(result, CourseDetailBeans.class);
                        if(courseList.getStatus() == 0){
                            final String teachers_intro  = courseList.getData().getTeachers_intro();
                            final JSONArray  j;
                            try {
                                // teachers_intro is itself JSON text, so it is parsed a second
                                // time; if it is not a valid array, the catch below leaves list
                                // unchanged.
                                j = new JSONArray(teachers_intro);
                                j.toString();
                                for(int i=0;i<j.length();i++){
                                    //依次循环读取JSONArray里面的值
                                    Gson gson = new Gson();
                                    // Each element is turned back into text and parsed with
                                    // fastjson, so row i of list comes from element i of j.
                                    TeacherIntroBeans teacherIntroBeans = JSON.parseObject(j.get(i).toString(),TeacherIntroBeans.class);
                                    list.add(teacherIntroBeans);
                                }
                                // The click handler reads from j, not from list, so positions line
                                // up only while list holds just this response's rows, in array
                                // order.
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        try {
                                            TeacherIntroBeans teacherIntroBeans = JSON.parseObject(j.get(position).toString(),TeacherIntroBeans.class);
                                            Intent intent = new Intent(getContext(), TeaEvaluationActivity.class);
                                            intent.putExtra("id",teacherIntroBeans.getId());
                                            intent.putExtra("name",teacherIntroBeans.getNick_name());
                                            intent.putExtra("url",teacherIntroBeans.getHead_url());
                                            intent.putExtra("content",teacherIntroBeans.getIntro());
                                            intent.putExtra("intro",teacherIntroBeans.getShor_intro());
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtils.showfToast(getContext(), "数据加载失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Kept in its own try so the adapter refresh and dialog dismissal still run when
                // the parsing above threw.
                try {
                    adapter.notifyDataSetChanged();
                    if (dialogUtils != null) {
                        dialogUtils.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int errorCode, String error) {

            }
        });
    }
}
