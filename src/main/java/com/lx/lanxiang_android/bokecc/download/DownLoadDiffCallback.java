/*
 * Lets RecyclerView's DiffUtil compare two lists of download beans. A null list counts as empty.
 * Two rows count as the same item when their URLs match, and every matched pair is reported as
 * changed.
 */
package com.lx.lanxiang_android.bokecc.download;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DownLoadDiffCallback extends DiffUtil.Callback {
    private List<DownLoadBean> oldList;
    private List<DownLoadBean> newList;

    public DownLoadDiffCallback(List<DownLoadBean> oldList, List<DownLoadBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        DownLoadBean oldBean = oldList.get(oldItemPosition);
        DownLoadBean newBean = newList.get(newItemPosition);
        // The old bean's URL must be non-null, or equals is called on null; a null new URL just
        // yields false.
        return oldBean.getUrl().equals(newBean.getUrl());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always false, so DiffUtil treats every URL-matched pair as changed and rebinds each kept
        // row, e.g. to show new progress.
        return false;
    }
}
