/*
 * Lays out activity_after with a back image and a refresh text view, and reads the url, question,
 * id, paper type, start time and total from the launching Intent. Its three key lists and the
 * refresh handler read static state held by QuestionActivity.
 */
package com.lx.lanxiang_android.other.modeltest.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;

import java.util.ArrayList;

public class AfterActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = AfterActivity.class.getSimpleName();

    private ImageView after_back;
    private TextView after_refresh;
    /**
     * These fields take the references held in QuestionActivity's static lists when this activity
     * is constructed. They share those list objects, but if QuestionActivity later assigns new
     * lists, these fields keep the old ones.
     */
    public ArrayList<String> keyList = QuestionActivity.keylist;
    public ArrayList<String> unList = QuestionActivity.unlist;
    public ArrayList<String> xList = QuestionActivity.xlist;
    private String url,question,begin_time,paper_type,id;
    private int total;
    private SPUtils spUtils;
    @Override
    public int getViewId() {
        return R.layout.activity_after;
    }

    @Override
    public void initView() {
        after_back=findViewById(R.id.after_back);
        after_refresh=findViewById(R.id.after_refresh);
    }

    @Override
    public void initListener() {
        after_refresh.setOnClickListener(this);
        after_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        Intent intent=getIntent();
        url=intent.getStringExtra("url");

        question=intent.getStringExtra("question");
        id=intent.getStringExtra("id");
        paper_type=intent.getStringExtra("paper_type");
        begin_time=intent.getStringExtra("begin_time");
        // A missing string extra comes back as null, and a missing total falls back to 0.
        total=intent.getIntExtra("total",0);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.after_back:
                // Closing the screen is the back button's whole job.
                finish();
                break;
            case R.id.after_refresh:
                String json=QuestionActivity.answerList.toString();
        }

    }
}
