/*
 * Shows a browsing-history list of either car series or car models, chosen by the entrance info's
 * id: "0" selects series and "1" selects cars. Loading and deletion go through HistoryPresenter,
 * and results come back through the IHistoryView callbacks, which fill the matching adapter or set
 * the load view's status. Whenever the id is "0" or "1", each resume attaches that adapter and
 * reloads the list. The delete-all menu item depends on the load view status, so the menu is
 * invalidated after each list update and each visibility change.
 */
package com.solvino.qichebaojia.lib.app.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.history.presenter.HistoryPresenter;
import com.solvino.qichebaojia.lib.app.history.view.IHistoryView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePageTracker;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;

public class HistoryItemFragment extends BaseFragment implements IHistoryView {
    /**
     * One ListView shows both modes; onResume decides which of the two adapters below is attached
     * to it.
     */
    private ListView listView;
    private HistoryCarListAdapter carListAdapter;
    private HistorySerialListAdapter serialListAdapter;

    private static final String EXTRA_ENTRANCE_INFO = "entrance_info";
    /**
     * Its id picks the mode; any id other than "0" or "1" leaves the list with no adapter, no load
     * and no delete action.
     */
    private EntranceInfo entranceInfo;
    private HistoryPresenter presenter;

    /**
     * The title comes from the entrance info, so entranceInfo must not be null; the same object
     * later drives mode selection. It is kept in the arguments too, for a recreated fragment.
     */
    public static HistoryItemFragment newInstance(EntranceInfo entranceInfo) {
        HistoryItemFragment historyRoot = new HistoryItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ENTRANCE_INFO, entranceInfo);
        historyRoot.setArguments(bundle);
        // Set directly as well as in the arguments, so the field is ready without waiting for
        // initVariables.
        historyRoot.setEntranceInfo(entranceInfo);
        historyRoot.setTitle(entranceInfo.getTitle());
        return historyRoot;
    }

    @Override
    public void initVariables(Bundle bundle) {
        EntranceInfo passedEntranceInfo = bundle.getParcelable(EXTRA_ENTRANCE_INFO);
        // Only fills the field when it is still unset, so a value given through newInstance is
        // never replaced by the copy in the arguments.
        if (entranceInfo == null && passedEntranceInfo != null) {
            entranceInfo = passedEntranceInfo;
            setTitle(entranceInfo.getTitle());
        }
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment gets no onCreateOptionsMenu or onPrepareOptionsMenu
        // callbacks, and delete-all never appears.
        setHasOptionsMenu(true);

        View contentView = inflater.inflate(R.layout.mcbd__history_fragment, container, false);

        listView = (ListView) contentView.findViewById(R.id.lv_history_list);
        listView.setOnItemClickListener(onItemClickListener);

        // Both adapters start with no data and are filled later by replaceAll in the update
        // callbacks.
        serialListAdapter = new HistorySerialListAdapter(getContext(), null);
        carListAdapter = new HistoryCarListAdapter(getContext(), null);

        // The presenter reports back through this fragment's IHistoryView methods below.
        presenter = new HistoryPresenter(this);

        return contentView;
    }

    @Override
    protected void initData() {
        //do nothing.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list is fresh after returning from a detail screen;
        // entranceInfo must be set by now or this line throws.
        if ("0".equals(entranceInfo.getId())) {
            listView.setAdapter(serialListAdapter);
            presenter.getHistorySerialList();
        } else if ("1".equals(entranceInfo.getId())) {
            listView.setAdapter(carListAdapter);
            presenter.getHistoryCarList();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu so inflating again does not add duplicates.
        menu.clear();
        inflater.inflate(R.menu.mcbd__menu_history, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem deleteAll = menu.findItem(R.id.menu_history_delete_all);
        if (deleteAll != null) {
            // Delete-all shows only while the status is HAS_DATA; NO_DATA, ERROR, NO_NETWORK or
            // any other status hides it.
            if (getLoadView().getStatus() == LoadView.Status.HAS_DATA) {
                deleteAll.setVisible(true);
            } else {
                deleteAll.setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_history_delete_all) {

            // Taps that follow too closely on an earlier one, by the 200 ms threshold, are
            // consumed without opening a second dialog.
            if (OnClickUtils.isOnClickTooFast(200L)) {
                return true;
            }

            // The dialog is built on the activity that CallalinConfig reports as current, not on
            // getActivity().
            AlertDialog.Builder builder = new AlertDialog.Builder(CallalinConfig.getCurrentActivity());
            builder.setTitle("清空")
                    .setMessage("你确定要清空 " + entranceInfo.getTitle() + " 的浏览历史吗?");
            builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Uses the same id mapping as onResume, so it clears the history of the list
                    // currently shown.
                    if ("0".equals(entranceInfo.getId())) {
                        presenter.deleteAllHistorySerialList();
                    } else if ("1".equals(entranceInfo.getId())) {
                        presenter.deleteAllHistoryCarList();
                    }
                }
            });
            // Does nothing beyond the default dismissal that AlertDialog buttons perform.
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.create().show();

        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Makes onPrepareOptionsMenu run again, so delete-all visibility matches this page
            // whenever it becomes visible.
            activity.supportInvalidateOptionsMenu();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
    }

    @Override
    protected boolean shouldShowLoadView() {
        // Enables the load view, whose status drives both the empty and error screens and the
        // delete-all visibility.
        return true;
    }

    //====================CallBack============================
    @Override
    public void showLoading() {
        /**
         *
         * if use LoadView
         * don't change it's status here.
         */
    }

    @Override
    public void netError() {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    //serial
    @Override
    public void updateHistorySerialListFailed() {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void updateHistorySerialList(List<SerialEntity> list) {
        // Requests a menu refresh so delete-all follows the status set just below; getActivity()
        // must be non-null here.
        getActivity().supportInvalidateOptionsMenu();
        // A null or empty list sets NO_DATA, which hides delete-all; a null adapter, meaning views
        // are not built yet, is treated the same way.
        if (CollectionUtils.isEmpty(list) || serialListAdapter == null) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
        } else {
            hideLoadView();
            // replaceAll swaps in the whole list rather than appending, so repeated resumes never
            // duplicate rows.
            serialListAdapter.replaceAll(list);
        }
    }

    //model
    @Override
    public void updateHistoryCarListFailed() {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void updateHistoryCarList(List<CarEntity> list) {
        // Same flow as the series update, applied to the car adapter.
        getActivity().supportInvalidateOptionsMenu();
        if (CollectionUtils.isEmpty(list) || carListAdapter == null) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
        } else {
            hideLoadView();
            carListAdapter.replaceAll(list);
        }
    }

    public void setEntranceInfo(EntranceInfo entranceInfo) {
        this.entranceInfo = entranceInfo;
    }

    /**
     * Initialised with the fragment itself, so it exists before initViews registers it on the
     * list.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Records the entry page under the activity's hashCode before either detail screen
                // is opened.
                OrderEntrancePageTracker.getInstance().pushPage(getActivity().hashCode(), "我的浏览的车", "wdlldc");
                if ("0".equals(entranceInfo.getId())) {
                    SerialEntity serial = serialListAdapter.getItem(position);
                    // The cast requires the host activity to implement UserBehaviorStatProviderA;
                    // otherwise it throws and the catch below ends the tap.
                    UserBehaviorStatisticsUtils.onEventClickSeries((UserBehaviorStatProviderA) getActivity(), serial.getId());
                    SerialDetailActivity.launch(getActivity(), serial, 0);
                } else if ("1".equals(entranceInfo.getId())) {
                    CarEntity carEntity = carListAdapter.getItem(position);
                    UserBehaviorStatisticsUtils.onEventClickModel((UserBehaviorStatProviderA) getActivity(), carEntity.getId());
                    CarDetailActivity.launch(getActivity(), carEntity);
                }
            } catch (Exception e) {
                // Any failure, such as a bad cast or a position with no item, is logged at debug
                // level and the remaining steps of the tap are skipped.
                LogUtils.d("Exception", e);
            }
        }
    };
}
