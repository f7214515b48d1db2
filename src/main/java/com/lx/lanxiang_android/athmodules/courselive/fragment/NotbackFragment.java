/*
 * Shows, in a swipeable pager, the study items the user has not yet marked as remembered, and lets
 * them skip an item or report it as remembered. initData sets up the pager and calls backed().
 * backed() fetches the ids the user has already completed; only when those arrive does point()
 * download the item list from url, drop completed items and fill two parallel lists that back
 * GalleryAdapter. Reporting an item through pointreport() re-runs backed(), so the list reloads
 * without it. When every item is done, a dialog offers to open the next point or a completion
 * screen. Several fields are public static, so their values are shared across instances and with
 * other screens.
 */
package com.lx.lanxiang_android.athmodules.courselive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.courselive.activity.CompleteActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseOutlineActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.PointActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseGroupAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseOutlineAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.GalleryAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotBackItemBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NotbackBeans;
import com.lx.lanxiang_android.athtools.httptools.HttpFactroy;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotbackFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = "NotbackFragment";
    /**
     * Static, so it holds the pager of whichever instance last ran initView, and it can be reached
     * without a fragment reference.
     */
    public static ViewPager notback_viewpager;
    private TextView notback_skip, notback_remember;
    private String url;//来源 地址
    private GalleryAdapter adapter;
    /**
     * list and stringList are parallel: index i in both describes the same item. They are filled
     * and cleared together, so GalleryAdapter can read both at one position.
     */
    private List<NotbackBeans> list;
    private List<NotBackItemBeans> stringList;
    private RelativeLayout notback_rela;
    /**
     * Index of the current page. It is reapplied after each reload in point().
     */
    private int posit = 0;
    public static String col_id;
    public static String cols_id;
    public static String moudle_id;
    public static String id;
    /**
     * Ids of items the user already completed, as strings. backed() rebuilds it from the server,
     * and point() uses it to filter.
     */
    private List<String> idsList = new ArrayList<>();
    private SPUtils spUtils;
    private int pointNum = 0;

    public static String courseId;//  课程ID（course_id）

    /**
     * Toggled by the touch handler to pair a press with a release. onDestroy resets it because a
     * static field outlives the fragment.
     */
    public static boolean isSee = true;//是否最小化
    /**
     * point() appends the id of every kept item on each successful load; this class never clears
     * it.
     */
    public static ArrayList<String> idList=new ArrayList<>();

    @Override
    public void setParams(Bundle arguments) {
        super.setParams(arguments);
        url = arguments.getString("url");
        col_id = arguments.getString("col_id");
        cols_id = arguments.getString("cols_id");
        moudle_id = arguments.getString("moudle_id");
        id = arguments.getString("id");
        courseId = arguments.getString("courseId");
    }

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notback;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(getContext());
        list = new ArrayList<>();
        stringList = new ArrayList<>();
        adapter = new GalleryAdapter(getContext(), list, stringList);
        // Keeps two pages on each side alive. Together with the margin and setClipChildren(false),
        // this lets neighbouring pages draw beside the current one.
        notback_viewpager.setOffscreenPageLimit(2);
        //page之间的间距
        notback_viewpager.setPageMargin(30);
        //显示两边的page
        notback_viewpager.setClipChildren(false);
        // Completed ids must be known before the list can be filtered, so loading starts here and
        // point() runs from backed()'s success callback.
        backed();//先获取已答对的id
    }

    /**
     * 描述：获取用户完成默写答案的题目id
     */
    private void backed() {
        // Cleared so that a second call, after a report, replaces the ids instead of adding to
        // them.
        idsList.clear();
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("user_id", spUtils.getUserID());
        maps.put("token", spUtils.getUserToken());
        maps.put("list_id", id);
        String[] keys = new String[]{"user_id", "token", "list_id"};
        // The sign covers exactly the three keys listed, with values taken from the sorted map.
        String sign = PhoneInfo.getSign(keys, maps);
        Obtain.getOLKpointIdsUserdid(spUtils.getUserID(), spUtils.getUserToken(), id, sign, new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String staus = object.getString("status");
                    // Only status "0" goes on to load items. Any other status, a parse error or a
                    // network error leaves the pager as it was.
                    if (staus.equals("0")) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            Object o = array.get(i);
                            // Stored via toString so later matching with Collections.frequency,
                            // which uses equals, compares strings against the String ids from
                            // getId().
                            idsList.add(o.toString());
                        }
                        point();//再获取题目
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    @Override
    public void initListener() {
        notback_skip.setOnClickListener(this);
        notback_remember.setOnClickListener(this);
        //切换的数据设置
        notback_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reads the pager's current item rather than the callback argument. That index is
                // stored in posit, and the item counts and the seekbar in PointActivity are
                // refreshed.
                int currentItem = notback_viewpager.getCurrentItem();
                posit = currentItem;
                PointActivity.backNum();
                PointActivity.point_notback_seekbar.setProgress(currentItem);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //释放的时候进行还原状态
        notback_rela.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        if (stringList.size() <= 0) {//没有题目不加载
                            return true;
                        }
                        if (!isSee) {
                            point();
                            isSee = true;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:

                        if (stringList.size() <= 0) {//没有题目不加载
                            return true;
                        }

                        if (isSee) {//按下时，加载题目可以规避被网络请求还原的bug。直接在isSee为ture时直接刷新下面的按钮
                            point();
                            isSee = false;
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void initView(View view) {
        notback_viewpager = view.findViewById(R.id.notback_viewpager);
        notback_rela = view.findViewById(R.id.notback_rela);
        notback_skip = view.findViewById(R.id.notback_skip);
        notback_remember = view.findViewById(R.id.notback_remember);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ViewPager keeps setCurrentItem within the adapter's range, so on the last page this
            // stays put.
            case R.id.notback_skip://跳过，切换下一个
                int currentItem = notback_viewpager.getCurrentItem();
                notback_viewpager.setCurrentItem(currentItem + 1);
                break;
            case R.id.notback_remember://记住了
                // pointreport() reads stringList at the current index, so an empty list must stop
                // here.
                if (stringList.size() <= 0) {//没有题目不提交
                    return;
                }
                pointreport();
                break;
        }
    }
    private void point() {
        // The map is empty, so url is requested with no extra parameters.
        TreeMap<String, String> map = new TreeMap<>();
        HttpFactroy.getUrlType(HttpFactroy.VOLLEY).doGetJson(url, map, new NewUrlCallback() {
            @Override
            public void success(String result) {
                // Both parallel lists are cleared together, so a reload replaces the items instead
                // of adding to them.
                list.clear();//清空list
                stringList.clear();

                try {
                    JSONArray ary = new JSONArray(result);
                    for (int i = 0; i < ary.length(); i++) {
                        JSONObject jsonobject = ary.getJSONObject(i);
                        int size = ary.length();
                        String content = jsonobject.getString("content");
                        // Each array element is parsed twice: the whole element becomes the item
                        // bean that carries the id, and its "content" string becomes the bean
                        // shown on the page.
                        NotBackItemBeans beans = JSON.parseObject(ary.get(i).toString(), NotBackItemBeans.class);
                        NotbackBeans plistBeans = JSON.parseObject(content, NotbackBeans.class);

                        // An item is kept when no completed ids are known, or when its id does not
                        // appear exactly once among them. Example: idsList ["5","7"]; item "5"
                        // appears once and is skipped; item "9" appears zero times and is kept.
                        int frequency = Collections.frequency(idsList, beans.getId());//出现次数
                        if (idsList.size() == 0) {
                            list.add(plistBeans);
                            stringList.add(beans);
                        } else {

                            if (frequency != 1) {
                                list.add(plistBeans);
                                stringList.add(beans);
                            }
                        }
                    }
                    for (int i = 0; i < stringList.size(); i++) {
                        idList.add(stringList.get(i).getId());//添加id到arr
                    }

                    // Setting the adapter again rebinds the pager to the refreshed lists, and
                    // posit is then reapplied to return to the page the user was on.
                    notback_viewpager.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    notback_viewpager.setCurrentItem(posit);

                    // Compares the number of completed ids with the total number of server items,
                    // before filtering. Example: 4 items and 4 completed ids show the dialog.
                    if (idsList.size() == ary.length()) {//如果题目都完成了
                        View viewa = LayoutInflater.from(getContext()).inflate(R.layout.notback_dialog_item, null);//布局
                        TextView tuConfirm = viewa.findViewById(R.id.tui_confirm);
                        TextView tuRemove = viewa.findViewById(R.id.tui_remove);
                        CarryOutDialog.onShow(viewa, getContext());
                        // j is the position after the current id in the ordered id list, chosen
                        // from the grouped list when it is non-empty and from the outline list
                        // otherwise. If the id is absent, indexOf gives -1, so j is 0.
                        int j;
                        if (CourseGroupAdapter.pointId.size() == 0) {//无分组课件列表
                            j = CourseOutlineAdapter.pointId.indexOf(id) + 1;
                        } else {
                            //点击分组课件列表
                            j = CourseGroupAdapter.pointId.indexOf(id) + 1;//找下一个的Id
                        }

                        tuConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // j equal to the list size means the current point was the last
                                // one. Example: size 3 with the id at index 2 gives j = 3, which
                                // opens CompleteActivity with type "2". Otherwise the entry at j
                                // opens in PointActivity.
                                if (CourseGroupAdapter.pointId.size() == 0) {//0分组
                                    if (j == CourseOutlineAdapter.pointId.size()) {
                                        Intent intent = new Intent(getContext(), CompleteActivity.class);
                                        intent.putExtra("type", "2");
                                        intent.putExtra("course_id", CourseOutlineActivity.courseId);
                                        intent.putExtra("col_id", col_id);
                                        intent.putExtra("cols_id", cols_id);
                                        startActivity(intent);//完成type是1或2
                                    } else {
                                        Intent intent = new Intent(getContext(), PointActivity.class);
                                        intent.putExtra("id", CourseOutlineAdapter.pointList.get(j).getId());
                                        intent.putExtra("url", CourseOutlineAdapter.pointList.get(j).getJson_file_url());
                                        intent.putExtra("col_id", col_id);
                                        intent.putExtra("cols_id", CourseOutlineAdapter.pointList.get(j).getCols_id());
                                        intent.putExtra("moudle_id", CourseOutlineAdapter.pointList.get(j).getId());
                                        intent.putExtra("kpoint_count", CourseOutlineAdapter.pointList.get(j).getKpoint_count());
                                        intent.putExtra("courseId", CourseOutlineActivity.courseId);
                                        startActivity(intent);//下一题
                                    }
                                } else {
                                    if (j == CourseGroupAdapter.pointId.size()) {//有分组
                                        Intent intent = new Intent(getContext(), CompleteActivity.class);
                                        intent.putExtra("type", "2");
                                        // In the grouped case, the course id is read from
                                        // CourseOutFragment instead of CourseOutlineActivity.
                                        intent.putExtra("course_id", CourseOutFragment.courseId);
                                        intent.putExtra("col_id", col_id);
                                        intent.putExtra("cols_id", cols_id);
                                        startActivity(intent);//完成type是1或2
                                    } else {
                                        Intent intent = new Intent(getContext(), PointActivity.class);
                                        intent.putExtra("id", CourseGroupAdapter.pointList.get(j).getId());
                                        intent.putExtra("url", CourseGroupAdapter.pointList.get(j).getJson_file_url());
                                        intent.putExtra("col_id", col_id);
                                        intent.putExtra("cols_id", CourseGroupAdapter.pointList.get(j).getCols_id());
                                        intent.putExtra("moudle_id", CourseGroupAdapter.pointList.get(j).getId());
                                        intent.putExtra("kpoint_count", CourseGroupAdapter.pointList.get(j).getKpoint_count());
                                        intent.putExtra("courseId", CourseOutFragment.courseId);
                                        startActivity(intent);//下一题
                                    }
                                }


                                // The dialog is dismissed only after the next screen has been
                                // started.
                                CarryOutDialog.onDismiss();

                            }
                        });
                        tuRemove.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling only closes the dialog; the pager stays on the
                                // current items.
                                CarryOutDialog.onDismiss();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });
    }

    private void pointreport() {
        int currentItem = notback_viewpager.getCurrentItem();
        // The single id is wrapped in brackets, so "12" becomes "[12]", a one-element array
        // string.
        String s = "[" + stringList.get(currentItem).getId() + "]";//当前选择的id
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("user_id", spUtils.getUserID());
        maps.put("token", spUtils.getUserToken());
        String[] keys = new String[]{"user_id", "token"};
        // Only user_id and token are signed; the course and module ids are passed alongside
        // without being part of the sign.
        String sign = PhoneInfo.getSign(keys, maps);
        Obtain.reportOLKpointResult(spUtils.getUserID(), spUtils.getUserToken(), sign, courseId, col_id, cols_id, moudle_id,
                s, new NewUrlCallback() {
                    @Override
                    public void success(String result) {
                        // On success, PointActivity's flag and counts are refreshed. backed() then
                        // refetches completed ids, so point() reloads without the reported item,
                        // and BackedFragment is told to refresh as well.
                        PointActivity.isFirst = false;//第一次进入点提交 在回来时刷新
                        PointActivity.backNum();
                        backed();
                        BackedFragment.backed();
                    }

                    @Override
                    public void error(int code, String message) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static isSee is reset so the next instance starts with a press triggering a reload.
        isSee = true;
        adapter.ondest();
    }
}
