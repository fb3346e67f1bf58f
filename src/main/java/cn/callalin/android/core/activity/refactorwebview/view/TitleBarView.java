/*
 * Title bar layout for the web screen. It finds its child views by id once inflation finishes and
 * hands them out through getters, so other code can attach listeners and content to them. The view
 * keeps no state beyond these references and returns itself as the BaseView's view.
 */
package cn.callalin.android.core.activity.refactorwebview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TitleBarView extends RelativeLayout implements BaseView {
    private RelativeLayout topPanel;
    private ImageView browserBackView;
    private TextView browserCloseView;
    private TextView titleTextView;
    private ProgressBar progressBar;
    private ImageButton browserOptionButton;


    public TitleBarView(Context context) {
        super(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Android calls this only after the view and its children have been inflated from XML, so the
     * ids can be found here. A bar built in code with the one-argument constructor never runs it,
     * and every getter then returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each lookup needs a child with that id in the inflated layout, and a missing id leaves
        // the matching field null.
        topPanel = findViewById(R.id.top_panel);
        browserBackView = findViewById(R.id.btn_browser_back);
        browserCloseView = findViewById(R.id.btn_browser_close);
        browserOptionButton = findViewById(R.id.btn_browser_option);
        titleTextView = findViewById(R.id.top_title);
        urlEditorView = findViewById(R.id.url_editor);
        urlContentEditText = findViewById(R.id.url_content);
        btnCancel = findViewById(R.id.cancel);
        delContentView = findViewById(R.id.del_content);
        progressBar = findViewById(R.id.webview_progress);
    }

    @Override
    public View getView() {
        return this;
    }

    public RelativeLayout getTitleBar(){return topPanel;}

    public ImageView getBtnBrowserBack() {
        return browserBackView;
    }

    public TextView getBtnBrowserClose() {
        return browserCloseView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public RelativeLayout getUrlEditorView() {
        return urlEditorView;
    }

    public ImageView getDelContent() {
        return delContentView;
    }

    public ImageButton getBtnBrowserOption() {
        return browserOptionButton;
    }

    public Button getBtnCancel() {
        return btnCancel;
    }

    public EditText getUrlContentEditText() {
        return urlContentEditText;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Declared after the getters, but filled in initView like the fields above.
     */
    private RelativeLayout urlEditorView;
    private Button btnCancel;
    private EditText urlContentEditText;
    private ImageView delContentView;

}
