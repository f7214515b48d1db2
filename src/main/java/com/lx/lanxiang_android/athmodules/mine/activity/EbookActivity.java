/*
 * Shows a paged list of study materials, either paid member sub-modules for a segment or free
 * files, chosen by whether the "type" extra is empty. initData reads the extras, builds the
 * adapter over the shared list and issues the first request. Every successful response appends to
 * that list and notifies the adapter. Pull-to-refresh clears the list and restarts at page 0,
 * while load-more asks for the next page. Tapping a folder entry opens another instance of this
 * screen one level down, and tapping a file entry opens it in PDFActivity. For paid material, a
 * course marked as expired shows an upgrade dialog instead.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.ad.AdShowPosition;
import com.lx.lanxiang_android.ad.AdUtils;
import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.ad.bean.AdShowCycleBean;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.PDFActivity;
import com.lx.lanxiang_android.athmodules.home.beans.FreeFileBean;
import com.lx.lanxiang_android.athmodules.mine.adapter.EbookAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberEbookBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 子选项-电子书籍页面
* */
public class EbookActivity extends BaseActivity implements View.OnClickListener, OnLoadmoreListener, OnRefreshListener {
    private String TAG = "EbookActivity";
    private RelativeLayout ebook_back;
    private SmartRefreshLayout ebook_fresh;
    private RecyclerView ebook_recycler;
    /**
     * One list is shared by the adapter, the click handler and both request callbacks, so the
     * adapter always sees the rows appended by the callbacks. Free-file results are added into it
     * as well.
     */
    private List<OpenMemberEbookBeans.DataBean.SubModulesBean> list;
    private EbookAdapter adapter;
    private TextView ebook_title;
    private SPUtils spUtils;
    /**
     * Null or empty means paid mode. Any non-empty value, such as the "free" passed to child
     * screens, means free mode, and every branch in this class tests only that.
     */
    private String free;
    private String seg_id;
    private String title;
    private String is_expired;
    private String course_title;
    private String course_id;
    private String file_id;
    /**
     * Zero-based page index sent as a string. It is 0 on the first load and after a refresh, and
     * each load-more adds one, so two load-mores after a refresh request "2".
     */
    private int page = 0;
    private String pid = "0";

    @Override
    public int getViewId() {
        return R.layout.activity_ebook;
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        // An absent extra comes back as null. For example, top-level screens get a null file_id,
        // which picks the first request branch in paid mode.
        free = getIntent().getStringExtra("type");
        seg_id = getIntent().getStringExtra("seg_id");
        title = getIntent().getStringExtra("title");
        course_title = getIntent().getStringExtra("course_title");
        is_expired = getIntent().getStringExtra("is_expired");
        course_id = getIntent().getStringExtra("course_id");
        file_id = getIntent().getStringExtra("file_id");
        ebook_title.setText(title);
        list = new ArrayList<>();
        // The adapter must exist before initListener runs, because initListener attaches the item
        // listener to it.
        adapter = new EbookAdapter(this, list);
        // The mode decides the first request. In free mode the title set just above is replaced
        // with a fixed label.
        if (TextUtils.isEmpty(free))
            getVipSubModuleList();
        else {
            getFreeFileList();
            ebook_title.setText("免费领资料");
        }
        ebook_recycler.setLayoutManager(new LinearLayoutManager(this));
        ebook_recycler.setAdapter(adapter);

        // Refresh and load-more both go back through the same request methods and only change page
        // and the list first.
        ebook_fresh.setOnLoadmoreListener(this);
        ebook_fresh.setOnRefreshListener(this);
    }

    @Override
    public void initListener() {
        ebook_back.setOnClickListener(this);
        adapter.setItemClickListener(new EbookAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes the shared list, so a tap resolves to the row currently shown
                // there. A file_group_status of "2" is a folder and "1" is a file, and any other
                // value does nothing.
                if (TextUtils.isEmpty(free)) {
                    //付费资料
                    if ("1".equals(is_expired)) {
                        //  先判断 是否过期   1   过期   >>>   弹出框样式   (正常)
                        dialog();
                    } else {
                        //   2     未过期

                        //   一级的    2  :   文件夹     //   1  :   文件
                        if ("2".equals(list.get(position).getFile_group_status())) {
                            //二级目录
                            Intent intent = new Intent(EbookActivity.this, EbookActivity.class);
                            //现在列表名称
                            intent.putExtra("title", list.get(position).getName());
                            // The child screen gets no "type" extra, so it stays in paid mode. It
                            // inherits seg_id, the course fields and the expiry flag so that it
                            // can sign its own request and show the same dialog.
                            intent.putExtra("seg_id", seg_id);
                            intent.putExtra("course_title", course_title);
                            intent.putExtra("is_expired", is_expired);
                            intent.putExtra("course_id", course_id);
                            //点击内容的id  作为二级页面 请求内容的 file_id 使用
                            intent.putExtra("file_id", list.get(position).getId());
                            // This is the same id as file_id. Nothing shown in this class reads a
                            // "pid" extra.
                            intent.putExtra("pid", list.get(position).getId());
                            startActivity(intent);
                        } else if ("1".equals(list.get(position).getFile_group_status())) {
                            //电子课本模块
                            Intent intent = new Intent(EbookActivity.this, PDFActivity.class);
                            // A file's path is handed on as "url", and its name is shown as the
                            // viewer's title.
                            intent.putExtra("url", list.get(position).getPath());
                            //内容名称   通过跳转页面显示
                            intent.putExtra("title", list.get(position).getName());
                            startActivity(intent);
                        }
                    }

                } else {
                    //免费资料
                    if ("2".equals(list.get(position).getFile_group_status())) {
                        //二级目录
                        Intent intent = new Intent(EbookActivity.this, EbookActivity.class);
                        //现在列表名称
                        intent.putExtra("title", list.get(position).getName());
                        // "type" = "free" keeps the child in free mode. Only the title and file_id
                        // are passed, because the free request reads nothing else from the intent.
                        intent.putExtra("type", "free");
                        //点击内容的id  作为二级页面 请求内容的 file_id 使用
                        intent.putExtra("file_id", list.get(position).getId());

                        startActivity(intent);
                    } else if ("1".equals(list.get(position).getFile_group_status())) {
                        //电子课本模块
                        Intent intent = new Intent(EbookActivity.this, PDFActivity.class);
                        intent.putExtra("url", list.get(position).getPath());
                        //内容名称   通过跳转页面显示
                        intent.putExtra("title", list.get(position).getName());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        ebook_recycler = findViewById(R.id.ebook_recycler);
        ebook_back = findViewById(R.id.ebook_back);
        ebook_fresh = findViewById(R.id.ebook_fresh);
        ebook_title = findViewById(R.id.ebook_title);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ebook_back) {
            finish();
        }
    }

    /**
     * Builds the expired-course prompt and shows it through CarryOutDialog. For example, with
     * course_title "X" the text reads "该课时为X专享\n开通X". Its button opens the membership page for
     * course_id.
     */
    private void dialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.vip_dialog_item, null);
        Button vip_more_bt = dialogView.findViewById(R.id.member_more_bt);
        TextView dialog_title = dialogView.findViewById(R.id.dialog_item_title);
        dialog_title.setText("该课时为" + course_title + "专享\n开通" + course_title);
        CarryOutDialog.onShow(dialogView, this);
        vip_more_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开通跳转页面
                Intent intent = new Intent(EbookActivity.this, MemberIntroduceActivity.class);
                intent.putExtra("course_id", course_id);
                startActivity(intent);
            }
        });
    }

    /**
     * The signature covers only user_id, token and seg_id, taken from the sorted TreeMap. page and
     * file_id are sent alongside but are not signed.
     */
    private void getVipSubModuleList() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        //图文的资源id
        map.put("seg_id", seg_id);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "seg_id"}, map);
        // An empty file_id means the top level, so "" is sent for it. A folder screen sends its
        // own file_id. Both branches handle the response the same way.
        if (TextUtils.isEmpty(file_id)) {
            Obtain.getVipSubModuleList(spUtils.getUserID(),
                    spUtils.getUserToken(),
                    seg_id, sign, String.valueOf(page), "", new NewUrlCallback() {
                        @Override
                        public void success(String success) {
                            try {
                                JSONObject jo = new JSONObject(success);
                                String status = jo.getString("status");
                                // A status other than "0" only finishes the refresh and load-more
                                // spinners, and so does the error callback.
                                if (status.equals("0")) {
                                    OpenMemberEbookBeans Beans = JSON.parseObject(success, OpenMemberEbookBeans.class);
                                    // A non-empty page is appended. An empty page also marks no
                                    // more data, which keeps load-more off until onRefresh calls
                                    // resetNoMoreData.
                                    if (Beans.getData().getSub_modules().size() > 0) {
                                        list.addAll(Beans.getData().getSub_modules());
                                        adapter.notifyDataSetChanged();
                                        ebook_fresh.finishLoadmore();
                                        ebook_fresh.finishRefresh();
                                    } else {
                                        ebook_fresh.finishLoadmore();
                                        ebook_fresh.finishRefresh();
                                        ebook_fresh.finishLoadmoreWithNoMoreData();
                                    }
                                } else {
                                    ebook_fresh.finishLoadmore();
                                    ebook_fresh.finishRefresh();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(int code, String msg) {
                            ebook_fresh.finishLoadmore();
                            ebook_fresh.finishRefresh();
                        }
                    });
        } else {
            // Folder level: the clicked folder's id, received as file_id, selects which
            // sub-modules the server returns.
            Obtain.getVipSubModuleList(spUtils.getUserID(),
                    spUtils.getUserToken(),
                    seg_id, sign, String.valueOf(page), file_id, new NewUrlCallback() {
                        @Override
                        public void success(String success) {
                            try {
                                JSONObject jo = new JSONObject(success);
                                String status = jo.getString("status");
                                if (status.equals("0")) {
                                    OpenMemberEbookBeans Beans = JSON.parseObject(success, OpenMemberEbookBeans.class);
                                    if (Beans.getData().getSub_modules().size() > 0) {
                                        list.addAll(Beans.getData().getSub_modules());
                                        adapter.notifyDataSetChanged();
                                        ebook_fresh.finishLoadmore();
                                        ebook_fresh.finishRefresh();
                                    } else {
                                        ebook_fresh.finishLoadmore();
                                        ebook_fresh.finishRefresh();
                                        ebook_fresh.finishLoadmoreWithNoMoreData();
                                    }
                                } else {
                                    ebook_fresh.finishLoadmore();
                                    ebook_fresh.finishRefresh();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(int code, String msg) {
                            ebook_fresh.finishLoadmore();
                            ebook_fresh.finishRefresh();
                        }
                    });
        }

    }

    /**
     * Signs user_id, token, exam_type and province_id, all read from SPUtils. file_id, which is
     * null at the top level, and page go unsigned.
     */
    private void getFreeFileList() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("exam_type", spUtils.getExamType());
        map.put("province_id", spUtils.getProvince());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "exam_type", "province_id"}, map);
        Obtain.getFreeFileList(spUtils.getUserID(),
                spUtils.getUserToken(),
                spUtils.getExamType(),
                spUtils.getProvince(),
                sign, file_id, String.valueOf(page), new NewUrlCallback() {
                    @Override
                    public void success(String success) {
                        try {
                            JSONObject jo = new JSONObject(success);
                            String status = jo.getString("status");
                            if (status.equals("0")) {
                                FreeFileBean Beans = JSON.parseObject(success, FreeFileBean.class);
                                // Same paging rule as the paid request: rows are appended, and an
                                // empty page stops load-more.
                                if (Beans.getData().getList().size() > 0) {
                                    list.addAll(Beans.getData().getList());
                                    adapter.notifyDataSetChanged();
                                    ebook_fresh.finishLoadmore();
                                    ebook_fresh.finishRefresh();
                                } else {
                                    ebook_fresh.finishLoadmore();
                                    ebook_fresh.finishRefresh();
                                    ebook_fresh.finishLoadmoreWithNoMoreData();
                                }
                            } else {
                                ebook_fresh.finishLoadmore();
                                ebook_fresh.finishRefresh();
                            }
                            // This runs after every parsed response, including those whose status
                            // is not "0".
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                        ebook_fresh.finishLoadmore();
                        ebook_fresh.finishRefresh();
                    }
                });
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // page is raised before the request, so the call asks for the following page. For example,
        // after the first load, page 0, the first load-more requests "1".
        page++;
        if (TextUtils.isEmpty(free))
            getVipSubModuleList();
        else
            getFreeFileList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing and notifying before the request keeps old rows from staying on screen next to
        // the new page 0.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        // This undoes an earlier finishLoadmoreWithNoMoreData, so load-more works again after a
        // refresh.
        refreshLayout.resetNoMoreData();
        if (TextUtils.isEmpty(free))
            getVipSubModuleList();
        else
            getFreeFileList();
    }

    @Override
    public void showAdPop() {
        // The ad id is looked up by this class's simple name. Null or empty means no ad is set for
        // this screen, and nothing is requested.
        String ad_id = AdUtils.getInstance().getAdData().get(getClass().getSimpleName());
        if (TextUtils.isEmpty(ad_id))
            return;
        TreeMap<String, String> map_new = new TreeMap<>();
        map_new.put("[ad_para_seg_id", seg_id);
        // The map is serialized to a JSON string and sent as the ad request parameters, carrying
        // seg_id.
        String params = JSON.toJSONString(map_new);
        AdShowPosition.getInstance().getAdDetatil(ad_id, this, params, new AdShowPosition.AdCallback() {
            @Override
            public void success(AdDetatilsBeans adDetatilsBeans) {
                // The day-cycle map is worked out for every ad in the list, but only ads whose
                // page_position is "pop" are shown with it.
                for (int i = 0; i < adDetatilsBeans.getData().getAd_list().size(); i++) {
                    TreeMap<String, AdShowCycleBean> adDayCycle = AdUtils.getInstance().getAdDayCycle(EbookActivity.this, adDetatilsBeans, i, ad_id);

                    // 弹窗位置的广告按展示周期弹出
                    if ("pop".equals(adDetatilsBeans.getData().getAd_list().get(i).getPage_position())) {
                        AdUtils.getInstance().showAdDayCycle(EbookActivity.this, adDayCycle, ad_id, adDetatilsBeans.getData().getAd_list().get(i));
                    }
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }
}
