/*
 * Hosts the "ask everyone" recommendation list. It reads a tag id, tag name and result count from
 * the launching intent, hands them to AskRecommendFragmentFactory, and places the resulting
 * fragment. A search icon is added to the right of the title bar that opens the search screen with
 * an empty query.
 */
package cn.callalin.android.saturn.topiclist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.topiclist.fragment.AskRecommendFragmentFactory;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

public class AskRecommendActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the divider under the title bar for this screen.
        getTitleBarDivider().setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to defaults: tag id 0, result count 0 and a null tag name.
            // The fragment is still created with them.
            Fragment fragment = AskRecommendFragmentFactory.createFragment(this,
                    intent.getLongExtra("extra.tag.id", 0),
                    intent.getStringExtra("extra.tag.name"),
                    intent.getIntExtra("extra.result.count", 0));

            replaceFragment(fragment);
        } else {
            // Without an intent the screen closes immediately and no fragment is placed.
            finish();
        }
    }

    @Override
    protected void setupTitleBar() {
        // Appends a square search icon to the right of the title bar, sized by the search icon
        // dimension on both sides, with a 15dp right margin converted to pixels.
        super.setupTitleBar();
        View searchView = createSearchView();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.saturn__search_icon_size),
                getResources().getDimensionPixelSize(R.dimen.saturn__search_icon_size));
        params.rightMargin = DensityUtils.dip2px(15);
        getTitleBar().addRightView(searchView, params);
    }

    private View createSearchView() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.saturn__ic_search_box_mag);
        // Tinted after the drawable is set so the tint applies to this icon.
        DisplayUtils.tintIcon(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search with an empty query rather than one prefilled with the tag.
                SearchActivity.startSearch(AskRecommendActivity.this, "");
            }
        });

        return imageView;
    }

    @Override
    protected String getTitleText() {
        return "问大家";
    }
}
