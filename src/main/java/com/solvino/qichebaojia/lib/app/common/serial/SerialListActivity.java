/*
 * Shows the car series of one brand, passed in the launch intent, as a sectioned list under a
 * brand header, with an optional "see all" footer and a menu item for competing brands.
 * initVariables reads the brand, initViews builds the header, footer, adapter and presenter, and
 * initData asks the presenter for the series list, the competing brands and an ad for that brand
 * id. The presenter answers through the ISerialListView callbacks further down, which fill the
 * adapter, add or remove the footer, refresh the header and store the competing brands.
 * competeBrandList is the state shared between those callbacks and the menu methods, and
 * supportInvalidateOptionsMenu links them. A HotSerialRedDotChangeEvent makes the adapter redraw
 * with fresh hot-series ids.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.brand.BrandIntroductionActivity;
import com.solvino.qichebaojia.lib.app.common.brand.BrandIntroductionHeaderView;
import com.solvino.qichebaojia.lib.app.common.brand.CompeteBrandListActivity;
import com.solvino.qichebaojia.lib.app.common.serial.presenter.SerialListPresenter;
import com.solvino.qichebaojia.lib.app.common.serial.view.ISerialListView;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.event.HotSerialRedDotChangeEvent;
import com.solvino.qichebaojia.lib.userbehavior.PropertiesBuilder;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.utils.event.Event;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车系列表页面
 */
public class SerialListActivity extends BaseActivity implements ISerialListView {
    /**
     * Intent extra holding a Serializable BrandEntity; it is read in initVariables and read again
     * straight from the intent in getStatisticsKeyProperties.
     */
    public static final String KEY_BRAND_ENTITY = "key_brand_entity";

    private BrandEntity brandEntity;

    private PinnedHeaderListView listView;
    private BrandIntroductionHeaderView header;
    private View footer;
    private SerialListAdapter adapter;

    private SerialListPresenter presenter;

    /**
     * Starts empty and is replaced only by a non-empty list from updateCompeteBrandList, so a
     * later empty or failed result keeps whatever was loaded before.
     */
    private List<BrandEntity> competeBrandList = new ArrayList<>();

    /**
     * With an Activity context, a requestCode above zero starts for result and zero or below
     * starts normally; with any other context the requestCode is ignored, so launch(appContext,
     * brand, 5) still uses plain startActivity.
     */
    public static void launch(Context context, BrandEntity brandEntity, int requestCode) {
        Intent intent = new Intent(context, SerialListActivity.class);
        intent.putExtra(KEY_BRAND_ENTITY, brandEntity);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            // A context that is not an Activity has no task for the new screen to join, so Android
            // requires FLAG_ACTIVITY_NEW_TASK here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__common_serial_list_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        brandEntity = (BrandEntity) bundle.getSerializable(KEY_BRAND_ENTITY);
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("选择车系");
        listView = (PinnedHeaderListView) findViewById(R.id.lv_serial_list);
        // The parent is passed only so the header's layout params resolve against the list;
        // attachToRoot is false because addHeaderView attaches it.
        header = (BrandIntroductionHeaderView) LayoutInflater.from(this).inflate(R.layout.mcbd__common_brand_introduction_header, listView, false);
        footer = LayoutInflater.from(this).inflate(R.layout.mcbd__common_serial_list_see_more_item, listView, false);
        // The footer is attached only when updateSerialList reports hasMore; seeAll leads to
        // showAllSerialList, which takes the footer off again.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    UserBehaviorStatisticsUtils.onEvent(SerialListActivity.this, "点击查看全部");
                    presenter.seeAll();
                }
            }
        });
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int groupId, int childId, int groupPosition, long position) {
                try {
                    SerialEntity serialEntity = adapter.getItem(groupId, childId);
                    if (serialEntity != null && serialEntity.getExtraObject() instanceof AdItemHandler) {
                        ((AdItemHandler) serialEntity.getExtraObject()).fireClickStatistic();
                    } else {
                        UserBehaviorStatisticsUtils.onEventClickSeries(SerialListActivity.this, serialEntity.getId());
                        SerialDetailActivity.launch(SerialListActivity.this, serialEntity, 0);
                    }
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int groupId, int groupPosition, long position) {
            }

            @Override
            public void onHeaderFooterClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The header is added before setAdapter, the order ListView needs on older Android
        // versions.
        listView.addHeaderView(header);
        adapter = new SerialListAdapter(this);
        presenter = new SerialListPresenter(this, true);
        // Fills the header from the intent's brand at once; updateBrandInfo may refresh it later
        // with presenter data.
        updateBrandHeaderInfo(brandEntity);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> events) {
        super.onPrepareEvents(events);
        // Subscribes to red-dot changes; handleEvent then calls the adapter's
        // notifyDataSetChanged, which reloads the hot-series ids before redrawing.
        events.add(HotSerialRedDotChangeEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        if (event instanceof HotSerialRedDotChangeEvent) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initData() {
        // Needs brandEntity from initVariables and presenter from initViews. The three requests
        // are separate and share the same brand id; onLoadViewRefresh runs them all again.
        long brandId = brandEntity.getId();
        presenter.getSerialList(String.valueOf(brandId));
        presenter.getCompeteBrandList(String.valueOf(brandId));
        presenter.getSerialListAd(brandId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In basic mode the menu is never inflated, so onPrepareOptionsMenu finds no item and its
        // null check skips it.
        if (!RemoteConfigValueProvider.getInstance().showBasicMode()) {
            getMenuInflater().inflate(R.menu.mcbd__menu_serial_list_compete_brand, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem competeBrandItem = menu.findItem(R.id.menu_serial_list_compete_brand);
        if (competeBrandItem != null) {
            // Until competing brands arrive the item stays in the menu but is blank and disabled;
            // updateCompeteBrandList invalidates the menu so this runs again and enables it.
            if (CollectionUtils.isEmpty(competeBrandList)) {
                competeBrandItem.setTitle("");
                competeBrandItem.setEnabled(false);
            } else {
                competeBrandItem.setTitle("竞争品牌");
                competeBrandItem.setEnabled(true);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_serial_list_compete_brand) {
            // A second tap within 200 ms of the last is consumed with no action.
            if (OnClickUtils.isOnClickTooFast(200L)) {
                return true;
            }
            if (!CollectionUtils.isEmpty(competeBrandList)) {
                try {
                    CompeteBrandListActivity.launch(this, brandEntity, competeBrandList);
                    UserBehaviorStatisticsUtils.onEvent(this, "点击竞争品牌");
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
                // Returns true only when the list screen was launched; with no competing brands
                // the tap falls through to the superclass.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getStatName() {
        return "品牌主页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        BrandEntity brandEntity = (BrandEntity) getIntent().getSerializableExtra(KEY_BRAND_ENTITY);
        PropertiesBuilder propertiesBuilder = new PropertiesBuilder();
        if (brandEntity != null) {
            propertiesBuilder.putIfGtZero("brandId", brandEntity.getId());
        }
        return propertiesBuilder.buildProperties();
    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    private void updateBrandHeaderInfo(BrandEntity brandEntity) {
        if (header != null) {
            header.getTvTitle().setText(brandEntity.getName());
            ImageUtils.displayImageWithSquare(header.getIvImage(), brandEntity.getLogoUrl());
            // The brand-story link needs a positive article id and non-basic mode; otherwise the
            // subtitle is hidden and the click listener cleared, so a refresh from updateBrandInfo
            // leaves no old listener behind.
            if (brandEntity.getArticleId() > 0 && !RemoteConfigValueProvider.getInstance().showBasicMode()) {
                header.getTvSubTitle().setVisibility(View.VISIBLE);
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBehaviorStatisticsUtils.onEvent(SerialListActivity.this, "点击品牌故事");
                        BrandIntroductionActivity.launch(SerialListActivity.this, brandEntity);
                    }
                });
            } else {
                header.getTvSubTitle().setVisibility(View.GONE);
                header.setOnClickListener(null);
            }
        }
    }

    @Override
    protected void onLoadViewRefresh() {
        // Retry from the load view: show the loader again and reissue all three requests.
        showLoadView();
        initData();
    }

    @Override
    public void showLoading() {
        // 本页面不需要
    }

    @Override
    public void onNetError() {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    //返回品牌信息
    @Override
    public void updateBrandInfo(BrandEntity brandEntity) {
        if (brandEntity != null) {
            updateBrandHeaderInfo(brandEntity);
        }
    }

    @Override
    public void updateSerialListFailed() {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void updateSerialList(List<SerialGroupEntity> serialGroupEntityList, boolean hasMore) {
        // The loader is hidden even for an empty result; in that case the adapter keeps its
        // previous data.
        hideLoadView();
        if (!CollectionUtils.isEmpty(serialGroupEntityList)) {
            if (listView != null && hasMore) { // 有更多按钮
                // Removing before adding keeps repeated hasMore callbacks from attaching the
                // footer twice.
                listView.removeFooterView(footer);
                listView.addFooterView(footer);
            }
            adapter.setData(serialGroupEntityList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAllSerialList(List<SerialGroupEntity> serialGroupEntityList) {
        if (listView != null) {
            listView.removeFooterView(footer);
        }
        // The full list replaces the first page and the footer is gone, so "see all" cannot be
        // triggered again.
        adapter.setData(serialGroupEntityList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateCompeteBrandListFailed() {
        // Re-runs onPrepareOptionsMenu so the item reflects whatever list is currently stored.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void updateCompeteBrandList(List<BrandEntity> competeBrandList) {
        // An empty result is ignored, so it neither clears the stored list nor refreshes the menu.
        if (!CollectionUtils.isEmpty(competeBrandList)) {
            this.competeBrandList = competeBrandList;
            supportInvalidateOptionsMenu();
        }
    }
}
