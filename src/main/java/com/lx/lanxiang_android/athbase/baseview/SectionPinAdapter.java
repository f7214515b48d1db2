package com.lx.lanxiang_android.athbase.baseview;

import android.widget.BaseAdapter;

/** An adapter whose rows include section headers; SectionPinListView keeps the current one at the top. */
public abstract class SectionPinAdapter extends BaseAdapter {
    /** Whether the row at position is a section header. */
    public abstract boolean isSection(int position);
}
