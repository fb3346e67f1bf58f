/*
 * Supplies extra request parameters for a platform; getExtraParams returns null whatever platform
 * it is given.
 */
package thirdlogin;

import android.support.annotation.Nullable;

import java.util.Map;

public final class LoginPlatformUtils {

    @Nullable
    public static Map getExtraParams(LoginPlatform loginPlatform) {
        return null;
    }

}
