package com.lx.lanxiang_android.other.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.other.login.adapter.ExamGetListViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExamGetListViewAdapterTest {

    @Test
    public void rowsInflateFromTheLayoutAndRecycleWithTheNewText() {
        Context context = RuntimeEnvironment.getApplication();
        ExamGetListViewAdapter adapter = new ExamGetListViewAdapter(Arrays.asList("教师资格证", "公务员"), context);
        FrameLayout parent = new FrameLayout(context);

        View row = adapter.getView(0, null, parent);
        TextView text = row.findViewById(R.id.exam_get_listview_text);
        assertEquals("教师资格证", text.getText().toString());

        View recycled = adapter.getView(1, row, parent);
        assertSame(row, recycled);
        assertEquals("公务员", text.getText().toString());
    }
}
