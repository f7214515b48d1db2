/*
 * Plays the online CC replay of a lesson after DWLiveReplay has logged in. onCreate reads the
 * record id and the optional course and builds a ViewPager whose pages are chat, questions and,
 * for a course, its lesson list. initPlayData then creates a DWReplayPlayer, hands it to
 * DWLiveReplay.start and fills both lists when the metadata event arrives. The player field names
 * the current player; every asynchronous callback compares its own player with it and does nothing
 * once they differ. With a course, CourseProgressManager is bound to the player, the last position
 * is restored on prepare, and progress is uploaded in destory.
 */
package com.lx.lanxiang_android.bokecc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.sdk.mobile.live.engine.DataEngine;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.CourseProgressManager;
import com.lx.lanxiang_android.bokecc.livemodule.replay.PlayListComponent;
import com.lx.lanxiang_android.bokecc.livemodule.replay.ReplayRoomLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The CC replay of a lesson, after DWLiveReplay's log-in: the recording plays on the replay
 * player while its chat and questions load; the lessons of the course (PlayListComponent) switch
 * the replay in place. How far the viewer got goes to the server (CourseProgressManager).
 */
public class ReplayPlayActivity extends BaseActivity {
    /**
     * Null when the replay was opened outside a course. That null drops the lesson page, the
     * course title and all progress tracking.
     */
    public MyCourseSubBeans.DataBean courseInfo;
    public String recordId;
    /** The pages under the video, their tab ids and titles, in the same order. */
    public final List<View> mLiveInfoList = new ArrayList<>();
    /**
     * Kept the same length and order as mLiveInfoList and mTagList; addPage appends to all three
     * together.
     */
    public final List<Integer> mIdList = new ArrayList<>();
    public final List<String> mTagList = new ArrayList<>();
    public PagerAdapter adapter;
    public ReplayRoomLayout mReplayRoomLayout;

    private DWReplayPlayer player;
    private ViewPager pager;
    private LinearLayout tabs;
    private ArrayAdapter<String> chatAdapter;
    private ArrayAdapter<String> qaAdapter;
    private PlayListComponent playList;

    public static void openActivity(Context context, boolean isVideoMain, String recordId, MyCourseSubBeans.DataBean courseInfo) {
        Intent intent = new Intent(context, ReplayPlayActivity.class);
        intent.putExtra("isVideoMain", isVideoMain);
        intent.putExtra("recordId", recordId);
        intent.putExtra("courseInfo", courseInfo);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_replay_play);
        recordId = getIntent().getStringExtra("recordId");
        // getSerializableExtra gives null when no course was passed.
        courseInfo = (MyCourseSubBeans.DataBean) getIntent().getSerializableExtra("courseInfo");
        mReplayRoomLayout = new ReplayRoomLayout(this);
        ((FrameLayout) findViewById(R.id.replay_room_container)).addView(mReplayRoomLayout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabs = findViewById(R.id.replay_tabs);
        pager = findViewById(R.id.replay_pager);
        // The adapter only hands out views already built in mLiveInfoList; it never creates pages
        // itself.
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mLiveInfoList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = mLiveInfoList.get(position);
                // A view can have only one parent, and a page may still sit in the pager from an
                // earlier instantiation, so it is detached before being added.
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page,
                // which lets a rebuilt mLiveInfoList replace the old views.
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        initPage();
        initPlayData();
    }

    /** Builds the pages: chat, questions and, for a course's lesson, the course's lessons. */
    public void initPage() {
        // All three lists are cleared first, so calling initPage again rebuilds the pages instead
        // of appending duplicates.
        mLiveInfoList.clear();
        mIdList.clear();
        mTagList.clear();
        ListView chat = new ListView(this);
        chat.setId(R.id.replay_chat_list);
        chatAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        chat.setAdapter(chatAdapter);
        addPage(R.id.replay_tab_chat, "聊天", chat);
        ListView qa = new ListView(this);
        qa.setId(R.id.replay_qa_list);
        qaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        qa.setAdapter(qaAdapter);
        addPage(R.id.replay_tab_qa, "问答", qa);
        if (courseInfo != null) {
            // The lesson list is created and given the course only once and then reused; the chat
            // and question views and their adapters are rebuilt on every call.
            if (playList == null) {
                playList = new PlayListComponent(this);
                playList.setActivity(this);
                playList.setData(courseInfo);
            }
            addPage(R.id.replay_tab_list, "目录", playList);
        }
        tabs.removeAllViews();
        for (int i = 0; i < mLiveInfoList.size(); i++) {
            // Each tab's listener captures its own page index; the loop counter cannot be
            // captured.
            final int page = i;
            TextView tab = new TextView(this);
            tab.setId(mIdList.get(i));
            tab.setText(mTagList.get(i));
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab);
        }
        adapter.notifyDataSetChanged();
        // The title falls back from the course name to the SDK's room name, and to an empty string
        // when there is no room info.
        mReplayRoomLayout.setTitle(courseInfo != null ? courseInfo.getCourse_name()
                : DWLiveReplay.getInstance().getRoomInfo() != null ? DWLiveReplay.getInstance().getRoomInfo().getName() : "");
    }

    private void addPage(int id, String tag, View page) {
        mIdList.add(id);
        mTagList.add(tag);
        mLiveInfoList.add(page);
    }

    /** Plays the logged-in recording from where the viewer left it; chat and questions fill in once loaded. */
    public void initPlayData() {
        // Replacing the field invalidates the callbacks of any earlier player, because those
        // compare against it.
        player = new DWReplayPlayer();
        // A final local lets the callbacks tell their own player apart from a newer one in player.
        final DWReplayPlayer playing = player;
        mReplayRoomLayout.setPlayer(playing);
        playing.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mReplayRoomLayout.prepared();
                // Without a course there is no saved position, so playback starts at the
                // beginning.
                if (courseInfo == null) {
                    playing.start();
                    return;
                }
                CourseProgressManager.getInstance().getCurrentPosition(courseInfo.getId(), new CourseProgressManager.GetLastPosition() {
                    @Override
                    public void onsuccess(long lastPosition) {
                        // The saved position arrives asynchronously; if another player has
                        // replaced this one in the meantime, the stale result is dropped.
                        if (playing != player) {
                            return;
                        }
                        // A saved position of zero, or one not before the end of the recording, is
                        // ignored, so playback starts at the beginning instead of seeking to or
                        // past the end.
                        if (lastPosition > 0 && lastPosition < playing.getDuration()) {
                            playing.seekTo((int) lastPosition);
                        }
                        playing.start();
                    }
                });
            }
        });
        if (courseInfo != null) {
            // Progress tracking is set up only for a course's lesson, and it is bound to this
            // player.
            CourseProgressManager.getInstance().init(this, courseInfo.getId(), courseInfo.getCourse_name(), playing, "2");
        }
        DWLiveReplay.getInstance().start(playing, new DataEngine.Callback<DataEngine.Response>() {
            @Override
            public void onResult(DataEngine.Response response) {
                // Results for a player that has since been replaced or ended (player is null after
                // destory) are ignored.
                if (playing != player) {
                    return;
                }
                // A failure only shows the SDK's message; the event type is still checked.
                if (!response.isSuccess) {
                    toastOnUiThread(response.msg);
                }
                // the SDK keeps the questions of its first read, so the lists are filled once all the data is in
                if (response.type != DataEngine.EventType.DO_META_DATA) {
                    return;
                }
                // Each fill replaces the contents of the lists rather than adding to them, so a
                // repeated metadata event does not double them.
                chatAdapter.clear();
                chatAdapter.addAll(ReplayTexts.chat(DWLiveReplay.getInstance().getChatMsgs()));
                qaAdapter.clear();
                qaAdapter.addAll(ReplayTexts.questions(DWLiveReplay.getInstance().getQaMsgs()));
            }
        });
    }

    /** Full screen, landscape, the pages hidden. */
    public void fullScreenUI() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        tabs.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back leaves full screen instead of closing. fullScreenUI's flag,
        // orientation and hidden pages are undone by hand, and the layout is told about the
        // portrait orientation directly.
        if (!isPortrait()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            tabs.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            mReplayRoomLayout.onConfigurationChanged(Configuration.ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    /** Ends the replay: its progress is reported, the data loading and the player stop. */
    public void destory() {
        // player is null once the replay has ended, so destory does its work only once even though
        // onDestroy calls it again.
        if (player == null) {
            return;
        }
        if (courseInfo != null) {
            // Progress is uploaded before the manager's task is removed.
            CourseProgressManager.getInstance().uploadPlayTime();
            CourseProgressManager.getInstance().removeTask();
        }
        // Data loading stops before the layout and player are released; clearing player then marks
        // the replay as ended.
        DWLiveReplay.getInstance().stop();
        mReplayRoomLayout.release();
        player.release();
        player = null;
    }

    @Override
    protected void onDestroy() {
        destory();
        // playList may be registered on EventBus; unregistering it here stops the bus from keeping
        // it after the activity ends.
        if (playList != null && EventBus.getDefault().isRegistered(playList)) {
            EventBus.getDefault().unregister(playList);
        }
        super.onDestroy();
    }
}
