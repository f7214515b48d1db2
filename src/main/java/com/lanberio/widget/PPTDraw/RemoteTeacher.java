/*
 * Holds remote annotations keyed by colour; each colour maps to a queue of DrawObj holding either
 * text or a point list. draw maps them from a 640x480 space onto the view width and a 4:3 height
 * derived from it. Text is painted as soon as it is reached. All point lists of one colour are
 * added into one shared Path, which is stroked once per colour.
 */
package com.lanberio.widget.PPTDraw;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.lanberio.bean.DrawObj;
import com.lanberio.bean.DrawPointBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class RemoteTeacher {

    private Paint drawPaint;
    private Path path = new Path();
    private Paint drawText;
    private ArrayList<DrawPointBean> mPointList;
    public HashMap<Integer, LinkedBlockingQueue<DrawObj>> allColorsDatas;

    public RemoteTeacher() {
        allColorsDatas = new HashMap<>();
        initPaint();

    }
    /**
     * drawPaint's FILL style and stroke width are replaced in draw; the 50 px CornerPathEffect
     * rounds path corners.
     */
    private void initPaint() {
        drawPaint = new Paint();
        drawPaint.setStyle(Paint.Style.FILL);

        drawPaint.setStrokeWidth(2);

        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);

        drawPaint.setDither(true);
        drawPaint.setPathEffect(new CornerPathEffect(50));


        drawText = new Paint();
        drawText.setStyle(Paint.Style.FILL);

        drawText.setAntiAlias(true);
        drawText.setStrokeJoin(Paint.Join.ROUND);

        drawText.setDither(true);
        drawText.setPathEffect(new CornerPathEffect(50));

    }


    public void destory(){
        if(mPointList!=null){
            mPointList.clear();
        }
        if(allColorsDatas!=null){
            allColorsDatas.clear();
            allColorsDatas=null;
        }
    }


    public void draw(Canvas canvas, int width, int height) {
        // With no colour keys, nothing is drawn.
        if (allColorsDatas.size() > 0) {//会存在多种颜色数据

            for (int color : allColorsDatas.keySet()) {
                // The path is reset per colour so strokes of one colour are not stroked again with
                // the next.
                path.reset();
                boolean bHasNormalPoints  = false;
                for ( DrawObj obj :allColorsDatas.get(color)) {
                    if (obj.getObj() instanceof DrawTextBean) {
                        DrawTextBean textB = (DrawTextBean) obj.getObj();
                        drawText.setColor(obj.getColor());
                        // 14 units of the 480-high space, scaled to the 4:3 height. Example: width
                        // 1280 gives height 960 and a text size of 14*960/480 = 28 px.
                        float pixel = 14f * width * 3 / 4 / (480f);
                        drawText.setTextSize(pixel);
                        drawText.setStyle(Paint.Style.FILL);
                        // x maps from 640 to the width and y from 480 to the 4:3 height. Example:
                        // width 1280 and fromY 240 give y 480, raised by a third of the text size.
                        canvas.drawText(((DrawTextBean) obj.getObj()).text
                                , (float) (textB.fromX * width / 640)
                                , (float) (textB.fromY * width * 3 / (4 * 480) - pixel / 3),
                                drawText);

                    } else {
                          mPointList = (ArrayList<DrawPointBean>) obj.getObj();
                          // Each point list is added into the same path, using the width and the
                          // 4:3 height as target size.
                          path = CommonUtils.getPath(path,mPointList,width,width * 3 / 4);
                        bHasNormalPoints =true;

                    }
                }

                if (bHasNormalPoints) {
                    drawPaint.setColor(color);

                    float pixel = 14f * width * 3 / 4 / (480f);
                    drawPaint.setTextSize(pixel);

                    // The stroke is 2 units of the 480-high space; at width 1280 that is 4 px.
                    float pixelDD = 2f * width * 3 / 4 / (480f);
                    drawPaint.setStrokeWidth(pixelDD);
                    drawPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawPath(path, drawPaint);
                }

            }
        }
    }
}
