/*
 * Inflates a tip banner with an icon, a line of text and a close button. The close button hides
 * the whole view. Callers set the icon and the text separately, and each update changes only its
 * own part.
 */
package com.dorbevex.webrtc_1vn.ui_component.micon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;

public class UIMicTips extends RelativeLayout implements View.OnClickListener {

    private ImageView iv_icon;
    private TextView tv_tips;

    public UIMicTips(Context context) {
        this(context, null);
    }

    public UIMicTips(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIMicTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_component_mic_tips, this);
        iv_icon = ((ImageView) findViewById(R.id.iv_icon));
        tv_tips = ((TextView) findViewById(R.id.tv_tips));
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // GONE rather than INVISIBLE, so the banner also gives up its layout space until it is
            // made visible again.
            setVisibility(GONE);
        }
    }

    /**
     * Shows the mic image; updateIcon2Fail shows the failure image, and neither one changes the
     * text.
     */
    public void updateIcon2Mic() {
        iv_icon.setImageResource(R.drawable.iv_mic_icon);
    }

    public void updateIcon2Fail() {
        iv_icon.setImageResource(R.drawable.mic_failed_icon);
    }


    public void updateText(String tips) {
        tv_tips.setText(tips);
    }

    private Callback callback;
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
    public interface Callback {
        void hideView();
    }
}
