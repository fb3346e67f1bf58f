/*
 * Builds and shows a long-press menu for a comment or for a reply quoted inside it. The two static
 * entry points gather the target's ids, author, content and page into a CommentMenuTarget, add
 * items according to who wrote it, and then call showMenu. Each item's title goes into itemList
 * and its handler goes into clickListenerList at the same index. The dialog gets a single
 * DismissMenuItem listener, and the static accessors expose the activity, dialog and handler list
 * to other classes.
 */
package comment;

import android.app.Activity;
import android.text.TextUtils;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.refactor.comment.model.CommentQuoteData;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.ui.ListDialog;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

import java.util.ArrayList;
import java.util.List;

public class CommentMenu {
    public Activity activity;
    public List<ListDialog.ItemData> itemList = new ArrayList<>();
    public List<ListDialog.ItemClickListener> clickListenerList = new ArrayList<>();
    public ListDialog dialog;

    public CommentMenu(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(CommentMenu menu) {
        return menu.activity;
    }

    public static ListDialog getDialog(CommentMenu menu) {
        return menu.dialog;
    }

    public static List<ListDialog.ItemClickListener> getClickListenerList(CommentMenu menu) {
        return menu.clickListenerList;
    }

    public static void showCommentMenu(Activity activity, TopicDetailCommonCommentViewModel model) {
        CommentMenu cm = new CommentMenu(activity);

        // Every field of the target comes from the tapped comment itself, and the page comes from
        // the view model.
        CommentMenu.CommentMenuTarget target = new CommentMenu.CommentMenuTarget(
                model.getCommentListJsonData().getTopicId(),
                model.getCommentListJsonData().getCommentId(),
                model.getCommentListJsonData().getType(),
                model.getCommentListJsonData().getAuthor(),
                model.getCommentListJsonData().getContent(),
                model.getPage());

        cm.addCopyItem(target);
        cm.addViewOriginalItem(target);

        // For the viewer's own comment only delete is offered, and only when the model does not
        // disable it. For anyone else's comment, a moderator delete is added when canManageComment
        // allows it, followed by reply and report.
        if (CommentActionHelper.isCurrentUser(target.author)) {
            if (!model.isDisableDeleteMenu()) {
                cm.addDeleteItem(target);
            }
        } else {
            if (CommentActionHelper.canManageComment(model)) {
                cm.addModerateItem(target);
            }
            cm.addReplyItem(target);
            cm.addReportItem(target);
        }
        // The menu title is the author's name, with ": " and the content appended only when the
        // content is non-empty; for example, name "A" and content "hi" give "A: hi".
        String content = target.author.getName();
        if (!TextUtils.isEmpty(target.content)) {
            content += ": " + target.content;
        }
        cm.showMenu(content);
    }

    public static void showQuoteMenu(Activity activity, TopicDetailCommonCommentViewModel model, CommentQuoteData data) {
        CommentMenu cm = new CommentMenu(activity);
        // The sources are mixed: topic id, type and page come from the enclosing comment, while
        // comment id, author and content come from the quoted reply. Items therefore target the
        // quote within the comment's topic.
        CommentMenu.CommentMenuTarget target = new CommentMenu.CommentMenuTarget(
                model.getCommentListJsonData().getTopicId(),
                data.getCommentId(),
                model.getCommentListJsonData().getType(),
                data.getAuthor(),
                data.getContent(),
                model.getPage());

        cm.addCopyItem(target);
        cm.addViewOriginalItem(target);

        // Unlike showCommentMenu, the own-quote delete ignores isDisableDeleteMenu. The moderator
        // delete appears when the viewer wrote the enclosing comment, not through
        // canManageComment.
        if (CommentActionHelper.isCurrentUser(data.getAuthor())) {
            cm.addDeleteItem(target);
        } else {
            if (CommentActionHelper.isCurrentUser(model.getCommentListJsonData().getAuthor())) {
                cm.addModerateItem(target);
            }
            cm.addReplyItem(target);
            cm.addReportItem(target);
        }

        String content = target.author.getName();
        if (!TextUtils.isEmpty(target.content)) {
            content += ": " + target.content;
        }
        cm.showMenu(content);
    }

    public CommentMenu addItem(String title, ListDialog.ItemClickListener clickListener) {
        // Plain items use the blue menu color; report is the only item that uses red.
        return addColoredItem(title, R.color.saturn__comment_text_menu_blue, clickListener);
    }

    public CommentMenu addColoredItem(String text, int resourceId, ListDialog.ItemClickListener clickListener) {
        // Titles and handlers are appended together so an item's index matches in both lists.
        // Appending to only one list would shift every later handler onto the wrong title.
        itemList.add(new ListDialog.ItemData(text, resourceId));
        clickListenerList.add(clickListener);
        // If the dialog already exists it is given the updated list, so items added after showMenu
        // can still reach it.
        if (dialog != null) {
            dialog.setItemList(itemList);
        }
        return this;
    }

    private void addCopyItem(final CommentMenu.CommentMenuTarget target) {
        // A comment with empty content gets no copy item.
        if (TextUtils.isEmpty(target.content)) {
            return;
        }
        addItem("复制", new CopyCommentMenuItem(CommentMenu.this, target));
    }

    private void addViewOriginalItem(final CommentMenu.CommentMenuTarget target) {
        // View original is offered only when the page is exactly 1.
        if (1 != target.page) {
            return;
        }
        addItem("查看原文", new ViewOriginalMenuItem(CommentMenu.this, target));
    }

    private void addReplyItem(final CommentMenu.CommentMenuTarget target) {
        addItem("回复", new ReplyMenuItem(CommentMenu.this, target));
    }

    private void addReportItem(CommentMenu.CommentMenuTarget target) {
        addColoredItem("举报", R.color.saturn__comment_text_menu_red, new ReportMenuItem(CommentMenu.this, target));
    }

    /**
     * The moderator delete and the own-comment delete share a title but use different handlers.
     */
    private void addModerateItem(final CommentMenu.CommentMenuTarget target) {
        addItem("删除", new DeleteMenuItem(CommentMenu.this, target));
    }

    private void addDeleteItem(final CommentMenu.CommentMenuTarget target) {
        addItem("删除", new DeleteOwnCommentMenuItem(CommentMenu.this, target));
    }

    public void showMenu(String title) {
        // Each call builds a new dialog over the current itemList and replaces any earlier dialog
        // reference.
        dialog = new ListDialog(activity, title, itemList);
        dialog.setItemClickListener(new DismissMenuItem(CommentMenu.this));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Snapshot of the comment a menu acts on. Each item handler receives this object, which keeps
     * the ids, type, author, content and page used to decide which items to show.
     */
    static class CommentMenuTarget {
        public long topicId;
        public long commentId;
        public int topicType;
        public UserSimpleJsonData author;
        public String content;
        public int page;

        public CommentMenuTarget(long topicId, long commentId, int topicType, UserSimpleJsonData author, String content, int page) {
            this.topicId = topicId;
            this.commentId = commentId;
            this.topicType = topicType;
            this.author = author;
            this.content = content;
            this.page = page;
        }
    }
}
