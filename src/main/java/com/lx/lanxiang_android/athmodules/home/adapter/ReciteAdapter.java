/*
 * Adds no behaviour of its own; it only gives LiveTabAdapter another name for the daily drill
 * screen.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lx.lanxiang_android.athtools.thridtools.valsafen.adapter.LiveTabAdapter;

import java.util.ArrayList;

/**
 * The pager of the daily drill tabs: one fragment per outline entry, titled by index; the same
 * pager as LiveTabAdapter.
 */
public class ReciteAdapter extends LiveTabAdapter {
    /**
     * All three arguments go to LiveTabAdapter unchanged.
     */
    public ReciteAdapter(ArrayList<Fragment> fragments, FragmentManager fm, ArrayList<String> tabs) {
        super(fragments, fm, tabs);
    }
}
