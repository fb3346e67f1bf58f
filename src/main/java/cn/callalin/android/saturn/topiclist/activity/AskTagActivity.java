/*
 * Shows a Q&A tag landing screen for either a tag id or a tag type. The two static launchers put
 * the tag name plus either the id or the type into the intent. onCreate picks the matching
 * AskTagFragmentFactory method and titles the bar with the tag name. A search icon on the title
 * bar opens the search screen.
 */
package cn.callalin.android.saturn.topiclist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.topiclist.fragment.AskTagFragmentFactory;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 问答落地页
 */
public class AskTagActivity extends BaseTitleActivity {

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires it
     * to start an activity from such a context.
     */
    public static void launch(Context context, long tagId, String tagName) {
        Intent intent = new Intent(context, AskTagActivity.class);
        intent.putExtra("extra.tag.name", tagName);
        intent.putExtra("extra.tag.id", tagId);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Puts no tag id in the intent, so onCreate reads the id as 0 and takes the type branch.
     */
    public static void launchByType(Context context, int type, String tagName) {
        Intent intent = new Intent(context, AskTagActivity.class);
        intent.putExtra("extra.tag.name", tagName);
        intent.putExtra("extra.tag.type", type);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // Closing and returning here keeps the rest of onCreate from reading extras from a null
        // intent.
        if (intent == null) {
            finish();
            return;
        }

        String tagName = intent.getStringExtra("extra.tag.name");
        // The tag name from the intent becomes the title. It is null when the extra is absent.
        getTitleBar().setTitle(tagName);

        Fragment fragment;

        // A positive id wins. For example, launchByType(context, 3, name) stores no id, the id
        // reads as 0, and the fragment is built from type 3 and the name. A launch with id 0 or
        // below also falls through, with type 0.
        if (intent.getLongExtra("extra.tag.id", 0) > 0) {
            fragment = AskTagFragmentFactory.createByTagId(this,
                    intent.getLongExtra("extra.tag.id", 0));
        } else {
            fragment = AskTagFragmentFactory.createByTagType(this,
                    intent.getIntExtra("extra.tag.type", 0),
                    tagName);
        }

        replaceFragment(fragment);
    }

    @Override
    protected void setupTitleBar() {
        // Same title bar search icon as the recommendation screen, only with a different drawable.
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
        imageView.setImageResource(R.drawable.saturn__popwindow_search);
        DisplayUtils.tintIcon(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts search with an empty query; the tag is not passed on.
                SearchActivity.startSearch(AskTagActivity.this, "");
            }
        });

        return imageView;
    }

    @Override
    protected String getTitleText() {
        return "问答标签";
    }
}
