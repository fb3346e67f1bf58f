/*
 * Menu listener that closes the CommentMenu dialog, then forwards the click to the listener at the
 * same index in the menu's list.
 */
package comment;

import cn.callalin.android.saturn.ui.ListDialog;

/**
 * 隐藏弹窗
 */
public class DismissMenuItem implements ListDialog.ItemClickListener {

    private final CommentMenu menu;

    public DismissMenuItem(CommentMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClicked(int index) {
        CommentMenu.getDialog(menu).dismiss();
        // The index must be inside the listener list, or get throws.
        CommentMenu.getClickListenerList(menu).get(index).onItemClicked(index);
    }
}
