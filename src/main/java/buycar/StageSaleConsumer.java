package buycar;

import cn.callalin.drunkremind.android.lib.buycar.presenter.StageSalePresenter;

import disposables.SubscriptionHandle;
import functions.ValueConsumer;

/**
 * Registers each subscription handle with the presenter so it is disposed with it.
 */
public class StageSaleConsumer implements ValueConsumer<SubscriptionHandle> {
    public final StageSalePresenter presenter;

    public StageSaleConsumer(StageSalePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(SubscriptionHandle handle) {
        StageSalePresenter.addDisposable(presenter, handle);
    }

}
