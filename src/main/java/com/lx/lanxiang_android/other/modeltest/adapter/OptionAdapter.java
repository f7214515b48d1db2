/*
 * Subclass of TestAdapter with the same constructor arguments. It adds no behaviour of its own, so
 * every paging rule comes from TestAdapter.
 */
package com.lx.lanxiang_android.other.modeltest.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The pager over a question set's pages (and the other fragment pagers that use this name): the
 * same pager as TestAdapter.
 */
public class OptionAdapter extends TestAdapter {
    public OptionAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
