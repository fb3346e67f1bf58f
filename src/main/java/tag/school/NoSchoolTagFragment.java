/*
 * Tag page for a school channel that changes with whether SchoolManager holds a stored school.
 * Without one, it disables pull-to-refresh, shows a placeholder with a choose button, makes the
 * bottom view invisible and skips loading. With one, it loads that school's topics. A school
 * reported by the locator goes through applySchool: it fetches the tag detail on the config
 * executor and saves the enriched school, then on the main thread refreshes the views and hands
 * the school to SchoolManager. SchoolManager's success callback closes the activity and opens the
 * school's tag topics.
 */
package tag.school;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.saturn.api.TagApi;
import app.saturn.ui.SaturnUtils;
import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;
import builder.TopicListBuilder;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topiclist.activity.ChannelTagDetailActivity;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import navigation.TopicNavigator;
import saturn.events.SaturnEvents;
import school.SchoolCallback;
import school.SchoolLocator;
import school.SchoolManager;

import java.util.List;

public class NoSchoolTagFragment extends TagListFragment {

    /**
     * Created in onAttach, then released and cleared in onDetach, so it exists only while the
     * fragment is attached.
     */
    public SchoolLocator schoolLocator;
    public View noSchoolContainer;
    public View chooseSchoolView;

    public SchoolLocator.Listener schoolUpdateListener = new SchoolLocator.Listener() {
        @Override
        public void onUpdateSchool(SchoolInfo schoolInfo) {
            SaturnEvents.onEvent("同驾校频道－选择所在驾校（未）－选择驾校");
            applySchool(schoolInfo);
        }
    };

    /**
     * onSuccess acts only when the host is a live ChannelTagDetailActivity. It closes that
     * activity and opens the topics for the current school's tag id, which requestTagDetail saved
     * earlier. Errors and cancels do nothing.
     */
    public SchoolCallback schoolCallback = new SchoolCallback() {
        @Override
        public void onSuccess() {
            FragmentActivity activity = getActivity();
            if (SaturnUtils.isActivityDead(activity) || !(activity instanceof ChannelTagDetailActivity)) {
                return;
            }
            getActivity().finish();
            TopicNavigator.openTagTopics(getCurrentSchool().getTagId());
        }

        @Override
        public void onError(Exception exception) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * The isAdded guard matters because this also runs from posted work that may execute after the
     * fragment has left its activity. Each call without a school sets a fresh click listener. In
     * debug builds that listener applies the debug school; otherwise it turns school switching
     * off.
     */
    private void updateViewState() {
        if (!isAdded()) {
            return;
        }
        updateShareIcon(shareIcon);
        if (getCurrentSchool() == null) {
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            noSchoolContainer.setVisibility(View.VISIBLE);
            chooseSchoolView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CallalinConfig.isDebug()) {
                        applySchool(SchoolManager.getDebugSchool());
                        ThreadUtils.toast("驾校切换（测试模式可见）");
                    } else {
                        SchoolManager.setSchoolSwitchEnabled(false);
                    }
                }
            });
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            noSchoolContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored school on every call, so callers see a school as soon as requestTagDetail
     * saves it.
     */
    private SchoolInfo getCurrentSchool() {
        return SchoolManager.getSchool();
    }

    /**
     * The network fetch runs on the executor, and the view update and SchoolManager hand-off are
     * posted afterwards. The school passed on therefore already carries the fetched tag id, logo
     * and counts whenever the fetch succeeded.
     */
    private void applySchool(final SchoolInfo schoolInfo) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                requestTagDetail(schoolInfo);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewState();
                        SchoolManager.applySchool(getActivity(), schoolInfo, schoolCallback);
                    }
                });
            }
        });
    }

    /**
     * Returns null, saving nothing, for a null school, an empty school code or any exception. On
     * success it copies tag id, logo and topic count into the school, stores the member count as
     * its user count, and persists it.
     */
    private TagDetailJsonData requestTagDetail(SchoolInfo schoolInfo) {
        if (schoolInfo == null || StringUtils.isEmpty(schoolInfo.getSchoolCode())) {
            return null;
        }
        try {
            TagApi tagApi = new TagApi();
            TagDetailJsonData tagDetailJsonData = tagApi.fetchTagDetail(schoolInfo.getSchoolCode());
            schoolInfo.setTagId(tagDetailJsonData.getTagId());
            schoolInfo.setLogo(tagDetailJsonData.getLogo());
            schoolInfo.setTopicCount(tagDetailJsonData.getTopicCount());
            schoolInfo.setUserCount(tagDetailJsonData.getMemberCount());
            SchoolManager.saveSchool(schoolInfo);
            return tagDetailJsonData;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_channel_no_school;
    }

    @Override
    public boolean needToLoadData() {
        // Sets visibility here so the bottom view follows the school each time the loading
        // decision is made.
        bottomView.setVisibility(getCurrentSchool() == null ? View.INVISIBLE : View.VISIBLE);
        // Loads only when the base class agrees and a school is stored.
        return super.needToLoadData() && getCurrentSchool() != null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        schoolLocator = new SchoolLocator();
        schoolLocator.setListener(schoolUpdateListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (schoolLocator != null) {
            schoolLocator.release();
            schoolLocator = null;
        }
    }

    @Override
    public void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        noSchoolContainer = rootView.findViewById(R.id.no_school_container);
        chooseSchoolView = rootView.findViewById(R.id.choose_school);
        updateViewState();
    }

    @Override
    public TagDetailJsonData fetchTagDetail(long tagId) throws InternalException, ApiException, HttpException {
        // Looks the detail up by the current school's code rather than by the passed tag id.
        return requestTagDetail(getCurrentSchool());
    }

    @Override
    public List<TopicItemViewModel> loadTopics(PageModel pageModel) {
        if (getCurrentSchool() != null) {
            // The view refresh is posted to the main thread's queue instead of running inside this
            // loader call.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    updateViewState();
                }
            });
            // Null is returned when detached, when no school is stored, or when building the list
            // throws.
            if (getActivity() == null) {
                return null;
            }
            try {
                // Builds from the school, the selected sub-tab, the hidden-tab setting and the
                // items already in the adapter.
                return TopicListBuilder.buildTopicList(
                        pageModel,
                        getCurrentSchool(),
                        tagParams.getSelectedTag(),
                        tagParams.getHideTabs(),
                        itemAdapter.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void updateShareIcon(ImageView iconView) {
        super.updateShareIcon(iconView);
        if (iconView == null) {
            return;
        }
        // Shown only for a stored school with a non-empty school code.
        boolean visible = getCurrentSchool() != null &&
                StringUtils.isNotEmpty(getCurrentSchool().getSchoolCode());
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getStatName() {
        return "标签详情页-驾校";
    }
}
