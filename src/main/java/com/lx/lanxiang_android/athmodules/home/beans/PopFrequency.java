/*
 * Stores two time marks and a course name so a caller can limit the home pop-ups by comparing a
 * mark with System.currentTimeMillis(). For example, a mark that is 86400000 ms old is one day
 * old. A new object holds 0 for both marks and null for the name.
 */
package com.lx.lanxiang_android.athmodules.home.beans;

/**
 * When the today-course tip and the live pop-up were last shown (epoch ms), and for which course.
 */
public class PopFrequency {

    private long todayCourseCount;
    private long openCourseCount;
    private String courseName;

    public long getTodayCourseCount() {
        return todayCourseCount;
    }

    public void setTodayCourseCount(long todayCourseCount) {
        this.todayCourseCount = todayCourseCount;
    }

    public long getOpenCourseCount() {
        return openCourseCount;
    }

    public void setOpenCourseCount(long openCourseCount) {
        this.openCourseCount = openCourseCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
