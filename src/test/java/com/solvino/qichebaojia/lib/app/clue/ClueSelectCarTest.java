/*
 * Drives ClueSelectCarPresenter with a real ClueSelectCarView inside a CarlibTestSupport.Host
 * activity. One ClueSelectCarModel is rebound three times, and the test checks what the view shows
 * after each bind. preBind is called once before the first bind; each bind then reflects the
 * model's current serial, car, price flag and allow-change flag. The listener counts the taps that
 * start a selection, so the count rises only on taps the presenter accepts.
 */
package com.solvino.qichebaojia.lib.app.clue;

import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.callalin.android.core.config.CallalinApplication;

import com.solvino.qichebaojia.lib.CarlibTestSupport;
import com.solvino.qichebaojia.lib.app.clue.model.ClueSelectCarModel;
import com.solvino.qichebaojia.lib.app.clue.presenter.ClueSelectCarPresenter;
import com.solvino.qichebaojia.lib.app.clue.view.ClueSelectCarView;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 快速留资选车区: the prompt until a serial is chosen, then the car with its price; a fixed car
 * can't be changed. No page of the code holds it; a library page does here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CallalinApplication.class)
public class ClueSelectCarTest {

    /**
     * Counts calls of the select-car listener. It is an instance field because the lambda cannot
     * assign to a local variable.
     */
    private int selections;

    /**
     * Builds a serial with a fixed name and the given price bounds. Bounds of 0 and 0 give a
     * serial without a quote, as the last bind shows.
     */
    private static SerialEntity serial(long min, long max) {
        SerialEntity serial = new SerialEntity();
        serial.setName("朗逸");
        serial.setMinPrice(min);
        serial.setMaxPrice(max);
        return serial;
    }

    @Test
    public void theChosenCarShowsWithItsPriceAndAFixedCarStays() {
        CarlibTestSupport.Host host = Robolectric.buildActivity(CarlibTestSupport.Host.class).setup().get();
        ClueSelectCarView view = new ClueSelectCarView(host);
        ClueSelectCarPresenter presenter = new ClueSelectCarPresenter(view, host);
        presenter.setOnSelectCarListener(() -> selections++);
        presenter.preBind();

        ClueSelectCarModel model = new ClueSelectCarModel();
        // An empty model has no serial, so the choose-car prompt shows and the car info stays
        // hidden.
        presenter.bind(model);
        assertEquals(View.VISIBLE, view.getChooseCarLayout().getVisibility());
        assertEquals(View.GONE, view.getCarInfoView().getVisibility());
        view.getChooseCarLayout().performClick();
        assertEquals(1, selections);

        CarEntity car = new CarEntity();
        car.setYear("2019");
        car.setName("1.5L 自动舒适版");
        // A price of 121900 is shown as 12.19万: it is divided by 10000 and kept to two decimals.
        car.setPrice(121900);
        model.setSerial(serial(116900, 121900));
        model.setModel(car);
        model.setShowPrice(true);
        presenter.bind(model);
        assertEquals(View.VISIBLE, view.getCarInfoView().getVisibility());
        // The shown name is the year followed by 款, a space, and the car name.
        assertEquals("2019款 1.5L 自动舒适版", view.getCarNameView().getText().toString());
        assertEquals("12.19万", view.getPriceTextView().getText().toString());
        view.getCarInfoView().performClick();
        // While change is allowed, tapping the car info also starts a selection, which brings the
        // count to 2.
        assertEquals(2, selections);

        // a serial without a quote shows no price, and a fixed choice neither its arrow nor a change
        model.setModel(null);
        model.setSerial(serial(0, 0));
        model.setAllowChange(false);
        presenter.bind(model);
        assertEquals(View.GONE, view.getCarNameView().getVisibility());
        assertEquals(View.GONE, view.getPriceView().getVisibility());
        // INVISIBLE rather than GONE: the arrow keeps its space in the layout while hidden.
        assertEquals(View.INVISIBLE, view.getArrowView().getVisibility());
        view.getCarInfoView().performClick();
        // The count stays at 2 because the presenter ignores the tap once the choice is fixed.
        assertEquals(2, selections);
    }
}
