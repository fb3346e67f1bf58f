package cn.callalin.calmetec.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The user's VIP state as stored: -2 not known yet, -1 expired, 0 never a VIP, 1 VIP.
 */
@IntDef({-2, -1, 0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface VipStatus {
}
