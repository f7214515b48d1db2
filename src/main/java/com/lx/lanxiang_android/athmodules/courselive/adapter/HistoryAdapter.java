/*
 * Binds a list of open-class history entries into RecyclerView rows built from the
 * open_class_history_item layout. onCreateViewHolder inflates a row and wraps it in RecyHolder,
 * which looks up its child views once and forwards row clicks to the listener it was given.
 * onBindViewHolder reads the entry at the position and, through RecyHolder's static getters, sets
 * visibility and text for these parts in order: teacher heads, group status, trial badge, the
 * schedule or sales description parsed from ex_json, the tag-prefixed title, pricing, stock
 * counts, member price, and the button label. The recyHolder field is overwritten by each create
 * and bind call, so it only ever refers to the most recent holder.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.czy1121.view.CornerLabelView;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.SuperscriptView;
import com.lx.lanxiang_android.athmodules.courselive.beans.HistoryOpenClassBean;
import com.lx.lanxiang_android.athtools.utils.HeadUtils;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开课历史
 */
public class  HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; item count and every bind read it directly, so edits to the caller's list
     * appear only after the adapter is notified.
     */
    private List<HistoryOpenClassBean.DataBean.ListBean> list;
    private String TAG = "RecyclerAdapter";
    private Context context;
    /**
     * Each RecyHolder copies this value when it is created, so a listener set later does not reach
     * holders that already exist.
     */
    private MyItemClickListener mItemClickListener;
    /**
     * Shared by both adapter callbacks; onBindViewHolder reassigns it first and then does all its
     * work through it.
     */
    private RecyHolder recyHolder;

    public HistoryAdapter(Context context, List<HistoryOpenClassBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns RecyHolder instances.
        recyHolder = (RecyHolder) holder;
        String teachers_intro = list.get(position).getTeachers_intro();
        try {
            // An empty or null intro skips the head setup; any exception thrown by HeadUtils is
            // printed and binding carries on.
            if (!TextUtils.isEmpty(teachers_intro)) {
                HeadUtils.setHead(context, teachers_intro, RecyHolder.getCertificateLines(recyHolder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Group status "3" or "4" shows the group overlay; any other value makes it INVISIBLE, so
        // it still takes layout space. getGroup_status must be non-null because equals is called
        // on it.
        if (list.get(position).getGroup_status().equals("3") || list.get(position).getGroup_status().equals("4")) {
            RecyHolder.getCertificateGroup(recyHolder).setVisibility(View.VISIBLE);
        } else {
            RecyHolder.getCertificateGroup(recyHolder).setVisibility(View.INVISIBLE);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    Drawable drawable = null;

                    @Override
                    public Drawable getDrawable(String source) {

                        try {
                            drawable = Drawable.createFromStream(new URL(source).openStream(), null);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return drawable;
                    }
                };
            }
        });
        thread.start();
        // Trial flag "1" shows the audition badge; any other value removes it from layout with
        // GONE.
        if (list.get(position).getTrial_study().equals("1")) {
            RecyHolder.getCertificateItemAudition(recyHolder).setVisibility(View.VISIBLE);
        } else {
            RecyHolder.getCertificateItemAudition(recyHolder).setVisibility(View.GONE);
        }
        // An ex_json longer than four characters is parsed as a JSON object; shorter values such
        // as "{}" go to the else branch, which shows the formatted begin and end dates.
        if (list.get(position).getEx_json().length() > 4) {
            try {
                JSONObject jsonOBJ = new JSONObject(list.get(position).getEx_json());
                // The key test is a substring match on the raw JSON text. An open_range longer
                // than four characters replaces the start label outright and leaves the end label
                // untouched; otherwise the start label gets "<begin> - " and the end label
                // "<end>", both formatted by TimerUtils.getDate2. When the key is absent, neither
                // time label is set here.
                if (list.get(position).getEx_json().contains("open_range")) {
                    String open_range = jsonOBJ.getString("open_range");
                    if (open_range.length() > 4) {
                        RecyHolder.getStartime(recyHolder).setText(open_range);
                    } else {
                        String begin_time = list.get(position).getBegin_time();
                        String end_time = list.get(position).getEnd_time();
                        String date2 = TimerUtils.getDate2(end_time);
                        String dates = TimerUtils.getDate2(begin_time);
                        RecyHolder.getStartime(recyHolder).setText(dates + " - ");
                        RecyHolder.getEndtime(recyHolder).setText(date2);
                    }
                }
                //人数判断
                if (jsonOBJ.has("sales_count_disc")) {
                    RecyHolder.getCertificateItemDescRela(recyHolder).setVisibility(View.VISIBLE);
                    RecyHolder.getCertificateItemTime(recyHolder).setVisibility(View.GONE);
                    String sales_count_disc = jsonOBJ.getString("sales_count_disc");
                    if (jsonOBJ.has("sales_count_disc_color")) {
                        String sales_count_disc_color = jsonOBJ.getString("sales_count_disc_color");
                        String color = "<font color=" + sales_count_disc_color + ">" + sales_count_disc + "</font>";
                        RecyHolder.getCertificateItemDesc(recyHolder).setText(Html.fromHtml(color));
                    } else {
                        RecyHolder.getCertificateItemDesc(recyHolder).setText(sales_count_disc);
                    }
                } else {
                    RecyHolder.getCertificateItemDescRela(recyHolder).setVisibility(View.GONE);
                    RecyHolder.getCertificateItemTime(recyHolder).setVisibility(View.VISIBLE);//显示开课时间

                }
            } catch (JSONException e) {
                new StringBuilder().append("==").append(e.getMessage());
                // A JSONException at any step ends the rest of this block, so labels not yet
                // reached keep the values they held before this bind.
                e.printStackTrace();
            }
        } else {
            // Same date formatting as the short open_range case above: the start label gets
            // "<begin> - " and the end label gets "<end>".
            String begin_time = list.get(position).getBegin_time();
            String end_time = list.get(position).getEnd_time();
            String date2 = TimerUtils.getDate2(end_time);
            String dates = TimerUtils.getDate2(begin_time);
            RecyHolder.getStartime(recyHolder).setText(dates + " - ");
            RecyHolder.getEndtime(recyHolder).setText(date2);
        }
        // card_tag must be non-null because equals is called on it; an empty tag hides the badge
        // and leaves the course name plain.
        String card_tag = list.get(position).getCard_tag();
        if (!card_tag.equals("")) {
            RecyHolder.getCertificateIdent(recyHolder).setVisibility(View.VISIBLE);
            RecyHolder.getCertificateIdent(recyHolder).setText(list.get(position).getCard_tag());
            // The tag goes into two views. certificate_ident shows it as a badge, while
            // certificate_idents supplies the text and length used to build the spans below.
            RecyHolder.getCertificateIdents(recyHolder).setText(list.get(position).getCard_tag());
            // The title becomes tag, two spaces, course name. For tag "Hot" and name "Math" that
            // gives "Hot  Math", and both spans run over characters 0 to 3. Each span ends at the
            // untrimmed tag length, so it covers exactly the tag only when the tag has no
            // surrounding spaces.
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(RecyHolder.getCertificateIdents(recyHolder).getText().toString().trim() + "  " + list.get(position).getCourse_name());
            // INCLUSIVE_EXCLUSIVE lets text inserted at the very start take the white color as
            // well.
            spanBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_white)),//设置颜色
                    0, RecyHolder.getCertificateIdents(recyHolder).getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The true flag makes 11 a density-independent size rather than raw pixels.
            spanBuilder.setSpan(new AbsoluteSizeSpan(11, true), 0, RecyHolder.getCertificateIdents(recyHolder).getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RecyHolder.getCoursename(recyHolder).setText(spanBuilder);
        } else {
            RecyHolder.getCertificateIdent(recyHolder).setVisibility(View.GONE);
            RecyHolder.getCoursename(recyHolder).setText(list.get(position).getCourse_name());
        }
//         判断该专辑是否是团购专辑
        if (String.valueOf(list.get(position).getGroup_buy_mode()).equals("1")) {
//             拼团
            String price_disc = list.get(position).getPrice_disc();
            // In group-buy mode "1", an empty price_disc puts the regular price, with a yen sign,
            // in the disc label and hides the struck-price row. Otherwise price_disc is shown as
            // given and the regular price goes into the struck-price row.
            if (price_disc.equals("")) { //无拼团价字段 ，显示原价
                RecyHolder.getCertificateItemDisc(recyHolder).setVisibility(View.VISIBLE);
                RecyHolder.getCertificateItemDisc(recyHolder).setText("￥" + PhoneInfo.getMoney(list.get(position).getPrice()));
//                 不显示划价
                RecyHolder.getLiveItemRelas(recyHolder).setVisibility(View.GONE);
            } else {
                // price_disc is shown verbatim, without a yen sign or PhoneInfo.getMoney, while
                // the regular price in live_item_or goes through getMoney.
                RecyHolder.getCertificateItemDisc(recyHolder).setVisibility(View.VISIBLE);
                RecyHolder.getCertificateItemDisc(recyHolder).setText(list.get(position).getPrice_disc());
                RecyHolder.getLiveItemRelas(recyHolder).setVisibility(View.VISIBLE);
                RecyHolder.getLiveItemOr(recyHolder).setText(PhoneInfo.getMoney(list.get(position).getPrice()));
            }
        } else {
            // Outside group-buy mode, the group price label is hidden and the layout depends on
            // fav_price_before.
            RecyHolder.getCertificateItemDisc(recyHolder).setVisibility(View.GONE);
            RecyHolder.getLiveItemRelas(recyHolder).setVisibility(View.GONE);
            // A fav_price_before of 0 hides both struck-price rows. The money label gets the plain
            // price only when price_disc is empty; when price_disc is non-empty, certificate_money
            // is not set in this path.
            if (String.valueOf(list.get(position).getFav_price_before()).equals("0")) {
                if (list.get(position).getPrice_disc().equals("")) {//无优惠字段
                    RecyHolder.getCertificateMoney(recyHolder).setText(PhoneInfo.getMoney(list.get(position).getPrice()));//显示原价
                }
                RecyHolder.getCertificateItemRelas(recyHolder).setVisibility(View.GONE);
                RecyHolder.getLiveItemRelas(recyHolder).setVisibility(View.GONE);
            } else {//直播风格 带划价效果
                // A non-zero fav_price_before shows both struck-price rows: the money label gets
                // "￥" plus the formatted price, and both "or" labels get the earlier price
                // formatted by getMoney.
                RecyHolder.getLiveItemRelas(recyHolder).setVisibility(View.VISIBLE);
                RecyHolder.getCertificateItemRelas(recyHolder).setVisibility(View.VISIBLE);
                RecyHolder.getCertificateMoney(recyHolder).setText("￥" + PhoneInfo.getMoney(list.get(position).getPrice()));
                RecyHolder.getCertificateItemOr(recyHolder).setText(PhoneInfo.getMoney(String.valueOf(list.get(position).getFav_price_before())));
                RecyHolder.getLiveItemOr(recyHolder).setText(PhoneInfo.getMoney(String.valueOf(list.get(position).getFav_price_before())));
            }
        }
        //已售数量、总量
        int sales = Integer.parseInt(list.get(position).getSales_count());
        // Both counts must be integer strings; Integer.parseInt throws NumberFormatException
        // otherwise, and nothing here catches it. Example: total 100 and sales 96 give residue 4,
        // tens 10 and nints 90.
        int totals = Integer.parseInt(list.get(position).getTotal_count());
        int residue = totals - sales;
        double dt1 = totals;
        // tens is one tenth of the total and nints is nine tenths, both truncated toward zero. For
        // a total of 25, that gives tens 2 and nints 22.
        int tens = (int) (dt1 * 0.1);
        double d2 = totals;
        int nints = (int) (d2 * 0.9);
        // Copies the total label's current params and adds a 50-pixel left margin. These params
        // are applied only in the zero-sales branch.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyHolder.getTotal(recyHolder).getLayoutParams());
        params.setMargins(50, 0, 0, 0);
        // This compares the raw string with "0". A value such as "00" parses to 0 but takes the
        // else branch, where sales > 0 fails and none of the count views are changed.
        if (list.get(position).getSales_count().equals(("0"))) {
            // In this branch sales is 0. Both limit labels are hidden first and shown again with
            // "限售N份" only when the total is non-zero.
            if (sales == 0) {
                RecyHolder.getTotal(recyHolder).setVisibility(View.GONE);
                RecyHolder.getLiveSingleCopies(recyHolder).setVisibility(View.GONE);
                if (totals != 0) {
                    RecyHolder.getTotal(recyHolder).setVisibility(View.VISIBLE);
                    RecyHolder.getTotal(recyHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                    RecyHolder.getLiveSingleCopies(recyHolder).setVisibility(View.VISIBLE);
                    RecyHolder.getLiveSingleCopies(recyHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                }
            } else {
                if (totals == 0) {
                    RecyHolder.getTotal(recyHolder).setVisibility(View.GONE);
                    RecyHolder.getLiveSingleCopies(recyHolder).setVisibility(View.GONE);
                } else {
                    RecyHolder.getTotal(recyHolder).setVisibility(View.VISIBLE);
                    RecyHolder.getTotal(recyHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                    RecyHolder.getLiveSingleCopies(recyHolder).setVisibility(View.VISIBLE);
                    RecyHolder.getLiveSingleCopies(recyHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                }
            }
            // With zero sales, both sales labels are always hidden, and both limit labels are
            // shifted by the 50-pixel margin.
            RecyHolder.getSales(recyHolder).setVisibility(View.GONE);
            RecyHolder.getTotal(recyHolder).setLayoutParams(params);
            RecyHolder.getLiveSingleCopies(recyHolder).setLayoutParams(params);
            RecyHolder.getLiveSingleSales(recyHolder).setVisibility(View.GONE);
        } else {
            // Zero or negative sales in this branch leave every count view as it was.
            if (sales > 0) {
                RecyHolder.getSales(recyHolder).setVisibility(View.VISIBLE);
                RecyHolder.getLiveSingleSales(recyHolder).setVisibility(View.VISIBLE);
                if (totals > 0) {
                    RecyHolder.getTotal(recyHolder).setVisibility(View.VISIBLE);
                    RecyHolder.getSales(recyHolder).setText("已有" + list.get(position).getSales_count() + "人购买  ");
                    RecyHolder.getTotal(recyHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                    RecyHolder.getLiveSingleCopies(recyHolder).setVisibility(View.VISIBLE);
                    RecyHolder.getLiveSingleSales(recyHolder).setVisibility(View.VISIBLE);
                    RecyHolder.getLiveSingleSales(recyHolder).setText("已有" + list.get(position).getSales_count() + "人购买  ");
                    RecyHolder.getLiveSingleCopies(recyHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                    // When the condition holds, the "已有N人购买" text stays; otherwise the remaining
                    // count replaces it. Total 100 and sales 96 give residue 4, which is under 5,
                    // so "仅剩4份" is shown. Total 100 and sales 90 give residue 10, but sales equals
                    // nints, so "仅剩10份" is shown. Total 100 and sales 50 keep "已有50人购买".
                    if ((residue >= tens && sales != nints && residue >= 5) || (totals <= 0)) {//未售卖超过十分之一 且不足5份才稀有
                    } else {
                        RecyHolder.getSales(recyHolder).setText("仅剩" + residue + "份");
                        RecyHolder.getTotal(recyHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                        RecyHolder.getLiveSingleSales(recyHolder).setText("仅剩" + residue + "份");
                        RecyHolder.getLiveSingleCopies(recyHolder).setText("限售" + list.get(position).getTotal_count() + "份");
                    }
                    // A zero or negative residue overrides the earlier text with "已售罄" and hides
                    // the limit labels. For example, total 10 and sales 12 give residue -2.
                    if (residue == 0 || residue < 0) {
                        RecyHolder.getSales(recyHolder).setText("已售罄");
                        RecyHolder.getTotal(recyHolder).setVisibility(View.GONE);
                        RecyHolder.getLiveSingleSales(recyHolder).setText("已售罄");
                        RecyHolder.getLiveSingleCopies(recyHolder).setVisibility(View.GONE);
                    }
                } else {
                    // A zero or negative total hides both limit labels and shows only the purchase
                    // count.
                    RecyHolder.getTotal(recyHolder).setVisibility(View.GONE);
                    RecyHolder.getSales(recyHolder).setText("已有" + list.get(position).getSales_count() + "人购买");
                    RecyHolder.getLiveSingleCopies(recyHolder).setVisibility(View.GONE);
                    RecyHolder.getLiveSingleSales(recyHolder).setText("已有" + list.get(position).getSales_count() + "人购买");
                }
            }
        }
        String vip_price_info = String.valueOf(list.get(position).getVip_price_info());
        // The JSON must hold string values for vip_price, is_vip_user and vip_course_name. If any
        // is missing, getString throws before the VIP row is shown, and the row keeps its earlier
        // visibility. Only vip_price is displayed.
        if (list.get(position).getVip_price_info().length() > 5) {
            try {
                JSONObject obj = new JSONObject(vip_price_info);
                String vip_price = obj.getString("vip_price");
                String is_vip_user = obj.getString("is_vip_user");
                String vip_course_name = obj.getString("vip_course_name");
                RecyHolder.getCerificateItemVip(recyHolder).setVisibility(View.VISIBLE);
                RecyHolder.getCerificateItemDiscountLabel(recyHolder).setText("会员专享价 " + PhoneInfo.getMoney(vip_price));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            RecyHolder.getCerificateItemVip(recyHolder).setVisibility(View.GONE);
        }
        // Template type "2" hides both time labels; other template types leave their visibility
        // unchanged here.
        if ("2".equals(list.get(position).getTemplate_type())) {//收起开始学习的时间
            RecyHolder.getStartime(recyHolder).setVisibility(View.GONE);
            RecyHolder.getEndtime(recyHolder).setVisibility(View.GONE);
        }
        // Every row gets the same fixed button text.
        RecyHolder.getLiveSingleMoney(recyHolder).setText("开始学习");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.open_class_history_item, null);
        // The holder captures whatever listener is set at this moment.
        recyHolder = new RecyHolder(view, mItemClickListener);
        return recyHolder;
    }

    /**
     * Caches the row's child views by id once, exposes them to the adapter through static getters
     * that take the holder as a parameter, and reports clicks on the whole row.
     */
    public class RecyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView live_single_money;
        private TextView live_single_sales;
        private TextView live_single_copies;
        private RelativeLayout live_group_rela;
        private LinearLayout certificate_lines;
        private TextView certificate_ident;
        private TextView certificate_idents;
        private ImageView certificate_avatar;
        private TextView endtime;
        private RelativeLayout certificate_item_relas;
        private RelativeLayout live_item_relas;
        private TextView coursename;
        private TextView live_item_or;
        private TextView certificate_money;
        private TextView startime;
        private TextView certificate_item_or;
        private TextView teachername;
        private TextView sales;
        private TextView total;
        private TextView certificate_item_desc;
        private RelativeLayout certificate_item_desc_rela;
        private LinearLayout certificate_item_time;
        private SuperscriptView certificate_item_subscript;
        private RelativeLayout certificate_group;
        private CornerLabelView certificate_item_corner;
        private TextView certificate_item_disc;
        private LinearLayout certificate_item_audition;
        private TextView cerificate_item_discount_label;
        private LinearLayout cerificate_item_vip;
        private TextView cerificate_item_label;
        private MyItemClickListener mListener;

        public RecyHolder(View view, MyItemClickListener myItemClickListener) {
            super(view);
            cerificate_item_discount_label = view.findViewById(R.id.cerificate_item_discount_label);
            cerificate_item_vip = view.findViewById(R.id.cerificate_item_vip);
            live_single_money = view.findViewById(R.id.live_single_money);
            live_single_sales = view.findViewById(R.id.live_single_sales);
            live_single_copies = view.findViewById(R.id.live_single_copies);
            live_group_rela = view.findViewById(R.id.live_group_rela);
            // Several fields use names that differ from their ids: coursename maps to
            // certificate_title, startime and endtime to certificate_startime and
            // certificate_endtime, sales to certificate_sales, and total to certificate_copies.
            coursename = view.findViewById(R.id.certificate_title);
            certificate_ident = view.findViewById(R.id.certificate_ident);
            certificate_idents = view.findViewById(R.id.certificate_idents);
            startime = view.findViewById(R.id.certificate_startime);
            endtime = view.findViewById(R.id.certificate_endtime);
            sales = view.findViewById(R.id.certificate_sales);
            total = view.findViewById(R.id.certificate_copies);
            certificate_money = view.findViewById(R.id.certificate_money);
            certificate_avatar = view.findViewById(R.id.certificate_avatar);
            certificate_item_subscript = view.findViewById(R.id.certificate_item_subscript);
            certificate_group = view.findViewById(R.id.certificate_group);
            certificate_item_relas = view.findViewById(R.id.certificate_item_relas);
            live_item_relas = view.findViewById(R.id.live_item_relas);
            certificate_lines = view.findViewById(R.id.certificate_lines);
            certificate_item_or = view.findViewById(R.id.certificate_item_or);
            live_item_or = view.findViewById(R.id.live_item_or);
            certificate_item_corner = view.findViewById(R.id.certificate_item_corner);
            certificate_item_audition = view.findViewById(R.id.certificate_item_audition);
            cerificate_item_label = view.findViewById(R.id.cerificate_item_label);
            certificate_item_desc = view.findViewById(R.id.certificate_item_desc);
            certificate_item_time = view.findViewById(R.id.certificate_item_time);
            certificate_item_desc_rela = view.findViewById(R.id.certificate_item_desc_rela);
            certificate_item_disc = view.findViewById(R.id.certificate_item_disc);

            mListener = myItemClickListener;
            // Clicks anywhere on the row view reach onClick.
            view.setOnClickListener(this);
        }

        public static LinearLayout getCertificateLines(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_lines;
        }

        public static RelativeLayout getCertificateGroup(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_group;
        }

        public static TextView getCoursename(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.coursename;
        }

        public static TextView getCertificateItemDisc(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_item_disc;
        }

        public static RelativeLayout getLiveItemRelas(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.live_item_relas;
        }

        public static TextView getLiveItemOr(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.live_item_or;
        }

        public static TextView getCertificateMoney(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_money;
        }

        public static RelativeLayout getCertificateItemRelas(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_item_relas;
        }

        public static TextView getCertificateItemOr(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_item_or;
        }

        public static TextView getTotal(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.total;
        }

        public static TextView getLiveSingleCopies(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.live_single_copies;
        }

        public static TextView getSales(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.sales;
        }

        public static LinearLayout getCertificateItemAudition(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_item_audition;
        }

        public static TextView getLiveSingleSales(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.live_single_sales;
        }

        public static LinearLayout getCerificateItemVip(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.cerificate_item_vip;
        }

        public static TextView getCerificateItemDiscountLabel(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.cerificate_item_discount_label;
        }

        public static TextView getLiveSingleMoney(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.live_single_money;
        }

        public static TextView getStartime(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.startime;
        }

        public static TextView getEndtime(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.endtime;
        }

        public static RelativeLayout getCertificateItemDescRela(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_item_desc_rela;
        }

        public static LinearLayout getCertificateItemTime(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_item_time;
        }

        public static TextView getCertificateItemDesc(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_item_desc;
        }

        public static TextView getCertificateIdent(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_ident;
        }

        public static TextView getCertificateIdents(HistoryAdapter.RecyHolder recyHolder) {
            return recyHolder.certificate_idents;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Passes the position from getPosition, which can be RecyclerView.NO_POSITION (-1)
                // while the holder has no position.
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Call this before rows are created, because each holder copies the listener at construction.
     */
    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * Receives the clicked row view and the position the holder reported.
     */
    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }
}
