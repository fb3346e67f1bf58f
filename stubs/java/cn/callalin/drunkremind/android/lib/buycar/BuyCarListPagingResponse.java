/*
 * Stand-in for the used-car SDK's page of used cars (outside code no registry serves): a page of
 * cars with the count the list shows beside them (divide).
 */
package cn.callalin.drunkremind.android.lib.buycar;

import cn.callalin.drunkremind.android.lib.base.PagingResponse;
import cn.callalin.drunkremind.android.model.CarInfo;

public class BuyCarListPagingResponse extends PagingResponse<CarInfo> {
    private int divide;

    public int getDivide() {
        return divide;
    }

    public void setDivide(int divide) {
        this.divide = divide;
    }
}
