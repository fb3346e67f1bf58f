/*
 * Builds the car manual web page urls and opens them through H5Opener, and starts the car chooser.
 * Each page url is the base url, a page path and the chosen car's url arguments, read from
 * Preferences under KEY_URL_ARGUMENTS. buildUrlArguments makes that string from a chosen car, and
 * it must be stored under that key before the pages carry a car.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.detail.H5Opener;
import cn.callalin.android.select.car.activity.SelectCar;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

/**
 * The car manual pages (web pages): the manual home, the vehicle manuals and the maintenance
 * schedule of the car the user chose, whose url arguments are kept in the preferences.
 */
public class CarManualActivity {

    /**
     * Preferences key under which the string built by buildUrlArguments is stored and read back by
     * withCar.
     */
    public static final String KEY_URL_ARGUMENTS = "toutiao__car_manual_url_arguments";
    /**
     * Request code passed to startActivityForResult in selectCar; the activity's onActivityResult
     * must compare against it.
     */
    public static final int REQUEST_SELECT_CAR = 2015;

    private static final String BASE_URL = "http://toutiao.sample.example/car-manual";

    private CarManualActivity() {
    }

    /**
     * With no stored car (null or empty arguments) the page opens with no query, e.g.
     * "/manuals.html" alone; otherwise the stored "?serialId=..." string is appended as it is.
     */
    private static String withCar(String path) {
        String arguments = Preferences.getValue(KEY_URL_ARGUMENTS);
        return BASE_URL + path + (StringUtils.isEmpty(arguments) ? "" : arguments);
    }

    public static void start() {
        H5Opener.open(withCar("/index.html"));
    }

    public static void showVehicleManuals() {
        H5Opener.open(withCar("/manuals.html"));
    }

    public static void showMaintenancePeriodic() {
        H5Opener.open(withCar("/maintenance.html"));
    }

    /**
     * Lets the user choose a car; the choice comes back to the activity's onActivityResult with
     * {@link #REQUEST_SELECT_CAR}.
     */
    public static void selectCar(Activity activity, Intent extras) {
        Intent intent = new Intent(activity, SelectCar.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, REQUEST_SELECT_CAR);
    }

    /**
     * The chosen car as url arguments: "?serialId=..&name=..&desc=..&imgUrl=..".
     */
    public static String buildUrlArguments(ApReturnedResultItem car) {
        // Each value goes through Uri.encode, so spaces and ampersands in names cannot split the
        // query; a null model name becomes an empty string, leaving the brand name and a trailing
        // space.
        return "?serialId=" + Uri.encode(String.valueOf(car.getSerialId()))
                + "&name=" + Uri.encode(car.getSerialName())
                + "&desc=" + Uri.encode(car.getBrandName() + " " + (car.getModelName() == null ? "" : car.getModelName()))
                + "&imgUrl=" + Uri.encode(car.getSerialImageUrl());
    }
}
