/*
 * Carries only the status and message of an add-review answer; no data is read from it.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

/** The answer to adding a lesson review (api/course/addComment). */
public class CourseCommentBenas {

    private int status;
    private String message;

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
}
