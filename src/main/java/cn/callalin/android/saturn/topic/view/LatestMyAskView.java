/*
 * Shows the latest questions asked as a titled list section with a count. refresh() needs a
 * userId, shows the loading state and fetches the ask list in the background. It caches the list
 * in topicListJsonDatas and posts updateUI to the UI thread, while a failure posts the error state
 * instead. refreshIfNeed() reloads only while the cache is null or empty.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.controller.AskController;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.user.UserItemContainer;
import cn.callalin.android.saturn.user.UserLatestTopicItem;
import cn.callalin.android.saturn.utils.LogUtils;

import java.util.List;

public class LatestMyAskView extends UserItemContainer {

    /**
     * Written on the background thread by refresh() and read by refreshIfNeed().
     */
    private List<TopicListJsonData> topicListJsonDatas;
    /**
     * Only checked for emptiness before a load; the request itself is keyed by
     * ChannelData.getAskClubId(), not by this id.
     */
    private String userId;

    public LatestMyAskView(Context context) {
        super(context);
    }

    public LatestMyAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The title is set in the onInit hook, not in the constructors.
        setTitleString("提问");
    }

    @Override
    public String getEmptyText() {
        return "暂无提问记录";
    }

    public void refreshIfNeed() {
        if (CollectionUtils.isEmpty(topicListJsonDatas)) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        if (StringUtils.isEmpty(userId)) {
            // With no userId, the empty text is shown and no request is made.
            showEmptyLayout(getEmptyText());
        } else {
            // Called on the calling thread, before the request starts.
            showLoadingLayout();
            AppConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ApiResponse apiResponse = new TopicApi().getMyAskTopicList(ChannelData.getAskClubId());

                        topicListJsonDatas = apiResponse.getDataArray(TopicListJsonData.class);
                        // This count, not the list size, is what the header ends up showing.
                        final int count = apiResponse.getData().getInteger("count");
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateUI(topicListJsonDatas,count);
                            }
                        });
                    }catch (Exception e){
                        LogUtils.e(e);
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorEmptyText();
                            }
                        });
                    }
                }
            });
        }
    }

    public void updateUI(List<TopicListJsonData> topicListJsonDatas,int count) {
        if(CollectionUtils.isEmpty(topicListJsonDatas)){
            // A null or empty list shows the no-data state and leaves any earlier rows in the
            // container.
            showNoDataEmptyLayout();
        }else {
            showVerticalContainer();
            // Old rows are removed first, so a reload replaces the rows instead of adding to them.
            getVerticalContainer().removeAllViews();
            for (TopicListJsonData topicListJsonData : topicListJsonDatas){
                UserLatestTopicItem userLatestTopicItem = new UserLatestTopicItem(getContext());
                userLatestTopicItem.bind(topicListJsonData);
                getVerticalContainer().addView(userLatestTopicItem);
            }
            // The list size set here is replaced by the server count at the end of this branch.
            setContentString(String.valueOf(topicListJsonDatas.size()));
            // The click handler goes on the row container, not the whole section, and opens the
            // full ask list from the current activity.
            getVerticalContainer().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AskController.showMyAskList(AppConfig.getCurrentActivity());
                }
            });
            setContentString(String.valueOf(count));
        }
    }
}
