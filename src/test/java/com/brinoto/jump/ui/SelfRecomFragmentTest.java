/*
 * Reaches the self-recommendation form through the user centre and checks saving, the single
 * Yes/No choice, the login checks and the saving of instance state. openSelfRecom logs in, opens
 * the user centre from the toolbar, ticks the acceptance box and then opens the candidate-match
 * form, which arrives filled from the member's stored record. After each save the tests read
 * Host.state() under member 3001 to see what was actually stored.
 */
package com.brinoto.jump.ui;

import static com.brinoto.jump.ui.CoverLetterFragmentTest.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Self-recommendation (candidate match and speculative application), from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class SelfRecomFragmentTest {

    @Test
    public void selfRecommendationIsSavedAndShownInTheUserCentre() {
        // The form arrives prefilled: the first e-mail, the summary and the Yes choice come from
        // the member's stored record.
        MainActivity main = openSelfRecom();
        assertEquals("hr@bayside-care.example", text(main, R.id.selfrecom_first_frobid));
        assertEquals("Senior nurse with eight years of ward experience.", text(main, R.id.selfrecom_Summary));
        assertTrue(((CheckBox) main.findViewById(R.id.selfrecom_Yes)).isChecked());

        ((EditText) main.findViewById(R.id.selfrecom_second_frobid)).setText("jobs@oakfield.example");
        ((EditText) main.findViewById(R.id.selfrecom_Summary)).setText("Ward manager, open to day-ward posts.");
        // Finish asks for confirmation first, and nothing is saved until the dialog's confirm
        // button is clicked.
        main.findViewById(R.id.selfrecom_finish).performClick();
        Host.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_msg_confirm).performClick();
        Host.settle();

        // A successful save returns to the user centre, where both self-recommendation boxes are
        // now ticked.
        assertTrue(current(main) instanceof UCenterFragment);
        assertTrue(((CheckBox) main.findViewById(R.id.checkbox_self_recommendation_candidate_match)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.checkbox_self_recommendation_speculative_application)).isChecked());
        JsonObject member = Host.state().getAsJsonObject("members").getAsJsonObject("3001");
        // The second e-mail is stored under candidateMatch as Email2. The summary goes under
        // speculative as Remark, and speculative is switched on.
        assertEquals("jobs@oakfield.example", member.getAsJsonObject("candidateMatch").get("Email2").getAsString());
        assertEquals("Y", member.getAsJsonObject("speculative").get("Active").getAsString());
        assertEquals("Ward manager, open to day-ward posts.", member.getAsJsonObject("speculative").get("Remark").getAsString());
    }

    @Test
    public void yesAndNoAreOneChoiceAndNeedAValidLogin() {
        MainActivity main = openSelfRecom();
        // Clicking No unticks Yes, so the two boxes act as one choice.
        main.findViewById(R.id.selfrecom_No).performClick();
        assertFalse(((CheckBox) main.findViewById(R.id.selfrecom_Yes)).isChecked());

        // The real token is kept so it can be restored for the final save.
        String token = App.getData4SP(main, "user_info", "user_token");
        // An empty token is caught before any request is sent and shows the profile_login_check
        // message.
        App.saveData2SP(main, "user_info", "user_token", "");
        main.findViewById(R.id.selfrecom_finish).performClick();
        Host.settle();
        assertEquals(main.getString(R.string.profile_login_check), ShadowToast.getTextOfLatestToast());

        // An expired token does reach the request, which answers fail. Active under candidateMatch
        // stays Y, so nothing was changed.
        App.saveData2SP(main, "user_info", "user_token", "expired");
        main.findViewById(R.id.selfrecom_finish).performClick();
        Host.settle();
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        assertEquals("Y", Host.state().getAsJsonObject("members").getAsJsonObject("3001")
                .getAsJsonObject("candidateMatch").get("Active").getAsString());

        // With the real token restored, the No choice is saved and Active becomes N.
        App.saveData2SP(main, "user_info", "user_token", token);
        main.findViewById(R.id.selfrecom_finish).performClick();
        Host.settle();
        assertEquals("N", Host.state().getAsJsonObject("members").getAsJsonObject("3001")
                .getAsJsonObject("candidateMatch").get("Active").getAsString());
    }

    @Test
    public void theScreenSurvivesTheAppGoingToTheBackground() {
        MainActivity main = openSelfRecom();
        // Saves instance state the way the system does when the app goes to the background, then
        // writes the bundle to a Parcel. The test passes only if the bundle parcels without
        // throwing and produces data.
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() > 0);
        parcel.recycle();
    }

    private static MainActivity openSelfRecom() {
        MainActivity main = Host.launchMain();
        Host.logIn(main, "member@example.com", "Passw0rd");
        main.findViewById(R.id.btn_toolbar_user).performClick();
        Host.settle();
        main.findViewById(R.id.checkbox_self_recommendation_accept).performClick();
        main.findViewById(R.id.tv_self_recommendation_candidate_match_layout).performClick();
        Host.settle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        // Casts to EditText because the form fields are editable; an id belonging to a plain
        // TextView would throw ClassCastException.
        return ((EditText) main.findViewById(id)).getText().toString();
    }
}
