/*
 * Only holds the listener interface that reports a chosen page, and cannot be instantiated.
 */
package cn.callalin.android.saturn.ui;

/**
 * The page picker of a paged reply list.
 */
public class PagingDialog {

    private PagingDialog() {
    }

    /** Told the page (from 1) the user chose. */
    public interface PageChangedListener {
        void onPageChanged(int pageIndex);
    }
}
