/*
 * View contract that receives a count for a given type, and a signal once data has loaded.
 */
package app.view;

import mvp.BaseView;

public interface CountView extends BaseView {
    void onGetCount(int type, long count);

    void onDataLoaded();
}
