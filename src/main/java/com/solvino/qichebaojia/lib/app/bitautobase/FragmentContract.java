package com.solvino.qichebaojia.lib.app.bitautobase;

/**
 * ======================================
 * Fragment契约的基类
 * ======================================
 */
public interface FragmentContract extends ActivityContract {
    /**
     * 初始化Views
     */
    void initViews();

    /**
     * 初始化Presenters
     */
    void initPresenters();

    /**
     * 初始化一些监听器
     */
    void initListeners();

    /**
     * 初始化一些数据等
     */
    void initData();
}
