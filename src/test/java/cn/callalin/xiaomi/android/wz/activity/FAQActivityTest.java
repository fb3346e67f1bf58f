/*
 * Opens FAQActivity with a faq_index and checks that each list row is a question and its answer
 * joined by a newline.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.callalin.xiaomi.android.wz.R;

import static org.junit.Assert.assertEquals;

/** As the car editor opens it: the common questions with their answers. */
@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Test
    public void listsTheQuestionsWithTheirAnswers() {
        // faq_index 4 points at the fifth and last row.
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class, new Intent().putExtra("faq_index", 4)).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.lv_faq);
        assertEquals(5, list.getCount());
        // Row 4 holds the question, a newline, then the answer.
        assertEquals("最多可以添加几个查询城市？\n每辆车最多可以添加5个查询城市。", list.getItemAtPosition(4));
    }
}
