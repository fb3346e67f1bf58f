/*
 * Puts the new tip text on the editor's tips button, then starts the activity's hideAnimation on
 * that button.
 */
package cn.callalin.xiaomi.android.wz.activity;

/**
 * Second half of the tip change: the new text fades in.
 */
final class TipAnimationRunnable implements Runnable {

    private final EditCarsActivity activity;
    private final String text;

    TipAnimationRunnable(EditCarsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // The text is set before the animation starts, so the animation plays over the new text.
        activity.tipsButton.setText(text);
        activity.tipsButton.startAnimation(activity.hideAnimation);
    }
}
