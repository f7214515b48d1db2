/*
 * Fills RecyclerView rows with discounted course entries. Each row shows a title, a date line, up
 * to three teacher chips, a price block, a member price and a sales or stock line. The price block
 * depends on group-buy mode and on any earlier price. Teacher avatars load on a background thread
 * and are attached on the main thread. Tapping a row checks the first entry of the strings list
 * for an is_expired flag. It opens the course detail screen when the flag is not "1", and
 * otherwise shows a dialog that leads to the membership introduction screen.
 */
package com.lx.lanxiang_android.athmodules.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseDetalisActivity;
import com.lx.lanxiang_android.athmodules.courselive.activity.MemberIntroduceActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberLiveBeans;
import com.lx.lanxiang_android.athtools.utils.CarryOutDialog;
import com.lx.lanxiang_android.athtools.utils.DimenUtil;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.ThreadUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenDiscounAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, read resources, create teacher TextViews and start activities from the
     * click listeners.
     */
    private Context context;
    private List<OpenMemberLiveBeans.DataBean.SubModulesBean> list;
    /**
     * Shared holder slot that onCreateViewHolder and onBindViewHolder both overwrite, so it only
     * points at the most recently created or bound row.
     */
    private OpenDiscounHolder discounHolder;
    /**
     * Membership status strings; the click handlers read the first element as a JSON object that
     * carries an "is_expired" key.
     */
    private List<String> strings;
    private final String course_title;
    private final String course_id;

    public OpenDiscounAdapter(Context context, List<OpenMemberLiveBeans.DataBean.SubModulesBean> list, List<String> strings, String course_id, String course_title) {
        this.context=context;
       this.list=list;
       this.strings=strings;
       this.course_id=course_id;
       this.course_title=course_title;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.open_discount_item, null);
        discounHolder=new OpenDiscounHolder(view);
        return discounHolder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        discounHolder=(OpenDiscounHolder) holder;
       discounHolder.getOpenDiscountTitle().setText(list.get(position).getCourse_name());
       String exJson=list.get(position).getEx_json();
          // An ex_json of four characters or fewer, such as "{}", skips JSON parsing and goes
          // straight to the begin - end date fallback.
          if (exJson.length()>4){

              try {
                  JSONObject jsonObject=new JSONObject(list.get(position).getEx_json());
                  // A missing "open_range" reads as empty, so the begin - end dates are shown.
                  String open_range=jsonObject.optString("open_range");

                  // Only an open_range longer than four characters is shown as given; anything
                  // shorter falls back to the converted begin and end times.
                  if (open_range.length()>4){
                      discounHolder.getOpenDiscountStartime().setText(open_range);


                  }else {

                      // Both times pass through TimerUtils.getDate2 and are joined as "begin -
                      // end".
                      String date = list.get(position).getBegin_time();
                      String date1 = list.get(position).getEnd_time();
                      String date2 = TimerUtils.getDate2(date1);
                      String date3 = TimerUtils.getDate2(date);
                      discounHolder.getOpenDiscountStartime().setText(date3 + " - " + date2);
                  }

                  new StringBuilder().append("------").append(open_range);
              } catch (JSONException e) {
                  // A malformed ex_json throws before any date text is set, so the date line keeps
                  // whatever text the recycled row last held.
                  e.printStackTrace();
              }

          }else {
              String date = list.get(position).getBegin_time();
              String date1 = list.get(position).getEnd_time();
              String date2 = TimerUtils.getDate2(date1);
              String date3 = TimerUtils.getDate2(date);
              discounHolder.getOpenDiscountStartime().setText(date3 + " - " + date2);
          }


        String teachers_intro = list.get(position).getTeachers_intro();
        //解析用户简介
        try {
            // Rows are recycled, so the teacher chips from the previous bind must be cleared here
            // or they would pile up on each rebind.
            discounHolder.getOpenDiscountLines().removeAllViews();
            // A null teachers_intro reads as an empty array; one that does not parse as a JSON
            // array throws and skips the whole teacher row, which is then left empty.
            JSONArray jsonArray = new JSONArray(teachers_intro == null ? "[]" : teachers_intro);
                // One WRAP_CONTENT params object is shared by every teacher chip created below.
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The loop always tries three entries, and jsonArray.get(i) throws JSONException
                // once i passes the array's end. That exception is caught below, so two teachers
                // give two chips and then the loop stops at i = 2, while an empty array gives
                // none.
                for (int i = 0; i < 3; i++) {

                    // Each array element is turned back into a string and parsed by fastjson into
                    // a TeacherIntroBeans.
                    final TeacherIntroBeans teacher = JSON.parseObject(jsonArray.get(i).toString(), TeacherIntroBeans.class);

                    final TextView tv = new TextView(context);

                    tv.setTextSize(8);

                    // Glide's into(w, h).get() blocks until the bitmap is ready, so it runs off
                    // the main thread; the chip text is set at once and the avatar arrives later.
                    ThreadUtils.runOnSubThread(new Runnable() {
                        @Override
                        public void run() {
                            //通过Glide加载网络圆形图片
                            try {
                                // The avatar is requested at 50 x 50, centre-cropped and then
                                // passed through GlideCircleTransform before being wrapped in a
                                // drawable.
                                Bitmap bitmap = Glide.with(getContext())
                                        .asBitmap()
                                        .load(teacher.getHead_url())
                                        .centerCrop()
                                        .transform(new GlideCircleTransform(getContext()))
                                        .into(50, 50).get();

                                //创建一个BitmapDrawable对象
                                final BitmapDrawable bitmapDrawable = new BitmapDrawable(getContext().getResources(), bitmap);

                                // setCompoundDrawables uses the drawable's own bounds, so the 20dp
                                // square set here decides the avatar's on-screen size.
                                bitmapDrawable.setBounds(0, 0,
                                        DimenUtil.dp2px(getContext(), 20), DimenUtil.dp2px(getContext(), 20));

                                //如果是非UI线程,通过runOnMain(Runnable)方法切换回UI线程
                                ThreadUtils.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view update is posted back to the main thread, and
                                        // the avatar is placed above the name.
                                        tv.setCompoundDrawables(null, bitmapDrawable, null, null);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    tv.setText((teacher.getNick_name()));
                    tv.setTextColor(context.getResources().getColor(R.color.exercise_CricleColor_night));
                    tv.setGravity(Gravity.CENTER);
                    tv.setLayoutParams(para);
                    tv.setPadding(15, 5, 15, 5);

                    tv.setCompoundDrawablePadding(5);

                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    // Together with single-line mode and END ellipsizing, names wider than five
                    // ems are cut and end with an ellipsis.
                    tv.setMaxEms(5);
                    tv.setSingleLine(true);
                    discounHolder.getOpenDiscountLines().addView(tv);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //判断是分组购买
           if (list.get(position).getGroup_buy_mode().equals("1")){
               // An empty price_disc falls back to the formatted price with a ￥ prefix, and the
               // struck-through original block is hidden.
               if (list.get(position).getPrice_disc().equals("")){
                   discounHolder.getOpenDiscountDisc().setVisibility(View.VISIBLE);
                   discounHolder.getOpenDiscountDisc().setText("￥" + PhoneInfo.getMoney(list.get(position).getPrice()));
                   discounHolder.getOpenDiscountRelas().setVisibility(View.GONE);
                   discounHolder.getOpenDiscountMoney().setVisibility(View.GONE);
               }else {
                   // A non-empty price_disc is shown as given, with no ￥ added. The relas block is
                   // shown and the or text gets the formatted price.
                   discounHolder.getOpenDiscountDisc().setVisibility(View.VISIBLE);
                   discounHolder.getOpenDiscountDisc().setText(list.get(position).getPrice_disc());
                   discounHolder.getOpenDiscountRelas().setVisibility(View.VISIBLE);
                   discounHolder.getOpenDiscountMoney().setVisibility(View.GONE);
                   discounHolder.getOpenDiscountOr().setText(PhoneInfo.getMoney(list.get(position).getPrice()));

               }

           }else {
               // Non-group rows swap visibility, hiding the disc and relas blocks and showing the
               // money text.
               discounHolder.getOpenDiscountDisc().setVisibility(View.GONE);
               discounHolder.getOpenDiscountRelas().setVisibility(View.GONE);
               discounHolder.getOpenDiscountMoney().setVisibility(View.VISIBLE);
          //判断是否为0
               if (list.get(position).getFav_price_before().equals("0")){
                  if (list.get(position).getPrice_disc().equals("")){
                      discounHolder.getOpenDiscountMoney().setText("￥"+PhoneInfo.getMoney(list.get(position).getPrice()));
                  }else {
                      //设置优惠价格
                      discounHolder.getOpenDiscountMoney().setText(list.get(position).getPrice_disc());

                  }
                  discounHolder.getOpenDiscountRelas().setVisibility(View.GONE);
               }else {
                   // A non-zero fav_price_before shows the relas block with that earlier price in
                   // the or text, while the money text shows the current price.
                   discounHolder.getOpenDiscountRelas().setVisibility(View.VISIBLE);
                   discounHolder.getOpenDiscountMoney().setText("￥"+PhoneInfo.getMoney(list.get(position).getPrice()));
                   discounHolder.getOpenDiscountOr().setText(PhoneInfo.getMoney(list.get(position).getFav_price_before()));
               }
           }

           // The member-price label is set on every row whatever the buy mode.
           discounHolder.getOpenDiscountLabel().setText("会员专享价 ￥"+ PhoneInfo.getMoney(list.get(position).getVip_price()));

        // Sales and total counts must be integer strings; Integer.parseInt throws
        // NumberFormatException otherwise, and this method does not catch it.
        int i = Integer.parseInt(list.get(position).getSales_count());
        int i1 = Integer.parseInt(list.get(position).getTotal_count());

        // proportion is the stock left, and percents and percentss are 10% and 90% of the total,
        // truncated. For a total of 100 and 95 sold: proportion 5, percents 10 and percentss 90.
        int proportion=i1-i;
        double pecent=0.1;
        int percents= (int) (i1*pecent);
        double pecents=0.9;
        int percentss= (int) (i1*pecents);
        //判断文本距离左边
        LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(discounHolder.getOpenDiscountCopies().getLayoutParams());
        left.setMargins(50,0,0,0);
        // With no sales, the copies text shows "限售N份" when the total is non-zero and is hidden
        // otherwise, and the sales text is hidden.
        if (list.get(position).getSales_count().equals("0")){

                if (i==0){
                    discounHolder.getOpenDiscountCopies().setVisibility(View.GONE);
                     if (i1!=0){
                     discounHolder.getOpenDiscountCopies().setVisibility(View.VISIBLE);
                     discounHolder.getOpenDiscountCopies().setText("限售"+list.get(position).getTotal_count()+"份");

                     }
                }else if (i1==0){
                    discounHolder.getOpenDiscountCopies().setVisibility(View.GONE);
                }else {
                    discounHolder.getOpenDiscountCopies().setVisibility(View.VISIBLE);
                    discounHolder.getOpenDiscountCopies().setText("限售"+list.get(position).getTotal_count()+"份");
                }
                discounHolder.getOpenDiscountCopies().setLayoutParams(left);
                discounHolder.getOpenDiscountSales().setVisibility(View.GONE);

        }else if (i>0){

            // With sales and a positive total, both texts start as the buyer count and the sale
            // limit.
            if (i1>0){
                discounHolder.getOpenDiscountCopies().setVisibility(View.VISIBLE);
                discounHolder.getOpenDiscountSales().setVisibility(View.VISIBLE);
                discounHolder.getOpenDiscountSales().setText("已有" + list.get(position).getSales_count() + "人购买"+"  ");
                discounHolder.getOpenDiscountCopies().setText("限售" + list.get(position).getTotal_count() + "份");

                // Low stock replaces the buyer count with the stock left. For example, total 100
                // and 95 sold gives 5 < 10; total 40 and 36 sold matches the 90% mark of 36; and
                // any remainder under 5 also qualifies.
                if (proportion<percents||i==percentss||proportion<5){
                    if (i1>0){
                       discounHolder.getOpenDiscountSales().setText("仅剩"+proportion+"份");
                        discounHolder.getOpenDiscountCopies().setText("限售" + list.get(position).getTotal_count() + "份");
                    }
                }
                // Sales that reach or pass the total, such as 50 of 50, show "已售罄" and hide the
                // limit text.
                if (proportion==0||proportion<0){
                    discounHolder.getOpenDiscountSales().setText("已售罄");
                    discounHolder.getOpenDiscountCopies().setVisibility(View.GONE);
                }
            }else {
                // A total of zero or less means no sale limit is shown, only the buyer count.
                discounHolder.getOpenDiscountCopies().setVisibility(View.GONE);
                discounHolder.getOpenDiscountSales().setVisibility(View.VISIBLE);
                discounHolder.getOpenDiscountSales().setText("已有" + list.get(position).getSales_count() + "人购买");
            }



        }
        // The listener is set again on every bind and uses the position captured for that bind.
        discounHolder.getOpenDiscounRela().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenMemberAdapter.isMember();
                   // The list's toString is used as an emptiness test: an empty list gives "[]",
                   // which is 2 characters, and goes to the dialog. A list with content, such as
                   // one holding a JSON object, passes.
                   if (getStrings().toString().length()>5) {
                       try {
                           JSONObject jsonObject=new JSONObject(getStrings().get(0));
                           // getString throws when is_expired is missing; the catch below then
                           // swallows it, so the tap does nothing.
                           String str=jsonObject.getString("is_expired");
                           if ("1".equals(str)){
                               dialog();
                           }else {
                               // A membership that has not expired opens the course detail screen
                               // with the row's id, the fixed type "2" and the row's group status.
                               Intent intent = new Intent(getContext(), CourseDetalisActivity.class);
                               intent.putExtra("id", getList().get(position).getId());
                               intent.putExtra("type", "2");
                               intent.putExtra("group", getList().get(position).getGroup_status());
                               getContext().startActivity(intent);
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }


                   }else {
                       dialog();
                   }


            }
        });
    }

    /**
     * Builds the membership prompt: it inflates the dialog layout and hands it to
     * CarryOutDialog.onShow. It then puts course_title into the title text and wires the button to
     * open the membership introduction screen with course_id.
     */
    private void dialog() {
        View dialog = LayoutInflater.from(context).inflate(R.layout.vip_dialog_item, null);
        Button member_more_bt = (Button) dialog.findViewById(R.id.member_more_bt);
        TextView dialog_item_title = (TextView) dialog.findViewById(R.id.dialog_item_title);
        CarryOutDialog.onShow(dialog, context);
        dialog_item_title.setText("该课时为" + course_title + "专享\n开通" + course_title);
        member_more_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MemberIntroduceActivity.class);

                intent.putExtra("course_id", course_id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up every row view once by id when the holder is created, so each bind reuses those
     * references instead of searching the layout again.
     */
    public class OpenDiscounHolder extends RecyclerView.ViewHolder{

        private final TextView open_discount_title;
        private final TextView open_discount_startime;
        private final TextView open_discount_sales;
        private final RelativeLayout open_discoun_rela;
        private final LinearLayout open_discount_lines;
        private final TextView open_discount_disc;
        private final TextView open_discount_money;
        private final RelativeLayout open_discount_relas;
        private final TextView open_discount_or;
        private final TextView open_discount_copies;
        private final TextView open_discount_label;

        public OpenDiscounHolder(@NonNull View itemView) {
            super(itemView);
         open_discount_title = (TextView) itemView.findViewById(R.id.open_discount_title);
        open_discount_startime = (TextView) itemView.findViewById(R.id.open_discount_startime);
        open_discount_lines = (LinearLayout) itemView.findViewById(R.id.open_discount_lines);
        open_discount_sales = (TextView) itemView.findViewById(R.id.open_discount_sales);
        open_discoun_rela = (RelativeLayout) itemView.findViewById(R.id.open_discoun_rela);
        open_discount_disc = (TextView) itemView.findViewById(R.id.open_discount_disc);
        open_discount_money = (TextView) itemView.findViewById(R.id.open_discount_money);
        open_discount_or = (TextView) itemView.findViewById(R.id.open_discount_or);
        open_discount_copies = (TextView) itemView.findViewById(R.id.open_discount_copies);
        open_discount_label = (TextView) itemView.findViewById(R.id.open_discount_label);
           open_discount_relas = (RelativeLayout) itemView.findViewById(R.id.open_discount_relas);
        }

        public TextView getOpenDiscountTitle() {
            return open_discount_title;
        }

        public TextView getOpenDiscountStartime() {
            return open_discount_startime;
        }

        public TextView getOpenDiscountSales() {
            return open_discount_sales;
        }

        public RelativeLayout getOpenDiscounRela() {
            return open_discoun_rela;
        }

        public LinearLayout getOpenDiscountLines() {
            return open_discount_lines;
        }

        public TextView getOpenDiscountDisc() {
            return open_discount_disc;
        }

        public TextView getOpenDiscountMoney() {
            return open_discount_money;
        }

        public RelativeLayout getOpenDiscountRelas() {
            return open_discount_relas;
        }

        public TextView getOpenDiscountOr() {
            return open_discount_or;
        }

        public TextView getOpenDiscountLabel() {
            return open_discount_label;
        }

        public TextView getOpenDiscountCopies() {
            return open_discount_copies;
        }
    }
    /**
     * Private accessors that the anonymous click listeners use to reach adapter state.
     */
    private List<String> getStrings() {
        return strings;
    }

    private List<OpenMemberLiveBeans.DataBean.SubModulesBean> getList() {
        return list;
    }

    private String getCourseId() {
        return course_id;
    }
    private Context getContext() {
        return context;
    }
}
