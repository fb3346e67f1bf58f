/*
 * Reuses the question page's loading and layout flow, but each question adds rows only for its
 * kept answer, and the button exits.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.view.LayoutInflater;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The answers kept, question by question; the button leaves the gene screen.
 */
public class GeneResultFragment extends GeneHomeFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.toutiao__fragment_gene_result;
    }

    @Override
    protected void onNextClick() {
        callback().exit();
    }

    /** The question's kept answer, after its title. */
    @Override
    protected void addQuestion(GeneQuestion question) {
        // A question with no kept answer adds no row. Every option that matches the kept value
        // adds one row, reading "title：text" with a full-width colon.
        for (GeneQuestion.Option option : question.options) {
            if (callback().isGeneValueEqual(question.key, option.value)) {
                TextView answer = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.toutiao__gene_option_item, itemsLayout, false);
                answer.setText(question.title + "：" + option.text);
                itemsLayout.addView(answer);
            }
        }
    }
}
