/*
 * Reads the browsing history on a worker, turns each stored row into a serial or a car, and posts
 * the result back to the view on the UI thread. Both loaders call showLoading first and then
 * deliver either the list or a failed callback. The view may be gone by the time a result arrives,
 * so every view call is guarded against null. Serials and cars come from the same history store,
 * so clearing either list clears both.
 */
package com.solvino.qichebaojia.lib.app.history.presenter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.entity.History;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.history.view.IHistoryView;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史：the serials and cars the user has looked at, newest first, each once. The database is
 * read off the UI thread.
 */
public class HistoryPresenter extends BasePresenter<IHistoryView> {
    public HistoryPresenter(IHistoryView view) {
        super(view);
    }

    public void getHistorySerialList() {
        // showLoading is sent before the work is queued, so the view sees it before either result
        // callback.
        if (getView() != null) {
            getView().showLoading();
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<SerialEntity> list = new ArrayList<>();
                boolean failed = false;
                try {
                    for (History history : McbdDB.getInstance().listHistory()) {
                        SerialEntity serial = McbdDB.getInstance().History2SerialEntity(history);
                        // Rows about the same serial collapse to one entry, as far as
                        // SerialEntity's equals judges them equal. The first one seen is kept,
                        // which is the newest because listHistory is newest first. For example,
                        // rows A, B, A give [A, B].
                        if (serial != null && !list.contains(serial)) {
                            list.add(serial);
                        }
                    }
                } catch (RuntimeException e) {
                    failed = true;
                }
                // Copied into a final local so the UI-thread Runnable can capture it; failed
                // itself is reassigned and cannot be captured.
                final boolean error = failed;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have detached while the worker ran, and the result is then
                        // dropped.
                        if (getView() == null) {
                            return;
                        }
                        if (error) {
                            getView().updateHistorySerialListFailed();
                        } else {
                            getView().updateHistorySerialList(list);
                        }
                    }
                });
            }
        });
    }

    public void getHistoryCarList() {
        if (getView() != null) {
            getView().showLoading();
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<CarEntity> list = new ArrayList<>();
                boolean failed = false;
                try {
                    for (History history : McbdDB.getInstance().listHistory()) {
                        CarEntity car = McbdDB.getInstance().History2CarEntity(history);
                        // Unlike serials, cars are not de-duplicated, so a car browsed twice shows
                        // twice; rows naming no car are skipped.
                        if (car != null) {
                            list.add(car);
                        }
                    }
                } catch (RuntimeException e) {
                    failed = true;
                }
                final boolean error = failed;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() == null) {
                            return;
                        }
                        if (error) {
                            getView().updateHistoryCarListFailed();
                        } else {
                            getView().updateHistoryCarList(list);
                        }
                    }
                });
            }
        });
    }

    /**
     * 清空浏览历史（车系与车型同在一份历史中）
     */
    public void deleteAllHistorySerialList() {
        // Runs on the caller's thread, unlike the loaders, and the view gets an empty list instead
        // of a reload.
        McbdDB.getInstance().deleteAllHistory();
        if (getView() != null) {
            getView().updateHistorySerialList(new ArrayList<SerialEntity>());
        }
    }

    public void deleteAllHistoryCarList() {
        // Clears the same store as deleteAllHistorySerialList, so the serial history is emptied
        // too; only the car list is refreshed here.
        McbdDB.getInstance().deleteAllHistory();
        if (getView() != null) {
            getView().updateHistoryCarList(new ArrayList<CarEntity>());
        }
    }
}
