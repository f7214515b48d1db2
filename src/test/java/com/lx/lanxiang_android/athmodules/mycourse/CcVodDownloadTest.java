/*
 * Drives a downloaded cloud video end to end against the stub server, and checks that a stored
 * download record keeps its teacher field. The first test goes from the course hub through the
 * batch picker into the downloading screen. It waits until one record exists and the downloading
 * list shows its empty view, then checks the file on disk. It then registers that file with
 * Robolectric's media shadow so that tapping the lesson on the same hub opens the offline player.
 * The second test writes one record through the download database controller and reads it back
 * through DataSet.
 */
package com.lx.lanxiang_android.athmodules.mycourse;

import static com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.BatchDownloadActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MyCourseSubActivity;
import com.lx.lanxiang_android.bokecc.download.FileUtil;
import com.lx.lanxiang_android.bokecc.vodmodule.data.DataSet;
import com.lx.lanxiang_android.bokecc.vodmodule.download.DownLoadBean;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadDBController;
import com.lx.lanxiang_android.bokecc.vodmodule.download.VodDownloadingActivity;
import com.lx.lanxiang_android.bokecc.vodmodule.play.SpeedPlayActivity;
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
 * E3 and E4 for a CC cloud video (room type 11), which downloads through the video SDK rather than
 * as a replay package. Path: the start → my courses → course 110's hub → download → pick the
 * video 1103 → the downloads under way (it finishes and is kept) → back on the hub's replay tab
 * the lesson plays offline from its file.
 */
@RunWith(RobolectricTestRunner.class)
public class CcVodDownloadTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void videoIsDownloadedKeptAndPlayedOffline() {
        MyCourses.start();
        MyCourseSubActivity hub = MyCourses.openHub("110");
        // Robolectric records started activities instead of running them, so each screen is taken
        // from nextStartedActivity and launched by the test itself.
        hub.findViewById(R.id.my_course_sub_download).performClick();
        BatchDownloadActivity pick = (BatchDownloadActivity) AppDriver.launch(AppDriver.nextStartedActivity(1000)).get();
        ListView lessons = pick.findViewById(R.id.batch_down_listview);
        // The picker fills its list asynchronously; waiting for two rows makes sure position 1
        // exists before it is clicked.
        assertTrue(AppDriver.waitUntil(() -> lessons.getAdapter().getCount() == 2, 5000));
        // Selects the second row by position and id, passing no view.
        lessons.performItemClick(null, 1, 1);
        pick.findViewById(R.id.batch_down_start).performClick();

        Intent list = AppDriver.nextStartedActivity(1000);
        // The class name is checked before launching, so a download routed to any other screen
        // fails here rather than on a cast.
        assertEquals(VodDownloadingActivity.class.getName(), list.getComponent().getClassName());
        VodDownloadingActivity downloading = (VodDownloadingActivity) AppDriver.launch(list).get();
        // Both conditions must hold at once: one record in DataSet shows the download was kept,
        // and the visible empty view on the downloading screen shows nothing is left listed as
        // under way; up to 10000 ms are allowed.
        assertTrue(waitUntil(() -> DataSet.getAll().size() == 1
                && downloading.findViewById(R.id.vod_downloading_empty).getVisibility() == View.VISIBLE, 10000));
        // The file lives in the CC download folder under the record's full title plus .mp4, so any
        // change to how titles are stored moves the file this test looks for.
        File video = new File(FileUtil.getCCDownLoadPath(AppDriver.app()), DataSet.getAll().get(0).getTitle() + ".mp4");
        // The exact length of 65536 bytes means a partial or padded file fails.
        assertEquals(65536, video.length());

        // Robolectric's MediaPlayer shadow needs media info for a data source before it can
        // prepare it; this registers the local path with a 60000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Tapping lesson 1103 on the same hub must now lead to the player, because a local copy
        // exists.
        MyCourses.tapReplayLesson(hub, "1103");
        Intent offline = AppDriver.nextStartedActivity(1000);
        assertEquals(SpeedPlayActivity.class.getName(), offline.getComponent().getClassName());
        SpeedPlayActivity player = (SpeedPlayActivity) AppDriver.launch(offline).get();
        // The play button's text switching to the pause label is taken as proof that playback
        // started.
        assertTrue(waitUntil(() -> "暂停".contentEquals(((TextView) player.findViewById(R.id.replay_play)).getText()), 5000));
        assertEquals("资料分析（点播）", ((TextView) player.findViewById(R.id.replay_title)).getText().toString());
    }

    @Test
    public void aKeptVideoIsReadBackWithItsTeacher() {
        // The record is saved straight to the database with a title that packs several fields
        // between _cg_ separators, and its teacher must come back unchanged.
        DownLoadBean kept = new DownLoadBean();
        kept.setVideoId("1103");
        kept.setTitle("资料分析（点播）_cg_110_cg_1700000000_cg_王老师_cg_0_cg_1");
        kept.setCg_course_teacher("王老师");
        // The result of this first getAll is discarded; the call is made only for its effect on
        // DataSet before the insert.
        DataSet.getAll();
        VodDownloadDBController.addDownloadInfo(kept);
        // Position 0 is read, so the store must hold this record first at this point.
        assertEquals("王老师", DataSet.getAll().get(0).getCg_course_teacher());
    }
}
