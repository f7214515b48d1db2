package com.lanberio.widget.PPTDraw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanberio.bean.DrawPointBean;

import java.util.ArrayList;

/**
 * The local user's pen on the whiteboard: the stroke being drawn, as a path on screen and as
 * board points to send.
 */
public class ClientStudent {
    public boolean canDraw;
    public ArrayList<DrawPointBean> pointList = new ArrayList<>();
    public Path clientDrawPath = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClientStudent() {
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void drawPath(Canvas canvas) {
        canvas.drawPath(clientDrawPath, paint);
    }

    public void destory() {
        pointList.clear();
        clientDrawPath.reset();
    }
}
