/*
 * Builds the rows of a download-task list from a list of DownloadOperator objects. Each row shows
 * a shortened file name, a status label, progress text and a percentage bar. getView reuses
 * recycled rows through a tag-stored ViewHolder. The pause/resume icon and the delete area pass
 * the row position back to the hosting Activity, which must be a VodDownloadingActivity for those
 * clicks to work. The adapter reads the list it was given without copying it, so the caller
 * refreshes the list after changing it.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bokecc.download.HdDownloader;
import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadingActivity;

import java.util.List;

public class DownloadViewAdapter extends BaseAdapter {
    private Activity context;
    private List<DownloadOperator> downloadInfos;

    public DownloadViewAdapter(Activity context, List<DownloadOperator> downloadInfos) {
        this.context = context;
        this.downloadInfos = downloadInfos;
    }
    /**
     * 状态转换
     */
    private String getStatusStr(int status) {
        String statusStr = null;
        switch (status) {
            case HdDownloader.WAIT:
                statusStr = "等待中";
                break;
            case HdDownloader.DOWNLOAD:
                statusStr = "下载中";
                break;
            case HdDownloader.PAUSE:
                statusStr = "暂停";
                break;
            case HdDownloader.FINISH:
                statusStr = "已完成";
                break;
        }
        return statusStr;
    }

    @Override
    public int getCount() {
        return downloadInfos.size();
    }

    @Override
    public Object getItem(int arg0) {
        return downloadInfos.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        DownloadOperator d = downloadInfos.get(position);
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once and cached in a holder; a
        // recycled row gets them back from its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cc_download_task, null);
            TextView titleView = (TextView) convertView.findViewById(R.id.id_file_name);
            TextView statusView = (TextView) convertView.findViewById(R.id.id_download_speed);
            TextView speedView = (TextView) convertView.findViewById(R.id.id_download_progress_numberic);
            ProgressBar downloadProgressBar = (ProgressBar) convertView.findViewById(R.id.id_download_progressbar);
            LinearLayout deleteTask = (LinearLayout) convertView.findViewById(R.id.delete_task_icon);
            ImageView downloadIcon = (ImageView) convertView.findViewById(R.id.id_download_icon);

            // The bar is scaled 0 to 100 because it is fed the percentage value from
            // getDownloadProgressBarValue.
            downloadProgressBar.setMax(100);
            holder = new ViewHolder();
            holder.downloadProgressBar = downloadProgressBar;
            holder.speedView = speedView;
            holder.statusView = statusView;
            holder.titleView = titleView;
            holder.deleteTask = deleteTask;
            holder.downloadIcon = downloadIcon;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置标题
        String fullTitle = d.getVodDownloadBean().getFileName();
        String title = "";
        if (fullTitle.contains("_cg_")){
            String[] list =  fullTitle.split("_cg_");
            title = list[0];
        }else{
            title = fullTitle;
        }
        holder.titleView.setText(title);
        //设置下载状态
        holder.statusView.setText(""+getStatusStr(d.getStatus()));
        // Only DOWNLOAD appends the percentage and shows the start icon; all other
        // states show the stop icon with the plain progress text.
        if (d.getStatus() == HdDownloader.DOWNLOAD) {
            holder.downloadIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_download_start));
            holder.speedView.setText(d.getDownloadProgressText(context)+"  (" + d.getDownloadProgressBarValue()+ "%)");
            holder.downloadProgressBar.setProgress(d.getDownloadProgressBarValue());
        } else {
            holder.downloadIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_download_stop));
            holder.speedView.setText(""+d.getDownloadProgressText(context));
            holder.downloadProgressBar.setProgress(d.getDownloadProgressBarValue());
        }

        // Listeners are set again on every bind so that a recycled row acts on the task at its
        // current position.
        holder.downloadIcon.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Any exception from the cast or from the Activity call is caught and printed, so
                // a failed tap leaves the list running.
                try {
                    ((VodDownloadingActivity)context).resumeOrPauseDownload(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }});

        holder.deleteTask.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ((VodDownloadingActivity)context).deleteTask(position);
            }});

        return convertView;
    }

    /**
     * Caches the row's child views so getView does not repeat findViewById on recycled rows.
     */
    public class ViewHolder {
        public TextView titleView;
        public TextView statusView;
        public TextView speedView;
        public ProgressBar downloadProgressBar;
        public ImageView downloadIcon;
        public LinearLayout deleteTask;

    }

}
