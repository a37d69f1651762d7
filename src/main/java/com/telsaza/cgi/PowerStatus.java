/*
 * Holds a power reading's percent and status as strings, both empty until set.
 */
package com.telsaza.cgi;

/**
 * Description：实体类——FW_Power
 */
public final class PowerStatus {

    public String percent = "";
    public String status = "";

    public PowerStatus() {
    }

    @Override
    public String toString() {
        return "FW_Power [percent=" + this.percent + ", status=" + this.status + "]";
    }
}
