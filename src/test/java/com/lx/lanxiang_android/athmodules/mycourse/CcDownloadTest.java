/*
 * Follows a CC replay from course 110's hub through batch download to offline play. The hub's
 * download button starts the picker, and picking the first lesson and starting opens the download
 * list, which must reach the finished state. The unpacked video is then registered with
 * Robolectric's media player shadow so the hub's replay lesson plays it from the local package.
 * The player must then show its playing state, the title and the replay chat.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.BatchDownloadActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.bokecc.activity.DownloadListActivity;
import com.lx.lanxiang_android.bokecc.activity.LocalReplayPlayActivity;
import com.lx.lanxiang_android.bokecc.download.FileUtil;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * E3 and E4 for a CC replay. Path: the start → my courses → course 110's hub → download → pick
 * the replay 1102 → the replay downloads (package fetched and unpacked) → back on the hub's replay
 * tab the lesson plays offline from its package.
 */
@RunWith(RobolectricTestRunner.class)
public class CcDownloadTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void replayIsDownloadedUnpackedAndPlayedOfflineWithItsChat() {
        MyCourses.start();
        MyCourseSubActivity hub = MyCourses.openHub("110");
        hub.findViewById(R.id.my_course_sub_download).performClick();
        Intent batch = AppDriver.nextStartedActivity(1000);
        assertEquals(BatchDownloadActivity.class.getName(), batch.getComponent().getClassName());
        BatchDownloadActivity pick = (BatchDownloadActivity) AppDriver.launch(batch).get();
        ListView lessons = pick.findViewById(R.id.batch_down_listview);
        // Two lessons are offered; position 0 is the replay that gets downloaded and later played
        // as 1102.
        assertTrue(AppDriver.waitUntil(() -> lessons.getAdapter().getCount() == 2, 5000));
        lessons.performItemClick(null, 0, 0);
        // "已选择1个视频" (1 video selected) confirms that the click selected the lesson.
        assertEquals("已选择1个视频", ((TextView) pick.findViewById(R.id.batch_down_num)).getText().toString());
        pick.findViewById(R.id.batch_down_start).performClick();

        Intent list = AppDriver.nextStartedActivity(1000);
        assertEquals(DownloadListActivity.class.getName(), list.getComponent().getClassName());
        DownloadListActivity downloads = (DownloadListActivity) AppDriver.launch(list).get();
        // Uses LiveClassroomDriver's statically imported waitUntil with 10 s, since the download
        // covers fetching and unpacking the package; "已完成" means finished.
        assertTrue(waitUntil(() -> downloads.findViewById(R.id.download_status) != null
                && "已完成".contentEquals(((TextView) downloads.findViewById(R.id.download_status)).getText()), 10000));
        assertEquals("申论写作（回放）", ((TextView) downloads.findViewById(R.id.download_title)).getText().toString());

        File video = new File(FileUtil.getCCDownLoadPath(AppDriver.app()), "CF08930143AD837F/video.mp4");
        // The exact length shows the video was unpacked whole into the CC download folder, under
        // the lesson's directory.
        assertEquals(4096, video.length());
        // The shadow player only prepares sources it has info for; this gives the file a 600000 ms
        // (10 minute) duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(600000, 0));
        MyCourses.tapReplayLesson(hub, "1102");
        Intent offline = AppDriver.nextStartedActivity(1000);
        assertEquals(LocalReplayPlayActivity.class.getName(), offline.getComponent().getClassName());
        LocalReplayPlayActivity player = (LocalReplayPlayActivity) AppDriver.launch(offline).get();
        // The play button reading "暂停" (pause) means playback has started.
        assertTrue(waitUntil(() -> "暂停".contentEquals(((TextView) player.findViewById(R.id.replay_play)).getText()), 5000));
        assertEquals("申论写作（回放）", ((TextView) player.findViewById(R.id.replay_title)).getText().toString());
        // The replay chat is expected as two timed messages followed by a question and its answer,
        // rendered through CcLiveTest.lines.
        assertEquals("[[00:05] 王老师: 同学们好, [01:35] 小李: 老师讲得清楚, 问 小张: 材料怎么读, 答 王老师: 先看题目再读材料]",
                CcLiveTest.lines(player, R.id.local_replay_list).toString());
    }
}
