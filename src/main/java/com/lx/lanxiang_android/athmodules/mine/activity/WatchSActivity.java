/*
 * Shows the signed-in user's course play history as a paged list, with pull-to-refresh, load-more,
 * tapping a row to start playback, and an edit mode to delete the selected records or clear them
 * all. The list field is the same instance the adapter renders, so every response and deletion
 * changes it in place and then calls notifyDataSetChanged. getUserPlayHistory fetches the page
 * held in page and appends the results, and the two pager callbacks move that counter first.
 * Selection is shared through each row's is_select flag and the adapter's check_list, which
 * removePlayList sends as course_ids. initView must assign the views before initData and
 * initListener use them.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athmodules.mine.adapter.WatchsAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.Watchsbeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.SubmitDialog;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.TouchUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

// 课程模块 -- 我的课程 -- 观看记录

public class WatchSActivity extends BaseActivity implements OnLoadmoreListener, OnRefreshListener {

    private String TAG = "WatchSActivity";

    private ListView watchs_listview;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<MyCourseSubBeans.DataBean> list;
    private WatchsAdapter adapter;
    private SmartRefreshLayout refreshLayout_story;
    private RelativeLayout my_course_null;
    /**
     * Zero-based page index sent to the server as a string. Load-more raises it, a failed request
     * lowers it (never below 0), and refresh or a deletion that empties the list sets it back to
     * 0.
     */
    private int page = 0;

    public String time = TimerUtils.getTime();

    /**
     * A new dialog is built on each row tap.
     */
    private SubmitDialog dialogUtils;

    private SPUtils spUtils;
    private TouchUtils touchUtils;

    @Override
    public int getViewId() {
        return R.layout.activity_watch_s;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        // Created first because getUserPlayHistory reads the user id and token from it.
        spUtils = new SPUtils(WatchSActivity.this);
        list = new ArrayList<>();
        adapter = new WatchsAdapter(WatchSActivity.this, list);
        watchs_listview.setAdapter(adapter);
        // The first page is requested before the pager listeners are attached.
        getUserPlayHistory();
        refreshLayout_story.setOnLoadmoreListener(this);
        refreshLayout_story.setOnRefreshListener(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Each load-more requests the next page and appends to list; page is stepped back if the
        // request fails, and reset by refresh or by an emptying deletion.
        page++;
        getUserPlayHistory();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The rows are cleared before the request, so the reply replaces them instead of being
        // appended after the old rows.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        // Keeps the adapter in step with the current edit flag. check_list is not cleared here, so
        // ids selected before a refresh are still counted when the reply sets check_all.
        adapter.setEdit(isEdit);
        getUserPlayHistory();
    }

    private RelativeLayout my_course_back;
    private TextView clear_play;
    /**
     * Flipped by the edit/cancel button and set back to false by reset() after a successful
     * delete.
     */
    private boolean isEdit = false;
    private View delete_play_list, choose_all;
    private CheckBox check_all;
    private View delete_play_list_all;

    /**
     * Looks up every view the listeners and requests use. Until this runs those fields are null.
     */
    @Override
    public void initView() {
        watchs_listview = (ListView) findViewById(R.id.watchs_listview);
        refreshLayout_story = (SmartRefreshLayout) findViewById(R.id.refreshLayout_story);
        my_course_null = (RelativeLayout) findViewById(R.id.my_course_null);
        // 返回
        my_course_back = (RelativeLayout) findViewById(R.id.my_course_back);
        // 编辑/取消
        clear_play = (TextView) findViewById(R.id.clear_play);
        // 删除选中
        delete_play_list = findViewById(R.id.delete_play_list);
        // 全选
        choose_all = findViewById(R.id.choose_all);
        // 编辑状态下的总选中按钮
        check_all = (CheckBox) findViewById(R.id.check_all);
        // 清空
        delete_play_list_all = findViewById(R.id.delete_play_list_all);
    }

    @Override
    public void initListener() {
        watchs_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is shown and dismissed around the same call, so it stays open only
                // while sendPlayBack runs on this thread.
                dialogUtils = new SubmitDialog(WatchSActivity.this,
                        R.style.CustomDialog);
                dialogUtils.show();
                EnterTheDBY.getEnterTheDBY()
                        .init(WatchSActivity.this)
                        .sendPlayBack(list.get(position));
                dialogUtils.dismiss();
            }
        });
        // 返回
        my_course_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 编辑/取消
        clear_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Flip the state first, then set the button text to the action that leaves the
                    // new state: "取消" while editing, "编辑" otherwise.
                    isEdit = !isEdit;
                    if (isEdit) {
                        clear_play.setText("取消");
                        adapter.setEdit(true);
                        choose_all.setVisibility(View.VISIBLE);
                        check_all.setVisibility(View.VISIBLE);
                    } else {
                        clear_play.setText("编辑");
                        adapter.setEdit(false);
                        choose_all.setVisibility(View.GONE);
                        check_all.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 清空播放
        delete_play_list_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete("1");
            }
        });
        // 删除选择的播放
        delete_play_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete("0");
            }
        });
        // 全选
        check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked() here
                // already gives the new state the user chose.
                if (check_all.isChecked()) {
                    // Selecting all marks every loaded row and adds each id not yet there to the
                    // adapter's check_list, which removePlayList sends as course_ids; rows loaded
                    // later are not included.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIs_select(true);
                        if (!adapter.check_list.contains(list.get(i).getId())) {
                            adapter.check_list.add(list.get(i).getId());
                        }
                    }
                } else {
                    // Unchecking clears the flag on every loaded row and removes each of their ids
                    // from check_list.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIs_select(false);
                        adapter.check_list.remove(list.get(i).getId());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除
     *
     * @param flag 0删除选中的；1清空
     */
    private void delete(String flag) {
        // A fresh confirm layout is inflated on each call. The buttons' listeners capture flag,
        // which is why it is never reassigned.
        final View out = LayoutInflater.from(this).inflate(R.layout.out_item, null);
        TextView tui_confirm = (TextView) out.findViewById(R.id.tui_confirm);
        TextView tui_remove = (TextView) out.findViewById(R.id.tui_remove);
        TextView tips = (TextView) out.findViewById(R.id.tips);
        tips.setText("确认要删除吗？");
        CarryOutDialog.onShow(out, WatchSActivity.this);
        tui_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "1" clears everything. Any other flag is sent as "0", which deletes the
                // selected rows.
                if ("1".equals(flag)) {
                    removePlayList("1");
                } else {
                    removePlayList("0");
                }
                CarryOutDialog.onDismiss();
            }
        });
        tui_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarryOutDialog.onDismiss();
            }
        });
    }

    /**
     * 删除播放记录
     */
    private void removePlayList(String a) {
        // course_ids	是	string	多个课程ID用","拼接
        // del_all	是	string	是否清空播放 (0否;1是)
        try {
            // If the id list can't be joined, ids stays empty and the request is still sent.
            String ids = "";
            try {
                ids = PhoneInfo.listToString(adapter.check_list, ',');
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The TreeMap sorts its entries by key. The map is used only to build the sign, while
            // the same four values are also passed to the request as separate arguments.
            Map<String, String> map = new TreeMap<>();
            map.put("user_id", spUtils.getUserID());
            map.put("token", spUtils.getUserToken());
            map.put("course_ids", ids);
            map.put("del_all", a);
            // Names the fields covered by the sign, so a parameter added to the request must also
            // be added here and to the map.
            String[] Key = {"user_id", "token", "course_ids", "del_all"};
            String sign = PhoneInfo.getSign(Key, map);
            Obtain.delUserPlayHistory(spUtils.getUserID(), spUtils.getUserToken(), ids, a,
                    sign, new NewUrlCallback() {
                        @Override
                        public void success(String result) {
                            // Only a reply with status "0" leaves edit mode and updates the list;
                            // any other status leaves the rows and their selection as they are.
                            try {
                                JSONObject json = new JSONObject(result);
                                // 缺少 status 字段时抛出异常，不刷新列表
                                if (!"0".equals(json.getString("status"))) {
                                    return;
                                }
                                // Leaves edit mode and hides the select-all controls. It does not
                                // empty check_list.
                                reset();
                                // Clear-all empties the local rows. Since the list is now empty,
                                // the empty-state view is shown.
                                if ("1".equals(a)) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    if (list.size() == 0) {
                                        my_course_null.setVisibility(View.VISIBLE);
                                    } else {
                                        my_course_null.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Keeps the rows that were not selected. Example: five loaded
                                    // rows with two selected leave three, in their original order.
                                    List<MyCourseSubBeans.DataBean> list_temp = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (!list.get(i).isIs_select()) {
                                            list_temp.add(list.get(i));
                                        }
                                    }
                                    list.clear();
                                    list.addAll(list_temp);
                                    adapter.notifyDataSetChanged();
                                    // If every loaded row was deleted, the first page is requested
                                    // again, so records the server still holds but that were never
                                    // loaded can appear.
                                    if (list.size() == 0) {
                                        page = 0;
                                        getUserPlayHistory();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(int code, String msg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置编辑
     */
    private void reset() {
        // Restores the non-edit UI: the flag, the button text, the hidden select-all controls and
        // the adapter's edit mode.
        isEdit = false;
        clear_play.setText("编辑");
        choose_all.setVisibility(View.GONE);
        check_all.setVisibility(View.GONE);
        adapter.setEdit(isEdit);
    }

    /**
     * 播放记录列表
     */
    public void getUserPlayHistory() {
        // Only user_id and token are signed. The page number is sent unsigned.
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String[] Key = {"user_id", "token"};
        String sign = PhoneInfo.getSign(Key, map);
        Obtain.getUserPlayHistory(spUtils.getUserID(), spUtils.getUserToken(),
                sign, String.valueOf(page), new NewUrlCallback() {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String status = json.getString("status");
                            // Status "0" is the only reply that updates the list; any other
                            // status is handled as a failed request, and a parse failure leaves the
                            // refresh indicators unchanged.
                            if (status.equals("0")) {
                                Watchsbeans watchsbeans = JSON.parseObject(result, Watchsbeans.class);
                                // An empty page means there is nothing more to load.
                                // finishLoadmoreWithNoMoreData stops further load-more, and page
                                // keeps the value that returned no rows.
                                if (watchsbeans.getData().size() != 0) {
                                    list.addAll(watchsbeans.getData());
                                    adapter.notifyDataSetChanged();
                                    refreshLayout_story.finishLoadmore();
                                    refreshLayout_story.finishRefresh();
                                } else {
                                    refreshLayout_story.finishLoadmore();
                                    refreshLayout_story.finishRefresh();
                                    refreshLayout_story.finishLoadmoreWithNoMoreData();
                                }
                                // The box is ticked when the counts match. Example: 10 rows and 10
                                // selected ids tick it, and 0 rows with 0 ids also tick it.
                                // Because only sizes are compared, stale ids in check_list can
                                // also tick it.
                                if (adapter.check_list.size() == list.size()) {
                                    check_all.setChecked(true);
                                } else {
                                    check_all.setChecked(false);
                                }
                                if (list.size() == 0) {
                                    my_course_null.setVisibility(View.VISIBLE);
                                } else {
                                    my_course_null.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-zero status goes through the same error path as a network
                                // failure, with code 0, so the page step is undone.
                                error(0, json.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                        // Undo the load-more step, so the next load-more asks for the same page
                        // again. A failed first page leaves page at 0.
                        if (page > 0) {
                            page--;
                        }
                        // Both pager indicators are stopped, whichever gesture started the
                        // request.
                        refreshLayout_story.finishLoadmore();
                        refreshLayout_story.finishRefresh();
                    }
                });

    }

    /**
     * 设置全选框的选中状态
     *
     * @param isChecked 是否选中
     */
    public void setCheckAll(boolean isChecked) {
        // Sets only the box's checked state. Unlike a click, it changes neither the rows'
        // is_select flags nor check_list, because setChecked does not call the click listener.
        try {
            check_all.setChecked(isChecked);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
