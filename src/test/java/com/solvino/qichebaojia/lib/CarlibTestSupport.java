package com.solvino.qichebaojia.lib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.order.OrderSendStatus;

import com.solvino.qichebaojia.lib.app.base.BaseActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/**
 * What the library's and the car price module's tests share: waiting for the stand-in server's
 * answers, a library page that holds a fragment no page of the code hosts, and no orders kept from
 * an earlier test.
 */
public final class CarlibTestSupport {

    private CarlibTestSupport() {
    }

    public static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("never happened");
    }

    /** Drops the orders kept in the module's database, whatever their send status. */
    public static void clearOrders() {
        BitAutoDB db = BitAutoDB.getInstance();
        for (OrderSendStatus status : OrderSendStatus.values()) {
            db.deleteOrders(db.listOrders(status.ordinal()));
        }
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A page of the library holding a fragment, as a tab host would. */
    public static class Host extends BaseActivity {
        @Override
        protected int initContentView() {
            return R.layout.mcbd__single_list;
        }

        @Override
        protected void initVariables(Bundle bundle) {
        }

        @Override
        protected void initViews(Bundle bundle) {
        }

        @Override
        protected void initData() {
        }

        @Override
        public String getStatName() {
            return "测试";
        }
    }
}
