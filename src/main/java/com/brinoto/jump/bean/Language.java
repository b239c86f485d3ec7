/*
 * Pairs a language code with its display name and adds a checked flag for list selection.
 * Serialization carries all three fields, so a serialized copy keeps its check state.
 */
package com.brinoto.jump.bean;

import java.io.Serializable;

/**
 * One entry of the language lookup list (data_usp_WebGetLanguage). The code is what the app sends
 * and compares; the name is shown.
 */
public class Language implements Serializable {
    /**
     * Fixed so that serialized copies stay readable for as long as the fields keep compatible
     * types.
     */
    private static final long serialVersionUID = -2203554460171617904L;
    private String language_code;
    private String language_name;
    /**
     * A new instance starts unchecked, and only setChecked changes this flag.
     */
    private boolean checked = false;

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Nothing here unchecks the other entries, so keeping a single selection is left to whoever
     * calls this.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
