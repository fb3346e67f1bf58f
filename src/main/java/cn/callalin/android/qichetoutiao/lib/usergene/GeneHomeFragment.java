/*
 * Shows the gene questions as rows of tappable answers and ends on the result page. onCreateView
 * finds the row container and asks UserGeneHost for the questions, and onQuestions then builds one
 * row per question through addQuestion. The hosting activity must implement UserGeneHost.Callback,
 * because it keeps the chosen answers: each tap goes to onGeneEvent, and the highlight is then
 * re-read from isGeneValueEqual. GeneResultFragment reuses this flow by overriding the layout, the
 * button action and addQuestion.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The gene questions, each with its answers; the answer kept shows chosen, a tap chooses another.
 * Done leads to the result page.
 */
public class GeneHomeFragment extends Fragment implements UserGeneHost.QuestionsListener {

    /** The page's rows: the questions here, the answers on the result page. */
    protected LinearLayout itemsLayout;

    protected int getLayoutId() {
        return R.layout.toutiao__fragment_gene_home;
    }

    /**
     * Done asks the screen for the result page; the result page overrides this to leave instead.
     */
    protected void onNextClick() {
        callback().doFinish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Must be set before requestQuestions, which may call onQuestions at once when the
        // questions are already loaded.
        itemsLayout = (LinearLayout) view.findViewById(R.id.gene_items);
        view.findViewById(R.id.gene_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        // Either delivers the questions now or queues this page until LoadGeneDataTask stores
        // them.
        UserGeneHost.requestQuestions(this);
        callback().onPageReady();
        return view;
    }

    protected UserGeneHost.Callback callback() {
        // The cast fails unless the activity implements Callback; before attach or after detach
        // getActivity is null.
        return (UserGeneHost.Callback) getActivity();
    }

    @Override
    public void onQuestions(List<GeneQuestion> questions) {
        // Questions can arrive after the page has left its activity, and both inflating and
        // callback() need that activity.
        if (getActivity() == null) {
            return;
        }
        // Clears earlier rows so that a second delivery doesn't duplicate them.
        itemsLayout.removeAllViews();
        for (GeneQuestion question : questions) {
            addQuestion(question);
        }
    }

    /** Adds the question's row: its title and its answers, the kept one chosen. */
    protected void addQuestion(GeneQuestion question) {
        View questionView = LayoutInflater.from(getActivity()).inflate(R.layout.toutiao__gene_question_item, itemsLayout, false);
        ((TextView) questionView.findViewById(R.id.gene_question_title)).setText(question.title);
        LinearLayout optionsLayout = (LinearLayout) questionView.findViewById(R.id.gene_question_options);
        for (GeneQuestion.Option option : question.options) {
            TextView optionView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.toutiao__gene_option_item, optionsLayout, false);
            optionView.setText(option.text);
            optionView.setOnClickListener(new OptionClickListener(question, option, optionsLayout));
            optionsLayout.addView(optionView);
        }
        itemsLayout.addView(questionView);
        // Runs after the answer views are added, since showChosen finds them by index.
        showChosen(question, optionsLayout);
    }

    private void showChosen(GeneQuestion question, LinearLayout optionsLayout) {
        for (int i = 0; i < question.options.size(); i++) {
            // Child i is the view of option i, because the loop above adds them in list order.
            // Every answer equal to the kept value is marked and every other one is cleared.
            optionsLayout.getChildAt(i).setSelected(callback().isGeneValueEqual(question.key, question.options.get(i).value));
        }
    }

    private class OptionClickListener implements View.OnClickListener {
        private final GeneQuestion question;
        private final GeneQuestion.Option option;
        private final LinearLayout optionsLayout;

        OptionClickListener(GeneQuestion question, GeneQuestion.Option option, LinearLayout optionsLayout) {
            this.question = question;
            this.option = option;
            this.optionsLayout = optionsLayout;
        }

        @Override
        public void onClick(View v) {
            // Reports first, so the re-read below already sees the new answer as kept and moves
            // the highlight to it.
            callback().onGeneEvent(question.key, option.value, option.eventValue);
            showChosen(question, optionsLayout);
        }
    }
}
