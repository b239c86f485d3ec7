/*
 * Drives each profile section of the user centre through its screen and checks both the rows it
 * shows and the JSON that Host.state() holds under members, 3001, sections. Every test logs in
 * through openUserCentre and then reaches a section with open, whose rows are the children of
 * layout_user_info. After adding, editing or deleting, a test reopens the section so the rows are
 * rebuilt from stored data. Clicks that start work are followed by Host.settle before anything is
 * read, while typing only changes a field until a save click. Pickers are reached through popup,
 * which returns the newest window, so a picker must be opened right before pickItem or pickChild.
 */
package com.brinoto.jump.ui;

import static com.brinoto.jump.Host.current;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinoto.jump.Host;
import com.brinoto.jump.R;
import com.brinoto.jump.app.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Profile sections (work experience, education, qualifications, languages, skills) from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class AddInfoFragmentTest {

    @Test
    public void workExperienceIsListedAddedEditedAndDeleted() {
        MainActivity main = openUserCentre();
        ViewGroup rows = open(main, R.id.iv_add_work_experience);
        // The member starts with two stored work rows, and the salary line shows a range label
        // rather than the stored MonthlySalary ID.
        assertEquals(2, rows.getChildCount());
        assertEquals("Senior Nurse", text(rows.getChildAt(0), R.id.edit_work_experience_job_name)); // newest first
        assertEquals("25,000 - 30,000", text(rows.getChildAt(0), R.id.tv_work_experience_salary));

        // The add control appends a blank third row at index 2, whose body opens when expand
        // clicks its header.
        main.findViewById(R.id.layout_add_work_experience).performClick();
        View added = expand(rows.getChildAt(2), R.id.layout_group_name);
        type(added, R.id.edit_work_experience_job_name, "Staff Nurse");
        type(added, R.id.edit_work_experience_company_name, "Harbour Clinic");
        pickDate(added, R.id.layout_start_date, 2024, 3, 1);
        pickDate(added, R.id.layout_end_date, 2024, 8, 28);
        // Job function uses a grouped picker where group 1, child 2 is stored as JobFunctionID
        // 103; industry row 1 is stored as 10 and salary row 5 as MonthlySalary 6.
        added.findViewById(R.id.layout_work_experience_job_function).performClick();
        pickChild(popup(), 1, 2);
        added.findViewById(R.id.layout_work_experience_industry).performClick();
        pickItem(popup(), 1);
        added.findViewById(R.id.layout_search_salary).performClick();
        pickItem(popup(), 5);
        click(added, R.id.tv_save_work_experience);
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
        // The new row is stored under ID 9, and its end date is kept as month/day/year with a
        // midnight time.
        JsonObject stored = row(section("work"), "9");
        assertEquals("08/28/2024 00:00:00", stored.get("EndDate").getAsString());
        assertEquals("103", stored.get("JobFunctionID").getAsString());
        assertEquals("10", stored.get("JobIndustryID").getAsString());
        assertEquals("6", stored.get("MonthlySalary").getAsString());

        // Deleting row 1 renumbers the headers, so the added row moves up and is titled "Work
        // Experience 2", and the three stored rows drop back to two.
        click(rows.getChildAt(1), R.id.tv_delete_work_experience);
        assertEquals("Work Experience 2", text(rows.getChildAt(1), R.id.tv_group_name));
        assertEquals(2, section("work").size());

        // Reopening rebuilds the rows from storage, so index 1 is now the added row, with its end
        // date shown as day, short month, year and its function shown by name.
        rows = open(main, R.id.iv_add_work_experience);
        View first = expand(rows.getChildAt(0), R.id.layout_group_name);
        type(first, R.id.edit_work_experience_job_name, "Charge Nurse");
        // Saving row 0 changes only its title, and row 1 is then edited and saved the same way.
        click(first, R.id.tv_save_work_experience);
        View second = expand(rows.getChildAt(1), R.id.layout_group_name);
        assertEquals("28 Aug 2024", text(second, R.id.tv_work_experience_end_date));
        assertEquals("Allied Health Professional", text(second, R.id.tv_work_experience_job_function));
        type(second, R.id.edit_work_experience_company_name, "Harbour Clinic East");
        click(second, R.id.tv_save_work_experience);

        // Row 0 is stored under ID 2, and its function and salary IDs keep their earlier values,
        // so an edit leaves untouched fields as they were.
        JsonObject edited = row(section("work"), "2");
        assertEquals("Charge Nurse", edited.get("JobTitle").getAsString());
        assertEquals("102", edited.get("JobFunctionID").getAsString());
        assertEquals("5", edited.get("MonthlySalary").getAsString());
        // A last reopen shows both edits and shows row 1's salary label for its stored ID 6.
        rows = open(main, R.id.iv_add_work_experience);
        assertEquals("Charge Nurse", text(rows.getChildAt(0), R.id.edit_work_experience_job_name));
        assertEquals("Harbour Clinic East", text(rows.getChildAt(1), R.id.edit_work_experience_company_name));
        assertEquals("30,000 - 40,000", text(rows.getChildAt(1), R.id.tv_work_experience_salary));
    }

    @Test
    public void workExperienceSaveNamesWhatIsMissingOrWrong() {
        MainActivity main = openUserCentre();
        ViewGroup rows = open(main, R.id.iv_add_work_experience);
        main.findViewById(R.id.layout_add_work_experience).performClick();
        View added = expand(rows.getChildAt(2), R.id.layout_group_name);
        // Both dates are set first so that the checks below reach the required text fields one at
        // a time, job title and then company.
        pickDate(added, R.id.layout_start_date, 2020, 1, 1);
        pickDate(added, R.id.layout_end_date, 2021, 1, 1);
        click(added, R.id.tv_save_work_experience);
        assertEquals("Please fill in the job title.", ShadowToast.getTextOfLatestToast());
        type(added, R.id.edit_work_experience_job_name, "Staff Nurse");
        click(added, R.id.tv_save_work_experience);
        assertEquals("Please fill in the company.", ShadowToast.getTextOfLatestToast());
        type(added, R.id.edit_work_experience_company_name, "Harbour Clinic");

        // An end date before the start date is refused by the picker at once with
        // profile_date_check.
        pickDate(added, R.id.layout_end_date, 2019, 12, 1);
        String rangeCheck = main.getString(R.string.profile_date_check);
        assertEquals(rangeCheck, ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts, so the next read can only return the save's own message.
        ShadowToast.reset();
        // Saving with the range still wrong shows profile_date_check2, and the section keeps its
        // two rows, so nothing was stored.
        click(added, R.id.tv_save_work_experience);
        assertEquals(main.getString(R.string.profile_date_check2), ShadowToast.getTextOfLatestToast());
        assertEquals(2, section("work").size());
    }

    @Test
    public void workExperienceWithAnExpiredTokenLogsOut() {
        MainActivity main = openUserCentre();
        // Replaces the saved user_token under user_info, so the next section request carries a
        // token the backend does not accept.
        App.saveData2SP(main, "user_info", "user_token", "expired");
        open(main, R.id.iv_add_work_experience);
        // Opening the section then shows invalid_login, lands on LoginFragment and leaves user_id
        // empty.
        assertEquals(main.getString(R.string.invalid_login), ShadowToast.getTextOfLatestToast());
        assertTrue(current(main) instanceof LoginFragment);
        assertEquals("", App.getData4SP(main, "user_info", "user_id"));
    }

    @Test
    public void educationIsListedAddedEditedAndDeleted() {
        MainActivity main = openUserCentre();
        ViewGroup rows = open(main, R.id.iv_add_education);

        // The education section starts with one row, so the add control, which keeps the
        // work-experience id in every section, appends at index 1.
        main.findViewById(R.id.layout_add_work_experience).performClick();
        View added = expand(rows.getChildAt(1), R.id.layout_education_group_name);
        type(added, R.id.edit_education_institution, "City Nursing School");
        added.findViewById(R.id.layout_education_qualification).performClick();
        // Row 4 of the qualification picker is stored as the code MAS.
        pickItem(popup(), 4);
        type(added, R.id.edit_education_field, "Midwifery");
        pickDate(added, R.id.layout_education_start_date, 2015, 9, 1);
        pickDate(added, R.id.layout_education_end_date, 2017, 6, 28);
        type(added, R.id.edt_education_gpa, "3.8");
        click(added, R.id.tv_save_education);

        // Row 0 is saved with a new field of study; its stored ID is 3, and the added row's ID is
        // 9.
        View first = expand(rows.getChildAt(0), R.id.layout_education_group_name);
        type(first, R.id.edit_education_field, "General Nursing");
        click(first, R.id.tv_save_education);
        JsonObject stored = row(section("education"), "9");
        assertEquals("MAS", stored.get("Qualification").getAsString());
        assertEquals("06/28/2017 00:00:00", stored.get("EndDate").getAsString());
        assertEquals("General Nursing", row(section("education"), "3").get("FieldOfStudy").getAsString());

        rows = open(main, R.id.iv_add_education);
        assertEquals("General Nursing", text(rows.getChildAt(0), R.id.edit_education_field));
        // Deleting row 0 leaves the added row, which is renumbered "Education 1", and reopening
        // confirms that one row remains.
        click(rows.getChildAt(0), R.id.tv_delete_education);
        assertEquals("Education 1", text(rows.getChildAt(0), R.id.tv_education_group_name));
        rows = open(main, R.id.iv_add_education);
        assertEquals(1, rows.getChildCount());
        assertEquals("City Nursing School", text(rows.getChildAt(0), R.id.edit_education_institution));
    }

    @Test
    public void qualificationsAreListedAddedEditedAndDeleted() {
        MainActivity main = openUserCentre();
        ViewGroup rows = open(main, R.id.iv_add_qualification);
        // The seed qualification's issue date is shown as day, short month, year.
        assertEquals("01 Jul 2014", text(rows.getChildAt(0), R.id.tv_qualification_year_issued));

        main.findViewById(R.id.layout_add_work_experience).performClick();
        View added = expand(rows.getChildAt(1), R.id.layout_qualification_group_name);
        type(added, R.id.edit_qualification_certificate_name, "Midwife Licence");
        type(added, R.id.edit_qualification_organization_issued, "Midwives Board");
        // The issue-date field of a qualification row has the id layout_work_experience_industry,
        // and the chosen date is stored as YearIssued in month/day/year form.
        pickDate(added, R.id.layout_work_experience_industry, 2018, 5, 2);
        click(added, R.id.tv_save_qulification);
        View first = expand(rows.getChildAt(0), R.id.layout_qualification_group_name);
        type(first, R.id.edit_qualification_organization_issued, "Nursing Council (renewed)");
        click(first, R.id.tv_save_qulification);
        assertEquals("05/02/2018 00:00:00", row(section("qualifications"), "9").get("YearIssued").getAsString());

        rows = open(main, R.id.iv_add_qualification);
        assertEquals("Nursing Council (renewed)", text(rows.getChildAt(0), R.id.edit_qualification_organization_issued));
        assertEquals("02 May 2018", text(rows.getChildAt(1), R.id.tv_qualification_year_issued));
        // Deleting row 0 after reopening leaves only the added licence.
        click(rows.getChildAt(0), R.id.tv_delete_qulification);
        rows = open(main, R.id.iv_add_qualification);
        assertEquals(1, rows.getChildCount());
        assertEquals("Midwife Licence", text(rows.getChildAt(0), R.id.edit_qualification_certificate_name));
    }

    @Test
    public void languagesArePickedListedAndDeleted() {
        MainActivity main = openUserCentre();
        ViewGroup rows = open(main, R.id.iv_add_language);
        // The seed has two languages, and the second one is Chinese.
        assertEquals("Chinese", text(rows.getChildAt(1), R.id.tv_language_name));

        main.findViewById(R.id.layout_add_work_experience).performClick();
        // A language row has no save control: picking from the row's popup stores the language,
        // here row 2, as LanguageID FR under ID 9.
        rows.getChildAt(2).findViewById(R.id.layout_language).performClick();
        pickItem(popup(), 2);
        Host.settle();
        assertEquals("French", text(rows.getChildAt(2), R.id.tv_language_name));
        assertEquals("FR", row(section("languages"), "9").get("LanguageID").getAsString());
        // After row 0 is removed and the section reopened, Chinese is listed first and the new
        // French row second.
        click(rows.getChildAt(0), R.id.iv_delete_language);

        rows = open(main, R.id.iv_add_language);
        assertEquals(2, rows.getChildCount());
        assertEquals("Chinese", text(rows.getChildAt(0), R.id.tv_language_name));
        assertEquals("French", text(rows.getChildAt(1), R.id.tv_language_name));
    }

    @Test
    public void skillsAreAddedListedAndDeleted() {
        MainActivity main = openUserCentre();
        ViewGroup rows = open(main, R.id.iv_add_skills);
        // Skills have no save control either.
        assertEquals("Wound care", text(rows.getChildAt(0), R.id.edit_skill_name));

        main.findViewById(R.id.layout_add_work_experience).performClick();
        EditText skill = rows.getChildAt(2).findViewById(R.id.edit_skill_name);
        // The field must really take focus, because the skill is stored when focus leaves it;
        // without focus, clearFocus would change nothing.
        assertTrue(skill.requestFocus());
        skill.setText("Triage");
        skill.clearFocus();
        Host.settle();
        assertEquals("Triage", row(section("skills"), "9").get("Skill").getAsString());
        // Deleting row 0 leaves the second seed skill followed by the new one.
        click(rows.getChildAt(0), R.id.iv_delete_skill);

        rows = open(main, R.id.iv_add_skills);
        assertEquals(2, rows.getChildCount());
        assertEquals("Patient records software", text(rows.getChildAt(0), R.id.edit_skill_name));
        assertEquals("Triage", text(rows.getChildAt(1), R.id.edit_skill_name));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static MainActivity openUserCentre() {
        // Starts the main activity, logs in the seeded member and opens the user centre from the
        // toolbar button.
        MainActivity main = Host.launchMain();
        Host.logIn(main, "member@example.com", "Passw0rd");
        main.findViewById(R.id.btn_toolbar_user).performClick();
        Host.settle();
        return main;
    }

    /** Opens a section from the user centre (going back to it first when a section is open). */
    private static ViewGroup open(MainActivity main, int icon) {
        // Section icons live on the user centre, so an open section is left through its back
        // control first.
        if (current(main) instanceof AddInfoFragment) {
            main.findViewById(R.id.layout_register_main_back).performClick();
            Host.settle();
        }
        main.findViewById(icon).performClick();
        Host.settle();
        return main.findViewById(R.id.layout_user_info);
    }

    private static View expand(View row, int header) {
        // Returns the same row, so the header click and later lookups chain on one view.
        row.findViewById(header).performClick();
        return row;
    }

    private static void click(View row, int id) {
        row.findViewById(id).performClick();
        // Settles after every click, so saves and deletes have finished before the test reads
        // toasts or stored JSON.
        Host.settle();
    }

    /**
     * Only sets the text; nothing is saved until the row's save control is clicked.
     */
    private static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    private static String text(View row, int id) {
        // Works for EditText fields too, since EditText is a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the date picker from a row's date field and confirms the given date. */
    private static void pickDate(View row, int field, int year, int month, int day) {
        // The field's click opens the dialog, which Host.pickDate then answers with the given
        // year, month and day.
        row.findViewById(field).performClick();
        Host.pickDate(year, month, day);
    }

    /** The newest window: the choice popup that a row just showed. */
    private static View popup() {
        try {
            // WindowManagerGlobal keeps the views of attached windows in mViews in the order they
            // were added, so the last one is the popup the row just showed.
            Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
            List<View> views = ReflectionHelpers.getField(global, "mViews");
            return views.get(views.size() - 1);
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked, so callers need not declare the checked exception.
            throw new IllegalStateException(e);
        }
    }

    private static void pickItem(View popup, int position) {
        ListView list = popup.findViewById(R.id.listview_choice);
        // The row view is built through the adapter with no view to reuse, and performItemClick
        // hands it to the list's item listener the way a tap on that position would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    }

    private static void pickChild(View popup, int group, int child) {
        ExpandableListView list = popup.findViewById(R.id.expandable_choice);
        // The group is expanded first so its child has a place among the list's flat positions,
        // and the packed child position is then turned into that flat index.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, list.getItemIdAtPosition(flat));
    }

    private static JsonArray section(String name) {
        // Member 3001 is the one logged in by openUserCentre, and each section name maps to a JSON
        // array of stored rows.
        return Host.state().getAsJsonObject("members").getAsJsonObject("3001")
                .getAsJsonObject("sections").getAsJsonArray(name);
    }

    private static JsonObject row(JsonArray rows, String id) {
        // Rows are matched on their ID string, and a missing ID fails the test with the whole
        // array in the message, so the stored contents show in the report.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAsJsonObject().get("ID").getAsString().equals(id)) {
                return rows.get(i).getAsJsonObject();
            }
        }
        throw new AssertionError("no row " + id + " in " + rows);
    }
}
