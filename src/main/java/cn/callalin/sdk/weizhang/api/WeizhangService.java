/*
 * A single start-up hook that prepares the violation service's data before any lookup.
 */
package cn.callalin.sdk.weizhang.api;

/**
 * The violation service. init() must run once before its cities are asked for.
 */
public interface WeizhangService {

    void init();
}
