/*
 * Works exactly as OkClickListener: it returns the three status lists and chiefCar, then finishes.
 */
package cn.callalin.android.select.car.activity;

/** Multi-select mode, a brand's cars: hands the edited lists back to the brand list. */
class ConfirmClickListener extends OkClickListener {

    ConfirmClickListener(SelectCar activity) {
        super(activity);
    }
}
