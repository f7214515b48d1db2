/*
 * Fills list rows for course sessions: entries whose status is "3" show their title, a time range
 * and a teacher name, and the entry matching the selected course is drawn in blue tones. getView
 * inflates play_online_fragment_item once per new row, caches six child views in a PlayOnHolder
 * set as the view's tag, and reuses them for recycled rows. The selected id comes from the static
 * PlayOnlineFragment.course_id, and teacher names come from parsing each entry's teachers_intro
 * string as a JSON array.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.fragment.PlayOnlineFragment;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayOnlineAdapter extends BaseAdapter {

    private String TAG = "PlayOnlineAdapter";
    private Context context;
    private List<MyCourseSubBeans.DataBean> list;
    public static Map<Integer, String> map = new HashMap<Integer, String>();

    public PlayOnlineAdapter(Context context, List<MyCourseSubBeans.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Every entry is counted, so rows with other statuses still exist, only collapsed by the
        // GONE branch below.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayOnHolder playOnHolder;
        // A null convertView means no row is available to recycle, so the views are inflated and
        // looked up once here.
        if (convertView == null) {
            playOnHolder = new PlayOnHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.play_online_fragment_item, null);
            playOnHolder.setPlayFragmentTitle((TextView) convertView.findViewById(R.id.play_fragment_title));
            playOnHolder.setPlayerFragmentName((TextView) convertView.findViewById(R.id.play_fragment_name));
            playOnHolder.setPlayFragmentTime((TextView) convertView.findViewById(R.id.play_fragment_time));
            playOnHolder.setPlayOnlineFragmentRela((RelativeLayout) convertView.findViewById(R.id.play_online_fragment_rela));
            playOnHolder.setOnlineFragmentTea((TextView) convertView.findViewById(R.id.online_fragment_tea));
            playOnHolder.setOnlineFragmentTime((TextView) convertView.findViewById(R.id.online_fragment_time));
            convertView.setTag(playOnHolder);
        } else {
            playOnHolder = (PlayOnHolder) convertView.getTag();
        }
        // 只显示状态为 "3" 的条目
        if (list.get(position).getZhibo_status().equals("3")) {
            // Set explicitly because the recycled row may have been hidden for an entry with a
            // different status.
            playOnHolder.getPlayOnlineFragmentRela().setVisibility(View.VISIBLE);
            // The start time is formatted by getDate3 and the end time by getHour, and the two are
            // joined with "-" into one label; both formats are defined in TimerUtils.
            String begin_time = TimerUtils.getDate3(list.get(position).getBegin_time());
            String end_time = TimerUtils.getHour(list.get(position).getEnd_time());
            playOnHolder.getPlayFragmentTime().setText(begin_time + "-" + end_time);

            // Unlike the course adapter, there is no fallback id, so this value must be set before
            // any status "3" row is bound.
            String course_id = PlayOnlineFragment.course_id;
            new StringBuilder().append("-----").append(course_id);
            // Both branches set all five text colors, so a recycled row that was highlighted loses
            // its blue when it shows another entry. Example: a selected id of "7" colors row "7"
            // blue and every other row in the dim colors.
            if (course_id.equals(list.get(position).getId())) {
                playOnHolder.getPlayFragmentTitle().setTextColor(context.getResources().getColor(R.color.play_blue));
                playOnHolder.getOnlineFragmentTea().setTextColor(context.getResources().getColor(R.color.play_lignt_blue));
                playOnHolder.getOnlineFragmentTime().setTextColor(context.getResources().getColor(R.color.play_lignt_blue));
                playOnHolder.getPlayFragmentTime().setTextColor(context.getResources().getColor(R.color.play_lignt_blue));
                playOnHolder.getPlayerFragmentName().setTextColor(context.getResources().getColor(R.color.play_lignt_blue));

            } else {
                playOnHolder.getPlayFragmentTitle().setTextColor(context.getResources().getColor(R.color.txt_youhuiquan_desc_night));
                playOnHolder.getOnlineFragmentTea().setTextColor(context.getResources().getColor(R.color.color_line));
                playOnHolder.getOnlineFragmentTime().setTextColor(context.getResources().getColor(R.color.color_line));
                playOnHolder.getPlayFragmentTime().setTextColor(context.getResources().getColor(R.color.color_line));
                playOnHolder.getPlayerFragmentName().setTextColor(context.getResources().getColor(R.color.color_line));
            }
            playOnHolder.getPlayFragmentTitle().setText(list.get(position).getCourse_name());
            String teachers_intro = list.get(position).getTeachers_intro();

            try {
                // teachers_intro must be a JSON array string; each element is turned back into
                // text and mapped to TeacherIntroBeans by fastjson.
                JSONArray jsonArray = new JSONArray(teachers_intro);
                for (int i = 0; i < jsonArray.length(); i++) {
                    TeacherIntroBeans teacherIntroBeans = JSON.parseObject(String.valueOf(jsonArray.get(i)), TeacherIntroBeans.class);
                    String name = teacherIntroBeans.getNick_name();
                    // Each pass overwrites the name, so with two teachers only the second nick
                    // name is shown; an empty array sets nothing.
                    playOnHolder.getPlayerFragmentName().setText(name);
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the rest of the row stays as already bound.
                e.printStackTrace();
            }
        } else {
            // Hides the content container of entries not in status "3".
            playOnHolder.getPlayOnlineFragmentRela().setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the six views found at inflation; the getters hand them back for binding.
     */
    public class PlayOnHolder {
        private TextView play_fragment_title;
        private TextView play_fragment_name;
        private TextView play_fragment_time;
        private RelativeLayout play_online_fragment_rela;
        private TextView online_fragment_tea;
        private TextView online_fragment_time;

        public TextView getPlayFragmentTitle() {
            return play_fragment_title;
        }

        public void setPlayFragmentTitle(TextView play_fragment_title) {
            this.play_fragment_title = play_fragment_title;
        }

        public TextView getPlayerFragmentName() {
            return play_fragment_name;
        }

        public void setPlayerFragmentName(TextView play_fragment_name) {
            this.play_fragment_name = play_fragment_name;
        }

        public TextView getPlayFragmentTime() {
            return play_fragment_time;
        }

        public void setPlayFragmentTime(TextView play_fragment_time) {
            this.play_fragment_time = play_fragment_time;
        }

        public RelativeLayout getPlayOnlineFragmentRela() {
            return play_online_fragment_rela;
        }

        public void setPlayOnlineFragmentRela(RelativeLayout play_online_fragment_rela) {
            this.play_online_fragment_rela = play_online_fragment_rela;
        }

        public TextView getOnlineFragmentTea() {
            return online_fragment_tea;
        }

        public void setOnlineFragmentTea(TextView online_fragment_tea) {
            this.online_fragment_tea = online_fragment_tea;
        }

        public TextView getOnlineFragmentTime() {
            return online_fragment_time;
        }

        public void setOnlineFragmentTime(TextView online_fragment_time) {
            this.online_fragment_time = online_fragment_time;
        }
    }
}
