/*
 * Deprecated ImageView used to show video frames, which drops its image once it is detached from
 * the window.
 */
package com.lanberio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @Description: 视频显示控件
 */
@Deprecated public class JYVideoView extends ImageView {


    public JYVideoView(Context context) {
        super(context);


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
      // Clearing both the drawable and the bitmap releases the view's hold on the last frame after
      // it leaves the window.
      setImageDrawable(null);
      setImageBitmap(null);
    }

    public JYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public JYVideoView(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


}
