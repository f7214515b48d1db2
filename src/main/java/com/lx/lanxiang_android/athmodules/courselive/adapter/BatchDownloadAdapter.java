/*
 * Backs a batch-download list of course sessions and decides, row by row, whether each checkbox
 * can be shown and ticked. getView inflates or reuses a row and stores its holder in the static
 * currentHolder. setDBData then fills the title and teacher name through that same field, so the
 * holder must be assigned first. The checkbox follows each item's is_select and show_download
 * flags, which setSelectMode computes from play mode and switch flags. Rows already found in one
 * of three download stores, picked by room_type, are hidden, and getView writes that deselection
 * back into the list items.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.BatchDownloadActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.Contacts;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.bokecc.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.download.DownLoadManager;
import com.lx.lanxiang_android.bokecc.vodmodule.data.DataSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BatchDownloadAdapter extends BaseAdapter {
    private BatchDownloadActivity context;
    private List<MyCourseSubBeans.DataBean> list;
    /**
     * Shared by every instance of this adapter and rewritten on each getView call. setDBData reads
     * it rather than taking a holder argument, so it points at the row being bound only during
     * that call.
     */
    public static  BatchDownloadAdapter.BatchHolder currentHolder;
    private static String TAG="BatchDownAdapter";
    /**
     * Built once from the activity. Its user ID is matched against download records in the "10"
     * and "11" branches, so another user's tasks do not hide rows.
     */
    private final SPUtils spUtils;

    public BatchDownloadAdapter(List<MyCourseSubBeans.DataBean> list, BatchDownloadActivity context) {
        this.list = list;
        this.context = context;
        spUtils = new SPUtils(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row looks up its views once and keeps them in the tag, and a recycled row reuses
        // them. That is why the checked state and visibility below are set in both directions.
        if (convertView == null) {
            currentHolder=new BatchHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.batch_down_item, null);
            BatchHolder.setBatchDownItemTitle(currentHolder, (TextView) convertView.findViewById(R.id.batch_down_item_title));
            BatchHolder.setBatchDownItemName(currentHolder, (TextView) convertView.findViewById(R.id.batch_down_item_name));
            currentHolder.checkbox_view=(CheckBox) convertView.findViewById(R.id.checkbox_view);
            BatchHolder.setBatchDownItem(currentHolder, (RelativeLayout) convertView.findViewById(R.id.batch_down_item));
            convertView.setTag(currentHolder);
        } else {
            currentHolder = (BatchHolder)convertView.getTag();
        }
        // Must run after currentHolder is assigned above, because setDBData writes into it.
        setDBData(position);
        if(list.get(position).isIs_select()){
            currentHolder.checkbox_view.setChecked(true);
        }else{
            currentHolder.checkbox_view.setChecked(false);
        }
        if(list.get(position).isShow_download()){
            currentHolder.checkbox_view.setVisibility(View.VISIBLE);
        }else{
            // A row whose download is not offered is also deselected in the model, so a hidden
            // checkbox never leaves a ticked item in the data.
            currentHolder.checkbox_view.setVisibility(View.INVISIBLE);
            list.get(position).setIs_select(false);
        }


        // 已在下载任务中的条目不可再选择
        if("10".equals(list.get(position).getRoom_type())){
            // A task matches when the item's offline URL contains the task URL and the task status
            // is 10. Its user ID and course ID must also equal the current user and this item. Any
            // match hides and deselects the row.
            List<DownLoadBean> downLoadBeans = DownLoadManager.getInstance().getAllTask();
            for(int j=0;j<downLoadBeans.size();j++){
                if(list.get(position).getCc_offline_url().contains(downLoadBeans.get(j).getUrl()) && downLoadBeans.get(j).getTaskStatus()==10&&downLoadBeans.get(j).getCg_user_id().equals(spUtils.getUserID())&&downLoadBeans.get(j).getCg_courseid().equals(list.get(position).getId())){
                    currentHolder.checkbox_view.setVisibility(View.INVISIBLE);
                    list.get(position).setIs_select(false);
                }
            }
        }else  if("11".equals(list.get(position).getRoom_type())){
            // Compares against video download records: the item's zhibo_url must contain the
            // record's video ID and the user ID must match. No course ID is compared.
            List<com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean> downLoadBeans = DataSet.getAll();
            for(int j=0;j<downLoadBeans.size();j++){
                if(list.get(position).getZhibo_url().contains(downLoadBeans.get(j).getVideoId())&&downLoadBeans.get(j).getCg_user_id().equals(spUtils.getUserID())){
                    currentHolder.checkbox_view.setVisibility(View.INVISIBLE);
                    list.get(position).setIs_select(false);
                }
            }
        }else{
            // Other room types compare against TasksManager's tasks by a key cut from each task
            // URL, with no user check.
            List<TaskBean> taskBeans=TasksManager.getImpl().getAllDownloadTask();
            for(int k=0;k<taskBeans.size();k++){
                String url=taskBeans.get(k).getUrl();
                // The key is the last path segment with ".zip", slashes and every "_v" removed.
                // For example, "a/b/room12_v.zip" gives "/room12_v.zip" and then "room12", which
                // is looked for inside zhibo_url.
                String url_key=url.substring(url.lastIndexOf("/"));
                url_key=url_key.replace(".zip","").replace("/","").replace("_v","");
                if(list.get(position).getZhibo_url().contains(url_key)){
                    currentHolder.checkbox_view.setVisibility(View.INVISIBLE);
                    list.get(position).setIs_select(false);
                }
            }
        }
        return convertView;
    }

    /**
     * Sets the title from the course name and the name line from teachers_intro, a JSON array
     * whose elements fastjson maps to TeacherIntroBeans. Each element overwrites the same
     * TextView, so with two teachers only the second nick name shows. An empty array, or a parse
     * failure that is only printed, leaves the text from the row's previous binding.
     */
    private void setDBData(int position) {
        String zhibo_status = list.get(position).getZhibo_status();
        BatchHolder.getBatchDownItemTitle(currentHolder).setText(list.get(position).getCourse_name());
        String teachers_intro = list.get(position).getTeachers_intro();
        try {
            JSONArray jsonarray = new JSONArray(teachers_intro);
            for(int h=0;h<jsonarray.length();h++){
                String blogstr = String.valueOf(jsonarray.get(h));
                TeacherIntroBeans tbeans = JSON.parseObject(blogstr, TeacherIntroBeans.class);
                BatchHolder.getBatchDownItemName(currentHolder).setText(tbeans.getNick_name());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    public class BatchHolder{
        private TextView batch_down_item_title;
        private TextView batch_down_item_name;
        public CheckBox checkbox_view;

        public static TextView getBatchDownItemTitle(BatchHolder batchHolder){
            return batchHolder.batch_down_item_title;
        }

        public static TextView setBatchDownItemTitle(BatchHolder batchHolder, TextView textView){
            batchHolder.batch_down_item_title=textView;
            return textView;
        }

        public static TextView getBatchDownItemName(BatchHolder batchHolder){
            return batchHolder.batch_down_item_name;
        }

        public static TextView setBatchDownItemName(BatchHolder batchHolder, TextView textView){
            batchHolder.batch_down_item_name=textView;
            return textView;
        }

        private RelativeLayout batch_down_item;
        public static RelativeLayout setBatchDownItem(BatchHolder batchHolder, RelativeLayout rtLayout){
            batchHolder.batch_down_item=rtLayout;
            return rtLayout;
        }

    }
    public static void  setVisition(ArrayList<String> downloadItems, int position) {

    }
    /**
     * 设置可选择的逻辑
     * @param play_mode 播放模式
     */
    public void setSelectMode(int play_mode){
        // Only rewrites show_download on every item. Rows change when getView runs again, which
        // also clears is_select for rows now hidden. Items with another play mode are always
        // hidden.
        for(int i=0;i<list.size();i++){

            if(list.get(i).getPlay_mode()==play_mode){
                int switch_flag=list.get(i).getSwitch_flag();
                // Download is offered unless switch_flag contains every bit of
                // Contacts.INCLASS_FLAG_DORBID_DOWNLOAD. If that mask were 4, a switch_flag of 6
                // gives 6 & 4 = 4 and hides the checkbox, while 3 gives 0 and shows it.
                if((switch_flag & Contacts.INCLASS_FLAG_DORBID_DOWNLOAD) != Contacts.INCLASS_FLAG_DORBID_DOWNLOAD){
                    list.get(i).setShow_download(true);
                }else{
                    list.get(i).setShow_download(false);
                }
            }else{
                list.get(i).setShow_download(false);
            }
        }
    }
}
