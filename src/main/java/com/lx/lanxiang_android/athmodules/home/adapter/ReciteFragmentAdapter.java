/*
 * Adds no behaviour; it only gives TestAdapter another name for the memorise screen.
 */
package com.lx.lanxiang_android.athmodules.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lx.lanxiang_android.other.modeltest.adapter.TestAdapter;

import java.util.List;

/**
 * The pager of the memorise screen (not mastered / mastered); the same pager as TestAdapter.
 */
public class ReciteFragmentAdapter extends TestAdapter {
    /**
     * The manager and fragment list go to TestAdapter unchanged.
     */
    public ReciteFragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
