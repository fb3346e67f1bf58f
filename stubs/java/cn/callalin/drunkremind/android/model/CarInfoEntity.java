/*
 * Stand-in for the used-car SDK's locally kept used car (outside code no registry serves): its id
 * in the used-car service and its sale status there.
 */
package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarInfoEntity implements Serializable {
    public String carid;
    public int status;
}
