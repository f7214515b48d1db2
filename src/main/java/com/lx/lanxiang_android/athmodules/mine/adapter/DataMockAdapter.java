/*
 * Binds a ListView of mock-exam results, where each row shows the score, the rank, a dated label
 * chosen by mock_type, and two tappable areas. The found area opens FoundaActivity with the row's
 * mock_type as soon as the row is bound. The leaderboard area gets its click target only after an
 * asynchronous Obtain.getUserClass request answers; the request is signed from the stored user id
 * and token. Status "0" opens LeaderboardActivity and any other status opens FullMemberActivity.
 * The row position stored in the leaderboard view's tag links each reply to the bind that sent it.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.mine.activity.FoundaActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.FullMemberActivity;
import com.lx.lanxiang_android.athmodules.mine.activity.LeaderboardActivity;
import com.lx.lanxiang_android.athmodules.mine.beans.DataMockBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataMockAdapter extends BaseAdapter {

    private Context context;
    private List<DataMockBeans.DataBean.MockListBean> list;
    /**
     * Built once from the constructor's context; it supplies the user id and token for the request
     * made on every bind.
     */
    private SPUtils spUtils;

    public DataMockAdapter(Context context, List<DataMockBeans.DataBean.MockListBean> list) {
        this.context = context;
        this.list = list;
        spUtils = new SPUtils(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 参数赋值，类型判断以及跳转
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DataMockHolder holder =null;
        // Points at the same object as holder. It is assigned once, so it is effectively final and
        // the anonymous callback can capture it, which holder cannot because it is assigned in two
        // branches.
        DataMockHolder mockHolder;
        if (view==null){
            holder=new DataMockHolder();
            view= LayoutInflater.from(context).inflate(R.layout.data_mock_item,null);
            holder.foundLayout = (RelativeLayout) view.findViewById(R.id.data_center_found);
            holder.leaderboardLayout = (RelativeLayout) view.findViewById(R.id.data_center_leaderboard);
            holder.fractionView = (TextView) view.findViewById(R.id.data_center_mocak_fraction);
            holder.rankingView = (TextView) view.findViewById(R.id.data_center_mocak_ranking);
            holder.dateView = (TextView) view.findViewById(R.id.data_center_mocak_dation);
            view.setTag(holder);
        }else {
            holder= (DataMockHolder) view.getTag();
        }
        // user_score is an integer string in hundredths, so "8550" becomes 85.5f before
        // formatting. A non-numeric score throws NumberFormatException out of getView.
        float v = Integer.parseInt(list.get(position).getUser_score()) / 100f;
        String format = new DecimalFormat("0.1").format(v);
        holder.fractionView.setText(format);
        holder.rankingView.setText(list.get(position).getUser_rank());
        String dateTime = TimerUtils.getDateTime(list.get(position).getPaper_time());
        // Type "1" and type "2" each get their own label and background. Every other value,
        // including an empty string, falls to the third branch, and a null mock_type throws here.
        if (list.get(position).getMock_type().equals("1")){
            holder.dateView.setText("公基模考成绩（"+dateTime+"）");
            holder.foundLayout.setBackground(context.getResources().getDrawable(R.drawable.data_center_blue));
        }else if (list.get(position).getMock_type().equals("2")){
            holder.dateView.setText("教基模考成绩（"+dateTime+"）");
            holder.foundLayout.setBackground(context.getResources().getDrawable(R.drawable.data_center_brown));
        }else {
            holder.dateView.setText("行测模考成绩（"+dateTime+"）");
            holder.foundLayout.setBackground(context.getResources().getDrawable(R.drawable.data_center_brown2));
        }
        // Replaced on each bind, and the new listener captures this bind's position.
        holder.foundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FoundaActivity.class);
                intent.putExtra("mock_type",list.get(position).getMock_type());
                context.startActivity(intent);
            }
        });

        mockHolder=holder;
        // Cleared first so that a recycled row cannot open the previous row's target while this
        // row's reply is pending. Until a success reply arrives, taps on the area do nothing.
        mockHolder.leaderboardLayout.setOnClickListener(null);
        // Records which position this row view now shows, for the callback to compare against.
        mockHolder.leaderboardLayout.setTag(position);
        // Holds the parameters to be signed; the key string names the same two keys in the order
        // passed to getSign.
        TreeMap treeMap = new TreeMap();
        treeMap.put("user_id",spUtils.getUserID());
        treeMap.put("token",spUtils.getUserToken());
        String mkey="user_id,token";

        String sign = PhoneInfo.getSign(mkey.split(","),treeMap);
        // Sends one request per bind, so scrolling back onto a row sends another request.
        Obtain.getUserClass(spUtils.getUserID(), spUtils.getUserToken(), sign , new NewUrlCallback() {
            @Override
            public void success(String string) {
                // The position is boxed so it can be compared with the Integer tag; on a mismatch
                // the method returns and leaves the listener cleared.
                if (!Integer.valueOf(position).equals(mockHolder.leaderboardLayout.getTag())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // getString throws JSONException when status is missing or the reply is not
                    // JSON. The catch then leaves the listener cleared.
                    String status = jsonObject.getString("status");
                    if (status.equals("0")){
                        // Set later, when the reply arrives; a reply for a row since rebound to
                        // another position is ignored above.
                        mockHolder.leaderboardLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, LeaderboardActivity.class);
                                intent.putExtra("paper_id",list.get(position).getPaper_id());
                                intent.putExtra("paper_ids",list.get(position).getPaper_id());
                                intent.putExtra("type",list.get(position).getMock_type());
                                context.startActivity(intent);
                            }
                        });
                    }else {
                        mockHolder.leaderboardLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, FullMemberActivity.class);
                                intent.putExtra("paper_id",list.get(position).getPaper_id());
                                intent.putExtra("paper_ids",list.get(position).getPaper_id());
                                // This branch always passes type "1", whatever the row's
                                // mock_type.
                                intent.putExtra("type","1");
                                context.startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(int code, String message) {

            }
        });

        return view;
    }

    /**
     * Public fields are filled once at inflation, and the same instance serves every later bind of
     * that row view.
     */
    public class DataMockHolder{
        public RelativeLayout foundLayout;
        public RelativeLayout leaderboardLayout;
        public TextView fractionView;
        public TextView rankingView;
        public TextView dateView;
    }
}
