/*
 * Runnable that cycles the editor's tip line through the common questions, posting itself again
 * every 3600 ms until the screen is finishing. faqIndex holds the 1-based number of the question
 * shown.
 */
package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.xiaomi.android.wz.R;

/**
 * Turns the editor's tip line to the next common question every few seconds; a tap on it opens
 * that question.
 */
final class DelayedHintRunnable implements Runnable {

    private final EditCarsActivity activity;

    DelayedHintRunnable(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // The array must not be empty, since the next line takes a remainder by its length.
        String[] questions = activity.getResources().getStringArray(R.array.wz_faq_questions);
        // Wraps round: with 5 questions, 5 becomes 1 and 2 becomes 3; from 0 the first step also
        // gives 1.
        activity.faqIndex = activity.faqIndex % questions.length + 1;
        activity.playTipAnimation(questions[activity.faqIndex - 1]);
        // Reposts itself, so the loop stops only through the isFinishing check or by removing this
        // runnable from the handler.
        activity.handler.postDelayed(this, 3600L);
    }
}
