/*
 * Fragments set LOADING before a request, then ERROR, NO_DATA or HAS_DATA from its outcome.
 */
package cn.callalin.android.butchermall.base.view.loadview;

/**
 * What a load view shows: the loading view, the error view, the no-data view or the content.
 */
public enum LoadViewStatus {
    LOADING,
    ERROR,
    NO_DATA,
    HAS_DATA
}
