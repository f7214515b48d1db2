/*
 * Keeps the lists it is given and works out each point's position afresh, from the view's current
 * size, in onDraw and onTouchEvent. x spreads the points evenly between side paddings, and y
 * scales each value against the largest. The fluent setters only redraw; setSelected, reached from
 * a tap or called by the owner, also tells the listener.
 */
package com.lx.lanxiang_android.athbase.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of scores over dates: value gives the points, xvalue their labels; a tap picks the
 * nearest point, which is drawn larger and reported to the listener.
 */
public class HorizontalLineView extends View {
    public interface OnSelectedChangedListener {
        void onChanged(int index);
    }

    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Float> values = new ArrayList<>();
    private List<String> labels = new ArrayList<>();
    private OnSelectedChangedListener listener;
    /**
     * -1 means no point is selected.
     */
    private int selected = -1;

    public HorizontalLineView(Context context) {
        this(context, null);
    }

    public HorizontalLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        line.setColor(Color.rgb(0x2B, 0x7C, 0xF6));
        line.setStrokeWidth(2 * density);
        label.setColor(Color.GRAY);
        label.setTextAlign(Paint.Align.CENTER);
        label.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public HorizontalLineView value(ArrayList<Float> values) {
        // The list is stored as given, so changes the caller makes to it show at the next redraw.
        this.values = values;
        invalidate();
        return this;
    }

    public HorizontalLineView xvalue(ArrayList<String> labels) {
        this.labels = labels;
        invalidate();
        return this;
    }

    public HorizontalLineView listener(OnSelectedChangedListener listener) {
        this.listener = listener;
        return this;
    }

    /** Selects the point at index and tells the listener. */
    public void setSelected(int index) {
        // Indices out of range, including any index while the list is empty, are ignored and the
        // listener is not told.
        if (index < 0 || index >= values.size()) {
            return;
        }
        selected = index;
        invalidate();
        if (listener != null) {
            listener.onChanged(index);
        }
    }

    private float x(int i) {
        // Points are spread over the width less a padding on each side: width 1000px, padding 48px
        // and 5 points give a step of 226px. A single point gets step 0 and sits at the left
        // padding.
        float step = values.size() > 1 ? (getWidth() - 2 * pad()) / (values.size() - 1) : 0;
        return pad() + i * step;
    }

    private float y(int i) {
        // max starts at 0, so negative values never raise it; the largest value sits at the top of
        // the chart.
        float max = 0;
        for (float v : values) {
            max = Math.max(max, v);
        }
        // Three paddings come off the height: one above the chart and two below it, where the
        // labels go.
        float chart = getHeight() - 3 * pad();
        // A value equal to max lands at pad and a value of 0 at pad + chart; when every value is 0
        // (or below), max stays 0 and all points sit on the bottom line.
        return pad() + (max == 0 ? chart : chart * (1 - values.get(i) / max));
    }

    private float pad() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                canvas.drawLine(x(i - 1), y(i - 1), x(i), y(i), line);
            }
            // The selected point gets a 6dp radius and the others 3dp, drawn with the line's
            // paint.
            canvas.drawCircle(x(i), y(i), (i == selected ? 6 : 3) * getResources().getDisplayMetrics().density, line);
            // Points past the end of the label list are drawn without a label.
            if (i < labels.size()) {
                canvas.drawText(labels.get(i), x(i), getHeight() - pad() / 2, label);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lifting selects a point; presses and moves are consumed and do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && !values.isEmpty()) {
            int nearest = 0;
            for (int i = 1; i < values.size(); i++) {
                // The strict < keeps the lower index when two points are equally close.
                if (Math.abs(x(i) - event.getX()) < Math.abs(x(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            setSelected(nearest);
        }
        // Returning true for every event, ACTION_DOWN included, is what makes the view receive the
        // matching ACTION_UP.
        return true;
    }
}
