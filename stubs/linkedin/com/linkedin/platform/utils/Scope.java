/*
 * A plain stand-in for the LinkedIn SDK permission scope (com.linkedin.platform.utils.Scope),
 * which can't be had here. A scope is the list of LinkedIn OAuth permission names it was built
 * from, kept in memory.
 */
package com.linkedin.platform.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Scope {

    /**
     * Plain strings here, where the LinkedIn SDK declares these as LIPermission objects.
     */
    public static final String R_BASICPROFILE = "r_basicprofile";
    public static final String W_SHARE = "w_share";

    private final List<String> permissions;

    private Scope(List<String> permissions) {
        this.permissions = permissions;
    }

    public static Scope build(String... permissions) {
        return new Scope(Collections.unmodifiableList(Arrays.asList(permissions)));
    }

    @Override
    public String toString() {
        return String.join(" ", permissions);
    }
}
