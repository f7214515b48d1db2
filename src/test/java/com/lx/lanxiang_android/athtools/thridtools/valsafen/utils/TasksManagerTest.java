/*
 * Exercises TasksManager's own bookkeeping without any screen. A task is added twice, marked
 * finished and deleted, with a simulated restart between the steps. restart() clears the private
 * db field by reflection, so the singleton has to read its database again. That shows each change
 * was stored and not only held in memory.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.beans.TaskBean;
import com.lx.lanxiang_android.athtools.utils.FileDownloadHelper;
import com.lx.lanxiang_android.testing.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The state of lesson downloads: a package is one task however often it is picked, a finished
 * one moves from the downloading list to the downloaded one, and the tasks outlast a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksManagerTest {
    private static final String URL = "http://resource-android-a.example/jzreplay7002.zip";
    /**
     * The shared instance; restart() works on this same object.
     */
    private final TasksManager tasks = TasksManager.getImpl();

    @Before
    public void freshStart() throws Exception {
        // FileDownloadHelper is initialised with the app before any task is touched.
        FileDownloadHelper.init(AppDriver.app());
        restart();
    }

    @Test
    public void aTaskIsAddedOnceFinishesAndOutlastsARestart() throws Exception {
        TaskBean first = tasks.addTask(URL, "申论归纳概括回放.7002/1700000000000");
        // Adding the same URL again returns the identical TaskBean. The result is one downloading
        // task and no local one.
        assertSame(first, tasks.addTask(URL, "申论归纳概括回放.7002/1700000000000"));
        assertEquals(1, tasks.getDownLoadingSize());
        assertEquals(0, tasks.getLocalCount());

        // Status 1 marks the task finished. After the restart it has left the downloading count
        // and is listed among the download tasks.
        tasks.updateTaskStatus(URL, 1);
        restart();
        assertEquals(0, tasks.getDownLoadingSize());
        assertEquals(URL, tasks.getAllDownloadTask().get(0).getUrl());

        // Deleting and then restarting leaves no tasks at all, so the deletion reached the
        // database.
        tasks.deleteTask(tasks.getAllDownloadTask().get(0));
        restart();
        assertEquals(0, tasks.getAllTasks().size());
    }

    /** The app starts again: the tasks are read from their database anew. */
    private void restart() throws Exception {
        Field db = TasksManager.class.getDeclaredField("db");
        db.setAccessible(true);
        // Setting db to null makes the next call read the database afresh. This depends on the
        // field keeping the name db.
        db.set(tasks, null);
    }
}
