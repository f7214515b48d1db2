/*
 * Binds each course module in the supplied list to a member-discount card in a RecyclerView,
 * showing a title, a time range, up to three teacher names with round avatars, a price block and a
 * stock line. onCreateViewHolder inflates the card and hands it whatever click listener the
 * adapter holds at that moment. onBindViewHolder reads one bean and fills the views through the
 * holder's static accessors. Avatars are fetched on a worker thread with a blocking Glide future,
 * then attached back on the main thread. Clicks reach MyItemClickListener with the row position.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberLiveBeans;
import com.lx.lanxiang_android.athtools.utils.DimenUtil;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ThreadUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能介绍: 开通会员   专享
 */
public class MemberDiscounAdapter extends RecyclerView.Adapter {

    /**
     * Both onCreateViewHolder and onBindViewHolder overwrite this, and each call uses only the
     * value it has just assigned, so it carries no state from one row to the next.
     */
    private MemberDiscounHolder memberDiscounHolder;
    private Context context;

    /**
     * Kept by reference; getItemCount reads its size, so it must not be null, and changes show
     * only after the adapter is notified.
     */
    private List<OpenMemberLiveBeans.DataBean.SubModulesBean> list;

    public MemberDiscounAdapter(Context context, List<OpenMemberLiveBeans.DataBean.SubModulesBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Static accessor for the context; the background avatar task reaches it through
     * MemberDiscounAdapter.this.
     */
    public static Context getContext(MemberDiscounAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder is the only place holders are made here, and
        // it always builds a MemberDiscounHolder.
        memberDiscounHolder = (MemberDiscounHolder) holder;

        MemberDiscounHolder.getTitle(memberDiscounHolder).setText(list.get(position).getCourse_name());

        // Extra JSON of four characters or fewer, such as "{}", skips parsing and the card shows
        // the begin and end dates; getEx_json must not be null.
        if (list.get(position).getEx_json().length() > 4) {
            try {
                JSONObject jsonObject = new JSONObject(list.get(position).getEx_json());
                String open_range = jsonObject.optString("open_range");
                // optString yields an empty string when the key is absent, so a missing open_range
                // also falls through to the date range; a longer value is shown as it is.
                if (open_range.length() > 4) {
                    MemberDiscounHolder.getStartTime(memberDiscounHolder).setText(open_range);
                } else {
                    String startime = list.get(position).getBegin_time();
                    // Both ends go through TimerUtils.getDate2 and are joined as "start - end".
                    String endtime = TimerUtils.getDate2(list.get(position).getEnd_time());
                    String startime_new = TimerUtils.getDate2(startime);
                    MemberDiscounHolder.getStartTime(memberDiscounHolder).setText(startime_new + " - " + endtime);
                }
            } catch (JSONException e) {
                // Malformed extra JSON leaves the time text unchanged for this bind.
                e.printStackTrace();
            }
        } else {
            String startime = list.get(position).getBegin_time();
            String endtime = TimerUtils.getDate2(list.get(position).getEnd_time());
            String startime_new = TimerUtils.getDate2(startime);
            MemberDiscounHolder.getStartTime(memberDiscounHolder).setText(startime_new + " - " + endtime);

        }
        String json = list.get(position).getTeachers_intro();
        //是数组json

        try {

            // The row may be a recycled holder, so the teacher views from an earlier bind are
            // cleared before the parse, which throws for teachers that are not an array.
            MemberDiscounHolder.getLines(memberDiscounHolder).removeAllViews();
            JSONArray jsonArray = new JSONArray(json);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Shows at most the first three teachers; with fewer, JSONArray.get throws
            // JSONException at the first missing index, so the names already added stay and the
            // catch below ends the loop.
            for (int i = 0; i < 3; i++) {
                // Each element is serialised again and mapped onto TeacherIntroBeans with
                // fastjson.
                TeacherIntroBeans teacher = JSON.parseObject(jsonArray.get(i).toString(), TeacherIntroBeans.class);
                TextView nameView = new TextView(context);
                // The size is in scaled pixels, while the padding values set below are raw pixels.
                nameView.setTextSize(8);

                // Glide's future get blocks and Glide rejects that call on the main thread, so the
                // fetch runs on a worker; nameView is captured and may receive its icon after it
                // is already in the layout.
                ThreadUtils.runOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Requests a 50 by 50 pixel, center-cropped bitmap passed through
                            // GlideCircleTransform, and waits for it.
                            Bitmap icon = Glide.with(getContext(MemberDiscounAdapter.this))
                                    .asBitmap()
                                    .load(teacher.getHead_url())
                                    .centerCrop()
                                    .transform(new GlideCircleTransform(getContext(MemberDiscounAdapter.this)))
                                    .into(50, 50).get();
                            final BitmapDrawable marhjer = new BitmapDrawable(getContext(MemberDiscounAdapter.this).getResources(), icon);
                            // setCompoundDrawables needs explicit bounds, so the drawable is sized
                            // to 20dp square regardless of the 50px decode.
                            marhjer.setBounds(0, 0,
                                    DimenUtil.dp2px(getContext(MemberDiscounAdapter.this), 20),
                                    DimenUtil.dp2px(getContext(MemberDiscounAdapter.this), 20));

                            // View changes must run on the main thread, so the avatar is posted
                            // back there and placed above the name.
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    nameView.setCompoundDrawables(null, marhjer, null, null);
                                }
                            });
                        } catch (InterruptedException | ExecutionException e) {
                            // A failed or interrupted load leaves the name without an icon.
                            e.printStackTrace();
                        }
                    }
                });
                nameView.setText(teacher.getNick_name());
                nameView.setTextColor(context.getResources().getColor(R.color.exercise_CricleColor_night));
                nameView.setGravity(Gravity.CENTER);
                nameView.setLayoutParams(layoutParams);
                nameView.setPadding(15, 5, 15, 5);
                nameView.setCompoundDrawablePadding(5);
                // Together with setMaxEms(5) and single-line mode, a longer nickname is cut to
                // about five ems with a trailing ellipsis.
                nameView.setEllipsize(TextUtils.TruncateAt.END);
                nameView.setMaxEms(5);
                nameView.setSingleLine(true);
                MemberDiscounHolder.getLines(memberDiscounHolder).addView(nameView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Group-buy mode "1" puts the price in the disc view; with no discount text it shows the ￥
        // sign and the formatted price, otherwise it shows the discount text and reveals the relas
        // block with the formatted price in the or view, and the money view stays hidden either
        // way.
        if (list.get(position).getGroup_buy_mode().equals("1")) {
            if (list.get(position).getPrice_disc().equals("")) {
                MemberDiscounHolder.getDisc(memberDiscounHolder).setVisibility(View.VISIBLE);
                MemberDiscounHolder.getDisc(memberDiscounHolder).setText("￥" + PhoneInfo.getMoney(list.get(position).getPrice()));
                MemberDiscounHolder.getRelas(memberDiscounHolder).setVisibility(View.GONE);
                MemberDiscounHolder.getMoney(memberDiscounHolder).setVisibility(View.GONE);

            } else {
                MemberDiscounHolder.getDisc(memberDiscounHolder).setVisibility(View.VISIBLE);
                MemberDiscounHolder.getDisc(memberDiscounHolder).setText(list.get(position).getPrice_disc());
                MemberDiscounHolder.getRelas(memberDiscounHolder).setVisibility(View.VISIBLE);
                MemberDiscounHolder.getMoney(memberDiscounHolder).setVisibility(View.GONE);
                MemberDiscounHolder.getOr(memberDiscounHolder).setText(PhoneInfo.getMoney(list.get(position).getPrice() ));
            }

        } else {
            // Any other mode hides the disc view and uses the money view instead.
            MemberDiscounHolder.getDisc(memberDiscounHolder).setVisibility(View.GONE);
            MemberDiscounHolder.getRelas(memberDiscounHolder).setVisibility(View.GONE);
            MemberDiscounHolder.getMoney(memberDiscounHolder).setVisibility(View.VISIBLE);
            // A before-price of "0" makes money show the discount text if there is one, else the ￥
            // sign and the price; any other before-price shows the ￥ sign and the price in money
            // and the before-price in the or view.
            if (list.get(position).getFav_price_before().equals("0")) {
                if (list.get(position).getPrice_disc().equals("")) {
                    MemberDiscounHolder.getMoney(memberDiscounHolder).setText("￥" + PhoneInfo.getMoney(list.get(position).getPrice()));
                } else {
                    MemberDiscounHolder.getMoney(memberDiscounHolder).setText(list.get(position).getPrice_disc());
                }
                MemberDiscounHolder.getRelas(memberDiscounHolder).setVisibility(View.GONE);
            } else {
                MemberDiscounHolder.getRelas(memberDiscounHolder).setVisibility(View.VISIBLE);
                MemberDiscounHolder.getMoney(memberDiscounHolder).setText("￥" + PhoneInfo.getMoney(list.get(position).getPrice()));
                MemberDiscounHolder.getOr(memberDiscounHolder).setText(PhoneInfo.getMoney(list.get(position).getFav_price_before()));

            }
        }

        // The label is set on every bind, whatever the group-buy mode.
        MemberDiscounHolder.getLabel(memberDiscounHolder).setText("会员专享价 " + PhoneInfo.getMoney(list.get(position).getVip_price()));
        // Both counts must be integer strings; otherwise parseInt throws NumberFormatException,
        // which nothing here catches.
        int sales_count = Integer.parseInt(list.get(position).getSales_count());
        int total_count = Integer.parseInt(list.get(position).getTotal_count());
        int num = total_count - sales_count;
        // Thresholds are truncated toward zero: a total of 100 gives fen 10 and nfen 90, and a
        // total of 7 gives fen 0 and nfen 6.
        int fen = (int) ((double) total_count * 0.1);
        int nfen = (int) ((double) total_count * 0.9);

        // The copies params are copied from its current ones with a 50px left margin, and they are
        // applied only in the "0" sales branch.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MemberDiscounHolder.getCopies(memberDiscounHolder).getLayoutParams());
        lp.setMargins(50,0, 0,0);

        // A sales string of exactly "0" parses to 0, so the sales_count == 0 branch is the one
        // taken: copies shows the 限售 text when the total is non-zero or is hidden otherwise, and
        // the sales view is hidden.
        if (list.get(position).getSales_count().equals("0")) {
            if (sales_count == 0) {
                MemberDiscounHolder.getCopies(memberDiscounHolder).setVisibility(View.GONE);
                if (total_count != 0) {
                    MemberDiscounHolder.getCopies(memberDiscounHolder).setVisibility(View.VISIBLE);
                    MemberDiscounHolder.getCopies(memberDiscounHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                }

            } else {
                if (total_count == 0) {
                    MemberDiscounHolder.getCopies(memberDiscounHolder).setVisibility(View.GONE);
                } else {
                    MemberDiscounHolder.getCopies(memberDiscounHolder).setVisibility(View.VISIBLE);
                    MemberDiscounHolder.getCopies(memberDiscounHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                }
            }
            MemberDiscounHolder.getCopies(memberDiscounHolder).setLayoutParams(lp);
            MemberDiscounHolder.getSales(memberDiscounHolder).setVisibility(View.GONE);

        } else {
            // With positive sales and a positive total, both views show; with a total of zero or
            // below, only the buyer count shows. Parsed sales of zero or below, other than the
            // string "0", change neither view.
            if (sales_count > 0) {

                if (total_count > 0) {
                    MemberDiscounHolder.getCopies(memberDiscounHolder).setVisibility(View.VISIBLE);
                    MemberDiscounHolder.getSales(memberDiscounHolder).setVisibility(View.VISIBLE);
                    MemberDiscounHolder.getSales(memberDiscounHolder).setText("已有" + list.get(position).getSales_count() + "人购买  ");
                    MemberDiscounHolder.getCopies(memberDiscounHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                    // Switches to a remaining-stock message when fewer than a tenth remain, when
                    // sales equal nfen, or when fewer than five remain. For example, total 100 and
                    // sales 95 give num 5 < fen 10, so 仅剩5份 is shown, while sales 30 gives num 70
                    // and keeps the buyer count.
                    if ((num < fen || sales_count == nfen || num < 5) && total_count > 0) {
                        MemberDiscounHolder.getSales(memberDiscounHolder).setText("仅剩" + num + "份");
                        MemberDiscounHolder.getCopies(memberDiscounHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                    }
                    // This check runs last, so it overrides the messages above: sales 100 of a
                    // total of 100 gives num 0, which shows 已售罄 and hides copies, and a negative
                    // num gives the same result.
                    if (num == 0 || num < 0) {
                        MemberDiscounHolder.getSales(memberDiscounHolder).setText("已售罄");
                        MemberDiscounHolder.getCopies(memberDiscounHolder).setVisibility(View.GONE);
                    }

                } else {
                    MemberDiscounHolder.getCopies(memberDiscounHolder).setVisibility(View.GONE);
                    MemberDiscounHolder.getSales(memberDiscounHolder).setVisibility(View.VISIBLE);
                    MemberDiscounHolder.getSales(memberDiscounHolder).setText("已有" + list.get(position).getSales_count() + "人购买");
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the root layout attributes from the XML are not applied against the
        // RecyclerView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.member_discount_item, null);
        // The listener is passed in at creation, so setItemClickListener must be called before
        // holders are created; holders made earlier keep the earlier, possibly null, listener.
        memberDiscounHolder = new MemberDiscounHolder(inflate, mItemClickListener);
        return memberDiscounHolder;
    }

    //条目监听事件
    public class MemberDiscounHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView open_discount_title, open_discount_startime, open_discount_money, open_discount_disc;
        private TextView open_discount_copies, open_discount_sales, open_discount_or, open_discount_label;
        private LinearLayout open_discount_lines;
        private RelativeLayout open_discount_relas;
        private MyItemClickListener mListener;


        /**
         * Looks up the card views once so that every bind reuses them, and makes the whole item
         * clickable.
         */
        public MemberDiscounHolder(@NonNull View itemView, MyItemClickListener listener) {
            super(itemView);
            open_discount_title = itemView.findViewById(R.id.open_discount_title);
            open_discount_startime = itemView.findViewById(R.id.open_discount_startime);
            open_discount_lines = itemView.findViewById(R.id.open_discount_lines);
            open_discount_money = itemView.findViewById(R.id.open_discount_money);
            open_discount_disc = itemView.findViewById(R.id.open_discount_disc);
            open_discount_relas = itemView.findViewById(R.id.open_discount_relas);
            open_discount_or = itemView.findViewById(R.id.open_discount_or);
            open_discount_sales = itemView.findViewById(R.id.open_discount_sales);
            open_discount_copies = itemView.findViewById(R.id.open_discount_copies);
            open_discount_label = itemView.findViewById(R.id.open_discount_label);

            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No click is reported when the adapter had no listener at the time this holder was
            // created.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }

        //返回标题
        public static TextView getTitle(MemberDiscounHolder memberDiscounHold) {
            // These static accessors let the outer adapter read the holder's private views, and
            // each returns the view found in the constructor.
            return memberDiscounHold.open_discount_title;
        }

        //返回时间
        public static TextView getStartTime(MemberDiscounHolder memberDiscounHold) {
            return memberDiscounHold.open_discount_startime;
        }

        //返回销量
        public static TextView getSales(MemberDiscounHolder memberDiscounHold) {
            return memberDiscounHold.open_discount_sales;
        }

        //返回节点
        public static LinearLayout getLines(MemberDiscounHolder memberDiscounHold) {
            return memberDiscounHold.open_discount_lines;
        }

        //返回折扣
        public static TextView getDisc(MemberDiscounHolder memberDiscounHold) {
            return memberDiscounHold.open_discount_disc;
        }

        //返回金额
        public static TextView getMoney(MemberDiscounHolder memberDiscounHold) {
            return memberDiscounHold.open_discount_money;
        }

        //返回不是折
        public static RelativeLayout getRelas(MemberDiscounHolder memberDiscounHold) {
            return memberDiscounHold.open_discount_relas;
        }

        //返回or
        public static TextView getOr(MemberDiscounHolder memberDiscounHold) {
            return memberDiscounHold.open_discount_or;
        }

        //返回标签
        public static TextView getLabel(MemberDiscounHolder memberDiscounHold) {
            return memberDiscounHold.open_discount_label;
        }

        //返回份数
        public static TextView getCopies(MemberDiscounHolder memberDiscounHold) {
            return memberDiscounHold.open_discount_copies;
        }

    }

    //条目点击事件

    private MyItemClickListener mItemClickListener;

    /**
     * Affects only holders created after this call; see onCreateViewHolder.
     */
    public void setItemClickListener(MyItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

}
