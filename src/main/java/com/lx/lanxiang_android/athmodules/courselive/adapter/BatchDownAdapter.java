/*
 * ListView adapter used to pick course lessons for batch download. Checkbox selections are kept in
 * a static map from row position to a checked flag. The list and the current holder are also
 * static, so they are shared by every instance and replaced by whichever adapter was constructed
 * last. getView hides the checkbox for lessons that already have a download task. It shows a row
 * only for lessons with status "3" whose end time plus 21600 has passed and whose is_dianbo is
 * "0", and fills in the title and teacher name. Callers read the selections by position through
 * getIsSelected.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class BatchDownAdapter extends BaseAdapter {

    private static String TAG = BatchDownAdapter.class.getSimpleName();
    /**
     * Static, so assigning it in the constructor changes the data for every existing instance too.
     */
    private static List<MyCourseSubBeans.DataBean> list;
    public static BatchHolder currentHolder;
    private boolean defulat = false;
    private Context context;
    /**
     * Keys run from 0 to size-1, and every key starts at false when an adapter is constructed.
     */
    public static Map<Integer, Boolean> isSelected;

    public BatchDownAdapter(List<MyCourseSubBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

        // 初始化数据
        isSelected = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            isSelected.put(i, defulat);
        }
    }

    /**
     *  判断当前状态是否为选中
     */
    public static Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(Map<Integer, Boolean> isSelected) {
        BatchDownAdapter.isSelected = isSelected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static void setVisition(ArrayList<String> urls, int p) {
    }

    public class BatchHolder {
        private TextView batch_down_item_title;
        private TextView batch_down_item_name;
        private RelativeLayout batch_down_item;
        public  CheckBox checkbox_view;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Static: it holds the holder of whichever row was bound most recently.
            currentHolder = new BatchHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.batch_down_item, null);
            currentHolder.batch_down_item_title = convertView.findViewById(R.id.batch_down_item_title);
            currentHolder.batch_down_item_name = convertView.findViewById(R.id.batch_down_item_name);
            currentHolder.checkbox_view = (CheckBox) convertView.findViewById(R.id.checkbox_view);
            currentHolder.batch_down_item = convertView.findViewById(R.id.batch_down_item);

            //给Holder添加进行了复用
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (BatchHolder) convertView.getTag();
        }
        // Hides the checkbox when the lesson is already in the download tasks. This is matched
        // by the task URL's last segment with "/", ".zip" and "_v" removed. It runs for every
        // bound row, so recycled rows get this lesson's visibility.
        currentHolder.checkbox_view.setVisibility(View.VISIBLE);
        List<TaskBean> allDownloadTask = TasksManager.getImpl().getAllDownloadTask();
        for (int m = 0; m < allDownloadTask.size(); m++) {
            String url = allDownloadTask.get(m).getUrl();
            // Example: a task URL ending in "/abc_v.zip" becomes "/abc_v.zip", then "/abc_v", then
            // "abc_v", then "abc". The checkbox is hidden if the lesson's zhibo_url contains
            // "abc".
            String replace = url.substring(url.lastIndexOf("/")).replace(".zip", "").replace("/", "").replace("_v", "");
            if (list.get(position).getZhibo_url().contains(replace)) {
                currentHolder.checkbox_view.setVisibility(View.INVISIBLE);
            }
        }

        // Only lessons with status "3" can be shown. Any other status hides the row entirely.
        if (list.get(position).getZhibo_status().equals("3")) {
            String timestamps = TimerUtils.getTimestamps(list.get(position).getEnd_time());
            String time = TimerUtils.getTime();
            int i = Integer.parseInt(time);
            int start = Integer.parseInt(timestamps);
            // Example: with an end timestamp of 1000 the limit is 22600. If the current timestamp
            // is 20000, 22600-20000 > 0, so the row stays hidden. Both strings must parse as int.
            int endtime = start + 6 * 60 * 60;
            if ((endtime - i) > 0) {
                currentHolder.batch_down_item.setVisibility(View.GONE);
            } else if (list.get(position).getIs_dianbo().equals("0")) {
                currentHolder.batch_down_item.setVisibility(View.VISIBLE);
            } else {
                currentHolder.batch_down_item.setVisibility(View.GONE);
            }

            currentHolder.batch_down_item_title.setText(list.get(position).getCourse_name());
            String teachers_intro = list.get(position).getTeachers_intro();
            JSONArray je_json = null;
            try {
                je_json = new JSONArray(teachers_intro);
                // The text is set once per teacher, so the last teacher in the array is the one
                // shown. If the JSON cannot be parsed, the row keeps whatever name it showed
                // before.
                for (int m = 0; m < je_json.length(); m++) {
                    TeacherIntroBeans teacherIntroBeans = JSON.parseObject(String.valueOf(je_json.get(m)), TeacherIntroBeans.class);
                    currentHolder.batch_down_item_name.setText(teacherIntroBeans.getNick_name());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            currentHolder.batch_down_item.setVisibility(View.GONE);
        }
        // The listener is replaced before setChecked below. Because of this, a recycled row's old
        // listener cannot write this lesson's check state under its previous position.
        currentHolder.checkbox_view.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                isSelected.put(position, isChecked);
            }

        });
        // Positions that were not present when the adapter was built get false here, so setChecked
        // never unboxes a null.
        if (isSelected.get(position) == null) {
            isSelected.put(position, false);
        }
        currentHolder.checkbox_view.setChecked(isSelected.get(position));
        return convertView;
    }

}
