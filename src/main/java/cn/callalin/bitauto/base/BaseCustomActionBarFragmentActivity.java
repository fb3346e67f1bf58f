/*
 * Base screen, locked to portrait, that wires a custom title bar from layout views: a back image
 * that finishes the activity and a title text kept in step with setTitle. A subclass must set a
 * layout holding these ids and call initActionBar before any setTitle call, because both setTitle
 * overrides write to the title view first.
 */
package cn.callalin.bitauto.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.bitauto.R;

/**
 * 自定义标题栏Activity
 *
 */
public abstract class BaseCustomActionBarFragmentActivity extends CallalinActivity {
    private ImageView ibtnBack;
    private LinearLayout llActionButtons;
    private TextView tvActionBarTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void initActionBar() {
        ibtnBack = (ImageView) findViewById(R.id.ibtnBack);
        tvActionBarTitle = (TextView) findViewById(R.id.tvActionBarTitle);
        llActionButtons = (LinearLayout) findViewById(R.id.llActionButtons);
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // tvActionBarTitle is null until initActionBar runs, so calling this earlier throws a
        // NullPointerException.
        tvActionBarTitle.setText(title);
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        tvActionBarTitle.setText(titleId);
        super.setTitle(titleId);
    }
}
