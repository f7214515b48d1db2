/*
 * Renders the completion screen for one course section and decides where its single "next" button
 * leads. initData reads the section ids and a step type from the launching Intent and fills three
 * count labels from a comma-separated string kept by one of two adapters. It then starts two
 * signed requests. comple() loads the section's knowledge-point, video and practice modules and
 * picks the button's label and handler from the type. The other request reads a per-section
 * integer bitmask and highlights each finished step. Both callbacks write the same fields and may
 * replace each other's button handler.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseGroupAdapter;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseOutlineAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.VideoKpionBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.ColCompel;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "CompleteActivity";

    private TextView complete_next, complete_video, complete_point, complete_pen,
            complete_video_title, complete_point_title, complete_pen_title, complete_title;

    private RelativeLayout complete_back;

    /**
     * type is compared only against "1", "2" and "3" in comple(); any other value leaves
     * complete_next without a handler. col_id keys the bitmask lookup, and cols_id is sent only
     * with the module request.
     */
    private String type, col_id, cols_id, courseId;

    private SPUtils spUtils;

    /**
     * These three lists are filled only by comple() and are only ever appended to. Each next
     * action targets element 0 of one of them.
     */
    private List<VideoKpionBeans.DataBean.KpointListBean> pointList;
    private List<VideoKpionBeans.DataBean.VideoListBean> videoList;
    private List<VideoKpionBeans.DataBean.PracticeListBean> practiceList;

    /**
     * Receives every key/value pair from the completion response as strings. Only the entry for
     * col_id is read back. The local map in initData shadows this field, so the callback must
     * reach it through CompleteActivity.this.map.
     */
    private Map<String, String> map = new TreeMap<>();


    /**
     * Besides returning the layout, this tints the status bar. Any exception from the window calls
     * is printed and swallowed, so the layout id is still returned.
     */
    @Override
    public int getViewId() {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bg_white));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return R.layout.activity_complete;
    }

    /**
     * This writes straight into the count labels, so initView must already have bound them.
     */
    @Override
    public void initData() {

        spUtils = new SPUtils(this);

        pointList = new ArrayList<>();
        videoList = new ArrayList<>();
        practiceList = new ArrayList<>();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        col_id = intent.getStringExtra("col_id");
        cols_id = intent.getStringExtra("cols_id");
        courseId = intent.getStringExtra("course_id");

        // CourseGroupAdapter.conts takes precedence over CourseOutlineAdapter.conts. Both must
        // hold three comma-separated fields in the order videos, points, practices. For example,
        // "3,5,1" yields the labels 视频3个, 知识点5个 and 练习1个.
        if (!TextUtils.isEmpty(CourseGroupAdapter.conts)) {
            String[] look = CourseGroupAdapter.conts.split(",");
            complete_video_title.setText("视频" + look[0] + "个");

            complete_point_title.setText("知识点" + look[1] + "个");

            complete_pen_title.setText("练习" + look[2] + "个");
        } else {
            // This fallback runs whenever the group string is null or empty. It expects the same
            // three-field format.
            String[] look = CourseOutlineAdapter.conts.split(",");
            complete_video_title.setText("视频" + look[0] + "个");

            complete_point_title.setText("知识点" + look[1] + "个");

            complete_pen_title.setText("练习" + look[2] + "个");
        }

        // comple() is started first, but both requests complete asynchronously, so neither
        // callback can assume the other has finished.
        comple();

        // This map exists only to build the signature. The signature covers user_id and token,
        // although courseId and col_id are also sent.
        final TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token"}, map);
        Obtain.getOLUserDid(spUtils.getUserID(), spUtils.getUserToken(), sign, courseId, col_id, new NewUrlCallback() {
            // Failures are ignored, so the step markers keep their layout appearance.
            @Override
            public void error(int code, String result) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // Any status other than "0" skips all highlighting.
                    if (jsonObject1.getString("status").equals("0")) {
                        JSONObject data = jsonObject1.getJSONObject("data");
                        Iterator<String> iterator = data.keys();
                        // Every key in data is copied. data.getString also turns numeric values
                        // into strings, which keeps them parseable further down.
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = data.getString(key);
                            CompleteActivity.this.map.put(key, value);
                        }
                        // If the response has no entry for this section, nothing is highlighted
                        // and the button is left as comple() set it.
                        if (CompleteActivity.this.map.get(col_id) != null) {
                            String o = CompleteActivity.this.map.get(col_id).toString();
                            // The value is treated as a bitmask, and each test below checks one
                            // ColCompel flag on its own. For example, if the video and practice
                            // flags are set but the point flag is not, only the video and practice
                            // markers change background.
                            int comp = Integer.parseInt(o);
                            if ((comp & ColCompel.videoOut) == ColCompel.videoOut) {
                                //完成视频，变色
                                complete_video.setBackground(getResources().getDrawable(R.drawable.point_seci));
                            }

                            // When the knowledge-point bit is set and practice modules are loaded,
                            // this replaces whatever next action comple() installed, so which
                            // handler wins depends on which of the two responses arrives last.
                            if ((comp & ColCompel.pointOut) == ColCompel.pointOut) {
                                //完成知识点，变色
                                complete_point.setBackground(getResources().getDrawable(R.drawable.point_seci));
                                // With no practice modules, the knowledge-point marker is still
                                // highlighted, but the button keeps comple()'s handler.
                                if (practiceList.size() > 0) {
                                complete_next.setText("进入练习");
                                complete_next.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CompleteActivity.this, QuestionActivity.class);
                                        intent.putExtra("question", "2");
                                        // practiceList is filled by the separate comple() request;
                                        // this handler is installed only once it holds a module.
                                        // Unlike the handlers in comple(), this one does not finish
                                        // the screen.
                                        intent.putExtra("url", practiceList.get(0).getJson_file_url());
                                        intent.putExtra("type", "4");
                                        intent.putExtra("id", practiceList.get(0).getPaper_id());
                                        intent.putExtra("report", "1");
                                        intent.putExtra("col_id", col_id);
                                        // cols_id is taken from the practice module itself, not
                                        // from the Intent's cols_id.
                                        intent.putExtra("cols_id", practiceList.get(0).getCols_id());
                                        intent.putExtra("courseId", courseId);
                                        // These extra keys must match what QuestionActivity reads.
                                        // They are identical to those built in comple().
                                        intent.putExtra("module_id", practiceList.get(0).getId());
                                        startActivity(intent);
                                    }
                                });
                                }
                            }

                            // This flag only changes the marker. It never alters the next action.
                            if ((comp & ColCompel.pracOut) == ColCompel.pracOut) {
                                //完成测试，变色
                                complete_pen.setBackground(getResources().getDrawable(R.drawable.point_seci));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the screen stays as it was.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the section's module lists, signed over all five parameters, and appends each
     * non-empty list. It then sets the title and next action by type. Type "1" prefers knowledge
     * points, then practice, then a return to the outline. Type "2" prefers practice, then the
     * outline. Type "3" always returns to the outline. For example, type "1" with 0 points and 2
     * practices shows 进入练习 and opens practiceList.get(0).
     */
    private void comple() {
        final TreeMap map = new TreeMap();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("col_id", col_id);
        map.put("cols_id", cols_id);
        map.put("course_id", courseId);
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "col_id", "cols_id", "course_id"}, map);
        Obtain.getOLModulesList(spUtils.getUserID(), spUtils.getUserToken(), col_id, cols_id, courseId, sign, new NewUrlCallback() {
            @Override
            public void error(int code, String result) {

            }

            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getString("status").equals("0")) {
                        // The body is parsed twice. org.json checks status, and fastjson maps it
                        // onto VideoKpionBeans for the lists.
                        VideoKpionBeans parseObject = JSON.parseObject(result, VideoKpionBeans.class);
                        if (parseObject.getData().getKpoint_list().size() > 0) {
                            pointList.addAll(parseObject.getData().getKpoint_list());
                        }

                        if (parseObject.getData().getVideo_list().size() > 0) {
                            videoList.addAll(parseObject.getData().getVideo_list());
                        }

                        if (parseObject.getData().getPractice_list().size() > 0) {
                            practiceList.addAll(parseObject.getData().getPractice_list());
                        }

                        if (type.equals("1")) {
                            complete_title.setText("视频已完成");

                            // The videoList contents are never consulted when choosing the next
                            // step.
                            if (pointList.size() == 0) {
                                if (practiceList.size() == 0) {
                                    complete_next.setText("返回大纲");
                                    complete_next.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                } else {
                                    complete_next.setText("进入练习");
                                    complete_next.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(CompleteActivity.this, QuestionActivity.class);
                                            intent.putExtra("question", "2");
                                            intent.putExtra("url", practiceList.get(0).getJson_file_url());
                                            intent.putExtra("type", "4");
                                            intent.putExtra("id", practiceList.get(0).getPaper_id());
                                            intent.putExtra("report", "1");
                                            intent.putExtra("col_id", col_id);
                                            intent.putExtra("cols_id", practiceList.get(0).getCols_id());
                                            intent.putExtra("courseId", courseId);
                                            intent.putExtra("module_id", practiceList.get(0).getId());
                                            startActivity(intent);
                                            // finish() after starting the next screen removes this
                                            // completion screen from the back stack.
                                            finish();
                                        }
                                    });
                                }
                            } else {
                                complete_next.setText("进入知识点");
                                complete_next.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CompleteActivity.this,
                                                PointActivity.class);
                                        // The module id is sent under both "id" and "moudle_id".
                                        // These keys must stay as PointActivity reads them.
                                        intent.putExtra("id", pointList.get(0).getId());
                                        intent.putExtra("url", pointList.get(0).getJson_file_url());
                                        intent.putExtra("col_id", col_id);
                                        intent.putExtra("cols_id", pointList.get(0).getCols_id());
                                        intent.putExtra("moudle_id", pointList.get(0).getId());
                                        intent.putExtra("kpoint_count", pointList.get(0).getKpoint_count());
                                        intent.putExtra("courseId", courseId);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        } else if (type.equals("2")) {
                            complete_title.setText("知识点已完成");

                            // For type "2", the knowledge-point list is ignored and only practice
                            // availability matters.
                            if (practiceList.size() == 0) {
                                complete_next.setText("返回大纲");
                                complete_next.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            } else {
                                complete_next.setText("进入练习");
                                complete_next.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(CompleteActivity.this, QuestionActivity.class);
                                        intent.putExtra("question", "2");
                                        intent.putExtra("url", practiceList.get(0).getJson_file_url());
                                        intent.putExtra("type", "4");
                                        intent.putExtra("id", practiceList.get(0).getPaper_id());
                                        intent.putExtra("report", "1");
                                        intent.putExtra("col_id", col_id);
                                        intent.putExtra("cols_id", practiceList.get(0).getCols_id());
                                        intent.putExtra("courseId", courseId);
                                        intent.putExtra("module_id", practiceList.get(0).getId());
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        } else if (type.equals("3")) {
                            // Type "3" sets no title, so the layout's text remains. The loaded
                            // lists are not consulted.
                            complete_next.setText("返回大纲");
                            complete_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds every view that initData and the callbacks write to.
     */
    @Override
    public void initView() {
        complete_back = (RelativeLayout) findViewById(R.id.complete_back);

        complete_title = (TextView) findViewById(R.id.complete_title);

        complete_video = (TextView) findViewById(R.id.complete_video);
        complete_video_title = (TextView) findViewById(R.id.complete_video_title);

        complete_point_title = (TextView) findViewById(R.id.complete_point_title);
        complete_point = (TextView) findViewById(R.id.complete_point);

        complete_pen = (TextView) findViewById(R.id.complete_pen);
        complete_pen_title = (TextView) findViewById(R.id.complete_pen_title);

        complete_next = (TextView) findViewById(R.id.complete_next);
    }

    /**
     * Only the back button is wired here. complete_next gets its handler from the network
     * callbacks, so tapping it before a response arrives does nothing.
     */
    @Override
    public void initListener() {
        complete_back.setOnClickListener(this);
    }

    /**
     * All loading happens in initData.
     */
    @Override
    public void loadData() {

    }

    /**
     * Only complete_back is routed here. Every handler on complete_next is an anonymous listener.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete_back) {
            finish();
        }
    }
}
