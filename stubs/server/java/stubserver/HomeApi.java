/*
 * Registers every handler under HOST after fixing loadedAt, so mock times are measured from the
 * first registration. The same registration serves the customer service page and each drill's
 * kpoints file. Handlers read and change the home, questions, users, courses and login data in
 * place through the shared helpers at the end (d, find, each, add, page, map), and they answer
 * through StubServer.envelope, using ok, fail or expired. The handlers that add or remove entries
 * are static synchronized, so they take turns on HomeApi.class.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the home side of the app's API server: banners and the start-up data (the latest
 * release against the client's version), mock exams (the current ones, sign-up, state, history),
 * past papers by province, the question bank's outline and its practices, the daily drill (points
 * mastered, favourites, check-ins and the draw), QR-code log-in, the customer service page and
 * the page ads. Data: stubs/server/data/home.json; papers and the user's paper records are those of
 * the question bank (questions.json), users those of users.json. Mock times are offsets in seconds
 * from when the data was loaded.
 */
public class HomeApi implements StubServer.Area {
    static final String HOST = "mapi.study-portal.example";
    static final String STATIC = "static.study-portal.example";

    @Override
    public void register(StubServer s) {
        loadedAt(s);
        route(s, "/api/outline/getAppBanner", r -> banners(s, r));
        route(s, "/api/user/getPreload", r -> preload(s, r));
        route(s, "/api/course/getMyTodayCourseList", r -> todayLessons(s, r));
        route(s, "/api/notice/getNoticeCount", r -> noticeCount(s, r));
        route(s, "/api/question/getCurMocks", r -> curMocks(s, r));
        route(s, "/api/notice/setMockNoticeRead", r -> mockRead(s, r));
        route(s, "/api/question/getMockMeta", r -> mockMeta(s, r));
        route(s, "/api/question/paperAppoint", r -> appoint(s, r));
        route(s, "/api/question/getDelayMark", r -> ok(mock(s, r.param("paper_id")) == null ? "0" : mock(s, r.param("paper_id")).getString("delay_mark")));
        route(s, "/api/question/getMockRecords", r -> mockRecords(s, r));
        route(s, "/api/question/getPaperList", r -> paperList(s, r));
        route(s, "/api/question/getPaperProvinceList", r -> provinces(s, r));
        route(s, "/api/outline/getRootOutline", r -> rootOutline(s, r));
        route(s, "/api/outline/getSubOutline", r -> subOutline(s, r));
        route(s, "/api/question/generatePractice", r -> practice(s, r));
        route(s, "/api/drill/getOutlineList", r -> drillOutline(s, r));
        route(s, "/api/drill/getKpointIdsUserdid", r -> user(s, r) == null ? expired() : ok(done(s, r.param("user_id"), r.param("drill_id"))));
        route(s, "/api/drill/reportKpointResult", r -> reportKpoint(s, r));
        route(s, "/api/drill/addDrillFav", r -> addFav(s, r));
        route(s, "/api/fav/getFavidsBySourceids", r -> favIds(s, r));
        route(s, "/api/fav/removeFavKpoint", r -> removeFav(s, r));
        route(s, "/api/drill/reportDrillComplete", r -> punch(s, r));
        route(s, "/api/user/scanLoginQRCode", r -> qr(s, r, false));
        route(s, "/api/user/sureQRCodeLogin", r -> qr(s, r, true));
        route(s, "/api/kf/getKfWindowUrl", r -> user(s, r) == null ? expired() : ok(d(s).getJSONObject("kf").getString("url") + "?user_id=" + r.param("user_id")));
        route(s, "/api/ad/getPageAdList", r -> pageAds(s, r));
        String kf = d(s).getJSONObject("kf").getString("url");
        s.route(kf.substring(kf.indexOf("://") + 3), r -> new StubServer.Reply(200, "text/html; charset=utf-8",
                d(s).getJSONObject("kf").getString("page").getBytes(StandardCharsets.UTF_8)));
        for (JSONObject drill : each(d(s).getJSONArray("drills"))) {
            if (drill.containsKey("kpoints")) {
                s.route(STATIC + "/drill/" + drill.getString("id") + ".json", r -> drill.getJSONArray("kpoints").toJSONString());
            }
        }
    }

    static void route(StubServer s, String path, StubServer.Handler h) {
        s.route(HOST + path, h);
    }

    // ---- banners and start-up data ----

    /** The banners of one place (adv_flag) for the user's exam type and province. */
    static Object banners(StubServer s, StubServer.Request r) {
        List<Object> list = new ArrayList<>();
        for (JSONObject b : each(d(s).getJSONArray("banners"))) {
            if (b.getString("adv_flag").equals(r.param("adv_flag")) && fits(b, "exam_type", r.param("exam_type"))
                    && fits(b, "province_id", r.param("province_id"))) {
                list.add(b);
            }
        }
        return ok(list);
    }

    /**
     * The latest release when the client's version is older (forced when it is older than the
     * oldest release still supported), else an empty download address.
     */
    public static Object preload(StubServer s, StubServer.Request r) {
        JSONObject release = d(s).getJSONObject("release");
        String client = r.param("version") == null ? "" : r.param("version");
        boolean older = compare(client, release.getString("version")) < 0;
        Map<String, Object> version = map("new_version", release.getString("version"),
                "down_url", older ? release.getString("down_url") : "",
                "force_update", older && compare(client, release.getString("min_version")) < 0 ? "1" : "0");
        return ok(map("new_version", version, "group_buy_share", map("type", d(s).getString("group_buy_share")),
                "modify_mobile_notice", d(s).get("modify_mobile_notice")));
    }

    static int compare(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** The lessons of the user's bought courses that begin today, and those live now. */
    static Object todayLessons(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        List<Object> today = new ArrayList<>();
        List<Object> living = new ArrayList<>();
        long dayStart = CourseApi.today();
        for (JSONObject c : each(s.data("courses").getJSONArray("courses"))) {
            if (!CourseApi.bought(s, user.getString("id"), c.getString("id"))) {
                continue;
            }
            for (JSONObject l : CourseApi.lessons(s, c.getString("id"))) {
                long begin = l.getLongValue("begin_time");
                if (begin >= dayStart && begin < dayStart + 86400) {
                    today.add(l);
                }
                if ("2".equals(l.getString("zhibo_status"))) {
                    living.add(new JSONObject(new LinkedHashMap<>(l))); // its own copy: no "$ref" to the other list
                }
            }
        }
        return ok(map("today_course_list", today, "living_course_list", living));
    }

    /**
     * Unread notices: app_module "1" counts the current mock exams the user has not opened; the
     * other modules are the course notices of CourseApi, with their total as msg_count.
     */
    @SuppressWarnings("unchecked")
    static Object noticeCount(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        if ("1".equals(r.param("app_module"))) {
            int unread = 0;
            for (JSONObject m : each(d(s).getJSONArray("mocks"))) {
                JSONObject view = mockView(s, m);
                if (view != null && fits(m, "exam_type", r.param("exam_type")) && view.getLongValue("end_time") + 86400 > now()
                        && !d(s).getJSONArray("mock_reads").contains(user.getString("id") + ":" + m.getString("paper_id"))) {
                    unread++;
                }
            }
            return ok(map("msg_count", String.valueOf(unread)));
        }
        Map<String, Object> answer = (Map<String, Object>) CourseApi.noticeCount(s, r);
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        int total = 0;
        for (Object c : (List<Object>) ((Map<String, Object>) data.get("sub")).get("course")) {
            total += number(String.valueOf(((Map<String, Object>) c).get("msg_count")));
        }
        data.put("msg_count", String.valueOf(total));
        return answer;
    }

    // ---- mock exams ----

    /** Mock exams of the user's exam type that have not been over for a day, soonest first. */
    static Object curMocks(StubServer s, StubServer.Request r) {
        List<Object> list = new ArrayList<>();
        for (JSONObject m : each(d(s).getJSONArray("mocks"))) {
            JSONObject view = mockView(s, m);
            if (view != null && fits(m, "exam_type", r.param("exam_type"))
                    && view.getLongValue("end_time") + 86400 > now()) {
                list.add(view);
            }
        }
        return ok(list);
    }

    /** A mock exam with its paper and absolute times (Unix seconds as text); null without its paper. */
    static JSONObject mockView(StubServer s, JSONObject m) {
        JSONObject paper = paper(s, m.getString("paper_id"));
        if (paper == null) {
            return null;
        }
        long base = loadedAt(s);
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        v.put("id", paper.getString("id"));
        v.put("title", paper.getString("title"));
        v.put("type", paper.getString("type"));
        v.put("json_file_url", paper.getString("json_file_url"));
        for (String t : new String[]{"appoint", "deadline", "enter", "start", "end"}) {
            v.put(t + "_time", String.valueOf(base + m.getLongValue(t + "_offset")));
        }
        return v;
    }

    static JSONObject mock(StubServer s, String paperId) {
        return find(d(s).getJSONArray("mocks"), "paper_id", paperId);
    }

    static Object mockRead(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        add(d(s).getJSONArray("mock_reads"), user.getString("id") + ":" + r.param("paper_id"));
        return ok(null);
    }

    /** The mock exam with the user's sign-up and paper state (user_paper_id once signed up, is_submit once begun). */
    static Object mockMeta(StubServer s, StubServer.Request r) {
        JSONObject m = mock(s, r.param("paper_id"));
        JSONObject view = m == null ? null : mockView(s, m);
        if (view == null) {
            return fail("1", "模考不存在");
        }
        String userId = r.param("user_id");
        int appointed = 0;
        for (Object a : d(s).getJSONArray("appoints")) {
            appointed += a.toString().endsWith(":" + m.getString("paper_id")) ? 1 : 0;
        }
        boolean signed = d(s).getJSONArray("appoints").contains(userId + ":" + m.getString("paper_id"));
        Map<String, Object> userData = map("appoint_info", map("appoint_status", signed ? "1" : "0"));
        JSONObject record = record(s, userId, m.getString("paper_id"));
        if (signed || record != null) {
            userData.put("user_paper_id", m.getString("paper_id")); // a signed-up user has the paper
        }
        if (record != null) {
            userData.put("is_submit", record.containsKey("submit_time") ? "1" : "0");
        }
        view.put("course_id", m.getString("course_id"));
        view.put("course_name", m.getString("course_name"));
        view.put("exam_intro", m.getString("exam_intro"));
        view.put("appoint_total", String.valueOf(appointed));
        view.put("is_bought_course", CourseApi.bought(s, userId, m.getString("course_id")) ? "1" : "0");
        view.put("appoint_form_id", "");
        view.put("appoint_form", "");
        view.put("file_json", m.getString("file_json"));
        view.put("delay_mark", m.getString("delay_mark"));
        view.put("user_data", userData);
        return ok(view);
    }

    /** Signs the user up while sign-up is open. */
    static synchronized Object appoint(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject m = mock(s, r.param("paper_id"));
        if (m == null) {
            return fail("1", "模考不存在");
        }
        long now = now();
        if (now < loadedAt(s) + m.getLongValue("appoint_offset") || now > loadedAt(s) + m.getLongValue("deadline_offset")) {
            return fail("2", "不在报名时间内");
        }
        add(d(s).getJSONArray("appoints"), user.getString("id") + ":" + m.getString("paper_id"));
        return ok(null);
    }

    static Object mockRecords(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject record = record(s, user.getString("id"), r.param("paper_id"));
        return ok(record == null ? new JSONObject() : record);
    }

    /**
     * Type "1": the past papers of a province, newest year first; type "2": the mock exams that are
     * over. Each says whether the user has done it; ten a page, pages from 1.
     */
    static Object paperList(StubServer s, StubServer.Request r) {
        List<JSONObject> rows = new ArrayList<>();
        String userId = r.param("user_id");
        if ("1".equals(r.param("type"))) {
            for (JSONObject p : each(d(s).getJSONArray("past_papers"))) {
                JSONObject paper = paper(s, p.getString("paper_id"));
                if (paper != null && fits(p, "exam_type", r.param("exam_type")) && fits(p, "province_id", r.param("province_id"))) {
                    JSONObject row = new JSONObject(map("id", paper.getString("id"), "title", paper.getString("title"),
                            "year", p.getString("year"), "type", paper.getString("type"), "json_file_url", paper.getString("json_file_url"),
                            "is_do", record(s, userId, paper.getString("id")) == null ? "0" : "1"));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.getString("year").compareTo(a.getString("year")));
        } else {
            for (JSONObject m : each(d(s).getJSONArray("mocks"))) {
                JSONObject view = mockView(s, m);
                if (view != null && fits(m, "exam_type", r.param("exam_type")) && view.getLongValue("end_time") < now()) {
                    JSONObject record = record(s, userId, m.getString("paper_id"));
                    rows.add(new JSONObject(map("id", view.getString("id"), "title", view.getString("title"), "start_time", view.getString("start_time"),
                            "is_do", record == null ? "0" : "1", "is_submit", record != null && record.containsKey("submit_time") ? "1" : "0")));
                }
            }
        }
        return ok(page(rows, r.param("page")));
    }

    /** The provinces that have past papers of the exam type: {province_id: [name, count]}. */
    static Object provinces(StubServer s, StubServer.Request r) {
        JSONObject names = s.data("login").getJSONObject("settings").getJSONObject("province");
        Map<String, Object> out = new LinkedHashMap<>();
        for (JSONObject p : each(d(s).getJSONArray("past_papers"))) {
            if (fits(p, "exam_type", r.param("exam_type")) && paper(s, p.getString("paper_id")) != null) {
                String id = p.getString("province_id");
                Object[] entry = (Object[]) out.get(id);
                out.put(id, new Object[]{names.getString(id), entry == null ? 1 : (Integer) entry[1] + 1});
            }
        }
        return ok(out);
    }

    // ---- question bank outline and practices ----

    /** The chapters of the exam type with their question count and how many the user has answered. */
    static Object rootOutline(StubServer s, StubServer.Request r) {
        JSONObject outline = d(s).getJSONObject("outline");
        List<Object> list = new ArrayList<>();
        for (JSONObject c : each(outline.getJSONArray("chapters"))) {
            if (fits(c, "exam_type", r.param("exam_type"))) {
                int[] counts = counts(s, r.param("user_id"), c.getJSONArray("sections"));
                list.add(map("id", c.getString("id"), "name", c.getString("name"), "count", String.valueOf(counts[0]), "user_count", counts[1]));
            }
        }
        return ok(map("ol_type", outline.getString("ol_type"), "ol_list", list));
    }

    static Object subOutline(StubServer s, StubServer.Request r) {
        JSONObject outline = d(s).getJSONObject("outline");
        JSONObject chapter = find(outline.getJSONArray("chapters"), "id", r.param("pid"));
        if (chapter == null) {
            return fail("1", "章节不存在");
        }
        List<Object> list = new ArrayList<>();
        for (JSONObject sec : each(chapter.getJSONArray("sections"))) {
            JSONArray one = new JSONArray();
            one.add(sec);
            int[] counts = counts(s, r.param("user_id"), one);
            list.add(map("id", sec.getString("id"), "sid", sec.getString("sid"), "name", sec.getString("name"),
                    "count", String.valueOf(counts[0]), "user_count", String.valueOf(counts[1])));
        }
        return ok(map("ol_type", outline.getString("ol_type"), "ol_list", list));
    }

    /** [questions, answered by the user] over the sections' papers. */
    static int[] counts(StubServer s, String userId, JSONArray sections) {
        int[] counts = new int[2];
        for (JSONObject sec : each(sections)) {
            JSONObject paper = paper(s, sec.getString("paper_id"));
            if (paper != null) {
                counts[0] += paper.getJSONObject("question_list").size();
                JSONObject record = record(s, userId, paper.getString("id"));
                counts[1] += record == null || record.getJSONObject("records_list") == null ? 0 : record.getJSONObject("records_list").size();
            }
        }
        return counts;
    }

    /** The practice of one section: the address of its question file. */
    static Object practice(StubServer s, StubServer.Request r) {
        if (user(s, r) == null) {
            return expired();
        }
        for (JSONObject c : each(d(s).getJSONObject("outline").getJSONArray("chapters"))) {
            JSONObject sec = find(c.getJSONArray("sections"), "id", r.param("ol_pro_id"));
            JSONObject paper = sec == null ? null : paper(s, sec.getString("paper_id"));
            if (paper != null && sec.getString("sid").equals(r.param("ol_std_id"))) {
                return ok(map("json_file_url", paper.getString("json_file_url")));
            }
        }
        return fail("1", "暂无题目");
    }

    // ---- daily drill ----

    /** The drills of one type ("1" memorise, "2" practice) for the exam type, grouped by outline. */
    static Object drillOutline(StubServer s, StubServer.Request r) {
        if (user(s, r) == null) {
            return expired();
        }
        Map<String, Map<String, Object>> outlines = new LinkedHashMap<>();
        for (JSONObject dr : each(d(s).getJSONArray("drills"))) {
            if (!dr.getString("type").equals(r.param("type")) || !fits(dr, "exam_type", r.param("exam_type"))) {
                continue;
            }
            String url;
            if (dr.containsKey("kpoints")) {
                url = "https://" + STATIC + "/drill/" + dr.getString("id") + ".json";
            } else {
                JSONObject paper = paper(s, dr.getString("paper_id"));
                if (paper == null) {
                    continue;
                }
                url = paper.getString("json_file_url");
            }
            Map<String, Object> o = outlines.computeIfAbsent(dr.getString("outline_id"),
                    k -> map("name", dr.getString("outline_name"), "drill_list", new ArrayList<>()));
            @SuppressWarnings("unchecked")
            List<Object> drills = (List<Object>) o.get("drill_list");
            drills.add(map("id", dr.getString("id"), "outline_id", dr.getString("outline_id"), "type", dr.getString("type"),
                    "title", dr.getString("title"), "sub_title", dr.getString("sub_title"), "json_file_url", url));
        }
        return ok(map("outline_list", new ArrayList<>(outlines.values())));
    }

    static JSONArray done(StubServer s, String userId, String drillId) {
        JSONObject all = d(s).getJSONObject("kpoint_done");
        JSONArray done = all.getJSONArray(userId + ":" + drillId);
        if (done == null) {
            done = new JSONArray();
            all.put(userId + ":" + drillId, done);
        }
        return done;
    }

    /** finish_status "1" marks the point mastered, anything else takes it back. */
    static synchronized Object reportKpoint(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject drill = find(d(s).getJSONArray("drills"), "id", r.param("drill_id"));
        if (drill == null || !drill.containsKey("kpoints") || find(drill.getJSONArray("kpoints"), "id", r.param("kpoint_id")) == null) {
            return fail("1", "知识点不存在");
        }
        JSONArray done = done(s, user.getString("id"), drill.getString("id"));
        if ("1".equals(r.param("finish_status"))) {
            add(done, r.param("kpoint_id"));
        } else {
            done.remove(r.param("kpoint_id"));
        }
        return ok(null);
    }

    static synchronized Object addFav(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONArray favs = d(s).getJSONArray("kpoint_favs");
        for (JSONObject f : each(favs)) {
            if (f.getString("user_id").equals(user.getString("id")) && f.getString("source_id").equals(r.param("module_id"))) {
                return ok(map("fav_id", f.getString("id")));
            }
        }
        String id = String.valueOf(9000 + favs.size() + 1);
        favs.add(new JSONObject(map("id", id, "user_id", user.getString("id"), "source_id", r.param("module_id"),
                "module_type", r.param("module_type"), "outline_id", r.param("outline_id"))));
        return ok(map("fav_id", id));
    }

    /** {source id: favourite id} for the given ids the user has among favourites (lessons for fav_type 13). */
    static Object favIds(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        Map<String, Object> out = new LinkedHashMap<>();
        List<String> ids = List.of(String.valueOf(r.param("source_ids")).split(","));
        if ("13".equals(r.param("fav_type"))) {
            out = FavouriteAndHistoryApi.favIds(s, user.getString("id"), ids);
        } else {
            for (JSONObject f : each(d(s).getJSONArray("kpoint_favs"))) {
                if (f.getString("user_id").equals(user.getString("id")) && ids.contains(f.getString("source_id"))) {
                    out.put(f.getString("source_id"), f.getString("id"));
                }
            }
        }
        return ok(out.isEmpty() ? new ArrayList<>() : out);
    }

    static synchronized Object removeFav(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject fav = find(d(s).getJSONArray("kpoint_favs"), "id", r.param("fav_id"));
        if (fav == null || !fav.getString("user_id").equals(user.getString("id"))) {
            return fail("1", "收藏不存在");
        }
        d(s).getJSONArray("kpoint_favs").remove(fav);
        return ok(null);
    }

    /**
     * Checks the user in for today's drill: the days checked in, in all and in a row; every
     * draw.every_days days in a row earn a draw.
     */
    static synchronized Object punch(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONArray days = d(s).getJSONObject("punches").getJSONArray(user.getString("id"));
        if (days == null) {
            days = new JSONArray();
            d(s).getJSONObject("punches").put(user.getString("id"), days);
        }
        long today = now() / 86400;
        add(days, today);
        int row = 0;
        while (days.contains(today - row)) {
            row++;
        }
        JSONObject draw = d(s).getJSONObject("draw");
        boolean earned = row % draw.getIntValue("every_days") == 0;
        Map<String, Object> info = map("user_id", user.getString("id"), "drill_id", r.param("drill_id"),
                "drill_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(today * 86400000L)),
                "total_drill_days", String.valueOf(days.size()), "lianxu_drill_days", String.valueOf(row),
                "is_show_draw", earned ? 1 : 0, "draw_h5_url", earned ? draw.getString("h5_url") : "",
                "share_card_url", draw.getString("share_card_url"), "encourage_text", draw.getJSONArray("encourage_text"));
        return ok(map("complete_info", info));
    }

    // ---- QR-code log-in, customer service, ads ----

    /** Scanning marks a waiting code scanned by the user; confirming logs its client in. */
    static synchronized Object qr(StubServer s, StubServer.Request r, boolean sure) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject session = find(d(s).getJSONArray("qr_sessions"), "qr_token", r.param("qr_token"));
        if (session == null || session.getString("status").equals("confirmed")
                || (sure && !session.getString("user_id").isEmpty() && !session.getString("user_id").equals(user.getString("id")))) {
            return fail("201", "二维码已失效，请刷新后重新扫描");
        }
        session.put("user_id", user.getString("id"));
        session.put("status", !sure ? "scanned" : "1".equals(r.param("is_sure")) ? "confirmed" : "waiting");
        return ok(map("login_client", session.getString("login_client")));
    }

    /** The ads of one page for the user's exam type, grouped by their position on the page. */
    static Object pageAds(StubServer s, StubServer.Request r) {
        Map<String, Map<String, Object>> byPosition = new LinkedHashMap<>();
        for (JSONObject a : each(d(s).getJSONArray("ads"))) {
            if (a.getString("app_page_id").equals(r.param("app_page_id")) && fits(a, "exam_type", r.param("exam_type"))) {
                Map<String, Object> p = byPosition.computeIfAbsent(a.getString("page_position"),
                        k -> map("page_position", k, "list", new ArrayList<>()));
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) p.get("list");
                list.add(a);
            }
        }
        return ok(map("ad_list", new ArrayList<>(byPosition.values())));
    }

    // ---- shared helpers ----

    static JSONObject d(StubServer s) {
        return s.data("home");
    }

    /** When this server loaded the data (Unix seconds): the origin of the mock time offsets. */
    static long loadedAt(StubServer s) {
        JSONObject d = d(s);
        synchronized (d) {
            if (!d.containsKey("loaded_at")) {
                d.put("loaded_at", now());
            }
            return d.getLongValue("loaded_at");
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JSONObject paper(StubServer s, String id) {
        return id == null ? null : s.data("questions").getJSONObject("papers").getJSONObject(id);
    }

    /** The user's record of a paper in the question bank, or null. */
    static JSONObject record(StubServer s, String userId, String paperId) {
        JSONObject records = userId == null ? null : s.data("questions").getJSONObject("records").getJSONObject(userId);
        return records == null ? null : records.getJSONObject(paperId);
    }

    static JSONObject user(StubServer s, StubServer.Request r) {
        JSONObject u = find(s.data("users").getJSONArray("users"), "id", r.param("user_id"));
        return u != null && u.getString("token") != null && u.getString("token").equals(r.param("token")) ? u : null;
    }

    /** An empty field in the data fits every value. */
    static boolean fits(JSONObject o, String field, String value) {
        String want = o.getString(field);
        return want == null || want.isEmpty() || want.equals(value);
    }

    static JSONObject find(JSONArray array, String field, String value) {
        for (JSONObject o : each(array)) {
            if (value != null && value.equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    static List<JSONObject> each(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    static void add(JSONArray array, Object value) {
        if (!array.contains(value)) {
            array.add(value);
        }
    }

    /** Ten rows of page number page, counted from 0. */
    static List<JSONObject> page(List<JSONObject> rows, String page) {
        int p = Math.max(number(page), 0);
        return rows.subList(Math.min(p * 10, rows.size()), Math.min(p * 10 + 10, rows.size()));
    }

    static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Object ok(Object data) {
        return StubServer.envelope("0", "成功", data);
    }

    static Object fail(String status, String message) {
        return StubServer.envelope(status, message, null);
    }

    static Object expired() {
        return fail("29", "身份信息过期，请重新登录");
    }
}
