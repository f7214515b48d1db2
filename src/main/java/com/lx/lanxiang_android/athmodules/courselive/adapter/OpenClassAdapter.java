/*
 * Feeds a RecyclerView with open classes laid out as a timeline. Each row shows the begin date on
 * a dot, the hour range, the course name, the teacher heads and one of three status views chosen
 * by zhibo_status. Clicking the status area toggles a start reminder for status "1" and sends it
 * through setCoursePlayRemind; for "2" and "3" it opens the live player or the playback through
 * EnterTheDBY. Clicking the whole row always opens the player, and the course_from text opens
 * CourseDetalisActivity with the item's pid. Reminder toggles are kept in remindedIds so that
 * rebinding a recycled row restores the button text, and the static helpers hand the click
 * listeners the adapter's fields.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.utils.TasksManager;
import com.lx.lanxiang_android.athtools.utils.HeadUtils;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class OpenClassAdapter extends RecyclerView.Adapter<OpenClassAdapter.MyHolder> {
    private final Context context;
    /**
     * Only the first row uses TYPE_TOP, which hides the line above its dot.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    private final List<MyCourseSubBeans.DataBean> list;
    private String time;
    private final SPUtils spUtils;
    /**
     * Ids whose reminder was switched on in this adapter instance. The set starts empty and lives
     * only in memory, so a new adapter shows every status "1" row as "开播预约".
     */
    private final Set<String> remindedIds = new HashSet<>();

    public OpenClassAdapter(Context context, List list) {
        this.context = context;
        spUtils = new SPUtils(context);
        this.list = list;
    }

    public static String setAdapterTime(OpenClassAdapter adapter, String time) {
        adapter.time = time;
        return time;
    }

    public static List getAdapterList(OpenClassAdapter adapter) {
        return adapter.list;
    }

    /**
     * Funnel the status click listener uses to reach the private setCoursePlayRemind.
     */
    public static void requestCoursePlayRemind(OpenClassAdapter openClassAdapter, String id, TextView zhiboStatus1View) {
        openClassAdapter.setCoursePlayRemind(id, zhiboStatus1View);
    }

    public static Context getAdapterContext(OpenClassAdapter adapter) {
        return adapter.context;
    }

    /**
     * Status 1 asks for a start reminder and status 2 cancels it. The choice rests on the button
     * text, which the click handler has already toggled: "取消提醒" now means a reminder was asked
     * for. The sign covers
     * exactly the keys in str, and it must match the values passed to Obtain.
     */
    private void setCoursePlayRemind(String course_id, TextView textView) {
        // The TreeMap keeps the parameters sorted by key for PhoneInfo.getSign.
        final TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("course_id", course_id);
        String status;
        if (textView.getText().equals("取消提醒")) {
            status = "1";
            treeMap.put("status", "1");
        } else {
            status = "2";
            treeMap.put("status", "2");
        }
        final String[] str = new String[]
                {"user_id", "token", "course_id", "status",};
        final String sign = PhoneInfo.getSign(str, treeMap);
        // Neither callback touches the UI, so the toggled text and remindedIds stay as the click
        // left them whatever the server answers.
        Obtain.setCoursePlayRemind(spUtils.getUserToken(),
                sign,
                spUtils.getUserID(),
                course_id, status, new NewUrlCallback() {
                    @Override
                    public void error(int status, String msg) {

                    }

                    @Override
                    public void success(String response) {
                    }
                });
    }

    /**
     * Reports play_ratio "0" with play type num for courseId. The sign covers the five keys in
     * str; the two extra "0" arguments passed to Obtain are outside it.
     */
    private void update(String courseId, String num) {
        final TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("user_id", spUtils.getUserID());
        treeMap.put("token", spUtils.getUserToken());
        treeMap.put("course_id", courseId);
        treeMap.put("play_ratio", "0");
        treeMap.put("play_type", num);
        final String[] str = new String[]
                {"user_id", "token", "course_id", "play_ratio", "play_type",};
        String sign = PhoneInfo.getSign(str, treeMap);
        Obtain.updateUserPlayRatio(spUtils.getUserID(), spUtils.getUserToken(), courseId, "0", num, sign, "0", "0", new NewUrlCallback() {
            @Override
            public void error(int status, String msg) {

            }

            @Override
            public void success(String response) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the top of the timeline; every later row is TYPE_NORMAL.
        return position == 0 ? TYPE_TOP : TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // Both branches set the top line's visibility and the dot's color because holders are
        // recycled across positions.
        if (getItemViewType(position) == TYPE_TOP) {
            holder.tvTopLine.setVisibility(View.INVISIBLE);
            holder.tvDot.setTextColor(context.getResources().getColor(R.color.lanxiang));
            holder.tvDot.setText(TimerUtils.getDateDay(list.get(position).getBegin_time()));
        } else if (getItemViewType(position) == TYPE_NORMAL) {
            holder.tvTopLine.setVisibility(View.VISIBLE);
            holder.tvDot.setText(TimerUtils.getDateDay(list.get(position).getBegin_time()));
            holder.tvDot.setTextColor(context.getResources().getColor(R.color.my_course_tab));
        }
        MyHolder.getTitleView(holder).setText(list.get(position).getCourse_name());
        final String beginTime = list.get(position).getBegin_time();
        final String endTime = list.get(position).getEnd_time();
        holder.tvAcceptTime.setText(TimerUtils.getHour(beginTime) + "-" + TimerUtils.getHour(endTime));
        // A zhibo_status other than "1", "2" or "3" changes none of the three status views, so the
        // row keeps whatever its last binding showed.
        if ("2".equals(list.get(position).getZhibo_status())//直播中
        ) {
            MyHolder.getStatus2Layout(holder).setVisibility(View.VISIBLE);
            MyHolder.getStatus1View(holder).setVisibility(View.GONE);
            MyHolder.getStatus3View(holder).setVisibility(View.GONE);

        } else if ("1".equals(list.get(position).getZhibo_status()))//未直播
        {
            MyHolder.getStatus2Layout(holder).setVisibility(View.GONE);
            MyHolder.getStatus1View(holder).setVisibility(View.VISIBLE);
            MyHolder.getStatus3View(holder).setVisibility(View.GONE);
            // The text comes from remindedIds, not from the recycled view, so a reused holder
            // shows this course's own reminder state.
            MyHolder.getStatus1View(holder).setText(remindedIds.contains(list.get(position).getId()) ? "取消提醒" : "开播预约");

        } else if ("3".equals(list.get(position).getZhibo_status()))//已直播
        {
            MyHolder.getStatus2Layout(holder).setVisibility(View.GONE);
            MyHolder.getStatus1View(holder).setVisibility(View.GONE);
            MyHolder.getStatus3View(holder).setVisibility(View.VISIBLE);
        }

        // String.valueOf turns a null status into "null". That matches no case below, so the click
        // does nothing instead of the switch throwing on null.
        final String zhiboStatus = String.valueOf(list.get(position).getZhibo_status());
        TasksManager tasksManager = TasksManager.getImpl();

        tasksManager.getAllDownloadTask();

        MyHolder.getStatusLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAdapterTime(OpenClassAdapter.this, TimerUtils.getTime());
                switch (zhiboStatus) {
                    case "1": //未直播
                        // The text is flipped before the request, and setCoursePlayRemind reads
                        // the new text. "开播预约" becomes "取消提醒" and sends status "1"; clicking again
                        // restores "开播预约" and sends "2".
                        if (MyHolder.getStatus1View(holder).getText().equals("开播预约")) {
                            MyHolder.getStatus1View(holder).setText("取消提醒");
                            remindedIds.add(list.get(position).getId());
                        } else {
                            MyHolder.getStatus1View(holder).setText("开播预约");
                            remindedIds.remove(list.get(position).getId());
                        }
                        // Uses the position captured when the row was bound.
                        requestCoursePlayRemind(OpenClassAdapter.this, ((MyCourseSubBeans.DataBean) getAdapterList(OpenClassAdapter.this).get(position)).getId(), MyHolder.getStatus1View(holder));
                        break;
                    case "2": //直播中
                        EnterTheDBY.getEnterTheDBY().init(getAdapterContext(OpenClassAdapter.this)).sendPlayer((MyCourseSubBeans.DataBean) getAdapterList(OpenClassAdapter.this).get(position));
                        break;
                    case "3"://直播结束已回放
                        EnterTheDBY.getEnterTheDBY().init(getAdapterContext(OpenClassAdapter.this)).sendPlayBack((MyCourseSubBeans.DataBean) getAdapterList(OpenClassAdapter.this).get(position));
                        break;
                }
            }
        });
        final String teachers_intro = list.get(position).getTeachers_intro();
        final MyHolder teacher = holder;
        try {
            // An empty teachers_intro skips HeadUtils, and any exception it throws is caught so
            // the rest of the binding still runs.
            if (!TextUtils.isEmpty(teachers_intro))
                HeadUtils.setHead(context, teachers_intro, MyHolder.getTeachLayout(teacher));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyHolder.getCourseFromView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getAdapterContext(OpenClassAdapter.this), CourseDetalisActivity.class);//进入课程详情
                // The detail screen gets the item's pid, not its id.
                intent.putExtra("id", ((MyCourseSubBeans.DataBean) getAdapterList(OpenClassAdapter.this).get(position)).getPid());
                getAdapterContext(OpenClassAdapter.this).startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click opens the live player whatever the status, unlike the status area,
                // which picks its action by status.
                EnterTheDBY.getEnterTheDBY().init(getAdapterContext(OpenClassAdapter.this)).sendPlayer((MyCourseSubBeans.DataBean) getAdapterList(OpenClassAdapter.this).get(position));
            }
        });
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_open_class, parent, false);
        return new MyHolder(view);
    }

    /**
     * Holds one row's views, found once in the constructor; the static getters expose the private
     * ones to the adapter and its listeners.
     */
    public class MyHolder extends RecyclerView.ViewHolder {


        public TextView tvDot;
        public TextView tvAcceptStation;
        public TextView tvTopLine;
        public TextView tvAcceptTime;
        private final TextView my_course_title;
        private final LinearLayout course_item_teach;
        private final RelativeLayout my_course_item_rela;
        private final RelativeLayout zhibo_status;
        private final TextView zhibo_status1;
        private final RelativeLayout zhibo_status2_rl;
        private final TextView zhibo_status3;
        private final TextView course_item_from;
        private final TextView course_from;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            {
                tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
                tvDot = (TextView) itemView.findViewById(R.id.tvDot);
                tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
                my_course_title = (TextView) itemView.findViewById(R.id.my_course_title);
                // course_item_from and course_from are looked up by the same id, so both refer to
                // the same view.
                course_item_from = (TextView) itemView.findViewById(R.id.course_from);
                zhibo_status1 = (TextView) itemView.findViewById(R.id.zhibo_status1);
                zhibo_status2_rl = (RelativeLayout) itemView.findViewById(R.id.zhibo_status2_rl);
                zhibo_status3 = (TextView) itemView.findViewById(R.id.zhibo_status3);
                course_item_teach = (LinearLayout) itemView.findViewById(R.id.course_item_teach);
                my_course_item_rela = (RelativeLayout) itemView.findViewById(R.id.my_course_item_rela);
                zhibo_status = (RelativeLayout) itemView.findViewById(R.id.zhibo_status);
                course_from = (TextView) itemView.findViewById(R.id.course_from);
            }
        }

        public static TextView getTitleView(MyHolder teacher) {
            return teacher.my_course_title;
        }

        public static RelativeLayout getStatus2Layout(MyHolder holder) {
            return (holder.zhibo_status2_rl);
        }

        public static TextView getCourseFromView(MyHolder holder) {
            return (holder.course_from);
        }


        public static TextView getStatus1View(MyHolder holder) {
            return (holder.zhibo_status1);
        }

        public static TextView getStatus3View(MyHolder holder) {
            return (holder.zhibo_status3);
        }

        public static RelativeLayout getStatusLayout(MyHolder holder) {
            return (holder.zhibo_status);
        }

        public static LinearLayout getTeachLayout(MyHolder holder) {
            return (holder.course_item_teach);
        }


    }
}
