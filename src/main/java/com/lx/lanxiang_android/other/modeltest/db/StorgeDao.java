/*
 * Thin wrapper over the StorageBeans DAO from the shared QuestionHelper, offering insert, update,
 * delete-all and query calls on the usertest table. Each method catches SQLException itself: most
 * print the stack trace, and the query methods return null on failure, so callers must check for
 * null.
 */
package com.lx.lanxiang_android.other.modeltest.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.other.modeltest.beans.StorageBeans;

import java.sql.SQLException;
import java.util.List;

public class StorgeDao {
    private Context context;
    private Dao<StorageBeans, Integer> dao;

    public StorgeDao(Context context) {
        this.context = context;
        try {
            // The shared helper is opened with APP.activity, not the context passed in, which is
            // only stored. If getDao throws, dao stays null and every later call on this object
            // fails.
            dao = QuestionHelper.getInstance(APP.activity).getDao(StorageBeans.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insert(StorageBeans bean) {
        try {
            dao.create(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes by loading every row first and then deleting that list by id, so it runs two
     * statements rather than one table-wide delete.
     */
    public void remove() {
        try {
            List<StorageBeans> storageBeans = selectAll();
            dao.delete(storageBeans);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the full table as a list, or null if the query fails.
     */
    public List<StorageBeans> selectAll() {
        List<StorageBeans> beans = null;
        try {
            beans = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return beans;
    }

    /**
     * Matches rows on the question_id column exactly. On failure it returns null without printing
     * anything, unlike the other methods.
     */
    public List<StorageBeans>  selectQuestion(String question_id) {
        try {
            return dao.queryForEq("question_id", question_id);
        } catch (SQLException e1) {
            return null;
        }
    }


    /**
     * ORMLite finds the row by the bean's id, so the bean must come from a query or an insert;
     * with id 0 no row matches.
     */
    public void update(StorageBeans bean) {
        try {
            dao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
