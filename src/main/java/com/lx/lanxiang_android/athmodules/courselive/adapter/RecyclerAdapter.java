/*
 * Binds course entries into RecyclerView cards inflated from certificate_item, with each holder
 * looking up its child views once. Binding fills the teacher intro, trial badge, group label,
 * corner tag, date or open range, title, cover image, price and sales text from the entry's string
 * fields. Most of these views get their visibility set on each bind, so a recycled card shows the
 * new course's state. Taps go to the MyItemClickListener captured when a holder is created, so
 * setItemClickListener must run before holders are made. The sales and total counts must be
 * integer strings, or parsing throws.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.czy1121.view.CornerLabelView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.SuperscriptView;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseListBeans;
import com.lx.lanxiang_android.athtools.utils.HeadUtils;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Refers to the holder last created or bound; onBindViewHolder reassigns it before each use,
     * so no state carries between calls.
     */
    private RecyHolder recyHolder;

    private String TAG = "RecyclerAdapter";
    private MyItemClickListener mItemClickListener;
    private List<CourseListBeans.DataBean> list;

    public RecyclerAdapter(Context context, List<CourseListBeans.DataBean> courseList) {
        this.context = context;
        this.list = courseList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder is the only source of holders here and it
        // always returns a RecyHolder.
        recyHolder = (RecyHolder) viewHolder;

        //老师简介
        String teachers_intro = list.get(position).getTeachers_intro();
        // The intro goes to HeadUtils only when non-empty; otherwise the lines container is left
        // as it was.
        if (!TextUtils.isEmpty(teachers_intro)){
            HeadUtils.setHead(context,teachers_intro,recyHolder.getCertificateLines());
        }

        // A trial flag of "1" shows the badge and any other value hides it; equals is called on
        // the field, so a null value throws.
        if (list.get(position).getTrial_study().equals("1")){
            recyHolder.getTryStudy().setVisibility(View.VISIBLE);
        }else {
            recyHolder.getTryStudy().setVisibility(View.GONE);
        }

        // Status "3" or "4" shows the group label; other values use INVISIBLE, so the label keeps
        // its space in the card.
        if (list.get(position).getGroup_status().equals("3") || list.get(position).getGroup_status().equals("4")) {
            recyHolder.getCertificateGroup().setVisibility(View.VISIBLE);
        }else {
            recyHolder.getCertificateGroup().setVisibility(View.INVISIBLE);
        }

        // A non-empty card tag shows the corner label with that text; an empty tag removes the
        // label.
        if (!list.get(position).getCard_tag().equals("")){
            recyHolder.getCertificateItemCorner().setVisibility(View.VISIBLE);
            recyHolder.getCertificateItemCorner().setText1(list.get(position).getCard_tag());
        }else {
            recyHolder.getCertificateItemCorner().setVisibility(View.GONE);
        }

        // The end text starts hidden and is shown again only on the paths that write a date range.
        recyHolder.getEndtime().setVisibility(View.GONE);
        // Ex_json of four characters or fewer, such as "" or "{}", skips parsing and goes straight
        // to the begin and end dates.
        if (list.get(position).getEx_json().length() > 4) {
            try {
                // If parsing throws, the stack trace is printed, the start text keeps its previous
                // value and the end text stays hidden.
                JSONObject rowObject = new JSONObject(list.get(position).getEx_json());

                String rang = rowObject.optString("open_range");
                // An open_range longer than 4 characters replaces the date range. A missing key
                // reads as empty, and the dates are then shown.
                if (rang.length() > 4) {
                    recyHolder.getStartime().setText(rang);
                } else {
                    String startime = list.get(position).getBegin_time();
                    String endtime = list.get(position).getEnd_time();
                    String end=TimerUtils.getDate2(endtime);
                    String start=TimerUtils.getDate2(startime);

                    // The start date carries a trailing "~" so the two views read as one range.
                    recyHolder.getStartime().setText(start+"~");
                    recyHolder.getEndtime().setText(end);
                    recyHolder.getEndtime().setVisibility(View.VISIBLE);
                }
                new StringBuilder().append("---222---").append(rang);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String startime = list.get(position).getBegin_time();
            String endtime = list.get(position).getEnd_time();
            String end=TimerUtils.getDate2(endtime);
            String start=TimerUtils.getDate2(startime);

            recyHolder.getStartime().setText(start+"~");
            recyHolder.getEndtime().setText(end);
            recyHolder.getEndtime().setVisibility(View.VISIBLE);
        }
        recyHolder.getCoursename().setText(list.get(position).getCourse_name());
        // Glide shows yuan_12 while the cover image loads.
        Glide.with(context).load(list.get(position).getList_pic()).placeholder(R.mipmap.yuan_12).into(recyHolder.getCertificateAvatar());

        // The earlier-price block is hidden first and shown only when the entry has a prior price.
        recyHolder.getCertificateItemRelas().setVisibility(View.GONE);
        // A prior price of "0" means a single price: the discount text if present, otherwise the
        // formatted price. Any other value shows the formatted current price and reveals the block
        // with the prior price prefixed by "￥".
        if (list.get(position).getFav_price_before().equals("0")) {
            if (list.get(position).getPrice_disc().equals("")) {
                recyHolder.getCertificateMoney().setText(PhoneInfo.getMoney(list.get(position).getPrice()));
            }else {
                recyHolder.getCertificateMoney().setText(list.get(position).getPrice_disc());
            }
        } else {
            recyHolder.getCertificateItemRelas().setVisibility(View.VISIBLE);
            recyHolder.getCertificateMoney().setText(PhoneInfo.getMoney(list.get(position).getPrice()));
            recyHolder.getCertificateItemOr().setText("￥" + PhoneInfo.getMoney(list.get(position).getFav_price_before()));
        }

        // Non-numeric counts throw NumberFormatException here. sy is the remaining stock, pe is
        // 10% of copies and pe9 is 90%, both truncated; for 500 copies these are 50 and 450.
        int sales = Integer.parseInt(list.get(position).getSales_count());
        int copies = Integer.parseInt(list.get(position).getTotal_count());
        int sy = copies - sales;
        int pe = (int) (copies * 0.1);
        int pe9 = (int) (copies * 0.9);

        // Copies the total view's current params and gives them a 50-pixel left margin; they are
        // applied only in the zero-sales branch.
        LinearLayout.MarginLayoutParams params = new LinearLayout.LayoutParams(recyHolder.getTotal().getLayoutParams());
        params.setMargins(50, 0, 0, 0);
        // Sales parses to 0 here, so zero copies hides both texts and any positive copies shows
        // only "限售N份"; the sales text is hidden afterwards on every path.
        if (list.get(position).getSales_count().equals("0")) {

                if (copies==0 && sales==0) {
                    recyHolder.getTotal().setVisibility(View.GONE);
                    recyHolder.getSales().setVisibility(View.GONE);
                }else if (sales==0){
                    recyHolder.getTotal().setVisibility(View.VISIBLE);
                    recyHolder.getTotal().setText("限售" + list.get(position).getTotal_count() + "份");
                    recyHolder.getSales().setVisibility(View.GONE);
                }else if (copies==0){
                    recyHolder.getTotal().setVisibility(View.GONE);
                    recyHolder.getSales().setVisibility(View.GONE);
                }else {
                    recyHolder.getTotal().setVisibility(View.VISIBLE);
                    recyHolder.getTotal().setText("限售" + list.get(position).getTotal_count() + "份");
                }

            recyHolder.getSales().setVisibility(View.GONE);
            recyHolder.getTotal().setLayoutParams(params);
        } else {
            // With positive copies the card first reads "已有N人购买，" plus "限售N份"; with zero or
            // negative copies only "已有N人购买" shows.
            if (sales > 0) {
                recyHolder.getSales().setVisibility(View.VISIBLE);
                if (copies > 0) {
                    recyHolder.getTotal().setVisibility(View.VISIBLE);
                    recyHolder.getSales().setText("已有" + list.get(position).getSales_count() + "人购买，");
                    recyHolder.getTotal().setText("限售" + list.get(position).getTotal_count() + "份");
                    // Low stock replaces the buyer count when remaining is under 10%, sales equal
                    // 90%, or fewer than 5 remain. For example, copies 500 and sales 460 leave 40,
                    // under 50, giving "仅剩40份"; copies 20 and sales 16 leave 4, giving "仅剩4份".
                    if ((sy < pe || sales == pe9 || sy<5) && copies>0) {
                        recyHolder.getSales().setText("仅剩" + sy + "份");
                        recyHolder.getTotal().setText("限售" + list.get(position).getTotal_count() + "份");
                    }
                    // Remaining at or below zero overrides the low-stock text. For example, copies
                    // 500 and sales 520 give -20, which shows "已售罄" and hides the total.
                    if (sy==0|| sy<0){
                        recyHolder.getSales().setText("已售罄");
                        recyHolder.getTotal().setVisibility(View.GONE);
                    }
                } else {
                    recyHolder.getTotal().setVisibility(View.GONE);
                    recyHolder.getSales().setText("已有" + list.get(position).getSales_count() + "人购买");
                }
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.certificate_item, null);
        // The listener is read now and fixed in the holder, so a later setItemClickListener
        // reaches only holders created afterwards.
        recyHolder = new RecyHolder(view, mItemClickListener);
        return recyHolder;
    }

    /**
     * Call before the RecyclerView creates its holders for every card to forward taps.
     */
    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Caches the card's child views and forwards taps on the whole card to the listener given at
     * creation.
     */
    public class RecyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView coursename;
        private TextView teachername;
        private TextView startime;
        private TextView endtime;
        private ImageView certificate_avatar;
        private TextView sales;//已有60人购买
        private TextView total;//限售500份
        private TextView certificate_money;
        private SuperscriptView certificate_item_subscript;
        private MyItemClickListener mListener;
        private ImageView try_study;
        private RelativeLayout certificate_item_rela;
        private RelativeLayout certificate_group;
        private RelativeLayout certificate_item_relas;
        private TextView certificate_item_or;
        private CornerLabelView certificate_item_corner;
        private LinearLayout certificate_lines;

        public RecyHolder(@NonNull View view, MyItemClickListener mListener) {
            super(view);
            coursename = view.findViewById(R.id.certificate_title);
            startime = view.findViewById(R.id.certificate_startime);
            endtime = view.findViewById(R.id.certificate_endtime);
            sales = view.findViewById(R.id.certificate_sales);

            total = view.findViewById(R.id.certificate_copies);
            certificate_money = view.findViewById(R.id.certificate_money);
            certificate_avatar = view.findViewById(R.id.certificate_avatar);
            certificate_item_subscript = view.findViewById(R.id.certificate_item_subscript);
            try_study=view.findViewById(R.id.try_study);
            certificate_group = view.findViewById(R.id.certificate_group);
            certificate_item_relas = view.findViewById(R.id.certificate_item_relas);
            certificate_lines= view.findViewById(R.id.certificate_lines);

            certificate_item_or = view.findViewById(R.id.certificate_item_or);
            certificate_item_corner = view.findViewById(R.id.certificate_item_corner);

            certificate_item_rela = view.findViewById(R.id.certificate_item_rela);

            this.mListener = mListener;
            // The whole card, not one child view, is the tap target.
            view.setOnClickListener(this);
        }

        public LinearLayout getCertificateLines() {
            return certificate_lines;
        }

        public ImageView getTryStudy() {
            return try_study;
        }

        public TextView getCertificateItemOr() {
            return certificate_item_or;
        }

        public TextView getTotal() {
            return total;
        }

        public TextView getSales() {
            return sales;
        }

        public RelativeLayout getCertificateGroup() {
            return certificate_group;
        }

        public CornerLabelView getCertificateItemCorner() {
            return certificate_item_corner;
        }

        public TextView getEndtime() {
            return endtime;
        }

        public TextView getStartime() {
            return startime;
        }

        public TextView getCoursename() {
            return coursename;
        }

        public ImageView getCertificateAvatar() {
            return certificate_avatar;
        }

        public RelativeLayout getCertificateItemRelas() {
            return certificate_item_relas;
        }

        public TextView getCertificateMoney() {
            return certificate_money;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored; otherwise the position passed is the
            // holder's current one at tap time.
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Receives the tapped card view and that card's position in the list.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
