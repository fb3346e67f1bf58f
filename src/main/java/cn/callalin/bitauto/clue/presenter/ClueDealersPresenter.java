/*
 * Shows a clue form's local and nearby dealer lists, preselects a remotely configured number of
 * them and reports dealer counts to statistics. preBind reads the remote config and attaches one
 * DealersAdapter to each list view, so it has to run before bind. bind marks the default checked
 * dealers in the model and hands both lists to the adapters. The adapters' data, with each
 * dealer's checked flag, is the shared state: item clicks toggle it, and the selection getters,
 * notSelectDealer and statisticsSelectDealerCount read it back.
 */
package cn.callalin.bitauto.clue.presenter;

import android.view.View;

import app.util.SharedPreferenceFactory;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;
import cn.callalin.bitauto.adapter.DealersAdapter;
import com.solvino.qichebaojia.lib.app.bitautobase.mvp.presenter.BitautoBasePresenter;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.clue.model.ClueDealersModel;
import cn.callalin.bitauto.clue.view.ClueDealersView;
import cn.callalin.bitauto.clue.view.UnSelectDealerDialog;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class ClueDealersPresenter extends BitautoBasePresenter<ClueDealersView, ClueDealersModel> {

    /**
     * These own the list data after bind; the selection getters read checked flags straight from
     * these adapters.
     */
    private DealersAdapter localDealersAdapter;
    private DealersAdapter nearDealersAdapter;

    // 默认选中经销商数量
    private int expectSelectDealerCount = 3;
    /**
     * When true, nearby dealers fill any preselection slots left over after the local ones.
     */
    private boolean isSelectNearDealer = false;

    public ClueDealersPresenter(ClueDealersView view) {
        super(view);
    }

    @Override
    public void preBind() {
        super.preBind();

        // Remote values override the field defaults of 3 and false; the second call passes the
        // current field as its fallback.
        expectSelectDealerCount = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", 3);
        isSelectNearDealer = RemoteConfigUtil.getBooleanValue("yiche_is_select_peripheral_dealer", isSelectNearDealer);

        // Both views stay hidden until bind knows whether each list has data.
        view.getLocalNoDealersMessageView().setVisibility(View.GONE);
        view.getNearDealersView().setVisibility(View.GONE);

        localDealersAdapter = new DealersAdapter(getActivity());
        view.getLocalDealerListView().setAdapter(localDealersAdapter);
        nearDealersAdapter = new DealersAdapter(getActivity());
        view.getNearDealerListView().setAdapter(nearDealersAdapter);
    }

    @Override
    public void bind(ClueDealersModel model) {
        if (model != null) {
            // The load view shows no data only when both lists are null or empty; one non-empty
            // list is enough to show the lists.
            if (CollectionUtils.isEmpty(model.getLocalDealers()) && CollectionUtils.isEmpty(model.getNearDealers())) {
                view.getLoadView().setLoadViewStatus(LoadViewStatus.NO_DATA);
            } else {
                view.getLoadView().setLoadViewStatus(LoadViewStatus.HAS_DATA);
                // Each list gets its own listener carrying the order type, which is passed on to
                // the unselect dialog.
                view.getLocalDealerListView().setOnItemClickListener(new OnItemClickListener(model.getOrderType()));
                view.getNearDealerListView().setOnItemClickListener(new OnItemClickListener(model.getOrderType()));

                int localDealerNum = 0;
                if (CollectionUtils.isNotEmpty(model.getLocalDealers())) {
                    // The first min(size, expected) local dealers are marked checked and
                    // default-checked, e.g. 5 local dealers with 3 expected checks the first 3.
                    int dealerNum = Math.min(model.getLocalDealers().size(), expectSelectDealerCount);
                    for (int i = 0;i < dealerNum;i++) {
                        model.getLocalDealers().get(i).setChecked(true);
                        model.getLocalDealers().get(i).setDefaultChecked(true);
                    }
                    // Kept so that nearby preselection only fills the remaining slots.
                    localDealerNum = dealerNum;

                    view.getLocalDealersView().setVisibility(View.VISIBLE);
                    view.getLocalNoDealersMessageView().setVisibility(View.GONE);

                    localDealersAdapter.setData(model.getLocalDealers());
                    localDealersAdapter.notifyDataSetChanged();
                } else {
                    view.getLocalDealersView().setVisibility(View.GONE);
                    view.getLocalNoDealersMessageView().setVisibility(View.VISIBLE);
                }
                // The reported count is capped at 5, so 8 local dealers log the same event as 5;
                // an empty or null list logs 0.
                StatisticsUtil.onEvent(getActivity(), "请求经销商-" + Math.min((CollectionUtils.isNotEmpty(model.getLocalDealers()) ? model.getLocalDealers().size() : 0), 5) + "个经销商(本市)");

                if (CollectionUtils.isNotEmpty(model.getNearDealers())) {
                    if (isSelectNearDealer) {
                        // Remaining slots: with 3 expected and 2 local dealers checked, only the
                        // first nearby dealer is checked; with 3 local checked, none are.
                        int nearDealerNum = Math.min(model.getNearDealers().size(), expectSelectDealerCount - localDealerNum);
                        for (int i = 0; i < nearDealerNum; i++) {
                            model.getNearDealers().get(i).setChecked(true);
                            model.getNearDealers().get(i).setDefaultChecked(true);
                        }
                    }

                    view.getNearDealersView().setVisibility(View.VISIBLE);

                    nearDealersAdapter.setData(model.getNearDealers());
                    nearDealersAdapter.notifyDataSetChanged();
                } else {
                    view.getNearDealersView().setVisibility(View.GONE);
                }

                // Local plus nearby total, also capped at 5: 2 local and 4 nearby log 5.
                StatisticsUtil.onEvent(getActivity(), "请求经销商-" + Math.min((CollectionUtils.isNotEmpty(model.getLocalDealers()) ? model.getLocalDealers().size() : 0)
                        + (CollectionUtils.isNotEmpty(model.getNearDealers()) ? model.getNearDealers().size() : 0), 5) + "个经销商(本市+周边)");
            }
        }
    }

    /**
     * Collects checked dealers in adapter order and returns an empty list, never null, when the
     * adapter or its data is missing.
     */
    public List<DealerEntity> getSelectedLocalDealers() {
        List<DealerEntity> selectedLocalDealers = new ArrayList<>();
        if (localDealersAdapter != null && CollectionUtils.isNotEmpty(localDealersAdapter.getData())) {
            for (DealerEntity loaclDealer : localDealersAdapter.getData()) {
                if (loaclDealer.isChecked()) {
                    selectedLocalDealers.add(loaclDealer);
                }
            }
        }

        return selectedLocalDealers;
    }

    public List<DealerEntity> getSelectedNearDealers() {
        List<DealerEntity> selectedNearDealers = new ArrayList<>();
        if (nearDealersAdapter != null && CollectionUtils.isNotEmpty(nearDealersAdapter.getData())) {
            for (DealerEntity nearDealer : nearDealersAdapter.getData()) {
                if (nearDealer.isChecked()) {
                    selectedNearDealers.add(nearDealer);
                }
            }
        }

        return selectedNearDealers;
    }

    /**
     * True only when at least one adapter has dealers and none of them are checked; with no
     * dealers at all it returns false.
     */
    public boolean notSelectDealer() {
        return ((localDealersAdapter != null && CollectionUtils.isNotEmpty(localDealersAdapter.getData())) || (nearDealersAdapter != null && CollectionUtils.isNotEmpty(nearDealersAdapter.getData())))
                && (getSelectedLocalDealers().size() + getSelectedNearDealers().size() == 0);
    }

    /**
     * Compares the checked total with the default selection size, which cannot exceed the dealers
     * on offer: 3 expected with 2 dealers gives a default of 2, so 1 checked logs the
     * smaller-than-default event and 2 logs equal.
     */
    public void statisticsSelectDealerCount() {
        // 默认选中经销商数量，会受远程控制
        int defaultCount = Math.min(expectSelectDealerCount, localDealersAdapter.getData().size() + nearDealersAdapter.getData().size());
        String desc = "等于默认";
        int selectDealerCount = getSelectedLocalDealers().size() + getSelectedNearDealers().size();
        if (selectDealerCount > defaultCount) {
            desc = "大于默认";
        }
        if (selectDealerCount < defaultCount) {
            desc = "小于默认";
        }

        StatisticsUtil.onEvent(getActivity(), "勾选经销商数量-" + desc);
    }

    /**
     * Being static, it holds no presenter reference and works only through the clicked list's
     * adapter; clicks on lists whose adapter is not a DealersAdapter are ignored.
     */
    static class OnItemClickListener implements LinearLayoutListView.OnItemClickListener {

        private OrderType orderType;

        public OnItemClickListener(OrderType orderType) {
            this.orderType = orderType;
        }

        @Override
        public void onItemClick(LinearLayoutListView parent, View view, int position, Object object) {
            if (parent.getAdapter() == null || !(parent.getAdapter() instanceof DealersAdapter)) {
                return;
            }
            final DealersAdapter adapter = (DealersAdapter) parent.getAdapter();

            // Unchecking a dealer may first ask for confirmation, while checking an unchecked
            // dealer just flips its flag.
            if (adapter.getItem(position).isChecked()) {
                String tag = "bitauto";
                long targetTimeMillis = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
                long savedTimeMillis = SharedPreferenceFactory.getLong(tag, "showCancelSelectDealerDialog", 0l);

                // The stored value is the next time the dialog may appear; it starts at 0, so the
                // first uncheck shows the dialog and stores now plus 24 hours, and unchecks within
                // that day then toggle directly.
                if (savedTimeMillis < System.currentTimeMillis()) {
                    SharedPreferenceFactory.putLong(tag, "showCancelSelectDealerDialog", targetTimeMillis);

                    StatisticsUtil.onEvent(view.getContext(), "取消经销商弹框");

                    final UnSelectDealerDialog unSelectDealerDialog = new UnSelectDealerDialog(view.getContext(), adapter.getItem(position), adapter, orderType);
                    unSelectDealerDialog.setUnSelectDealerListener(new UnSelectDealerDialog.UnSelectDealerListener() {
                        @Override
                        public void onSureUnSelect(DealerEntity dealerEntity, DealersAdapter dealersAdapter) {
                            // The dealer is unchecked only on confirm; cancel leaves it checked.
                            dealerEntity.setChecked(false);
                            dealersAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onCancelUnSelect(DealerEntity dealerEntity, DealersAdapter dealersAdapter) {

                        }
                    });
                    unSelectDealerDialog.show();
                } else {
                    // The item is checked here, so this unchecks it without a dialog.
                    adapter.getItem(position).setChecked(!adapter.getItem(position).isChecked());
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.getItem(position).setChecked(adapter.getItem(position).isChecked() ? false : true);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
