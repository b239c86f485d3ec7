/*
 * Drives the member account screens through MainActivity the way a user would, then reads what the
 * Host stub server stored through member and Host.state. Every step goes through click, text,
 * pickFlat or pickChild; clicks and picks call Host.settle afterwards so fragment changes and
 * server replies are finished before the next step, while text only sets the field. Choice lists
 * open in a popup window: pickFlat taps a row of its flat list, pickChild expands a group of its
 * expandable list and taps a child. view looks in the shown fragment first and then in the whole
 * activity.
 */
package com.brinoto.jump.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Member account: register, log in, forgot password, log out, user centre, profile wizard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AccountTest {

    private MainActivity main;

    // ---- jobs -------------------------------------------------------------------------------

    @Test
    public void registerCreatesTheMemberWithWhatWasEntered() {
        openRegister();
        fillRegisterForm("ann@example.com");
        // The checkbox starts ticked, so one click turns the newsletter off and the profile stores
        // N.
        click(R.id.checkbox_register_enewsletter); // newsletter off
        click(R.id.btn_alert_criteria);
        // Function and location popups are multi-choice: a second pick of the same child unticks
        // it, so after these three picks only Nurse stays, as the list_functions check confirms.
        click(R.id.tv_job_alert_function);
        pickChild(3, 0); // Teacher, unticked below
        pickChild(1, 1); // Nurse
        pickChild(3, 0);
        // Industry is single-choice: reopening it and picking another row replaces the first
        // choice, so exactly one industry, id 4, is saved.
        click(R.id.tv_job_industry);
        pickFlat(1); // Education, changed below
        click(R.id.tv_job_industry);
        pickFlat(0); // Health Care
        click(R.id.tv_job_location);
        pickChild(2, 0); // Harbour Point, unticked below
        pickChild(1, 0); // Riverside
        pickChild(2, 0);
        click(R.id.tv_job_salary);
        pickFlat(4); // 25,000 - 30,000
        click(R.id.tv_course_type);
        pickChild(1, 0); // Nursing
        // Qualification takes at most three picks: the fourth is refused, then unticking rows 0
        // and 1 leaves only row 3, which the server stores as DEG.
        click(R.id.tv_qualification);
        pickFlat(0);
        pickFlat(1);
        pickFlat(3); // Bachelor's Degree
        pickFlat(2); // a fourth: refused
        pickFlat(0);
        pickFlat(1); // both unticked
        assertEquals(1, ((ListView) view(R.id.list_functions)).getAdapter().getCount());
        assertEquals("Nurse", ((ListView) view(R.id.list_functions)).getAdapter().getItem(0));
        // btn_save keeps the alert choices before btn_register submits the whole form.
        click(R.id.btn_save);
        click(R.id.btn_register);

        // Success is shown as a message dialog rather than a toast, with the generic msg_title
        // string as its title.
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.msg_title), text(done.findViewById(R.id.tv_msg_title)));
        JsonObject member = member("ann@example.com");
        JsonObject profile = member.getAsJsonObject("profile");
        assertEquals("Ann", profile.get("FirstName").getAsString());
        assertEquals("Lee", profile.get("LastName").getAsString());
        assertEquals("F", profile.get("Gender").getAsString());
        // BirthYear 1990 comes from fillRegisterForm, which picks the row offset from the current
        // year, so this holds whatever year the test runs in.
        assertEquals("1990", profile.get("BirthYear").getAsString());
        assertEquals("102", profile.get("JobFunctionID").getAsString());
        assertEquals("N", profile.get("NewsLetter").getAsString());
        // JobReminder stays Y because alerts were left on; the criteria mirror each single choice
        // made above, and salary row 4 is saved as ExpectSalaryID 5.
        assertEquals("Y", profile.get("JobReminder").getAsString());
        JsonObject criteria = member.getAsJsonObject("criteria");
        assertEquals("102", only(criteria, "JobAlert_JobFunction").get("Functionid").getAsString());
        assertEquals("11", only(criteria, "JobAlert_JobLocation").get("Locationid").getAsString());
        assertEquals("4", only(criteria, "JobAlert_JobIndustry").get("id").getAsString());
        assertEquals("11", only(criteria, "CourseAlert_CourseType").get("CourseTypeID").getAsString());
        assertEquals("DEG", only(criteria, "CourseAlert_Qualification").get("id").getAsString());
        assertEquals("5", criteria.get("ExpectSalaryID").getAsString());

        // Confirming the dialog leads to LoginFragment, so logIn types straight into it without
        // using the toolbar button.
        done.findViewById(R.id.btn_msg_confirm).performClick();
        Host.settle();
        assertTrue(current() instanceof LoginFragment);
        logIn("ann@example.com", "secret1"); // a new member completes the profile first
        assertTrue(current() instanceof ProfileFragment);
    }

    @Test
    public void logInStoresTheSessionGreetsAndGoesToJobSearch() {
        main = Host.launchMain();
        ExpandableListView menu = main.findViewById(R.id.expand_nav_menu);
        // Ten menu groups while logged out; a successful login adds the Logout group as the
        // eleventh.
        assertEquals(10, menu.getExpandableListAdapter().getGroupCount());
        logIn("member@example.com", "Passw0rd");

        assertEquals("Login successful.", ShadowToast.getTextOfLatestToast());
        assertEquals("3001", sp("user_id"));
        // The stored token must be a key in the server's tokens map pointing at the same user id,
        // so the app kept the token the server issued.
        assertEquals("3001", Host.state().getAsJsonObject("tokens").get(sp("user_token")).getAsString());
        assertEquals("member@example.com", sp("user_email"));
        // After login the drawer header greets the member by first name instead of showing the
        // login action.
        assertEquals("Hi! Alex", text(menu.findViewById(R.id.tv_user_name)));
        assertEquals(11, menu.getExpandableListAdapter().getGroupCount()); // with Logout
        assertTrue(current() instanceof JobSearchFragment);
    }

    @Test
    public void forgotPasswordOpensThePageInTheBrowser() {
        main = Host.launchMain();
        click(R.id.btn_toolbar_user);
        click(R.id.tv_forgot_password);
        Intent browse;
        // Steps through started activities until the first ACTION_VIEW one; if there is none,
        // browse ends null and getData fails.
        do { // other screens may start an ad page meanwhile
            browse = shadowOf(main).getNextStartedActivity();
        } while (browse != null && !Intent.ACTION_VIEW.equals(browse.getAction()));
        assertEquals(Uri.parse("https://www.portal.example/login/forgotpassword"), browse.getData());
    }

    @Test
    public void logOutEndsTheSessionOnBothSides() {
        main = Host.launchMain();
        logIn("member@example.com", "Passw0rd");
        String token = sp("user_token");
        ExpandableListView menu = main.findViewById(R.id.expand_nav_menu);
        clickGroup(menu, 6); // "My Account" shows its children
        assertTrue(menu.isGroupExpanded(6));
        // Group 10 is Logout, the group that exists only while logged in.
        Host.whileBusy(() -> clickGroup(menu, 10));        // the logout request waits its turn

        assertEquals(string(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        assertFalse(App.isLogin(main));
        // Logging out also removes the token on the server, so that token can no longer be used.
        assertFalse(Host.state().getAsJsonObject("tokens").has(token));
        assertEquals(string(R.string.action_login), text(menu.findViewById(R.id.tv_user_name)));
        assertTrue(current() instanceof LoginFragment);
        // The menu returns to its logged-out form: the account and logout groups are collapsed and
        // logout's group view is GONE.
        assertFalse(menu.isGroupExpanded(6) || menu.isGroupExpanded(10));
        View logout = menu.getExpandableListAdapter().getGroupView(10, false, null, menu);
        assertEquals(View.GONE, logout.getVisibility());
    }

    @Test
    public void userCentreShowsTheProfileSectionsAndStatements() {
        main = Host.launchMain();
        logIn("member@example.com", "Passw0rd");
        App.saveData2SP(main, "user_info", "contact", ""); // the centre refreshes it from the profile
        click(R.id.btn_toolbar_user);

        assertTrue(current() instanceof UCenterFragment);
        // Name, email and contact come from the profile the centre loads; the contact shows the
        // profile's number because the stored one was blanked just before.
        assertEquals("Alex Morgan", text(view(R.id.iv_personal_name)));
        assertEquals("member@example.com", text(view(R.id.iv_personal_email)));
        assertEquals("91234567", text(view(R.id.iv_personal_contact)));
        assertEquals("Senior Nurse", text(view(R.id.tv_function)));
        assertEquals("Oakfield Day Hospital", text(view(R.id.tv_company)));
        // The _pressed images mark sections that hold entries; in the wizard test below the work
        // icon switches once a work row is saved while education does not.
        assertEquals(R.mipmap.add_work_experience_pressed, imageRes(R.id.iv_add_work_experience));
        assertEquals(R.mipmap.add_education_pressed, imageRes(R.id.iv_add_education));
        assertEquals(R.mipmap.add_qualifications_pressed, imageRes(R.id.iv_add_qualification));
        assertEquals(R.mipmap.add_language_pressed, imageRes(R.id.iv_add_language));
        assertEquals(R.mipmap.add_skills_pressed, imageRes(R.id.iv_add_skills));
        assertTrue(checked(R.id.checkbox_self_recommendation_candidate_match));
        assertFalse(checked(R.id.checkbox_self_recommendation_speculative_application));
    }

    @Test
    public void profileWizardSavesPersonalDetailsAndAWorkExperience() {
        main = Host.launchMain();
        logIn("fresh@example.com", "Passw0rd"); // status F: the wizard, pre-filled
        assertTrue(current() instanceof ProfileFragment);
        assertEquals("Jamie", text(view(R.id.profile_oneStep_first_name)));
        click(R.id.profile_step_one_nextButton);
        click(R.id.profile_twoStep_gender);
        pickFlat(0); // female
        click(R.id.profile_twoStep_birthyear);
        // The birth-year list counts back from the current year, so row 30 is the year thirty
        // years before it.
        pickFlat(30);
        click(R.id.profile_twoStep_highestducation);
        // Diploma is row 1 of the list but is saved as HighestEducation 2.
        pickFlat(1); // Diploma
        text(R.id.profile_twoStep_contact, "98765432");
        // Step two saves at once: the profile status turns to A and step three, the work
        // experience, appears.
        click(R.id.profile_step_two_nextButton);

        JsonObject profile = member("fresh@example.com").getAsJsonObject("profile");
        assertEquals("A", profile.get("Status").getAsString());
        assertEquals("F", profile.get("Gender").getAsString());
        assertEquals("2", profile.get("HighestEducation").getAsString());
        assertEquals("98765432", profile.get("PhoneNo1").getAsString());
        assertEquals(View.VISIBLE, view(R.id.profile_step_three_layout).getVisibility());

        fillWorkExperience();
        // The month argument is saved as given: 8 becomes 08 in the MM/dd/yyyy string the server
        // receives, with time 00:00:00.
        pickDate(R.id.profile_start_date_layout, 2019, 8, 5);
        pickDate(R.id.profile_end_date_layout, 2021, 3, 20);
        // The displayed forms are kept to compare after reopening, whatever display format the
        // fields use.
        String start = text(view(R.id.profile_start_date));
        String end = text(view(R.id.profile_end_date));
        click(R.id.profile_step_three_nextButton);

        JsonArray work = member("fresh@example.com").getAsJsonObject("sections").getAsJsonArray("work");
        JsonObject row = work.get(0).getAsJsonObject();
        assertEquals("Ward Nurse", row.get("JobTitle").getAsString());
        assertEquals("08/05/2019 00:00:00", row.get("StartDate").getAsString());
        assertEquals("03/20/2021 00:00:00", row.get("EndDate").getAsString());
        // The function picked in fillWorkExperience, Nurse, is saved as 102, the same id
        // registration stores.
        assertEquals("102", row.get("JobFunctionID").getAsString());
        Dialog saved = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.profile_success_hint), text(saved.findViewById(R.id.tv_msg_title)));
        saved.findViewById(R.id.btn_msg_confirm).performClick();
        Host.settle();
        assertTrue(current() instanceof UCenterFragment);
        assertEquals("Ward Nurse", text(view(R.id.tv_function)));
        assertEquals(R.mipmap.add_work_experience_pressed, imageRes(R.id.iv_add_work_experience));
        // Only the section just filled switches its icon; education stays unpressed.
        assertNotEquals(R.mipmap.add_education_pressed, imageRes(R.id.iv_add_education));

        Host.whileBusy(() -> { // a tap before the lists have loaded opens nothing
            click(R.id.iv_edit_personal_details);
            click(R.id.profile_person_job_function);
        });
        // reopening shows what was saved
        assertEquals(View.VISIBLE, view(R.id.profile_step_two_layout).getVisibility());
        // Reopened, the wizard fills its fields from the saved profile and work row, showing
        // labels such as female and Diploma rather than the stored codes F and 2.
        assertEquals("female", text(view(R.id.profile_twoStep_gender)));
        assertEquals("Diploma", text(view(R.id.profile_twoStep_highestducation)));
        assertEquals("Ward Nurse", text(view(R.id.profile_person_job_title)));
        assertEquals(start, text(view(R.id.profile_start_date)));
        assertEquals(end, text(view(R.id.profile_end_date)));
        assertEquals("Nurse", text(view(R.id.profile_person_job_function)));
        assertEquals("Health Care", text(view(R.id.profile_person_industry)));
    }

    // ---- rules and error paths --------------------------------------------------------------

    @Test
    public void registerChecksEachFieldInTurn() {
        openRegister();
        expectRegisterToast(R.string.username_empty);
        // Each press must yield the next message, so the order below is the order in which
        // register validates its fields, and every field set earlier must stay valid.
        text(R.id.edit_register_username, "ann@");
        expectRegisterToast(R.string.invalid_email);
        text(R.id.edit_register_username, "ann@example.com");
        // Settling after the email lets the availability check on it finish before the next press.
        Host.settle();
        expectRegisterToast(R.string.password_empty);
        text(R.id.edit_register_password, "abc");
        expectRegisterToast(R.string.password_len_not_enough);
        text(R.id.edit_register_password, "secret1");
        text(R.id.edit_register_password_comfirm, "secret2");
        expectRegisterToast(R.string.password_not_match);
        text(R.id.edit_register_password_comfirm, "secret1");
        expectRegisterToast(R.string.function_empty);
        click(R.id.tv_job_function);
        pickChild(1, 1);
        expectRegisterToast(R.string.first_name_empty);
        text(R.id.edit_register_register_first_name, "Ann");
        expectRegisterToast(R.string.last_name_empty);
        text(R.id.edit_register_register_last_name, "Lee");
        expectRegisterToast(R.string.birth_year_empty);
        click(R.id.tv_register_age);
        pickFlat(30);
        expectRegisterToast(R.string.alerts_criteria_empty); // alerts ticked, no criteria
        click(R.id.btn_alert_criteria);
        click(R.id.tv_job_alert_function);
        pickChild(1, 1);
        click(R.id.tv_job_industry);
        pickFlat(0);
        click(R.id.tv_course_type);
        pickChild(1, 0);
        click(R.id.tv_qualification);
        pickFlat(3);
        click(R.id.tv_job_salary);
        pickFlat(4);
        click(R.id.tv_job_salary);
        // Salary toggles too: a second pick of row 4 unticks it, and without a salary the criteria
        // count as empty again.
        pickFlat(4); // unticked
        expectRegisterToast(R.string.alerts_criteria_empty);
        click(R.id.tv_job_salary);
        pickFlat(4);
        click(R.id.tv_course_type);
        // With salary back, unticking the course type brings the same refusal, so missing either
        // one is enough to refuse.
        pickChild(1, 0); // unticked
        expectRegisterToast(R.string.alerts_criteria_empty);
        // None of the refused presses created a member record.
        assertNull(member("ann@example.com"));
    }

    @Test
    public void registeringATakenEmailOffersToLogIn() {
        openRegister();
        text(R.id.edit_register_username, "member@example.com");
        Host.settle();
        // Typing a registered address is enough to bring up the offer once settled; no register
        // press is needed.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.user_name_had_register), text(offer.findViewById(R.id.tv_msg_content)));
        offer.findViewById(R.id.btn_msg_confirm).performClick();
        Host.settle();
        assertTrue(current() instanceof LoginFragment);
        // Confirming carries the address over into the login form.
        assertEquals("member@example.com", text(view(R.id.edit_username)));
    }

    @Test
    public void logInChecksTheInputAndShowsTheServersRefusal() {
        main = Host.launchMain();
        // After the first call logIn finds LoginFragment already shown, so each attempt only
        // retypes the fields.
        logIn("", "Passw0rd");
        assertEquals(string(R.string.username_empty), ShadowToast.getTextOfLatestToast());
        logIn("member@example", "Passw0rd");
        assertEquals(string(R.string.invalid_email), ShadowToast.getTextOfLatestToast());
        logIn("member@example.com", "");
        assertEquals(string(R.string.password_empty), ShadowToast.getTextOfLatestToast());
        logIn("member@example.com", "short");
        assertEquals(string(R.string.password_len_not_enough), ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password passes every local check; the toast then shows the
        // server's message.
        logIn("member@example.com", "Wrong-pass");
        assertEquals("Incorrect e-mail or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(App.isLogin(main));
        assertTrue(current() instanceof LoginFragment);
    }

    @Test
    public void anExpiredTokenInTheUserCentreLogsOut() {
        main = Host.launchMain();
        logIn("member@example.com", "Passw0rd");
        // Overwriting the token locally makes the user centre's next server call fail, which it
        // answers by logging out.
        App.saveData2SP(main, "user_info", "user_token", "expired");
        click(R.id.btn_toolbar_user);
        assertEquals(string(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
        assertFalse(App.isLogin(main));
        assertTrue(current() instanceof LoginFragment);
    }

    @Test
    public void profileDateChecks() {
        main = Host.launchMain();
        logIn("fresh@example.com", "Passw0rd");
        // Two skips pass steps one and two without saving them, reaching the work-experience step.
        click(R.id.profile_skip);
        click(R.id.profile_skip);
        // The end date cannot be picked before a start date exists.
        click(R.id.profile_end_date_layout);
        assertEquals(string(R.string.profile_startdate_empty_check), ShadowToast.getTextOfLatestToast());
        fillWorkExperience();
        click(R.id.profile_step_three_nextButton);
        assertEquals(string(R.string.profile_date_empty_check), ShadowToast.getTextOfLatestToast());
        pickDate(R.id.profile_start_date_layout, 2020, 8, 15);
        // An end date earlier than the start is refused and the end field is left empty.
        pickDate(R.id.profile_end_date_layout, 2020, 8, 3);
        assertEquals(string(R.string.profile_date_check), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(view(R.id.profile_end_date)));
        // dates the server sends come back through App.reFormat ("15 Aug 2020")
        assertEquals(8, App.monthSwitchNumber(App.reFormat("08/15/2020 00:00:00").split(" ")[1]));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private void openRegister() {
        main = Host.launchMain();
        click(R.id.btn_toolbar_user);
        click(R.id.tv_create_account);
        assertTrue(current() instanceof RegisterFragment);
    }

    private void fillRegisterForm(String email) {
        text(R.id.edit_register_username, email);
        Host.settle();
        text(R.id.edit_register_password, "secret1");
        text(R.id.edit_register_password_comfirm, "secret1");
        text(R.id.edit_register_register_first_name, "Ann");
        text(R.id.edit_register_register_last_name, "Lee");
        click(R.id.tv_register_gender);
        pickFlat(1); // Female
        click(R.id.tv_register_age);
        // The birth-year list counts back from the current year, so current year minus 1990
        // selects the 1990 row.
        pickFlat(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1990);
        click(R.id.tv_job_function);
        pickChild(1, 1); // Health Care / Nurse
    }

    private void fillWorkExperience() {
        text(R.id.profile_person_job_title, "Ward Nurse");
        text(R.id.profile_person_company, "Riverside Clinic");
        click(R.id.profile_person_job_function);
        pickChild(1, 1); // Nurse
        click(R.id.profile_person_industry);
        pickFlat(0); // Health Care
        click(R.id.profile_person_salary);
        pickFlat(3);
    }

    private void expectRegisterToast(int message) {
        // Resetting first means a press that shows no toast cannot pass on an earlier message.
        ShadowToast.reset();
        click(R.id.btn_register);
        assertEquals(string(message), ShadowToast.getTextOfLatestToast());
    }

    private void logIn(String email, String password) {
        // The toolbar user button opens the login screen while no one is logged in.
        if (!(current() instanceof LoginFragment)) {
            click(R.id.btn_toolbar_user);
        }
        text(R.id.edit_username, email);
        text(R.id.edit_password, password);
        click(R.id.btn_login);
    }

    private static void clickGroup(ExpandableListView menu, int group) {
        // Group indices become flat list positions because performItemClick counts rows including
        // expanded children; after group 6 is expanded, the logout group sits further down the
        // flat list than its index.
        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        menu.performItemClick(null, flat, menu.getItemIdAtPosition(flat));
        Host.settle();
    }

    private static void pickFlat(int position) {
        ListView list = popup().findViewById(R.id.listview_choice);
        // Unlike the group and child clicks, this passes a real row view from the adapter, so a
        // listener that reads the clicked view gets one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
        Host.settle();
    }

    private static void pickChild(int group, int child) {
        ExpandableListView list = popup().findViewById(R.id.expandable_choice);
        // The group is expanded first; otherwise its children have no flat position to click.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, list.getItemIdAtPosition(flat));
        Host.settle();
    }

    private static View popup() {
        // Every choice list is taken from the latest popup window, so a pick always goes to the
        // popup opened last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the date picker from a field and confirms the given date. */
    private void pickDate(int layout, int year, int month, int day) {
        click(layout);
        Host.pickDate(year, month, day);
    }

    private Fragment current() {
        // The shown screen is whichever fragment sits in the main content container.
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_main_content);
    }

    private View view(int id) {
        View v = current().getView().findViewById(id);
        // Falls back to the whole activity for views outside the fragment, such as the toolbar
        // buttons.
        return v != null ? v : main.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        Host.settle();
    }

    private void text(int id, String value) {
        ((TextView) view(id)).setText(value);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private boolean checked(int id) {
        return ((android.widget.CompoundButton) view(id)).isChecked();
    }

    private int imageRes(int id) {
        // Compares by the resource id the drawable was created from, so tests can name the
        // expected mipmap.
        return shadowOf(((android.widget.ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private String sp(String key) {
        // Reads the user_info preferences, where login stores the id, token and email.
        return App.getData4SP(main, "user_info", key);
    }

    private String string(int id) {
        return main.getString(id);
    }

    private static JsonObject member(String email) {
        // Scans every member record on the stub server by profile UserName; returns null when none
        // matches, as after a refused registration.
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e
                : Host.state().getAsJsonObject("members").entrySet()) {
            JsonObject m = e.getValue().getAsJsonObject();
            if (m.getAsJsonObject("profile").get("UserName").getAsString().equals(email)) {
                return m;
            }
        }
        return null;
    }

    private static JsonObject only(JsonObject criteria, String key) {
        // Fails with the key as its message unless the criteria list holds exactly one entry, then
        // returns that entry.
        assertEquals(key, 1, criteria.getAsJsonArray(key).size());
        return criteria.getAsJsonArray(key).get(0).getAsJsonObject();
    }
}
