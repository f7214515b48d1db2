package com.lx.lanxiang_android.athmodules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.HomeActivity;
import com.lx.lanxiang_android.athmodules.home.HomeTesting;
import com.lx.lanxiang_android.other.modeltest.QuestionActivity;
import com.lx.lanxiang_android.testing.AppDriver;
import com.lx.lanxiang_android.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F2: past papers by province. Path: launcher → home → 历年真题 → list (→ provinces → list). */
@RunWith(RobolectricTestRunner.class)
public class ErActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void pastPapersOfTheUsersProvinceAndOfAChosenOneOpenInTheQuestionScreen() {
        HomeActivity home = HomeTesting.startHome();
        home.findViewById(R.id.home_er).performClick();
        ErActivity papers = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        ListView list = papers.findViewById(R.id.list_section_pin);
        assertTrue(AppDriver.waitUntil(() -> list.getAdapter().getCount() == 1, 5000));
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.text_adapter_content_name);
        assertEquals("教师资格证 综合素质 模拟卷一", title.getText().toString());
        shadowOf(list).performItemClick(0);
        Intent paper = AppDriver.nextStartedActivity(2000);
        assertEquals(QuestionActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("2", paper.getStringExtra("question"));
        assertEquals("https://static.study-portal.example/paper/101.json", paper.getStringExtra("url"));

        papers.findViewById(R.id.er_provincial).performClick();
        ProvincialActivity provinces = HomeTesting.open(AppDriver.nextStartedActivity(2000));
        ListView rows = provinces.findViewById(R.id.provincial_listview);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 5000));
        TextView name = rows.getAdapter().getView(0, null, rows).findViewById(R.id.provincial_name);
        assertEquals("江苏", name.getText().toString());
        shadowOf(rows).performItemClick(0);
        Intent chosen = AppDriver.nextStartedActivity(2000);
        assertEquals("320000", chosen.getStringExtra("province_id"));
        ErActivity ofProvince = HomeTesting.open(chosen);
        ListView list2 = ofProvince.findViewById(R.id.list_section_pin);
        assertTrue(AppDriver.waitUntil(() -> list2.getAdapter().getCount() == 1, 5000));
    }
}
