/*
 * Shows the club categories in a list. afterViews wires the navigation bar and attaches an empty
 * adapter, then fetches the categories in a background task and posts the outcome back to the UI
 * thread. On success the loading view is hidden, the list is shown and the data goes to the
 * adapter. An API or HTTP failure puts the exception message into the loading view instead. An
 * InternalException is only printed, so the loading view stays as it was.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.ClubCategoryAdapter;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.newly.search.data.SearchType;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

import java.util.List;

@ContentView(resName = "saturn__activity_club_category")
public class ClubCategoryActivity extends SaturnActivity {

    @ViewById
    LoadingDataTipsView loadingTipsView;

    @ViewById
    private ListView listView;

    @ViewById
    private NavigationBarLayout navigationBar;

    ClubApi clubApi = new ClubApi();
    ClubCategoryAdapter categoryAdapter;

    @AfterViews
    public void afterViews() {
        navigationBar.setTitle("车友会分类");
        // The left panel closes this screen.
        navigationBar.setImage(navigationBar.getLeftPanel(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClubCategoryActivity.this.finish();
            }
        });
        // The right panel opens the search screen for clubs with an empty keyword. setImage
        // returns an object whose image resource is then set to the search selector.
        navigationBar.setImage(navigationBar.getRightPanel(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startSearch(ClubCategoryActivity.this, "", SearchType.CLUB);
            }
        }).setImageResource(R.drawable.saturn__selector_club_search_btn);
        // Adds 10 dp of right padding, converted to pixels, to the right panel.
        navigationBar.getRightPanel().setPadding(0, 0, MiscUtils.dipToPx(10), 0);

        // The adapter is attached before the load starts, so the list already has an adapter while
        // it is empty or hidden.
        categoryAdapter = new ClubCategoryAdapter(this);
        listView.setAdapter(categoryAdapter);

        // Load the categories off the main thread, then show them or the error
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the worker thread. The result is final so that the UI runnable below
                    // can capture it.
                    final List<ClubListJsonData> list = clubApi.getClubCategoryList();
                    // Views may only be touched on the UI thread, so every view update from this
                    // task is posted through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTipsView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            categoryAdapter.addData(list);
                        }
                    });
                } catch (InternalException e) {
                    e.printStackTrace();
                } catch (final ApiException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTipsView.setNetworkErrorText(e.getMessage());
                            loadingTipsView.setTextHint(listView, navigationBar);
                        }
                    });
                } catch (final HttpException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingTipsView.setNetworkErrorText(e.getMessage());
                            loadingTipsView.setTextHint(listView, navigationBar);
                        }
                    });
                }
            }
        });

    }

    @Override
    public String getStatName() {
        // Returns the same label on every call, whatever the load produced.
        return "车友会分类";
    }
}
