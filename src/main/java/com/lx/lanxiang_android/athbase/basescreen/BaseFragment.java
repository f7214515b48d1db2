/*
 * Splits fragment set-up into steps that subclasses fill in. initView gets the freshly inflated
 * view before it is attached, and the data steps wait for onViewCreated, so they can rely on the
 * view. Both visibility signals end in the same two hooks.
 */
package com.lx.lanxiang_android.athbase.basescreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. setParams is called by the owner before the fragment is shown.
 * onCreateView runs prepareView, inflates getLayoutId and hands the view to initView; once the
 * view exists initData, initListener and loadData run in that order. Showing and hiding the
 * fragment (FragmentBuilder's show/hide, or a pager's visible hint) calls onUserVisible and
 * onUserHidden.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before any view exists, so it can only prepare state and cannot touch views.
        prepareView();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs again each time the view is recreated (for example when the fragment comes back
        // from the back stack), so these steps must tolerate being repeated.
        initData();
        initListener();
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires only when the hidden flag changes, so the first display of an added fragment calls
        // neither hook.
        if (hidden) {
            onUserHidden();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the view is created; those early calls are dropped, so
        // neither hook runs without a view.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserHidden();
        }
    }

    public abstract int getLayoutId();

    /** Runs before the layout is inflated. */
    public void prepareView() {
    }

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    public abstract void loadData();

    /** The values the owner hands over; subclasses read theirs and call super. */
    public void setParams(Bundle params) {
    }

    public void onUserVisible() {
    }

    public void onUserHidden() {
    }
}
