/*
 * Lets the user give a course a star rating and a written comment, then posts the review. The
 * course name, course id and teacher id come from the launching intent. Tapping the submit view
 * turns the star rating into an integer score and calls rating(), which signs all eight request
 * fields, including the stored user id, token and nickname, and sends them. A reply status of 0
 * posts a sticky Course event on the default EventBus and closes the screen. Any other status
 * shows the server's message, and the back view simply closes the screen.
 */
package com.lx.lanxiang_android.athmodules.courselive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.courselive.beans.Course;
import com.lx.lanxiang_android.athmodules.courselive.beans.CourseCommentBenas;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class CourseCommentActivity extends BaseActivity implements View.OnClickListener {

    private TextView course_comment_carrout;
    private TextView course_comment_course;
    private RatingBar course_comment_rating;
    private EditText course_comment_content;
    private RelativeLayout course_comment_back;
    private String TAG = CourseCommentActivity.class.getSimpleName();
    private String name;
    private String id;
    private String teacher_id;
    private SPUtils spUtils;
    private String rating;

    @Override
    public int getViewId() {
        return R.layout.activity_course_comment;
    }

    @Override
    public void initView() {

        course_comment_carrout = (TextView) findViewById(R.id.course_comment_carrout);
        course_comment_course = (TextView) findViewById(R.id.course_comment_course);
        course_comment_rating = (RatingBar) findViewById(R.id.course_comment_rating);
        course_comment_content = (EditText) findViewById(R.id.course_comment_content);
        course_comment_back = (RelativeLayout) findViewById(R.id.course_comment_back);


    }

    @Override
    public void initData() {

        spUtils = new SPUtils(this);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        teacher_id = intent.getStringExtra("teacher_id");
        // This fills the course title view found in initView, so initView must run before
        // initData.
        course_comment_course.setText(name);


    }

    @Override
    public void loadData() {


        course_comment_rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

            }
        });

    }

    @Override
    public void initListener() {

        course_comment_carrout.setOnClickListener(this);
        course_comment_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.course_comment_carrout:
                float rating = course_comment_rating.getRating();


                // The rating is doubled before the cast, so 3.5 stars becomes 7.
                int i = (int) (rating * 2);
                // The cast drops any fraction left after doubling, so the score sent is always a
                // whole number.
                rating(i);

                break;

            case R.id.course_comment_back:
                finish();
                break;

        }

    }

    private void rating(int score) {

        String Rating  = rating + "";

        // The map holds the same eight values that are passed positionally to getAddComment, and
        // stringkey names exactly these keys. Keep the map, the key array and the call's arguments
        // in step when adding or renaming a field.
        TreeMap<String,String> maps  = new TreeMap<>();

        maps.put("user_id",spUtils.getUserID());
        maps.put("token",spUtils.getUserToken());
        maps.put("user_nickname",spUtils.getNickName());
        maps.put("teacher_id",teacher_id);
        maps.put("course_id",id);
        maps.put("course_name",name);
        maps.put("comment_score",String.valueOf(score));
        // The content is trimmed, so leading and trailing whitespace is neither signed nor sent.
        // Empty content is not rejected and is submitted as it is.
        maps.put("content",course_comment_content.getText().toString().trim());

        String[] stringkey = new String[]{"user_id","token","user_nickname","teacher_id","course_id","course_name","comment_score","content"};

        String sign = PhoneInfo.getSign(stringkey, maps);


        Obtain.getAddComment(spUtils.getUserID(), spUtils.getUserToken(), spUtils.getNickName(), teacher_id, id, name, String.valueOf(score), course_comment_content.getText().toString().trim(),sign, new NewUrlCallback() {
            @Override
            public void success(String result) {

                Course course = new Course();

                // fastjson parses the reply into CourseCommentBenas, and only its status and
                // message are read.
                CourseCommentBenas courseCommentBenas = JSON.parseObject(result, CourseCommentBenas.class);
                int status = courseCommentBenas.getStatus();
                if (status == 0){


                    // postSticky keeps the event stored by EventBus, so a subscriber that
                    // registers after this screen finishes still receives it. No setter is called
                    // on this Course before it is posted.
                    EventBus.getDefault().postSticky(course);
                    finish();

                }else{


                    // A non-zero status leaves the screen open with the user's input still in
                    // place and shows the server's message.
                    Toast.makeText(CourseCommentActivity.this,courseCommentBenas.getMessage(),Toast.LENGTH_SHORT).show();
                }




            }

            @Override
            public void error(int errorCode, String errorMsg) {

            }
        });




    }
}
