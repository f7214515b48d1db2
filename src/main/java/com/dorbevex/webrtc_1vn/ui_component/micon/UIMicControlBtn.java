/*
 * Inflates a hang-up button and a volume SeekBar and passes both to an optional Callback. A
 * hang-up click goes through directly. Volume is reported only when the user lets go of the thumb,
 * not while dragging, as the progress divided by 500.
 */
package com.dorbevex.webrtc_1vn.ui_component.micon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorbevex.webrtc_1vn.R;

public class UIMicControlBtn extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private View ll_hungoff_mic;
    private SeekBar volce_control;

    public UIMicControlBtn(Context context) {
        this(context, null);
    }

    public UIMicControlBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIMicControlBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ui_mic_controlbtn, this);
        ll_hungoff_mic = findViewById(R.id.ll_hungoff_mic);
        ll_hungoff_mic.setOnClickListener(this);
        volce_control = (SeekBar) findViewById(R.id.volce_control);
        volce_control.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_hungoff_mic) {
            if (callback != null) {
                callback.hungoffMic();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBar.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The division is done in float and then widened to double, so progress 250 gives 0.5 and
        // 500 gives 1.0. The top of the range depends on the bar's maximum.
        double volce = seekBar.getProgress() * 1f / 500f;
        if (callback != null) {
            callback.updateVolceByProgress(volce);
        }
    }

    /**
     * Optional; with none set, both hang-up clicks and volume changes are dropped.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void hungoffMic();

        void updateVolceByProgress(double volce);
    }
}
