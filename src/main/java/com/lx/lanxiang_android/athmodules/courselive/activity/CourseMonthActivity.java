/*
 * Shows a month calendar of the signed-in user's courses, with a list of the courses on the chosen
 * day. month() fetches one month keyed by day and merges those days into eventDates, which
 * getDayView reads to draw a dot under each day. It then toggles the empty placeholder, and when
 * the requested day is among the keys it calls showDate to load that day's courses into dateList
 * for the adapter. initCalendar wires the calendar's view helper and its month-change and
 * date-select listeners, and all of these lead back into month(). scrollMouthList records months
 * already fetched through scrolling, and currentSelect holds the last tapped day so scrolling back
 * to its month refetches it.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.adapter.CourseMonthAdapter;
import com.lx.lanxiang_android.athmodules.courselive.beans.MonthBeans;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athmodules.courselive.util.EnterTheDBY;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.TimerUtils;
import com.lx.lanxiang_android.view.MonthCalendar;
import com.lx.lanxiang_android.view.mouth.Day;
import com.lx.lanxiang_android.view.mouth.GetViewHelper;
import com.lx.lanxiang_android.view.mouth.OnDateSelectListener;
import com.lx.lanxiang_android.view.mouth.OnMonthChangeListener;
import com.lx.lanxiang_android.view.utils.CalendarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class CourseMonthActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout course_month_back;
    private TextView course_month_calend,course_month_today;
    private ListView listView;
    private CourseMonthAdapter adapter;
    private MonthCalendar monthcalendar;
    /**
     * The day last tapped in the calendar. It is null until a tap, and the today button resets it
     * to null. onMonthChanged refetches the month that holds it, or today's month while it is
     * null.
     */
    private DateTime currentSelect;
    /**
     * Year-month keys from PhoneInfo.getYearMouth for months already fetched. It starts with the
     * current month, so the first scroll back to that month does not take the first-visit branch
     * in onMonthChanged.
     */
    private ArrayList<String> scrollMouthList;
    private String TAG=CourseMonthActivity.class.getSimpleName();
    private SPUtils spUtils;
    /**
     * monthList and keylist are parallel lists rebuilt by month(): keylist.get(i) is a key of the
     * reply's data object, and monthList.get(i) is that key's JSON text.
     */
    private List<String> monthList;
    private List<String> keylist;
    private  int year;
    private  int monthOfYear;
    private  int dayOfYear;
    private String jumpDate;
    /**
     * Every non-empty data key from any fetched month. This class only adds to it and skips
     * repeats, so days from earlier months are kept.
     */
    public List<String> selectedDates=new ArrayList<>();
    public List<String> extraDates;
    /**
     * Holds the entries of selectedDates without repeats. getDayView reads it to decide which day
     * cells get a dot.
     */
    private List<String> eventDates=new ArrayList<>();
    private List<String> currentDates=new ArrayList<>();
    private Calendar calendar;
    private DateTime scrollDate=new DateTime();
    private RelativeLayout cretificate_null;
    /**
     * The courses of the chosen day, shown by the adapter. showDate clears and refills this same
     * list object rather than replacing it.
     */
    private List<MyCourseSubBeans.DataBean> dateList;

    @Override
    public int getViewId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initView() {


        monthcalendar = (MonthCalendar) findViewById(R.id.course_month_calendar);
        listView = (ListView) findViewById(R.id.course_month_listview);
        course_month_back = (RelativeLayout) findViewById(R.id.course_month_back);
        course_month_calend = (TextView) findViewById(R.id.course_month_calend);
        course_month_today = (TextView) findViewById(R.id.course_month_today);

        DateTime cuurent = new DateTime();
        // The header shows the year and an unpadded month, so month 3 appears as "-3", which is
        // the same form onMonthChanged writes.
        String cuurentDate = cuurent.toString("yyyy-M");
        course_month_calend.setText("< " + cuurentDate +" >");

        cretificate_null = (RelativeLayout) findViewById(R.id.cretificate_null);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        jumpDate = intent.getStringExtra("date");

        //默认请求当前月的数据

        scrollMouthList = new ArrayList<>();
        // Seeds the fetched-months record with the current month, which initCalendar fetches on
        // open when no date was passed.
        String yearMouth = PhoneInfo.getYearMouth(new DateTime().getYear(), new DateTime().getMonthOfYear());
        scrollMouthList.add(yearMouth);

        spUtils = new SPUtils(this);

        monthList = new ArrayList<>();
        keylist = new ArrayList<>();
        extraDates = new ArrayList<>();
        dateList = new ArrayList<>();
        adapter = new CourseMonthAdapter(dateList, this);
        listView.setAdapter(adapter);
        // dateList was just created empty, so the placeholder always starts visible until a fetch
        // hides it.
        if (dateList.size() == 0){
            cretificate_null.setVisibility(View.VISIBLE);
        }else{
            cretificate_null.setVisibility(View.GONE);
        }
        // The date picker opened from the month header uses this Calendar.
        calendar = Calendar.getInstance();
        //绑定日历数据
        initCalendar();
    }

    @Override
    public void loadData() {



    }

    @Override
    public void initListener() {

        course_month_back.setOnClickListener(this);
        course_month_today.setOnClickListener(this);
        course_month_calend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.course_month_back:
                finish();

                break;

            case R.id.course_month_calend:

                PhoneInfo.showDatePickerDialog2(this, 3, course_month_calend, calendar, monthcalendar,year,monthOfYear	,dayOfYear );


                break;
            case R.id.course_month_today:
                monthcalendar.setSelectDateTime(new DateTime());

                // Clearing currentSelect makes onMonthChanged treat today's month as the one to
                // refetch when the calendar scrolls back to it.
                currentSelect = null;
                month(new DateTime().getYear(), new DateTime().getMonthOfYear(), new DateTime().toLocalDate().toString());
                break;

        }

    }
    /**
     * Fetches the given month for the signed-in user, then updates the dots, the empty placeholder
     * and the day list for date. The day's courses load only when date equals one of the keys of
     * the reply's data object; most callers pass LocalDate.toString() text. The request runs
     * asynchronously, and every call sends a new request, even for a month already shown.
     */
    public void month(final int selectedYear, final int selectedMonth, final String date) {

        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("user_id",spUtils.getUserID());
        maps.put("token",spUtils.getUserToken());
        maps.put("year", String.valueOf(selectedYear));
        maps.put("month", String.valueOf(selectedMonth));
        String[] stringkey = new String[]{"user_id","token","year","month"};
        // The signature covers the four parameters in the map. The same values are passed again
        // positionally to getMyCourseMonth, so both places must change together.
        String sign = PhoneInfo.getSign(stringkey, maps);

        Obtain.getMyCourseMonth(spUtils.getUserID(), spUtils.getUserToken(), String.valueOf(selectedYear), String.valueOf(selectedMonth),sign, new NewUrlCallback() {
            @Override
            public void success(String result) {

                try {

                    // A parse error or a missing field jumps to the catch below, which only prints
                    // the trace and leaves the views as they were.
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {

                        JSONObject data = jsonObject.getJSONObject("data");
                        // examObject holds the same keys as data, minus any empty key.
                        List<String> examObject = getExamObject(jsonObject, "data");

                        // Both lists are cleared before refilling, so index i in keylist and
                        // monthList refers to the same entry of this reply.
                        keylist.clear();
                        monthList.clear();

                        Iterator<String> keys = data.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            keylist.add(key);
                            monthList.add(data.getString(key));

                        }


                        // Merges this month's days into the dot set. Days from months visited
                        // earlier stay, so their dots remain when the calendar scrolls back.
                        for (int i = 0; i < examObject.size(); i++) {

                            if (!selectedDates.contains(examObject.get(i))) {
                                selectedDates.add(examObject.get(i));
                            }
                        }

                        extraDates.addAll(examObject);
                        for (int i = 0; i < selectedDates.size(); i++) {

                            if (!eventDates.contains(selectedDates.get(i))) {
                                eventDates.add(selectedDates.get(i));
                            }
                        }
                        // This is called after eventDates is updated, because getDayView reads
                        // that list when the cells are drawn.
                        monthcalendar.refresh();


                        // For example, if date appears once among the keys, frequency is 1 and the
                        // placeholder hides. A date with no entry gives 0, and the placeholder
                        // shows.
                        int frequency = Collections.frequency(keylist, date);

                        if (frequency == 1){

                            cretificate_null.setVisibility(View.GONE);
                        }else{

                            cretificate_null.setVisibility(View.VISIBLE);
                        }


                        // The loop indexes keylist by examObject's positions, so it relies on the
                        // two lists lining up entry by entry. The matching key passes its entry's
                        // ids to showDate, while every other key hides the list. After the loop
                        // the list can therefore be hidden until showDate's reply sets it visible
                        // again.
                        for (int i = 0; i < examObject.size(); i++) {

                            if (date.equals(keylist.get(i))) {

                                listView.setVisibility(View.VISIBLE);

                                String s = monthList.get(i);
                                MonthBeans monthBeans = JSON.parseObject(s, MonthBeans.class);
                                final String ids = monthBeans.getIds();
                                showDate(ids,date);
                            }else{

                                listView.setVisibility(View.GONE);

                            }
                        }
                    } else {

                        // A non-zero status hides the list and shows the placeholder, but keeps
                        // the dots from earlier replies.
                        listView.setVisibility(View.GONE);
                        cretificate_null.setVisibility(View.VISIBLE);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * Returns the non-empty keys of the object stored under decode in jsonObject. If that value is
     * missing or is not an object, it prints the trace and returns an empty list.
     */
    private List<String> getExamObject(JSONObject jsonObject ,String decode){

        List<String> list = new ArrayList<>();

        try {
            JSONObject jsonObject2 = jsonObject.getJSONObject(decode);
            Iterator<String> iterator = jsonObject2.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)){
                    list.add(key);
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }


        return list;

    }

    /**
     * Loads the courses for one day, using the ids string from that day's entry in the month
     * reply, and shows them in the list.
     */
    private void showDate(String id,String date) {
        TreeMap<String, String> maps = new TreeMap<>();
        maps.put("user_id",spUtils.getUserID());
        maps.put("token",spUtils.getUserToken());
        maps.put("ids",id);
        maps.put("date",date);
        String[] stringkey = new String[]{"user_id","token","ids","date"};
        String sign = PhoneInfo.getSign(stringkey, maps);

        Obtain.getMyCourseDaily(spUtils.getUserID(), spUtils.getUserToken(),id,date,sign, new NewUrlCallback() {
            @Override
            public void success(String result) {

                listView.setVisibility(View.VISIBLE);

                // Clearing the list the adapter was built with, refilling it and then notifying
                // replaces the rows without creating a new adapter.
                dateList.clear();
                final MyCourseSubBeans beans = JSON.parseObject(result, MyCourseSubBeans.class);
                dateList.addAll(beans.getData());

                //刷新列表显示
                adapter.notifyDataSetChanged();

                //列表条目点击监听
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                        TimerUtils.getTime();

                        // Only rows whose is_dianbo is "0" open the player through EnterTheDBY.
                        // Taps on other rows do nothing beyond the TimerUtils.getTime() call.
                        if (beans.getData().get(position).getIs_dianbo().equals("0")){

                            EnterTheDBY.getEnterTheDBY().init(CourseMonthActivity.this).sendPlayer(beans.getData().get(position));

                        }
                    }
                });
            }

            @Override
            public void error(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * This can call month() at once, so it needs spUtils, scrollMouthList and the lists to exist
     * already; initData creates them before calling it.
     */
    private void initCalendar() {

        // Without a passed date, today's month is fetched with today as the day. With a passed
        // date, the fetch is made at the end, after that day is selected.
        if (TextUtils.isEmpty(jumpDate)){
            //这个不进行选中今天
            month(new DateTime().getYear(), new DateTime().getMonthOfYear(),new DateTime().toLocalDate().toString());

        }
        monthcalendar.setGetViewHelper(new GetViewHelper() {

            @Override
            public View getDayView(int position, View convertView, ViewGroup parent, Day today) {
                // Views are reused. Every branch below resets the text colour and background for
                // this reason, and iv_point's visibility is reset before the dot check below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(CourseMonthActivity.this).inflate(R.layout.iv_mouth_point, parent, false);
                }
                TextView tv_day = (TextView) (convertView.findViewById(R.id.tv_day));
                DateTime dateTime = today.getDateTime();
                tv_day.setText(dateTime.toString("d"));//文本初始赋值

                boolean select = today.isSelect();//是否被选择，true：选中；false：未选中
                ImageView iv_point = (ImageView) convertView.findViewById(R.id.iv_point);

                // Today's cell shows the character 今 instead of its number. It is white on a blue
                // circle when selected, and red on a transparent background when not.
                if (CalendarUtil.isToday(dateTime) && select) {
                    //当天被选中
                    tv_day.setText("今");
                    tv_day.setTextColor(getResources().getColor(R.color.white));
                    tv_day.setBackgroundResource(R.drawable.circular_blue);
                    iv_point.setBackgroundResource(R.drawable.course_circular);
                } else if (CalendarUtil.isToday(dateTime)) {
                    //当天未被选中
                    tv_day.setText("今");
                    tv_day.setTextColor(getResources().getColor(R.color.back_red));
                    //设置红色字体
                    tv_day.setBackgroundColor(Color.TRANSPARENT);
                    //背景颜色透明
                } else if (select) {
                    //非当天被选中
                    iv_point.setBackgroundResource(R.drawable.course_circular);
                    tv_day.setTextColor(Color.WHITE);
                    tv_day.setBackgroundResource(R.drawable.circular_blue);
                    //修改背景颜色

                } else {
                    //默认状态即黑字
                    tv_day.setBackgroundColor(Color.TRANSPARENT);
                    //背景颜色透明
                    if (today.isOtherMonth()) {
                        tv_day.setTextColor(Color.LTGRAY);
                        //设置灰色字体
                    } else {
                        tv_day.setTextColor(Color.BLACK);
                        //设置黑色字体
                    }
                }

                // A dot shows when any stored event date is the same day as this cell, compared
                // through the cell's yyyy-MM-dd text.
                iv_point.setVisibility(View.INVISIBLE);
                for (String eventDate : eventDates) {

                    if (CalendarUtil.isSameDayString(eventDate, dateTime.toString("yyyy-MM-dd"))) {
                        iv_point.setVisibility(View.VISIBLE);
                        break;
                    }

                }


                return convertView;
            }

            @Override
            public View getWeekView(int position, View convertView, ViewGroup parent, String week) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(CourseMonthActivity.this).inflate(R.layout.item_week, parent, false);
                }
                TextView view = (TextView) convertView.findViewById(R.id.tv_week);
                view.setText(week);
                return convertView;
            }
        });

        monthcalendar.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChanged(int year, int month, DateTime dateTime) {


                String yearMouth = PhoneInfo.getYearMouth(year, month);

                scrollDate = dateTime;
                course_month_calend.setText("< " + year + "-" + month + " >");

                if (!scrollMouthList.contains(yearMouth)) {
                    scrollMouthList.add(yearMouth);

                    // When the calendar reports a jump, the fetch targets currentSelect instead of
                    // the new month's date. The flag is then cleared so the next scroll is handled
                    // normally.
                    if (monthcalendar.isJump){

                        month(currentSelect.getYear(), currentSelect.getMonthOfYear(), currentSelect.toLocalDate().toString());
                        monthcalendar.isJump = false;


                    }else{

                        month(year, month, dateTime.toLocalTime().toString());


                    }

                }


                try {
                    // On a first visit to the month that holds the relevant day, this makes a
                    // second request for the same month, and that request carries the day's date
                    // so its list loads.
                    if (currentSelect == null) {
                        if (dateTime.getYear() == (new DateTime().getYear()) && dateTime.getMonthOfYear() == (new DateTime().getMonthOfYear())) {
                            month(new DateTime().getYear(), new DateTime().getMonthOfYear(),new DateTime().toLocalDate().toString());

                        }
                    } else {
                        if (dateTime.getYear() == (currentSelect.getYear()) && dateTime.getMonthOfYear() == (currentSelect.getMonthOfYear())) {
                            month(currentSelect.getYear(), currentSelect.getMonthOfYear(),currentSelect.toLocalDate().toString());

                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }


            }
        });
        monthcalendar.setOnDateSelectListener(new OnDateSelectListener() {
            @Override
            public void onDateSelect(DateTime dateTime) {
                // Storing the tapped day lets onMonthChanged refetch it when the calendar scrolls
                // back to its month.
                currentSelect = dateTime;
                month(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.toLocalDate().toString());

            }
        });

        if (!TextUtils.isEmpty(jumpDate)){

            try {
                // jumpDate must be in yyyy-MM-dd form. Any other text throws, the exception is
                // ignored, and no fetch is made, because the initial fetch at the top was skipped.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date parse = sdf.parse(jumpDate);

                DateTime parseDateTime;
                parseDateTime = new DateTime(parse.getTime());
                monthcalendar.setSelectDateTime(parseDateTime);
                // The jumpDate text itself, not a reformatted date, is passed as the day to look
                // up among the reply's keys.
                month(parseDateTime.getYear(), parseDateTime.getMonthOfYear(), jumpDate);
            }catch (Exception e){

                //日期格式不对时忽略
            }

        }


    }

}
