/*
 * Builds one ListView row per course bean: each call inflates a fresh item layout and fills in the
 * title, the date range, the teacher avatar, the attribute tags, a status label and a background
 * chosen by the pin weight. For each row it also sends a signed notice-count request. That
 * request's callback shows or hides the row's badge, which it finds through a
 * position-to-ImageView map that getView fills first. The edit button opens a dialog whose delete,
 * pin, unpin, follow and unfollow actions each send a request signed over user id, token and
 * course id, and call CarryOutDialog.onDismiss on success. changetShowDelImage switches the edit
 * panel for all rows by forcing a redraw.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseItemBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.NoticeCountBeans;
import com.lx.lanxiang_android.athmodules.mycourse.view.MyViewGroup;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.HeadUtils;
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

/**
 * 课程直播列表适配器
 */

public class MyCourseGroupAdapter extends BaseAdapter {
    private String TAG = "MyCourseAdapter";
    private Context context;
    private List<MyCourseItemBeans> list;
    /**
     * Static, so it is shared by every instance of this adapter; getView replaces it on each call,
     * so afterwards it holds the widgets of whichever row was built last.
     */
    public static CourseHolder currentHolder;
    /**
     * Maps a list position to that row's notice badge ImageView; getView writes the entry before
     * calling noticeCount, and a later rebuild of the same position replaces it, so the async
     * callback always updates the newest badge for that position.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    /**
     * Course ids from each successful notice response are appended here and kept across calls;
     * removeDuplicate is applied before counting, so repeated ids from repeated requests are
     * collapsed at read time.
     */
    private List<String> stringList = new ArrayList<>();
    private SPUtils spUtils;
    /**
     * Edit-mode flag read by getView to show or hide each row's hidden panel; changed only through
     * changetShowDelImage.
     */
    private boolean isShow;

    /**
     * Keeps a reference to the caller's list rather than a copy, so getCount, getItem and getView
     * see later changes to it once notifyDataSetChanged is called.
     */
    public MyCourseGroupAdapter(List<MyCourseItemBeans> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The row id is just the position, so ids are not stable if the list is reordered.
        return position;
    }

    /**
     * Asks the server for unread notice counts and, once the async reply arrives, toggles the
     * badge of the row at position; getView calls it once per row build, so every scroll or redraw
     * sends another request.
     */
    private void noticeCount(final int position) {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("app_module", "2");
        // The signature covers only user_id, token and app_module, taken from the sorted TreeMap;
        // the exam type, level and province passed to the request below are not part of it.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "app_module"}, treeMap);
        Obtain.getNoticeCount(spUtils.getUserID(), spUtils.getUserToken(), "2", sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
            // Failures are ignored, so the badge keeps whatever visibility it was inflated with or
            // last set to.
            @Override
            public void error(int code, String content) {
            }

            @Override
            public void success(String content) {
//                遍历集合，有相同的就显示远点

                //请求数量
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Only status "0" is processed; any other status leaves the badge untouched.
                    if (jsonObject.getString("status").equals("0")) {
                        JSONObject jsonArray = jsonObject.getJSONObject("data");
                        String msg_count = jsonArray.getString("msg_count");

                        // A total of "0" skips the per-course check entirely, leaving the badge in
                        // its inflated state rather than explicitly hiding it.
                        if (!msg_count.equals("0")) {
                            // The whole response is parsed a second time with fastjson to reach
                            // the typed list under data.sub.course.
                            NoticeCountBeans noticeBeans = JSON.parseObject(content, NoticeCountBeans.class);

                            List<NoticeCountBeans.DataBean.SubBean.CourseBean> courseBeanList = noticeBeans.getData().getSub().getCourse();
                            //判断本课程是否有消息数量
                            ImageView imageView = (ImageView) viewMap.get(position);
                            for (int i = 0; i < courseBeanList.size(); i++) {
                                stringList.add(courseBeanList.get(i).getCourse_id());
                            }
                            List<String> newList = PhoneInfo.removeDuplicate(stringList);
//                            判断有数量就显示
                            int i = Collections.frequency(newList, list.get(position).getCourse_id());
                            if (i == 1) {
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure here is only printed, whether malformed JSON, a missing key, or
                    // a null bean or view.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stores the flag and then triggers a redraw, so every visible row is rebuilt and picks up the
     * new edit-panel visibility in getView.
     */
    public void changetShowDelImage(boolean isShow) {
        this.isShow = isShow;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder and a fresh inflation are made on every call, and the incoming convertView
        // is overwritten, so rows are never recycled and the holder is never attached as a tag.
        currentHolder = new CourseHolder();
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the ListView; the ListView supplies default params when it adds the row.
        convertView = LayoutInflater.from(context).inflate(R.layout.my_course_item, null);
        currentHolder.my_course_listview_title = (TextView) convertView.findViewById(R.id.my_course_listview_title);//直播课名
        currentHolder.course_item_begintime = (TextView) convertView.findViewById(R.id.course_item_begintime);//课程开始时间
        currentHolder.course_item_endtime = (TextView) convertView.findViewById(R.id.course_item_endtime);//课程结束时间
        currentHolder.course_item_edit = (RelativeLayout) convertView.findViewById(R.id.course_item_edit);
        currentHolder.my_course_item_rela = (RelativeLayout) convertView.findViewById(R.id.my_course_item_rela);
        currentHolder.course_item_statu = (TextView) convertView.findViewById(R.id.course_item_statu);//课程直播状态
        currentHolder.course_item_teach = (LinearLayout) convertView.findViewById(R.id.course_item_teach);
        currentHolder.my_course_item_hide = (LinearLayout) convertView.findViewById(R.id.my_course_item_hide);
        currentHolder.my_course_item_notice = (ImageView) convertView.findViewById(R.id.my_course_item_notice);//有消息的消息提示
        currentHolder.my_course_attr_linear = (MyViewGroup) convertView.findViewById(R.id.my_course_attr_linear);

        // Registered before noticeCount runs further down, so the async callback can find this
        // row's badge by position.
        viewMap.put(position, currentHolder.my_course_item_notice);
        if (isShow) {
            currentHolder.my_course_item_hide.setVisibility(View.VISIBLE);
        } else {
            currentHolder.my_course_item_hide.setVisibility(View.GONE);
        }
        currentHolder.my_course_listview_title.setText(list.get(position).getCourse_name());

        // Content longer than 4 characters is treated as real JSON; "{}", "[]" and "null" are all
        // 4 characters or fewer and fall to the plain begin/end branch.
        if (list.get(position).getEx_json().length() > 4) {
            try {
                JSONObject jsonObject = new JSONObject(list.get(position).getEx_json());
                String open_range = jsonObject.optString("open_range");
                // An open_range longer than 4 characters is shown alone in the begin-time view and
                // the end-time view is left blank; otherwise both views show times formatted with
                // getDate2.
                if (open_range.length() > 4) {
                    currentHolder.course_item_begintime.setText(open_range);
                } else {
                    currentHolder.course_item_begintime.setText(TimerUtils.getDate2(list.get(position).getBegin_time()) + "-");
                    currentHolder.course_item_endtime.setText(TimerUtils.getDate2(list.get(position).getEnd_time()));
                }
            } catch (JSONException e) {
                // On a parse failure both time views keep their layout text, and the fallback
                // branch below is not tried.
                e.printStackTrace();
            }
        } else {
            // This fallback uses getDate rather than getDate2, and it needs a non-null begin time
            // and a non-empty end time; otherwise the time views stay as inflated.
            if (list.get(position).getBegin_time() != null && !(TextUtils.isEmpty(list.get(position).getEnd_time()))) {
                currentHolder.course_item_begintime.setText(TimerUtils.getDate(list.get(position).getBegin_time()) + "-");
                currentHolder.course_item_endtime.setText(TimerUtils.getDate(list.get(position).getEnd_time()));
            }
        }
        //直播消息角标
        noticeCount(position);
        //直播课老师的图像
        String teacher_intro = list.get(position).getTeacher_intro();
        // Avatar loading errors are swallowed so a bad teacher_intro cannot stop the rest of the
        // row from being filled.
        try {
            if (!TextUtils.isEmpty(teacher_intro)) {
                HeadUtils.setHead(context, teacher_intro, currentHolder.course_item_teach);
            }
        } catch (Exception e) {

        }
//        属性
        String attrs_dict = list.get(position).getAttrs_dict();
        List<String> attrData = new ArrayList<>();
        // Strings of 5 characters or fewer, such as "{}" or "[]", are treated as having no
        // attributes and leave the tag group as inflated.
        if (attrs_dict.toString().length() > 5) {
            try {
                JSONObject object = new JSONObject(attrs_dict);
                // Only objects with exactly 1 to 4 entries are read, keyed "1" to "4". Example:
                // {"1":{"name":"A"},"2":{"name":"B"}} has length 2 and yields tags A and B. With 5
                // or more entries attrData stays empty, so the group is cleared and shows no tags.
                int lenth = object.length();
                if (lenth == 1) {
                    String name1 = object.getJSONObject("1").getString("name");
                    attrData.add(name1);
                }
                if (lenth == 2) {
                    String name1 = object.getJSONObject("1").getString("name");
                    String name2 = object.getJSONObject("2").getString("name");
                    attrData.add(name1);
                    attrData.add(name2);
                }
                if (lenth == 3) {
                    String name1 = object.getJSONObject("1").getString("name");
                    String name2 = object.getJSONObject("2").getString("name");
                    String name3 = object.getJSONObject("3").getString("name");
                    attrData.add(name1);
                    attrData.add(name2);
                    attrData.add(name3);
                }
                if (lenth == 4) {
                    String name1 = object.getJSONObject("1").getString("name");
                    String name2 = object.getJSONObject("2").getString("name");
                    String name3 = object.getJSONObject("3").getString("name");
                    String name4 = object.getJSONObject("4").getString("name");
                    attrData.add(name1);
                    attrData.add(name2);
                    attrData.add(name3);
                    attrData.add(name4);
                }
                // Clears the group before adding tags; because the row was just inflated, this
                // only removes whatever children the layout itself declared.
                currentHolder.my_course_attr_linear.removeAllViews();
                // One wrap_content params object is shared by all tags and has no margins set, so
                // any spacing comes from the tag padding and from MyViewGroup.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                for (int i = 0; i < attrData.size(); i++) {
                    //主标签块
                    TextView textView = new TextView(context);//添加标签
                    textView.setText(attrData.get(i));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    textView.setTextColor(context.getResources().getColor(R.color.lanxiang));
                    // Padding is in raw pixels, while the text size above is in dp, so the tag's
                    // padding-to-text ratio changes with screen density.
                    textView.setPadding(10, 5, 10, 5);
                    textView.setBackgroundResource(R.drawable.course_details_attr_color);
                    currentHolder.my_course_attr_linear.addView(textView, margin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener captures the final position, so every dialog action below reads the course
        // at that index when it is tapped, not when the row was built.
        currentHolder.course_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(context).inflate(R.layout.course_item_dialog, null);
                TextView course_item_delet = (TextView) view.findViewById(R.id.course_item_delet);
                TextView course_item_top = (TextView) view.findViewById(R.id.course_item_top);
                TextView course_item_cancle = (TextView) view.findViewById(R.id.course_item_cancle);
                TextView course_item_attent = (TextView) view.findViewById(R.id.course_item_attent);
                TextView course_item_cancer_attent = (TextView) view.findViewById(R.id.course_item_canner_attent);
                TextView course_item_dialog_xian = (TextView) view.findViewById(R.id.course_item_dialog_xian);//置顶
                TextView course_dialog_xian = (TextView) view.findViewById(R.id.course_dialog_xian);//取消置顶
                TextView course_item_attent_xian = (TextView) view.findViewById(R.id.course_item_attent_xian);//关注
                TextView course_item_cancer_xian = (TextView) view.findViewById(R.id.course_item_canner_xian);
                // The dialog is shown first and its option visibility is adjusted afterwards, on
                // the same inflated view.
                CarryOutDialog.onEditShow(view, context);
                String top_weight = list.get(position).getTop_weight();
                // A top weight of "0" means the course is not pinned, so only the pin option is
                // offered; any other value offers unpin instead. course_dialog_xian is hidden only
                // in the pinned branch.
                if (top_weight.equals("0")) {
                    course_item_cancle.setVisibility(View.GONE);
                    course_item_dialog_xian.setVisibility(View.GONE);
                    course_item_top.setVisibility(View.VISIBLE);
                } else {
                    course_item_cancle.setVisibility(View.VISIBLE);
                    course_item_top.setVisibility(View.GONE);
                    course_item_dialog_xian.setVisibility(View.VISIBLE);//置顶线
                    course_dialog_xian.setVisibility(View.GONE);
                }
                // The same rule applies to following: "0" shows only follow, and any other value
                // shows only unfollow with its divider.
                if (list.get(position).getFollow_weight().equals("0")) {
                    course_item_cancer_attent.setVisibility(View.GONE);
                    course_item_cancer_xian.setVisibility(View.GONE);
                } else {
                    course_item_cancer_attent.setVisibility(View.VISIBLE);
                    course_item_cancer_xian.setVisibility(View.VISIBLE);
                    course_item_attent.setVisibility(View.GONE);
                    course_item_attent_xian.setVisibility(View.GONE);
                }

                course_item_delet.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
//                        类型   用户编号，令牌，课程编号
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        // The signature covers exactly the three keys put into the map, in the
                        // TreeMap's sorted order.
                        String sign = PhoneInfo.getSign(new String[]{

                                "user_id",
                                "token",
                                "course_id",
                        }, treeMap);
                        Obtain.delMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int code, String content) {

                            }

                            @Override
                            public void success(String content) {

                                // Success only closes the dialog; the list is not changed here, so
                                // the deleted row stays until the caller reloads the data.
                                CarryOutDialog.onDismiss();
                            }
                        });
                        // Runs right after the request is sent, before any reply, so the redraw
                        // uses the unchanged list and restarts every row's notice request.
                        notifyDataSetChanged();
                    }
                });
                course_item_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        String sign = PhoneInfo.getSign(new String[]{

                                "user_id",
                                "token",
                                "course_id",
                        }, treeMap);
                        // Pinning follows the same signed pattern; no redraw is triggered here, so
                        // the row's background and dialog options change only after the data is
                        // reloaded.
                        Obtain.topMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int code, String content) {

                            }

                            @Override
                            public void success(String content) {
                                CarryOutDialog.onDismiss();
                            }
                        });
                    }
                });
                course_item_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        String sign = PhoneInfo.getSign(new String[]{

                                "user_id",
                                "token",
                                "course_id",
                        }, treeMap);
                        // Unpinning uses the same three signed fields as pinning and likewise only
                        // dismisses the dialog on success.
                        Obtain.cancelTopMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int code, String content) {

                            }

                            @Override
                            public void success(String content) {
                                CarryOutDialog.onDismiss();
                            }
                        });
                    }
                });
                course_item_attent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        String sign = PhoneInfo.getSign(new String[]{

                                "user_id",
                                "token",
                                "course_id",
                        }, treeMap);
                        // Following is sent with the same signed fields; the follow weight shown
                        // in the dialog is only updated when the list is refreshed.
                        Obtain.followMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int code, String content) {

                            }

                            @Override
                            public void success(String content) {
                                CarryOutDialog.onDismiss();
                            }
                        });
                    }
                });
                course_item_cancer_attent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TreeMap<String, String> treeMap = new TreeMap<>();
                        treeMap.put("user_id", spUtils.getUserID());
                        treeMap.put("token", spUtils.getUserToken());
                        treeMap.put("course_id", list.get(position).getCourse_id());
                        String sign = PhoneInfo.getSign(new String[]{

                                "user_id",
                                "token",
                                "course_id",
                        }, treeMap);
                        // Unfollowing mirrors the follow request; errors are ignored, so the
                        // dialog stays open if the request fails.
                        Obtain.cancelFollowMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void error(int code, String content) {

                            }

                            @Override
                            public void success(String content) {
                                CarryOutDialog.onDismiss();
                            }
                        });
                    }
                });
            }
        });
        // Rows with top weight "0" get the normal background, and pinned rows get the gray one.
        if (list.get(position).getTop_weight().equals("0")) {
            currentHolder.my_course_item_rela.setBackground(context.getResources().getDrawable(R.drawable.my_course_back));
        } else {
            currentHolder.my_course_item_rela.setBackground(context.getResources().getDrawable(R.drawable.my_course_back_gray));
        }

        // The status label is only set when an end time exists; otherwise it keeps its layout text
        // and the expiry check below is skipped too.
        if (!TextUtils.isEmpty(list.get(position).getEnd_time())) {
            String time = TimerUtils.getTime();
            String beginTime = TimerUtils.getTimestamps(list.get(position).getBegin_time());
            String endtime = TimerUtils.getTimestamps(list.get(position).getEnd_time());
            // The current time and both course times are compared as int timestamps from
            // TimerUtils; a parse failure here is not caught and propagates out of getView.
            int timeInt = Integer.parseInt(time);//现在时间
            int beginInt = Integer.parseInt(beginTime);//开始时间
            int endInt = Integer.parseInt(endtime);//结束时间

            currentHolder.course_item_statu.setText("未开课");
            currentHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.course_not_start));
            // Example: begin 100 and end 200 give 未开课 at time 50, 开课中 at time 150 and 已结课 at time
            // 250.
            if (timeInt < beginInt) {
//            未开课
                currentHolder.course_item_statu.setText("未开课");
                currentHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.course_not_start));
            } else if (timeInt > beginInt && timeInt < endInt) {
//            正在直播
                currentHolder.course_item_statu.setText("开课中");
                currentHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.lanxiang));

            } else {
//            直播结束
                currentHolder.course_item_statu.setText("已结课");
                currentHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.lanxiang));
            }

            // Applied last, so an expired flag of "1" overrides whichever status was chosen above
            // and also recolours the title.
            if (list.get(position).getIs_expired().equals("1")) {
                currentHolder.my_course_listview_title.setTextColor(context.getResources().getColor(R.color.course_num));
                currentHolder.course_item_statu.setText("已过期");
                currentHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.course_num));
            }
        }
        return convertView;
    }

    /**
     * Plain bag of row widgets filled in getView; it is not kept as a view tag, so each call
     * builds a new one.
     */
    public class CourseHolder {
        private TextView my_course_listview_title;//直播课名
        private TextView course_item_begintime;//直播开始时间
        private TextView course_item_endtime;//直播结束时间
        private RelativeLayout course_item_edit;
        private RelativeLayout my_course_item_rela;
        private TextView course_item_statu;//直播课的状态
        private LinearLayout course_item_teach;//直播课里的老师
        private LinearLayout my_course_item_hide;//编辑模式下显示的布局
        private ImageView my_course_item_notice;//直播消息是否有未读
        private LinearLayout course_item_teacher;
        private MyViewGroup my_course_attr_linear;//属性
    }
}
