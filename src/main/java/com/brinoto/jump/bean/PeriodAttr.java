/*
 * Holds a period's START and END as Strings; nothing here parses them or checks that END does not
 * come before START.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class PeriodAttr implements Serializable {
    private static final long serialVersionUID = 8272558086440062596L;
    private String START;
    private String END;

    public String getSTART() {
        return START;
    }

    public void setSTART(String sTART) {
        this.START = sTART;
    }

    public String getEND() {
        return END;
    }

    public void setEND(String eND) {
        this.END = eND;
    }

}
