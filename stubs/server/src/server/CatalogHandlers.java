/*
 * A small working replacement of the app's web service, for local runs and tests.
 * Catalogue services: drawer menu, lookup lists, news and specials, job searches (general,
 * category, similar, related, detail), courses, premium employers, videos, ads and lucky draw.
 * Searches filter and page the seeded data.
 */
package server;

import static server.Store.get;
import static server.Store.list;
import static server.Store.map;
import static server.Store.maps;
import static server.StubServer.reply;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

final class CatalogHandlers {

    private static final DateTimeFormatter PUBDATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    private static final String[] JOB_FIELDS = {"ID", "AdID", "EJobTitle", "CJobTitle", "ECompanyName", "CCompanyName",
            "PublishDate", "TotalJobs", "JobAreaID", "EduRequireID", "TextReqirement", "ContractNature", "SalaryID",
            "CustNo", "OrderNo", "disclose_custname", "WebSite", "PositionCount", "Saved", "CreateDate"};
    private static final String[] DETAIL_FIELDS = {"AdID", "CCompanyName", "ECompanyName", "disclose_custname",
            "CJobTitle", "EJobTitle", "WebSite", "OrderNo", "ContractNature", "SalaryID", "EduRequireID", "JobAreaID",
            "JobAreaGroupID", "JobRankingRate", "CustNo", "DefaultLogo", "Logo2", "Logo3", "Saved", "Descriptions",
            "Enquiries", "CustomerDesc", "LocationID", "LocationGroupID", "IndustryID", "ExpiredDate", "TextRequirement",
            "eMail", "TextCompany", "TextContact", "PublishDate", "PositionTab"};

    private CatalogHandlers() {
    }

    static void register(Map<String, BiFunction<Store, StubServer.Req, Object>> routes) {
        routes.put("usp_appsmenubar130", (s, r) -> Map.of("data_usp_AppsMenuBar", s.menu));
        String[][] lookups = {{"jobfunctiongroup_byjson", "functionGroups", "data_usp_WebGetJobFunctionGroup"},
                {"jobindustry_byjson", "industries", "data_usp_WebGetJobIndustry"},
                {"jobsalary_byjson", "salaries", "data_usp_ManGetJobSalary"},
                {"joblocationgroup_byjson", "locationGroups", "data_usp_WebGetJobLocationGroup"},
                {"educationrequire_byjson", "educations", "data_usp_WebGetJobEducation"},
                {"coursetype_byjson", "courseTypeGroups", "data_usp_WebGetCourseTypeGroup"},
                {"qualification_byjson", "qualifications", "data_usp_WebGetQualification"},
                {"usp_webgetlanguage_byjson", "languages", "data_usp_WebGetLanguage"}};
        for (String[] l : lookups) {
            routes.put(l[0], (s, r) -> reply(l[2], s.lookups.get(l[1]), "", "", list(s.lookups.get(l[1])).size()));
        }

        routes.put("get_homepagenewslist", (s, r) -> channel(newest(s.articles).stream().limit(6).toList()));
        routes.put("get_careernewshomelist", (s, r) -> channel(newest(s.articles)));
        routes.put("get_ongoingevent", (s, r) -> channel(ongoingSpecials(s)));
        routes.put("get_itembyid", (s, r) -> channel(s.articles.stream().filter(a -> get(a, "NODEID").equals(r.q("id"))).toList()));
        // Related: the newest five of the article's section; recent: the newest three. Both may hold the article itself,
        // which the app drops.
        routes.put("get_relatednews", (s, r) -> channel(newest(s.articles).stream()
                .filter(a -> get(a, "DOCSECTION").equals(article(s, r.q("newsID"), "DOCSECTION"))).limit(5).toList()));
        routes.put("get_recentnews", (s, r) -> channel(newest(s.articles).stream().limit(3).toList()));
        routes.put("get_relatedjob", (s, r) -> {
            List<Map<String, Object>> hits = new ArrayList<>(s.jobs.stream()
                    .filter(j -> get(j, "JobAreaGroupID").equals(article(s, r.q("newsID"), "_JobAreaGroupID"))).toList());
            hits.sort(newestJob());
            return page(hits, 1, 5, j -> jobRow(s, j, Set.of()), "data_usp_WebGetJobSearch", "TotalJobs");
        });

        routes.put("usp_webgetjobsearch3_byjson", (s, r) -> search(s, r, j -> true));
        String[][] categories = {{"HealthCare", "1", ""}, {"HealthCareDoctorNurse", "1", "101,102"}, {"HealthCareProfessional", "1", "103"},
                {"HealthCareGeneral", "1", "104"}, {"SocialService", "2", ""}, {"SocialServiceSW", "2", "201"},
                {"SocialServiceCounsel", "2", "202"}, {"SocialServiceWorker", "2", "203"}, {"Education", "3", ""},
                {"EducationTeacher", "3", "301"}, {"EducationPrincipal", "3", "302"}, {"EducationTutor", "3", "303"}};
        for (String[] c : categories) {
            List<String> functions = c[2].isEmpty() ? List.of() : List.of(c[2].split(","));
            routes.put(("usp_WebGet" + c[0] + "JobSearch_ByJson").toLowerCase(Locale.ROOT), (s, r) -> search(s, r,
                    j -> get(j, "JobAreaGroupID").equals(c[1]) && (functions.isEmpty() || functions.contains(get(j, "JobAreaID")))));
        }
        routes.put("usp_webgetothersjobsearch_byjson",
                (s, r) -> search(s, r, j -> !Set.of("1", "2", "3").contains(get(j, "JobAreaGroupID"))));
        routes.put("similarjob_byjson1", CatalogHandlers::similarJobs);
        routes.put("usp_webgetjobdetail_byjson", (s, r) -> {
            Map<String, Object> j = s.job(r.q("Adid"));
            List<Object> rows = j == null ? List.of() : List.of(project(jobAll(s, j, savedOf(s, r.q("UserID"))), DETAIL_FIELDS));
            return reply("data_usp_WebGetJobDetail", rows, "", "", rows.size());
        });

        routes.put("usp_getcoursesearchlistbyjson", CatalogHandlers::courses);
        routes.put("search_coursedetail_byjson", CatalogHandlers::courseDetail);
        routes.put("premiumemployers_byjson", (s, r) -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> e : s.employers) {
                if (get(e, "Premium").equals("Y")) {
                    rows.add(Map.of("Sid", String.valueOf(rows.size() + 1), "CustNo", get(e, "CustNo"), "WebSite", get(e, "WebSite"),
                            "ECompanyName", get(e, "ECompanyName"), "CCompanyName", get(e, "CCompanyName")));
                }
            }
            return reply("data_usp_WebGetJobRecommend", rows, "", "", rows.size());
        });
        routes.put("get_videopage", (s, r) -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : s.videoCategories) {
                items.addAll(videosOf(s, get(c, "DOCSECTION")).stream().limit(3).toList());
            }
            return videoChannel(s, items, items.size());
        });
        routes.put("get_videolistbycat", (s, r) -> {
            List<Map<String, Object>> all = videosOf(s, r.q("cat"));
            int size = Math.min(Math.max(num(r.q("size"), 10), 1), 50);
            int from = Math.min((Math.max(num(r.q("page"), 1), 1) - 1) * size, all.size());
            return videoChannel(s, all.subList(from, Math.min(from + size, all.size())), all.size());
        });
        routes.put("ads_v3.xml",
                (s, r) -> new StubServer.Raw(200, "application/xml; charset=utf-8", s.adsXml.getBytes(StandardCharsets.UTF_8)));
        routes.put("feed4luckdraw.php", (s, r) -> s.luckyDraw);
    }

    // ---- news -------------------------------------------------------------------------------

    private static String article(Store s, String nodeId, String key) {
        return s.articles.stream().filter(a -> get(a, "NODEID").equals(nodeId)).map(a -> get(a, key)).findFirst().orElse("-");
    }

    /** Items in the app's news shape; _images media groups are made per article (the first a video with _video Y). */
    private static Map<String, Object> channel(List<Map<String, Object>> articles) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> a : articles) {
            String id = get(a, "NODEID");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ATTRIBUTES", Map.of("NODEID", id, "DOCISSUE", get(a, "DOCISSUE"), "DOCSECTION", get(a, "DOCSECTION"),
                    "DOCPARENT", "career-news", "ORDERTEXT", "", "ENCRYPTEDVALUE", ""));
            item.put("GUID", id);
            for (String k : new String[] {"TAG", "TITLE", "SUBTITLE", "CATEGORY", "DESCRIPTION", "AUTHOR", "PUBDATE"}) {
                item.put(k, get(a, k));
            }
            item.put("LINK", a.containsKey("LINK") ? get(a, "LINK")
                    : "https://www.careers.example/career-news/detail/" + get(a, "DOCISSUE") + "/" + get(a, "DOCSECTION") + "/" + id);
            if (a.containsKey("PERIOD")) {
                item.put("PERIOD", a.get("PERIOD"));
            }
            List<Object> groups = new ArrayList<>();
            for (int n = 1; n <= num(get(a, "_images"), 0); n++) {
                String medium = n == 1 && get(a, "_video").equals("Y") ? "video" : "image";
                String url = "https://www.careernews.example/media/" + id + "-" + n + (medium.equals("video") ? ".mp4" : ".jpg");
                groups.add(Map.of("ATTRIBUTES", Map.of("MEDIUM", medium, "ORDERTEXT", String.valueOf(n), "NODEID", id + "-" + n),
                        "media_title", get(a, "TITLE"), "media_content", List.of(Map.of("ATTRIBUTES", Map.of("SIZETYPE", "SF", "MEDIUM", medium,
                                "TYPE", medium.equals("video") ? "video/mp4" : "image/jpeg", "URL", url, "WIDTH", "640", "HEIGHT", "360")))));
            }
            item.put("media_group", groups);
            items.add(item);
        }
        return Map.of("rss", Map.of("channel", Map.of("item", items)));
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> items) {
        List<Map<String, Object>> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparing((Map<String, Object> a) -> pubDate(get(a, "PUBDATE"))).reversed());
        return sorted;
    }

    private static ZonedDateTime pubDate(String text) {
        try {
            return ZonedDateTime.parse(text, PUBDATE);
        } catch (Exception e) {
            return ZonedDateTime.parse("Thu, 01 Jan 1970 00:00:00 +0000", PUBDATE);
        }
    }

    /** Specials whose PERIOD (START..END, MM/dd/yyyy HH:mm:ss) holds now. */
    private static List<Map<String, Object>> ongoingSpecials(Store s) {
        LocalDateTime now = LocalDateTime.now();
        return s.specials.stream().filter(sp -> {
            Map<String, Object> period = map(map(sp.get("PERIOD")).get("ATTRIBUTES"));
            return !Store.appDate(get(period, "START")).isAfter(now) && Store.appDate(get(period, "END")).isAfter(now);
        }).toList();
    }

    static StubServer.Raw specialsPage(Store s) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> sp : ongoingSpecials(s)) {
            b.append("<h2>").append(StubServer.esc(get(sp, "TITLE"))).append("</h2>").append(get(sp, "DESCRIPTION"));
        }
        return StubServer.page("Specials", b.length() == 0 ? "<p>No specials at the moment.</p>" : b.toString());
    }

    // ---- jobs -------------------------------------------------------------------------------

    /** Search of the job table: every given filter must match; SortBy=1D newest first; FrmSID/MaxRow paging. */
    private static Object search(Store s, StubServer.Req r, Predicate<Map<String, Object>> category) {
        String keyword = r.q("keyword").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> j : s.jobs) {
            String text = (get(j, "EJobTitle") + " " + get(j, "CJobTitle") + " " + get(s.employer(get(j, "CustNo")), "ECompanyName"))
                    .toLowerCase(Locale.ROOT);
            boolean ok = category.test(j) && same(j, "IndustryID", r.q("IndustryID")) && same(j, "EduRequireID", r.q("EduRequireID"))
                    && same(j, "SalaryID", r.q("SalaryID")) && same(j, "CustNo", r.q("CustNo"))
                    && anyPair(j, r.q("JobAreaID"), "JobAreaGroupID", "JobAreaID")
                    && anyPair(j, r.q("LocationID"), "LocationGroupID", "LocationID");
            for (String term : keyword.isEmpty() ? new String[0] : keyword.split("\\s+")) {
                ok &= text.contains(term);
            }
            if (ok) {
                hits.add(j);
            }
        }
        if (r.q("SortBy").equalsIgnoreCase("1D")) {
            hits.sort(newestJob());
        }
        return jobPage(s, r, hits);
    }

    private static Object jobPage(Store s, StubServer.Req r, List<Map<String, Object>> hits) {
        Set<String> saved = savedOf(s, r.q("UserID"));
        return page(hits, num(r.q("FrmSID"), 1), Math.min(num(r.q("MaxRow"), 10), 100), j -> jobRow(s, j, saved),
                "data_usp_WebGetJobSearch", "TotalJobs");
    }

    /** Empty, 0 (the "ALL" entry of the lookups), -1 and null select everything. */
    private static boolean same(Map<String, Object> j, String key, String wanted) {
        return wanted.isEmpty() || Set.of("0", "-1", "null", "all").contains(wanted.toLowerCase(Locale.ROOT))
                || get(j, key).equalsIgnoreCase(wanted);
    }

    /** Matches [{'JobAreaGroupID':g,'JobAreaID':f},…] or a bare id: any entry may match. */
    private static boolean anyPair(Map<String, Object> j, String value, String groupKey, String itemKey) {
        Object parsed = StubServer.Lenient.parse(value);
        if (parsed instanceof String id) {
            return same(j, itemKey, id);
        }
        List<Map<String, Object>> pairs = maps(parsed instanceof Map<?, ?> ? List.of(parsed) : parsed);
        return pairs.isEmpty() || pairs.stream().anyMatch(p -> same(j, groupKey, Store.str(Store.valueIgnoreCase(p, groupKey)))
                && same(j, itemKey, Store.str(Store.valueIgnoreCase(p, itemKey))));
    }

    static Comparator<Map<String, Object>> newestJob() {
        return Comparator.comparing((Map<String, Object> j) -> Store.appDate(get(j, "PublishDate")))
                .thenComparing(j -> get(j, "AdID")).reversed();
    }

    static Set<String> savedOf(Store s, String userId) {
        Store.Member m = s.members.get(userId);
        return m == null ? Set.of() : Set.copyOf(m.saved);
    }

    /** One page of rows: ID (SID for courses) is the 1-based rank in the whole result, Count the whole result size. */
    static Map<String, Object> page(List<Map<String, Object>> hits, int from, int max,
                                    Function<Map<String, Object>, Map<String, Object>> row, String key, String totalKey) {
        List<Object> rows = new ArrayList<>();
        for (int i = Math.max(from, 1) - 1; i < hits.size() && rows.size() < Math.max(max, 1); i++) {
            Map<String, Object> out = row.apply(hits.get(i));
            out.put(out.containsKey("SID") ? "SID" : "ID", String.valueOf(i + 1));
            out.put(totalKey, String.valueOf(hits.size()));
            rows.add(out);
        }
        return reply(key, rows, "", "", hits.size());
    }

    static int num(String v, int fallback) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** All job fields the app's Job and JobDetail beans read; company fields from the employer. */
    private static Map<String, Object> jobAll(Store s, Map<String, Object> j, Set<String> saved) {
        Map<String, Object> e = s.employer(get(j, "CustNo"));
        String mail = j.containsKey("eMail") ? get(j, "eMail") : get(e, "Mail");
        String title = get(j, "EJobTitle");
        Map<String, Object> all = new LinkedHashMap<>(j);
        for (String k : new String[] {"ECompanyName", "CCompanyName", "WebSite"}) {
            all.put(k, get(e, k));
        }
        all.put("CustomerDesc", get(e, "Description"));
        all.put("TextCompany", get(e, "Description"));
        all.put("DefaultLogo", "https://www.careers.example/image/logo/" + get(j, "CustNo") + ".png");
        all.put("disclose_custname", "Y");
        all.put("OrderNo", String.valueOf(s.jobs.indexOf(j) + 1));
        all.put("eMail", mail);
        all.put("TextContact", mail);
        all.put("TextReqirement", get(j, "TextRequirement"));
        all.put("CreateDate", get(j, "PublishDate"));
        all.put("Descriptions", "<p>" + get(e, "ECompanyName") + " is hiring " + ("AEIOU".indexOf(title.charAt(0)) >= 0 ? "an " : "a ") + title
                + " in " + s.lookupChild("locationGroups", "Location", "LocationID", get(j, "LocationID"), "LocationNameE") + ".</p><p>"
                + get(j, "ContractNature") + ". You need: " + get(j, "TextRequirement") + ".</p>");
        all.put("Enquiries", mail.isEmpty() ? "<p>Please call us for details.</p>"
                : "<p>Send your CV and expected salary to <a href=\"mailto:" + mail + "\">" + mail + "</a>, quoting "
                + get(j, "AdID") + ".</p>");
        all.put("Saved", saved.contains(get(j, "AdID")) ? "Y" : "N");
        return all;
    }

    static Map<String, Object> jobRow(Store s, Map<String, Object> j, Set<String> saved) {
        return project(jobAll(s, j, saved), JOB_FIELDS);
    }

    private static Map<String, Object> project(Map<String, Object> all, String[] fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) {
            out.put(f, get(all, f));
        }
        return out;
    }

    /** Jobs of the same function group, those of the same function first, without the job itself. */
    private static Object similarJobs(Store s, StubServer.Req r) {
        Map<String, Object> job = s.job(r.q("AdID"));
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> j : job == null ? List.<Map<String, Object>>of() : s.jobs) {
            if (j != job && get(j, "JobAreaGroupID").equals(get(job, "JobAreaGroupID"))) {
                hits.add(j);
            }
        }
        hits.sort(newestJob());
        hits.sort(Comparator.comparing(j -> get(j, "JobAreaID").equals(get(job, "JobAreaID")) ? 0 : 1));
        return jobPage(s, r, hits);
    }

    // ---- courses ----------------------------------------------------------------------------

    private static Object courses(Store s, StubServer.Req r) {
        String keyword = r.q("Keyword").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> c : s.courses) {
            boolean ok = (!r.q("Hot").equalsIgnoreCase("Y") || get(c, "Hot").equals("Y")) && same(c, "qualiobtain", r.q("qualiobtain"))
                    && same(c, "coursecate", r.q("coursecate")) && same(c, "CustNo", r.q("CustNo"));
            for (String term : keyword.isEmpty() ? new String[0] : keyword.split("\\s+")) {
                ok &= (get(c, "course") + " " + get(c, "institute")).toLowerCase(Locale.ROOT).contains(term);
            }
            if (ok) {
                hits.add(c);
            }
        }
        return page(hits, num(r.q("FrmSID"), 1), Math.min(num(r.q("MaxRow"), 10), 100), c -> course(s, c, false),
                "data_usp_WebGetCourseSearch", "TotalCourses");
    }

    private static Map<String, Object> course(Store s, Map<String, Object> c, boolean detail) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (!detail) {
            out.put("SID", "");
            out.put("OrderNo", String.valueOf(s.courses.indexOf(c) + 1));
        }
        for (String k : new String[] {"uid", "course", "institute", "qualiobtain", "tutionfee", "applydeadline", "webpage", "PublishDate"}) {
            out.put(k, get(c, k));
        }
        String type = get(c, "coursecate");
        for (Map<String, Object> g : maps(s.lookups.get("courseTypeGroups"))) {
            for (Map<String, Object> t : maps(g.get("CourseType"))) {
                if (get(t, "CourseTypeID").equals(type)) {
                    out.put("coursecateMAJOR", get(g, "CourseTypeGroupNameE"));
                    out.put("fullcoursecate", get(g, "CourseTypeGroupNameE") + " - " + get(t, "CourseTypeNameE"));
                }
            }
        }
        if (detail) {
            out.put("description", get(c, "description"));
        }
        return out;
    }

    /** The course named by uid (also read as CrseUId, id or CourseID). */
    private static Object courseDetail(Store s, StubServer.Req r) {
        String uid = r.q("uid");
        for (String key : new String[] {"CrseUId", "id", "CourseID"}) {
            uid = uid.isEmpty() ? r.q(key) : uid;
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : s.courses) {
            if (get(c, "uid").equalsIgnoreCase(uid)) {
                rows.add(course(s, c, true));
            }
        }
        return reply("data_usp_WebGetCourseDetails", rows, "", "", rows.size());
    }

    // ---- videos -----------------------------------------------------------------------------

    private static List<Map<String, Object>> videosOf(Store s, String cat) {
        return newest(s.videos.stream().filter(v -> get(v, "DOCSECTION").equals(cat)).toList());
    }

    /** Items in the app's video shape: media_content [0] the mp4, [1] the poster image (none when _poster is N). */
    private static Object videoChannel(Store s, List<Map<String, Object>> videos, int total) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> v : videos) {
            String id = get(v, "NODEID");
            String cat = get(v, "DOCSECTION");
            String base = "https://www.careers.example/career-news/video/media/" + id;
            String category = s.videoCategories.stream().filter(c -> get(c, "DOCSECTION").equals(cat))
                    .map(c -> get(c, "CATEGORY")).findFirst().orElse("");
            String summary = category + ": " + get(v, "TITLE") + ".";
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("ATTRIBUTES", Map.of("NODEID", id, "DOCISSUE", pubDate(get(v, "PUBDATE")).format(DateTimeFormatter.ofPattern("yyyyMM")),
                    "DOCPARENT", "video", "DOCSECTION", cat));
            item.put("TITLE", get(v, "TITLE"));
            item.put("SUBTITLE", "");
            item.put("DESCRIPTION", "<p>" + summary + "</p>");
            item.put("SUMMARY", Map.of("text", summary, "section", List.of()));
            item.put("CATEGORY", category);
            item.put("LINK", "https://www.careers.example/career-news/video/" + cat + "/" + id);
            item.put("GUID", id);
            item.put("TAG", "");
            item.put("PUBDATE", get(v, "PUBDATE"));
            List<Object> media = new ArrayList<>(List.of(Map.of("ATTRIBUTES", Map.of("MEDIUM", "video", "TYPE", "video/mp4",
                    "URL", base + ".mp4", "VIDEOTIME", get(v, "VIDEOTIME")))));
            if (!get(v, "_poster").equals("N")) {
                media.add(Map.of("ATTRIBUTES", Map.of("MEDIUM", "image", "TYPE", "image/jpeg", "URL", base + ".jpg")));
            }
            item.put("media_group", List.of(Map.of("ATTRIBUTES", Map.of("MEDIUM", "video", "NODEID", id), "media_title", get(v, "TITLE"),
                    "media_content", media)));
            items.add(item);
        }
        Map<String, Object> msg = new LinkedHashMap<>(StubServer.msg("", "", 0));
        msg.put("Count", items.size());
        msg.put("TotalRecCount", String.valueOf(total));
        return Map.of("rss", Map.of("channel", Map.of("data_msg", msg, "item", items)));
    }
}
