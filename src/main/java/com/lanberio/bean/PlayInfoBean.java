/*
 * Serializable playback description: audio URL, start, end and duration timestamps, audio start
 * time, a PPTBean, student video URLs, a thumb-up index and a list of JSON events. The event list
 * is transient, so writeObject and readObject carry it by hand. After the default fields they
 * write a count and then each event's JSON text, and read these back in the same order to rebuild
 * the JSONObjects.
 */
package com.lanberio.bean;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayInfoBean implements Serializable {

    private String audioUrl = "";
// 音频url
    private long startTime = 0;
// 开始时间戳
    private long endTime = 0;
// 结束时间戳
    private long duration = 0;
// 时长
    private long audioStartTime = 0;
// 音频开始时间戳
    private transient List<JSONObject> eventList;
    private PPTBean pptBean;
// ppt
    public ArrayList<String> getStudentVideoUrls() {
        return studentVideoUrls;
    }

    public void setStudentVideoUrls(ArrayList<String> studentVideoUrls) {
        this.studentVideoUrls = studentVideoUrls;
    }

    /**
     * Only the eight-argument constructor or setStudentVideoUrls fills this; otherwise it stays
     * null.
     */
    private ArrayList<String> studentVideoUrls;

    // 老师点赞时，索引集合
    private int thumbUpIndex = -1;

    public int getThumbUpIndex() {
        return thumbUpIndex;
    }

    public void setThumbUpIndex(int thumbUpIndex) {
        this.thumbUpIndex = thumbUpIndex;
    }

    public long getAudioStartTime() {
        return audioStartTime;
    }

    public void setAudioStartTime(long audioStartTime) {
        this.audioStartTime = audioStartTime;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<JSONObject> getEventList() {
        return eventList;
    }

    public void setEventList(List<JSONObject> eventList) {
        this.eventList = eventList;
    }

    public PPTBean getPPTBean() {
        return pptBean;
    }

    public void setPPTBean(PPTBean pptBean) {
        this.pptBean = pptBean;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Leaves studentVideoUrls null and thumbUpIndex at -1.
     */
    public PlayInfoBean(String audioUrl, long startTime, long endTime, long duration, long audioStartTime, List<JSONObject> eventList, PPTBean pptBean) {
        this.audioUrl = audioUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.audioStartTime = audioStartTime;
        this.eventList = eventList;
        this.pptBean = pptBean;
    }

    public PlayInfoBean(String audioUrl, long startTime, long endTime, long duration, long audioStartTime, List<JSONObject> eventList, PPTBean pptBean, ArrayList<String> studentVideoUrls) {
        this.audioUrl = audioUrl;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.audioStartTime = audioStartTime;
        this.eventList = eventList;
        this.pptBean = pptBean;
        this.studentVideoUrls = studentVideoUrls;
    }

    /**
     * Runs after defaultWriteObject has written the non-transient fields. A count of -1 marks a
     * null list; otherwise the count is followed by one String or null per event. For example, a
     * list of two events writes 2, then two JSON strings.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        if (eventList == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(eventList.size());
        for (JSONObject event : eventList) {
            // A null element is written as a null object, so readObject restores it as null at the
            // same position.
            out.writeObject(event == null ? null : event.toString());
        }
    }

    /**
     * Must read in exactly the order writeObject wrote: default fields, count, then that many
     * objects. Any negative count restores a null list rather than an empty one, so null and empty
     * lists stay distinct across a round trip.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        if (size < 0) {
            eventList = null;
            return;
        }
        eventList = new ArrayList<JSONObject>();
        for (int i = 0; i < size; i++) {
            String event = (String) in.readObject();
            try {
                eventList.add(event == null ? null : new JSONObject(event));
            } catch (JSONException e) {
                // Text that does not parse as JSON aborts deserialization with
                // InvalidObjectException carrying the parser's message.
                throw new InvalidObjectException(e.getMessage());
            }
        }
    }
}
