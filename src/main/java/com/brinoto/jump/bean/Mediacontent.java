/*
 * Wraps a single MediacontentAttr under the field ATTRIBUTES; the getter returns null until the
 * setter or a mapper fills it.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class Mediacontent implements Serializable {
    private static final long serialVersionUID = -5622848936871206978L;
    private MediacontentAttr ATTRIBUTES;

    public MediacontentAttr getATTRIBUTES() {
        return ATTRIBUTES;
    }

    public void setATTRIBUTES(MediacontentAttr aTTRIBUTES) {
        this.ATTRIBUTES = aTTRIBUTES;
    }

}
