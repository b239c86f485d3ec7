/*
 * Holds one skill entry as an ID plus free-text Skill, both Strings stored exactly as set, with no
 * trimming or checks.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class MySkill implements Serializable {
    private static final long serialVersionUID = 9067083362595446858L;
    private String ID;
    private String Skill;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getSkill() {
        return Skill;
    }

    public void setSkill(String skill) {
        this.Skill = skill;
    }

}
