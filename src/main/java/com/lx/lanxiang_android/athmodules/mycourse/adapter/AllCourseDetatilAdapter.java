/*
 * Binds a list of MyCourseItemBeans to the rows of a course list and lets the user pin, unpin,
 * follow, unfollow or delete a course from a dialog opened on each row. getView reuses row views
 * through a CourseHolder tag and fills each row from its bean. The title and a date range come
 * from ex_json's open_range or from begin and end times, attribute tags come from attrs_dict, and
 * the background and a time-based status label are set by pin state and by comparing timestamps.
 * Each dialog action signs a request from the stored user id, token and course id and dismisses
 * the dialog when the call succeeds. The isShow flag set by changetShowDelImage controls one
 * section of every row, and viewMap keeps each position's notice image so noticeCount can show or
 * hide it.
 */
package com.lx.lanxiang_android.athmodules.mycourse.adapter;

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

public class AllCourseDetatilAdapter extends BaseAdapter {

    private String TAG = "MyCourseAdapter";

    /**
     * Backing data owned by the caller; getCount, getItem and every position-based lookup read it
     * directly, and nothing in this adapter adds to it or removes from it, even after a delete.
     */
    private List<MyCourseItemBeans> list;
    private Context context;
    /**
     * Source of the user id, token, exam type, exam level and province sent with every request
     * made here.
     */
    private SPUtils spUtils;

    //定义hashmap来获取控件
    private Map<Integer, View> viewMap = new HashMap<>();
    /**
     * Course ids gathered from notice-count responses. It is never cleared, so ids from earlier
     * responses stay in it and are counted again on later calls.
     */
    private List<String> stringList = new ArrayList<>();

    /**
     * The Context is used to inflate rows and the dialog, load colors and drawables, and build
     * SPUtils; the list is kept by reference rather than copied.
     */
    public AllCourseDetatilAdapter(List<MyCourseItemBeans> list, Context context) {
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
        // The position is returned as the id, so ids follow list order rather than course
        // identity.
        return position;
    }

    /**
     * Shared by all rows: when true every row's my_course_item_hide section is visible, otherwise
     * it is gone. It is changed only through changetShowDelImage.
     */
    private boolean isShow;

    /**
     * Standard view-holder binding: a new row is inflated and its child views looked up once, then
     * the holder rides on the view's tag so a recycled convertView skips the findViewById calls.
     * Every field that varies by course must be set again on each call, or a recycled row would
     * keep the previous course's values.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CourseHolder courseHolder;
        if (null == convertView) {
            courseHolder = new CourseHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_course_item, null);
            courseHolder.my_course_listview_title = convertView.findViewById(R.id.my_course_listview_title);
            courseHolder.course_item_begintime = convertView.findViewById(R.id.course_item_begintime);
            courseHolder.course_item_endtime = convertView.findViewById(R.id.course_item_endtime);
            courseHolder.course_item_edit = convertView.findViewById(R.id.course_item_edit);
            courseHolder.my_course_item_rela = convertView.findViewById(R.id.my_course_item_rela);
            courseHolder.course_item_statu = convertView.findViewById(R.id.course_item_statu);
            courseHolder.course_item_teach = convertView.findViewById(R.id.course_item_teach);
            courseHolder.my_course_item_hide = convertView.findViewById(R.id.my_course_item_hide);
            courseHolder.my_course_item_notice = convertView.findViewById(R.id.my_course_item_notice);
            courseHolder.my_course_attr_linear = convertView.findViewById(R.id.my_course_attr_linear);
            convertView.setTag(courseHolder);
        } else {
            courseHolder = (CourseHolder) convertView.getTag();
        }
        // Records the notice image for this position, replacing the entry left by whatever row was
        // bound here before, so noticeCount can later reach it by position.
        viewMap.put(position, courseHolder.my_course_item_notice);
        if (isShow) {
            courseHolder.my_course_item_hide.setVisibility(View.VISIBLE);
        } else {
            courseHolder.my_course_item_hide.setVisibility(View.GONE);
        }
        //赋值
        courseHolder.my_course_listview_title.setText(list.get(position).getCourse_name());

        //根据 ex_json 的json来判断课程
        new StringBuilder().append("------").append(list.get(position).getEx_json());
        // An ex_json of four characters or fewer is treated as holding no extra data, so the begin
        // and end times are used instead. For example, an empty object "{}" has length 2 and takes
        // the else branch.
        if (list.get(position).getEx_json().length() > 4) {
            //json里取 open_range 没有 就用beign-endtime
            try {
                JSONObject object = new JSONObject(list.get(position).getEx_json());
                // A missing open_range reads as empty, and the begin/end dates are then shown.
                String open_range = object.optString("open_range");

                // An open_range longer than four characters is shown whole in the begin field. A
                // shorter one falls back to the begin and end dates formatted by
                // TimerUtils.getDate2, joined by a trailing dash on the begin text.
                if (open_range.length() > 4) {
                    courseHolder.course_item_begintime.setText(open_range);
                } else {
                    String date = TimerUtils.getDate2(list.get(position).getBegin_time());
                    String date1 = TimerUtils.getDate2(list.get(position).getEnd_time());

                    courseHolder.course_item_begintime.setText(date + "-");
                    courseHolder.course_item_endtime.setText(date1);
                }

                new StringBuilder().append("------").append(open_range);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            //时间戳转成
            if (list.get(position).getBegin_time() != null && !TextUtils.isEmpty(list.get(position).getEnd_time())) {
                String date = TimerUtils.getDate(list.get(position).getBegin_time());
                String date1 = TimerUtils.getDate(list.get(position).getEnd_time());
                courseHolder.course_item_begintime.setText(date + "-");
                courseHolder.course_item_endtime.setText(date1);
            }
        }
        // The teacher_intro value is passed to HeadUtils.setHead along with the teacher layout,
        // and the call is skipped when it is null or empty.
        String head_url = list.get(position).getTeacher_intro();
        if (!TextUtils.isEmpty(head_url)){
            HeadUtils.setHead(context,head_url,courseHolder.course_item_teach);
        }

        //属性标签取出
        String attrs_dict = list.get(position).getAttrs_dict();
        List<String> strings = new ArrayList<>();

        // attrs_dict is parsed only when longer than five characters; shorter input hides the tag
        // container.
        if (attrs_dict.toString().length() > 5) {
            new StringBuilder().append("---属性22--").append(attrs_dict.length());
            try {
                JSONObject jsonObject = new JSONObject(attrs_dict);
                // Entries are read by the fixed keys "1" to "4", each an object with a name. For
                // example {"1":{"name":"A"},"2":{"name":"B"}} has length 2 and yields tags A and
                // B. With five or more entries no branch matches, so strings stays empty and the
                // container is cleared and shown with no tags.
                int length = jsonObject.length();
                if (length == 1) {
                    // getJSONObject and getString throw when a key is absent, such as a two-entry
                    // object keyed "1" and "3". That jumps to the catch below before any tag is
                    // added.
                    JSONObject name = jsonObject.getJSONObject("1");
                    String string0 = name.getString("name");
                    strings.add(string0);
                }
                if (length == 2) {
                    JSONObject name = jsonObject.getJSONObject("1");
                    String string0 = name.getString("name");
                    JSONObject name1 = jsonObject.getJSONObject("2");
                    String string1 = name1.getString("name");

                    strings.add(string0);
                    strings.add(string1);
                }
                if (length == 3) {
                    JSONObject name = jsonObject.getJSONObject("1");
                    String string0 = name.getString("name");
                    JSONObject name1 = jsonObject.getJSONObject("2");
                    String string1 = name1.getString("name");
                    JSONObject name2 = jsonObject.getJSONObject("3");
                    String string2 = name2.getString("name");

                    strings.add(string0);
                    strings.add(string1);
                    strings.add(string2);
                }
                if (length == 4) {
                    JSONObject name = jsonObject.getJSONObject("1");
                    String string0 = name.getString("name");
                    JSONObject name1 = jsonObject.getJSONObject("2");
                    String string1 = name1.getString("name");
                    JSONObject name2 = jsonObject.getJSONObject("3");
                    String string2 = name2.getString("name");
                    JSONObject name3 = jsonObject.getJSONObject("4");
                    String string3 = name3.getString("name");

                    strings.add(string0);
                    strings.add(string1);
                    strings.add(string2);
                    strings.add(string3);
                }
                //防止复用
                courseHolder.my_course_attr_linear.removeAllViews();
                //添加view
                ViewGroup.MarginLayoutParams layoutParams =
                        new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // One styled TextView is built for each name and added in order with the shared
                // wrap-content params. The padding values are raw pixels, while the text size is
                // in dip.
                for (int i = 0; i < strings.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setText(strings.get(i));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
                    textView.setTextColor(context.getResources().getColor(R.color.lanxiang));
                    textView.setPadding(10, 5, 10, 5);
                    textView.setBackgroundResource(R.drawable.course_details_attr_color);
                    courseHolder.my_course_attr_linear.addView(textView, layoutParams);
                }
                courseHolder.my_course_attr_linear.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                new StringBuilder().append("---属性--").append(e.toString());
            }

        } else {
            courseHolder.my_course_attr_linear.setVisibility(View.GONE);
        }

        //加点击事件  显示删除
        courseHolder.course_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View editView = LayoutInflater.from(context).inflate(R.layout.course_item_dialog, null);
                TextView delet = editView.findViewById(R.id.course_item_delet);
                //置顶
                final TextView topThis = editView.findViewById(R.id.course_item_top);
                //取消置顶
                final TextView canceTop = editView.findViewById(R.id.course_item_cancle);
                //关注
                TextView attentThis = editView.findViewById(R.id.course_item_attent);
                //取消关注
                final TextView cancleAttent = editView.findViewById(R.id.course_item_canner_attent);

                final TextView course_item_dialog_xian = editView.findViewById(R.id.course_item_dialog_xian);
                final TextView course_dialog_xian = editView.findViewById(R.id.course_dialog_xian);
                final TextView course_item_attent_xian = editView.findViewById(R.id.course_item_attent_xian);
                final TextView course_item_canner_xian = editView.findViewById(R.id.course_item_canner_xian);
                // The dialog is shown before its buttons are configured; the visibility changes
                // below still apply because they act on the same inflated view.
                CarryOutDialog.onEditShow(editView, context);
                //——置顶——
                String top_weight = list.get(position).getTop_weight();
                // A top_weight of "0" means not pinned, so only "pin" is offered; any other value
                // offers only "unpin". A null value is treated as not pinned.
                if (top_weight == null || top_weight.equals("0")) {
                    canceTop.setVisibility(View.GONE);
                    course_item_dialog_xian.setVisibility(View.GONE);
                    topThis.setVisibility(View.VISIBLE);
                } else {
                    canceTop.setVisibility(View.VISIBLE);
                    topThis.setVisibility(View.GONE);
                    course_item_dialog_xian.setVisibility(View.VISIBLE);
                    course_dialog_xian.setVisibility(View.GONE);

                }

                //——取消——
                if (list.get(position).getFollow_weight().equals("0")){
                    cancleAttent.setVisibility(View.GONE);
                    course_item_canner_xian.setVisibility(View.GONE);
                }else {
                    cancleAttent.setVisibility(View.VISIBLE);
                    course_item_canner_xian.setVisibility(View.VISIBLE);
                    attentThis.setVisibility(View.GONE);
                    course_item_attent_xian.setVisibility(View.GONE);
                }

                new StringBuilder().append("------").append(top_weight);

                // The delete handler calls delMyCourse and refreshes the list at once, without
                // waiting for the server reply. The data list itself is not changed here, so the
                // row stays until the caller updates the list.
                delet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delMyCourse(position);
                        notifyDataSetChanged();
                    }
                });
                // The pin, unpin, follow and unfollow handlers only start their requests; the
                // row's background and dialog options change only when the list data is changed
                // elsewhere and the rows are bound again.
                topThis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        topMyCourse(position);
                    }
                });

                canceTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelTopMyCourse(position);
                    }
                });
                attentThis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followMyCourse(position);
                    }
                });
                cancleAttent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFollowMyCourse(position);
                    }
                });

            }
        });

        //置顶的颜色加深
        if (list.get(position).getTop_weight() != null && !list.get(position).getTop_weight().equals("0")) {
            courseHolder.my_course_item_rela.setBackground(context.getResources().getDrawable(R.drawable.my_course_back_gray));
        } else {
            courseHolder.my_course_item_rela.setBackground(context.getResources().getDrawable(R.drawable.my_course_back));
        }
        //根据时间展示状态变颜色
        if (!TextUtils.isEmpty(list.get(position).getEnd_time())) {
            String now = TimerUtils.getTime();

            String begin_time = TimerUtils.getTimestamps(list.get(position).getBegin_time());
            String end_time = TimerUtils.getTimestamps(list.get(position).getEnd_time());
            // All three timestamps are parsed as int, so a non-numeric or out-of-range value
            // throws NumberFormatException, which is not caught here.
            int nowNum = Integer.parseInt(now);
            int beginNum = Integer.parseInt(begin_time);
            int endNum = Integer.parseInt(end_time);
            // The not-started label and color are set first as the default before the comparison
            // below.
            courseHolder.course_item_statu.setText("未开课");
            courseHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.course_not_start));
            // Example: with begin 100 and end 200, a now of 50 gives not started, 150 gives in
            // session, and 250 gives ended. A now exactly equal to begin or end fails both earlier
            // tests and also gets the ended label.
            if (nowNum < beginNum) {
                courseHolder.course_item_statu.setText("未开课");
                courseHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.course_not_start));
            } else if (nowNum > beginNum && nowNum < endNum) {
                courseHolder.course_item_statu.setText("开课中");
                courseHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.lanxiang));
            } else {
                courseHolder.course_item_statu.setText("已结课");
                courseHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.lanxiang));
            }

            // An is_expired of "1" overrides whatever status was just chosen and greys the title
            // too. Any other value restores the title's normal color, which matters for recycled
            // rows.
            if (list.get(position).getIs_expired().equals("1")) {
                courseHolder.my_course_listview_title.setTextColor(context.getResources().getColor(R.color.course_num));
                courseHolder.course_item_statu.setText("已过期");
                courseHolder.course_item_statu.setTextColor(context.getResources().getColor(R.color.course_num));
            } else {
                courseHolder.my_course_listview_title.setTextColor(context.getResources().getColor(R.color.txt_gray_class));
            }
        }
        return convertView;
    }

    /**
     * Follows the course at index i. Like the other four actions, it puts user_id, token and
     * course_id into a TreeMap, which keeps the keys sorted as course_id, token, user_id. It also
     * passes the key names to PhoneInfo.getSign to get the signature sent with the call.
     */
    private void followMyCourse(int i) {
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("user_id", spUtils.getUserID());
        stringStringTreeMap.put("token", spUtils.getUserToken());
        stringStringTreeMap.put("course_id", list.get(i).getCourse_id());
        String[] strings = {"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(strings, stringStringTreeMap);
        Obtain.followMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getCourse_id(), sign, new NewUrlCallback() {
            @Override
            public void success(String string) {
                // Success closes the dialog; error is ignored, so a failed call leaves the dialog
                // open with no message.
                CarryOutDialog.onDismiss();
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Unfollows the course at index i, signed the same way as followMyCourse; only the Obtain
     * endpoint differs.
     */
    private void cancelFollowMyCourse(int i) {
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("user_id", spUtils.getUserID());
        stringStringTreeMap.put("token", spUtils.getUserToken());
        stringStringTreeMap.put("course_id", list.get(i).getCourse_id());
        String[] strings = {"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(strings, stringStringTreeMap);
        Obtain.cancelFollowMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getCourse_id(), sign, new NewUrlCallback() {
            @Override
            public void success(String string) {
                CarryOutDialog.onDismiss();
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Unpins the course at index i; it uses the same signing, and success dismisses the dialog.
     */
    private void cancelTopMyCourse(int i) {
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("user_id", spUtils.getUserID());
        stringStringTreeMap.put("token", spUtils.getUserToken());
        stringStringTreeMap.put("course_id", list.get(i).getCourse_id());
        String[] strings = {"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(strings, stringStringTreeMap);
        Obtain.cancelTopMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getCourse_id(), sign, new NewUrlCallback() {
            @Override
            public void success(String string) {
                CarryOutDialog.onDismiss();
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Pins the course at index i; it uses the same signing, and success dismisses the dialog.
     */
    private void topMyCourse(int i) {
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("user_id", spUtils.getUserID());
        stringStringTreeMap.put("token", spUtils.getUserToken());
        stringStringTreeMap.put("course_id", list.get(i).getCourse_id());
        String[] strings = {"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(strings, stringStringTreeMap);
        Obtain.topMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getCourse_id(), sign, new NewUrlCallback() {
            @Override
            public void success(String string) {
                CarryOutDialog.onDismiss();
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Asks the server to delete the course at index i. The caller in getView refreshes the rows
     * immediately, independent of this request's outcome.
     */
    private void delMyCourse(final int i) {

        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("user_id", spUtils.getUserID());
        stringStringTreeMap.put("token", spUtils.getUserToken());
        stringStringTreeMap.put("course_id", list.get(i).getCourse_id());
        String[] strings = {"user_id", "token", "course_id"};
        String sign = PhoneInfo.getSign(strings, stringStringTreeMap);
        Obtain.delMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(i).getCourse_id(), sign, new NewUrlCallback() {
            @Override
            public void success(String string) {
                CarryOutDialog.onDismiss();
            }

            @Override
            public void error(int code, String msg) {

            }
        });
    }


    /**
     * 展示编辑按钮
     */
    public void changetShowDelImage(boolean show) {
        // Updates the shared flag and rebinds every visible row so that each one applies the new
        // visibility.
        isShow = show;
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views, stored as the row's tag so a recycled row can reach them without
     * looking them up again.
     */
    public class CourseHolder {
        private TextView my_course_listview_title;
        private TextView course_item_begintime;
        private TextView course_item_endtime;
        private RelativeLayout course_item_edit;
        private RelativeLayout my_course_item_rela;
        private TextView course_item_statu;
        private LinearLayout course_item_teach;
        private LinearLayout course_item_teacher;
        private LinearLayout my_course_item_hide;
        private ImageView my_course_item_notice;

        /**
         * Holds the attribute tag TextViews; getView clears and refills it on each bind.
         */
        private MyViewGroup my_course_attr_linear;

    }

    /**
     * 请求当前剩余消息次数并赋值
     */
    private void noticeCount(final int position){

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("app_module", "2");

        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "app_module"}, treeMap);

        Obtain.getNoticeCount(spUtils.getUserID(), spUtils.getUserToken(), "2", sign,
                spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {
                    @Override
                    public void success(String string) {
                        new StringBuilder().append("---消息数量---").append(string);

                        try {
                            JSONObject jsonObject=new JSONObject(string);
                            // Only a status of "0" with a msg_count other than "0" is handled. A
                            // missing key makes getString throw a JSONException, which is caught
                            // below and only logged.
                            if(jsonObject.getString("status").equals("0")){
                                // 有消息才去解析
                                if (! jsonObject.getJSONObject("data").getString("msg_count").equals("0") ){

                                    // The same response string is parsed a second time with
                                    // fastjson into NoticeCountBeans to reach the nested course
                                    // list under data.sub.course.
                                    NoticeCountBeans noticeCountBeans = JSON.parseObject(string, NoticeCountBeans.class);
                                    List<NoticeCountBeans.DataBean.SubBean.CourseBean> course = noticeCountBeans.getData().getSub().getCourse();
                                    //给imageview赋值
                                    ImageView imageView = (ImageView) AllCourseDetatilAdapter.this.viewMap.get(position);
                                    //获取数组数据判断 然后显示隐藏相对应position的推送消息
                                    for (int i = 0; i <course.size() ; i++) {

                                        // Ids from this response are appended to the ids kept from
                                        // earlier responses.
                                        stringList.add(course.get(i).getCourse_id());
                                    }
                                    //放进去去重
                                    List<String> note_list = PhoneInfo.removeDuplicate(stringList);

                                    // The notice image is shown only when this row's course id
                                    // appears exactly once in note_list, and hidden when it
                                    // appears zero times or more than once.
                                    if (Collections.frequency(note_list,list.get(position).getCourse_id())==1){
                                        imageView.setVisibility(View.VISIBLE);

                                    }else {
                                        imageView.setVisibility(View.GONE);
                                    }
                                    new StringBuilder().append(note_list.toString()).append("---").append(list.get(position).getCourse_id());
                                }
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
