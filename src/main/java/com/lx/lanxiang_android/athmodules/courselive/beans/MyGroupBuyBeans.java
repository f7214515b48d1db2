package com.lx.lanxiang_android.athmodules.courselive.beans;

/** The user's group for a course (api/promote/getMyGroup): a group-buy reply. */
public class MyGroupBuyBeans extends GroupBuyBeans {
}
