package cn.callalin.android.core.utils;

/**
 * Told what an ad page loaded by {@link AdUtils} does.
 */
public interface AdListener {
    /** The page asks to be shown, with or without the tool bar, hiding after {@code timeout} ms. */
    void onShow(boolean showToolBar, long timeout);

    void onAdClick();

    void onAdClose();
}
