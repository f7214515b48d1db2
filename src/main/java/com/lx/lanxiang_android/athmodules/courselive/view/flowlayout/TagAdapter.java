/*
 * Holds the tag items and builds one view per item. TagFlowLayout hooks a rebuild callback into it
 * when the adapter is set, and notifyDataChanged calls that callback. The list is kept by
 * reference, so a caller changes it and then calls notifyDataChanged.
 */
package com.lx.lanxiang_android.athmodules.courselive.view.flowlayout;

import android.view.View;

import java.util.List;

/** Makes the tag views of a TagFlowLayout from a list of items. */
public abstract class TagAdapter<T> {

    private final List<T> data;
    /**
     * Set by TagFlowLayout.setAdapter; until then notifyDataChanged does nothing.
     */
    private Runnable onChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        // A null list counts as zero tags, so the layout builds nothing.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags of the layout that shows this adapter. */
    public void notifyDataChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }

    /**
     * Package-private, so only the flow layout classes can hook in; a second setAdapter with the
     * same adapter replaces the earlier callback.
     */
    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }
}
