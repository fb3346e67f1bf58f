/*
 * Meeting point between the gene screen's loader and its pages, kept as static state for the whole
 * process. requestQuestions answers at once when questions is set and otherwise queues the
 * listener. setQuestions stores a list and drains the queue. forgetQuestions clears the stored
 * list so that pages of a new screen queue until their own load ends.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The gene questions as the open screen loaded them, for the pages that show them (a page waiting
 * for them is told once they are in), and what the pages ask of the screen that holds them.
 */
public final class UserGeneHost {

    /** The screen holding the gene pages. */
    public interface Callback {
        void onPageReady();

        void initView();

        void onDataReady();

        void addFragment(Fragment fragment);

        /** All questions answered: the result page. */
        void doFinish();

        void exit();

        String getPageSource();

        /** An answer: key is the question's, value the answer kept, eventValue the one reported. */
        void onGeneEvent(String key, String value, String eventValue);

        /** Whether value is the answer kept for the question. */
        boolean isGeneValueEqual(String key, String value);
    }

    /** A page waiting for the questions. */
    public interface QuestionsListener {
        void onQuestions(List<GeneQuestion> questions);
    }

    private static List<GeneQuestion> questions;
    /**
     * There is no duplicate check, so a listener queued twice is called twice.
     */
    private static final List<QuestionsListener> listeners = new ArrayList<>();

    private UserGeneHost() {
    }

    /** Tells the listener the questions now, if loaded, else once they are. */
    public static void requestQuestions(QuestionsListener listener) {
        if (questions != null) {
            listener.onQuestions(questions);
        } else {
            listeners.add(listener);
        }
    }

    /** A screen opens: its pages wait for its own load, not the questions of an earlier one. */
    static void forgetQuestions() {
        questions = null;
    }

    static void setQuestions(List<GeneQuestion> loaded) {
        questions = loaded;
        // Copied and cleared before calling out, so a listener that calls requestQuestions while
        // being told gets the stored list at once instead of changing the list being iterated.
        List<QuestionsListener> waiting = new ArrayList<>(listeners);
        listeners.clear();
        for (QuestionsListener listener : waiting) {
            listener.onQuestions(loaded);
        }
    }
}
