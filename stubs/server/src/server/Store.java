/*
 * A small working replacement of the app's web service, for local runs and tests.
 * Store: the seeded catalogue read from the data folder, and the in-memory state the app
 * changes: members with their profile, sections, resumes, cover letters, saved, viewed and
 * applied jobs, criteria and statements; login tokens, temporary tokens, push tokens, feedback.
 */
package server;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
    static final String[][] CRITERIA = {
            {"JobAlert_JobFunction", "Groupid", "Functionid"},
            {"JobAlert_JobIndustry", "id"},
            {"JobAlert_JobLocation", "Groupid", "Locationid"},
            {"CourseAlert_CourseType", "Groupid", "CourseTypeID"},
            {"CourseAlert_Qualification", "id"}};
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, Map<String, String>> tempTokens = new LinkedHashMap<>();
    final List<Map<String, String>> pushTokens = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    int nextUserId = 3001;
    int nextRowId = 1;

    transient Map<String, Object> lookups;
    transient List<Object> menu;
    transient List<Map<String, Object>> jobs, employers, courses, articles, specials, videos, videoCategories;
    transient Object luckyDraw;
    transient String adsXml;

    static final class Member {
        Map<String, String> profile = new LinkedHashMap<>();
        String passwordHash;
        Map<String, Object> criteria;
        Map<String, List<Map<String, String>>> sections = new LinkedHashMap<>();
        List<Map<String, String>> resumes = new ArrayList<>();
        List<Map<String, String>> coverLetters = new ArrayList<>();
        List<String> saved = new ArrayList<>();
        List<Map<String, String>> viewed = new ArrayList<>();
        List<Map<String, String>> applications = new ArrayList<>();
        Map<String, String> candidateMatch = statement();
        Map<String, String> speculative = statement();

        String id() {
            return profile.get("UserID");
        }

        List<Map<String, String>> section(String name) {
            return sections.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    static Store load(Path dir) throws IOException {
        Store s = new Store();
        s.lookups = map(read(dir, "lookups.json"));
        s.menu = list(read(dir, "menu.json"));
        Map<String, Object> news = map(read(dir, "news.json"));
        s.articles = maps(news.get("articles"));
        s.specials = maps(news.get("specials"));
        s.jobs = maps(read(dir, "jobs.json"));
        for (Map<String, Object> j : s.jobs) {
            j.putIfAbsent("ExpiredDate", "12/31/2099 00:00:00");
            j.putIfAbsent("PositionCount", "1");
        }
        s.employers = maps(read(dir, "employers.json"));
        s.courses = maps(read(dir, "courses.json"));
        Map<String, Object> video = map(read(dir, "videos.json"));
        s.videoCategories = maps(video.get("categories"));
        s.videos = maps(video.get("videos"));
        s.luckyDraw = read(dir, "luckydraw.json");
        s.adsXml = Files.readString(dir.resolve("ads_v3.xml"), StandardCharsets.UTF_8);
        for (Map<String, Object> seed : maps(read(dir, "members.json"))) {
            Member m = new Member();
            m.profile = strMap(seed.get("profile"));
            m.passwordHash = hash(get(seed, "Password"));
            m.criteria = criteria(map(seed.get("criteria")));
            for (String section : MemberHandlers.SECTIONS.keySet()) {
                m.section(section).addAll(strMaps(seed.get(section)));
                for (Map<String, String> row : m.section(section)) {
                    s.nextRowId = Math.max(s.nextRowId, Integer.parseInt(row.get("ID")) + 1);
                }
            }
            m.resumes = strMaps(seed.get("resumes"));
            m.coverLetters = strMaps(seed.get("coverLetters"));
            for (Object id : list(seed.get("saved"))) {
                m.saved.add(str(id));
            }
            m.viewed = strMaps(seed.get("viewed"));
            m.applications = strMaps(seed.get("applications"));
            m.candidateMatch.putAll(strMap(seed.get("candidateMatch")));
            m.speculative.putAll(strMap(seed.get("speculative")));
            s.members.put(m.id(), m);
            s.nextUserId = Math.max(s.nextUserId, Integer.parseInt(m.id()) + 1);
        }
        return s;
    }

    private static Object read(Path dir, String file) throws IOException {
        return StubServer.Lenient.parse(Files.readString(dir.resolve(file), StandardCharsets.UTF_8));
    }

    String stateJson() {
        return new GsonBuilder().setPrettyPrinting().serializeNulls().disableHtmlEscaping().create().toJson(this);
    }

    /** The member the payload's UserID and Token name, or null when they do not belong together. */
    Member auth(StubServer.Req r) {
        String id = r.p("UserID");
        String token = r.p("Token");
        if (id.isEmpty() || token.isEmpty() || !id.equals(tokens.get(token))) {
            return null;
        }
        return members.get(id);
    }

    Member byEmail(String email) {
        for (Member m : members.values()) {
            if (m.profile.getOrDefault("UserName", "").equalsIgnoreCase(email.trim())) {
                return m;
            }
        }
        return null;
    }

    String newToken(Member m) {
        String token = randomHex(16);
        tokens.put(token, m.id());
        return token;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("stub:" + password).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Map<String, Object> job(String adId) {
        for (Map<String, Object> j : jobs) {
            if (get(j, "AdID").equalsIgnoreCase(adId.trim())) {
                return j;
            }
        }
        return null;
    }

    Map<String, Object> employer(String custNo) {
        for (Map<String, Object> e : employers) {
            if (get(e, "CustNo").equalsIgnoreCase(custNo.trim())) {
                return e;
            }
        }
        return Map.of();
    }

    /** Name of an entry in a lookup list, e.g. lookupName("industries", "IndustryID", "4", "EIndustryName"). */
    String lookupName(String list, String idKey, String id, String nameKey) {
        for (Map<String, Object> e : maps(lookups.get(list))) {
            if (get(e, idKey).equalsIgnoreCase(id)) {
                return get(e, nameKey);
            }
        }
        return "";
    }

    /** Name of a child entry of a grouped lookup list (function or location ids are unique across groups). */
    String lookupChild(String list, String children, String idKey, String id, String nameKey) {
        for (Map<String, Object> g : maps(lookups.get(list))) {
            for (Map<String, Object> c : maps(g.get(children))) {
                if (get(c, idKey).equals(id)) {
                    return get(c, nameKey);
                }
            }
        }
        return "";
    }

    /** Alert criteria in the app's shape, every list present; elements keep only their id keys. */
    static Map<String, Object> criteria(Map<String, Object> src) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String[] spec : CRITERIA) {
            List<Map<String, String>> items = new ArrayList<>();
            for (Object o : list(valueIgnoreCase(src, spec[0]))) {
                Map<String, String> item = new LinkedHashMap<>();
                for (int k = 1; k < spec.length; k++) {
                    Object v = o instanceof Map<?, ?> m ? valueIgnoreCase(map(m), spec[k]) : (k == 1 ? o : null);
                    item.put(spec[k], str(v));
                }
                if (!item.values().stream().allMatch(String::isEmpty) && !items.contains(item)) {
                    items.add(item);
                }
            }
            c.put(spec[0], items);
        }
        String salary = str(valueIgnoreCase(src, "ExpectSalaryID"));
        c.put("ExpectSalaryID", salary.equals("null") ? "" : salary);
        return c;
    }

    static Map<String, String> statement() {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : new String[] {"Active", "Email1", "Email2", "Email3", "Remark"}) {
            m.put(k, k.equals("Active") ? "N" : "");
        }
        return m;
    }

    static String now() {
        return LocalDateTime.now().format(APP_DATE);
    }

    static LocalDateTime appDate(String text) {
        try {
            return LocalDateTime.parse(text.trim(), APP_DATE);
        } catch (Exception e) {
            return LocalDateTime.MIN;
        }
    }

    /**
     * Reads the date texts the app posts ("01 Mar 2012", "1 August 2012", "Mar 2012", "2012",
     * "03/01/2012 00:00:00") and returns MM/dd/yyyy 00:00:00; text it cannot read is kept as sent.
     */
    static String lenientDate(String text) {
        String t = text.trim();
        if (t.isEmpty()) {
            return "";
        }
        try {
            if (t.matches("\\d{1,2}/\\d{1,2}/\\d{4}.*")) {
                String[] p = t.split("[/ ]");
                LocalDate date = LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1]));
                return date.atStartOfDay().format(APP_DATE);
            }
            int year = -1, month = 1, day = 1;
            for (String w : t.split("[\\s,.\\-]+")) {
                if (w.matches("\\d{4}")) {
                    year = Integer.parseInt(w);
                } else if (w.matches("\\d{1,2}")) {
                    day = Integer.parseInt(w);
                } else if (w.length() >= 3) {
                    String m = w.substring(0, 3).toLowerCase(Locale.ROOT);
                    int found = List.of("jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec")
                            .indexOf(m);
                    if (found >= 0) {
                        month = found + 1;
                    }
                }
            }
            if (year > 0) {
                return LocalDate.of(year, month, day).atStartOfDay().format(APP_DATE);
            }
        } catch (Exception e) {
            // falls through: kept as sent
        }
        return t;
    }

    static String get(Map<String, ?> m, String key) {
        return m == null ? "" : str(m.get(key));
    }

    static String str(Object o) {
        return o == null ? "" : o instanceof String s ? s.trim() : StubServer.GSON.toJson(o);
    }

    static Object valueIgnoreCase(Map<String, Object> m, String key) {
        if (m.containsKey(key)) {
            return m.get(key);
        }
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) {
                return e.getValue();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return o instanceof Map<?, ?> m ? (Map<String, Object>) m : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List<?> l ? (List<Object>) l : new ArrayList<>();
    }

    static List<Map<String, Object>> maps(Object o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object e : list(o)) {
            if (e instanceof Map<?, ?>) {
                out.add(map(e));
            }
        }
        return out;
    }

    static Map<String, String> strMap(Object o) {
        Map<String, String> out = new LinkedHashMap<>();
        map(o).forEach((k, v) -> out.put(k, str(v)));
        return out;
    }

    static List<Map<String, String>> strMaps(Object o) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, Object> m : maps(o)) {
            out.add(strMap(m));
        }
        return out;
    }
}
