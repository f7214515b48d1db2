package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.beans.StudentReBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.StudentReportBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 学情报告列表
 * */
public class StudentReportAdapter extends BaseAdapter {
    private Context context;//上下文
    private List<StudentReportBeans.DataBean.ReportListBean> listBeen;
    private SPUtils spUtils;
    private String TAG = "StudentReportAdapter";
    private StudentReportHolder studentReportHolder;
    /**
     * Keys are list positions and values are the badge view last bound at that position; with
     * recycled rows an older view may be replaced here.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    /**
     * Report ids gathered from every response; it grows over the adapter's life and is
     * deduplicated when read.
     */
    private List<String> stringList = new ArrayList<>();

    public StudentReportAdapter(Context context, List<StudentReportBeans.DataBean.ReportListBean> listBeen) {
        this.context = context;
        this.listBeen = listBeen;
        spUtils = new SPUtils(context);
    }

    @Override
    public int getCount() {
        return listBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return listBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            studentReportHolder = new StudentReportHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.history_report_item, null);
            studentReportHolder.history_item_content = convertView.findViewById(R.id.history_item_content);
            studentReportHolder.notice_list_item_num = convertView.findViewById(R.id.notice_list_item_num);
            convertView.setTag(studentReportHolder);
        } else {
            studentReportHolder = (StudentReportHolder) convertView.getTag();
        }
        // Recorded before the request starts so the callback can find this row's badge by
        // position.
        viewMap.put(i, studentReportHolder.notice_list_item_num);
        studentReportHolder.history_item_content.setText(listBeen.get(i).getTitle());
        // Each bind sends its own notice-count request, so scrolling repeats the network call for
        // every row shown.
        noticeCount(i);
        return convertView;
    }

    public class StudentReportHolder {
        private TextView history_item_content;
        private ImageView notice_list_item_num;
    }

    private void noticeCount(int position) {
        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        // The signature covers only user_id, token and app_module; exam type, level and province
        // are sent without being signed.
        treeMap.put("app_module", "2");

        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "app_module"}, treeMap);
        Obtain.getNoticeCount(spUtils.getUserID(), spUtils.getUserToken(), "2", sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Status "0" is success; any other status and a msg_count of "0" leave the
                    // badge as it was.
                    if (jsonObject.getString("status").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String msg_count = data.getString("msg_count");
                        if (!msg_count.equals("0")) {
                            StudentReBeans studentReBeans = JSON.parseObject(result, StudentReBeans.class);
                            List<StudentReBeans.DataBean.SubBean.MonthDataReportBean> month_data_report = studentReBeans.getData().getSub().getMonth_data_report();
                            // The view is looked up when the response arrives, so it is whatever
                            // is mapped to this position at that time.
                            ImageView imageView = (ImageView) viewMap.get(position);
                            for (int i = 0; i < month_data_report.size(); i++) {
                                String report_id = month_data_report.get(i).getReport_id();
                                stringList.add(report_id);
                            }
                            List<String> strings = PhoneInfo.removeDuplicate(stringList);
                            // After deduplication an id appears at most once, so a count of 1
                            // means this report has an unread notice.
                            if (Collections.frequency(strings, listBeen.get(position).getId()) == 1) {
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int status, String errorMsg) {

            }
        });
    }
}
