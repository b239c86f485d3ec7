/*
 * Exercises the session helpers in App against the application's shared preferences: isLogin is
 * true only once both the user id and the token are stored in the user-info package, getData4SP
 * returns an empty string for an absent key, and clearUserInfo drops the login keys while leaving
 * the stored email in place.
 */
package com.brinoto.jump.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state that every member screen checks: user id and token in "user_info". */
@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loggedInOnlyWithBothIdAndToken() {
        // Robolectric gives each test fresh preferences, so nothing is stored yet and the missing
        // id reads back as an empty string.
        assertFalse(App.isLogin(context));
        assertEquals("", App.getData4SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_ID));

        App.saveData2SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_ID, "7");
        // An id alone is not a login while the token is still missing.
        assertFalse(App.isLogin(context));

        App.saveData2SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_TOKEN, "t0k3n");
        assertTrue(App.isLogin(context));
        assertEquals("t0k3n",
                App.getData4SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_TOKEN));
    }

    @Test
    public void clearUserInfoLogsOutAndKeepsTheEmail() {
        App.saveData2SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_ID, "7");
        App.saveData2SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_TOKEN, "t0k3n");
        App.saveData2SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_EMAIL, "a@b.example");

        App.clearUserInfo(context);

        assertFalse(App.isLogin(context));
        assertEquals("", App.getData4SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_ID));
        assertEquals("a@b.example",
                App.getData4SP(context, App.SP_PACKAGE_USER_INFO, App.SP_KEY_USER_EMAIL));
    }
}
