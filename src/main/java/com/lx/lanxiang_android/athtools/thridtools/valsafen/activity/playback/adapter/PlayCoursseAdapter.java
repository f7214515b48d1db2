/*
 * Binds a list of course entries to list rows, showing only entries whose status is "3" and
 * highlighting the one whose id matches the currently selected course. getView inflates a row
 * once, keeps its title and container views in a PlayOnHolder attached as the view's tag, and
 * reuses them when the list recycles the row. The selected id is read from static fields of the
 * two playback activities, so the highlight follows whatever those activities last stored.
 */
package com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.NewPlayOnlineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.PlayOnlineActivity;
import com.lx.lanxiang_android.athtools.thridtools.valsafen.activity.playback.beans.PlayOnlinebeans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayCoursseAdapter extends BaseAdapter {

    private String TAG = "PlayOnlineAdapter";
    private Context context;
    private List<PlayOnlinebeans.DataBean> list;
    public static Map<Integer, String> map = new HashMap<Integer, String>();

    public PlayCoursseAdapter(Context context, List<PlayOnlinebeans.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Every entry is counted, including those not in status "3"; those still get a row, only
        // with its content collapsed.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayOnHolder playOnHolder;
        // A null convertView means no row is available to recycle, so the views are inflated and
        // looked up once here.
        if (convertView == null) {
            playOnHolder = new PlayOnHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.play_course_item, null);
            playOnHolder.setPlayFragmentTitle((TextView) convertView.findViewById(R.id.play_fragment_title));
            playOnHolder.setPlayOnlineFragmentRela((RelativeLayout) convertView.findViewById(R.id.play_online_fragment_rela));
            convertView.setTag(playOnHolder);
        } else {
            playOnHolder = (PlayOnHolder) convertView.getTag();
        }
        // 只显示状态为 "3" 的条目
        if (list.get(position).getZhibo_status().equals("3")) {
            // Visibility is set in both branches because a recycled row may still carry the GONE
            // state of an earlier entry.
            playOnHolder.getPlayOnlineFragmentRela().setVisibility(View.VISIBLE);


            // PlayOnlineActivity's id takes precedence; NewPlayOnlineActivity's id is used only
            // when the first one is null.
            String s = PlayOnlineActivity.course_id;
            if (s == null) {
                s = NewPlayOnlineActivity.course_id;
            }

            new StringBuilder().append("-----").append(s);
            // Example: with a selected id of "12", the row whose id is "12" gets the white title
            // and every other row gets gray; both colors are set so a recycled row drops an old
            // highlight.
            if (s.equals(list.get(position).getId())) {
                playOnHolder.getPlayFragmentTitle().setTextColor(context.getResources().getColor(R.color.bg_white));
            } else {
                playOnHolder.getPlayFragmentTitle().setTextColor(context.getResources().getColor(R.color.txt_gray));
            }

            playOnHolder.getPlayFragmentTitle().setText(list.get(position).getCourse_name());
        } else {
            playOnHolder.getPlayOnlineFragmentRela().setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's views so getView avoids repeated findViewById calls on recycled rows.
     */
    public class PlayOnHolder {
        private TextView play_fragment_title;
        private RelativeLayout play_online_fragment_rela;


        public TextView getPlayFragmentTitle() {
            return play_fragment_title;
        }

        public void setPlayFragmentTitle(TextView play_fragment_title) {
            this.play_fragment_title = play_fragment_title;
        }


        public RelativeLayout getPlayOnlineFragmentRela() {
            return play_online_fragment_rela;
        }

        public void setPlayOnlineFragmentRela(RelativeLayout play_online_fragment_rela) {
            this.play_online_fragment_rela = play_online_fragment_rela;
        }
    }
}
