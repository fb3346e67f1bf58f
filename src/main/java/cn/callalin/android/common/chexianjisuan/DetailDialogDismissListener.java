/*
 * Behaves exactly like DetailDialogCloseListener: a click dismisses step 4's detail dialog.
 */
package cn.callalin.android.common.chexianjisuan;

class DetailDialogDismissListener extends DetailDialogCloseListener {

    DetailDialogDismissListener(CheXianJiSuanStep4 activity) {
        super(activity);
    }
}
