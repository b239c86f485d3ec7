/*
 * A small working replacement of the app's web service, for local runs and tests.
 * Member services: register, e-mail check, login/logout, saved jobs, alert criteria, profile
 * sections, cover letters, resumes and their preview, apply, viewed/applied history, feedback,
 * self-recommendation statements, profile, push tokens. Member calls are checked against
 * UserID + Token and answer the caller's own "invalid login" status when they do not match.
 */
package server;

import static server.Store.get;
import static server.StubServer.reply;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

final class MemberHandlers {

    /** Section -> path stem, reply key, select OK status (invalid login = OK + 2), fields. */
    static final Map<String, String[]> SECTIONS = new LinkedHashMap<>();

    static {
        SECTIONS.put("work", new String[] {"WorkingExperience", "data_usp_WebGetMyJumpWorkingExperience", "10001",
                "JobTitle", "Company", "JobFunctionGroupID", "JobFunctionID", "JobIndustryID", "MonthlySalary", "Remark",
                "StartDate", "EndDate"});
        SECTIONS.put("education", new String[] {"Education", "data_usp_WebGetMyJumpEducation", "10011",
                "Institution", "Qualification", "StartDate", "EndDate", "FieldOfStudy", "GPA"});
        SECTIONS.put("qualifications", new String[] {"Qualifications", "data_usp_WebGetMyJumpQualifications", "10021",
                "CertificateName", "OrganizationIssued", "YearIssued"});
        SECTIONS.put("languages", new String[] {"Languages", "data_usp_WebGetMyJumpLanguages", "10031", "LanguageID"});
        SECTIONS.put("skills", new String[] {"Skills", "data_usp_WebGetMyJumpSkills", "10041", "Skill"});
    }

    private static final Set<String> DATES = Set.of("StartDate", "EndDate", "YearIssued");
    private static final String INVALID = "Invalid login. Please log in again.";
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    interface MemberCall {
        Object apply(Store s, StubServer.Req r, Store.Member m);
    }

    private MemberHandlers() {
    }

    /** A member call: without a matching UserID + Token it answers the invalid status (with an empty list under key). */
    private static BiFunction<Store, StubServer.Req, Object> member(String key, String invalid, MemberCall call) {
        return (s, r) -> {
            Store.Member m = s.auth(r);
            return m != null ? call.apply(s, r, m) : reply(key, key == null ? null : List.of(), invalid, INVALID, 0);
        };
    }

    private static Map<String, Object> status(String code, String en, int count) {
        return reply(null, null, code, en, count);
    }

    static void register(Map<String, BiFunction<Store, StubServer.Req, Object>> routes) {
        routes.put("webjumpmemberinsert", MemberHandlers::registerMember);
        routes.put("webjumpcheckemail", (s, r) -> !r.p("UserName").matches(EMAIL) ? status("1253", "Please enter a valid e-mail address.", 0)
                : s.byEmail(r.p("UserName")) != null ? status("1252", "This e-mail is already registered.", 1)
                : status("1251", "This e-mail is available.", 0));
        routes.put("webmemberlogin", MemberHandlers::login);
        routes.put("webjumpmemberlogin", MemberHandlers::login);
        routes.put("webmemberlogout", MemberHandlers::logout);
        routes.put("webjumpmemberlogout", MemberHandlers::logout);

        routes.put("webjumpsavedjobinsert", member("data_usp_WebInsertSavedJob", "503", MemberHandlers::saveJobs));
        routes.put("webjumpdeletesavedjob", member("data_usp_WebDeleteSavedJob", "503", (s, r, m) -> m.saved.removeAll(adIds(r))
                ? reply("data_usp_WebDeleteSavedJob", List.of(), "502", "Deleted.", m.saved.size())
                : reply("data_usp_WebDeleteSavedJob", List.of(), "504", "This job is not in your saved jobs.", m.saved.size())));
        routes.put("webjumpsearchsavedjob", member("data_usp_WebGetSavedJob", "513", MemberHandlers::savedJobs));
        routes.put("webjumpgetcriteria", member("data_usp_WebGetCriteria", "632",
                (s, r, m) -> reply("data_usp_WebGetCriteria", List.of(m.criteria), "631", "", 1)));
        routes.put("webjumpsetcriteria", member(null, "642", (s, r, m) -> {
            Map<String, Object> c = Store.criteria(r.body);
            if (c.values().stream().allMatch(v -> v instanceof List<?> l ? l.isEmpty() : String.valueOf(v).isEmpty())) {
                return status("643", "Please choose your job alert criteria", 0);
            }
            m.criteria = c;
            return status("641", "Job alert criteria saved.", 1);
        }));
        for (Map.Entry<String, String[]> e : SECTIONS.entrySet()) {
            String section = e.getKey();
            String[] spec = e.getValue();
            String stem = "webjump" + spec[0].toLowerCase(Locale.ROOT);
            String invalid = String.valueOf(Integer.parseInt(spec[2]) + 2);
            routes.put(stem + "select", member(spec[1], invalid, (s, r, m) -> selectSection(s, m, section)));
            routes.put(stem + "insert", member(null, "803", (s, r, m) -> insertSection(s, r, m, section)));
            routes.put(stem + "delete", member(null, "803", (s, r, m) -> m.section(section).removeIf(x -> x.get("ID").equals(r.p("ID")))
                    ? status("802", "Deleted.", 1) : status("804", "This entry no longer exists.", 0)));
        }
        routes.put("webjumpcoverletterselect", member("data_usp_WebGetMyJumpCoverLetter", "10423",
                (s, r, m) -> reply("data_usp_WebGetMyJumpCoverLetter", m.coverLetters, "10421", "", m.coverLetters.size())));
        routes.put("webjumpresumeselect", member("data_usp_WebGetMyJumpResume", "1583",
                (s, r, m) -> reply("data_usp_WebGetMyJumpResume", m.resumes, "1581", "", m.resumes.size())));
        routes.put("webjumptemptokengen", member("data_usp_WebGenTempToken", "1593", (s, r, m) -> {
            String token = Store.randomHex(8);
            String expires = LocalDateTime.now().plusMinutes(30).format(Store.APP_DATE);
            s.tempTokens.put(token, new LinkedHashMap<>(Map.of("UserID", m.id(), "Expires", expires)));
            return reply("data_usp_WebGenTempToken", List.of(Map.of("Token", token)), "1591", "", 1);
        }));
        routes.put("webjumpapplyjob", member(null, "1523", MemberHandlers::apply));
        routes.put("webjumpviewedjobinsert", member(null, "1503", MemberHandlers::viewed));
        routes.put("webjumpsearchviewedjob", member("data_usp_WebGetViewedJob", "1513", (s, r, m) -> history(s, m, true)));
        routes.put("webjumpsearchappliedjob", member("data_usp_WebGetAppliedJob", "1533", (s, r, m) -> history(s, m, false)));
        routes.put("webjumpsendfeedback", MemberHandlers::feedback);
        routes.put("webjumpgetcandidatematch", member("data_usp_WebGetCandidateMatch", "1563",
                (s, r, m) -> reply("data_usp_WebGetCandidateMatch", List.of(m.candidateMatch), "1561", "", 1)));
        routes.put("webjumpgetspeculative", member("data_usp_WebGetSpeculative", "1573",
                (s, r, m) -> reply("data_usp_WebGetSpeculative", List.of(m.speculative), "1571", "", 1)));
        routes.put("webjumpsetcandidatematch",
                member(null, "1565", (s, r, m) -> setStatement(r, m.candidateMatch, "1564", "Email1", "Email2", "Email3")));
        routes.put("webjumpsetspeculative", member(null, "1575", (s, r, m) -> setStatement(r, m.speculative, "1574", "Remark")));
        routes.put("webjumpprofileselect", member("data_usp_WebLoginSubscriber", "1813", MemberHandlers::profile));
        routes.put("webjumpprofileupdate", member(null, "1803", MemberHandlers::updateProfile));
        routes.put("webregpushtoken", MemberHandlers::pushToken);
    }

    // ---- account ----------------------------------------------------------------------------

    private static Object registerMember(Store s, StubServer.Req r) {
        String key = "data_usp_WebInsertSubscriber";
        String email = r.p("UserName");
        String password = r.raw("Password") == null ? "" : String.valueOf(r.raw("Password"));
        String problem = !email.matches(EMAIL) ? "Please enter a valid e-mail address."
                : password.length() < 6 ? "The password must have at least 6 characters."
                : r.p("FirstName").isEmpty() || r.p("LastName").isEmpty() ? "Please enter your first and last name." : null;
        if (problem != null) {
            return reply(key, List.of(), "563", problem, 0);
        }
        if (s.byEmail(email) != null) {
            return reply(key, List.of(), "562", "This e-mail is already registered.", 0);
        }
        Store.Member m = new Store.Member();
        Map<String, String> p = m.profile;
        p.put("UserID", String.valueOf(s.nextUserId++));
        p.put("UserName", email);
        for (String f : new String[] {"FirstName", "LastName", "BirthYear", "PhoneNo1", "PhoneNo2", "Address", "IndustryID",
                "SalaryID", "JobReminder", "NewsLetter", "SpecialDayEdm", "CMignore1", "CMignore2", "CMignore3"}) {
            p.put(f, r.p(f));
        }
        p.put("Gender", gender(r.p("Gender")));
        p.put("HighestEducation", r.p("EducationID"));
        p.put("discloseINFO", r.p("DiscloseINFO"));
        List<Map<String, Object>> function = Store.maps(r.raw("NewJobFunction"));
        p.put("JobFunctionGroupID", function.isEmpty() ? "" : Store.str(Store.valueIgnoreCase(function.get(0), "Groupid")));
        p.put("JobFunctionID", function.isEmpty() ? "" : Store.str(Store.valueIgnoreCase(function.get(0), "Functionid")));
        p.put("Status", "F");
        p.put("CreateDate", Store.now());
        p.put("LastUpdateDateTime", Store.now());
        p.put("LastUpdateIPAddr", r.p("IPAddr"));
        m.passwordHash = Store.hash(password);
        m.criteria = Store.criteria(r.body);
        s.members.put(m.id(), m);
        return reply(key, List.of(user(m, "")), "561", "Registration successful. Please log in.", 1);
    }

    /** Register sends W for women, the profile screens F: both are kept as F. */
    private static String gender(String g) {
        return g.equalsIgnoreCase("W") || g.equalsIgnoreCase("F") ? "F" : g.equalsIgnoreCase("M") ? "M" : "";
    }

    private static Object login(Store s, StubServer.Req r) {
        Store.Member m = s.byEmail(r.p("UserName"));
        Object password = r.raw("Password");
        if (m == null || password == null || !Store.hash(String.valueOf(password)).equals(m.passwordHash)) {
            return reply("data_usp_WebLoginSubscriber", List.of(), "532", "Incorrect e-mail or password.", 0);
        }
        if (!r.p("IPAddr").isEmpty()) {
            m.profile.put("LastUpdateIPAddr", r.p("IPAddr"));
        }
        return reply("data_usp_WebLoginSubscriber", List.of(user(m, s.newToken(m))), "531", "Login successful.", 1);
    }

    private static Map<String, Object> user(Store.Member m, String token) {
        Map<String, String> p = m.profile;
        Map<String, Object> u = new LinkedHashMap<>();
        for (String f : new String[] {"UserID", "UserName", "FirstName", "LastName", "Status", "SalaryID", "IndustryID", "JobReminder",
                "NewsLetter", "SpecialDayEdm", "PhoneNo1", "PhoneNo2", "CreateDate", "LastUpdateDateTime", "LastUpdateIPAddr", "discloseINFO"}) {
            u.put(f, get(p, f));
        }
        u.put("Token", token);
        u.put("EduRequireID", get(p, "HighestEducation"));
        u.put("ExpectSalaryID", get(m.criteria, "ExpectSalaryID"));
        u.put("FullProfile", get(p, "Status").equalsIgnoreCase("F") ? "N" : "Y");
        u.put("Activate", "Y");
        u.put("Purge", "N");
        return u;
    }

    private static Object logout(Store s, StubServer.Req r) {
        String token = r.p("Token").isEmpty() ? r.q("Token") : r.p("Token");
        String name = r.p("UserName").isEmpty() ? r.q("UserName") : r.p("UserName");
        Store.Member m = s.members.get(s.tokens.get(token));
        if (m == null || !(name.isEmpty() || get(m.profile, "UserName").equalsIgnoreCase(name))) {
            return reply("data_usp_WebLogoutSubscriber", List.of(), "542", "You are not logged in.", 0);
        }
        s.tokens.remove(token);
        return reply("data_usp_WebLogoutSubscriber", List.of(), "541", "Logged out.", 1);
    }

    static Object forgotPassword(String email) {
        return status("581", "If " + email.trim() + " is registered, a link to reset the password has been sent.", 1);
    }

    // ---- saved jobs -------------------------------------------------------------------------

    private static List<String> adIds(StubServer.Req r) {
        List<String> ids = new ArrayList<>();
        Object group = r.raw("AdIDGroup");
        for (Object o : group instanceof List<?> ? Store.list(group) : List.of(r.p("AdID"))) {
            if (!Store.str(o).isEmpty()) {
                ids.add(Store.str(o));
            }
        }
        return ids;
    }

    /** Adds every known AdID of AdIDGroup (unknown ones are skipped); Count = saved jobs now. */
    private static Object saveJobs(Store s, StubServer.Req r, Store.Member m) {
        List<Object> added = new ArrayList<>();
        for (String id : adIds(r)) {
            Map<String, Object> job = s.job(id);
            if (job != null && !m.saved.contains(get(job, "AdID"))) {
                m.saved.add(get(job, "AdID"));
                added.add(CatalogHandlers.jobRow(s, job, Set.of(get(job, "AdID"))));
            }
        }
        return reply("data_usp_WebInsertSavedJob", added, "501", "Job saved.", m.saved.size());
    }

    /** Saved jobs, the latest saved first. */
    private static Object savedJobs(Store s, StubServer.Req r, Store.Member m) {
        List<Map<String, Object>> jobs = new ArrayList<>();
        for (int i = m.saved.size() - 1; i >= 0; i--) {
            if (s.job(m.saved.get(i)) != null) {
                jobs.add(s.job(m.saved.get(i)));
            }
        }
        Map<String, Object> out = CatalogHandlers.page(jobs, 1, Integer.MAX_VALUE,
                j -> CatalogHandlers.jobRow(s, j, Set.copyOf(m.saved)), "data_usp_WebGetSavedJob", "TotalJobs");
        out.put("data_Msg", StubServer.msg("511", "", jobs.size()));
        return out;
    }

    // ---- profile sections -------------------------------------------------------------------

    private static Object selectSection(Store s, Store.Member m, String section) {
        String[] spec = SECTIONS.get(section);
        List<Object> rows = new ArrayList<>();
        List<Map<String, String>> stored = new ArrayList<>(m.section(section));
        if (section.equals("work")) { // newest first: the app takes the first entry as the last job
            stored.sort(Comparator.comparing((Map<String, String> x) -> Store.appDate(get(x, "EndDate"))).reversed());
        }
        for (Map<String, String> row : stored) {
            Map<String, Object> out = new LinkedHashMap<>(row);
            switch (section) {
                case "work" -> {
                    out.put("UserID", m.id());
                    out.put("JobFunctionName",
                            s.lookupChild("functionGroups", "Function", "FunctionID", row.get("JobFunctionID"), "FunctionNameE"));
                    out.put("JobIndustryName", s.lookupName("industries", "IndustryID", row.get("JobIndustryID"), "EIndustryName"));
                    out.put("MonthlySalaryName", s.lookupName("salaries", "SalaryID", row.get("MonthlySalary"), "ESalary"));
                }
                case "education" -> out.put("QualificationName",
                        s.lookupName("qualifications", "qualification_code", row.get("Qualification"), "qualification_ename"));
                case "languages" -> out.put("LanguageName",
                        s.lookupName("languages", "language_code", row.get("LanguageID"), "language_name"));
                default -> {
                }
            }
            rows.add(out);
        }
        return reply(spec[1], rows, spec[2], "", rows.size());
    }

    /**
     * Insert, or update when ID names one of the member's rows (a language or skill already listed
     * is updated too). The first field (and a job's company) must not be empty: 805 names it.
     * Education's QualificationID is kept as Qualification; dates as MM/dd/yyyy.
     */
    private static Object insertSection(Store s, StubServer.Req r, Store.Member m, String section) {
        String[] spec = SECTIONS.get(section);
        List<Map<String, String>> rows = m.section(section);
        Map<String, String> row = null;
        if (!r.p("ID").isEmpty()) {
            row = rows.stream().filter(x -> x.get("ID").equals(r.p("ID"))).findFirst().orElse(null);
            if (row == null) {
                return status("804", "This entry no longer exists.", 0);
            }
        } else if (spec.length == 4) {
            row = rows.stream().filter(x -> x.get(spec[3]).equalsIgnoreCase(r.p(spec[3]))).findFirst().orElse(null);
        }
        for (String f : section.equals("work") ? new String[] {spec[3], spec[4]} : new String[] {spec[3]}) {
            if (r.p(f).isEmpty() && (row == null || r.raw(f) != null)) {
                return status("805", "Please fill in the " + f.replaceAll("([a-z])([A-Z])", "$1 $2").toLowerCase(Locale.ROOT) + ".", 0);
            }
        }
        if (row == null) {
            row = new LinkedHashMap<>();
            row.put("ID", String.valueOf(s.nextRowId++));
            for (int k = 3; k < spec.length; k++) {
                row.put(spec[k], "");
            }
            rows.add(row);
        }
        for (int k = 3; k < spec.length; k++) {
            String name = spec[k].equals("Qualification") ? "QualificationID" : spec[k];
            if (r.raw(name) != null) {
                row.put(spec[k], DATES.contains(name) ? Store.lenientDate(r.p(name)) : r.p(name));
            }
        }
        Map<String, Object> out = status("801", "Saved.", 1);
        out.put("data_ID", Map.of("ID", row.get("ID")));
        out.put("data_usp_WebInsertWorkingExperience", List.of(Map.of("ID", Integer.parseInt(row.get("ID")))));
        return out;
    }

    // ---- resume preview, apply, history -----------------------------------------------------

    /** /preview/resume?UserID=&ResumeID=&temp_token=: the resume as a page while the temporary token holds. */
    static StubServer.Raw previewResume(Store s, StubServer.Req r) {
        Map<String, String> t = s.tempTokens.get(r.q("temp_token"));
        Store.Member m = s.members.get(r.q("UserID"));
        Map<String, String> resume = m == null ? null
                : m.resumes.stream().filter(x -> get(x, "ResumeID").equals(r.q("ResumeID"))).findFirst().orElse(null);
        if (t == null || resume == null || !get(t, "UserID").equals(m.id())
                || Store.appDate(get(t, "Expires")).isBefore(LocalDateTime.now())) {
            return StubServer.Raw.text(403, "text/html", "<!DOCTYPE html><p>This preview link is not valid or has expired.</p>");
        }
        StringBuilder b = new StringBuilder("<p>" + StubServer.esc(get(m.profile, "FirstName") + " " + get(m.profile, "LastName")
                + ", " + get(m.profile, "UserName")) + "</p><ul>");
        for (Map<String, String> w : m.section("work")) {
            b.append("<li>").append(StubServer.esc(get(w, "JobTitle") + ", " + get(w, "Company"))).append("</li>");
        }
        return StubServer.page(get(resume, "Title"), b.append("</ul>").toString());
    }

    private static Object apply(Store s, StubServer.Req r, Store.Member m) {
        Map<String, Object> job = s.job(r.p("AdID"));
        String resumeId = r.p("ResumeID");
        String coverId = r.p("CoverID");
        String problem = job == null ? "This job is not found."
                : !Store.appDate(get(job, "ExpiredDate")).isAfter(LocalDateTime.now()) ? "Applications for this job have closed."
                : m.resumes.stream().noneMatch(x -> get(x, "ResumeID").equals(resumeId)) ? "Please choose one of your resumes."
                : !coverId.isEmpty() && m.coverLetters.stream().noneMatch(x -> get(x, "CoverPageID").equals(coverId))
                ? "Please choose one of your cover letters."
                : null;
        if (problem != null) {
            return status("1522", problem, 0);
        }
        if (m.applications.stream().anyMatch(x -> get(x, "AdID").equals(get(job, "AdID")))) {
            return status("1524", "You have already applied for this job.", 0);
        }
        m.applications.add(new LinkedHashMap<>(Map.of("AdID", get(job, "AdID"), "ResumeID", resumeId, "CoverID", coverId,
                "CreateDate", Store.now())));
        return status("1521", "Your application has been sent.", 1);
    }

    private static Object viewed(Store s, StubServer.Req r, Store.Member m) {
        int n = 0;
        for (String id : adIds(r)) {
            if (s.job(id) != null) {
                m.viewed.add(new LinkedHashMap<>(Map.of("AdID", get(s.job(id), "AdID"), "CreateDate", Store.now())));
                n++;
            }
        }
        return status("1501", "OK", n);
    }

    /** Viewed jobs (the latest view of each job) or applications, the latest first; CreateDate = when. */
    private static Object history(Store s, Store.Member m, boolean viewed) {
        List<Map<String, String>> events = viewed ? m.viewed : m.applications;
        List<Object> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (int i = events.size() - 1; i >= 0; i--) {
            Map<String, Object> job = s.job(get(events.get(i), "AdID"));
            if (job != null && !seen.contains(get(job, "AdID"))) {
                seen.add(get(job, "AdID"));
                Map<String, Object> row = CatalogHandlers.jobRow(s, job, Set.copyOf(m.saved));
                row.put("ID", String.valueOf(rows.size() + 1));
                row.put("CreateDate", get(events.get(i), "CreateDate"));
                rows.add(row);
            }
        }
        return reply(viewed ? "data_usp_WebGetViewedJob" : "data_usp_WebGetAppliedJob", rows, viewed ? "1511" : "1531", "", rows.size());
    }

    // ---- feedback, statements, profile, push ------------------------------------------------

    /** Works logged out too; the member is recorded only when UserID + Token match. */
    private static Object feedback(Store s, StubServer.Req r) {
        if (r.p("Feedback").isEmpty()) {
            return status("1702", "Please enter your feedback.", 0);
        }
        Store.Member m = s.auth(r);
        Map<String, String> f = new LinkedHashMap<>();
        f.put("UserID", m == null ? "" : m.id());
        for (String k : new String[] {"Email", "Name", "Feedback"}) {
            f.put(k, r.p(k));
        }
        f.put("CreateDate", Store.now());
        s.feedback.add(f);
        return status("1701", "Thank you for your feedback.", 1);
    }

    private static Object setStatement(StubServer.Req r, Map<String, String> st, String ok, String... fields) {
        st.put("Active", r.p("Active").equalsIgnoreCase("Y") ? "Y" : "N");
        for (String f : fields) {
            st.put(f, r.p(f));
        }
        return status(ok, "Updated.", 1);
    }

    private static Object profile(Store s, StubServer.Req r, Store.Member m) {
        Map<String, String> p = m.profile;
        Map<String, Object> sub = new LinkedHashMap<>();
        for (String f : new String[] {"UserID", "UserName", "FirstName", "LastName", "Gender", "BirthYear", "PhoneNo1", "PhoneNo2",
                "HighestEducation", "IndustryID", "SalaryID", "JobReminder", "NewsLetter", "SpecialDayEdm", "CMignore1", "CMignore2",
                "CMignore3", "discloseINFO", "Status", "LastUpdateDateTime"}) {
            sub.put(f, get(p, f));
        }
        sub.put("Token", r.p("Token"));
        sub.put("JobAreaID", get(p, "JobFunctionID"));
        sub.put("EducationID", get(p, "HighestEducation"));
        sub.put("ExpectSalaryID", get(m.criteria, "ExpectSalaryID"));
        sub.put("Activate", "Y");
        sub.put("Purge", "N");
        return reply("data_usp_WebLoginSubscriber", List.of(sub), "1811", "", 1);
    }

    /**
     * Step 2 of the profile: completes the profile (Status F becomes A). The three flags the app
     * always sends as N are kept under their own names rather than clearing the alert flags.
     */
    private static Object updateProfile(Store s, StubServer.Req r, Store.Member m) {
        if (r.p("FirstName").isEmpty() || r.p("LastName").isEmpty()) {
            return status("1802", "Please enter your first and last name.", 0);
        }
        Map<String, String> p = m.profile;
        for (String f : new String[] {"FirstName", "LastName", "BirthYear", "PhoneNo1", "PhoneNo2",
                "JobAndCourseAlert", "JumpSpecDay", "JumpENewsLetter"}) {
            if (r.raw(f) != null) {
                p.put(f, r.p(f));
            }
        }
        for (String f : new String[] {"JobFunctionGroupID", "JobFunctionID", "HighestEducation"}) {
            if (!r.p(f).isEmpty() && !r.p(f).equals("-1")) {
                p.put(f, r.p(f));
            }
        }
        if (r.raw("Gender") != null) {
            p.put("Gender", gender(r.p("Gender")));
        }
        p.put("LastUpdateIPAddr", r.p("IPAddr"));
        p.put("LastUpdateDateTime", Store.now());
        if (get(p, "Status").equalsIgnoreCase("F")) {
            p.put("Status", "A");
        }
        return status("1801", "Profile updated.", 1);
    }

    private static Object pushToken(Store s, StubServer.Req r) {
        String token = r.p("PushToken");
        if (token.isEmpty()) {
            return status("1902", "No push token.", 0);
        }
        s.pushTokens.removeIf(x -> get(x, "PushToken").equals(token));
        s.pushTokens.add(new LinkedHashMap<>(Map.of("PushToken", token, "Type", r.p("Type"), "UserID", r.p("UserID"),
                "LastUpdated", Store.now())));
        return status("1901", "OK", 1);
    }
}
