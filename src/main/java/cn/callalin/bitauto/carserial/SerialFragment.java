/*
 * Fragment for a car-series detail page. It shows the series' car models grouped by year in a
 * pinned-header list, with a header holding a summary view and a guide view, a footer with
 * competing-series and used-car data, and a bottom bar. Loading starts in onStartLoading through
 * SerialDataService, and the static callback passes the result to bindData. bindData shows an
 * error dialog when the series is missing. Otherwise it records viewing history and statistics,
 * removes the series from the saved recommendations, binds every presenter and fills the list.
 * initViews finds the views and initPresenters wraps them, so both must run before data arrives.
 */
package cn.callalin.bitauto.carserial;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.YearCarAdapter;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.carmodel.ModelActivity;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.carserial.model.SerialBottomBarModel;
import cn.callalin.bitauto.carserial.model.SerialFooterModel;
import cn.callalin.bitauto.carserial.model.SerialModel;
import cn.callalin.bitauto.carserial.model.SerialSummaryModel;
import cn.callalin.bitauto.carserial.moonguide.MoonGuideModel;
import cn.callalin.bitauto.carserial.moonguide.MoonGuidePresenter;
import cn.callalin.bitauto.carserial.moonguide.MoonGuideView;
import cn.callalin.bitauto.carserial.presenter.SerialBottomBarPresenter;
import cn.callalin.bitauto.carserial.presenter.SerialFooterPresenter;
import cn.callalin.bitauto.carserial.presenter.SerialSummaryPresenter;
import cn.callalin.bitauto.carserial.view.SerialBottomBarView;
import cn.callalin.bitauto.carserial.view.SerialFooterView;
import cn.callalin.bitauto.carserial.view.SerialSummaryView;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.CarTypeYearListEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.jupiter.event.LookOverCarSerialEvent;
import cn.callalin.bitauto.main.event.RecommendSerialRemovedBroadcastEvent;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.StringUtil;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.bitauto.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class SerialFragment extends BitautoBaseFragment {
    public static final String EXTRA_SERIAL_ID = "serial_id";
    public static final String EXTRA_IS_MC_ID = "is_mc_id";

    /**
     * Read from the arguments in initExtras and passed unchanged to the data service.
     */
    private int serialId;
    private boolean isMcId;

    private PinnedHeaderListView modelListView;

    private SerialSummaryView serialSummaryView;
    private SerialSummaryPresenter serialSummaryPresenter;

    private MoonGuideView moonGuideView;
    private MoonGuidePresenter moonGuidePresenter;

    private SerialFooterView serialFooterView;
    private SerialFooterPresenter serialFooterPresenter;

    private SerialBottomBarView serialBottomBarView;
    private SerialBottomBarPresenter serialBottomBarPresenter;

    /**
     * Inflated with no parent and attached to the list as its header only after data arrives in
     * bindData.
     */
    private View headerView;

    private SerialEntity serialEntity;

    /**
     * One-time bargain guide overlay. It is hidden by a tap on itself or by any bottom bar button
     * click.
     */
    View bargainGuideLayout;

    /**
     * Created in bindData and read by the item click listener, so it stays null until data has
     * loaded.
     */
    YearCarAdapter adapter;

    public static SerialFragment newInstance(int serialId, boolean isMcId) {
        SerialFragment fragment = new SerialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SERIAL_ID, serialId);
        bundle.putBoolean(EXTRA_IS_MC_ID, isMcId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__serial_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
        serialId = extras.getInt(EXTRA_SERIAL_ID);
        isMcId = extras.getBoolean(EXTRA_IS_MC_ID);
    }

    @Override
    public void initViews() {
        modelListView = (PinnedHeaderListView) findCastedViewById(R.id.model_list_view);

        bargainGuideLayout = findViewById(R.id.bargain_guide_layout);

        // A null parent means the header is not attached here; bindData adds it to the list later.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.bitauto__serial_header, null);

        serialSummaryView = (SerialSummaryView) headerView.findViewById(R.id.serial_summary_view);
        moonGuideView = (MoonGuideView) headerView.findViewById(R.id.serial_guide_view);

        serialFooterView = new SerialFooterView(getActivity());
        serialBottomBarView = (SerialBottomBarView) findCastedViewById(R.id.serial_model_bottom_bar_view);
    }

    @Override
    public void initPresenters() {
        serialSummaryPresenter = new SerialSummaryPresenter(serialSummaryView);
        moonGuidePresenter = new MoonGuidePresenter(moonGuideView);
        serialFooterPresenter = new SerialFooterPresenter(serialFooterView);
        serialBottomBarPresenter = new SerialBottomBarPresenter(serialBottomBarView);
    }

    @Override
    public void initListeners() {
        onItemClickListener.setPositionOffset(1);
        modelListView.setOnItemClickListener(onItemClickListener);
        serialBottomBarPresenter.setOnButtonClickListener(new SerialBottomBarPresenter.OnButtonClickListener() {
            @Override
            public void onButtonClick(View btn) {
                // A tap on any bottom bar button dismisses the bargain guide if it is still
                // showing.
                if (bargainGuideLayout.getVisibility() == View.VISIBLE)
                    bargainGuideLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public String getStatName() {
        return "车系";
    }

    @Override
    protected void onStartLoading() {
        // The fragment is passed both as the callback's context and as its load-view source; a
        // successful load with data ends in bindData.
        new SerialDataService().loadSerialModel(serialId, isMcId, new LoadSerialModelCallback(this, this));
    }

    private void bindData(SerialModel model) {
        // When the series is missing, the dialog's only button reinitializes BitautoInitializer,
        // reloads the main base data through CallalinConfig.execute and closes the activity; no
        // presenter is bound.
        if (model.getSerial() == null) {
            new ConfirmDialog(getActivity(), "提示", "该车信息不存在！")
                    .setNegativeButton("确定", new ConfirmDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            BitautoInitializer.initialize();
                            CallalinConfig.execute(new Runnable() {
                                @Override
                                public void run() {
                                    BitautoInitializer.loadMainBaseData();
                                }
                            });
                            getActivity().finish();
                        }
                    }).show();
        } else {
            // Kept so the recommendation check below can compare against this series' id.
            serialEntity = model.getSerial();
            getActivity().setTitle(model.getSerial().getCsShowName());

            // 回头客引擎收集浏览车系数据
            BitautoInitializer.getJupiterManager().dispatch(new LookOverCarSerialEvent(model.getSerial()));
            // 收藏历史
            BitAutoDB.getInstance().addHistorySerial(
                    model.getSerial().getBsID(),
                    model.getSerial().getCBName(),
                    model.getSerial().getCsID(),
                    model.getSerial().getCsShowName(),
                    model.getSerial().getDescription(),
                    Utils.formatPrice(model.getSerial().getMinPrice(), model.getSerial().getMaxPrice()),
                    model.getSerial().getCsPic());

            StatisticsUtil.serialClick(model.getSerial().getBsID(), model.getSerial().getCsID());

            // Saved recommendations are a comma-separated list of series ids. For example, with
            // "12,34,56" saved, viewing series 34 saves the list joined from 12 and 56 and
            // broadcasts a removal event; if the id is absent, nothing is saved or sent.
            String recommendSerials = OtherPrefs.from().getRecommendSerials();
            if (!TextUtils.isEmpty(recommendSerials)) {
                List<String> serials = new ArrayList<String>(Arrays.asList(recommendSerials.split(",")));
                // Ids are compared as strings, so the numeric id is turned into text with + ""
                // before contains and remove. List.remove(Object) drops only the first matching
                // entry.
                if (serials.contains(serialEntity.getCsID() + "")) {
                    serials.remove(serialEntity.getCsID() + "");
                    OtherPrefs.from().setRecommendSerials(StringUtil.arrayListJoin(serials)).save();
                    sendBroadcastEvent(new RecommendSerialRemovedBroadcastEvent());
                }
            }

            SerialSummaryModel summaryModel = new SerialSummaryModel(model.getSerial());
            summaryModel.setSerial(model.getSerial());
            summaryModel.setMcbdModel(model.getMcbdModel());
            serialSummaryPresenter.bind(summaryModel);

            MoonGuideModel moonGuideModel = new MoonGuideModel(MoonGuideModel.Source.SERIAL);
            moonGuideModel.setMcbdCarEntity(model.getMcbdModel());
            moonGuidePresenter.bind(moonGuideModel);

            SerialFooterModel footerModel = new SerialFooterModel();
            footerModel.setSerial(model.getSerial());
            footerModel.setMcbdModel(model.getMcbdModel());
            footerModel.setCompeteSerialList(model.getCompeteSerialList());
            footerModel.setSamePriceErshoucheList(model.getSamePriceErshoucheList());
            footerModel.setSameSeriesErshouche(model.getSameSeriesErshouche());
            serialFooterPresenter.bind(footerModel);

            // The header and footer are attached here, together with the adapter, only once the
            // data exists.
            modelListView.addHeaderView(headerView);
            modelListView.addFooterView(serialFooterView);
            adapter = new YearCarAdapter(getActivity(), model.getGroupedCarTypeListResultEntity().getList(), model.getSerial());
            adapter.setMcbdCarEntity(model.getMcbdModel());
            modelListView.setAdapter(adapter);

            SerialBottomBarModel barModel = new SerialBottomBarModel(model.getSerial());
            // The bottom bar gets one randomly chosen car from the grouped list, or null when the
            // list is empty.
            barModel.setModel(getRandomCarEntity(model.getGroupedCarTypeListResultEntity().getList()));
            barModel.setMcbdModel(model.getMcbdModel());


            serialBottomBarPresenter.bind(barModel);
            // The guide shows only when the remote flag is on (default false) and the preference
            // says it has not been shown. The preference is saved at once, so the guide appears a
            // single time across visits.
            boolean isOpenBargain = RemoteConfigUtil.getBooleanValue("yiche_open_bargain",false);
            if (!OtherPrefs.from().getOpenBargainGuide() && isOpenBargain) {
                bargainGuideLayout.setVisibility(View.VISIBLE);
                OtherPrefs.from().setOpenBargainGuide(true).save();
                bargainGuideLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bargainGuideLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                bargainGuideLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Picks a random year group, then a random car inside it, using a generator seeded with the
     * current time. With 3 groups, nextInt(3) yields 0 to 2, say 1, and then an index below group
     * 1's size is drawn. The chosen group's list must not be empty, because nextInt needs a
     * positive bound.
     */
    private CarEntity getRandomCarEntity(List<CarTypeYearListEntity> carEntityList) {
        CarEntity entity = null;
        if (!CollectionUtils.isEmpty(carEntityList)) {
            Random random = new Random(System.currentTimeMillis());
            int index_1 = Math.abs(random.nextInt(carEntityList.size()));
            int index_2 = Math.abs(random.nextInt(carEntityList.get(index_1).getList().size()));
            entity = carEntityList.get(index_1).getList().get(index_2);
        }
        return entity;
    }

    PinnedHeaderListView.OnItemClickListener onItemClickListener = new PinnedHeaderListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int groupPosition, int childPosition, long id) {
            // Positions of -1 or below, such as the footer, open nothing.
            if (groupPosition > -1) {// 不是footer
                // 打点-车系
                StatisticsUtil.onEvent(getActivity(), Utils.buildEventName("车系-点击车型"));

                // groupPosition selects the year group and childPosition the car within it; that
                // car's id opens the model screen.
                CarEntity entity = adapter.getItem(groupPosition, childPosition);
                Intent intent = ModelActivity.newIntent(getActivity(), entity.getCarID(), false);
                startActivity(intent);
            }
        }

        // Section header taps do nothing.
        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bottom bar presenter is unbound here. The null check allows a view to be torn
        // down before the presenters were created.
        if (serialBottomBarPresenter != null)
            serialBottomBarPresenter.unbind();
    }

    /**
     * Being static, this class holds no implicit reference to the outer fragment. The fragment is
     * passed in explicitly and read back with get() when the load succeeds.
     */
    private static class LoadSerialModelCallback extends LoadViewDataServiceContextCallback<SerialFragment, SerialModel> {
        public LoadSerialModelCallback(SerialFragment context, LoadViewSource loadViewSource) {
            super(context, loadViewSource);
        }

        @Override
        public void onSuccessHasData(SerialModel result) {
            get().bindData(result);
        }
    }

}
