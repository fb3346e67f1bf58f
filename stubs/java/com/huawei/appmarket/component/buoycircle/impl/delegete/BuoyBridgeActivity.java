// Stand-in for the bridge screen of Huawei's game buoy SDK, which hosts the SDK's delegate
// screens. The stand-in hands the intent straight to the delegate activity named.
package com.huawei.appmarket.component.buoycircle.impl.delegete;

import android.content.Context;
import android.content.Intent;

public final class BuoyBridgeActivity {

    private BuoyBridgeActivity() {
    }

    public static Intent createBridgeIntent(Context context, String delegateClassName) {
        return new Intent().setClassName(context, delegateClassName);
    }
}
