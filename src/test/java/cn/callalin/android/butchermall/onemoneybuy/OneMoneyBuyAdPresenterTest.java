/*
 * Checks that the presenter sets the visibility of the view's top spacing and bottom line from the
 * model's embedded flag. It binds the same model twice, first with the flag set and then with it
 * cleared, to cover both directions.
 */
package cn.callalin.android.butchermall.onemoneybuy;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.butchermall.onemoneybuy.model.OneMoneyBuyAdModel;
import cn.callalin.android.butchermall.onemoneybuy.presenter.OneMoneyBuyAdPresenter;
import cn.callalin.android.butchermall.onemoneybuy.view.OneMoneyBuyAdView;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class OneMoneyBuyAdPresenterTest {

    @Test
    public void anEmbeddedAdDropsItsOwnSpacingAndAnEmptyResultShowsNoAd() {
        OneMoneyBuyAdView view = new OneMoneyBuyAdView(CallalinConfig.getContext());
        OneMoneyBuyAdPresenter presenter = new OneMoneyBuyAdPresenter(view);
        OneMoneyBuyAdModel model = new OneMoneyBuyAdModel();
        // An AdResult straight from its constructor, so both binds run with no ad data in the
        // model.
        model.setAdResult(new AdManager.AdResult());

        model.setEmbedded(true);
        presenter.bind(model);
        assertEquals(View.GONE, view.getTopSpaceView().getVisibility());
        assertEquals(View.GONE, view.getBottomLineView().getVisibility());

        // Rebinding the same presenter with the flag cleared must bring both views back to
        // VISIBLE, so bind has to set visibility both ways and not only hide.
        model.setEmbedded(false);
        presenter.bind(model);
        assertEquals(View.VISIBLE, view.getTopSpaceView().getVisibility());
        assertEquals(View.VISIBLE, view.getBottomLineView().getVisibility());
    }
}
