/*
 * Rebuilds a horizontal row of teacher badges from a JSON array of objects with head_url and
 * nick_name. Each badge is a vertical column: a round 30dp head picture loaded by Glide, with the
 * name in 10sp text under it. Badges are 8dp apart.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fills a row with the teachers of a course: teachersIntro is their JSON array. */
public class HeadUtils {
    public static void setHead(Context context, String teachersIntro, LinearLayout layout) {
        // The row is emptied first, so a later call replaces the badges instead of adding to them.
        // Because this happens before parsing, text that is not a JSON array leaves the row empty.
        layout.removeAllViews();
        try {
            // A JSONException stops the loop at the first bad element, so the badges built before
            // it stay in the row.
            JSONArray teachers = new JSONArray(teachersIntro);
            int size = DimenUtil.dp2px(context, 30);
            for (int i = 0; i < teachers.length(); i++) {
                JSONObject teacher = teachers.getJSONObject(i);
                LinearLayout item = new LinearLayout(context);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_HORIZONTAL);
                ImageView head = new ImageView(context);
                item.addView(head, new LinearLayout.LayoutParams(size, size));
                // optString gives "" for a missing head_url. The head2 placeholder then stays
                // while Glide tries to load.
                Glide.with(context).load(teacher.optString("head_url")).placeholder(R.mipmap.head2)
                        .transform(new GlideCircleTransform(context)).into(head);
                TextView name = new TextView(context);
                name.setTextSize(10);
                name.setText(teacher.optString("nick_name"));
                item.addView(name);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = DimenUtil.dp2px(context, 8);
                layout.addView(item, lp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
