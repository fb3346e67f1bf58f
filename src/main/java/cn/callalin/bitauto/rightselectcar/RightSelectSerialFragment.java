/*
 * Lists a brand's serials grouped by factory inside the side dialog and turns a tap into the next
 * step of that dialog. Its arguments supply the brand and, optionally, a selectDepth. Once the
 * view exists, afterViews wires the tab bar and the list, then calls loadData, which queues one
 * request keyed by the brand ID and runs it in the background. loadDataUi handles the result: it
 * can switch to tab 1 once when the first tab-0 load is empty, can prepend a whole-brand row, and
 * builds the adapter.
 */
package cn.callalin.bitauto.rightselectcar;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;
import cn.callalin.bitauto.R;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.base.BaseLoadDataTabFragment;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.SerialFactoryGroupResultParser;
import cn.callalin.bitauto.rightselectcar.adapter.SerialFactoryGroupListAdapter;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RightSelectSerialFragment extends BaseLoadDataTabFragment {


    TabButtonIndicator tabButtonIndicator;
    PinnedHeaderListView listView;

    SerialFactoryGroupListAdapter adapter;

    BrandEntity brand;
    /**
     * Index of the selected tab, 0 at start; it is forwarded to the car level when that level is
     * opened.
     */
    int type = 0;
    private View contentView;
    private Context themeContext;
    /**
     * True until the first result is handled; it limits the automatic switch to tab 1 to the first
     * load.
     */
    private boolean first = true;
    private boolean isShowAll = true;

    /**
     * Defaults to SERIAL, so a tap ends the selection unless the arguments ask for CAR.
     */
    SelectDepth selectDepth = SelectDepth.SERIAL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Both this layout and the adapter built later use themeContext, so they take this theme
        // whatever the hosting activity's theme is.
        themeContext = new ContextThemeWrapper(getActivity(), R.style.bitauto__BitAutoAppTheme);
        contentView = inflater.cloneInContext(themeContext).inflate(R.layout.bitauto__comm_right_select_layout_serial, container, false);

        // Must run before afterViews, whose listeners and loadData use these views.
        initViews();

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    @Override
    public String getStatName() {
        return "侧边选车车系";
    }

    void initViews() {
        tabButtonIndicator = (TabButtonIndicator) contentView.findViewById(R.id.tabButtonIndicator);
        listView = (PinnedHeaderListView) contentView.findViewById(R.id.listView);
    }

    void afterViews() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "brand" argument is required: loadData calls brand.getBsID(), which throws if it
            // is absent.
            brand = (BrandEntity) bundle.getSerializable("brand");

            if (bundle.containsKey("selectDepth")) {
                selectDepth = (SelectDepth) getArguments().getSerializable("selectDepth");
            }
        }

        tabButtonIndicator.setOnTabButtonClick(new TabButtonIndicator.OnTabButtonClickListener() {

            @Override
            public void onTabClick(int index, String tabName) {
                // The tapped tab's index becomes type, and the list loads again.
                type = index;
                loadData();
            }
        });
        listView.setOnItemClickListener(new PinnedHeaderListView.OnSectionItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {

                // For CAR the tap opens the car level with the current tab type. Any other depth,
                // SERIAL or BRAND, finishes the selection here.
                if (selectDepth.equals(SelectDepth.CAR)) {
                    getMasterFragment().showCarFragment(adapter.getItem(section, position), type);
                } else {
                    SerialEntity serialEntity = adapter.getItem(section, position);
                    // A csID of 0 is taken as choosing the whole brand rather than one serial.
                    if (serialEntity.getCsID() == 0) {
                        getMasterFragment().selectBrand(brand);
                    } else {
                        getMasterFragment().selectSerial(serialEntity);
                    }
                }

            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

            }
        });
        loadData();
    }

    final void loadData() {

        clearApiRequest();

        UrlParamMap urlParam = new UrlParamMap();
        // The request carries only the brand ID, as bsID.
        urlParam.put("bsID", String.valueOf(brand.getBsID()));

        addApiRequest("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm", urlParam, new SerialFactoryGroupResultParser());

        loadDataBackground();
    }

    @Override
    public void loadDataMoreUi(Paging paging, final Object data) {

    }

    @Override
    public void loadDataUi(Paging paging, final Object data) {
        // Results can arrive after the activity has gone or is finishing; views are left untouched
        // then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (data == null) {
            // Example: the first load on tab 0 comes back empty, so type becomes 1, tab 1 is
            // selected and the list reloads. The condition needs type 0, so an empty retry falls
            // to the no-data branch instead of looping.
            if (first && type == 0) {
                type = 1;
                tabButtonIndicator.selectTab(1);
                loadData();
            } else {
                // Hides the list and shows the no-data state in the status panels.
                showLoadingContent();
                Utils.noDataState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
            }
        } else {
            // Unchecked cast: the SerialFactoryGroupResultParser result is used as a list of
            // factory groups.
            List<FactoryEntity> factoryEntityList = (List<FactoryEntity>) data;
            if (factoryEntityList == null || factoryEntityList.size() == 0) {
                if (first && type == 0) {
                    type = 1;
                    tabButtonIndicator.selectTab(1);
                    loadData();
                } else {
                    showLoadingContent();
                    Utils.noDataState(getLlMsgLoading(), getLlMsgNetError(), getLlMsgNoData());
                }
            } else {
                // The extra group is inserted in place at index 0, so its single row is section 0,
                // position 0, ahead of all real factories.
                if (isShowAll) {
                    // 在列表最前面插入“XX全系”一项
                    SerialEntity serialEntity = new SerialEntity();
                    serialEntity.setCsShowName(brand.getBsName() + "全系");
                    FactoryEntity tempFactoryEntity = new FactoryEntity();
                    tempFactoryEntity.setCbName("*");
                    List<SerialEntity> tempList = new ArrayList<SerialEntity>();
                    tempList.add(serialEntity);
                    tempFactoryEntity.setList(tempList);
                    factoryEntityList.add(0, tempFactoryEntity);
                }
                // A new adapter is built on every load, replacing whatever the list showed for the
                // previous tab.
                adapter = new SerialFactoryGroupListAdapter(themeContext, factoryEntityList);
                listView.setAdapter(adapter);
            }
        }

        // Cleared after every outcome, including the no-data and retry branches.
        first = false;
    }

    /**
     * The list stays hidden while loading and whenever there is nothing to show.
     */
    @Override
    public void showLoadingContent() {
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadedContent() {
        listView.setVisibility(View.VISIBLE);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    /**
     * Assumes this fragment is a child of RightSelectDialogFragment; any other parent makes the
     * cast throw.
     */
    final RightSelectDialogFragment getMasterFragment() {
        return (RightSelectDialogFragment) getParentFragment();
    }
}
