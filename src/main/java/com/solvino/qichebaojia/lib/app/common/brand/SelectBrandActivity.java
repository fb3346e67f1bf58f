/*
 * Lets the user pick a car brand from a sectioned, letter-indexed list that may be headed by rows
 * for all brands, browsing history and favorites. The launch methods pack display flags into an
 * Intent, initVariables reads them, initViews adds the header rows and wires the click and
 * letter-index listeners, and initData creates the adapter and asks BrandListPresenter for brands,
 * which reach updateBrandList. A brand tap either returns that brand at once (brand-only mode) or
 * opens serial selection; onActivityResult then forwards the serial result together with the
 * chosen brand. initData relies on listView having been found in initViews.
 */
package com.solvino.qichebaojia.lib.app.common.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.common.brand.presenter.BrandListPresenter;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandListView;
import com.solvino.qichebaojia.lib.app.common.serial.SelectFavoriteSerialActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SelectHistorySerialActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SelectSerialActivity;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexBar;
import com.solvino.qichebaojia.lib.widget.letterindex.LetterIndexFloat;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择品牌
 */
public class SelectBrandActivity extends BaseActivity implements IBrandListView {
    /**
     * These keys are written by launch and read back both from the Bundle in initVariables and
     * from getIntent() in the click handlers.
     */
    private static final String EXTRA_SHOW_SELECT_ALL = "show_select_all";
    private static final String EXTRA_SHOW_SELECT_SERIAL = "show_select_all_serial";
    private static final String EXTRA_SHOW_SELECT_CAR = "show_select_all_car";
    private static final String EXTRA_SHOW_HISTORY = "show_history";
    private static final String EXTRA_SHOW_FAVORITE = "show_favorite";
    private static final String EXTRA_ONLY_BRAND = "only_brand";

    /**
     * Result key; its value is a BrandEntity, either BrandEntity.ALL or the tapped brand.
     */
    public static final String EXTRA_RESULT_BRAND = "result_brand";

    /**
     * Shared by the history, favorite and serial pickers, so onActivityResult handles all three
     * results the same way.
     */
    private static final int REQUEST_CODE_SELECT_SERIAL = 1;

    BrandSectionListAdapter adapter;
    PinnedHeaderListView listView;
    private LetterIndexBar letterIndexBar;
    private LetterIndexFloat letterIndexFloat;

    BrandListPresenter brandListPresenter;

    /**
     * Defaults used when the Bundle read in initVariables has no matching key.
     */
    boolean showSelectAll = true;
    boolean showHistory = true;
    boolean showFavorite = true;
    boolean onlyBrand;
    /**
     * Set on a brand tap, added to the forwarded serial result, and cleared when serial selection
     * comes back without one.
     */
    BrandEntity brandEntitySelected;


    /**
     * 选择品牌入口
     *
     * @param fragment                   fragment
     * @param showAll                    是否显示全部品牌入口
     * @param showSelectSerial           是否显示全部车系入口
     * @param showSelectCar              是否显示全部车型入口
     * @param showHistory                是否显示浏览历史 入口
     * @param showFavorite               是否显示我的收藏入口
     * @param onlyBrand                  仅仅选择品牌
     * @param requestCode 回调code          当超过 0 的时候回调
     */
    public static void launch(Fragment fragment, boolean showAll,
                              boolean showSelectSerial,
                              boolean showSelectCar,
                              boolean showHistory,
                              boolean showFavorite,
                              boolean onlyBrand,
                              int requestCode) {
        // With onlyBrand the four serial, car, history and favorite flags are left out, so readers
        // fall back to their defaults; initVariables then forces the header rows off anyway.
        Intent intent = new Intent(fragment.getContext(), SelectBrandActivity.class);
        intent.putExtra(EXTRA_SHOW_SELECT_ALL, showAll);
        if(!onlyBrand){
            intent.putExtra(EXTRA_SHOW_SELECT_SERIAL, showSelectSerial);
            intent.putExtra(EXTRA_SHOW_SELECT_CAR, showSelectCar);
            intent.putExtra(EXTRA_SHOW_HISTORY, showHistory);
            intent.putExtra(EXTRA_SHOW_FAVORITE, showFavorite);
        }
        intent.putExtra(EXTRA_ONLY_BRAND, onlyBrand);
        // Only a positive requestCode starts for a result; with 0 or less the caller never
        // receives the chosen brand.
        if (requestCode > 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }

    }



    /**
     * 选择品牌入口
     *
     * @param context                    context
     * @param showAll                    是否显示全部品牌入口
     * @param showSelectSerial           是否显示全部车系入口
     * @param showSelectCar              是否显示全部车型入口
     * @param showHistory                是否显示浏览历史 入口
     * @param showFavorite               是否显示我的收藏入口
     * @param onlyBrand                  仅仅选择品牌
     * @param requestCode 回调code          当超过 0 且 context 为 Activity 的时候回调
     */
    public static void launch(Context context, boolean showAll,
                              boolean showSelectSerial,
                              boolean showSelectCar,
                              boolean showHistory,
                              boolean showFavorite,
                              boolean onlyBrand,
                              int requestCode) {
        Intent intent = new Intent(context, SelectBrandActivity.class);
        intent.putExtra(EXTRA_SHOW_SELECT_ALL, showAll);
        if(!onlyBrand){
            intent.putExtra(EXTRA_SHOW_SELECT_SERIAL, showSelectSerial);
            intent.putExtra(EXTRA_SHOW_SELECT_CAR, showSelectCar);
            intent.putExtra(EXTRA_SHOW_HISTORY, showHistory);
            intent.putExtra(EXTRA_SHOW_FAVORITE, showFavorite);
        }
        intent.putExtra(EXTRA_ONLY_BRAND, onlyBrand);
        // Only an Activity can start for a result, so an Activity with requestCode 0 or less, or
        // any other context, takes the plain start below.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
            // Activity starts it in its own task without the flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    @Override
    protected int initContentView() {
        return R.layout.mcbd__select_brand_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        // Each read uses the field's current value as the default, so an absent key keeps true for
        // the first three.
        showSelectAll = savedInstanceState.getBoolean(EXTRA_SHOW_SELECT_ALL, showSelectAll);
        showHistory = savedInstanceState.getBoolean(EXTRA_SHOW_HISTORY, showHistory);
        showFavorite = savedInstanceState.getBoolean(EXTRA_SHOW_FAVORITE, showFavorite);
        onlyBrand = savedInstanceState.getBoolean(EXTRA_ONLY_BRAND, false);
        // Brand-only mode hides every header row, even when the caller passed showAll as true,
        // because launch still writes that flag.
        if(onlyBrand){
            showFavorite = false;
            showHistory = false;
            showSelectAll =  false;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        listView = (PinnedHeaderListView) findViewById(R.id.list_select_brand_list);
        letterIndexBar = (LetterIndexBar) findViewById(R.id.select_brand_letter_index_bar);
        letterIndexFloat = (LetterIndexFloat) findViewById(R.id.select_brand_letter_index_float);

        // Header rows share one item layout and are added in the order all, history, favorite.
        // Their tags are what onHeaderFooterClick compares, so the tag strings must match there.
        // They are added before initData calls setAdapter; older Android versions reject
        // addHeaderView after an adapter is set.
        if (showSelectAll) {
            View v = LayoutInflater.from(this)
                    .inflate(R.layout.mcbd__common_brand_list_item, listView, false);
            ImageView ivImage = (ImageView) v.findViewById(R.id.iv_brand_list_item_image);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_brand_list_item_title);
            View ivAd = v.findViewById(R.id.iv_brand_list_item_ad);
            View vDivider = v.findViewById(R.id.v_brand_list_divider);

            ivImage.setImageResource(R.drawable.mcbd__jiangjia_quanbupinpai);
            tvTitle.setText(BrandEntity.ALL.getName());
            ivAd.setVisibility(View.GONE);
            // A header shows its divider only when another header follows it: with all and
            // favorite but no history, the all row shows a divider and the favorite row shows
            // none.
            vDivider.setVisibility((showHistory || showFavorite) ? View.VISIBLE : View.GONE);
            v.setTag("all");
            listView.addHeaderView(v);
        }
        if (showHistory) {
            View v = LayoutInflater.from(this)
                    .inflate(R.layout.mcbd__common_brand_list_item, listView, false);
            ImageView ivImage = (ImageView) v.findViewById(R.id.iv_brand_list_item_image);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_brand_list_item_title);
            View ivAd = v.findViewById(R.id.iv_brand_list_item_ad);
            View vDivider = v.findViewById(R.id.v_brand_list_divider);

            ivImage.setImageResource(R.drawable.mcbd__jiangjia_liulanlishi);
            tvTitle.setText("浏览历史");
            ivAd.setVisibility(View.GONE);
            vDivider.setVisibility(showFavorite ? View.VISIBLE : View.GONE);
            v.setTag("history");
            listView.addHeaderView(v);
        }
        if (showFavorite) {
            View v = LayoutInflater.from(this)
                    .inflate(R.layout.mcbd__common_brand_list_item, listView, false);
            ImageView ivImage = (ImageView) v.findViewById(R.id.iv_brand_list_item_image);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_brand_list_item_title);
            View ivAd = v.findViewById(R.id.iv_brand_list_item_ad);
            View vDivider = v.findViewById(R.id.v_brand_list_divider);

            ivImage.setImageResource(R.drawable.mcbd__jiangjia_shoucang);
            tvTitle.setText("我的收藏");
            ivAd.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
            v.setTag("favorite");
            listView.addHeaderView(v);
        }

        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onHeaderFooterClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping "all" returns BrandEntity.ALL straight away, without any serial step.
                if ("all".equals(view.getTag())) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_RESULT_BRAND, BrandEntity.ALL);
                    setResult(RESULT_OK, data);
                    finish();
                } else if ("history".equals(view.getTag())) {
                    // The show-car flag defaults to true when the extra is absent. The result of
                    // these pickers carries a brand only if brandEntitySelected is set, and a
                    // failed serial return resets it to null.
                    SelectHistorySerialActivity.launch(SelectBrandActivity.this, SelectBrandActivity.this.getIntent().getBooleanExtra(EXTRA_SHOW_SELECT_CAR, true), REQUEST_CODE_SELECT_SERIAL);
                } else if ("favorite".equals(view.getTag())) {
                    SelectFavoriteSerialActivity.launch(SelectBrandActivity.this, SelectBrandActivity.this.getIntent().getBooleanExtra(EXTRA_SHOW_SELECT_CAR, true), REQUEST_CODE_SELECT_SERIAL);
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int position, int id, long positionId) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, int id, int positionSectioned, long idSectioned) {
                // The adapter resolves the brand from the position and id ints; a null lookup
                // makes the tap do nothing.
                brandEntitySelected = adapter.getItem(position, id);
                if (brandEntitySelected != null) {
                    if( onlyBrand){
                        Intent data = new Intent();
                        data.putExtra(EXTRA_RESULT_BRAND, brandEntitySelected);
                        setResult(RESULT_OK, data);
                        finish();
                    }else{
                        // The serial and car flags default to true when launch omitted them, as it
                        // does in brand-only mode.
                        SelectSerialActivity.launch(SelectBrandActivity.this
                                , brandEntitySelected.getId()
                                , getIntent().getBooleanExtra(EXTRA_SHOW_SELECT_SERIAL, true)
                                , getIntent().getBooleanExtra(EXTRA_SHOW_SELECT_CAR, true)
                                , REQUEST_CODE_SELECT_SERIAL);
                    }




                }
            }


        });

        // 设置索引条相关的数据
        letterIndexBar.setLetterIndexFloat(letterIndexFloat);
        letterIndexBar.setOneScrollListener(new LetterIndexBar.OnOneScrollListener() {
            @Override
            public void onOneScrollEnd() {

            }
        });
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // "#" scrolls to position 0, the top of the header rows. Any other letter maps its
                // first character to a section, then to that section's flat adapter position.
                if ("#".equalsIgnoreCase(s)) {
                    listView.setSelection(0);

                } else {
                    int idx = adapter.getSectionForLetter(s.charAt(0));
                    int position = adapter.getSectionIndex(idx);
                    // When headers exist, the ListView's adapter is a HeaderViewListAdapter
                    // wrapper, and its positions count the header rows first. So with three
                    // headers and a section starting at position 12, the selection is 15.
                    int headerViewCount = 0;
                    if (listView.getAdapter() instanceof HeaderViewListAdapter) {
                        headerViewCount = ((HeaderViewListAdapter) listView.getAdapter()).getHeadersCount();
                    }
                    // -1 means no section start for that letter, so the list stays where it is.
                    if (position != -1) {
                        listView.setSelection(headerViewCount + position);
                    }
                }
            }

        });



    }

    @Override
    protected void initData() {
        // The adapter starts empty; its content arrives later through updateBrandList.
        adapter = new BrandSectionListAdapter(this, false);
        listView.setAdapter(adapter);
        // The presenter is given this activity as its IBrandListView before getBrandList is
        // called.
        brandListPresenter = new BrandListPresenter(this);
        brandListPresenter.getBrandList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onDestroy runs before initData has created the
        // presenter.
        if(brandListPresenter != null){
            brandListPresenter.detach();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A serial result is accepted only with RESULT_OK, non-null data and a "result_serial"
        // extra.
        if (requestCode == REQUEST_CODE_SELECT_SERIAL) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("result_serial")) {
                Intent out = new Intent();
                if(brandEntitySelected != null){
                    // The brand is put first, so putExtras then copies every extra from the
                    // child's result on top, and a "result_brand" key in data would replace it.
                    out.putExtra(EXTRA_RESULT_BRAND, brandEntitySelected);
                }
                out.putExtras(data);
                setResult(RESULT_OK, out);
                finish();
            } else {
                // A cancel or a result without a serial clears the brand, so a later history or
                // favorite result is not tagged with a stale brand.
                brandEntitySelected = null;
            }
        }
    }

    @Override
    public String getStatName() {
        return "选择品牌";
    }

    /**
     * Loading callbacks do nothing here; the list simply stays empty until updateBrandList
     * delivers data.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * 更新品牌列表及字母索引
     *
     */
    @Override
    public void updateBrandList(List<BrandGroupEntity> brandGroupLists) {
        // The index letters are built from the same list in the same order as the sections, so the
        // i-th letter matches the i-th group. An empty list gives an empty list and an empty index
        // bar.
        adapter.setData(brandGroupLists);
        adapter.notifyDataSetChanged();

        List<String> letterIdxData = new ArrayList<>();
        for(int i = 0 ; i < brandGroupLists.size(); i++){
            BrandGroupEntity group = brandGroupLists.get(i);
            group.setGroupName(group.getGroupName());
            letterIdxData.add(group.getGroupName());
        }
        letterIndexBar.setLetterIdxData(letterIdxData, true);
    }



}
