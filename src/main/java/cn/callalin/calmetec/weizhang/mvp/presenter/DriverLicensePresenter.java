/*
 * Holds the licence a page shows. onConfirm first records the delete event and then removes that
 * licence through a new LicenseStorage.
 */
package cn.callalin.calmetec.weizhang.mvp.presenter;

import app.calmetec.util.EventTracker;

import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;

import storage.LicenseStorage;

/**
 * The licence page's delete: confirming removes the licence from the kept ones.
 */
public class DriverLicensePresenter {
    private final DrivingLicenseEntity license;

    public DriverLicensePresenter(DrivingLicenseEntity license) {
        this.license = license;
    }

    public void onConfirm() {
        EventTracker.LicenseQueryEvents.editLicenseDelete();
        new LicenseStorage().delete(license);
    }
}
