/*
 * Shows every unfinished download, rebuilt once a second while the screen is in front. Each
 * refresh rebuilds the list from the download manager, hands finished downloads to
 * DataSet.saveFinished instead of listing them, and toggles the empty view. The adapter calls
 * resumeOrPauseDownload and deleteTask with a row position that indexes the same list the last
 * refresh built.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bokecc.download.HdDownloader;
import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.bokecc.activity.BaseActivity;
import com.lx.lanxiang_android.bokecc.vodmodule.adapter.DownloadViewAdapter;
import com.lx.lanxiang_android.bokecc.vodmodule.data.DataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The video downloads under way: each with its state and progress, paused or resumed by its icon,
 * deleted by its delete button. A download that finishes leaves the list for the finished ones.
 */
public class VodDownloadingActivity extends BaseActivity {
    /**
     * Shared with the adapter; it is refilled in place, never replaced, so the adapter always sees
     * the current contents.
     */
    private final List<DownloadOperator> operators = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DownloadViewAdapter adapter;
    private View empty;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            refresh();
            // The loop runs from onResume until onPause removes it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_downloading);
        setTitle("正在下载");
        empty = findViewById(R.id.vod_downloading_empty);
        adapter = new DownloadViewAdapter(this, operators);
        ((ListView) findViewById(R.id.vod_downloading_list)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(refresh);
    }

    @Override
    protected void onPause() {
        // Removed before super so no refresh runs after the screen leaves the front.
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    private void refresh() {
        operators.clear();
        for (DownloadOperator operator : VodDownloadManager.getInstance().getDownloadOperators()) {
            // A finished download is offered every second it stays in the manager; saveFinished
            // skips names it already has.
            if (operator.getStatus() == HdDownloader.FINISH) {
                DataSet.saveFinished(operator);
            } else {
                operators.add(operator);
            }
        }
        adapter.notifyDataSetChanged();
        empty.setVisibility(operators.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void resumeOrPauseDownload(int position) {
        DownloadOperator operator = operators.get(position);
        // Every state other than DOWNLOAD is sent resume.
        if (operator.getStatus() == HdDownloader.DOWNLOAD) {
            operator.pause();
        } else {
            operator.resume();
        }
        // Refreshes at once so the row shows its new state without waiting for the next tick.
        refresh();
    }

    public void deleteTask(int position) {
        // The position refers to the list built by the last refresh, which is also what the
        // adapter shows.
        VodDownloadManager.getInstance().deleteDownload(operators.get(position));
        refresh();
    }
}
