/*
 * Scrolls the province list back to the saved row and offset. The saved values are the row index
 * and its top edge's pixel distance from the list's top, as setSelectionFromTop expects.
 */
package cn.callalin.xiaomi.android.wz.activity;

/**
 * Puts the province list back where it was before a province was opened.
 */
final class RestoreScrollTask implements Runnable {

    private final SelectCityActivity activity;

    RestoreScrollTask(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cityListView.setSelectionFromTop(activity.savedScrollPos, activity.savedScrollTop);
    }
}
