/*
 * Exercises the downloading screen, the list of downloaded lessons and a course's download page
 * through the task list kept by TasksManager. Each test logs in with startLoggedIn, which also
 * clears TasksManager's db field, then either lets the downloading screen add a task or adds tasks
 * directly with addTask, marking them with status 1 where a downloaded lesson is wanted. The
 * downloader's service is bound by hand in the two tests that start a download. Rows are reached
 * by measuring and laying out the RecyclerView first, since view holders exist only after layout.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanberio.util.LanbeRioClient;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.AllTaskDownloadActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.DownloadItem;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.LiveClassroomDriver;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.DownBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;

/**
 * Job E3, downloading lessons: the lessons picked in the batch download (BatchDownloadActivity)
 * come to the downloading screen, which fetches the lesson package from the classroom's download
 * server and unpacks it; the lesson is then in the list of downloaded lessons.
 */
@RunWith(RobolectricTestRunner.class)
public class DownLoadingActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void aPickedLessonIsDownloadedUnpackedAndListed() throws Exception {
        LiveClassroomDriver.startLoggedIn();
        // The downloading screen starts the download as soon as it runs, so the service binding
        // has to be ready before it launches.
        LiveClassroomDriver.bindDownloadService();
        // what BatchDownloadActivity hands on for the lesson picked
        DownloadItem item = new DownloadItem();
        // The name has the form the batch screen hands on: title, then the lesson number 7002
        // after the dot, then a number after the slash.
        item.setName("申论归纳概括回放.7002/1700000000000");
        item.setUrl(LanbeRioClient.getDownloadUrl("jzreplay7002", false));
        ArrayList<DownloadItem> picked = new ArrayList<>();
        picked.add(item);
        DownBeans start = new DownBeans();
        start.setTure(true);
        // Posted sticky so the screen still receives it when it registers with EventBus after
        // being created.
        EventBus.getDefault().postSticky(start);
        Intent downloading = new Intent(AppDriver.app(), DownLoadingActivity.class)
                .putExtra("download", picked).putExtra("type", "2");

        ActivityController<DownLoadingActivity> screenController = AppDriver.launch(downloading);
        // A local count of 1 means the single task finished; the 15 seconds cover the fetch, the
        // unpacking and the progress the downloader posts on the main looper.
        assertTrue(LiveClassroomDriver.waitUntil(() -> TasksManager.getImpl().getLocalCount() == 1, 15000));
        assertTrue(LanbeRioClient.isUnzipSuccess("jzreplay7002"));
        // Checks the package was unpacked and not only fetched: config.json sits under the room's
        // base path in a folder named after the room.
        assertTrue(new File(LanbeRioClient.getBasePath("jzreplay7002") + "jzreplay7002/config.json").exists());

        DownLoadActivity downloaded = AppDriver.<DownLoadActivity>launch(
                new Intent(AppDriver.app(), DownLoadActivity.class)).get();
        RecyclerView list = downloaded.findViewById(R.id.rc_download_list);
        // A fresh DownLoadActivity reads the same task list, so the finished task is its only row.
        assertEquals(1, list.getAdapter().getItemCount());
        screenController.pause().stop().destroy();
    }

    @Test
    public void aWaitingLessonIsSelectedWithSelectAllAndDeleted() throws Exception {
        LiveClassroomDriver.startLoggedIn();
        // a lesson picked earlier, not downloaded yet
        TasksManager.getImpl().addTask(LanbeRioClient.getDownloadUrl("jzreplay7002", false), "申论归纳概括回放.7002/1700000000000");
        // Type 1 with no picked list and no start event opens the screen on the task already
        // added, so nothing is bound or downloaded and the task stays waiting.
        ActivityController<DownLoadingActivity> screenController = AppDriver.launch(
                new Intent(AppDriver.app(), DownLoadingActivity.class).putExtra("type", "1"));
        DownLoadingActivity downloading = screenController.get();
        assertEquals(1, TasksManager.getImpl().getDownLoadingSize());

        // Edit mode must be entered first; the next tap selects every row, and the delete label
        // then shows the count, 1 here.
        downloading.findViewById(R.id.tv_re_video_edit).performClick();
        downloading.findViewById(R.id.tv_re_video_fored).performClick();
        TextView delete = downloading.findViewById(R.id.tv_delete_tasks);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // Deleting removes the task from TasksManager itself, not only from the screen.
        assertEquals(0, TasksManager.getImpl().getDownLoadingSize());
        screenController.pause().stop().destroy();
    }

    @Test
    public void aLessonStartedFromItsRowIsShownStartedInThatRow() throws Exception {
        LiveClassroomDriver.startLoggedIn();
        LiveClassroomDriver.bindDownloadService();
        TasksManager.getImpl().addTask(LanbeRioClient.getDownloadUrl("jzlive7001", false), "申论.7001/1700000000000");
        ActivityController<DownLoadingActivity> screenController = AppDriver.launch(
                new Intent(AppDriver.app(), DownLoadingActivity.class).putExtra("type", "1"));
        RecyclerView list = screenController.get().findViewById(R.id.rc_list);
        // Measuring and laying out at 1080 by 1920 creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        TextView start = row.findViewById(R.id.task_action_btn);
        // The tap starts the download through the bound service, and the same button must switch
        // to its pause text at once, with no looper run before the check.
        start.performClick();
        assertEquals("暂停", start.getText().toString());
        screenController.pause().stop().destroy();
    }

    @Test
    public void aDeletedLessonLeavesNoChoiceOnTheLessonsThatMoveUp() throws Exception {
        LiveClassroomDriver.startLoggedIn();
        // Three done tasks; if the list keeps the order they were added in, deleting row 0 removes
        // jzlive7001 and the later row 1 is jzsoon7003, which leaves jzreplay7002 as the last
        // assertion expects.
        for (String room : new String[]{"jzlive7001", "jzreplay7002", "jzsoon7003"}) {
            String url = LanbeRioClient.getDownloadUrl(room, false);
            TasksManager.getImpl().addTask(url, "申论.7001/1700000000000");
            TasksManager.getImpl().updateTaskStatus(url, 1);
        }
        DownLoadActivity downloaded = AppDriver.<DownLoadActivity>launch(
                new Intent(AppDriver.app(), DownLoadActivity.class)).get();
        RecyclerView list = downloaded.findViewById(R.id.rc_download_list);

        downloaded.findViewById(R.id.tv_re_video_edit).performClick();
        check(list, 0).setChecked(true);
        downloaded.findViewById(R.id.tv_delete_task).performClick();
        // Runs what the delete posted to the main looper before the count and the checkbox are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TasksManager.getImpl().getLocalCount());
        // the lesson that moved up into the deleted row's place was not chosen
        assertFalse(check(list, 0).isChecked());

        // Edit mode is entered again before choosing row 1, the same steps as the first deletion.
        downloaded.findViewById(R.id.tv_re_video_edit).performClick();
        check(list, 1).setChecked(true);
        downloaded.findViewById(R.id.tv_delete_task).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TasksManager.getImpl().getLocalCount());
        assertTrue(TasksManager.getImpl().getAllDownloadTask().get(0).getUrl().contains("jzreplay7002"));
    }

    /** A course's download page lists its sub-courses' lessons, not those of a course whose id is part of one. */
    @Test
    public void aCoursesDownloadPageListsOnlyItsSubCoursesLessons() throws Exception {
        LiveClassroomDriver.startLoggedIn();
        // 700 is a prefix of 7001 but is neither 7001 nor 7003, so only the first lesson belongs
        // on the page; matching by prefix would list both.
        for (String[] lesson : new String[][]{{"jzlive7001", "申论.7001/1700000000000"}, {"jzreplay7002", "行测.700/1700000000000"}}) {
            String url = LanbeRioClient.getDownloadUrl(lesson[0], false);
            TasksManager.getImpl().addTask(url, lesson[1]);
            TasksManager.getImpl().updateTaskStatus(url, 1);
        }
        AllTaskDownloadActivity page = AppDriver.<AllTaskDownloadActivity>launch(new Intent(AppDriver.app(),
                AllTaskDownloadActivity.class).putExtra("sub_course_ids", "7001,7003")).get();
        RecyclerView list = page.findViewById(R.id.rc_download_list);
        // The adapter may be set some time after launch, so it is awaited before its count is
        // read.
        assertTrue(LiveClassroomDriver.waitUntil(() -> list.getAdapter() != null, 5000));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Lays the list out again on each lookup, because a deletion changes the rows and the holder
     * must match the current data.
     */
    private static CheckBox check(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.download_file_check);
    }
}
