/*
 * Fills a `ListView` with mock exams, where each row shows the title, a time range, an optional
 * sign-up count, booked or unbooked controls, and a red notice dot. `getView` reuses row views
 * through a tagged `ModelHolder`, records each position's dot view in `viewMap`, writes the row's
 * id and title into the static `map`, and then calls `noticeCount`. `noticeCount` sends a signed
 * request for notice data, collects the returned paper ids in `stringList`, and shows the dot only
 * when this row's id is among them. The dot is updated asynchronously from the callback rather
 * than during binding.
 */
package com.lx.lanxiang_android.athmodules.mine.activity.member.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.NoticePareBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.VipExamBean;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VipMockListAdapter extends BaseAdapter {
    private Context context;
    private List<VipExamBean.DataBean.SubModulesBean> list;
    /**
     * Maps exam id to title. It is replaced with a fresh map each time an adapter is constructed
     * and filled only as rows are drawn, so it holds just the rows shown so far by the latest
     * adapter.
     */
    public static Map<String, String> map;
    private SPUtils spUtils;
    /**
     * Keyed by position. Because row views are recycled, the same dot `ImageView` can end up
     * stored under several positions.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    /**
     * Shared by all notice callbacks and cleared at the start of each successful response.
     */
    private List<String> stringList = new ArrayList<>();

    public VipMockListAdapter(List<VipExamBean.DataBean.SubModulesBean> list, Context context) {
        this.list = list;
        this.context = context;
        map = new HashMap<>();
        spUtils = new SPUtils(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ModelHolder modelHolder = null;
        // A holder is built only for a freshly inflated view and stored as its tag, so recycled
        // views skip the `findViewById` calls.
        if (convertView == null) {
            modelHolder = new ModelHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.model_listview_item, null);
            modelHolder.model_item_title = convertView.findViewById(R.id.model_item_title);
            modelHolder.model_item_startime = convertView.findViewById(R.id.model_item_startime);
            modelHolder.model_item_endtime = convertView.findViewById(R.id.model_item_endtime);
            modelHolder.model_item_notice = convertView.findViewById(R.id.model_item_notice);
            modelHolder.model_listview_status = convertView.findViewById(R.id.model_listview_status);
            modelHolder.model_listview_num = convertView.findViewById(R.id.model_listview_num);
            modelHolder.model_item_sign = convertView.findViewById(R.id.model_item_sign);
            modelHolder.model_item_now = convertView.findViewById(R.id.model_item_now);
            modelHolder.clock_parent = convertView.findViewById(R.id.clock_parent);
            convertView.setTag(modelHolder);
        } else {
            modelHolder = (ModelHolder) convertView.getTag();
        }

        //将每个itemView的小红点果实例添加至Map集合
        viewMap.put(position, modelHolder.model_item_notice);

        map.put(list.get(position).getId(), list.get(position).getTitle());
        modelHolder.model_item_title.setText(list.get(position).getTitle());
        // The start time is formatted by `getStrTime2` with a trailing "-", and the end time by
        // `getStrhour`, so the two views together read as a range.
        String startTime = TimerUtils.getStrTime2(list.get(position).getStart_time());
        modelHolder.model_item_startime.setText(startTime + "-");
        String endTime = TimerUtils.getStrhour(list.get(position).getEnd_time());
        modelHolder.model_item_endtime.setText(endTime);

        // `Long.parseLong` throws `NumberFormatException` if `appoint_total` is null or not
        // numeric.
        long num = Long.parseLong(list.get(position).getAppoint_total());
        if (num != 0) {

            // Already-booked rows skip the count, and their count view is hidden.
            if ("1".equals(list.get(position).getIs_appoint())) {
                modelHolder.model_listview_num.setVisibility(View.GONE);
            } else {
                modelHolder.model_listview_num.setVisibility(View.VISIBLE);
                // For 12 sign-ups this builds "已有<font color='#FFD615'>12</font>人报名", which
                // `Html.fromHtml` renders with the number in yellow.
                String fo = "<font color='#FFD615'>" + num + "</font>";
                String t = "已有" + fo + "人报名";
                modelHolder.model_listview_num.setText(Html.fromHtml(t));
            }
        } else {
            //当没有报名人数时不显示人数
            modelHolder.model_listview_num.setVisibility(View.GONE);
        }

        // A booked row ("1") shows the sign label and the clock and hides the book-now view; every
        // other value does the reverse.
        if ("1".equals(list.get(position).getIs_appoint())) {
            modelHolder.model_item_sign.setVisibility(View.VISIBLE);
            modelHolder.model_item_now.setVisibility(View.GONE);
            modelHolder.clock_parent.setVisibility(View.VISIBLE);
        } else {
            modelHolder.model_item_sign.setVisibility(View.GONE);
            modelHolder.model_item_now.setVisibility(View.VISIBLE);
            modelHolder.clock_parent.setVisibility(View.GONE);
        }

        //查询通知数并更新小红点
        noticeCount(position);
        // Each `getView` call triggers a `noticeCount` request, so every scroll rebind sends
        // another network call.
        return convertView;
    }

    public class ModelHolder {
        private TextView model_item_title;
        private TextView model_item_startime;
        private TextView model_item_endtime;
        private ImageView model_item_notice;
        private TextView model_listview_status;
        private TextView model_listview_num;
        private TextView model_item_sign;
        private TextView model_item_now;
        private RelativeLayout clock_parent;
    }

    /**
     * The request is signed by `PhoneInfo.getSign` over user_id, token and app_module. The
     * `TreeMap` keeps those keys sorted, and the same three values, plus exam type, level and
     * province, go to `getNoticeCount`.
     */
    private void noticeCount(int position) {
        TreeMap<Object, Object> objectObjectTreeMap = new TreeMap<>();
        objectObjectTreeMap.put("user_id", spUtils.getUserID());
        objectObjectTreeMap.put("token", spUtils.getUserToken());
        objectObjectTreeMap.put("app_module", "1");
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "app_module"}, objectObjectTreeMap);
        Obtain.getNoticeCount(spUtils.getUserID(), spUtils.getUserToken(), "1", sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                //清空集合
                stringList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Only status "0" updates the dot; any other status leaves its visibility as
                    // it was.
                    if (status.equals("0")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String msg_count = jsonObject1.getString("msg_count");
                        //获取对应的itemView的小红点实例
                        ImageView img = (ImageView) viewMap.get(position);
                        //对于不信息量为0的信息取消显示
                        if (!msg_count.equals("0")) {
                            String size = viewMap.size() + "";

                            // The whole response is parsed a second time with fastjson into a bean
                            // so the nested paper ids can be read.
                            NoticePareBeans noticePareBeans = JSON.parseObject(result, NoticePareBeans.class);

                            // data was read above; if sub or paper is missing, the paper list
                            // stays empty.
                            List<NoticePareBeans.DataBean.SubBean.PaperBean> paper = new ArrayList<>();
                            // If sub or paper is absent, the paper list stays empty, the frequency
                            // below is 0 and the dot is hidden.
                            if (noticePareBeans.getData().getSub() != null
                                    && noticePareBeans.getData().getSub().getPaper() != null) {
                                paper = noticePareBeans.getData().getSub().getPaper();
                            }

                            for (int i = 0; i < paper.size(); i++) {
                                stringList.add(paper.get(i).getPaper_id());
                            }

                            //计算出集合内是否包含预约试卷显示小红点
                            int frequency = Collections.frequency(PhoneInfo.removeDuplicate(stringList), list.get(position).getId());
                            if (frequency == 1) {
                                // `img` is looked up when the response arrives, so it is whichever
                                // dot view was last stored for this position.
                                img.setVisibility(View.VISIBLE);
                            } else {
                                img.setVisibility(View.GONE);
                            }

                        } else {
                            img.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    // A JSON parse failure is printed and leaves the dot unchanged.
                    e.printStackTrace();
                }
            }

            // Request errors are ignored, so the dot keeps whatever visibility the reused view
            // already had.
            @Override
            public void error(int errCode, String errMsg) {

            }
        });
    }
}
