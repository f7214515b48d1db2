/*
 * Binds course sub-modules into RecyclerView rows in one of two layouts, chosen by
 * course_show_type: "1" gives a title with up to three teacher chips, and any other value gives a
 * card with title, course count and a rounded picture. onCreateViewHolder inflates the layout and
 * onBindViewHolder fills it, both testing the same final field, so a holder's views always match
 * the branch that binds it. Teacher avatars load with Glide on a worker thread through ThreadUtils
 * and are posted back to the main thread onto their chip. Clicks pass through InterViewHolder to a
 * MyItemClickListener captured when each holder is created.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.baseview.GlideCircleTransform;
import com.lx.lanxiang_android.athmodules.courselive.beans.TeacherIntroBeans;
import com.lx.lanxiang_android.athmodules.mine.beans.OpenMemberLiveBeans;
import com.lx.lanxiang_android.athtools.utils.DimenUtil;
import com.lx.lanxiang_android.athtools.utils.GlideRoundedCornersTransform;
import com.lx.lanxiang_android.athtools.utils.ThreadUtils;

import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;

public class MemberLiveAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OpenMemberLiveBeans.DataBean.SubModulesBean> list;
    private MyItemClickListener mItemClickListener;
    /**
     * Overwritten by every create and bind call, and only read back within the same call.
     */
    private InterViewHolder interViewHolder;
    /**
     * Compared against "1" in both onCreateViewHolder and onBindViewHolder; being final, the
     * layout choice and the binding branch cannot drift apart.
     */
    private final String course_show_type;
    private final String course_title;

    /**
     * Keeps the caller's list by reference. getItemCount reads its size on every call, so the list
     * must not be null, and changes to it need a notify call before they show.
     */
    public MemberLiveAdapter(Context context , List<OpenMemberLiveBeans.DataBean.SubModulesBean> list, String course_show_type, String course_title) {
        this.context = context ;
        this.list = list;
        this.course_title =course_title;
        this.course_show_type = course_show_type;
    }

    /**
     * Static accessor that the anonymous Runnables below use to reach the adapter's context.
     */
    public static Context getContext(MemberLiveAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns InterViewHolder.
        interViewHolder = (InterViewHolder)viewHolder;
        InterViewHolder.getInterviewItemTitle(interViewHolder).setText(list.get(i).getCourse_name());
        if ("1".equals(course_show_type)) {
            String teachers_intro = list.get(i).getTeachers_intro();
            try {
                // Clearing first keeps chips from piling up when a recycled holder is bound again,
                // and from staying when this course's teachers do not parse.
                InterViewHolder.getInterviewItemLines(interViewHolder).removeAllViews();
                // If teachers_intro is not a JSON array, a JSONException is thrown here and caught
                // below. The row then keeps the title and no chips.
                JSONArray jsonArray =  new JSONArray(teachers_intro == null ? "[]" : teachers_intro);
                // One params object is shared by every chip, and each chip wraps its content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the first three array entries become chips. Android's JSONArray.get throws
                // JSONException past the end, so with two teachers two chips are added and the
                // third lookup jumps to the catch. A null or empty intro adds none.
                for (int j=0;j<3;j++) {
                    // Each entry is turned back into a string and parsed with fastjson into a
                    // TeacherIntroBeans.
                    final TeacherIntroBeans teacherIntroBeans = JSON.parseObject(jsonArray.get(j).toString(), TeacherIntroBeans.class);
                    TextView textView = new TextView(context);
                    textView.setTextSize(11);
                    // Load the round avatar in the background, then show it above the name on the main thread
                    ThreadUtils.runOnSubThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Glide's get() blocks until the 50x50 circular bitmap is ready,
                                // which is why this runs off the main thread. An interrupted or
                                // failed load is only logged, and the chip stays without an icon.
                                Bitmap bitmap = Glide.with(getContext(MemberLiveAdapter.this))
                                        .asBitmap()
                                        .load(teacherIntroBeans.getHead_url())
                                        .centerCrop()
                                        .transform(new GlideCircleTransform(getContext(MemberLiveAdapter.this)))
                                        .into(50,50)
                                        .get();
                                final BitmapDrawable drawable = new BitmapDrawable(getContext(MemberLiveAdapter.this).getResources(), bitmap);
                                // setCompoundDrawables draws nothing without bounds; the bitmap is
                                // drawn into a 25dp square.
                                drawable.setBounds(0, 0, DimenUtil.dp2px(getContext(MemberLiveAdapter.this),25), DimenUtil.dp2px(getContext(MemberLiveAdapter.this),25));
                                // View changes must run on the main thread. textView is captured
                                // per loop pass, so each icon goes to the chip it was loaded for.
                                ThreadUtils.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        textView.setCompoundDrawables(null, drawable, null, null);
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The name shows at once; the icon follows later from the worker thread.
                    textView.setText(teacherIntroBeans.getNick_name());
                    textView.setTextColor(context.getResources().getColor(R.color.exercise_CricleColor_night));
                    textView.setGravity(Gravity.CENTER);
                    textView.setLayoutParams(params);
                    textView.setPadding(15,5,15,5);
                    textView.setCompoundDrawablePadding(5);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // Together with single line and end ellipsis, maxEms 5 caps a long name at
                    // about five characters wide.
                    textView.setMaxEms(5);
                    textView.setSingleLine(true);
                    InterViewHolder.getInterviewItemLines(interViewHolder).addView(textView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Card branch. The title is set again here, with the same value as above.
            InterViewHolder.getInterviewItemTitle(interViewHolder).setText(list.get(i).getCourse_name());
            // Count followed by the suffix 课程 (courses); for example, 8 becomes "8课程".
            InterViewHolder.getMyCourseCount(interViewHolder).setText(list.get(i).getSub_course_count()+"课程");
            // The same image serves as placeholder while loading and on error.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.tupian3).error(R.mipmap.tupian3)
                    .transform(new GlideRoundedCornersTransform(20, 20, 0, 0));
            Glide.with(context).load(list.get(i).getPic_url()).apply(options).into(InterViewHolder.getMyCoursePic(interViewHolder));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null ;
        if ("1".equals(course_show_type)) {
           // With a null parent, the inflater does not apply the item root's layout_width and
           // layout_height.
           view = LayoutInflater.from(context).inflate(R.layout.member_live_item,null);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.member_live_item_z,null);
        }
        // The listener is read now, so a later setItemClickListener does not reach holders that
        // already exist.
        InterViewHolder holder = new InterViewHolder(view, mItemClickListener);
        interViewHolder = holder ;
        return holder;
    }

    public void setItemClickListener(MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    /**
     * All four ids are looked up in either layout. Type "1" binds only the title and lines; other
     * types bind title, count and picture.
     */
    public class InterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private MyItemClickListener mListener;
        private TextView interview_item_title;
        private LinearLayout interview_item_lines;
        private final TextView my_course_count;
        private final ImageView my_course_pic;

        public InterViewHolder(@NonNull View itemView, MyItemClickListener mListener) {
            super(itemView);
            interview_item_title = itemView.findViewById(R.id.interview_item_title);
            interview_item_lines = itemView.findViewById(R.id.interview_item_lines);
            my_course_count = itemView.findViewById(R.id.my_course_count);
            my_course_pic = itemView.findViewById(R.id.my_course_pic);
            this.mListener = mListener;
            itemView.setOnClickListener(this);
        }
        public static LinearLayout getInterviewItemLines(InterViewHolder holder) {
            return holder.interview_item_lines;
        }
        public static TextView getInterviewItemTitle(InterViewHolder holder) {
            return holder.interview_item_title;
        }

        public static TextView getMyCourseCount(InterViewHolder holder) {
            return holder.my_course_count;
        }

        public static ImageView getMyCoursePic(InterViewHolder holder) {
            return holder.my_course_pic;
        }

        /**
         * Does nothing when no listener was set. Otherwise it passes the clicked item view and the
         * holder's position at click time.
         */
        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(view, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
