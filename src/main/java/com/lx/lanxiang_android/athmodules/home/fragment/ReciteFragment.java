/*
 * Shows the title and subtitle of one drill passed in through the fragment's arguments. Tapping
 * the start text opens either a recitation screen or a question screen, chosen by the type
 * argument.
 */
package com.lx.lanxiang_android.athmodules.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseFragment;
import com.lx.lanxiang_android.athmodules.home.activity.ReciteActivity;
import com.lx.lanxiang_android.athmodules.home.beans.PracticeOutLineBean;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;

public class ReciteFragment extends BaseFragment implements View.OnClickListener {
    private TextView start_tv;
    private TextView recite_title;
    private TextView recite_title_second;
    private PracticeOutLineBean.DataBean.OutlineListBean.DrillListBean drillListBean;
    private String type;

    @Override
    public void prepareView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recite;
    }

    @Override
    public void initData() {

        // Without a content argument the two titles keep whatever the layout shows.
        if (drillListBean != null) {
            recite_title.setText(drillListBean.getTitle());
            recite_title_second.setText(drillListBean.getSub_title());
        }
    }

    @Override
    public void initListener() {

        start_tv.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        start_tv = view.findViewById(R.id.start_tv);
        recite_title = view.findViewById(R.id.recite_title);
        recite_title_second = view.findViewById(R.id.recite_title_second);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setParams(Bundle bundle) {
        super.setParams(bundle);

        // Stores the drill and its type for initData and onClick; a bundle without a content entry
        // leaves drillListBean null.
        drillListBean = (PracticeOutLineBean.DataBean.OutlineListBean.DrillListBean) bundle.getSerializable("content");
        type = bundle.getString("type");


    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.start_tv) {

            // Type "1" hands the whole drill to ReciteActivity, type "2" unpacks its fields into
            // extras for QuestionActivity, and any other type makes the tap do nothing.
            if ("1".equals(type)) {
                Intent intent = new Intent(getContext(), ReciteActivity.class);
                intent.putExtra("drillListBean", drillListBean);
                startActivity(intent);
            } else if ("2".equals(type)) {
                Intent intent = new Intent(getContext(), QuestionActivity.class);
                // The drill id is sent both as id and as drill_id, while source and question carry
                // fixed values next to the drill's type, file URL and outline id.
                intent.putExtra("id", drillListBean.getId());
                intent.putExtra("drill_id", drillListBean.getId());
                intent.putExtra("type", drillListBean.getType());
                intent.putExtra("url", drillListBean.getJson_file_url());
                intent.putExtra("source", "practice");
                intent.putExtra("outline_id", drillListBean.getOutline_id());
                intent.putExtra("question", "9");
                startActivity(intent);
            }

        }

    }
}
