/*
 * Builds the rows of a course-session list for an Android list view from MyCourseSubBeans.DataBean
 * items. Only rows whose live status is "3" show their content layout; every other row is kept in
 * the list but collapsed. The first time getView inflates a row it caches that row's views in a
 * PlayOnHolder stored as the row's tag, and later calls on a recycled row reuse those cached
 * views. The row whose id equals the course_id given to the constructor is drawn in blue tones,
 * and every other row in neutral colors.
 */
package com.lx.lanxiang_android.bokecc.livemodule.replay;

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
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayListOnlineAdapter extends BaseAdapter {

	private List<MyCourseSubBeans.DataBean> list;
	private Context context;
	public static Map<Integer, String> map = new HashMap<Integer, String>();
	private String TAG = "PlayOnlineAdapter";


/**
 * Compared with each row's getId() in getView to decide which row gets the highlight colors.
 */
private final String course_id;

	/**
	 * The list reference is stored as given, so getCount and getItem always read the caller's
	 * current list.
	 */
	public PlayListOnlineAdapter(Context context,
	                       List<MyCourseSubBeans.DataBean> list, String course_id) {
		this.context = context;
		this.list = list;
		this.course_id = course_id;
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
		// The id is just the position, so it changes whenever rows are inserted or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayOnHolder holder = null;
		// A null convertView means a new row: inflate it and cache its views in a holder.
		// Otherwise the cached holder is read back from the tag.
		if (convertView == null) {

			holder = new PlayOnHolder();
			// The layout is inflated with no parent, so it is not attached here; the list view
			// attaches it after getView returns.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.play_online_fragment_item, null);
			holder.setPlayFragmentTitle((TextView) convertView
					.findViewById(R.id.play_fragment_title));
			holder.setPlayFragmentName((TextView) convertView
					.findViewById(R.id.play_fragment_name));
			holder.setPlayFragmentTime((TextView) convertView
					.findViewById(R.id.play_fragment_time));
			holder.setPlayOnlineFragmentRela((RelativeLayout) convertView
					.findViewById(R.id.play_online_fragment_rela));
			holder.setOnlineFragmentTea((TextView) convertView //老师
					.findViewById(R.id.online_fragment_tea));
			holder.setOnlineFragmentTime((TextView) convertView
					.findViewById(R.id.online_fragment_time));
			convertView.setTag(holder);

		} else {

			holder = (PlayOnHolder) convertView.getTag();
		}
		// Only status "3" fills and shows the row; for any other status the row's layout is
		// hidden.
		String zhibo_status = list.get(position).getZhibo_status();
		if( zhibo_status.equals("3")) {
			holder.getPlayOnlineFragmentRela().setVisibility(View.VISIBLE);
			//处理时间

			String begin_time = list.get(position).getBegin_time();
			String beginDate = TimerUtils.getDate3(begin_time);
			String end_time = list.get(position).getEnd_time();
			String endHour = TimerUtils.getHour(end_time);
			// The text joins the begin value formatted by getDate3 and the end value formatted by
			// getHour with "-" between them.
			holder.getPlayFragmentTime().setText(beginDate+"-"+endHour);
			String course_id = this.course_id;
			//正在直播课程的颜色
			if(course_id.equals(list.get(position).getId())){
				holder.getPlayFragmentTitle().setTextColor(context.getResources().getColor(R.color.play_blue));
				holder.getOnlineFragmentTea().setTextColor(context.getResources().getColor(R.color.play_lignt_blue));
				holder.getOnlineFragmentTime().setTextColor(context.getResources().getColor(R.color.play_lignt_blue));
				holder.getPlayFragmentTime().setTextColor(context.getResources().getColor(R.color.play_lignt_blue));
				holder.getPlayFragmentName().setTextColor(context.getResources().getColor(R.color.play_lignt_blue));
			}else{
				holder.getPlayFragmentTitle().setTextColor(context.getResources().getColor(R.color.txt_youhuiquan_desc_night));
				holder.getOnlineFragmentTea().setTextColor(context.getResources().getColor(R.color.color_line));
				holder.getOnlineFragmentTime().setTextColor(context.getResources().getColor(R.color.color_line));
				holder.getPlayFragmentTime().setTextColor(context.getResources().getColor(R.color.color_line));
				holder.getPlayFragmentName().setTextColor(context.getResources().getColor(R.color.color_line));
			}
			//处理标题
			holder.getPlayFragmentTitle().setText(list.get(position).getCourse_name());
			//接解析姓名
			String teacher_intro = list.get(position).getTeachers_intro();

			// teachers_intro is parsed as a JSON array, and each element is mapped to
			// TeacherIntroBeans. Each pass overwrites the name text, so the last teacher's
			// nick_name is what remains. With an empty array, the name text is not set in this
			// call.
			try {
				JSONArray jsonArray = new JSONArray(teacher_intro);
				for (int i =0;i<jsonArray.length();i++){
					TeacherIntroBeans teacherIntroBeans = JSON.parseObject(String.valueOf(jsonArray.get(i)), TeacherIntroBeans.class);

					holder.getPlayFragmentName().setText(teacherIntroBeans.getNick_name());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else{
			// GONE collapses the layout so the row takes no height, though it still counts in
			// getCount.
			holder.getPlayOnlineFragmentRela().setVisibility(View.GONE);
		}

		return convertView;
	}

	public class PlayOnHolder {

		// 课程标题
		private TextView play_fragment_title;
		// 老师名字
		private TextView play_fragment_name;
		//课程时间
		private TextView play_fragment_time;
		// 正在直播布局
		private RelativeLayout play_online_fragment_rela;

		private TextView online_fragment_tea;
		private TextView online_fragment_time;



		public TextView getPlayFragmentTitle() {
			return play_fragment_title;
		}

		/**
		 * Each setter stores the view and returns the same view it was given.
		 */
		public TextView setPlayFragmentTitle(TextView play_fragment_title) {
			this.play_fragment_title = play_fragment_title;
			return play_fragment_title;
		}



		public TextView getPlayFragmentName() {
			return play_fragment_name;
		}

		public TextView setPlayFragmentName(TextView play_fragment_name) {
			this.play_fragment_name = play_fragment_name;
			return play_fragment_name;
		}

		public TextView getPlayFragmentTime() {
			return play_fragment_time;
		}

		public TextView setPlayFragmentTime(TextView play_fragment_time) {
			this.play_fragment_time = play_fragment_time;
			return play_fragment_time;
		}

		public RelativeLayout getPlayOnlineFragmentRela() {
			return play_online_fragment_rela;
		}

		public RelativeLayout setPlayOnlineFragmentRela(
				RelativeLayout play_online_fragment_rela) {
			this.play_online_fragment_rela = play_online_fragment_rela;
			return play_online_fragment_rela;
		}

		public TextView getOnlineFragmentTea() {
			return online_fragment_tea;
		}

		public TextView setOnlineFragmentTea(TextView online_fragment_tea) {
			this.online_fragment_tea = online_fragment_tea;
			return online_fragment_tea;
		}

		public TextView getOnlineFragmentTime() {
			return online_fragment_time;
		}

		public TextView setOnlineFragmentTime(TextView online_fragment_time) {
			this.online_fragment_time = online_fragment_time;
			return online_fragment_time;
		}


	}
}
