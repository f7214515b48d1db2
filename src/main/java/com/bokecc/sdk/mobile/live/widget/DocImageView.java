package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Base64;
import android.widget.ImageView;

import com.bokecc.sdk.mobile.live.pojo.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A document page shown as an image, with the teacher's drawing paths over it. A path is
 * {"color": "#rrggbb", "width": px, "points": [[x, y], ...]} with x and y from 0 to 1 of the view.
 */
public class DocImageView extends ImageView {
    private final List<JSONObject> paths = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showDraw = true;

    public DocImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Shows the page image (base64 bytes); fit stretches it to the view's width. */
    public void setBackgroundBitmap(PageInfo pageInfo, boolean fit, String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        setScaleType(fit ? ScaleType.FIT_XY : ScaleType.FIT_CENTER);
        setImageBitmap(bitmap);
        paths.clear();
        invalidate();
    }

    public void addDrawPath(JSONObject path) {
        paths.add(path);
        invalidate();
    }

    public void showDrawPath(boolean show) {
        showDraw = show;
        invalidate();
    }

    public void clearDrawInfo() {
        paths.clear();
        invalidate();
    }

    public void release() {
        paths.clear();
        setImageDrawable(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showDraw) {
            return;
        }
        for (JSONObject json : paths) {
            JSONArray points = json.optJSONArray("points");
            if (points == null || points.length() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.length(); i++) {
                JSONArray p = points.optJSONArray(i);
                float x = (float) p.optDouble(0) * getWidth();
                float y = (float) p.optDouble(1) * getHeight();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(Color.parseColor(json.optString("color", "#ff0000")));
            paint.setStrokeWidth((float) json.optDouble("width", 3));
            canvas.drawPath(path, paint);
        }
    }
}
