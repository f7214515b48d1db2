/*
 * Holds one page of free e-books: a status and data, which wraps the list. Items use
 * OpenMemberEbookBeans' sub-module type, so the same row code can show member e-books and free
 * files.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberEbookBeans;
import java.util.List;

/**
 * One page of free files (e-books).
 */
public class FreeFileBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reuses the member e-book item class, so any change to that class changes this list too.
         */
        private List<OpenMemberEbookBeans.DataBean.SubModulesBean> list;

        public List<OpenMemberEbookBeans.DataBean.SubModulesBean> getList() {
            return list;
        }

        public void setList(List<OpenMemberEbookBeans.DataBean.SubModulesBean> list) {
            this.list = list;
        }
    }
}
