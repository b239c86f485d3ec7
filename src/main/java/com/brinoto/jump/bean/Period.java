/*
 * Wraps one PeriodAttr under ATTRIBUTES, which in turn holds the START and END text of the period.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class Period implements Serializable {
    private static final long serialVersionUID = -7349118367624690720L;
    private PeriodAttr ATTRIBUTES;

    public PeriodAttr getATTRIBUTES() {
        return ATTRIBUTES;
    }

    public void setATTRIBUTES(PeriodAttr ATTRIBUTES) {
        this.ATTRIBUTES = ATTRIBUTES;
    }

}
