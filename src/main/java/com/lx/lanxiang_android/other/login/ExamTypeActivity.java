/*
 * Lets the user pick an exam type, level, province and subject, save them locally and on the
 * server. initData reads views looked up in initView, so it relies on initView having run first;
 * it fills the labels by mapping stored codes through static maps. Those maps come from
 * RegisteredActivity when type is 1 and from HomeActivity otherwise. Each row opens
 * ExamGetActivity, and choices come back as sticky EventBus events whose handlers update a label
 * and keep the matching code in a field. The confirm button runs updataUser, which stores the
 * picked codes, sends the stored profile to the server and then ends the screen according to type.
 */
package com.lx.lanxiang_android.other.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.ExamGetActivity;
import com.lx.lanxiang_android.other.login.beans.ExamEventBeans;
import com.lx.lanxiang_android.other.login.beans.LevelBean;
import com.lx.lanxiang_android.other.login.beans.ProvinceBeans;
import com.lx.lanxiang_android.other.login.beans.SubjectBean;
import com.lx.lanxiang_android.other.show.Notifition;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @用途：题库选择
 */

public class ExamTypeActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "ExamTypeActivity";
    private RelativeLayout exam_type_relatwo;
    private RelativeLayout exam_type_relathree;
    private RelativeLayout exam_type_relafour;
    private RelativeLayout exam_type_relafive;
    private TextView exam_type_exam;
    private TextView exam_type_exam_section;
    private TextView exam_type_exam_area;
    private TextView exam_type_subject;
    private Button exam_type_carry;
    private String item;
    /**
     * Codes delivered by the selection events. Each stays null until its event arrives, and
     * updataUser only writes a code that is not null.
     */
    private String coding_area;
    private String coding_exam_type;
    private String coding_subject;
    private String exam;
    private String section ;
    private String subject;
    private String area;
    /**
     * Launch mode from the intent. 1 uses the registration maps and just closes after saving. 2
     * refreshes push tags and opens HomeActivity. Any other value (0 when the extra is missing)
     * uses the HomeActivity maps and stays open after saving.
     */
    private int type;
    private int position;
    /**
     * Level code taken from LevelBean.getSubject(), unlike the other codes, which have their own
     * getters.
     */
    private String Level;
    private SPUtils spUtils;
    private RelativeLayout exam_type_back;
    private PushAgent pushAgent;

    @Override
    public int getViewId() {
        return R.layout.activity_exam_type;
    }

    @Override
    public void initData() {

        pushAgent = PushAgent.getInstance(ExamTypeActivity.this);

        spUtils = new SPUtils(ExamTypeActivity.this);
        type = getIntent().getIntExtra("type", 0);
        Map<String, String> map = null;

        Map<String, String> submap = null;
        Map<String, String> lvmap = null;

        // Only type 1 reads the RegisteredActivity maps; every other type, including the default
        // 0, reads the HomeActivity maps.
        if (type == 1){

            map = RegisteredActivity.examMap;

            submap = RegisteredActivity.subMap;

            lvmap = RegisteredActivity.levelMap;

        }else {

            map = HomeActivity.examMap;

            submap = HomeActivity.subMap;
            lvmap = HomeActivity.levelMap;

        }


        // The stored exam type is shown only when its code is non-empty. The nested province
        // checks set the same text in every branch.
        if (!spUtils.getExamType().equals("")){
            exam_type_exam.setText(map.get(spUtils.getExamType()));
            if (!TextUtils.isEmpty(spUtils.getProvince())){

                if ("江苏".equals(map.get(spUtils.getProvince()))){

                    exam_type_exam.setText(map.get(spUtils.getExamType()));

                }else if ("河北".equals(map.get(spUtils.getProvince()))){
                    exam_type_exam.setText(map.get(spUtils.getExamType()));

                }
            }

        }

        // The province code is looked up in the same map as exam types, so that map has to hold
        // province codes as well.
        if (!spUtils.getProvince().equals("")) {

            exam_type_exam_area.setText(map.get(spUtils.getProvince()));

        }
        if (!spUtils.getSubject().equals("")) {

            exam_type_subject.setText(submap.get(spUtils.getSubject()));
        }
        // The level label is set unconditionally, even when no level code has been stored.
        exam_type_exam_section.setText(lvmap.get(spUtils.getExamLevel()));

    }

    @Override
    public void initView() {
        exam_type_relatwo = (RelativeLayout) findViewById(R.id.exam_type_relatwo);
        exam_type_relathree = (RelativeLayout) findViewById(R.id.exam_type_relathree);
        exam_type_relafour = (RelativeLayout) findViewById(R.id.exam_type_relafour);
        exam_type_relafive = (RelativeLayout) findViewById(R.id.exam_type_relafive);
        exam_type_exam = (TextView) findViewById(R.id.exam_type_exam);
        exam_type_exam_section = (TextView) findViewById(R.id.exam_type_exam_section);
        exam_type_exam_area = (TextView) findViewById(R.id.exam_type_exam_area);
        exam_type_subject = (TextView) findViewById(R.id.exam_type_subject);
        exam_type_carry = (Button) findViewById(R.id.exam_type_carry);
        exam_type_back = (RelativeLayout) findViewById(R.id.exam_type_back);
        // Registering runs the sticky subscribers below at once for any event of their types that
        // is still stuck, so a choice posted earlier can fill a label here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // Button text depends on type; for any other type the text from the layout stays.
        switch (type) {
            case 1:
                exam_type_carry.setText("完成");
                break;
            case 2:
                exam_type_carry.setText("确认");
                break;
        }
    }

    @Override
    public void initListener() {
        exam_type_relatwo.setOnClickListener(this);
        exam_type_relathree.setOnClickListener(this);
        exam_type_relafour.setOnClickListener(this);
        exam_type_relafive.setOnClickListener(this);
        exam_type_carry.setOnClickListener(this);
        exam_type_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each row opens ExamGetActivity with a type from 1 to 4 that tells it which list to show.
     * Only row two passes coding_area, which is null if no province event has arrived yet.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.exam_type_relatwo:
                intent = new Intent(ExamTypeActivity.this, ExamGetActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("coding_area",coding_area);
                startActivity(intent);
                break;
            case R.id.exam_type_relathree:
                intent = new Intent(ExamTypeActivity.this, ExamGetActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.exam_type_relafour:
                intent = new Intent(ExamTypeActivity.this, ExamGetActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.exam_type_relafive:
                intent = new Intent(ExamTypeActivity.this, ExamGetActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.exam_type_carry:

                exam = exam_type_exam.getText().toString().trim();
                 section = exam_type_exam_section.getText().toString().trim();
                subject = exam_type_subject.getText().toString().trim();
                area = exam_type_exam_area.getText().toString().trim();
                final String content = exam_type_carry.getText().toString().trim();





                // Exam, level and area labels must each be longer than one character; the subject
                // label is not checked. An empty or one-character label shows the prompt toast
                // instead of saving.
                if (exam.length()>1&&section.length()>1&&area.length()>1){

                    if (content.equals("确认")) {

                        updataUser();

                    }else {

                        updataUser();

                    }
                }else {
                    Toast.makeText(ExamTypeActivity.this, "请选择考试类型", Toast.LENGTH_SHORT).show();

                }

                break;
        }
    }


    /**
     * Copies any newly picked codes into SPUtils, then sends the whole stored profile. A field not
     * picked on this screen therefore resends its previously stored code.
     */
    private void updataUser() {

        spUtils.getExamLevel();


        spUtils.setExamLevel(spUtils.getExamLevel());

        // A null code means nothing was picked for that field here, so the stored value is kept.
        if (spUtils.getProvince() != coding_area && coding_area != null){
            spUtils.setProvince(coding_area);
        }
        if (spUtils.getExamType() != coding_exam_type && coding_exam_type != null){
            spUtils.setExamType(coding_exam_type);
            // Next to the code, it stores the exam label text read in onClick.
            spUtils.setExamTypeNum(exam);
        }
        if (spUtils.getSubject() != coding_subject && coding_subject != null){
            spUtils.setSubject(coding_subject);
        }
        if (spUtils.getExamLevel() != Level && Level != null){
            spUtils.setExamLevel(Level);

        }

        // A TreeMap iterates its keys in sorted order, so getSign sees user_id and token in a
        // fixed order. The signature covers only these two fields.
        Map<String,String> map = new TreeMap<>();

        map.put("user_id",spUtils.getUserID());
        map.put("token",spUtils.getUserToken());

        String sign = PhoneInfo.getSign(new String[]{"user_id","token"}, map);



        Obtain.getUpdateuseer(spUtils.getUserID(), spUtils.getUserToken(),sign, spUtils.getProvince(), spUtils.getExamType(), String.valueOf(spUtils.getExamLevel()), spUtils.getSubject(), new NewUrlCallback() {
            // Failures are ignored: no message is shown and the screen stays open.
            @Override
            public void error(int error, String value) {

            }

            @Override
            public void success(String value) {

                Toast.makeText(ExamTypeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                Notifition notifition = new Notifition();

                // Type 1 just closes. Type 2 posts Notifition as sticky before starting
                // HomeActivity, so a subscriber that registers later still receives it. For other
                // types only the toast appears and the screen stays.
                switch (type){
                    case 1:
                        finish();
                        break;
                    case 2:
                        umTag();
                        Intent intent = new Intent(ExamTypeActivity.this,HomeActivity.class);
                        EventBus.getDefault().postSticky(notifition);
                        startActivity(intent);
                        finish();
                        break;
                }

            }
        });
    }

    /**
     * Fetches the push-tag configuration, reading data.umeng_tag.full_compose.each_province. With
     * province code P and exam type E it builds the tags "P-E", "all-E" and "P-all". If the stored
     * tag is null or already "P-E", nothing changes. Otherwise the old tag is deleted first, and
     * only after that succeeds is "P-E" saved and, when each_province is true, the three tags
     * added.
     */
    private void umTag(){
        Map<String,String> map = new TreeMap<>();

        String sign = PhoneInfo.getSign(new String[]{}, map);
        Obtain.getUsertype(sign, new NewUrlCallback() {
            @Override
            public void error(int error, String value) {
            }
            @Override
            public void success(String value) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONObject umeng_tag = data.getJSONObject("umeng_tag");
                    JSONObject full_compose = umeng_tag.getJSONObject("full_compose");
                    final boolean each_province = (boolean) full_compose.get("each_province");

                    String province = spUtils.getProvince();
                    String examType = spUtils.getExamType();

                    final String s = province + "-" + examType;
                    final String all = "all-" + examType;
                    final String s1 = province + "-" + "all";

                    String usmTag = spUtils.getUMTag();

                    if (usmTag != null && !usmTag.equals(s)){
                        pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                if (isSuccess){
                                    // Saved once the delete succeeds, even when each_province is
                                    // false and no tags are added.
                                    spUtils.setUMTag(s);
                                    if (each_province){
                                        pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                                            @Override
                                            public void onMessage(boolean b, ITagManager.Result result) {
                                            }
                                        }, s,all, s1);
                                    }
                                }
                            }
                        },usmTag);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Shows the chosen exam label, keeps its code, and hides rows depending on substrings of the
     * label. "公务员国考" has to be tested before "公务员", which it contains; otherwise the broader
     * branch would catch it and row five would stay visible. Only the final branch shows rows
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getImg(final ExamEventBeans beans) {
        final String item = beans.getItem();
         coding_exam_type = beans.getCoding_exam_type();
        exam_type_exam.setText(item);

        if (item.contains("事业单位")) {
            exam_type_relafour.setVisibility(View.GONE);
            exam_type_relathree.setVisibility(View.GONE);
        }  else if (item.contains("公务员国考")) {
            Toast.makeText(ExamTypeActivity.this, "true", Toast.LENGTH_SHORT).show();
            exam_type_relafour.setVisibility(View.GONE);
            exam_type_relafive.setVisibility(View.GONE);
            exam_type_relathree.setVisibility(View.GONE);
        } else if (item.contains("公务员")) {
            exam_type_relafour.setVisibility(View.GONE);
            exam_type_relathree.setVisibility(View.GONE);
        }else if(item.contains("幼儿园")){
            exam_type_relafour.setVisibility(View.GONE);
        }else {
            exam_type_relathree.setVisibility(View.VISIBLE);
            exam_type_relafour.setVisibility(View.VISIBLE);
            exam_type_relafive.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 获取考试级别
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getLevel(LevelBean b) {
         // The code comes from getSubject() and the label from getItem().
         Level = b.getSubject();
        String item = b.getItem();
        exam_type_exam_section.setText(item);
        exam_type_exam_section.getText().toString().trim();
    }

    /**
     * 获取省份
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getArea(ProvinceBeans b) {
        // Always reads HomeActivity.examMap, whatever the type. Every branch sets the same text.
        // Any exception, such as one from a null map, is printed and the province label stays as
        // set.
        coding_area = b.getCoding_area();
        String item = b.getItem();
        exam_type_exam_area.setText(item);
        try {
            if (!TextUtils.isEmpty(spUtils.getProvince())){

                if ("江苏".equals(item)){

                    exam_type_exam.setText(HomeActivity.examMap.get(spUtils.getExamType()));

                }else if ("河北".equals(item)){
                    exam_type_exam.setText(HomeActivity.examMap.get(spUtils.getExamType()));

                }else {
                    exam_type_exam.setText(HomeActivity.examMap.get(spUtils.getExamType()));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取科目
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getSubject(SubjectBean b) {
         coding_subject = b.getSubject();
        String item = b.getItem();
        exam_type_subject.setText(item);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
