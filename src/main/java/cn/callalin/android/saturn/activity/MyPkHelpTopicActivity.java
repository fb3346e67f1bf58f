/*
 * Shows the user's help-request topic list under a navigation bar, offers two ways to start a new
 * post, and reloads the list after a post succeeds. onCreate builds the bar, creates the
 * TopicListController, puts its fragment into the list container and registers with
 * SaturnEventBus, which onDestroy undoes. The controller field links that setup to the
 * publish-success handler.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.controller.TopicListController;
import cn.callalin.android.saturn.event.PublishTopicSuccessEvent;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.topic.PublishTopicActivity;
import cn.callalin.android.saturn.topic.TopicPublisher;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

/**
 * 我的PK/求助列表
 */
public class MyPkHelpTopicActivity extends CallalinActivity {
    private TopicListController helpController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_my_pk_help);
        NavigationBarLayout navBar = (NavigationBarLayout) findViewById(R.id.nav);
        navBar.setTitle("求助列表");//设置标题
        navBar.setDefaultText(navBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returns the right panel's text view so its colour and label can be replaced below; its
        // click starts the same publish flow as the llPublish view.
        TextView publishTextView = navBar.setDefaultText(navBar.getRightPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicPublisher.publish(new PublishTopicActivity.PublishTopicParams(3));
            }
        });
        publishTextView.setTextColor(getResources().getColor(R.color.saturn__my_pk_help_publish_color));
        publishTextView.setText("发起求助");
        helpController = new TopicListController(this);
        // The left panel also gets an image here, and both of its handlers only close the screen.
        navBar.setImage(navBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CommonFetchMoreFragment fragment = helpController.getListFragment();
        // replace removes any fragment already in the list container before adding the
        // controller's fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.list, fragment).commit();
        findViewById(R.id.llPublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicPublisher.publish(new PublishTopicActivity.PublishTopicParams(3));
            }
        });
        SaturnEventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SaturnEventBus.unregister(this);
    }

    /**
     * Reached through the bus registration made at the end of onCreate; it reloads the list
     * through the controller.
     */
    public void onEventMainThread(PublishTopicSuccessEvent event) {
        if (helpController != null) {
            helpController.refresh();
        }
    }

    @Override
    public String getStatName() {
        return "求助列表";
    }
}
