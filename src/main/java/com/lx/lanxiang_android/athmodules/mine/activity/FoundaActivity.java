/*
 * Shows a user's mock-exam history for one exam type as a line chart, with a detail panel for the
 * selected point. initData reads mock_type from the intent to pick the title, then calls
 * getUserMockList. That call fetches the signed list, fills the parallel scores and dates lists,
 * and binds them to the HorizontalLineView. The chart's selection listener uses one index for
 * scores, dates and the parsed mock list, so all three must have the same length and order.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athbase.baseview.HorizontalLineView;
import com.lx.lanxiang_android.athmodules.mine.beans.FoundaBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundaActivity extends BaseActivity{

    private String TAG = "FoundaActivity";
    private TextView model_title;
    private RelativeLayout feed_back;
    private HorizontalLineView histoyr_info_chartview;
    private TextView founda_todaymin;
    private TextView founda_duration;
    private TextView founda_class_rise;
    private TextView founda_full_rise;
    /**
     * Label texts captured from the layout so they can be restored after a negative delta replaces
     * them with the drop label.
     */
    private CharSequence founda_class_rise_text;
    private CharSequence founda_full_rise_text;
    private TextView founda_class_rank;
    private TextView founda_rise_rank;
    private TextView founda_full_rank;
    private TextView founda_rise_full;
    private String mock_type;
    /**
     * Parallel chart data: scores[i] and dates[i] describe mock_list[i], and the listener indexes
     * both lists together.
     */
    public final ArrayList<Float> scores = new ArrayList<>();
    public final ArrayList<String> dates = new ArrayList<>();
    private TextView founda_beat_percen;
    private TextView founda_noun;
    private TextView founda_qu_noun;
    private SPUtils spUtils;

    /**
     * The status bar is tinted here; any exception is only printed, and the layout id is still
     * returned.
     */
    @Override
    public int getViewId() {
        try {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.data_center_theme));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_founda;
    }

    @Override
    public void initView() {
        founda_noun = ((TextView) findViewById(R.id.founda_noun));
        founda_qu_noun = ((TextView) findViewById(R.id.founda_qu_noun));
        model_title = ((TextView) findViewById(R.id.model_title));
        founda_class_rise = ((TextView) findViewById(R.id.founda_class_rise));
        founda_full_rise = ((TextView) findViewById(R.id.founda_full_rise));
        // Captured before any setText, so these hold the text defined in the layout.
        founda_class_rise_text = founda_class_rise.getText();
        founda_full_rise_text = founda_full_rise.getText();
        founda_class_rank = ((TextView) findViewById(R.id.founda_class_rank));
        founda_rise_rank = ((TextView) findViewById(R.id.founda_rise_rank));
        founda_full_rank = ((TextView) findViewById(R.id.founda_full_rank));
        founda_rise_full = ((TextView) findViewById(R.id.founda_rise_full));
        founda_duration = ((TextView) findViewById(R.id.founda_duration));
        founda_todaymin = ((TextView) findViewById(R.id.founda_todaymin));
        founda_beat_percen = ((TextView) findViewById(R.id.founda_beat_percen));
        histoyr_info_chartview = ((HorizontalLineView) findViewById(R.id.founda_chartview));
        feed_back = ((RelativeLayout) findViewById(R.id.feed_back));
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        mock_type = getIntent().getStringExtra("mock_type");
        // "1" and "2" select their own titles; every other value, including an empty one, gets the
        // third title.
        if (mock_type.equals("1")){
            model_title.setText("公基模考分析");
        } else if (mock_type.equals("2")){
            model_title.setText("教基模考分析");
        }else {
            model_title.setText("行测模考分析");
        }
        getUserMockList();
    }

    @Override
    public void initListener() {
        feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData() {

    }

    public void getUserMockList() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());
        treeMap.put("mock_type",mock_type);
        // Signature covers user_id, token and mock_type in TreeMap key order.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token","mock_type"}, treeMap);
        Obtain.getUserMockList(spUtils.getUserID(), spUtils.getUserToken(), mock_type, sign, new NewUrlCallback() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject1 = new JSONObject(json);
                    // The status is read with org.json first; only "0" is parsed further with
                    // fastjson, and a JSONException is just printed.
                    String status = jsonObject1.getString("status");
                    if (status.equals("0")){
                        final FoundaBeans beans = JSON.parseObject(json, FoundaBeans.class);
                        final List<FoundaBeans.DataBean.MockListBean> mock_list = beans.getData().getMock_list();
                        for (int i=0;i<mock_list.size();i++){
                            String dateTime3 = TimerUtils.getDateTime3(mock_list.get(i).getPaper_time());
                            // user_score must be integer text, and PhoneInfo.getScore's result
                            // must be numeric text for Float.valueOf.
                            String score = PhoneInfo.getScore(Integer.valueOf(mock_list.get(i).getUser_score()));
                            scores.add(Float.valueOf(score));
                            // Inserting at index 0 and then reversing keeps dates in list order,
                            // e.g. mocks A,B,C give [C,B,A] and then [A,B,C], matching scores.
                            dates.add(0, dateTime3);
                        }

                        Collections.reverse(dates);
                        histoyr_info_chartview.value(scores).xvalue(dates)
                            .listener(new HorizontalLineView.OnSelectedChangedListener() {
                                @Override
                                public void onChanged(int index) {
                                    founda_todaymin.setText(""+String.valueOf(scores.get(index)));
                                    founda_duration.setText(dates.get(index) + "，模考成绩");
                                    // delta_rank is parsed on every selection, so it must be
                                    // integer text even when the class delta is missing.
                                    int rise = Integer.parseInt(beans.getData().getMock_list().get(index).getDelta_rank());
                                    if (beans.getData().getMock_list().get(index).getClass_delta_rank() != null){
                                        int rank = Integer.parseInt(beans.getData().getMock_list().get(index).getClass_delta_rank());
                                        // A delta of zero or more keeps the layout label and shows
                                        // the raw string; a negative one such as -3 shows the drop
                                        // label and 3.
                                        if (rank>0||rank == 0){
                                            founda_class_rise.setText(founda_class_rise_text);
                                            founda_rise_rank.setText(beans.getData().getMock_list().get(index).getClass_delta_rank());
                                        }else {
                                            founda_class_rise.setText("下降了");
                                            int i1 = rank * (-1);
                                            founda_rise_rank.setText(""+i1);
                                        }
                                        // The overall delta gets the same sign handling, but only
                                        // inside the branch where a class delta exists.
                                        if (rise>0||rise == 0){
                                            founda_full_rise.setText(founda_full_rise_text);
                                            founda_rise_full.setText(beans.getData().getMock_list().get(index).getDelta_rank());
                                        }else {

                                            int i1 = rise * (-1);
                                            founda_full_rise.setText("下降了");
                                            founda_rise_full.setText(""+i1);

                                        }
                                    }else {
                                        // With no class delta, both labels revert to their layout
                                        // text and both values are shown as received, without a
                                        // sign check.
                                        founda_class_rise.setText(founda_class_rise_text);
                                        founda_full_rise.setText(founda_full_rise_text);
                                        founda_rise_rank.setText(beans.getData().getMock_list().get(index).getClass_delta_rank());
                                        founda_rise_full.setText(beans.getData().getMock_list().get(index).getDelta_rank());
                                    }
                                    founda_class_rank.setText(beans.getData().getMock_list().get(index).getClass_rank());
                                    // Both rank-noun views are derived from class_rank through
                                    // PhoneInfo.getRank, each followed by a comma.
                                    founda_noun.setText(PhoneInfo.getRank(beans.getData().getMock_list().get(index).getClass_rank())+"，");
                                    founda_qu_noun.setText(PhoneInfo.getRank(beans.getData().getMock_list().get(index).getClass_rank())+"，");
                                    founda_full_rank.setText(beans.getData().getMock_list().get(index).getUser_rank());
                                    // The beaten percentage is shown as received, with "%"
                                    // appended.
                                    founda_beat_percen.setText(beans.getData().getMock_list().get(index).getJibai_percent()+"%");

                                }
                            });
                        // Selects index 0, the first mock in list order.
                        histoyr_info_chartview.setSelected(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }
}
