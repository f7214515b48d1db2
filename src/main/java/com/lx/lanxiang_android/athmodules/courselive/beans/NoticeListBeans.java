/*
 * Models a reply with a status code, a message and a list of notices. Each notice is a DataBean
 * that extends CourseService.DataBean.NoticeInfoBean and adds nothing, so every notice field and
 * getter comes from that class.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import com.lx.lanxiang_android.athmodules.mycourse.bean.CourseService;
import java.util.List;

/** A course's notices (api/notice/getNoticeList). */
public class NoticeListBeans {

    private int status;
    private String message;
    /**
     * Null until setData runs; callers should check it before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One notice. */
    public static class DataBean extends CourseService.DataBean.NoticeInfoBean {

    }
}
