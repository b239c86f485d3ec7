/*
 * Holds one language entry: its own ID, a LanguageID and a LanguageName. All three are Strings set
 * independently, so nothing keeps LanguageName in step with LanguageID.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

public class MyLanguage implements Serializable {
    private static final long serialVersionUID = 2739773932622534150L;
    private String ID;
    /**
     * Kept separate from ID; setting one never changes the other.
     */
    private String LanguageID;
    private String LanguageName;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        this.ID = iD;
    }

    public String getLanguageID() {
        return LanguageID;
    }

    public void setLanguageID(String languageID) {
        this.LanguageID = languageID;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public void setLanguageName(String languageName) {
        this.LanguageName = languageName;
    }

}
