package com.lx.lanxiang_android.athmodules.mine.fragment;

import androidx.fragment.app.Fragment;

/**
 * The VIP centre's resource page. The centre creates it next to its course pages but adds no tab
 * for it, so it holds nothing yet.
 */
public class OpenResourMemberFragment extends Fragment {
}
