/*
 * Shows the lowest-level items of a course outline in a ListView, each with a title and three
 * progress icons for video, point and practice. Each getView resets the icons to the drawables
 * captured when the row was first inflated. It then requests the user's progress for the item's
 * col_id through Obtain.getOLUserDid, signed from the stored user id and token. When the response
 * arrives, the callback draws half or full icons from bit flags, but only if the holder still
 * shows the same position. Rows are recycled through the view tag, so each holder's position field
 * is what ties a late response to the row it was meant for.
 */
package com.lx.lanxiang_android.athmodules.courselive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.activity.CourseOutlineActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.Coutlinebeans;
import com.lx.lanxiang_android.athmodules.courselive.fragment.CourseOutFragment;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.ColCompel;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ColFourAdapter extends BaseAdapter {
    private List<Coutlinebeans.DataBean.SublistBeanXX.SublistBeanX.SublistBean> list;
    private String TAG = "ColFourAdapter";
    private Context context;
    /**
     * Supplies the user id and token for both the request and its sign.
     */
    private SPUtils spUtils;
    public ColFourAdapter(Context context,List<Coutlinebeans.DataBean.SublistBeanXX.SublistBeanX.SublistBean> list) {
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

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ColFourHolder colFourHolder;
        // On first inflation, the holder finds its views and records the icons the layout starts
        // with, so later binds can restore them.
        if (view == null){
            colFourHolder = new ColFourHolder();
            view = LayoutInflater.from(context).inflate(R.layout.course_five_item, null);
            ColFourHolder.setChildItemTitle(colFourHolder, view.findViewById(R.id.child_item_title));
            ColFourHolder.setCourseChildRela(colFourHolder, view.findViewById(R.id.course_child_rela));
            ColFourHolder.setChildItemPen(colFourHolder, view.findViewById(R.id.child_item_pen));
            ColFourHolder.setChildItemVideo(colFourHolder, view.findViewById(R.id.child_item_video));
            ColFourHolder.setChildItemPoint(colFourHolder, view.findViewById(R.id.child_item_point));
            ColFourHolder.setChildItemIndicator(colFourHolder, view.findViewById(R.id.child_item_Indicator));
            ColFourHolder.setChildItemDian(colFourHolder, view.findViewById(R.id.child_item_dian));
            // These drawables are the layout's own initial images. Restoring them on every bind
            // removes progress icons drawn for a different item in a recycled row.
            colFourHolder.default_pen = ColFourHolder.getChildItemPen(colFourHolder).getDrawable();
            colFourHolder.default_video = ColFourHolder.getChildItemVideo(colFourHolder).getDrawable();
            colFourHolder.default_point = ColFourHolder.getChildItemPoint(colFourHolder).getDrawable();
            view.setTag(colFourHolder);
        }else {
            colFourHolder = (ColFourHolder) view.getTag();
        }

        ColFourHolder.getChildItemTitle(colFourHolder).setText(list.get(position).getTitle());
        // Set before the request is made, so the response's check can see whether this holder has
        // been rebound since.
        colFourHolder.position = position;
        // The reset happens before the request. While a response is pending or after an error, the
        // row shows the defaults and not stale progress.
        ColFourHolder.getChildItemVideo(colFourHolder).setImageDrawable(colFourHolder.default_video);
        ColFourHolder.getChildItemPoint(colFourHolder).setImageDrawable(colFourHolder.default_point);
        ColFourHolder.getChildItemPen(colFourHolder).setImageDrawable(colFourHolder.default_pen);
        // TreeMap keeps its keys sorted, and the same map is used first to build the sign and
        // later to collect the response data.
        TreeMap<String,String> params = new TreeMap<>();
        params.put("user_id",spUtils.getUserID());
        params.put("token",spUtils.getUserToken());
        // The sign is computed from just the user_id and token entries, named in that order.
        String sign = PhoneInfo.getSign(new String[]{"user_id","token"},params);
        // The callback needs an effectively final holder to capture. By the time the response
        // arrives, the view may have been recycled for another position, so the callback checks
        // the holder's position before drawing.
        ColFourHolder finalColThreeHolder = colFourHolder;
        // As in ChildAdapter, the fragment's static course id is preferred, and the activity's is
        // used when the fragment's is null or empty.
        String courseId = TextUtils.isEmpty(CourseOutFragment.courseId) ? CourseOutlineActivity.courseId : CourseOutFragment.courseId;
        // Each bind starts its own request, so scrolling back to a row asks for its progress
        // again.
        Obtain.getOLUserDid(spUtils.getUserID(), spUtils.getUserToken(), sign, courseId, list.get(position).getCol_id(), new NewUrlCallback() {
            @Override
            public void success(String result) {
                if (finalColThreeHolder.position != position) {
                    return;
                }
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // Only status "0" is handled. A missing status or data field throws
                    // JSONException, which is caught, and the icons are left alone.
                    if (jsonObject1.getString("status").equals("0")){
                        JSONObject dataObt = jsonObject1.getJSONObject("data");
                        // Every key of data is copied into params as a string. If data maps an
                        // item's col_id, for example, that entry sits beside user_id and token,
                        // and it is looked up by the item's col_id below.
                        Iterator<String> key = dataObt.keys();
                        while (key.hasNext()){
                            String collect = key.next();
                            String json2 = dataObt.getString(collect);
                            params.put(collect,json2);
                        }
                        // If data has no entry for this item's col_id, nothing changes and the
                        // defaults stay. Only JSONException is caught, so a value that is not an
                        // integer string makes parseInt throw NumberFormatException out of the
                        // callback.
                        if (params.get(list.get(position).getCol_id()) != null){
                            // the value is a bit mask of the item's progress flags
                            int parseInt = Integer.parseInt(params.get(list.get(position).getCol_id()).toString());
                            // Icons were reset to their defaults when the row was bound, so only
                            // the flags that are set change them here.
                            if((parseInt&ColCompel.videoSec)==ColCompel.videoSec) {
                                ColFourHolder.getChildItemVideo(finalColThreeHolder).setImageResource(R.mipmap.icon_list_video_half);
                            }
                            // Each full check runs after its half check. When both bits are set,
                            // the yellow icon is applied last and stays; for example, a value with
                            // videoSec and videoOut set ends with the yellow video icon.
                            if((parseInt&ColCompel.videoOut)==ColCompel.videoOut) {
                                ColFourHolder.getChildItemVideo(finalColThreeHolder).setImageResource(R.mipmap.icon_list_video_yellow);
                            }
                            if((parseInt&ColCompel.pointSec)==ColCompel.pointSec) {
                                ColFourHolder.getChildItemPoint(finalColThreeHolder).setImageResource(R.mipmap.icon_list_lamp_half);
                            }
                            if((parseInt&ColCompel.pointOut)==ColCompel.pointOut) {
                                ColFourHolder.getChildItemPoint(finalColThreeHolder).setImageResource(R.mipmap.icon_list_lamp_yellow);
                            }
                            if((parseInt&ColCompel.pracSec)==ColCompel.pracSec) {
                                ColFourHolder.getChildItemPen(finalColThreeHolder).setImageResource(R.mipmap.icon_list_pen_half);
                            }
                            if((parseInt&ColCompel.pracOut)==ColCompel.pracOut) {
                                ColFourHolder.getChildItemPen(finalColThreeHolder).setImageResource(R.mipmap.icon_list_pen_yellow);
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            // On failure, nothing is drawn, so the row keeps the default icons set during binding.
            @Override
            public void error(int code, String error) {

            }
        });
        return view;
    }

    /**
     * Holds one recycled row's views together with the state that binding and the async callback
     * share: the position being shown and the three default icon drawables.
     */
    public class ColFourHolder{
        private TextView child_item_title;
        private LinearLayout course_child_rela;
        private ImageView child_item_pen;
        private ImageView child_item_video;
        private ImageView child_item_point;
        private ImageView child_item_Indicator;
        private TextView child_item_dian;
        /**
         * The position this holder was last bound to. It is compared inside the request callback
         * to drop responses meant for an earlier item.
         */
        private int position;
        /**
         * Captured once at inflation and reused on every bind to undo icons set for a previous
         * item.
         */
        private Drawable default_pen;
        private Drawable default_video;
        private Drawable default_point;

        private ColFourHolder() {}

        public static TextView getChildItemTitle(ColFourHolder colFourHolder) {
            return colFourHolder.child_item_title;
        }
        public static TextView setChildItemTitle(ColFourHolder colFourHolder,TextView child_item_title) {
            colFourHolder.child_item_title = child_item_title;
            return colFourHolder.child_item_title;
        }
        public static LinearLayout setCourseChildRela(ColFourHolder colFourHolder,LinearLayout course_child_rela) {
            colFourHolder.course_child_rela = course_child_rela;
            return colFourHolder.course_child_rela;
        }
        public static ImageView getChildItemPen(ColFourHolder colFourHolder) {
            return colFourHolder.child_item_pen;
        }
        public static ImageView setChildItemPen(ColFourHolder colFourHolder,ImageView child_item_pen) {
            colFourHolder.child_item_pen = child_item_pen;
            return colFourHolder.child_item_pen;
        }
        public static ImageView getChildItemVideo(ColFourHolder colFourHolder) {
            return colFourHolder.child_item_video;
        }
        public static ImageView setChildItemVideo(ColFourHolder colFourHolder,ImageView child_item_video) {
            colFourHolder.child_item_video = child_item_video;
            return colFourHolder.child_item_video;
        }
        public static ImageView getChildItemPoint(ColFourHolder colFourHolder) {
            return colFourHolder.child_item_point;
        }
        public static ImageView setChildItemPoint(ColFourHolder colFourHolder,ImageView child_item_point) {
            colFourHolder.child_item_point = child_item_point;
            return colFourHolder.child_item_point;
        }
        public static ImageView setChildItemIndicator(ColFourHolder colFourHolder,ImageView child_item_Indicator) {
            colFourHolder.child_item_Indicator = child_item_Indicator;
            return colFourHolder.child_item_Indicator;
        }
        public static TextView setChildItemDian(ColFourHolder colFourHolder,TextView child_item_dian) {
            colFourHolder.child_item_dian = child_item_dian;
            return colFourHolder.child_item_dian;
        }
    }
}
