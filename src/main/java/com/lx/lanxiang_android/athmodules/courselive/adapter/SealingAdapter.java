/*
 * Lists the group-buy groups that are still open and lets the user join one of them. Each row is
 * one group from the first list. The second list is a shared config, and only its element 0 is
 * read: for the price, the group's lifetime and the target head count. A row shows the group's end
 * time, the price, up to five participant avatars and the head count. Tapping a row requests the
 * course from the server, checks the user's status, and only then opens GroupBuyActivity in join
 * mode.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.activity.GroupBuyActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.SealingBeans;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

//拼团未结束
public class SealingAdapter extends BaseAdapter {

    private  String TAG="SealingAdapter";
    private Context context;
    /**
     * One entry per row, kept by reference, so changes to the caller's list reach the adapter.
     */
    private List<SealingBeans.DataBean.GroupsBean> list;
    /**
     * Only index 0 is ever read, and it applies to every row, so this list must hold at least one
     * element before any row is drawn.
     */
    private List<SealingBeans.DataBean.ConfigBean> mList;
    /**
     * Gives the current user id, which is sent with the course request and compared with the group
     * creator's id.
     */
    private SPUtils spUtils;

    public SealingAdapter(Context context, List<SealingBeans.DataBean.GroupsBean> list, List<SealingBeans.DataBean.ConfigBean> mList) {
        this.context = context;
        this.list = list;
        this.mList = mList;
        spUtils = new SPUtils(context);
    }

    @Override
    public int getCount() {
        // The row count follows the group list only. The config list's size plays no part here.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids are not stable if the list is reordered.
        return i;
    }


    /**
     * Rows are recycled through a holder stored as the view's tag. Every field a row shows must
     * therefore be set on each call, or a reused view keeps the previous group's data.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        SealingHolder sealingHolder;
        if (convertView == null) {
            sealingHolder = new SealingHolder();
            // The row is inflated with a null parent, so the layout's root layout params are not
            // applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_details_sealing, null);
            sealingHolder.sealing_img_one = (ImageView) convertView.findViewById(R.id.sealing_img_one);
            sealingHolder.sealing_img_two = (ImageView) convertView.findViewById(R.id.sealing_img_two);
            sealingHolder.sealing_img_three = (ImageView) convertView.findViewById(R.id.sealing_img_three);
            sealingHolder.sealing_img_four = (ImageView) convertView.findViewById(R.id.sealing_img_four);
            sealingHolder.sealing_img_five = (ImageView) convertView.findViewById(R.id.sealing_img_five);
            sealingHolder.sealing_join_count = (TextView) convertView.findViewById(R.id.sealing_join_count);
            sealingHolder.sealing_reach_count = (TextView) convertView.findViewById(R.id.sealing_reach_count);
            sealingHolder.sealing_finish_time = (TextView) convertView.findViewById(R.id.sealing_finish_time);
            sealingHolder.sealing_participation = (TextView) convertView.findViewById(R.id.sealing_participation);
            sealingHolder.sealing_rela = (RelativeLayout) convertView.findViewById(R.id.sealing_rela);
            convertView.setTag(sealingHolder);
        } else {
            sealingHolder = (SealingHolder) convertView.getTag();
        }


        // The end time is the creation timestamp plus the config's effect_seconds. For example, a
        // timestamp of 1000 plus 86400 gives 87400, which getSealingTime2 then formats. Both
        // values are parsed with Long.parseLong, which throws on a null or non-numeric string.
        String createTime = list.get(position).getCreate_time();
        String timestamps = TimerUtils.getTimestamps(createTime);
        String effect_seconds = mList.get(0).getEffect_seconds();
        long validitySeconds = Long.parseLong(effect_seconds);
        long createSeconds = Long.parseLong(timestamps);
        long endSeconds = validitySeconds + createSeconds;
        String sealingTime2 = TimerUtils.getSealingTime2(String.valueOf(endSeconds));//有效 截至时间
        sealingHolder.sealing_finish_time.setText("结束时间："+sealingTime2);

        // The number of participants in this group decides which branch below fills the avatar
        // slots.
        int size = list.get(position).getPeoples().size();

        // A group_type of exactly "1" shows the sponsor discount price. Any other value, including
        // an unexpected one, shows the appoint price.
        if (mList.get(0).getGroup_type().equals("1")) {
            String sponsor_discount_price = mList.get(0).getSponsor_discount_price();
            sealingHolder.sealing_participation.setText("参团 " + "(￥" + PhoneInfo.getMoney(sponsor_discount_price) + ")");
        } else {
            String appoint_price = mList.get(0).getAppoint_price();
            sealingHolder.sealing_participation.setText("参团 " + "(￥" + PhoneInfo.getMoney(appoint_price) + ")");
        }

        // Avatar slots are filled in order from the peoples list. Only counts 1 to 5 load images,
        // and any other count leaves all five slots on the placeholder.
        Glide.with(context).load(R.mipmap.mrtx_photo2).into(sealingHolder.sealing_img_one);
        Glide.with(context).load(R.mipmap.mrtx_photo2).into(sealingHolder.sealing_img_two);
        Glide.with(context).load(R.mipmap.mrtx_photo2).into(sealingHolder.sealing_img_three);
        Glide.with(context).load(R.mipmap.mrtx_photo2).into(sealingHolder.sealing_img_four);
        Glide.with(context).load(R.mipmap.mrtx_photo2).into(sealingHolder.sealing_img_five);
        // The five placeholder loads just above run first because a recycled row may still hold
        // avatars from another group. Each branch then loads the participants' head images, shown
        // as circles, over those slots.
        if (size == 2) {
            Glide.with(context).load(list.get(position).getPeoples().get(0).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_one);
            Glide.with(context).load(list.get(position).getPeoples().get(1).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_two);
        } else if (size == 3) {
            Glide.with(context).load(list.get(position).getPeoples().get(0).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_one);
            Glide.with(context).load(list.get(position).getPeoples().get(1).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_two);
            Glide.with(context).load(list.get(position).getPeoples().get(2).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_three);
        } else if (size==4){
            Glide.with(context).load(list.get(position).getPeoples().get(0).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_one);
            Glide.with(context).load(list.get(position).getPeoples().get(0).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_one);
            Glide.with(context).load(list.get(position).getPeoples().get(1).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_two);
            Glide.with(context).load(list.get(position).getPeoples().get(2).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_three);
            Glide.with(context).load(list.get(position).getPeoples().get(3).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_four);
        }else if (size==5){
            Glide.with(context).load(list.get(position).getPeoples().get(0).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_one);
            Glide.with(context).load(list.get(position).getPeoples().get(1).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_two);
            Glide.with(context).load(list.get(position).getPeoples().get(2).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_three);
            Glide.with(context).load(list.get(position).getPeoples().get(3).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_four);
            Glide.with(context).load(list.get(position).getPeoples().get(4).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_five);
        }else if (size==1){
            Glide.with(context).load(list.get(position).getPeoples().get(0).getHeadimgurl()).placeholder(R.mipmap.mrtx_photo2).transform(new GlideCircleTransform(context)).into(sealingHolder.sealing_img_one);
        }

        // The joined count comes from the group itself, while the target count on the next line
        // comes from the shared config.
        sealingHolder.sealing_join_count.setText("已有"+list.get(position).getJoin_count()+"人，");

        sealingHolder.sealing_reach_count.setText("共"+mList.get(0).getReach_count()+"人");

        // A new listener is set on every bind and replaces the one from the row's earlier
        // position. It captures the final position so that the click acts on this row's group.
        sealingHolder.sealing_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A TreeMap keeps its keys sorted, and the signature is built from the given key
                // name and this map.
                TreeMap map = new TreeMap();
                map.put("course_id",list.get(position).getCourse_id());
                String sign = PhoneInfo.getSign(new String[]{"course_id"}, map);

                // The click does nothing locally until the course request answers, so repeated
                // taps send repeated requests.
                Obtain.getCourse(list.get(position).getCourse_id(), spUtils.getUserID(), sign, new NewUrlCallback() {
                    @Override
                    public void success(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only status "0" is handled. Any other status ends silently with no
                            // message to the user.
                            String status = jsonObject.getString("status");
                            if (status.equals("0")) {
                                CourseBeans courseBeans = JSON.parseObject(json, CourseBeans.class);
                                CourseBeans.DataBean data = courseBeans.getData();
                                CourseBeans.DataBean.BoughtInfoBean bought_info = data.getBought_info();
                                // A user who has already bought the course is told so and is not
                                // sent to the join screen.
                                boolean is_bought = bought_info.isIs_bought();
                                if (is_bought){
                                    ToastUtils.showfToast(context,"您已购买过该课程");
                                }else {
                                    // This compares the creator's user id with the logged-in
                                    // user's id, so the user cannot join a group they started
                                    // themselves.
                                    if (list.get(position).getUser_id().equals(spUtils.getUserID())){
                                        ToastUtils.showfToast(context,"不能参加自己发起的团");
                                    }else {
                                        // GroupBuyActivity gets the course id and the sponsor
                                        // group id, and the type "1" marks this as joining.
                                        Intent intent = new Intent(context, GroupBuyActivity.class);
                                        intent.putExtra("course_id",list.get(position).getCourse_id());
                                        intent.putExtra("group_id",list.get(position).getSponsor_group_id());
                                        intent.putExtra("type","1");//参团
                                        context.startActivity(intent);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // A malformed response is only printed to the log, and the user sees
                            // no feedback.
                            e.printStackTrace();
                        }
                    }

                    // A request failure is ignored, so the tap appears to do nothing.
                    @Override
                    public void error(int code, String desc) {

                    }
                });


            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every later
     * bind.
     */
    public class SealingHolder {
        private ImageView sealing_img_one;//头像
        private ImageView sealing_img_two;
        private ImageView sealing_img_three;
        private ImageView sealing_img_four;
        private ImageView sealing_img_five;
        private TextView sealing_join_count;//已拼团人数
        private TextView sealing_reach_count;//成团人数
        private TextView sealing_finish_time;//拼团结束时间
        private TextView sealing_participation;//参团

        /**
         * The whole row area that takes the tap to join.
         */
        private RelativeLayout sealing_rela;
    }



}
