/*
 * Not an Activity itself but a static launcher: it builds the model page's intent through
 * ModelActivity.newIntent and starts it.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.bitauto.carserial.carmodel.ModelActivity;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;

/**
 * 车型详情：the model page of the car prices module (cn.callalin.bitauto.carserial.carmodel.ModelActivity)
 * with the library's car id.
 */
public class CarDetailActivity {

    /**
     * No instances are made; only the static launch is called.
     */
    private CarDetailActivity() {
    }

    /**
     * A context that is no Activity starts the page in a new task.
     */
    public static void launch(Context context, CarEntity car) {
        // A null context or car returns silently, without starting anything.
        if (context == null || car == null) {
            return;
        }
        // The long id is narrowed to int, so an id above Integer.MAX_VALUE wraps to a different
        // value. false is passed as the last argument.
        Intent intent = ModelActivity.newIntent(context, (int) car.getId(), false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
