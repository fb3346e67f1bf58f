/*
 * A LinearLayout holding a report form's title and content fields, returned as itself through the
 * BaseView contract; both getters look their field up by id on every call.
 */
package cn.callalin.android.saturn.topic.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * The experience part of the report form: its title and text.
 */
public class ReportTitleContentFormView extends LinearLayout implements BaseView {

    public ReportTitleContentFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getTitleView() {
        // Returns null when the inflated children hold no view with this id.
        return (EditText) findViewById(R.id.report_title);
    }

    public EditText getContentView() {
        return (EditText) findViewById(R.id.report_content);
    }

    @Override
    public View getView() {
        return this;
    }
}
