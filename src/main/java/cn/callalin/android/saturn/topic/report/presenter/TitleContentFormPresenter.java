/*
 * Keeps the report's title and text fields in step with their model: bind shows the model's values
 * and then copies every edit back, so the model is current without a save step. bindText is shared
 * with the images form, which uses it for each picture's caption.
 */
package cn.callalin.android.saturn.topic.report.presenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.topic.report.model.ReportTitleContentFormModel;
import cn.callalin.android.saturn.topic.report.view.ReportTitleContentFormView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * Shows the report's title and text and writes every change straight into the model.
 */
public class TitleContentFormPresenter extends BasePresenter<ReportTitleContentFormView, ReportTitleContentFormModel> {

    public TitleContentFormPresenter(ReportTitleContentFormView view) {
        super(view);
    }

    @Override
    public void bind(final ReportTitleContentFormModel model) {
        bindText(view.getTitleView(), model.getTitle(), new TextChange() {
            @Override
            public void onChanged(String text) {
                model.setTitle(text);
            }
        });
        bindText(view.getContentView(), model.getContent(), new TextChange() {
            @Override
            public void onChanged(String text) {
                model.setContent(text);
            }
        });
    }

    /** Both are needed; the first one missing is told. */
    public static boolean validate(ReportTitleContentFormModel model) {
        // The title is checked before the text, so only one toast shows at a time.
        if (StringUtils.isEmpty(model.getTitle())) {
            ToastUtils.showToast("请填写标题");
            return false;
        }
        if (StringUtils.isEmpty(model.getContent())) {
            ToastUtils.showToast("请填写提车经历");
            return false;
        }
        return true;
    }

    /** Told the text of a field after each change. */
    interface TextChange {
        void onChanged(String text);
    }

    /** Shows the text in the field and tells each change of it. */
    static void bindText(EditText editText, String text, final TextChange change) {
        // The text is set before the watcher is added, so showing it does not write back into the
        // model.
        editText.setText(text);
        // Each call adds one more watcher to the field; the images form calls this on fields it
        // has just inflated, on every redraw.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reports the field's whole text after each edit, not just the changed range.
                change.onChanged(s.toString());
            }
        });
    }
}
