/*
 * One shared instance holds the FragmentManager of APP.activity and switches what one container
 * shows. start uses the class's simple name as the tag, reuses a fragment with that tag or creates
 * and adds a new one, pushes the change onto the back stack and commits it. The transaction and
 * the target fragment stay in public fields, so setParams and removeFrag chained after start act
 * on them. setInstance and fragmentisNull drop the cached objects, so the next use fetches them
 * again.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;

/**
 * 通过显示/隐藏切换 Fragment 的单例工具类。
 * start() 开启事务，隐藏上一个 Fragment 并显示目标 Fragment。
 */
public class FragmentBuilder {
    private static FragmentBuilder instance;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * The fragment picked by the most recent start; null until start has run, so setParams must be
     * called after start.
     */
    public BaseFragment currentFragment;
    /**
     * The fragment hidden by the next start; setLastFragment lets callers change which one that
     * is.
     */
    public BaseFragment lastFragment;
    public String fragmentTag;

    //单例模式
    private FragmentBuilder() {
        // The manager is taken from APP.activity when the instance is created; after that activity
        // is replaced, setInstance or fragmentisNull must be called so a fresh manager is fetched.
        fragmentManager = APP.activity.getSupportFragmentManager();

    }

    /**
     * The second null check inside the class lock stops two threads that both saw null from
     * creating two instances.
     */
    public static FragmentBuilder getInstance() {
        if (instance == null) {
            synchronized (FragmentBuilder.class) {
                if (instance == null)
                    instance = new FragmentBuilder();
            }
        }
        return instance;
    }

    /**
     * @描述: 清空单例，下次获取时重新创建
     */
    public static void setInstance() {
        instance = null;
    }

    /**
     * @描述: 置空 FragmentManager
     */
    public void fragmentisNull() {
        if (fragmentManager != null) {
            fragmentManager = null;
        }
    }


    //最后一个Fragment
    public BaseFragment getLastFragment() {
        return lastFragment;
    }

    public FragmentBuilder removeFrag(BaseFragment baseFragment) {
        fragmentTransaction.remove(baseFragment);
        return this;
    }

    public void setLastFragment(BaseFragment remainFragment) {
        lastFragment = remainFragment;
    }

    public FragmentBuilder setParams(Bundle params) {
        currentFragment.setParams(params);
        return this;
    }

    public FragmentBuilder start(int layoutId, Class<? extends BaseFragment> fragmentClass, boolean isRemove) {
        // Fetches the manager again after fragmentisNull has cleared it.
        if (fragmentManager == null) {
            fragmentManager = APP.activity.getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // The simple name is the tag, e.g. HomeFragment gives "HomeFragment", so each fragment
        // class has at most one instance in this manager.
        fragmentTag = fragmentClass.getSimpleName();
        //1、如果已存在该 tag 的 fragment 则复用，否则新建并添加；
        currentFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (null == currentFragment) {
            try {
                // newInstance needs a public no-argument constructor; both reflection errors are
                // only printed.
                currentFragment = fragmentClass.newInstance();
                fragmentTransaction.add(layoutId, currentFragment, fragmentTag);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        //2、隐藏上一个fragment
        if (lastFragment != null) {
            fragmentTransaction.hide(lastFragment);
        }
        //3、加入回退栈
        fragmentTransaction.addToBackStack(fragmentTag);
        //4 、把Fragment最终show到layout上；
        fragmentTransaction.show(currentFragment);
        //设置为新的最后一个，fragment
        lastFragment = currentFragment;
        //5、提交事务
        fragmentTransaction.commitAllowingStateLoss();
        return this;
    }
}
