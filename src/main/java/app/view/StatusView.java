/*
 * View contract for a loading indicator, toast messages and typed errors.
 */
package app.view;

import mvp.BaseView;

public interface StatusView extends BaseView {
    void showLoading(boolean show);

    void showToast(String msg);

    void showError(int type, String msg);
}
