/*
 * Turns the login presenter's course-status callbacks into changes on the login screen and, for a
 * live or finished class, a launch of the matching activity. Each callback posts its work through
 * runOnUiThread on the stored Activity, so the presenter may call it from any thread. Both
 * setActivity and setViewCallback must be called before the first callback; otherwise the Activity
 * or login view it dereferences is null.
 */
package com.dorbevex.webrtc_1vn.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.activity.CusOnlinePlaybackActivity;
import com.dorbevex.webrtc_1vn.activity.LiveActivity;
import com.dorbevex.webrtc_1vn.callback.Entrance;
import com.lanberio.bean.AuthInfoBean;

public class DefaultInviteCodeAuthInfoImp implements Entrance.ContractView {

    /**
     * Receives every status update; also supplies the nickname forwarded to the launched
     * activities.
     */
    private WebrtcLoginUI loginUI;
    /**
     * Used for runOnUiThread, as the Intent context and for string resources.
     */
    private Activity activity;

    @Override
    public void classCanPlayback(final AuthInfoBean bean) {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so view updates and startActivity always happen on the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginUI.classCanPlayback();
                Intent intent = new Intent(activity,CusOnlinePlaybackActivity.class);
                // Passes the raw server response string rather than the parsed bean, so the target
                // activity gets the full JSON that the presenter attached with setResponse.
                intent.putExtra("authinfo", bean.getResponse());
                intent.putExtra("nickname", loginUI.getNickName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void classLiving(final AuthInfoBean bean) {


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // A user role of "1" does not enter the live room; it takes the unsupportType
                // path, which shows the same view as the other unsupported cases.
                if("1".equals(bean.getAuthInfo().getUserRole()))
                {
                    // Posts a second runnable from inside the first; it runs on the main thread
                    // after this one returns.
                    unsupportType(1);
                }
                else
                {

                    loginUI.classLiving();



                    Intent intent = new Intent(activity,LiveActivity.class);
                    intent.putExtra("authinfo", bean.getResponse());
                    intent.putExtra("nickname", loginUI.getNickName());
                    activity.startActivity(intent);


                }

            }
        });
    }

    @Override
    public void classNoBodyJoin(final AuthInfoBean bean) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                loginUI.classNoBodyJoin(bean);
            }
        });
    }

    @Override
    public void classNotBegin(final AuthInfoBean bean) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginUI.classNotBegin(bean);
            }
        });
    }

    @Override
    public void classNullAuthInfo(final int errorType) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The presenter in this document only passes 0, so the no-argument error view is
                // the path it reaches; any other value shows the room-error string resource
                // instead.
                if(errorType==0)
                {
                    loginUI.showErrorCodeView();
                }
                else
                {
                    loginUI.showErrorCodeView(activity.getResources().getString(R.string.error_room_error));
                }
            }
        });
    }

    @Override
    public void classTraningPlayback(final AuthInfoBean bean) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginUI.classTraningPlayback(bean);
            }
        });
    }

    @Override
    public void classTransPlaybackFailed(final AuthInfoBean bean) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginUI.classTransPlaybackFailed(bean);
            }
        });
    }

    @Override
    public void deal1v1Course() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginUI.deal1v1Course();
            }
        });
    }

    @Override
    public void finishGetInfo() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginUI.finishGetInfo();
            }
        });
    }

    @Override
    public void inviteCodeError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginUI.inviteCodeError();
            }
        });
    }

    @Override
    public void serverException() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginUI.serverException();
            }
        });
    }


    @Override
    public void unsupportType(int type) {
        // The type argument is not read; the 1 from classLiving and the 2 from the presenter both
        // end in deal1vNCourse.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginUI.deal1vNCourse();
            }
        });
    }

    /**
     * Must be set before any callback; every method dereferences it inside or before
     * runOnUiThread.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setViewCallback(WebrtcLoginUI loginUI) {
        this.loginUI = loginUI;
    }
}
