/*
 * Pages through a list of fragments, and setFragments swaps the whole set at runtime.
 */
package com.lx.lanxiang_android.other.modeltest.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class TestAdapter extends FragmentPagerAdapter {
       private List<Fragment> list;
       private FragmentManager fm;
       public TestAdapter(FragmentManager fm, List<Fragment> list) {
              super(fm);
              this.fm = fm;
              this.list = list;
       }

       /**
        * Left empty, so pages that scroll off stay in the fragment manager instead of being
        * detached.
        */
       @Override
       public void destroyItem(ViewGroup container, int position, Object object) {
              // 不销毁页面
       }

       public void setFragments(List<Fragment> fragments) {
              if (this.list != null){
                     // The old fragments are removed and the transaction runs at once through
                     // executePendingTransactions. FragmentPagerAdapter looks up existing
                     // fragments by tag, so this makes it add the new ones instead of reattaching
                     // the old.
                     FragmentTransaction ft= fm.beginTransaction();
                     for(Fragment f:this.list){
                            ft.remove(f);
                     }
                     ft.commit();
                     ft=null;
                     fm.executePendingTransactions();
              }
              this.list = fragments;
              notifyDataSetChanged();
       }

       @Override
       public Fragment getItem(int i) {
              return list.get(i);
       }

       @Override
       public int getCount() {
              return list.size();
       }

       @Override
       public int getItemPosition(Object object) {
              // Reporting every item as gone makes notifyDataSetChanged rebuild all pages instead
              // of keeping the current ones.
              return POSITION_NONE;
       }
}
