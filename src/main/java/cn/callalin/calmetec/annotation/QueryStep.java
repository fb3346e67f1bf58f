package cn.callalin.calmetec.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Steps of the ticket query: 0 number not yet looked up, 1 details to be typed by hand, 2 ticket
 * found and ready to pay, 3 typed ticket confirmed and ready to pay.
 */
@IntDef({0, 1, 2, 3})
@Retention(RetentionPolicy.SOURCE)
public @interface QueryStep {
}
