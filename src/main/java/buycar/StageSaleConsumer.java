/*
 * Registers each Disposable it receives with the stage-sale presenter through
 * StageSalePresenter.addDisposable. Any subscription started with this consumer is then tracked by
 * that presenter.
 */
package buycar;

import cn.callalin.drunkremind.android.lib.buycar.presenter.StageSalePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class StageSaleConsumer implements Consumer<Disposable> {
    public final StageSalePresenter presenter;

    public StageSaleConsumer(StageSalePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Disposable handle) {
        StageSalePresenter.addDisposable(presenter, handle);
    }

}
