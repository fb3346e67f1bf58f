/*
 * Stand-in for the used-car SDK's presenter of the brands on sale by stages (outside code no
 * registry serves): the view its callbacks report to, and the subscriptions it ends when it is
 * detached.
 */
package cn.callalin.drunkremind.android.lib.buycar.presenter;

import app.ui.common.BasePresenter;
import app.view.CarBrandView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class StageSalePresenter extends BasePresenter<CarBrandView> {
    private final List<Disposable> disposables = new ArrayList<>();

    public static void addDisposable(StageSalePresenter presenter, Disposable handle) {
        presenter.disposables.add(handle);
    }

    @Override
    public void detach() {
        for (Disposable handle : disposables) {
            handle.dispose();
        }
        disposables.clear();
    }
}
