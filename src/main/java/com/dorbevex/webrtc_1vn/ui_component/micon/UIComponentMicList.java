/*
 * Switches between two rows, ll_user_onmic and ll_user_list, and tells an optional Callback which
 * row was tapped. Tapping one row shows the other. A five-second timer then reverts the view: the
 * user list hides, and the onmic row comes back only if the name text is non-empty. One shared
 * Runnable serves as the timer, and each click cancels it before posting it again, so at most one
 * is pending.
 */
package com.dorbevex.webrtc_1vn.ui_component.micon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;

public class UIComponentMicList extends RelativeLayout implements View.OnClickListener {

    private static final int COUNT_DOWN_TIME = 5 * 1000;
    private LinearLayout ll_user_onmic;
    private LinearLayout ll_user_list;
    private TextView tv_user_mic_list;

    public UIComponentMicList(Context context) {
        this(context, null);
    }

    public UIComponentMicList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIComponentMicList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_component_mic_list, this);
        ll_user_list = (LinearLayout) findViewById(R.id.ll_user_list);
        ll_user_onmic = (LinearLayout) findViewById(R.id.ll_user_onmic);
        ll_user_onmic.setOnClickListener(this);
        ll_user_list.setOnClickListener(this);
        tv_user_mic_list = ((TextView) findViewById(R.id.tv_user_mic_list));
    }

    /**
     * Public and null by default; each click checks it before notifying.
     */
    public Callback callback;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancelling first means the timer restarts from five seconds on every click, even when
        // the id matches neither row.
        removeNameListCountDownRunable();
        if (id == R.id.ll_user_onmic) {
            setUserListVisibility(VISIBLE);
            setSelfMicVisibility(GONE);
            if (callback != null) {
                callback.onclickUserOnmic();
            }
        } else if (id == R.id.ll_user_list) {
            setUserListVisibility(GONE);
            setSelfMicVisibility(VISIBLE);
            if (callback != null) {
                callback.onclickUserList();
            }
        }
        startNameListCountDownRunnable();
    }

    public void removeNameListCountDownRunable() {
        removeCallbacks(cancelNameListRunnable);
    }

    public void startNameListCountDownRunnable() {
        postDelayed(cancelNameListRunnable, COUNT_DOWN_TIME);
    }

    public void setSelfMicVisibility(int visibility) {
        ll_user_onmic.setVisibility(visibility);
    }

    public void setUserListVisibility(int visibility) {
        ll_user_list.setVisibility(visibility);
    }

    public void updateUserList(String nameStr) {
        tv_user_mic_list.setText(nameStr);
    }

    public interface Callback {
        void onclickUserList();

        void onclickUserOnmic();
    }


    /**
     * Runs five seconds after the last click. With names set by updateUserList the onmic row
     * reappears; with empty text both rows end up hidden.
     */
    public Runnable cancelNameListRunnable = new Runnable() {
        @Override
        public void run() {
            setUserListVisibility(GONE);
            if (tv_user_mic_list.getText().toString().length() > 0) {
                setSelfMicVisibility(VISIBLE);
            } else {
                setSelfMicVisibility(GONE);
            }
        }
    };
}
