/*
 * Holds one battery reading: a status code, one of the four constants below, together with a power
 * level, both set by the constructor or by the setters.
 */
package com.zenribex.dmsdk.model;

public class DMPower {

    public static final int NORMAL = 0; //正常

    public static final int CHARGING = 1;// normal charging

    public static final int DISCHARGE = 2;// Discharge

    public static final int LOW_POWER = 3;// Low power

    int status;

    int power;

    /**
     * Leaves status at 0, which equals NORMAL, and power at 0.
     */
    public DMPower() {

    }

    public DMPower(int status, int power){

        this.status = status;
        this.power = power;
    }

    public int getPower() {
        return power;
    }

    public int getStatus() {
        return status;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
