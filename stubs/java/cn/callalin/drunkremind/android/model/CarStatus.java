/*
 * Stand-in for the used-car SDK's sale status of a used car (outside code no registry serves):
 * the car's id and its status.
 */
package cn.callalin.drunkremind.android.model;

import java.io.Serializable;

public class CarStatus implements Serializable {
    public String uuid;
    public int status2;
}
