/*
 * Pairs the id that is sent with the label that is shown, plus a checked flag for list selection,
 * in the same shape as Language.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

/**
 * A gender choice: the id that is sent ("M" or "W") and the label that is shown.
 */
public class Sex implements Serializable {
    private static final long serialVersionUID = 5168872519006349128L;
    private String sexId;
    private String sexName;
    /**
     * A new instance starts unchecked, and only setChecked changes this flag.
     */
    private boolean checked = false;

    public String getSexId() {
        return sexId;
    }

    public void setSexId(String sexId) {
        this.sexId = sexId;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only this instance changes, so clearing the other choices is left to the caller; otherwise
     * two choices can be checked at once.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
