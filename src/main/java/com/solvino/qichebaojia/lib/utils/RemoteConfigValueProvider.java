/*
 * Reads remote-config switches from a private SharedPreferences file through a single shared
 * instance. Every value is stored as a string. getBoolean turns it into a flag, and each public
 * switch names its key and the default used while no value is stored.
 */
package com.solvino.qichebaojia.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 比价的远程配置：the values last received from the server, kept on the device, with their
 * defaults until one arrives.
 */
public class RemoteConfigValueProvider {
    private static final String NAME = "mcbd_remote_config";
    private static final RemoteConfigValueProvider INSTANCE = new RemoteConfigValueProvider();

    public static RemoteConfigValueProvider getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // Only "true" in any letter case or "1" turns a stored flag on; any other stored text,
        // such as "yes" or "0", turns it off rather than falling back to the default.
        return value == null ? defaultValue : "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /**
     * 基础模式：不显示品牌介绍等扩展内容
     */
    public boolean showBasicMode() {
        return getBoolean("mcbd_show_basic_mode", false);
    }

    /**
     * 车系、车型入口的另一种样式
     */
    public boolean serialCarEntranceAlternative() {
        return getBoolean("mcbd_serial_car_entrance_alternative", false);
    }

    public boolean showAdvert() {
        // Unlike the other switches, this one is on until the stored config says otherwise.
        return getBoolean("mcbd_show_advert", true);
    }
}
