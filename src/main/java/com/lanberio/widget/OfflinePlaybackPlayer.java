/*
 * Offline course playback player that turns recorded presentation events into UI messages and uses
 * them to drive a playback presenter and a callback. dispatchEvent reads each event's type and
 * arguments, then passes a slide path, scroll ratio, point list, text bean or chat text to
 * handleEvent with a PlaybackMessage type. handleMessageOnUIThread switches on those same types
 * and on the base class's playback messages to redraw slides and ink, update progress and notify
 * the OfflinePlaybackMessageCallback. The seek and progress paths share a 0 to 500 progress scale.
 */
package com.lanberio.widget;

import android.content.Context;
import android.os.Message;
import android.widget.SeekBar;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.bean.VideoBean;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.type.PlaybackMessage;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.FileUtil;
import com.lanberio.util.JsonUtils;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePlaybackPlayer extends OfflinePlayerBase {


    public OfflinePlaybackPlayer(Context context, OfflinePlayerView vew) {
        super(context, vew);
    }


    @Override
    public void destroy() {
        // The base class is torn down first. The presenter is destroyed only if one exists.
        super.destroy();
        if (playbackPresenter != null) {
            playbackPresenter.destroy();
        }
    }


    /**
     * Converts the time string with CommonUtils.stringTime2long, and throws an exception for a
     * value below zero or beyond the duration.
     */
    public void setProgress(String progress) throws Exception {
        long stringTime2long = CommonUtils.stringTime2long(progress);
        if (stringTime2long < 0 || stringTime2long > playInfoBean.getDuration()) {
            throw new Exception("\u4f60\u4f20\u5165\u7684\u65f6\u95f4\u8d85\u51fa\u4e86\u64ad\u653e\u65f6\u95f4");
        }


        // Maps the time onto the 0 to 500 seek scale. For example, 150000 of a 600000 duration
        // gives 500*150000/600000 = 125.
        int seekProgress = (int) (500L * stringTime2long * 1000L / 1000L / playInfoBean.getDuration() + 0.5);
        playbackPresenter.setSeekProgress(seekProgress);
        seekTo(stringTime2long);
    }

    public void setSeekBar(SeekBar seekbar) {
        // A null seek bar is ignored rather than passed to the presenter.
        if (seekbar != null) {
            playbackPresenter.setmOutSeekbar(seekbar);
        }
    }

    public long getCurrentPosition() {

        // Returns the stored baseTime field instead of querying the media.
        return baseTime;
    }

    public void setLanSeekBar(SeekBar quikLanChangeSeekBar) {
        if (quikLanChangeSeekBar != null) {
            playbackPresenter.setmOutLanSeekbar(quikLanChangeSeekBar);
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setCallback(String key, OfflinePlaybackMessageCallback callback) {
        // The key is stored as roomId, next to the callback that every later notification in this
        // class goes to.
        this.roomId = key;
        cb = callback;

    }

    public void scrollProgress(long sec) {
        // Seeking is refused until allisOk is set.
        if (!allisOk) {//资源没有加载成功
            return;

        }
        if (sec < 0) {
            baseTime = 0;
        } else if (sec > playInfoBean.getDuration()) {
            baseTime = playInfoBean.getDuration();
        }

        //默认seek的进度是500
        int seekProgress = (int) (500L * sec * 1000L / 1000L / playInfoBean.getDuration() + 0.5);
        // The seek progress uses the same 0 to 500 scale as setProgress, and then seekTo moves
        // playback to sec.
        playbackPresenter.setSeekProgress(seekProgress);


        seekTo(sec);
    }

    public void init(String des_key) {
        // Only stores the key in the inherited des_key field.
        this.des_key = des_key;
    }


    public void setWeaterMarkText(String text, int angle) {
        if (playbackPresenter != null) {
            // The angle is passed unchanged to the draw view's watermark setter. Nothing happens
            // while there is no presenter.
            playbackPresenter.getValsafenDrawView().setWatermarkContent(text, angle);
        }
    }


    @Override
    public void dispatchEvent(JSONObject obj) throws JSONException {
        // A null event is ignored. An event whose type matches no case falls through the switch
        // with no effect.
        if(obj==null)return ;
        String eventType = obj.optString("type");

        JSONArray array = obj.optJSONArray("arguments");
        switch (eventType) {
            case "presentationChanged":

                // getLong throws JSONException when recordTime is missing, and the exception
                // propagates to the caller. presentationDrawClean below uses optLong and gets 0
                // instead.
                LAST_SCREENT_TIME = obj.getLong("recordTime");
                if (array != null) {
                    if (array.getJSONObject(0) != null) {
                        int currentSlidePageNumber = array.getJSONObject(0).optInt("currentSlidePageNumber");
                        // The uuid is stored in the slide bean before the page path is built.
                        String uuid = array.getJSONObject(0).getString("uuid");
                        playInfoBean.getPPTBean().setUuid(uuid);

                        handleEvent(getPPTPath(currentSlidePageNumber), PlaybackMessage.TYPE_PPT_CHANGE);
                    }
                }
                break;
            case "presentationSlideChanged":

                LAST_SCREENT_TIME = obj.getLong("recordTime");

                // The page number comes from the second argument, at index 1, not from the first.
                int page_delay = array.optInt(1);

                handleEvent(getPPTPath(page_delay), PlaybackMessage.TYPE_SLIDE_CHANGE);
                break;
            case "presentationDrawClean":

                LAST_SCREENT_TIME = obj.optLong("recordTime");


                handleEvent(null, PlaybackMessage.TYPE_DRAW_CLEAN);


                break;

            case "presentationSlideScroll":
                // The scroll ratio is the first argument, read as an int, and is 0 when absent.
                int ratio = array.optInt(0);
                handleEvent(ratio, PlaybackMessage.TYPE_SCROLL);
                break;
            case "presentationDrawLine":
                handleEvent(getDrawPointList(array), PlaybackMessage.TYPE_DRAW_LINE);
                break;
            case "presentationDrawText":
                handleEvent(JsonUtils.getDrawTextBean(array), PlaybackMessage.TYPE_DRAW_TEXT);
                break;
            case "clientPublicChat":
                if (array != null) {
                    if (array.getJSONObject(0) != null) {
                        // The chat entry is forwarded as the object's JSON text.
                        sendChatMessage(array.getJSONObject(0).toString());
                    }
                }
                break;
        }
    }


    @Override
    public void handleMessageOnUIThread(Message msg) {
        switch (msg.what) {
            case MSG_PLAYING_ON_ERROR:
                if (cb != null) {
                    cb.handleErrorMessage((Exception) msg.obj);
                }
                break;
            case MSG_PLAYING_PROGRESS_CHANGE:
                // The object must be a Long. Its value feeds both a time string and a 0 to 500
                // progress; for example, 150000 of a 600000 duration gives 125.
                long time2 = (long) msg.obj;

                String time = CommonUtils.long2TimeString(time2);
                int progress = playInfoBean != null ? (int) (time2 * 500 / playInfoBean.getDuration()) : 0;
                // The presenter's bar moves only when arg2 is 0, while the callback below always
                // receives the update.
                if (msg.arg2 == 0) {
                    playbackPresenter.currentTime(progress);
                }

                if (cb != null) {
                    cb.currentTime(time, progress);
                }
                break;

            //加载成功
            case 276:

                if (cb != null) {
                    cb.loadFinish();
                }

                break;
            case MSG_PARSE_LIST_SUCCESS:
                String eventData = (String) msg.obj;
                try {
                    // If applying the parsed event data fails, the callback gets an error, the
                    // stack trace is printed and handling stops.
                    onParseEventOk(eventData);
                } catch (Exception e) {
                    if (cb != null) {
                        cb.handleErrorMessage(new Exception("\u8d44\u6e90\u6587\u4ef6\u4e22\u5931\u4e86\uff0c\u91cd\u65b0\u4e0b\u8f7d\u8bd5\u4e00\u8bd5"));
                    }
                    e.printStackTrace();
                    return;
                }
                break;
            case MSG_SEEK_START:
                playbackPresenter.drawclean();//清除ppt画笔
                if (cb != null) {
                    // Ink is cleared before the callback hears that loading has started.
                    cb.loadStart();
                }

                break;
            case MSG_PLAYING_ON_SEEK_COMPLETE:

                // Clearing shouldSeek marks the seek as done before the callback is told that
                // loading finished.
                this.shouldSeek = false;
                if (cb != null) {
                    cb.loadFinish();
                }

                break;
            case MSG_PLAYING_ON_STOP:
                if (cb != null) {
                    cb.playFinish();
                }
                // After the callback hears that playback finished, the slide resets to the page-1
                // path.
                String objPath = getPPTPath(1);
                playbackPresenter.refreshPPt(true, objPath);
                break;

            case PlaybackMessage.TYPE_PPT_CHANGE:

                String pptPath = (String) msg.obj;


                // A missing slide file is reported to the callback, yet the refresh below still
                // runs with that path.
                if (!FileUtil.isExists(pptPath) && cb != null) {
                    cb.handleErrorMessage(new Exception("课程资源丢失了，重新下载试一试"));
                }
                playbackPresenter.refreshPPt(true, pptPath);
                break;
            case PlaybackMessage.TYPE_SLIDE_CHANGE:

                String objpath = (String) msg.obj;
                if (!FileUtil.isExists(objpath) && cb != null) {
                    cb.handleErrorMessage(new Exception("课程资源丢失了，重新下载试一试"));
                }
                playbackPresenter.refreshPPt(true, objpath);
                break;

            case PlaybackMessage.TYPE_DRAW_TEXT:
                DrawTextBean drawTextBean = (DrawTextBean) msg.obj;
                playbackPresenter.drawText(drawTextBean);
                break;
            case PlaybackMessage.TYPE_DRAW_LINE:

                // The sender must supply an ArrayList of DrawPointBean, because this cast is
                // unchecked.
                ArrayList<DrawPointBean> drawPointBeanList = (ArrayList<DrawPointBean>) msg.obj;
                playbackPresenter.drawLine(drawPointBeanList);
                break;
            case 258:
                // Clears the ink as MSG_SEEK_START does, but without notifying the callback.
                playbackPresenter.drawclean();
                break;



            case PlaybackMessage.TYPE_DRAW:
                List<DrawObj> drawObjs = (List<DrawObj>) msg.obj;
                playbackPresenter.draw(drawObjs);
                break;
            case MSG_PLAYING_STOP_STUDENT_VIDEO:
                hideStudentVideoView();
                break;
            case MSG_PLAYING_START_STUDENT_VIDEO:

                realRlayStudentVideo((VideoBean) msg.obj);
                break;
            case MSG_PLAYING_SHOW_STUDENT_VIDEO_STATUS:
                showStudentVideoVideo();
                break;

            case PlaybackMessage.TYPE_SCROLL:

                // The object must be an Integer, the scroll ratio taken from a
                // presentationSlideScroll event.
                int offset = (int) msg.obj;


                playbackPresenter.pptScroll(offset);
                break;


        }
    }


}
