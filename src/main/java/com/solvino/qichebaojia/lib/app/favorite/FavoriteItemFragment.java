/*
 * Shows one favorites list, picked by the entrance id "0", "1" or "2", each with its own adapter,
 * and reloads it through FavoritePresenter on every resume. The presenter answers through the
 * IFavoriteView callbacks, which either fill the adapter or set the load view status. A single
 * isEditMode flag, shared by the menu, row clicks, the delete button and the back key, decides
 * whether a tap opens a detail screen or toggles a row's selection. Each flag change is broadcast
 * as a FavoriteEditModeChangeEvent and mirrored in the delete bar, and updateMenu makes
 * onPrepareOptionsMenu recompute the edit item.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.drunkremind.android.model.CarFavoriteEntity;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.app.common.serial.SerialDetailActivity;
import com.solvino.qichebaojia.lib.app.favorite.presenter.FavoritePresenter;
import com.solvino.qichebaojia.lib.app.favorite.view.IFavoriteView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.entity.event.FavoriteEditModeChangeEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePageTracker;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;
import com.solvino.qichebaojia.lib.widget.McbdProgressDialog;
import com.solvino.qichebaojia.lib.widget.loadview.LoadView;

import java.util.List;
import java.util.Map;

public class FavoriteItemFragment extends BaseFragment implements IFavoriteView {
    private static final String EXTRA_ENTRANCE_INFO = "entrance_info";
    private EntranceInfo entranceInfo;

    /**
     * Stores the entrance info twice: in the arguments bundle under EXTRA_ENTRANCE_INFO, and
     * directly in the field so initViews can read its id. The title comes from the same object, so
     * a null entranceInfo would throw here.
     */
    public static FavoriteItemFragment newInstance(EntranceInfo entranceInfo) {
        FavoriteItemFragment fragment = new FavoriteItemFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ENTRANCE_INFO, entranceInfo);
        fragment.setArguments(bundle);

        fragment.setEntranceInfo(entranceInfo);
        fragment.setTitle(entranceInfo.getTitle());
        return fragment;
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // Reads from savedInstanceState, not from the arguments. The field is only replaced when
        // it is still null and the bundle holds a value, so an instance built by newInstance keeps
        // its own entranceInfo.
        EntranceInfo passedEntranceInfo = savedInstanceState.getParcelable(EXTRA_ENTRANCE_INFO);
        if (entranceInfo == null && passedEntranceInfo != null) {
            entranceInfo = passedEntranceInfo;
            setTitle(entranceInfo.getTitle());
        }
    }


    private FavoriteSerialListAdapter serialListAdapter;
    private FavoriteCarListAdapter carListAdapter;
    private FavoriteUsedCarListAdapter usedCarListAdapter;
    private ListView listView;
    private FavoritePresenter presenter;
    private FrameLayout layoutDeleteBar;
    private TextView tvDeleteBtn;
    /**
     * Shared mode flag. It is set to true only from the edit menu item, and set back to false by
     * the delete button or the back key.
     */
    private boolean isEditMode = false;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.mcbd__favorite_fragment, container, false);
        listView = (ListView) view.findViewById(R.id.lv_favorite_list);
        listView.setOnItemClickListener(onItemClickListener);

        layoutDeleteBar = (FrameLayout) view.findViewById(R.id.layout_favorite_delete_bar);
        tvDeleteBtn = (TextView) view.findViewById(R.id.tv_favorite_delete_btn);
        tvDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
                    // Collects the selection before edit mode is switched off on the adapter, then
                    // hands the chosen entities to the presenter for deletion.
                    if ("0".equals(entranceInfo.getId())) {
                        List<SerialEntity> list = serialListAdapter.getSelectedEntity();
                        serialListAdapter.setEditMode(false);
                        presenter.deleteFavoriteSerialList(list);
                    } else if ("1".equals(entranceInfo.getId())) {
                        List<CarEntity> list = carListAdapter.getSelectedEntity();
                        carListAdapter.setEditMode(false);
                        presenter.deleteFavoriteCarList(list);
                    } else if ("2".equals(entranceInfo.getId())) {
                        List<CarFavoriteEntity> list = usedCarListAdapter.getSelectedEntity();
                        usedCarListAdapter.setEditMode(false);
                        presenter.deleteUsedCarFavoriteList(list);
                    }

                    // isEditMode is true inside this block, so flipping it always leaves edit
                    // mode. The event and the hidden delete bar then match that state.
                    isEditMode = !isEditMode;
                    EventUtils.send(CallalinConfig.getContext(), new FavoriteEditModeChangeEvent(isEditMode));
                    layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                }
            }
        });

        // Only the adapter matching the id is created; the other two stay null. With an id other
        // than "0", "1" or "2", no adapter is set.
        if ("0".equals(entranceInfo.getId())) {
            serialListAdapter = new FavoriteSerialListAdapter(getContext(), null);
            listView.setAdapter(serialListAdapter);
        } else if ("1".equals(entranceInfo.getId())) {
            carListAdapter = new FavoriteCarListAdapter(getContext(), null);
            listView.setAdapter(carListAdapter);
        } else if ("2".equals(entranceInfo.getId())) {
            usedCarListAdapter = new FavoriteUsedCarListAdapter(getContext(), null);
            listView.setAdapter(usedCarListAdapter);
        }

        // Created last, after the list and adapter exist, because its callbacks write into them.
        presenter = new FavoritePresenter(this);
        return view;
    }

    @Override
    protected void initData() {
    }

    /**
     * Handles taps in two ways. In edit mode a tap flips the selection flag stored for that row
     * position. Outside edit mode it records the page in the entrance tracker and opens the
     * matching detail screen. Any exception in either path is only logged.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (isEditMode) {
                    if ("0".equals(entranceInfo.getId())) {
                        // 车系
                        Map<Integer, Boolean> isSelected = serialListAdapter.getIsSelected();
                        // Flips the stored flag: a row at position 2 holding false becomes true.
                        // notifyDataSetChanged then redraws its check state.
                        isSelected.put(position, !isSelected.get(position));
                        serialListAdapter.notifyDataSetChanged();
                    } else if ("1".equals(entranceInfo.getId())) {
                        // 车型
                        Map<Integer, Boolean> isSelected = carListAdapter.getIsSelected();
                        isSelected.put(position, !isSelected.get(position));
                        carListAdapter.notifyDataSetChanged();
                    } else if ("2".equals(entranceInfo.getId())) {
                        // 二手车
                        Map<Integer, Boolean> isSelected = usedCarListAdapter.getIsSelected();
                        isSelected.put(position, !isSelected.get(position));
                        usedCarListAdapter.notifyDataSetChanged();
                    }
                    // The selection count has changed, so the delete button's enabled state and
                    // the select-all title must be refreshed.
                    updateDeleteButton();
                    updateMenu();
                } else {
                    // Pushes this page onto the tracker, keyed by the hosting activity's hash
                    // code, before any detail screen is launched.
                    OrderEntrancePageTracker.getInstance().pushPage(getActivity().hashCode(), "我的收藏的车", "wdscdc");
                    if ("0".equals(entranceInfo.getId())) {
                        SerialEntity entity = serialListAdapter.getItem(position);
                        // 用户行为打点
                        UserBehaviorStatisticsUtils.onEventClickSeries((UserBehaviorStatProviderA) getActivity(), entity.getId());
                        SerialDetailActivity.launch(getActivity(), entity, 0);
                    } else if ("1".equals(entranceInfo.getId())) {
                        CarEntity entity = carListAdapter.getItem(position);
                        // 用户行为打点
                        UserBehaviorStatisticsUtils.onEventClickModel((UserBehaviorStatProviderA) getActivity(), entity.getId());
                        CarDetailActivity.launch(getActivity(), entity);
                    } else if ("2".equals(entranceInfo.getId())) {
                        CarFavoriteEntity entity = usedCarListAdapter.getItem(position);
                        ErshoucheUtils.openErshoucheCarDetail(entity.carid, null, null);
                    }
                }
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registered on each resume so that the root view takes focus again and its key listener
        // sees the back key.
        registerBackPressed(getView());

        // Reloads from the presenter every time the fragment resumes. Returning from a detail
        // screen therefore shows current favorites.
        if ("0".equals(entranceInfo.getId())) {
            presenter.getFavoriteSerialList();
        } else if ("1".equals(entranceInfo.getId())) {
            presenter.getFavoriteCarList();
        } else if ("2".equals(entranceInfo.getId())) {
            presenter.getUsedCarFavoriteList();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears existing items first so that the favorite menu is not added again on top of items
        // already in the menu.
        menu.clear();
        inflater.inflate(R.menu.mcbd__menu_favorite, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem editMenuItem = menu.findItem(R.id.menu_favorite_edit);
        if (editMenuItem != null) {
            // The edit item only appears when the load view reports HAS_DATA, so it is hidden
            // during loading, errors and empty lists.
            if (getLoadView().getStatus() == LoadView.Status.HAS_DATA) {
                editMenuItem.setVisible(true);
                if (isEditMode) {
                    if ("0".equals(entranceInfo.getId())) {
                        // Compares the selected count with the row count. For example, 3 of 3
                        // selected gives "取消全选" (deselect all), while 2 of 3 gives "全选" (select
                        // all).
                        if (serialListAdapter.getIsSelectedCount() == serialListAdapter.getCount()) {
                            editMenuItem.setTitle("取消全选");
                        } else {
                            editMenuItem.setTitle("全选");
                        }
                    } else if ("1".equals(entranceInfo.getId())) {
                        if (carListAdapter.getIsSelectedCount() == carListAdapter.getCount()) {
                            editMenuItem.setTitle("取消全选");
                        } else {
                            editMenuItem.setTitle("全选");
                        }
                    } else if ("2".equals(entranceInfo.getId())) {
                        if (usedCarListAdapter.getIsSelectedCount() == usedCarListAdapter.getCount()) {
                            editMenuItem.setTitle("取消全选");
                        } else {
                            editMenuItem.setTitle("全选");
                        }
                    }
                } else {
                    editMenuItem.setTitle("编辑");
                }
            } else {
                editMenuItem.setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_favorite_edit) {
            // Taps that come within 200 ms of the previous one are consumed without doing
            // anything, so a double tap cannot enter edit mode and then select all at once.
            if (OnClickUtils.isOnClickTooFast(200L)) {
                return true;
            }
            if ("0".equals(entranceInfo.getId())) {
                // 车系
                if (isEditMode) { // 全选
                    // When every row is already selected, init() resets the selection; otherwise
                    // selectAll marks every row. The same item therefore toggles between all and
                    // none.
                    if (serialListAdapter.getIsSelectedCount() == serialListAdapter.getCount()) {
                        serialListAdapter.init();
                        serialListAdapter.notifyDataSetChanged();
                    } else {
                        serialListAdapter.selectAll();
                        serialListAdapter.notifyDataSetChanged();
                    }
                    // Select-all changes the count without going through a row click, so the
                    // delete button must be refreshed here too.
                    updateDeleteButton();
                } else {
                    // The first tap only enters edit mode. Selection is left as it is, since the
                    // list callbacks reset it with init() whenever data arrives.
                    isEditMode = true;
                    serialListAdapter.setEditMode(true);
                    serialListAdapter.notifyDataSetChanged();
                }
            } else if ("1".equals(entranceInfo.getId())) {
                // 车型
                if (isEditMode) { // 全选
                    if (carListAdapter.getIsSelectedCount() == carListAdapter.getCount()) {
                        carListAdapter.init();
                        carListAdapter.notifyDataSetChanged();
                    } else {
                        carListAdapter.selectAll();
                        carListAdapter.notifyDataSetChanged();
                    }
                    updateDeleteButton();
                } else {
                    isEditMode = true;
                    carListAdapter.setEditMode(true);
                    carListAdapter.notifyDataSetChanged();
                }
            } else if ("2".equals(entranceInfo.getId())) {
                // 二手车
                if (isEditMode) { // 全选
                    if (usedCarListAdapter.getIsSelectedCount() == usedCarListAdapter.getCount()) {
                        usedCarListAdapter.init();
                        usedCarListAdapter.notifyDataSetChanged();
                    } else {
                        usedCarListAdapter.selectAll();
                        usedCarListAdapter.notifyDataSetChanged();
                    }
                    updateDeleteButton();
                } else {
                    isEditMode = true;
                    usedCarListAdapter.setEditMode(true);
                    usedCarListAdapter.notifyDataSetChanged();
                }
            }
            // Runs for either branch. It broadcasts the mode, shows the delete bar while editing,
            // and requests a menu rebuild so the title changes from "编辑" to a select-all title.
            EventUtils.send(CallalinConfig.getContext(), new FavoriteEditModeChangeEvent(isEditMode));
            layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            updateMenu();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Visibility changes trigger a menu rebuild, so the edit item reflects the list that is
        // currently visible.
        updateMenu();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        updateMenu();
    }

    /**
     * Returning true makes the base fragment provide the LoadView that netError, the failure
     * callbacks and onPrepareOptionsMenu all read.
     */
    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    public void showLoading() {
        // The progress dialog is attached to the current activity taken from CallalinConfig, not
        // to this fragment's own activity.
        McbdProgressDialog.showProgress(CallalinConfig.getCurrentActivity());
    }

    @Override
    public void hideLoading() {
        McbdProgressDialog.dismissProgress();
    }

    @Override
    public void netError() {
        getLoadView().setStatus(LoadView.Status.NO_NETWORK);
    }

    @Override
    public void updateFavoriteSerialListFailed() {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void updateFavoriteSerialList(List<SerialEntity> serialEntityList) {
        // The menu is refreshed first so that the edit item's visibility follows the new load
        // status on every result, including empty ones.
        updateMenu();

        // An empty list and a missing adapter are both shown as NO_DATA. That status also hides
        // the edit item through onPrepareOptionsMenu.
        if (CollectionUtils.isEmpty(serialEntityList)
                || serialListAdapter == null) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
            return;
        }
        hideLoadView();
        // The data is replaced before init() is called, so the selection flags match the new row
        // count and no rows carry over from the previous list.
        serialListAdapter.replaceAll(serialEntityList);
        // 重置Boolean
        serialListAdapter.init();
        // After the reset the count is expected to be zero, so this normally disables the delete
        // button.
        updateDeleteButton();
    }

    @Override
    public void updateFavoriteCarListFailed() {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void updateFavoriteCarList(List<CarEntity> carEntityList) {
        updateMenu();

        if (CollectionUtils.isEmpty(carEntityList)
                || carListAdapter == null) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
            return;
        }
        hideLoadView();
        carListAdapter.replaceAll(carEntityList);
        // 重置Boolean
        carListAdapter.init();
        updateDeleteButton();
    }

    @Override
    public void updateUsedCarFavoriteListFailed() {
        getLoadView().setStatus(LoadView.Status.ERROR);
    }

    @Override
    public void updateUsedCarFavoriteList(List<CarFavoriteEntity> usedCarFavoriteEntityList) {
        updateMenu();

        if (CollectionUtils.isEmpty(usedCarFavoriteEntityList)
                || usedCarListAdapter == null) {
            getLoadView().setStatus(LoadView.Status.NO_DATA);
            return;
        }
        hideLoadView();
        usedCarListAdapter.replaceAll(usedCarFavoriteEntityList);
        // 重置Boolean
        usedCarListAdapter.init();
        updateDeleteButton();
    }

    /**
     * 更新Menu
     */
    public void updateMenu() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.supportInvalidateOptionsMenu();
        }
    }

    /**
     * 更新删除按钮
     */
    public void updateDeleteButton() {
        // Stays false if the id matches none of the three lists. The button is enabled only while
        // at least one row is selected, for example one of five.
        boolean enable = false;
        if ("0".equals(entranceInfo.getId())) {
            enable = serialListAdapter.getIsSelectedCount() > 0;
        } else if ("1".equals(entranceInfo.getId())) {
            enable = carListAdapter.getIsSelectedCount() > 0;
        } else if ("2".equals(entranceInfo.getId())) {
            enable = usedCarListAdapter.getIsSelectedCount() > 0;
        }
        tvDeleteBtn.setEnabled(enable);
    }

    /**
     * 处理返回按钮点击
     */
    public void registerBackPressed(View view) {
        if (view == null) {
            return;
        }
        // The view must be focusable in touch mode and hold focus; otherwise a key listener on a
        // plain view receives no key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //物理返回按钮监听
                        if (isEditMode && isFragmentVisible()) {
                            if ("0".equals(entranceInfo.getId())) {
                                // 车系
                                serialListAdapter.setEditMode(false);
                                serialListAdapter.init();
                                serialListAdapter.notifyDataSetChanged();
                            } else if ("1".equals(entranceInfo.getId())) {
                                // 车型
                                carListAdapter.setEditMode(false);
                                carListAdapter.init();
                                carListAdapter.notifyDataSetChanged();
                            } else if ("2".equals(entranceInfo.getId())) {
                                // 二手车
                                usedCarListAdapter.setEditMode(false);
                                usedCarListAdapter.init();
                                usedCarListAdapter.notifyDataSetChanged();
                            }

                            isEditMode = !isEditMode;
                            EventUtils.send(CallalinConfig.getContext(), new FavoriteEditModeChangeEvent(isEditMode));
                            layoutDeleteBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                            updateMenu();
                            updateDeleteButton();
                            return true;
                        }
                    }
                }
                // Every other key, and back outside edit mode, returns false so that normal back
                // handling continues.
                return false;
            }
        });

    }

    /**
     * Called by newInstance before the fragment is attached. initViews depends on this field
     * having been set.
     */
    public void setEntranceInfo(EntranceInfo entranceInfo) {
        this.entranceInfo = entranceInfo;
    }
}
