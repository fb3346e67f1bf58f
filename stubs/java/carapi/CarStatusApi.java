/*
 * Stand-in for the used-car SDK's query of the sale status of used cars (outside code no registry
 * serves): the used-car service is not rebuilt, so it knows no status and the kept cars keep
 * theirs.
 */
package carapi;

import cn.callalin.drunkremind.android.model.CarStatus;

import java.util.ArrayList;
import java.util.List;

public class CarStatusApi {
    public List<CarStatus> request(String carIds) {
        return new ArrayList<>();
    }
}
