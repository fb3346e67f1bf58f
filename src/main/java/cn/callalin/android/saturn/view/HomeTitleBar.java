/*
 * Title bar for the home screen that looks up its title, user, search, message entry and search
 * box children once inflation finishes and exposes them to callers through getters. Each getter
 * returns null until onFinishInflate has run, or when the layout lacks that id.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.message.view.MessageCenterEntryView;
import cn.callalin.android.saturn.R;

public class HomeTitleBar extends RelativeLayout {
    private TextView title;
    private ImageView user;
    private ImageView search;
    private MessageCenterEntryView message;
    private View searchBox;

    public HomeTitleBar(Context context) {
        super(context);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.title = (TextView) findViewById(R.id.nav_title);
        this.user = (ImageView) findViewById(R.id.nav_user);
        this.search = (ImageView) findViewById(R.id.nav_search);
        this.message = (MessageCenterEntryView) findViewById(R.id.nav_message);
        this.searchBox = findViewById(R.id.nav_search_box);
    }

    public MessageCenterEntryView getMessage() {
        return message;
    }

    public ImageView getSearch() {
        return search;
    }

    public View getSearchBox() {
        return searchBox;
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getUser() {
        return user;
    }
}
