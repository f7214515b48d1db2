package com.lanberio.player.base;

import android.view.SurfaceView;

import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;

import java.util.ArrayList;

/**
 * What a player asks of its view: slides, their scroll position, and the whiteboard.
 */
public interface PlayerViewListener {
    void refreshPPT(String fileId, int pageNum, boolean isInit);

    void pptScroll(double position);

    void presentationDrawLine(ArrayList<DrawPointBean> list, int color);

    void presentationDrawText(DrawTextBean text);

    void presentationClean();

    void setBeforePpt(int pptRid, int loading);

    SurfaceView getDbSurfaceview();
}
