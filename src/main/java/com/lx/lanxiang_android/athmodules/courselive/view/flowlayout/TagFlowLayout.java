/*
 * Builds its children from a TagAdapter and forwards taps to listeners. setAdapter registers
 * changeAdapter with the adapter and runs it at once; each run clears every child and wraps each
 * adapter view in a new TagView with the listeners on it. The listener fields are read when the
 * tap happens, so they can be set before or after the adapter.
 */
package com.lx.lanxiang_android.athmodules.courselive.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A FlowLayout whose tags come from a TagAdapter; it reports taps and long presses on a tag. */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnLongClickListener {
        void onLongClick(View view, int position);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private OnLongClickListener onLongClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // Lets adapter.notifyDataChanged rebuild this layout.
        adapter.setOnChanged(this::changeAdapter);
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener) {
        onLongClickListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        // Every change rebuilds all tags from scratch; any state kept on the old tag views is
        // lost.
        removeAllViews();
        TagAdapter raw = adapter;
        for (int i = 0; i < raw.getCount(); i++) {
            View tag = raw.getView(this, i, raw.getItem(i));
            // Listeners go on this frame, so the view passed to them is the TagView, not the
            // adapter's view.
            TagView frame = new TagView(getContext());
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            // The tag's own layout params, with its margins, move to the frame, which is the
            // direct child FlowLayout measures; without them margins would be lost.
            frame.setLayoutParams(lp != null ? generateLayoutParams(lp) : generateDefaultLayoutParams());
            tag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(tag);
            // Copied into a final local so each lambda keeps its own index.
            final int position = i;
            frame.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, this);
                }
            });
            frame.setOnLongClickListener(v -> {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(v, position);
                }
                // Always consumes the long press, even without a listener, so no click follows it.
                return true;
            });
            addView(frame);
        }
    }
}
