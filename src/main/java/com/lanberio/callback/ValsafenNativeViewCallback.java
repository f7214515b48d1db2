/*
 * Two nested contracts for the player's stacked views: the whiteboard layer, which renders
 * strokes, text and a watermark, and the slide page layer under it, which loads page images. Both
 * receive the same page change events.
 */
package com.lanberio.callback;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.widget.PPTDraw.PPTDrawView;
import com.lanberio.widget.PPTDraw.PPTPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The two layers of the player view: the whiteboard that draws, and the slide page under it.
 */
public interface ValsafenNativeViewCallback {

    interface DrawViewCallback {
        /**
         * Turns student drawing on the board on or off.
         */
        void canClientDraw(boolean canDraw);

        /**
         * Redraws a whole set of items, each a stroke or a text with its own colour.
         */
        void draw(List<DrawObj> list);

        void drawLine(ArrayList<DrawPointBean> list, int color);

        void drawText(DrawTextBean text);

        /**
         * Clears everything drawn on the board.
         */
        void drawclean();

        void onDestory();

        void playFinish(String path);

        void pptChanged(int index, String path);

        void slideChange(int pageNum, String path);

        void setWatermarkContent(String content, int time);

        /**
         * The watermark Paint can be read and replaced, so the host can restyle the text.
         */
        Paint getWatermarkPaint();

        void setWatermarkPaint(Paint paint);
    }

    interface PPTPageCallback {
        /**
         * Gives access to the page view and to the whiteboard drawn over it.
         */
        PPTPageView getPPTView();

        PPTDrawView getmPPTDrawView();

        void setImageBitmap(Bitmap bitmap);

        void setImageURI(Uri uri);

        /**
         * Sets the first page image from a URL string, unlike setImageURI, which takes a Uri.
         */
        void setInitImageURI(String url);

        void initPlayer(String appId, String userId, String pptId, String pptUrl);

        void playFinish(String path);

        void pptChanged(int index, String path);

        void slideChange(int pageNum, String path);
    }
}
