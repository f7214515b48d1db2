package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the "my courses" side of the app's API server: the user's courses (those of their
 * paid orders) with the user's own marks on them (pinned, followed, hidden, deleted), a course's
 * progress and services, the course calendar, the CC room log-in of a lesson, the lessons to
 * download, and the CC cloud's replay packages (.ccr, a zip of the recording's video, chat and
 * questions from cc.json). Data: mycourse.json. Its courses, CC lessons and earlier purchases are
 * added to the data of courses.json when the server starts, so CourseApi's course endpoints (course
 * detail, lessons, orders) know them too; handlers run under CourseApi's lock.
 */
public class MyCourseApi implements StubServer.Area {
    private static final String CC_PACKAGES = "ccr.csslcloud.net";

    @Override
    public void register(StubServer s) {
        synchronized (CourseApi.class) {
            JSONObject courses = CourseApi.d(s);
            for (String key : new String[]{"courses", "lessons", "orders"}) {
                courses.getJSONArray(key).addAll(d(s).getJSONArray(key));
            }
        }
        route(s, "/api/course/getMyCourseListV2", r -> myCourses(s, r));
        route(s, "/api/course/getMyCourseList", r -> myCourses(s, r));
        route(s, "/api/course/delMyCourse", r -> mark(s, r, "delete_status", "1"));
        route(s, "/api/course/recoveryMyCourse", r -> mark(s, r, "delete_status", "0"));
        route(s, "/api/course/topMyCourse", r -> mark(s, r, "top_weight", String.valueOf(System.nanoTime())));
        route(s, "/api/course/cancelTopMyCourse", r -> mark(s, r, "top_weight", "0"));
        route(s, "/api/course/followMyCourse", r -> mark(s, r, "follow_weight", "1"));
        route(s, "/api/course/cancelFollowMyCourse", r -> mark(s, r, "follow_weight", "0"));
        route(s, "/api/course/delMyExpiredCourse", r -> deleteExpired(s, r));
        route(s, "/api/course/getCoursePlayData", r -> playData(s, r));
        route(s, "/api/course/getCourseServices", r -> services(s, r));
        route(s, "/api/course/courseMonthlyCalendar", r -> month(s, r));
        route(s, "/api/course/courseDailyCalendar", r -> day(s, r));
        route(s, "/api/course/getCCEnterRoomAuthInfo", r -> ccAuth(s, r));
        route(s, "/api/course/getMyCourseSubListDownLoad", r -> downloadable(s, r));
        s.route(CC_PACKAGES + "/*", r -> ccPackage(s, r));
    }

    private static void route(StubServer s, String path, StubServer.Handler h) {
        s.route(CourseApi.HOST + path, r -> {
            synchronized (CourseApi.class) {
                return h.handle(r);
            }
        });
    }

    static JSONObject d(StubServer s) {
        return s.data("mycourse");
    }

    // ---- the user's courses ----

    /** The user's own marks on a course, made when first needed. */
    static JSONObject state(StubServer s, String userId, String courseId) {
        for (JSONObject st : CourseApi.each(d(s).getJSONArray("states"))) {
            if (st.getString("user_id").equals(userId) && st.getString("course_id").equals(courseId)) {
                return st;
            }
        }
        JSONObject st = CourseApi.copy(CourseApi.map("user_id", userId, "course_id", courseId, "top_weight", "0",
                "follow_weight", "0", "delete_status", "0", "deleted", false));
        d(s).getJSONArray("states").add(st);
        return st;
    }

    /** The courses of the user's paid orders, newest purchase first, leaving out the deleted ones. */
    static List<JSONObject> owned(StubServer s, String userId) {
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject o : CourseApi.each(CourseApi.d(s).getJSONArray("orders"))) {
            if (o.getString("user_id").equals(userId) && o.getString("status").equals("paid")) {
                orders.add(o);
            }
        }
        orders.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("create_time")).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders) {
            JSONObject c = CourseApi.course(s, o.getString("course_id"));
            if (c != null && !list.contains(c) && !state(s, userId, c.getString("id")).getBooleanValue("deleted")) {
                list.add(c);
            }
        }
        return list;
    }

    static boolean expired(JSONObject course) {
        String off = course.getString("valid_off_time");
        return !off.startsWith("1970") && LocalDate.parse(off).isBefore(LocalDate.now());
    }

    /**
     * The user's courses filtered as asked: hidden or shown (delete_status), followed only
     * (follow_status 1), paid or free (charge_type 1 or 2), the children of a series (course_pid);
     * pinned courses first, the latest pinned on top; ten a page, as {count, list}.
     */
    static Object myCourses(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        String userId = user.getString("id");
        String pid = CourseApi.blank(r.param("course_pid")) ? "0" : r.param("course_pid");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject c : pid.equals("0") ? owned(s, userId) : children(s, pid)) {
            JSONObject st = state(s, userId, c.getString("id"));
            int price = Integer.parseInt(c.getString("price"));
            if (!st.getString("delete_status").equals(CourseApi.blank(r.param("delete_status")) ? "0" : r.param("delete_status"))
                    || "1".equals(r.param("follow_status")) && st.getString("follow_weight").equals("0")
                    || "1".equals(r.param("charge_type")) && price == 0 || "2".equals(r.param("charge_type")) && price > 0) {
                continue;
            }
            items.add(item(c, st));
        }
        items.sort(Comparator.comparing((JSONObject i) -> Long.parseLong(i.getString("top_weight"))).reversed());
        List<JSONObject> page = CourseApi.page(items, r.param("page"));
        return CourseApi.ok(CourseApi.map("count", items.size(), "list", page));
    }

    static List<JSONObject> children(StubServer s, String pid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : CourseApi.courses(s)) {
            if (c.getString("pid").equals(pid)) {
                list.add(c);
            }
        }
        return list;
    }

    static JSONObject item(JSONObject c, JSONObject st) {
        JSONObject i = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"course_id", "course_name", "pic_url", "group_status", "exam_type", "begin_time", "end_time",
                "ex_json", "qq_group_key_android", "student_group_type", "wx_img", "show_notice", "course_hour"}) {
            i.put(k, c.getString(k));
        }
        i.put("teacher_intro", c.getString("teachers_intro"));
        i.put("top_weight", st.getString("top_weight"));
        i.put("follow_weight", st.getString("follow_weight"));
        i.put("is_expired", expired(c) ? "1" : "0");
        i.put("attrs_dict", "");
        i.put("tags", "");
        i.put("delivery_code", "0");
        i.put("switch_flag", 0);
        return i;
    }

    /** Sets one of the user's marks on a course they own. */
    static Object mark(StubServer s, StubServer.Request r, String key, String value) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        if (!owns(s, user.getString("id"), r.param("course_id"))) {
            return CourseApi.fail("1", "您还没有购买该课程");
        }
        state(s, user.getString("id"), r.param("course_id")).put(key, value);
        return CourseApi.ok(null);
    }

    static boolean owns(StubServer s, String userId, String courseId) {
        for (JSONObject c : owned(s, userId)) {
            if (c.getString("id").equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    /** Removes a course for good, which only an expired course allows. */
    static Object deleteExpired(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        if (!owns(s, user.getString("id"), r.param("course_id"))) {
            return CourseApi.fail("1", "您还没有购买该课程");
        }
        if (!expired(CourseApi.course(s, r.param("course_id")))) {
            return CourseApi.fail("201", "课程未过期，不能删除");
        }
        state(s, user.getString("id"), r.param("course_id")).put("deleted", true);
        return CourseApi.ok(null);
    }

    // ---- one course ----

    /**
     * How far the course has got: the share of its lessons that are over, the user's average
     * watched share of its lessons and the same averaged over everyone who owns it (play ratios of
     * courses.json, as the players report them).
     */
    static Object playData(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        List<JSONObject> lessons = CourseApi.lessons(s, r.param("course_id"));
        int over = 0;
        for (JSONObject l : lessons) {
            over += l.getString("zhibo_status").equals("3") ? 1 : 0;
        }
        List<String> owners = new ArrayList<>();
        for (JSONObject u : CourseApi.each(s.data("users").getJSONArray("users"))) {
            if (CourseApi.bought(s, u.getString("id"), r.param("course_id"))) {
                owners.add(u.getString("id"));
            }
        }
        int all = 0;
        for (String owner : owners) {
            all += watched(s, owner, lessons);
        }
        return CourseApi.ok(CourseApi.map("course_end_percent", lessons.isEmpty() ? 0 : over * 100 / lessons.size(),
                "my_complete_precent", watched(s, user.getString("id"), lessons),
                "user_avg_complete_percent", owners.isEmpty() ? 0 : all / owners.size()));
    }

    /** The user's average best play ratio over the lessons, in percent. */
    static int watched(StubServer s, String userId, List<JSONObject> lessons) {
        if (lessons.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (JSONObject l : lessons) {
            int best = 0;
            for (JSONObject p : CourseApi.each(CourseApi.d(s).getJSONArray("play_ratios"))) {
                if (p.getString("user_id").equals(userId) && p.getString("course_id").equals(l.getString("id"))) {
                    best = Math.max(best, Math.min(100, Integer.parseInt(p.getString("play_ratio"))));
                }
            }
            sum += best;
        }
        return sum / lessons.size();
    }

    /**
     * The services of a course the user owns, from its data: the class group (1), the handouts of
     * its lessons (2), its official account (3) and the textbook delivery (5); with its latest notice.
     */
    static Object services(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        JSONObject c = CourseApi.course(s, r.param("course_id"));
        if (c == null || !CourseApi.bought(s, user.getString("id"), c.getString("id"))) {
            return CourseApi.fail("1", "您还没有购买该课程");
        }
        List<Object> list = new ArrayList<>();
        if (!CourseApi.blank(c.getString("qq_group_key_android")) || !CourseApi.blank(c.getString("wx_img"))) {
            list.add(CourseApi.map("type", "1", "qq_group_info", CourseApi.map("qq_group", "", "qq_group_key_android",
                    c.getString("qq_group_key_android"), "student_group_type", c.getString("student_group_type"), "wx_img", c.getString("wx_img"))));
        }
        JSONArray files = new JSONArray();
        for (JSONObject l : CourseApi.lessons(s, c.getString("id"))) {
            if (!CourseApi.blank(l.getString("file_json"))) {
                for (Object f : JSONArray.parseArray(l.getString("file_json"))) {
                    JSONObject file = (JSONObject) f;
                    files.add(CourseApi.map("id", file.getIntValue("id"), "name", file.getString("name"), "path", file.getString("path"),
                            "is_new", 0, "file_notice", 0));
                }
            }
        }
        if (!files.isEmpty()) {
            list.add(CourseApi.map("type", "2", "file_list", files));
        }
        JSONObject account = d(s).getJSONObject("official_accounts").getJSONObject(c.getString("id"));
        if (account != null) {
            list.add(CourseApi.map("type", "3", "wx_official_account_info", account));
        }
        if (c.getString("delivery_type").equals("1")) {
            list.add(CourseApi.map("type", "5", "delivery_info", CourseApi.map("delivery_code", CourseApi.deliveryCode(s, c.getString("id")))));
        }
        JSONObject notice = null;
        for (JSONObject n : CourseApi.each(CourseApi.d(s).getJSONArray("notices"))) {
            if (n.getString("course_id").equals(c.getString("id"))) {
                notice = CourseApi.noticeView(s, user.getString("id"), n);
            }
        }
        Map<String, Object> data = CourseApi.map("list", list);
        if (notice != null) {
            data.put("notice_info", notice);
        }
        return CourseApi.ok(data);
    }

    // ---- the course calendar ----

    /** The lessons of all the user's courses (and their series' lessons), with their times. */
    static List<JSONObject> myLessons(StubServer s, String userId) {
        List<JSONObject> lessons = new ArrayList<>();
        for (JSONObject c : owned(s, userId)) {
            lessons.addAll(CourseApi.lessons(s, c.getString("id")));
            for (JSONObject child : children(s, c.getString("id"))) {
                lessons.addAll(CourseApi.lessons(s, child.getString("id")));
            }
        }
        return lessons;
    }

    static String day(JSONObject lesson) {
        return Instant.ofEpochSecond(lesson.getLongValue("begin_time")).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** The days of a month that have lessons: day -> {count, ids}. */
    static Object month(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        String prefix = String.format("%04d-%02d-", Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")));
        Map<String, List<String>> days = new java.util.TreeMap<>();
        for (JSONObject l : myLessons(s, user.getString("id"))) {
            if (day(l).startsWith(prefix)) {
                days.computeIfAbsent(day(l), k -> new ArrayList<>()).add(l.getString("id"));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        days.forEach((k, ids) -> data.put(k, CourseApi.map("count", String.valueOf(ids.size()), "ids", String.join(",", ids))));
        return CourseApi.ok(data);
    }

    /** The user's lessons of the given ids that take place on the date. */
    static Object day(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        List<String> ids = Arrays.asList(CourseApi.str(r.param("ids")).split(","));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : myLessons(s, user.getString("id"))) {
            if (ids.contains(l.getString("id")) && day(l).equals(r.param("date"))) {
                list.add(l);
            }
        }
        return CourseApi.ok(list);
    }

    // ---- CC lessons ----

    static JSONObject lesson(StubServer s, String id) {
        return CourseApi.find(CourseApi.d(s).getJSONArray("lessons"), "id", id);
    }

    /**
     * The viewer log-in for the CC room of a lesson the user owns: their name, and the room's
     * viewer token from cc.json (a recording's room may have none).
     */
    static Object ccAuth(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        JSONObject l = lesson(s, r.param("course_id"));
        if (l == null || !CourseApi.bought(s, user.getString("id"), l.getString("pid"))) {
            return CourseApi.fail("1", "您还没有购买该课程");
        }
        JSONObject room = CourseApi.find(s.data("cc").getJSONArray("rooms"), "id", l.getString("zhibo_url"));
        String token = room == null ? "" : room.getString("viewerToken");
        return CourseApi.ok(CourseApi.map("auth_info", CourseApi.map("viewerName", user.getString("nickname"),
                "viewerToken", token, "groupId", "", "viewerCustomUa", "")));
    }

    /** The lessons of a course the user owns, to pick from for download. */
    static Object downloadable(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        if (!CourseApi.bought(s, user.getString("id"), r.param("pid"))) {
            return CourseApi.fail("1", "您还没有购买该课程");
        }
        return CourseApi.ok(CourseApi.lessons(s, r.param("pid")));
    }

    /**
     * A recording's offline package, /{ccUserId}/{roomId}/{recordId}.ccr: a zip of its video (as
     * the video cloud serves it), chat.json and qa.json. A Range request gets the rest from that byte.
     */
    static Object ccPackage(StubServer s, StubServer.Request r) throws IOException {
        String[] parts = r.path.split("/");
        JSONObject cc = s.data("cc");
        JSONObject record = parts.length == 4 && parts[3].endsWith(".ccr") && parts[1].equals(cc.getString("userId"))
                ? CourseApi.find(cc.getJSONArray("records"), "id", parts[3].substring(0, parts[3].length() - 4)) : null;
        if (record == null || !record.getString("roomId").equals(parts[2])) {
            return new StubServer.Reply(404, "text/plain", "no package".getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("video.mp4"));
            try (InputStream video = new URL(s.base() + "/vod-media.videocloud.example/" + record.getString("mediaId") + ".mp4").openStream()) {
                video.transferTo(out);
            }
            for (String kind : new String[]{"chat", "qa"}) {
                out.putNextEntry(new ZipEntry(kind + ".json"));
                out.write(record.getJSONArray(kind).toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        }
        byte[] bytes = zip.toByteArray();
        String range = r.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            // Only the first number of the Range header is read, so "bytes=100-199" returns
            // everything from byte 100 to the end of the zip, while an HTTP server that honours
            // the full range would send only bytes 100 to 199.
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            return new StubServer.Reply(206, "application/octet-stream", Arrays.copyOfRange(bytes, Math.min(from, bytes.length), bytes.length));
        }
        return new StubServer.Reply(200, "application/octet-stream", bytes);
    }
}
