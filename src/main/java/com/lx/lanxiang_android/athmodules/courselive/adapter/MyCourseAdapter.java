/*
 * Adapter that fills a list view with the user's courses, building a new row on every getView call
 * from the backing list. Each row shows the title, a date range, a status label, attribute tags,
 * the teacher avatar and a notice marker; the marker is set later by an asynchronous notice-count
 * request. That request's callback finds the row's icon through viewMap, which is keyed by
 * position and filled in getView before the request is sent. Each row's edit button opens a dialog
 * whose pin, unpin, follow, unfollow and delete actions each send a signed request.
 * changetShowDelImage flips the shared isShow flag and re-renders every row.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.lx.lanxiang_android.view.WeekCalendar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAdapter over MyCourseItemBeans; getCount, getItem and getView all index straight into the
 * list handed to the constructor.
 */
public class MyCourseAdapter extends BaseAdapter {

    private String TAG = "MyCourseAdapter";

    /**
     * Backing data, used as given and not copied here; click listeners capture a position and read
     * this list again when clicked, so it must still hold that index then.
     */
    private List<MyCourseItemBeans> list;
    private Context context;
    private SPUtils spUtils;
    private WeekCalendar weekCalendar;
    /**
     * Static and replaced at the start of every getView call, so it points only at the holder of
     * the row built most recently, across all adapter instances.
     */
    public static CourseHolder currentHolder;
    /**
     * When true, every row shows its hide panel; it is changed through changetShowDelImage.
     */
    private boolean isShow;
    /**
     * Position mapped to that row's notice ImageView; a later getView for the same position
     * overwrites the entry, so a notice response updates whichever icon is stored for its position
     * when the response arrives.
     */
    private Map<Integer, View> viewMap = new HashMap<>();
    /**
     * Course ids gathered from every notice-count response; it is appended to on each success and
     * never cleared here, and duplicates are removed only in a copy.
     */
    public List<String> stringList = new ArrayList<>();

    /**
     * Stores the list, context and calendar; SPUtils is built from the context and supplies the
     * user id, token, exam type, level and province for every request.
     */
    public MyCourseAdapter(List<MyCourseItemBeans> list, Context context, WeekCalendar weekCalendar) {
        this.list = list;
        this.context = context;
        spUtils = new SPUtils(context);
        this.weekCalendar = weekCalendar;
    }

    /**
     * Asks the server for notice counts and, on a success response with a non-zero msg_count,
     * shows or hides the notice icon of row i depending on whether that row's course id is among
     * the course ids returned so far.
     */
    private void noticeCount(int i) {
        // The TreeMap keeps the keys sorted, and the same three key names go to PhoneInfo.getSign
        // as an array, so the sign covers only user_id, token and app_module.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_id", spUtils.getUserID());
        params.put("token", spUtils.getUserToken());
        params.put("app_module", "2");
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "app_module"}, params);
        // Exam type, level and province are sent with the request but are not part of the signed
        // parameters.
        Obtain.getNoticeCount(spUtils.getUserID(), spUtils.getUserToken(), "2", sign, spUtils.getExamType(), spUtils.getExamLevel(), spUtils.getProvince(), new NewUrlCallback() {

            @Override
            public void success(String result) {
                Log.i(TAG, "---消息数量---" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a status of "0" is handled; any other status leaves the icon as it was
                    // inflated.
                    if (jsonObject.getString("status").equals("0")) {
                        // A msg_count of "0" means nothing to mark, so the icon keeps its inflated
                        // visibility.
                        if (!jsonObject.getJSONObject("data").getString("msg_count").equals("0")) {
                            NoticeCountBeans noticeCountBeans = JSON.parseObject(result, NoticeCountBeans.class);
                            List<NoticeCountBeans.DataBean.SubBean.CourseBean> course = noticeCountBeans.getData().getSub().getCourse();
                            // The icon is looked up when the response arrives, not when the
                            // request is sent, so it is whatever getView last stored for position
                            // i.
                            ImageView view = (ImageView) viewMap.get(i);
                            for (int j = 0; j < course.size(); j++) {
                                stringList.add(course.get(j).getCourse_id());
                            }
                            List<String> strings = null;
                            try {
                                // After duplicates are removed, a frequency of 1 means the row's
                                // id is present. For example, stringList ["12","12","30"] becomes
                                // ["12","30"]: a row with id "30" gets VISIBLE, and a row with id
                                // "45" gets frequency 0 and GONE.
                                strings = PhoneInfo.removeDuplicate(stringList);
                                if (Collections.frequency(strings, list.get(i).getCourse_id()) == 1) {
                                    view.setVisibility(View.VISIBLE);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.i(TAG, strings.toString() + "---" + list.get(i).getCourse_id());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, so the icon keeps its current visibility.
            @Override
            public void error(int code, String msg) {

            }
        });
    }

    /**
     * Stores the flag and calls notifyDataSetChanged so every visible row is rebuilt and applies
     * the new hide-panel visibility.
     */
    public void changetShowDelImage(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * The position doubles as the id, so ids are not stable when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Ignores the recycled view and inflates a fresh row each time, so every binding below starts
     * from the layout's defaults. Each call also fires one notice-count request.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        currentHolder = new CourseHolder();
        // Inflating with a null parent means the layout root's own layout_* attributes are not
        // applied to the row.
        view = LayoutInflater.from(context).inflate(R.layout.my_course_item, null);
        currentHolder.setMyCourseListviewTitle((TextView) view.findViewById(R.id.my_course_listview_title));
        currentHolder.setCourseItemBegintime((TextView) view.findViewById(R.id.course_item_begintime));
        currentHolder.setCourseItemEndtime((TextView) view.findViewById(R.id.course_item_endtime));
        currentHolder.setCourseItemEdit((RelativeLayout) view.findViewById(R.id.course_item_edit));
        currentHolder.setMyCourseItemRela((RelativeLayout) view.findViewById(R.id.my_course_item_rela));
        currentHolder.setCourseItemStatu((TextView) view.findViewById(R.id.course_item_statu));
        currentHolder.setCourseItemTeach((LinearLayout) view.findViewById(R.id.course_item_teach));
        currentHolder.setMyCourseItemHide((LinearLayout) view.findViewById(R.id.my_course_item_hide));
        currentHolder.setMyCourseItemNotice((ImageView) view.findViewById(R.id.my_course_item_notice));
        currentHolder.setMyCourseAttrLinear((MyViewGroup) view.findViewById(R.id.my_course_attr_linear));
        currentHolder.setCertificateGroup((RelativeLayout) view.findViewById(R.id.certificate_group));

        // Registered before noticeCount is called further down, so the callback can find this
        // row's icon by position.
        viewMap.put(position, currentHolder.getMyCourseItemNotice());
        if (isShow) {
            currentHolder.getMyCourseItemHide().setVisibility(View.VISIBLE);
        } else {
            currentHolder.getMyCourseItemHide().setVisibility(View.GONE);
        }

        currentHolder.getMyCourseListviewTitle().setText(list.get(position).getCourse_name());


        Log.i(TAG, "------" + list.get(position).getEx_json());
        // A length over 4 selects the JSON branch; for example "null" (4 chars) goes to the plain
        // begin/end branch, while {"open_range":"..."} is parsed.
        if (list.get(position).getEx_json().length() > 4) {
            try {
                JSONObject obj = new JSONObject(list.get(position).getEx_json());
                String open_range = obj.optString("open_range");
                // optString gives "" when the key is missing, so a missing or short open_range
                // falls back to begin and end times formatted by getDate2.
                if (open_range.length() > 4) {
                    // In this branch only the begin view is set, and the end view keeps its layout
                    // text.
                    currentHolder.getCourseItemBegintime().setText(open_range);
                } else {
                    currentHolder.getCourseItemBegintime().setText(TimerUtils.getDate2(list.get(position).getBegin_time()) + "-");
                    currentHolder.getCourseItemEndtime().setText(TimerUtils.getDate2(list.get(position).getEnd_time()));
                }
                Log.i(TAG, "------" + open_range);

            } catch (JSONException e) {
                // Malformed JSON is only logged, and both time views keep their layout text.
                e.printStackTrace();
            }
        } else {
            // This branch formats with getDate instead of getDate2 and needs a non-null begin time
            // and a non-empty end time, or no dates are shown.
            if (list.get(position).getBegin_time() != null && !TextUtils.isEmpty(list.get(position).getEnd_time())) {
                currentHolder.getCourseItemBegintime().setText(TimerUtils.getDate(list.get(position).getBegin_time()) + "-");
                currentHolder.getCourseItemEndtime().setText(TimerUtils.getDate(list.get(position).getEnd_time()));
            }
        }


        noticeCount(position);


        // The teacher_intro value is passed to HeadUtils only when it is non-empty.
        String teach_picture = list.get(position).getTeacher_intro();
        if (!TextUtils.isEmpty(teach_picture)) {
            HeadUtils.setHead(context, teach_picture, currentHolder.getCourseItemTeach());
        }

        String attrs_dict = list.get(position).getAttrs_dict();
        List<String> course_attr = new ArrayList<>();
        // Strings of 5 characters or fewer, such as "{}" or "[]", skip tag building entirely.
        if (attrs_dict.toString().length() > 5) {
            try {
                JSONObject jsonObject = new JSONObject(attrs_dict);
                // Entries are read by the keys "1" to "4" in that order; a count of 5 or more adds
                // no names but the group is still cleared, and a missing key or name throws a
                // JSONException that the catch below logs.
                int length = jsonObject.length();
                if (length == 1) {
                    JSONObject o = jsonObject.getJSONObject("1");
                    String name = o.getString("name");
                    course_attr.add(name);
                }
                if (length == 2) {
                    JSONObject o = jsonObject.getJSONObject("1");
                    JSONObject o1 = jsonObject.getJSONObject("2");
                    String name = o.getString("name");
                    String name1 = o1.getString("name");
                    course_attr.add(name);
                    course_attr.add(name1);
                }
                if (length == 3) {
                    JSONObject o = jsonObject.getJSONObject("1");
                    JSONObject o1 = jsonObject.getJSONObject("2");
                    JSONObject o2 = jsonObject.getJSONObject("3");
                    String name = o.getString("name");
                    String name1 = o1.getString("name");
                    String name2 = o2.getString("name");
                    course_attr.add(name);
                    course_attr.add(name1);
                    course_attr.add(name2);
                }
                if (length == 4) {
                    JSONObject o = jsonObject.getJSONObject("1");
                    JSONObject o1 = jsonObject.getJSONObject("2");
                    JSONObject o2 = jsonObject.getJSONObject("3");
                    JSONObject o3 = jsonObject.getJSONObject("4");
                    String name = o.getString("name");
                    String name1 = o1.getString("name");
                    String name2 = o2.getString("name");
                    String name3 = o3.getString("name");
                    course_attr.add(name);
                    course_attr.add(name1);
                    course_attr.add(name2);
                    course_attr.add(name3);
                }
                // Clears whatever the attribute group holds before tags are added, so each bind
                // shows only this row's names.
                currentHolder.getMyCourseAttrLinear().removeAllViews();
                // A single wrap-content params object is shared by every tag added to the group.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                for (int i = 0; i < course_attr.size(); i++) {
                    TextView tx = new TextView(context);
                    tx.setText(course_attr.get(i));
                    tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                    tx.setTextColor(context.getResources().getColor(R.color.lanxiang));
                    // Padding is in raw pixels, while text size is in dip.
                    tx.setPadding(10, 5, 10, 5);
                    tx.setBackgroundResource(R.drawable.course_details_attr_color);
                    currentHolder.getMyCourseAttrLinear().addView(tx, layoutParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "---属性--" + e.toString());
            }
        }

        // Opens the action dialog for this row; which options are visible depends on the row's
        // top_weight and follow_weight at the moment of the click.
        currentHolder.getCourseItemEdit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.course_item_dialog, null);
                final TextView course_item_delet = (TextView) inflate.findViewById(R.id.course_item_delet);
                final TextView course_item_top = (TextView) inflate.findViewById(R.id.course_item_top);
                final TextView course_item_cancle = (TextView) inflate.findViewById(R.id.course_item_cancle);
                final TextView course_item_attent = (TextView) inflate.findViewById(R.id.course_item_attent);
                final TextView course_item_canner_attent = (TextView) inflate.findViewById(R.id.course_item_canner_attent);
                final TextView course_item_dialog_xian = (TextView) inflate.findViewById(R.id.course_item_dialog_xian);
                final TextView course_dialog_xian = (TextView) inflate.findViewById(R.id.course_dialog_xian);
                final TextView course_item_attent_xian = (TextView) inflate.findViewById(R.id.course_item_attent_xian);
                final TextView course_item_canner_xian = (TextView) inflate.findViewById(R.id.course_item_canner_xian);
                // The dialog is shown before its options are adjusted and their listeners
                // attached, and CarryOutDialog.onDismiss closes it later on a successful action.
                CarryOutDialog.onEditShow(inflate, context);
                final String top_weight = list.get(position).getTop_weight();
                // "0" means not pinned, so only the pin option shows; any other value shows unpin
                // and its divider and hides the pin option and the other divider.
                if (top_weight.equals("0")) {
                    course_item_cancle.setVisibility(View.GONE);
                    course_item_dialog_xian.setVisibility(View.GONE);
                    course_item_top.setVisibility(View.VISIBLE);
                } else {
                    course_item_cancle.setVisibility(View.VISIBLE);
                    course_item_top.setVisibility(View.GONE);
                    course_item_dialog_xian.setVisibility(View.VISIBLE);
                    course_dialog_xian.setVisibility(View.GONE);
                }
                // "0" means not followed, so the unfollow option and its divider are hidden; any
                // other value shows them and hides follow and its divider.
                if (list.get(position).getFollow_weight().equals("0")) {
                    course_item_canner_attent.setVisibility(View.GONE);
                    course_item_canner_xian.setVisibility(View.GONE);
                } else {
                    course_item_canner_attent.setVisibility(View.VISIBLE);
                    course_item_canner_xian.setVisibility(View.VISIBLE);
                    course_item_attent.setVisibility(View.GONE);
                    course_item_attent_xian.setVisibility(View.GONE);
                }
                Log.i(TAG, "------" + top_weight);
                // Deletes the course on the server; the dialog closes only on success.
                course_item_delet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("user_id", spUtils.getUserID());
                        params.put("token", spUtils.getUserToken());
                        params.put("course_id", list.get(position).getCourse_id());
                        // Every dialog action signs the same three keys: user_id, token and
                        // course_id.
                        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                        Obtain.delMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                CarryOutDialog.onDismiss();
                            }

                            // Failures are ignored and the dialog stays open.
                            @Override
                            public void error(int code, String msg) {

                            }
                        });
                        // Runs right after the request is sent, before any response, and the list
                        // itself is not changed here, so rows rebuild from the same data.
                        notifyDataSetChanged();
                    }
                });
                // Pins the course; the same signed pattern as delete, closing the dialog only on
                // success.
                course_item_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("user_id", spUtils.getUserID());
                        params.put("token", spUtils.getUserToken());
                        params.put("course_id", list.get(position).getCourse_id());
                        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                        Obtain.topMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int code, String msg) {

                            }
                        });
                    }
                });
                // Unpins the course, shown only when top_weight is not "0"; the dialog closes on
                // success.
                course_item_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("user_id", spUtils.getUserID());
                        params.put("token", spUtils.getUserToken());
                        params.put("course_id", list.get(position).getCourse_id());
                        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                        Obtain.cancelTopMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int code, String msg) {

                            }
                        });
                    }
                });
                // Follows the course, visible only while follow_weight is "0"; the dialog closes
                // on success.
                course_item_attent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("user_id", spUtils.getUserID());
                        params.put("token", spUtils.getUserToken());
                        params.put("course_id", list.get(position).getCourse_id());
                        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                        Obtain.followMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int code, String msg) {

                            }
                        });
                    }
                });
                // Unfollows the course and logs the raw response before closing the dialog.
                course_item_canner_attent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("user_id", spUtils.getUserID());
                        params.put("token", spUtils.getUserToken());
                        params.put("course_id", list.get(position).getCourse_id());
                        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "course_id"}, params);
                        Obtain.cancelFollowMyCourse(spUtils.getUserID(), spUtils.getUserToken(), list.get(position).getCourse_id(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String result) {
                                Log.i(TAG, result);
                                CarryOutDialog.onDismiss();
                            }

                            @Override
                            public void error(int code, String msg) {

                            }
                        });
                    }
                });
            }
        });


        // Pinned rows (top_weight not "0") get the gray background, and unpinned rows get the
        // normal one.
        if (list.get(position).getTop_weight().equals("0")) {
            currentHolder.getMyCourseItemRela().setBackground(context.getResources().getDrawable(R.drawable.my_course_back));
        } else {
            currentHolder.getMyCourseItemRela().setBackground(context.getResources().getDrawable(R.drawable.my_course_back_gray));
        }

        // Status is only computed when an end time exists; otherwise the status view keeps its
        // layout text.
        if (!TextUtils.isEmpty(list.get(position).getEnd_time())) {
            String time = TimerUtils.getTime();
            String timestamps = TimerUtils.getTimestamps(list.get(position).getBegin_time());
            String timestamps1 = TimerUtils.getTimestamps(list.get(position).getEnd_time());
            // The current time and both converted timestamps are parsed as int, so each must be a
            // decimal string that fits in an int, or parseInt throws out of getView.
            int parseInt = Integer.parseInt(time);
            int parseInt1 = Integer.parseInt(timestamps);
            int parseInt2 = Integer.parseInt(timestamps1);
            // The not-started label is set first as a default, then the comparisons below replace
            // it.
            currentHolder.getCourseItemStatu().setText("未开课");
            currentHolder.getCourseItemStatu().setTextColor(context.getResources().getColor(R.color.course_not_start));
            // Example: now=1500, begin=1000, end=2000 gives the in-progress label; now=2500 gives
            // the ended label; now=500 stays not started.
            if (parseInt < parseInt1) {
                currentHolder.getCourseItemStatu().setText("未开课");
                currentHolder.getCourseItemStatu().setTextColor(context.getResources().getColor(R.color.course_not_start));
            } else if (parseInt > parseInt1 && parseInt < parseInt2) {
                currentHolder.getCourseItemStatu().setText("开课中");
                currentHolder.getCourseItemStatu().setTextColor(context.getResources().getColor(R.color.lanxiang));
            } else {
                currentHolder.getCourseItemStatu().setText("已结课");
                currentHolder.getCourseItemStatu().setTextColor(context.getResources().getColor(R.color.lanxiang));
            }

            // The expiry check runs last, so an is_expired of "1" overrides whatever status label
            // was chosen and also greys the title.
            if (list.get(position).getIs_expired().equals("1")) {
                currentHolder.getMyCourseListviewTitle().setTextColor(context.getResources().getColor(R.color.course_num));
                currentHolder.getCourseItemStatu().setText("已过期");
                currentHolder.getCourseItemStatu().setTextColor(context.getResources().getColor(R.color.course_num));
            }

        }
        // Group status "3" or "4" shows the certificate group; other values use INVISIBLE, which
        // still reserves its space in the row.
        if (list.get(position).getGroup_status().equals("3") || list.get(position).getGroup_status().equals("4")) {
            currentHolder.getCertificateGroup().setVisibility(View.VISIBLE);
        } else {
            currentHolder.getCertificateGroup().setVisibility(View.INVISIBLE);
        }
        return view;
    }


    /**
     * Replaces the stored calendar and returns this adapter so calls can be chained after the
     * constructor.
     */
    public MyCourseAdapter initWeekCalendar(WeekCalendar weekCalendar) {
        this.weekCalendar = weekCalendar;
        return this;
    }

    /**
     * Holds references to one row's views; each setter stores its argument and returns it, and
     * getView fills all but one field right after inflating.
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
        private MyViewGroup my_course_attr_linear;
        private RelativeLayout certificate_group;

        public TextView getMyCourseListviewTitle() {
            return this.my_course_listview_title;
        }

        public TextView setMyCourseListviewTitle(TextView my_course_listview_title) {
            this.my_course_listview_title = my_course_listview_title;
            return my_course_listview_title;
        }

        public TextView getCourseItemBegintime() {
            return this.course_item_begintime;
        }

        public RelativeLayout getCertificateGroup() {
            return certificate_group;
        }

        public RelativeLayout setCertificateGroup(RelativeLayout certificate_group) {
            this.certificate_group = certificate_group;
            return certificate_group;
        }

        public TextView setCourseItemBegintime(TextView course_item_begintime) {
            this.course_item_begintime = course_item_begintime;
            return course_item_begintime;
        }

        public TextView getCourseItemEndtime() {
            return this.course_item_endtime;
        }

        public TextView setCourseItemEndtime(TextView course_item_endtime) {
            this.course_item_endtime = course_item_endtime;
            return course_item_endtime;
        }

        public RelativeLayout getCourseItemEdit() {
            return this.course_item_edit;
        }

        public RelativeLayout setCourseItemEdit(RelativeLayout course_item_edit) {
            this.course_item_edit = course_item_edit;
            return course_item_edit;
        }

        public RelativeLayout getMyCourseItemRela() {
            return this.my_course_item_rela;
        }

        public RelativeLayout setMyCourseItemRela(RelativeLayout my_course_item_rela) {
            this.my_course_item_rela = my_course_item_rela;
            return my_course_item_rela;
        }

        public TextView getCourseItemStatu() {
            return this.course_item_statu;
        }

        public TextView setCourseItemStatu(TextView course_item_statu) {
            this.course_item_statu = course_item_statu;
            return course_item_statu;
        }

        public LinearLayout getCourseItemTeach() {
            return this.course_item_teach;
        }

        public LinearLayout setCourseItemTeach(LinearLayout course_item_teach) {
            this.course_item_teach = course_item_teach;
            return course_item_teach;
        }

        public LinearLayout getMyCourseItemHide() {
            return this.my_course_item_hide;
        }

        public LinearLayout setMyCourseItemHide(LinearLayout my_course_item_hide) {
            this.my_course_item_hide = my_course_item_hide;
            return my_course_item_hide;
        }

        public ImageView getMyCourseItemNotice() {
            return this.my_course_item_notice;
        }

        public ImageView setMyCourseItemNotice(ImageView my_course_item_notice) {
            this.my_course_item_notice = my_course_item_notice;
            return my_course_item_notice;
        }

        public MyViewGroup getMyCourseAttrLinear() {
            return this.my_course_attr_linear;
        }

        public MyViewGroup setMyCourseAttrLinear(MyViewGroup my_course_attr_linear) {
            this.my_course_attr_linear = my_course_attr_linear;
            return my_course_attr_linear;
        }
    }
}
