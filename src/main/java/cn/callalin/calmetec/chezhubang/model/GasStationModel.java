/*
 * Serializable so a station can travel as an intent extra; price and distance stay as text as
 * sent, while the coordinates are doubles.
 */
package cn.callalin.calmetec.chezhubang.model;

import java.io.Serializable;

/**
 * One gas station near the user, with the price of the chosen oil there.
 */
public class GasStationModel implements Serializable {
    public String gasId;
    public String gasName;
    public String gasLogoSmall;
    public String gasAddress;
    public String zkPrice;
    public String cutOffTag;
    public String distance;
    public double gasAddressLatitude;
    public double gasAddressLongitude;
}
