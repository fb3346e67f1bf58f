/*
 * Namespace for system facts. EmuiInfo.sdkInt is read once, when that nested class is first
 * initialised, and never again.
 */
package buoy.util;

import java.lang.reflect.Method;

/**
 * What the buoy needs to know of the system.
 */
public final class SystemInfo {

    private SystemInfo() {
    }

    /**
     * The EMUI (Huawei's system) API level, from the system property "ro.build.hw_emui_api_level";
     * 0 on other systems.
     */
    public static final class EmuiInfo {
        public static final int sdkInt = readEmuiApiLevel();

        private EmuiInfo() {
        }

        private static int readEmuiApiLevel() {
            try {
                // SystemProperties is a hidden platform class, so it is reached by reflection; any
                // failure, such as a missing class or method, gives 0.
                Class<?> properties = Class.forName("android.os.SystemProperties");
                Method getInt = properties.getMethod("getInt", String.class, int.class);
                return (Integer) getInt.invoke(null, "ro.build.hw_emui_api_level", 0);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
