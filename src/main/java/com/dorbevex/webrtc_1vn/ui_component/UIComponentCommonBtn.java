/*
 * Overlay panel with two groups of items, one shown per room type by setRoomType. Speed items are
 * built once in the constructor and route items by setPlayRoutes, and each item carries its index
 * as its tag. A single onClick routes taps by identity or by parent: the container closes the
 * panel, the audio switch reports to callbackLive, and speeds and routes update the panel's own
 * selection before reporting to callbackOnlineplay.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;

/**
 * The "more" panel of a room: in a live room a switch to receive audio only, in a playback the
 * routes and the play speeds. A tap outside the panel's items closes it.
 */
public class UIComponentCommonBtn extends RelativeLayout implements View.OnClickListener {
    /**
     * Speed item tags index into this array, so its order is the item order; entry 0 starts
     * selected.
     */
    private static final float[] SPEEDS = {1.0f, 1.25f, 1.5f, 2.0f};
    private final View liveItems;
    private final View playbackItems;
    private final TextView onlyAudio;
    private final LinearLayout routes;
    private final LinearLayout speeds;
    public Callback callbackOnlineplay;
    public CallbackLive callbackLive;

    public UIComponentCommonBtn(Context context) {
        this(context, null);
    }

    public UIComponentCommonBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ui_component_common_btn, this);
        liveItems = findViewById(R.id.ll_common_live);
        playbackItems = findViewById(R.id.ll_common_playback);
        onlyAudio = (TextView) findViewById(R.id.tv_only_audio);
        routes = (LinearLayout) findViewById(R.id.ll_common_routes);
        speeds = (LinearLayout) findViewById(R.id.ll_common_speeds);
        onlyAudio.setOnClickListener(this);
        // Taps on the container close the panel; items with their own listener consume their taps
        // and never close it.
        setOnClickListener(this);
        for (int i = 0; i < SPEEDS.length; i++) {
            // The label comes from float concatenation: 1.0f gives "1.0X", 1.25f gives "1.25X".
            TextView speed = item(SPEEDS[i] + "X", i);
            speed.setSelected(i == 0);
            speeds.addView(speed);
        }
    }

    private TextView item(String text, int tag) {
        TextView item = new TextView(getContext());
        item.setText(text);
        // onClick reads this index back for both speeds and routes.
        item.setTag(tag);
        // Padding is in pixels, so it does not scale with screen density.
        item.setPadding(20, 10, 20, 10);
        item.setOnClickListener(this);
        return item;
    }

    /**
     * true: the live room's items; false: the playback's.
     */
    public void setRoomType(boolean live) {
        liveItems.setVisibility(live ? VISIBLE : GONE);
        playbackItems.setVisibility(live ? GONE : VISIBLE);
    }

    public void setPlayRoutes(int count) {
        // Rebuilds the routes from scratch on each call; a count of 0 leaves none, otherwise the
        // first route starts selected.
        routes.removeAllViews();
        for (int i = 0; i < count; i++) {
            TextView route = item(getRouteName(i), i);
            route.setSelected(i == 0);
            routes.addView(route);
        }
    }

    private String getRouteName(int index) {
        int[] names = {R.string.change_route_1, R.string.change_route_2, R.string.change_route_3,
                R.string.change_route_4, R.string.change_route_5, R.string.change_route_6};
        // Indexes past the sixth reuse the last name: index 7 clamps to names[5].
        return getResources().getString(names[Math.min(index, names.length - 1)]);
    }

    public void setOnlyAudioImg(boolean onlyAudio) {
        this.onlyAudio.setSelected(onlyAudio);
    }

    /**
     * Marks the speed as the one playing (after a route change the player is back at 1.0).
     */
    public void resetPlayspeed(float speed, int type) {
        for (int i = 0; i < speeds.getChildCount(); i++) {
            // Uses exact float comparison, so a speed not in SPEEDS leaves no item selected.
            speeds.getChildAt(i).setSelected(SPEEDS[i] == speed);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            setVisibility(GONE);
        } else if (v == onlyAudio) {
            // Toggles from the current selected state, then reports the new value.
            boolean only = !onlyAudio.isSelected();
            setOnlyAudioImg(only);
            if (callbackLive != null) {
                callbackLive.cancelVideoPlay(only);
            }
        } else if (v.getParent() == speeds) {
            // The tag was stored as an int, so it unboxes back to the array index.
            float speed = SPEEDS[(int) v.getTag()];
            // The panel's selection is updated even when no playback callback is set.
            resetPlayspeed(speed, 0);
            if (callbackOnlineplay != null) {
                callbackOnlineplay.resetPlayspeed(speed);
            }
        } else if (v.getParent() == routes) {
            for (int i = 0; i < routes.getChildCount(); i++) {
                // Only the tapped route stays selected.
                routes.getChildAt(i).setSelected(routes.getChildAt(i) == v);
            }
            if (callbackOnlineplay != null) {
                callbackOnlineplay.changeRoute((int) v.getTag());
            }
        }
    }

    public interface Callback {
        void changeRoute(int routeIndex);

        void resetPlayspeed(float speed);
    }

    public interface CallbackLive {
        void cancelVideoPlay(boolean onlyAudio);
    }
}
