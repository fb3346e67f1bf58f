/*
 * Callbacks that ClueSubmitLifeCycleUtils.submit calls in order: prepare, buildOrders,
 * getDealerList and preSubmit, then submitSuccess or submitFailure.
 */
package cn.callalin.bitauto.clue;

import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.entity.Dealer;
import cn.callalin.bitauto.entity.Order;

import java.util.List;

public interface ClueSubmitLifeCycle {

    boolean prepare();

    List<Order> buildOrders(String batchId);

    void preSubmit();

    void submitSuccess();

    void submitFailure();

    SerialEntity getSerial();
    
    List<Dealer> getDealerList();
}
