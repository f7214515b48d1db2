/*
 * Shows a one-line tip with an icon and an optional close button, then hides itself three seconds
 * later. addShowMsg fills the views from a CusTipsBean and makes the layout visible, and the close
 * button hides it at once through onClick.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.bean.CusTipsBean;

public class UICusTips extends RelativeLayout implements View.OnClickListener{
    private ImageView icon_msg_left;
    private TextView icon_msg_right;
    private TextView tv_tips;
    private Context context;
    public UICusTips(Context context) {
        this(context,null);
    }

    public UICusTips(final Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UICusTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }
    private void init(){
        inflate(context, R.layout.ui_cus_tips_layout,this);
        icon_msg_left= (ImageView) findViewById(R.id.icon_msg_left);
        tv_tips= (TextView) findViewById(R.id.tv_tips);
        icon_msg_right= (TextView) findViewById(R.id.icon_msg_right);
        icon_msg_right.setOnClickListener(this);
    }

    public void addShowMsg(CusTipsBean msg){
        // Null messages and empty text are ignored, and any tip already shown is left as it is.
        if(msg==null){
            return;
        }
        if(TextUtils.isEmpty(msg.msg)){
            return;
        }
        tv_tips.setText(msg.msg);
        // The bean supplies a drawable resource id, which must be a valid resource for this call.
        icon_msg_left.setImageResource(msg.msgFrontDrawableId);
        icon_msg_right.setVisibility(msg.showClose?VISIBLE:GONE);
        if(getVisibility()!=VISIBLE){
            setVisibility(VISIBLE);
        }
        // Each call queues its own hide after 3000 ms; hides queued by earlier calls are not
        // removed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        },3000);
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, and the id check keeps other
        // views from hiding the tip.
        if(v.getId()==R.id.icon_msg_right){
            setVisibility(GONE);
        }
    }
}
