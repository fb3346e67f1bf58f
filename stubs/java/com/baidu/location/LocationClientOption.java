/* Stand-in for the Baidu location SDK (a device that cannot be had here): reports the location a test has set with LocationClient.setLocation, else a failed fix. */
package com.baidu.location;

public class LocationClientOption {

    boolean openGps;
    String prodName;
    boolean needAddress;
    String coorType;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
