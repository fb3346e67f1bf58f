/*
 * Screen listing each common question with its answer as one row, scrolled to the question given
 * in "faq_index". Setup runs through the base class's setContentView sequence.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.xiaomi.android.wz.R;

/**
 * Common questions about adding a car, each with its answer; opens at the "faq_index" question.
 */
public class FAQActivity extends BaseActivity {

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
    }

    @Override
    protected void initViews() {
        setTitleText("常见问题");
        hideRightButton();
        listView = (ListView) findViewById(R.id.lv_faq);
    }

    @Override
    protected void initData() {
        String[] questions = getResources().getStringArray(R.array.wz_faq_questions);
        String[] answers = getResources().getStringArray(R.array.wz_faq_answers);
        // The answers array must be at least as long as the questions array; the two are paired by
        // index.
        String[] items = new String[questions.length];
        for (int i = 0; i < questions.length; i++) {
            // Question and answer share one list item, split by a line break.
            items[i] = questions[i] + "\n" + answers[i];
        }
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_faq, items));
        // Without the extra, the list starts at the first question.
        listView.setSelection(getIntent().getIntExtra("faq_index", 0));
    }

    @Override
    public void onClick(android.view.View view) {
        // Matched by id rather than by the base class's button reference; other title bar taps do
        // nothing.
        if (view.getId() == R.id.btn_left) {
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "常见问题";
    }
}
