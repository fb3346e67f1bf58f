/*
 * Every calculator screen shares this base layout, and each subclass supplies only its inner
 * layout and its setup step.
 */
package cn.callalin.android.common.chexianjisuan;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.common.chexian.R;
import cn.callalin.android.core.config.CallalinActivity;

/**
 * The insurance calculator's screens: a title bar with a back button over the screen's own layout
 * ({@link #getLayoutId()}), handed to {@link #onInitView} once inflated.
 */
public abstract class BaseLayoutActivity extends CallalinActivity {

    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look inside this layout.
        setContentView(R.layout.chexian_base_layout);
        // Found before onInitView runs, so subclasses can call setTitleText while setting up.
        titleText = (TextView) findViewById(R.id.chexian_title_text);
        findViewById(R.id.chexian_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        FrameLayout container = (FrameLayout) findViewById(R.id.chexian_content);
        // Inflating with the container but attachToRoot false gives the view the FrameLayout's
        // layout params, and the addView call below then adds it exactly once.
        View contentView = getLayoutInflater().inflate(getLayoutId(), container, false);
        container.addView(contentView);
        // Runs last, when the title bar and the content view are both in place.
        onInitView(savedInstanceState, contentView);
    }

    protected abstract int getLayoutId();

    protected abstract void onInitView(Bundle savedInstanceState, View contentView);

    /** The title bar's back button. */
    protected void goBack() {
        finish();
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getStatName() {
        return titleText.getText().toString();
    }
}
