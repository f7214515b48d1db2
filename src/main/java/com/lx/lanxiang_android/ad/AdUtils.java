/*
 * Tracks, per page name, how often a pop-up ad and a right-side ad button may still be shown or
 * clicked, keeping that state as JSON strings in SPUtils preferences. For the pop-up,
 * getAdDayCycle (or putAdInfo when nothing is stored) builds the per-page map from the first item
 * of the chosen ad list. showAdDayCycle then shows the dialog through AdJump, spends one show,
 * writes the map back and schedules auto-dismiss, and getAllKey prunes pages not listed in
 * APP.adList. The right button follows the same pattern with getAdDayCycleRight/putRightAdInfo,
 * getRightCount and showRightCount. In every decrement a count of 1 drops to -1, -1 means used up,
 * and 0 is never decremented; a singleton also holds a page-name table filled by setAdData.
 */
package com.lx.lanxiang_android.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lx.lanxiang_android.ad.bean.AdDetatilsBeans;
import com.lx.lanxiang_android.ad.bean.AdShowCycleBean;
import com.lx.lanxiang_android.ad.bean.RightAdShowCycleBean;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class AdUtils {
    /**
     * Eager singleton returned by getInstance; only the page table below is instance state.
     */
    private static AdUtils adUtils = new AdUtils();
    /**
     * Stays null until setAdData is called, so getAdData returns null before that.
     */
    private TreeMap<String, String> adMap;

    /**
     * Returns the stored pop-up state refreshed for currentPagerName but does not save it;
     * showAdDayCycle persists it after showing. Every config value comes from item 0 of ad list
     * entry position, so that item must exist and its numeric strings must parse.
     */
    public static TreeMap<String, AdShowCycleBean> getAdDayCycle(Context context, AdDetatilsBeans data, int position, String currentPagerName ){
        TreeMap<String, AdShowCycleBean> map = null;
        SPUtils spUtils = new SPUtils(context);
        String adCycle = spUtils.getAdCycle();
        // With nothing stored, the result holds only this page's entry.
        if (TextUtils.isEmpty(adCycle)){
            return putAdInfo(data,position,currentPagerName);
        }else {
            Gson gg = new Gson();
            Type type = new TypeToken<TreeMap<String, AdShowCycleBean>>() {
            }.getType();
            // Parsing sits outside the try, so a malformed stored string throws
            // JsonSyntaxException to the caller, whereas the right-button variant falls back to
            // fresh state.
            map =  gg.fromJson(adCycle,type);
            AdShowCycleBean bean;
            try {
                // A page seen for the first time gets count and cycle_count both equal to
                // pop_show_count, and end and next show times pop_show_cycle days ahead.
                if (!map.containsKey(currentPagerName)){
                    bean = new AdShowCycleBean();
                    bean.setCount(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_count()));
                    bean.setCycle(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()));
                    bean.setCycle_count(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_count()));
                    bean.setCurrent_time(System.currentTimeMillis());
                    // The 1000L makes the product long: a cycle of 3 gives now + 3 × 86,400,000 =
                    // now + 259,200,000 ms with no int overflow.
                    bean.setEnd_time(System.currentTimeMillis() + Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) * 1000L * 60 * 60 * 24);
                    bean.setUpdate_time(data.getData().getAd_list().get(position).getList().get(0).getUpdate_time());
                    bean.setFirst_show_time(System.currentTimeMillis());
                    bean.setNext_show_time(System.currentTimeMillis()+ Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) * 1000L * 60 * 60 * 24);
                    map.put(currentPagerName,bean);
                }
                bean = map.get(currentPagerName);
                // When the stored update_time differs from the config's, the entry is rebuilt from
                // scratch, so any spent shows are forgotten.
                if (!bean.getUpdate_time().equals(data.getData().getAd_list().get(position).getList().get(0).getUpdate_time())){
                    bean = new AdShowCycleBean();
                    bean.setCount(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_count()));
                    bean.setCycle(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()));
                    bean.setEnd_time(System.currentTimeMillis() + Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) * 1000L * 60 * 60 * 24);
                    bean.setCycle_count(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_count()));
                    bean.setCurrent_time(System.currentTimeMillis());
                    bean.setUpdate_time(data.getData().getAd_list().get(position).getList().get(0).getUpdate_time());
                    bean.setFirst_show_time(System.currentTimeMillis());
                    bean.setNext_show_time(System.currentTimeMillis()+ Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) * 1000L * 60 * 60 * 24);
                    map.put(currentPagerName, bean);
                }else {
                    bean = map.get(currentPagerName);
                    // Only a used-up entry (cycle_count -1 after showAdDayCycle) with a positive
                    // cycle is refilled, and only once now has reached next_show_time; e.g.
                    // pop_show_count 2 and cycle 1: after two shows cycle_count is -1, and once
                    // next_show_time passes it returns to 2 with next_show_time moved one day past
                    // now.
                    if (bean.getCycle_count() < 0){//次数没了
                        if (Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) > 0) {//有展示周期
                            //判断当前时间是否超过下次展示时间
                            if (System.currentTimeMillis()>=bean.getNext_show_time()){
                                //将可显示次数变回来
                                bean.setCycle_count(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_count()));
                                bean.setNext_show_time(System.currentTimeMillis()+Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) * 1000L * 60 * 60 * 24);
                            }
                        }
                    }
                }
            }catch (Exception e){
                // Any failure, such as a missing list item or an unparsable number, is printed and
                // the map is returned as far as it got.
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Right-button counterpart: returns per-page RightAdShowCycleBean state read from the
     * right-button preference string, unsaved, using the same item 0 of ad list entry position.
     */
    public static TreeMap<String, RightAdShowCycleBean> getAdDayCycleRight(Context context, AdDetatilsBeans data, int position, String currentPagerName ){
        TreeMap<String, RightAdShowCycleBean> map = null;
        SPUtils spUtils = new SPUtils(context);
        String adCycle = spUtils.getRightBotton();
        if (TextUtils.isEmpty(adCycle)){
            return putRightAdInfo(data,position,currentPagerName);
        }else {
            Gson gg = new Gson();
            Type type = new TypeToken<TreeMap<String, RightAdShowCycleBean>>() {
            }.getType();
            try {
                map =  gg.fromJson(adCycle,type);
            } catch (JsonSyntaxException e) {
                // A stored string that doesn't parse into this bean shape is replaced by fresh
                // state for this page only.
                return putRightAdInfo(data,position,currentPagerName);
            }
            RightAdShowCycleBean bean;
            try {
                // An existing entry with a different update_time makes the result a new
                // single-entry map, so other pages' right-button entries are not in what is
                // returned.
                if (map.get(currentPagerName) != null && (!map.get(currentPagerName).getUpdate_time().equals(data.getData().getAd_list().get(position).getList().get(0).getUpdate_time()))){
                    return putRightAdInfo(data,position,currentPagerName);
                }
                if (!map.containsKey(currentPagerName)){
                    // A new entry's next_show_time is based on pop_show_cycle, while the refill
                    // below uses click_count_hide_cycle; click_count_hide_cycle itself is not set
                    // on this path.
                    bean = new RightAdShowCycleBean();
                    bean.setUpdate_time(data.getData().getAd_list().get(position).getList().get(0).getUpdate_time());
                    bean.setFirst_show_time(System.currentTimeMillis());
                    bean.setNext_show_time(System.currentTimeMillis()+ Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) * 1000L * 60 * 60 * 24);
                    bean.setClick_count_hide(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide()));
                    bean.setAd_id(data.getData().getAd_list().get(position).getList().get(0).getId());
                    map.put(currentPagerName,bean);
                }
                bean = map.get(currentPagerName);
                // Same refill rule as the pop-up: a negative click_count_hide with a positive
                // click_count_hide_cycle returns to the configured count once next_show_time has
                // passed, and next_show_time moves that many days past now.
                if (bean.getClick_count_hide() < 0){//次数没了
                    if (Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide_cycle()) > 0) {//有展示周期
                        //判断当前时间是否超过下次展示时间
                        if (System.currentTimeMillis()>=bean.getNext_show_time()){
                            //将可显示次数变回来
                            bean.setClick_count_hide(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide()));
                            bean.setNext_show_time(System.currentTimeMillis()+Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide_cycle()) * 1000L * 60 * 60 * 24);
                        }
                    }
                }

            }catch (Exception e){
                // Failures are printed and the partly updated map is still returned.
                e.printStackTrace();
            }
        }
        return map;
    }
    //更新长期弹窗的key
    public static void getAllKey(SPUtils spUtils, TreeMap<String, AdShowCycleBean> map){
        // Copies the keys first so the map isn't modified while its own key set is being iterated.
        List<String> keys = new ArrayList<>();
        for (String s : map.keySet()) {
            keys.add(s);
        }
        // getDiffrent returns names found in only one of the two lists; removing them leaves only
        // pages also in APP.adList, and names found only in APP.adList are absent from the map, so
        // removing them does nothing.
        List<String> display = getDiffrent(keys, APP.adList);
        for (int i = 0; i < display.size(); i++) {
            map.remove(display.get(i));
        }
        // Persists the pruned map with fastjson, replacing the whole stored pop-up state.
        spUtils.setAdCycle(JSON.toJSONString(map));
    }

    /**
     * Returns the symmetric difference of two lists; e.g. [a,b,c] and [b,d] give [d] followed by a
     * and c.
     */
    private static List<String> getDiffrent(List<String> list1, List<String> list2) {
        System.nanoTime();
        List<String> diff = new ArrayList<String>();
        List<String> maxList = list1;
        List<String> minList = list2;
        // On equal sizes list1 stays the larger list.
        if (list2.size() > list1.size()) {
            maxList = list2;
            minList = list1;
        }
        // Value 1 marks items of the larger list not yet matched, 2 marks matched ones.
        Map<String, Integer> map = new HashMap<String, Integer>(maxList.size());
        for (String string : maxList) {
            map.put(string, 1);
        }
        for (String string : minList) {
            if (map.get(string) != null) {
                map.put(string, 2);
                continue;
            }
            // Items only in the smaller list are added in their own order, repeats included.
            diff.add(string);
        }

        // HashMap iteration order, so the larger list's unmatched items come out in no fixed
        // order, and duplicates there appear once.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() == 1) {
                diff.add(entry.getKey());
            }
        }
        return diff;
    }

    public static AdUtils getInstance(){
        return adUtils;
    }
    public TreeMap<String,String> getAdData(){
        return adMap;
    }
    /**
     * Builds a new table on each call, mapping page names to key strings; three pages share
     * my_vip_seg_item_list, so the table can't be inverted to one page per value.
     */
    public void setAdData(){
        adMap = new TreeMap<>();
        adMap.put("Fragment_home","home_index");//主页
        adMap.put("ModelTestActivity","mock_list");//模考列表
        adMap.put("ModelDetailActivity","mock_detail");//模考详情
        adMap.put("HistoryExamFragment","mock_history_list");//曾经考试列表
        adMap.put("DoneFragment","mock_my_list");//考试完成

        adMap.put("ErActivity","past_exam_paper");//历年真题列表
        adMap.put("ReportActivityPractice","practice_result");//专项练习结果页
        adMap.put("ReportActivity","paper_result");//真题练习结果页
        adMap.put("QuestionActivityPractice","practice_detail");//专项练习详情
        adMap.put("QuestionActivity","paper_question");//真题详情
        adMap.put("AnswerFragmentPaper","paper_card");//真题答题卡
        adMap.put("AnswerFragmentPractice","practice_card");//专项答题卡


        adMap.put("SubOutLineActivity","practice_sub_outline");//专项练习分类列表
        adMap.put("EveryDayPracticeActivity","drill_index");//随机练习
        adMap.put("ReciteActivity","drill_kpoint_list");//知识点考试列表
        adMap.put("Fragment_Live","course_list_index");// 公开课
        adMap.put("TeaEvaluationActivity","teacher_comment_course_list");///教师点评主页
        adMap.put("CommentActivity","teacher_comment_list");//教师点评详情
        adMap.put("CourseDetalisActivity","course_detail");//课程详情
        adMap.put("FamousTeacherClassActivity","open_course_time_axis");//公开课指定老师
        adMap.put("OpenClassHistoryActivity","open_course_history");//公开课往期 公开课历史
        adMap.put("SearchActivity","course_search");//课程搜索
        adMap.put("Fragment_MyCourse","my_course_index");//我的课程
        adMap.put("AllCourseActivity","my_course_list");//我的全部课程
        adMap.put("MyCourseGroupActivity"," my_course_group_list");//我的课程班级
        adMap.put("MyCourseSubActivity","my_course_sub_list");//我的课程专项课程
        adMap.put("CourseMonthActivity","my_course_calendar");//我的课程日历
        adMap.put("WatchSActivity","my_course_watched");//我的课程看过课程
        adMap.put("DownLoadActivity","my_course_offline_download");//我的课程离线列表
        adMap.put("CourseCollectActivity","my_course_collect");//我的收藏课程
        adMap.put("HistoryInfoActivity","my_attend_a_lecture_detatil");//我的课程往期听课详情页
        adMap.put("Fragment_My","my_index");//我的
        adMap.put("DatabaseActivity","qal_index");//题库
        adMap.put("UserInfoActivity","my_info");//个人信息
        adMap.put("CouponActivity","my_coupon");//我的优惠券
        adMap.put("LogisticsActivity","my_logistics_list");//物流列表
        adMap.put("MyLogisticsActivity","my_logistics_detail");//物流详情
        adMap.put("CollectionActivity","my_collect_list");////收藏
        adMap.put("MyWrongActivity"," my_error_list");//错题
        adMap.put("MyExercisesActivity","my_practice");//练习列表
        adMap.put("DataCenterActivity","my_data_center_index");//数据中心
        adMap.put("LeaderboardActivity","my_data_center_mock_rank");//模考排行
        adMap.put("MedalActivity","my_data_center_user_medal");//成就勋章
        adMap.put("StudentReportActivity","my_data_center_month_report_list");//学情报告
        adMap.put("OpenMenberActivity","my_vip_index");//开通会员
        adMap.put("MemberLiveActivity","my_vip_seg_item_list");//会员直播列表
        adMap.put("EbookActivity","my_vip_seg_item_list");//电子书
        adMap.put("MemberDiscounActivity","my_vip_seg_item_list");//会员优惠
        adMap.put("ReviewDetailsActivity","my_vip_daka_task_list");//学习日历任务
        adMap.put("OerationDetailActivity","my_vip_daka_task_detatil");//学习日历单个任务详情页
    }
    /**
     * 根据规则显示弹窗，次数不足不显示
     */
    public static void showAdDayCycle(final Activity activity, TreeMap<String, AdShowCycleBean> map, final String currentPageName, final AdDetatilsBeans.DataBean.AdListBean ad_bean){
        SPUtils spUtils = new SPUtils(activity);
        // With a null map or no entry for the page nothing is shown, yet the auto-dismiss timer
        // below is still scheduled.
        if (map != null){
            AdShowCycleBean showCycleBean = map.get(currentPageName);
            if (showCycleBean != null){
                int cycle = showCycleBean.getCycle();
                int count = showCycleBean.getCount();
                // A non-negative cycle spends cycle_count; a negative cycle is handled by the
                // plain count branch below.
                if (cycle >= 0){//有周期性的展示
                    int cycle_count = showCycleBean.getCycle_count();
                    // Whole calendar days from today to next_show_time; e.g. a next_show_time
                    // three days ahead gives 3.
                    int day = Days.daysBetween(new LocalDate(System.currentTimeMillis()), new LocalDate(showCycleBean.getNext_show_time())).getDays();
                    // cycle_count -1 means used up: the method returns here without showing or
                    // scheduling dismissal.
                    if (showCycleBean.getCycle_count() != -1){


                        // The dialog is shown before the count is spent.
                        AdJump.getInstance(activity).adDialog("2",ad_bean,activity);
                        // Last allowed show: 1 becomes -1 so getAdDayCycle can refill it later,
                        // and a next_show_time more than cycle days away is pulled in to one day
                        // from now.
                        if (showCycleBean.getCycle_count() == 1){
                            cycle_count = cycle_count - 2;
                            showCycleBean.setCycle_count(cycle_count);
                            if (day > cycle){
                                // int arithmetic is enough here since 86,400,000 ms fits in an
                                // int.
                                showCycleBean.setNext_show_time(System.currentTimeMillis() + 1000 * 60 * 60 * 24);
                            }
                            map.put(currentPageName,showCycleBean);
                        }else {
                            // 0 stays 0, so a zero count shows on every visit; a count of 3 goes
                            // 3→2→1→-1 over three shows.
                            cycle_count = cycle_count != 0 ? cycle_count - 1 : cycle_count;
                            showCycleBean.setCycle_count(cycle_count);
                            showCycleBean.setCurrent_time(System.currentTimeMillis());
                            map.put(currentPageName,showCycleBean);
                        }
                        // Saved right away so the spent show survives the page being left.
                        String adJson =  JSON.toJSONString(map);
                        spUtils.setAdCycle(adJson);
                    }else {
                        return;
                    }
                    // With a cycle of zero or more, this method never reaches the plain count
                    // logic below; after a show it still reaches the auto-dismiss timer at the end.
                }
                // Non-cyclic ad: same spending rule on count; a count of -1 skips showing but
                // still reaches the timer.
                if (cycle < 0 && count != -1){


                    AdJump.getInstance(activity).adDialog("2",ad_bean,activity);
                    if (showCycleBean.getCount() == 1){
                        count = count - 2;
                        showCycleBean.setCount(count);
                        map.put(currentPageName,showCycleBean);
                    }else {
                        count = count != 0 ? count - 1 : count;
                        showCycleBean.setCount(count);
                        map.put(currentPageName,showCycleBean);
                    }
                    spUtils.setAdCycle(JSON.toJSONString(map));
                }
            }
        }
        try {
            // Seconds to milliseconds, e.g. "5" gives 5000; 0 leaves the dialog open.
            int time = Integer.parseInt(ad_bean.getList().get(0).getPop_show_time_sec()) * 1000;
            if (time == 0){
                return;
            }else {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdJump.getInstance(activity).dissMiss();
                    }
                },time);
            }
        } catch (NumberFormatException e) {
            // An unparsable seconds value only skips auto-dismiss.
            e.printStackTrace();
        }
    }
    /**
     * 每次保存弹窗信息
     */
    public static  TreeMap<String, AdShowCycleBean> putAdInfo(AdDetatilsBeans data,int position, String currentPagerName){
        // Builds a new single-entry map for currentPagerName with full counts; no other pages are
        // carried over and nothing is saved here.
        TreeMap<String, AdShowCycleBean> map;
        map = new TreeMap<>();
        AdShowCycleBean bean = new AdShowCycleBean();
        bean.setCount(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_count()));
        bean.setCycle(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()));
        bean.setEnd_time(System.currentTimeMillis() + Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) * 1000L * 60 * 60 * 24);
        bean.setCycle_count(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_count()));
        bean.setCurrent_time(System.currentTimeMillis());
        bean.setUpdate_time(data.getData().getAd_list().get(position).getList().get(0).getUpdate_time());
        bean.setFirst_show_time(System.currentTimeMillis());
        bean.setNext_show_time(System.currentTimeMillis()+ Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) * 1000L * 60 * 60 * 24);
        map.put(currentPagerName,bean);
        return map;
    }
    /**
     * Builds a new single-entry right-button map for currentPagerName from item 0 of the chosen ad
     * list; nothing is saved. click_count_hide_cycle is set only when the config string is
     * non-empty.
     */
    public static  TreeMap<String, RightAdShowCycleBean> putRightAdInfo(AdDetatilsBeans data , int position, String currentPagerName){
        TreeMap<String, RightAdShowCycleBean> map;
        map = new TreeMap<>();
        RightAdShowCycleBean bean = new RightAdShowCycleBean();
        bean.setUpdate_time(data.getData().getAd_list().get(position).getList().get(0).getUpdate_time());
        bean.setFirst_show_time(System.currentTimeMillis());
        bean.setNext_show_time(System.currentTimeMillis()+ Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getPop_show_cycle()) * 1000L * 60 * 60 * 24);
        bean.setClick_count_hide(Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide()));
        String click_count_hide_cycle = data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide_cycle();
        if (!TextUtils.isEmpty(click_count_hide_cycle)){
            bean.setClick_count_hide_cycle(Integer.parseInt(click_count_hide_cycle));
        }
        bean.setAd_id(data.getData().getAd_list().get(position).getList().get(0).getId());
        map.put(currentPagerName,bean);
        return map;
    }



    /**
     * 获取右侧按钮剩余的可点击次数
     */
    public static TreeMap<String, Integer> getRightCount(Context context, AdDetatilsBeans data, int position, String currentPageName){
        SPUtils spUtils = new SPUtils(context);
        String adCycle = spUtils.getRightBotton();
        // Nothing stored, or a configured click_count_hide of "0", yields a single-entry map
        // holding the configured count.
        if (TextUtils.isEmpty(adCycle) || "0".equals(data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide())){
            TreeMap<String, Integer> map = new TreeMap<>();
            map.put(currentPageName,Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide()));
            return map;
        }
        Gson gg = new Gson();
        TreeMap<String, Integer> map = null;
        Type type = new TypeToken<TreeMap<String, Integer>>() {
        }.getType();
        // Read as the name-to-Integer map that showRightCount writes; parsing is outside the try,
        // so a malformed string throws to the caller.
        map =  gg.fromJson(adCycle,type);
        try {

            String click_count_hide = data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide();
            Integer cycleBean = map.get(currentPageName);
            int cycle;
            // A page with no stored value counts as 0.
            if (cycleBean != null){
                cycle = map.get(currentPageName);
            }else {
                cycle = 0;
            }
            // A stored 0 or missing page with a non-zero configured count restarts from a
            // single-entry map; e.g. stored 0 with config "3" returns {page=3}.
            if (!"0".equals(click_count_hide) && cycle == 0){
                TreeMap<String, Integer> map1 = new TreeMap<>();
                map1.put(currentPageName,Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide()));
                return map1;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        // A missing page gets here only if the try block threw first; otherwise the stored map is
        // returned as is.
        if (!map.containsKey(currentPageName)){
            map.put(currentPageName,Integer.parseInt(data.getData().getAd_list().get(position).getList().get(0).getClick_count_hide()));
        }
        return map;
    }


    public void showRightCount(final FragmentActivity activity, TreeMap<String, Integer> map, final String currentPageName, final AdDetatilsBeans.DataBean.AdListBean ad_bean){
    }
    /**
     * Spends one right-button click for the page and stores the map, without showing anything. The
     * page must have an entry, as getRightCount ensures, because unboxing a missing value throws
     * NullPointerException.
     */
    public static void showRightCount(final Activity activity, TreeMap<String, Integer> map, final String currentPageName, final AdDetatilsBeans.DataBean.AdListBean ad_bean){
        SPUtils spUtils = new SPUtils(activity);
        if (map != null){
             int count = map.get(currentPageName);
            // -1 means used up, and nothing is written.
            if (count != -1){


                // Same rule as the pop-up: 1 becomes -1, 0 stays 0, others drop by one, e.g. 2 → 1
                // → -1.
                if (count == 1){
                    count = count - 2;
                    map.put(currentPageName,count);
                }else {
                    count = count != 0 ? count - 1 : count;
                    map.put(currentPageName,count);
                }
                // Written to the right-button preference that getRightCount reads back.
                spUtils.setRightBotton(JSON.toJSONString(map));
                return;
            }
            return;
        }
    }
}
