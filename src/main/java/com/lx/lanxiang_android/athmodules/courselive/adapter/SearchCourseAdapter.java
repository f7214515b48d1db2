/*
 * Binds a list of course entries to cards inflated from certificate_item. Each card shows a title,
 * a cover image, either a date range or a text open range, a price with an optional earlier price,
 * and sales or stock text. onCreateViewHolder builds a RecyHolder that looks up every child view
 * once and receives the click listener current at that moment. onBindViewHolder reads the entry at
 * the bound position and sets the text and visibility of those views. Taps travel from the row
 * view through RecyHolder.onClick to MyItemClickListener, together with the holder's position.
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
import com.lx.lanxiang_android.athmodules.courselive.beans.SearchCourseBeans;
import com.lx.lanxiang_android.athtools.utils.HeadUtils;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCourseAdapter extends RecyclerView.Adapter {

    private Context context;
    private String TAG = "RecyclerAdapter";
    /**
     * Held by reference as passed in, and getItemCount reads its size directly, so changes the
     * caller makes reach the screen only after a RecyclerView notify call.
     */
    private List<SearchCourseBeans.DataBean.CourseListBean> list;
    /**
     * Overwritten by every onCreateViewHolder and onBindViewHolder call, so it only ever points at
     * the holder most recently created or bound and carries no per-row state.
     */
    private RecyHolder recyHolder;

    public SearchCourseAdapter(Context context, List<SearchCourseBeans.DataBean.CourseListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder creates only RecyHolder instances.
        recyHolder = (RecyHolder) holder;

        String teachers_intro = list.get(position).getTeachers_intro();

        // A null or empty intro skips HeadUtils and leaves certificate_lines as it is.
        if (!TextUtils.isEmpty(teachers_intro)) {
            HeadUtils.setHead(context, teachers_intro, recyHolder.getCertificateLines());

        }

        String group_status = list.get(position).getGroup_status();
        // Status "3" or "4" shows the group badge, and any other value hides it with INVISIBLE,
        // which keeps its space in the layout. A null status throws a NullPointerException here.
        if (group_status.equals("3") || group_status.equals("4")) {
            recyHolder.getCertificateGroup().setVisibility(View.VISIBLE);
        } else {
            recyHolder.getCertificateGroup().setVisibility(View.INVISIBLE);
        }
        String card_tag = list.get(position).getCard_tag();
        // A non-empty card tag becomes the corner label text, and an empty tag removes the label
        // with GONE.
        if (!card_tag.equals("")) {
            recyHolder.getCertificateItemCorner().setVisibility(View.VISIBLE);
            recyHolder.getCertificateItemCorner().setText1(list.get(position).getCard_tag());
        } else {
            recyHolder.getCertificateItemCorner().setVisibility(View.GONE);
        }
        // The end view starts hidden, and only the begin~end branches below make it visible, so a
        // row that shows open_range never shows an end date.
        recyHolder.getEndtime().setVisibility(View.GONE);

        String s = list.get(position).getEx_json();
        // An ex_json longer than four characters is parsed as a JSON object, and shorter strings
        // go straight to the begin~end display. If parsing fails, the catch only logs the error
        // and this row gets no start or end text.
        if (s.length() > 4) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // A missing key reads as empty, and the begin~end dates are then shown.
                String open_range = jsonObject.optString("open_range");
                // An open_range longer than four characters replaces the whole date range as the
                // start text.
                if (open_range.length() > 4) {
                    recyHolder.getStartime().setText(open_range);
                } else {
                    String begin_time = list.get(position).getBegin_time();
                    String end_time = list.get(position).getEnd_time();
                    // Both raw values go through TimerUtils.getDate2, and the start view gets the
                    // begin date followed by "~" so that the two views read as one range.
                    end_time = TimerUtils.getDate2(end_time);
                    begin_time = TimerUtils.getDate2(begin_time);
                    recyHolder.getStartime().setText(begin_time + "~");
                    recyHolder.getEndtime().setText(end_time);
                    recyHolder.getEndtime().setVisibility(View.VISIBLE);
                }
                new StringBuilder().append("---222---").append(open_range);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // This is the same begin~end display as the fallback inside the JSON branch, used when
            // ex_json is too short to parse.
            String begin_time = list.get(position).getBegin_time();

            String end_time = list.get(position).getEnd_time();

            end_time = TimerUtils.getDate2(end_time);
            begin_time = TimerUtils.getDate2(begin_time);
            recyHolder.getStartime().setText(begin_time + "~");
            recyHolder.getEndtime().setText(end_time);
            recyHolder.getEndtime().setVisibility(View.VISIBLE);
        }

        recyHolder.getCoursename().setText(list.get(position).getCourse_name());
        // Glide shows the yuan_12 mipmap until the list picture has loaded.
        Glide.with(context).load(list.get(position).getList_pic()).placeholder(R.mipmap.yuan_12).into(recyHolder.getCertificateAvatar());

        // The earlier-price block is hidden by default and is shown only in the branch where
        // fav_price_before is not "0".
        recyHolder.getCertificateItemRelas().setVisibility(View.GONE);
        // When fav_price_before equals "0" only one price shows: price_disc if it is non-empty,
        // otherwise the formatted price. Any other value shows the formatted price plus the
        // formatted earlier price, prefixed with ￥, in the extra block.
        if (list.get(position).getFav_price_before().equals("0")) {
            if (list.get(position).getPrice_disc().equals("")) {
                recyHolder.getCertificateMoney().setText(PhoneInfo.getMoney(list.get(position).getPrice()));
            } else {
                recyHolder.getCertificateMoney().setText(list.get(position).getPrice_disc());
            }
        } else {
            recyHolder.getCertificateItemRelas().setVisibility(View.VISIBLE);
            recyHolder.getCertificateMoney().setText(PhoneInfo.getMoney(list.get(position).getPrice()));
            recyHolder.getCertificateItemOr().setText("￥" + PhoneInfo.getMoney(list.get(position).getFav_price_before()));
        }

        // Both counts must be integer strings, because Integer.parseInt throws
        // NumberFormatException on anything else and the exception leaves onBindViewHolder.
        int sales_count = Integer.parseInt(list.get(position).getSales_count());
        int total_count = Integer.parseInt(list.get(position).getTotal_count());
        // copies is the remaining stock, and cop and mp are 10% and 90% of total_count truncated
        // toward zero. For example, total 50 and sold 46 give copies 4, cop 5 and mp 45.
        int copies = total_count - sales_count;
        double d = total_count;
        int cop = (int) (0.1 * d);
        int mp = (int) (0.9 * d);
        // This copies the total view's current layout params and adds a 50-pixel left margin. The
        // new params are applied only in the no-sales branch.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(recyHolder.getTotal().getLayoutParams());

        layoutParams.setMargins(50, 0, 0, 0);

        // With sales_count "0" the sales label is hidden, and the total label shows the limit only
        // when total_count is non-zero.
        if (list.get(position).getSales_count().equals("0")) {
            if (sales_count == 0) {
                recyHolder.getTotal().setVisibility(View.GONE);
                if (total_count != 0) {
                    recyHolder.getTotal().setVisibility(View.VISIBLE);
                    recyHolder.getTotal().setText("限售" + list.get(position).getTotal_count() + "份");
                }
            } else {
                if (total_count == 0) {
                    recyHolder.getTotal().setVisibility(View.GONE);
                } else {
                    recyHolder.getTotal().setVisibility(View.VISIBLE);
                    recyHolder.getTotal().setText("限售" + list.get(position).getTotal_count() + "份");
                }
            }
            recyHolder.getSales().setVisibility(View.GONE);

            recyHolder.getTotal().setLayoutParams(layoutParams);
        } else {
            // With positive sales the buyer count is shown, and with a positive total the limit
            // label is shown as well.
            if (sales_count > 0) {
                recyHolder.getSales().setVisibility(View.VISIBLE);
                if (total_count > 0) {
                    recyHolder.getTotal().setVisibility(View.VISIBLE);
                    recyHolder.getSales().setText("已有" + list.get(position).getSales_count() + "人购买，");
                    recyHolder.getTotal().setText("限售" + list.get(position).getTotal_count() + "份");

                    // The remaining-copies text replaces the buyer count when fewer than cop
                    // copies remain, when sales equal mp exactly, or when fewer than 5 remain. In
                    // the example above, copies 4 is below cop 5, so the row shows 4 remaining.
                    if (copies < cop || sales_count == mp || copies < 5) {
                        if (total_count > 0) {
                            recyHolder.getSales().setText("仅剩" + copies + "份");
                            recyHolder.getTotal().setText("限售" + list.get(position).getTotal_count() + "份");
                        }
                    }
                    // A remaining stock of zero or less overrides both texts with the sold-out
                    // text and hides the total label. For example, total 20 and sold 20 give
                    // copies 0.
                    if (copies == 0 || copies < 0) {
                        recyHolder.getSales().setText("已售罄");
                        recyHolder.getTotal().setVisibility(View.GONE);
                    }
                } else {
                    // Without a positive total, only the buyer count shows, without the trailing
                    // comma that is used when the total label follows it.
                    recyHolder.getTotal().setVisibility(View.GONE);
                    recyHolder.getSales().setText("已有" + list.get(position).getSales_count() + "人购买");
                }

            }
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with a null parent means the RecyclerView does not resolve the item root's
        // layout_* attributes.
        View view =
                LayoutInflater.from(context)
                        .inflate(R.layout.certificate_item, null);
        // The holder captures mItemClickListener now, so setItemClickListener has to run before
        // rows are created. Holders built earlier keep the listener they were given, which may be
        // null.
        recyHolder = new RecyHolder(view, mItemClickListener);

        return recyHolder;
    }

    /**
     * Caches every view of one card and forwards taps on the whole item view to the listener it
     * was built with.
     */
    public class RecyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView coursename, startime, endtime, sales, total, certificate_money;
        private ImageView certificate_avatar;
        private SuperscriptView certificate_item_subscript;
        private RelativeLayout certificate_group;
        private RelativeLayout certificate_item_relas;
        private LinearLayout certificate_lines;

        private TextView certificate_item_or;
        private CornerLabelView certificate_item_corner;
        private RelativeLayout certificate_item_rela;
        private MyItemClickListener mListener;

        public RecyHolder(View view, MyItemClickListener mItemClickListener) {
            super(view);

            certificate_item_rela = view.findViewById(R.id.certificate_item_rela);
            certificate_item_corner = view.findViewById(R.id.certificate_item_corner);
            coursename = view.findViewById(R.id.certificate_title);
            startime = view.findViewById(R.id.certificate_startime);
            endtime = view.findViewById(R.id.certificate_endtime);
            sales = view.findViewById(R.id.certificate_sales);
            total = view.findViewById(R.id.certificate_copies);
            certificate_money = view.findViewById(R.id.certificate_money);
            certificate_avatar = view.findViewById(R.id.certificate_avatar);
            certificate_item_subscript = view.findViewById(R.id.certificate_item_subscript);
            certificate_group = view.findViewById(R.id.certificate_group);
            certificate_item_relas = view.findViewById(R.id.certificate_item_relas);
            certificate_lines = view.findViewById(R.id.certificate_lines);
            certificate_item_or = view.findViewById(R.id.certificate_item_or);
            this.mListener = mItemClickListener;
            view.setOnClickListener(this);
        }

        public LinearLayout getCertificateLines() {
            return certificate_lines;
        }

        public RelativeLayout getCertificateGroup() {
            return certificate_group;
        }

        public TextView getTotal() {
            return total;
        }

        public TextView getSales() {
            return sales;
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

        public TextView getCertificateItemOr() {
            return certificate_item_or;
        }


        @Override
        public void onClick(View v) {
            // With a null listener a tap does nothing. Otherwise getPosition supplies the holder's
            // position at tap time.
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Read only when onCreateViewHolder builds a holder, not at click time.
     */
    private MyItemClickListener mItemClickListener;

    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    //创建一个接口
    public interface MyItemClickListener {

        /**
         * position is the holder's position when the tap happens, used as an index into the
         * adapter's list.
         */
        void onItemClick(View v, int position);
    }

}
