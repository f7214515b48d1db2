/*
 * Lists the finished downloads of the signed-in user and opens SpeedPlayActivity in offline mode
 * on a tap. Every onResume first records any finished operators from the download manager through
 * DataSet.saveFinished. It then reloads all saved rows, keeping those whose user id matches or is
 * absent, and fills videos and the adapter's titles side by side. A separate button opens
 * VodDownloadingActivity.
 */
package com.lx.lanxiang_android.bokecc.vodmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bokecc.sdk.mobile.download.DownloadOperator;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.bokecc.activity.BaseActivity;
import com.lx.lanxiang_android.bokecc.vodmodule.data.DataSet;
import com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadingActivity;
import com.lx.lanxiang_android.bokecc.vodmodule.play.SpeedPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's downloaded videos, each played offline on a tap; the downloads under way are one tap
 * away.
 */
public class VodActivity extends BaseActivity {
    /**
     * Parallel to the adapter's rows: index i here is the video shown at list position i.
     */
    private final List<DownLoadBean> videos = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod);
        setTitle("点播列表");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = findViewById(R.id.vod_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes videos directly, which holds because onResume fills both
                // lists together.
                DownLoadBean video = videos.get(position);
                Intent intent = new Intent(VodActivity.this, SpeedPlayActivity.class);
                intent.putExtra("videoId", video.getVideoId());
                // Local play makes the player open title plus format from the download folder
                // instead of streaming.
                intent.putExtra("isLocalPlay", true);
                intent.putExtra("videoTitle", video.getTitle());
                intent.putExtra("format", video.getFormat());
                intent.putExtra("logoPath", video.getLogoPath());
                intent.putExtra("marqueeData", video.getMarqueeData());
                intent.putExtra("courseId", video.getCg_courseid());
                startActivity(intent);
            }
        });
        findViewById(R.id.vod_downloading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(VodActivity.this, VodDownloadingActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finished downloads are recorded here as well as on the downloading screen, so one that
        // finished while neither screen was open still shows up; repeated saves are skipped by
        // file name.
        for (DownloadOperator operator : VodDownloadManager.getInstance().getDownloadOperators()) {
            DataSet.saveFinished(operator);
        }
        String userId = new SPUtils(this).getUserID();
        // Both lists are cleared together so their indexes stay aligned.
        videos.clear();
        adapter.clear();
        for (DownLoadBean video : DataSet.getAll()) {
            // Rows whose file name carried no user id have a null one and are shown to every user.
            if (video.getCg_user_id() == null || video.getCg_user_id().equals(userId)) {
                videos.add(video);
                adapter.add(video.getCg_course_title());
            }
        }
    }
}
