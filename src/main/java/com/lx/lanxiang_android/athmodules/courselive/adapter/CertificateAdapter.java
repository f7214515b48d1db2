/*
 * Binds a list of CourseListBeans.DataBean items to course card rows. Each card shows up to three
 * teachers with round avatars, a date range or open-range text, an optional corner badge, a
 * background chosen by group status, the price with an optional prior price, and sales or stock
 * text. getView inflates certificate_item once per new row and keeps the looked-up views in a
 * CerViewHolder stored as the view tag. Recycled rows get the holder back from the tag, so most
 * sections set both the shown and the hidden state. The holder exposes its views only through
 * static get/set methods that take the holder as their first argument.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athbase.baseview.SuperscriptView;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseListBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificateAdapter extends BaseAdapter {
    private String TAG="CertificateAdapter";
    /**
     * Supplied by the caller and read on every getCount and getView call. No item in it is
     * modified by this adapter.
     */
    private List<CourseListBeans.DataBean> list;
    private Context context;
    public CertificateAdapter(List<CourseListBeans.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CerViewHolder cerViewHolder = null;
        // On first use of a row, the layout is inflated without a parent and every view is looked
        // up once. The holder goes into the tag, so later binds of this recycled view skip
        // findViewById.
        if (convertView == null) {
            cerViewHolder=new CerViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.certificate_item, null);
            CerViewHolder.setCourseName(cerViewHolder, (TextView) convertView.findViewById(R.id.certificate_title));
            CerViewHolder.setStartTime(cerViewHolder, (TextView) convertView.findViewById(R.id.certificate_startime));
            CerViewHolder.setEndTime(cerViewHolder, (TextView) convertView.findViewById(R.id.certificate_endtime));
            CerViewHolder.setSales(cerViewHolder, (TextView) convertView.findViewById(R.id.certificate_sales));
            CerViewHolder.setTotal(cerViewHolder, (TextView) convertView.findViewById(R.id.certificate_copies));
            CerViewHolder.setCertificateMoney(cerViewHolder, (TextView) convertView.findViewById(R.id.certificate_money));
            CerViewHolder.setCertificateAvatar(cerViewHolder, (ImageView) convertView.findViewById(R.id.certificate_avatar));
            CerViewHolder.setCertificateItemSubscript(cerViewHolder, (SuperscriptView) convertView.findViewById(R.id.certificate_item_subscript));
            CerViewHolder.setCertificateLines(cerViewHolder, (LinearLayout) convertView.findViewById(R.id.certificate_lines));
            CerViewHolder.setCertificateItemRela(cerViewHolder, (RelativeLayout) convertView.findViewById(R.id.certificate_item_rela));
            CerViewHolder.setCertificateItemOr(cerViewHolder, (TextView) convertView.findViewById(R.id.certificate_item_or));
            CerViewHolder.setCertificateItemRelas(cerViewHolder, (RelativeLayout) convertView.findViewById(R.id.certificate_item_relas));
            convertView.setTag(cerViewHolder);
        } else {
            cerViewHolder = (CerViewHolder)convertView.getTag();
        }

        //老师,最多显示三位老师

        String teachers_intro = list.get(position).getTeachers_intro();

        try {
            // Recycled rows still hold the previous item's teacher views, so they are removed
            // before the parse, which throws for teachers that are not an array.
            CerViewHolder.getCertificateLines(cerViewHolder).removeAllViews();
            JSONArray jsonarray = new JSONArray(teachers_intro);
            Gson gson=new Gson();
            // A single LayoutParams instance, wrap_content in both directions, is shared by all
            // teacher views of the row.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // The loop always runs three times. With two teachers, get(2) throws JSONException,
            // the catch below ends the loop, and the two teacher views already added stay. A
            // fourth or later teacher is never read.
            for (int i=0;i<3;i++){
                String blogstr = String.valueOf(jsonarray.get(i).toString());

                TeacherIntroBeans tbeans = JSON.parseObject(jsonarray.get(i).toString(), TeacherIntroBeans.class);
               final TextView teacherView=new TextView(context);
                teacherView.setTextSize(12);
                // Loads head_url as a circle-cropped bitmap and, when it arrives, sets it as the
                // view's top drawable with 50 by 50 pixel bounds. setCompoundDrawables draws
                // nothing without those bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
                Glide.with(context).asBitmap().load(tbeans.getHead_url())
                        .placeholder(R.mipmap.yuan_12)
                        .transform(new GlideCircleTransform(context))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Drawable dra=new BitmapDrawable(context.getResources(),resource);
                                dra.setBounds(0,0,50,50);
                           teacherView.setCompoundDrawables(null,dra,null,null);
                            }
                        });
                // The name is set immediately, while the avatar appears only once onResourceReady
                // runs for this view.
                teacherView.setText(tbeans.getNick_name());
                teacherView.setGravity(Gravity.CENTER);
                teacherView.setLayoutParams(params);
                teacherView.setPadding(15,5,15,5);
                CerViewHolder.getCertificateLines(cerViewHolder).addView(teacherView);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Group status "3" or "4" selects the shadows background, and any other value selects
        // shadow_new. Setting one in each case replaces a recycled row's old background.
        if(list.get(position).getGroup_status().equals("3")||list.get(position).getGroup_status().equals("4")){
            CerViewHolder.getCertificateItemRela(cerViewHolder).setBackground(context.getResources().getDrawable(R.mipmap.shadows));
        }else{
            CerViewHolder.getCertificateItemRela(cerViewHolder).setBackground(context.getResources().getDrawable(R.mipmap.shadow_new));
        }
        // An empty card_tag hides the corner badge, and any other text is shown inside it.
        if(!list.get(position).getCard_tag().equals("")){
            CerViewHolder.getCertificateItemSubscript(cerViewHolder).setVisibility(View.VISIBLE);
            CerViewHolder.getCertificateItemSubscript(cerViewHolder).setText(list.get(position).getCard_tag());
        }else{
            CerViewHolder.getCertificateItemSubscript(cerViewHolder).setVisibility(View.GONE);
        }
        // Only an ex_json longer than 4 characters is parsed. An open_range longer than 4
        // characters replaces the begin/end dates, and shorter values fall back to them. In that
        // case the end-time view is cleared.
        if(list.get(position).getEx_json().length()>4){
            try {
                JSONObject jsonObject=new JSONObject(list.get(position).getEx_json());
                // A missing open_range, or an ex_json that is not a JSON object, throws
                // JSONException. It is printed, and both time views keep the text from the row's
                // previous binding.
                String openrange=jsonObject.getString("open_range");
                if(openrange.length()>4){
                    CerViewHolder.getStartTime(cerViewHolder).setText(openrange);
                    CerViewHolder.getEndTime(cerViewHolder).setText("");
                }else{
                    // Begin and end times are each formatted by TimerUtils.getDate2. The start is
                    // shown with a trailing "~" and the end goes in its own view.
                    String Stime = list.get(position).getBegin_time();
                    String Etime = TimerUtils.getDate2(list.get(position).getEnd_time());
                    Stime= TimerUtils.getDate2(Stime);
                    CerViewHolder.getStartTime(cerViewHolder).setText(Stime+"~");
                    CerViewHolder.getEndTime(cerViewHolder).setText(Etime);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            String Stime = list.get(position).getBegin_time();
            String Etime = TimerUtils.getDate2(list.get(position).getEnd_time());
            Stime= TimerUtils.getDate2(Stime);
            CerViewHolder.getStartTime(cerViewHolder).setText(Stime+"~");
            CerViewHolder.getEndTime(cerViewHolder).setText(Etime);
        }


        CerViewHolder.getCourseName(cerViewHolder).setText(list.get(position).getCourse_name());

        // Loads list_pic into the card image, with yuan_12 as the placeholder.
        Glide.with(context).load(list.get(position).getList_pic())
                .placeholder(R.mipmap.yuan_12)
                .into(CerViewHolder.getCertificateAvatar(cerViewHolder));
        // A fav_price_before of "0" means there is no prior price: price_disc is shown if not
        // empty, otherwise the formatted price. The branch with a prior price shows the
        // struck-through block, and the branch without one hides it.
        if(list.get(position).getFav_price_before().equals("0")){
            // Hiding the prior-price block here is needed because a recycled row may have shown it
            // for a discounted item.
            CerViewHolder.getCertificateItemRelas(cerViewHolder).setVisibility(View.GONE);
            if(list.get(position).getPrice_disc().equals("")){
                CerViewHolder.getCertificateMoney(cerViewHolder).setText(PhoneInfo.getMoney(list.get(position).getPrice()));
            }else{
                CerViewHolder.getCertificateMoney(cerViewHolder).setText(list.get(position).getPrice_disc());
            }
        }else{
            CerViewHolder.getCertificateItemRelas(cerViewHolder).setVisibility(View.VISIBLE);
            CerViewHolder.getCertificateMoney(cerViewHolder).setText(PhoneInfo.getMoney(list.get(position).getPrice()));
            // The prior price is formatted by the same PhoneInfo.getMoney call and prefixed with
            // the "￥" sign.
            CerViewHolder.getCertificateItemOr(cerViewHolder).setText("￥"+PhoneInfo.getMoney(list.get(position).getFav_price_before()));

        }



        // Both counts must parse as decimal integers; otherwise parseInt throws
        // NumberFormatException, which getView does not catch. cc and cs are truncated, so a total
        // of 25 gives cc = 2 and cs = 22.
        int acess=Integer.parseInt(list.get(position).getSales_count());//已售的
        int totalss=Integer.parseInt(list.get(position).getTotal_count());//总的
        int acessse=Integer.parseInt(list.get(position).getTotal_count())-acess;//剩余的
        int cc=(int)(Integer.parseInt(list.get(position).getTotal_count())*0.1);//总数的百分之10
        int cs=(int)(Integer.parseInt(list.get(position).getTotal_count())*0.9);//总数的百分之90
        // Copies the width and height of the total view's current layout params into a new
        // LinearLayout.LayoutParams with a 50 pixel left margin. It is applied only in the
        // zero-sales branch below.
        ViewGroup.MarginLayoutParams params=new LinearLayout.LayoutParams(CerViewHolder.getTotal(cerViewHolder).getLayoutParams());
                params.setMargins(50,0,0,0);
        if(list.get(position).getSales_count().equals("0")){//已售数为0
            // acess is 0 here, since it was parsed from the same "0" string. The total view is
            // first hidden, and it stays hidden when total_count is also 0 (acess equals totalss).
            // Otherwise it is shown, so a total of 50 reads 限售50份.
            if(acess==0){
                CerViewHolder.getTotal(cerViewHolder).setVisibility(View.GONE);
                if(acess==totalss){

                }else{
                    CerViewHolder.getTotal(cerViewHolder).setVisibility(View.VISIBLE);
                    CerViewHolder.getTotal(cerViewHolder).setText("限售"+list.get(position).getTotal_count()+"份");
                }
            }else{
                if(totalss==0){
                    CerViewHolder.getTotal(cerViewHolder).setVisibility(View.GONE);
                }else{
                    CerViewHolder.getTotal(cerViewHolder).setVisibility(View.VISIBLE);
                    CerViewHolder.getTotal(cerViewHolder).setText("限售"+list.get(position).getTotal_count()+"份");
                }
            }
            // With nothing sold, the sales text is hidden and the total view takes the 50 pixel
            // left margin from params.
            CerViewHolder.getSales(cerViewHolder).setVisibility(View.GONE);
            CerViewHolder.getTotal(cerViewHolder).setLayoutParams(params);
        }else{//已售数不为0的情况下
            // Any other sales string shows the sales view. A negative count changes nothing
            // further, so the texts keep the row's previous binding.
            CerViewHolder.getSales(cerViewHolder).setVisibility(View.VISIBLE);
            if(acess>0){//如果已售不为0
                if(totalss>0){//如果总数不为0
                    CerViewHolder.getTotal(cerViewHolder).setVisibility(View.VISIBLE);//限售数是显示的
                    CerViewHolder.getSales(cerViewHolder).setText("已有"+list.get(position).getSales_count()+"人购买，");
                    CerViewHolder.getTotal(cerViewHolder).setText("限售"+list.get(position).getTotal_count()+"份");
                    // Low-stock text replaces the buyer count when remaining stock is under 10% of
                    // the total, when sales equal exactly the truncated 90%, or when fewer than 5
                    // remain. For a total of 200 and sales of 180, remaining is 20, cc is 20 and
                    // cs is 180. Only acess == cs holds, so the row reads 仅剩20份.
                    if(acessse<cc||acess==cs||acessse<5){
                        if(totalss>0){
                            CerViewHolder.getSales(cerViewHolder).setText("仅剩"+acessse+"份");
                            CerViewHolder.getTotal(cerViewHolder).setText("限售"+list.get(position).getTotal_count()+"份");
                        }
                    }
                    // This is checked after the low-stock text, so it overrides it. A total of 100
                    // with sales of 100 first gets 仅剩0份, then 已售罄 with the total view hidden.
                    // Overselling, such as 105 of 100, also lands here.
                    if(acessse==0||acessse<0){
                        CerViewHolder.getSales(cerViewHolder).setText("已售罄");
                        CerViewHolder.getTotal(cerViewHolder).setVisibility(View.GONE);

                    }
                }else{
                    // A total of 0 with sales shows no sale limit, only the buyer count, without
                    // the trailing comma used when the limit follows.
                    CerViewHolder.getTotal(cerViewHolder).setVisibility(View.GONE);
                    CerViewHolder.getSales(cerViewHolder).setText("已有"+list.get(position).getSales_count()+"人购买");
                }
            }

        }

        return convertView;
    }
    /**
     * Views are private fields reached only through static accessors that take the holder as their
     * first argument. Each setter returns the view it stored.
     */
    public static class CerViewHolder{
        private TextView coursename,startime,endtime,sales,total,teachername;

        public static TextView getCourseName(CerViewHolder ViewHolder) {
            return ViewHolder.coursename;
        }

        public static TextView setCourseName(CerViewHolder ViewHolder,TextView textView) {
            ViewHolder.coursename = textView;
            return textView;
        }

        public static TextView getStartTime(CerViewHolder ViewHolder) {
            return ViewHolder.startime;
        }

        private TextView certificate_item_or;
        public static TextView getCertificateItemOr(CerViewHolder certificateItemOr) {
            return certificateItemOr.certificate_item_or;
        }

        public static TextView setCertificateItemOr(CerViewHolder textOr,TextView textView) {
            textOr.certificate_item_or = textView;
            return textView;
        }

        public static TextView setStartTime(CerViewHolder ViewHolder,TextView textView) {
            ViewHolder.startime = textView;
            return textView;
        }

        private RelativeLayout certificate_item_relas;
        public static RelativeLayout getCertificateItemRelas(CerViewHolder certificateItemRelas) {
            return certificateItemRelas.certificate_item_relas;
        }

        public static RelativeLayout setCertificateItemRelas(CerViewHolder textOr,RelativeLayout relativeLayout) {
            textOr.certificate_item_relas = relativeLayout;
            return relativeLayout;
        }

        public static TextView getEndTime(CerViewHolder ViewHolder) {
            return ViewHolder.endtime;
        }

        public static TextView setEndTime(CerViewHolder ViewHolder,TextView textView) {
            ViewHolder.endtime = textView;
            return textView;
        }

        public static TextView getSales(CerViewHolder ViewHolder) {
            return ViewHolder.sales;
        }

        public static TextView setSales(CerViewHolder ViewHolder,TextView textView) {
            ViewHolder.sales = textView;
            return textView;
        }
        public static TextView getTotal(CerViewHolder ViewHolder) {
            return ViewHolder.total;
        }

        public static TextView setTotal(CerViewHolder ViewHolder,TextView textView) {
            ViewHolder.total = textView;
            return textView;
        }

        private TextView certificate_money;
        public static TextView getCertificateMoney(CerViewHolder certificateMoney) {
            return certificateMoney.certificate_money;
        }

        public static TextView setCertificateMoney(CerViewHolder textMoney,TextView textView) {
            textMoney.certificate_money = textView;
            return textView;
        }

        private ImageView certificate_avatar;

        public static ImageView getCertificateAvatar(CerViewHolder certificateAvatar) {
            return certificateAvatar.certificate_avatar;
        }

        public static ImageView setCertificateAvatar(CerViewHolder imageView,ImageView textView) {
            imageView.certificate_avatar = textView;
            return textView;
        }
        private SuperscriptView certificate_item_subscript;
        public static SuperscriptView getCertificateItemSubscript(CerViewHolder certificateItemSubscript) {
            return certificateItemSubscript.certificate_item_subscript;
        }

        public static SuperscriptView setCertificateItemSubscript(CerViewHolder superscriptView, SuperscriptView superscriptView2) {
            superscriptView.certificate_item_subscript = superscriptView2;
            return superscriptView2;
        }

        private LinearLayout certificate_line;

        private LinearLayout certificate_lines;
        public static LinearLayout getCertificateLines(CerViewHolder certificateLine) {
            return certificateLine.certificate_lines;
        }

        public static LinearLayout setCertificateLines(CerViewHolder superscriptView, LinearLayout linearLayout) {
            superscriptView.certificate_lines = linearLayout;
            return linearLayout;
        }

        private RelativeLayout certificate_item_rela;
        public static RelativeLayout getCertificateItemRela(CerViewHolder certificate_rela) {
            return certificate_rela.certificate_item_rela;
        }

        public static RelativeLayout setCertificateItemRela(CerViewHolder superscriptView, RelativeLayout linearLayout) {
            superscriptView.certificate_item_rela = linearLayout;
            return linearLayout;
        }
    }
}
