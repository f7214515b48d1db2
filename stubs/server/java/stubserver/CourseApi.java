/*
 * Serves each endpoint by routing a path under HOST, the CDN or the web-page hosts to a handler
 * that reads and changes the JSON tree from s.data("courses") in place, so state one request sets
 * (orders, reminders, coupon use, read notices, groups) shows in later ones. Every HOST handler,
 * and the test hooks notifyPaid and lastOrder, runs under one lock on CourseApi.class, so their
 * read-then-write steps never interleave. Handlers that need a log-in first match user_id and
 * token against users.json, answering status 29 otherwise. Lesson, coupon and group times are
 * offsets from the current clock, so results depend on when a test runs.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the course side of the app's API server: the catalogue and search, open classes
 * and reminders, course detail with schedule, outline and knowledge points, teacher reviews and
 * lesson comments, orders with coupons and invitation codes, the sign-up protocol, group buying,
 * notices, handout and knowledge-point files, textbook logistics, and in-app web pages. Its data is
 * stubs/server/data/courses.json; users (id and token) are those of users.json.
 *
 * An order stays unpaid until the payment service says it is paid: a test plays that service's
 * notification by calling {@link #notifyPaid}. Only then does the course count as bought, the
 * coupon as used and the group member as joined. Orders that cost nothing are paid when placed.
 */
public class CourseApi implements StubServer.Area {
    static final String HOST = "mapi.study-portal.example";
    static final String CDN = "cdn.example";
    static final int PAGE_SIZE = 10;
    private static final long DAY = 86400;

    @Override
    public void register(StubServer s) {
        route(s, "/api/course/getCourseList", r -> courseList(s, r));
        route(s, "/api/course/searchCourse", r -> search(s, r));
        route(s, "/api/course/getCourseHotSearchKeywords", r -> hotKeywords(s));
        route(s, "/api/course/getOpenCourseColumnInfo", r -> openColumn(s));
        route(s, "/api/course/getOpenCourseTimeAxis", r -> ok(map("list", timeAxis(s))));
        route(s, "/api/course/getPastOpenCourseList", r -> pastOpen(s, r));
        route(s, "/api/course/setCoursePlayRemind", r -> remind(s, r));
        route(s, "/api/course/updateUserPlayRatio", r -> playRatio(s, r));
        route(s, "/api/course/getCourse", r -> getCourse(s, r));
        route(s, "/api/course/getMyCourseInfo", r -> myCourseInfo(s, r));
        route(s, "/api/course/getMyCourseSubList", r -> lessonList(s, r));
        route(s, "/api/course/getTeacherCommentList", r -> teacherComments(s, r));
        route(s, "/api/course/getTeacherCourseComments", r -> lessonComments(s, r));
        route(s, "/api/course/addComment", r -> addComment(s, r));
        route(s, "/api/col_common/getOLRecursively", r -> ok(outline(s, r.param("course_id"), false)));
        route(s, "/api/col_common/getOLTrialList", r -> ok(outline(s, r.param("course_id"), true)));
        route(s, "/api/col_common/getOLModulesList", r -> modules(s, r));
        route(s, "/api/col_common/getOLUserDid", r -> userDid(s, r));
        route(s, "/api/col_common/getOLKpointIdsUserdid", r -> kpointDone(s, r));
        route(s, "/api/col_common/reportOLKpointResult", r -> reportKpoint(s, r));
        route(s, "/api/pay/placeOrder", r -> placeOrder(s, r));
        route(s, "/api/pay/agreeProtocolV2", r -> agreeProtocol(s, r));
        route(s, "/api/pay/getUserProtocol", r -> userProtocol(s, r));
        route(s, "/api/discount/getUserCoureseDiscounts", r -> courseCoupons(s, r));
        route(s, "/api/discount/getUserValidDiscounts", r -> validCoupons(s, r));
        route(s, "/api/discount/getUserInvalidDiscounts", r -> invalidCoupons(s, r));
        route(s, "/api/discount/getInviteCodeInfo", r -> inviteCode(s, r));
        route(s, "/api/promote/getGroupsSealing", r -> sealing(s, r));
        route(s, "/api/promote/generateGroup", r -> generateGroup(s, r));
        route(s, "/api/promote/changeGroup", r -> changeGroup(s, r));
        route(s, "/api/promote/getMyGroup", r -> myGroup(s, r));
        route(s, "/api/promote/getGroupInfo", r -> groupInfo(s, r));
        route(s, "/api/notice/getNoticeList", r -> noticeList(s, r));
        route(s, "/api/notice/getNoticeInfo", r -> noticeInfo(s, r));
        route(s, "/api/notice/setNoticeRead", r -> noticeRead(s, r));
        route(s, "/api/notice/setModuleNoticeRead", r -> user(s, r) == null ? expired() : ok(null));
        route(s, "/api/course/getMyLogistics", r -> logistics(s, r));
        route(s, "/api/course/updateOrderAddress", r -> orderAddress(s, r));
        for (String id : d(s).getJSONObject("notice_pages").keySet()) {
            s.route("m.edu-app.example/notice/" + id + ".html", r -> new StubServer.Reply(200, "text/html; charset=utf-8",
                    d(s).getJSONObject("notice_pages").getString(id).getBytes(StandardCharsets.UTF_8)));
        }
        // in-app web pages (HomeWebActivity); their scripts call the app's JavaScript bridge
        for (String id : d(s).getJSONObject("web_pages").keySet()) {
            s.route("m.edu-app.example/activity/" + id + ".html", r -> new StubServer.Reply(200, "text/html; charset=utf-8",
                    d(s).getJSONObject("web_pages").getString(id).getBytes(StandardCharsets.UTF_8)));
        }
        // the picture a shared course or handout shows (the app's static icon): a small blue square
        byte[] icon = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOQ63iKFTEMLQkAZEJiwYEopnIAAAAASUVORK5CYII=");
        s.route("static.edu-app.example/static/app/ic-m.jpg", r -> new StubServer.Reply(200, "image/png", icon));
        s.route(CDN + "/static/app/ic-m.jpg", r -> new StubServer.Reply(200, "image/png", icon));
        for (String id : d(s).getJSONObject("handout_files").keySet()) {
            s.route(CDN + "/handouts/" + id + ".pdf", r -> new StubServer.Reply(200, "application/pdf",
                    d(s).getJSONObject("handout_files").getString(id).getBytes(StandardCharsets.UTF_8)));
        }
        for (String id : d(s).getJSONObject("kpoint_files").keySet()) {
            s.route(CDN + "/kpoint/" + id + ".json", r -> d(s).getJSONObject("kpoint_files").getJSONArray(id).toJSONString());
        }
    }

    private static void route(StubServer s, String path, StubServer.Handler h) {
        s.route(HOST + path, r -> {
            synchronized (CourseApi.class) {
                return h.handle(r);
            }
        });
    }

    // ---- the payment service's notification (played by tests) ----

    /** Marks the order paid, as the payment service's notification would; false if it is unknown. */
    public static boolean notifyPaid(StubServer s, String orderNo) {
        synchronized (CourseApi.class) {
            JSONObject order = find(d(s).getJSONArray("orders"), "order_no", orderNo);
            if (order == null) {
                return false;
            }
            paid(s, order);
            return true;
        }
    }

    /** The order number of the user's latest order, or null. */
    public static String lastOrder(StubServer s, String userId) {
        synchronized (CourseApi.class) {
            String no = null;
            for (JSONObject o : each(d(s).getJSONArray("orders"))) {
                if (o.getString("user_id").equals(userId)) {
                    no = o.getString("order_no");
                }
            }
            return no;
        }
    }

    private static void paid(StubServer s, JSONObject order) {
        order.put("status", "paid");
        String userId = order.getString("user_id");
        if (!order.getString("discount_id").isEmpty() && !order.getString("discount_id").equals("0")) {
            userCoupon(s, userId, order.getString("discount_id")).put("is_used", "1");
        }
        if (order.containsKey("vip_vaild_time")) {
            MineApi.vipPaid(s, order);
            return;
        }
        String groupId = order.getString("group_id");
        if (!groupId.isEmpty()) {
            JSONObject group = find(d(s).getJSONArray("groups"), "id", groupId);
            if (group != null) {
                JSONObject member = find(group.getJSONArray("members"), "user_id", userId);
                if (member == null) {
                    member = member(s, userId);
                    group.getJSONArray("members").add(member);
                }
                member.put("paid", "1");
            }
        }
        JSONObject course = course(s, order.getString("course_id"));
        course.put("sales_count", String.valueOf(Integer.parseInt(course.getString("sales_count")) + 1));
    }

    // ---- catalogue ----

    static Object courseList(StubServer s, StubServer.Request r) {
        String pid = blank(r.param("pid")) ? "0" : r.param("pid");
        String examType = r.param("exam_type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : courses(s)) {
            boolean typeMatches = blank(examType) || "null".equals(examType) || examType.equals(c.getString("exam_type"));
            if (c.getString("pid").equals(pid) && c.getString("template_type").equals("1") && (typeMatches || !pid.equals("0"))) {
                list.add(c);
            }
        }
        return ok(page(list, r.param("page")));
    }

    static Object search(StubServer s, StubServer.Request r) {
        String keywords = r.param("keywords") == null ? "" : r.param("keywords").trim();
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject c : courses(s)) {
            if (!keywords.isEmpty() && c.getString("keywords").contains(keywords)) {
                hits.add(c);
            }
        }
        return ok(map("hits_count", hits.size(), "course_list", page(hits, r.param("page"))));
    }

    static Object hotKeywords(StubServer s) {
        List<Object> list = new ArrayList<>();
        for (Object k : d(s).getJSONArray("hot_keywords")) {
            list.add(map("keywords", k));
        }
        return ok(map("list", list));
    }

    /** The open-class column: the lesson live now and the next one, each as JSON text. */
    static Object openColumn(StubServer s) {
        JSONObject column = d(s).getJSONObject("open_column");
        String living = "";
        String lately = "";
        long now = now();
        for (JSONObject l : openLessons(s, false)) {
            long begin = l.getLongValue("begin_time");
            long end = l.getLongValue("end_time");
            if (begin <= now && now < end && living.isEmpty()) {
                living = l.toJSONString();
            } else if (begin > now && lately.isEmpty()) {
                lately = l.toJSONString();
            }
        }
        return ok(map("info", map("column_name", column.getString("column_name"), "living_course", living,
                "lately_course", lately, "has_course_time_axis", "1")));
    }

    /** The lessons of the open-class course, by begin time; only the ended ones when past. */
    static List<JSONObject> openLessons(StubServer s, boolean past) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : lessons(s, d(s).getJSONObject("open_column").getString("course_id"))) {
            if (!past || "3".equals(l.getString("zhibo_status"))) {
                list.add(l);
            }
        }
        list.sort((a, b) -> Long.compare(a.getLongValue("begin_time"), b.getLongValue("begin_time")));
        return list;
    }

    /** The open-class timeline: its lessons with their times as text ("yyyy-MM-dd HH:mm:ss"), the day first. */
    static List<JSONObject> timeAxis(StubServer s) {
        List<JSONObject> list = openLessons(s, false);
        for (JSONObject l : list) {
            l.put("begin_time", time(l.getLongValue("begin_time")));
            l.put("end_time", time(l.getLongValue("end_time")));
        }
        return list;
    }

    static Object pastOpen(StubServer s, StubServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : openLessons(s, true)) {
            JSONObject item = copy(course(s, l.getString("pid")));
            item.putAll(map("id", l.getString("pid"), "course_name", l.getString("course_name"),
                    "begin_time", l.getString("begin_time"), "end_time", l.getString("end_time")));
            list.add(item);
        }
        return ok(map("list", page(list, r.param("page"))));
    }

    static Object remind(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONArray reminders = d(s).getJSONArray("reminders");
        JSONObject old = find(reminders, "key", user.getString("id") + ":" + r.param("course_id"));
        if (old != null) {
            reminders.remove(old);
        }
        if ("1".equals(r.param("status"))) {
            reminders.add(new JSONObject(map("key", user.getString("id") + ":" + r.param("course_id"))));
        }
        return ok(null);
    }

    static Object playRatio(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        d(s).getJSONArray("play_ratios").add(new JSONObject(map("user_id", user.getString("id"),
                "course_id", r.param("course_id"), "play_ratio", r.param("play_ratio"))));
        FavouriteAndHistoryApi.played(s, user.getString("id"), r.param("course_id"));
        return ok(null);
    }

    // ---- course detail ----

    static Object getCourse(StubServer s, StubServer.Request r) {
        JSONObject c = course(s, r.param("course_id"));
        if (c == null) {
            return fail("1", "课程不存在");
        }
        JSONObject view = copy(c);
        view.put("bought_info", map("is_bought", bought(s, r.param("user_id"), c.getString("id"))));
        return ok(view);
    }

    static Object myCourseInfo(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject c = course(s, r.param("course_id"));
        if (c == null || !bought(s, user.getString("id"), c.getString("id"))) {
            return fail("1", "您还没有购买该课程");
        }
        JSONObject info = new JSONObject();
        for (String k : new String[]{"course_id", "course_name", "pic_url", "group_status", "teacher_intro", "show_notice",
                "is_col_course", "qq_group_key_android", "student_group_type", "wx_img"}) {
            info.put(k, c.getString(k.equals("teacher_intro") ? "teachers_intro" : k));
        }
        info.put("delivery_code", c.getString("delivery_type").equals("1") ? deliveryCode(s, c.getString("id")) : "0");
        return ok(info);
    }

    /** The lessons of a course: with a token, those of a course the user may study or try. */
    static Object lessonList(StubServer s, StubServer.Request r) {
        if (user(s, r) == null) {
            return expired();
        }
        return ok(page(lessons(s, r.param("pid")), r.param("page")));
    }

    static Object teacherComments(StubServer s, StubServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : each(d(s).getJSONArray("teacher_comments"))) {
            if (c.getString("teacher_id").equals(r.param("teacher_id"))) {
                list.add(c);
            }
        }
        return ok(map("list", page(list, r.param("page"))));
    }

    static Object lessonComments(StubServer s, StubServer.Request r) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : each(d(s).getJSONArray("teacher_comments"))) {
            if (c.getString("teacher_id").equals(r.param("teacher_id")) && c.getString("course_id").equals(r.param("course_id"))) {
                list.add(c);
            }
        }
        return ok(page(list, r.param("page")));
    }

    /** A lesson comment: once per user and lesson, with a score from 1 to 10. */
    static Object addComment(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        int score;
        try {
            score = Integer.parseInt(r.param("comment_score"));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (score < 1 || score > 10) {
            return fail("2", "请先评分");
        }
        if (blank(r.param("content"))) {
            return fail("2", "请填写评价内容");
        }
        for (JSONObject c : each(d(s).getJSONArray("teacher_comments"))) {
            if (c.getString("user_id").equals(user.getString("id")) && c.getString("course_id").equals(r.param("course_id"))) {
                return fail("3", "您已评价过该课程");
            }
        }
        d(s).getJSONArray("teacher_comments").add(new JSONObject(map("teacher_id", r.param("teacher_id"),
                "course_id", r.param("course_id"), "user_id", user.getString("id"), "user_nickname", user.getString("nickname"),
                "headimgurl", str(user.getString("headimgurl")), "content", r.param("content"), "comment_score", String.valueOf(score),
                "reply_content", "", "update_time", String.valueOf(now()))));
        return ok(null);
    }

    // ---- outline and knowledge points ----

    /** The outline of a column course; the trial list is its chapters marked trial. */
    static List<JSONObject> outline(StubServer s, String courseId, boolean trialOnly) {
        JSONArray tree = d(s).getJSONObject("outline").getJSONArray(courseId);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject chapter : each(tree == null ? new JSONArray() : tree)) {
            if (!trialOnly || "1".equals(chapter.getString("trial"))) {
                list.add(chapter);
            }
        }
        return list;
    }

    static Object modules(StubServer s, StubServer.Request r) {
        if (user(s, r) == null) {
            return expired();
        }
        JSONObject m = d(s).getJSONObject("modules").getJSONObject(r.param("col_id"));
        return m == null ? fail("1", "该章节没有内容") : ok(m);
    }

    /** The modules of a chapter the user has finished: those whose points are all remembered. */
    static Object userDid(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        List<String> did = new ArrayList<>();
        for (Map.Entry<String, Object> m : d(s).getJSONObject("modules").entrySet()) {
            for (JSONObject k : each(((JSONObject) m.getValue()).getJSONArray("kpoint_list"))) {
                if (done(s, user.getString("id"), k.getString("id")).size() >= k.getIntValue("kpoint_count")) {
                    did.add(k.getString("id"));
                }
            }
        }
        return ok(did);
    }

    static Object kpointDone(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        return user == null ? expired() : ok(done(s, user.getString("id"), r.param("list_id")));
    }

    /** Records the points of a knowledge-point list that the user reports remembered. */
    static Object reportKpoint(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        String listId = r.param("kpoint_list_id");
        JSONArray file = d(s).getJSONObject("kpoint_files").getJSONArray(listId);
        if (file == null) {
            return fail("1", "知识点不存在");
        }
        List<String> done = done(s, user.getString("id"), listId);
        for (Object id : JSON.parseArray(r.param("did_ids_json"))) {
            if (find(file, "id", String.valueOf(id)) != null && !done.contains(String.valueOf(id))) {
                done.add(String.valueOf(id));
            }
        }
        d(s).getJSONObject("kpoint_done").put(user.getString("id") + ":" + listId, done);
        return ok(null);
    }

    static List<String> done(StubServer s, String userId, String listId) {
        JSONArray done = d(s).getJSONObject("kpoint_done").getJSONArray(userId + ":" + listId);
        return done == null ? new ArrayList<>() : new ArrayList<>(done.toJavaList(String.class));
    }

    // ---- buying ----

    /**
     * Places an order for a course, or for a group when group_id is given, at its price less the
     * coupon and the invitation code. It is paid at once when nothing is left to pay; else the
     * answer is what the payment app takes: Alipay's order string or WeChat Pay's prepay fields.
     * A VIP order (vip_vaild_time given) is MineApi's.
     */
    static Object placeOrder(StubServer s, StubServer.Request r) {
        if (r.param("vip_vaild_time") != null) {
            return MineApi.placeVipOrder(s, r);
        }
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        String userId = user.getString("id");
        JSONObject c = course(s, r.param("course_id"));
        if (c == null) {
            return fail("1", "课程不存在");
        }
        if (bought(s, userId, c.getString("id"))) {
            return fail("3", "您已购买该课程");
        }
        if (c.getString("delivery_type").equals("1") && blank(r.param("address_id"))) {
            return fail("26", "请选择收货地址");
        }
        int amount = Integer.parseInt(c.getString("price"));
        String groupId = str(r.param("group_id"));
        if (!groupId.isEmpty()) {
            JSONObject group = find(d(s).getJSONArray("groups"), "id", groupId);
            if (group == null) {
                return fail("82", "该团不存在");
            }
            JSONObject config = config(s, c.getString("id"));
            amount = Integer.parseInt(config.getString(group.getString("sponsor_id").equals(userId) ? "sponsor_price" : "follower_price"));
        } else if ("1".equals(r.param("create_prepay_group"))) {
            // B mode: the buyer pays the appointed price and opens a group of their own
            JSONObject config = config(s, c.getString("id"));
            if (config == null || config.getString("group_type").equals("1")) {
                return fail("82", "该课程不能直接开团");
            }
            amount = Integer.parseInt(config.getString("appoint_price"));
            groupId = prepayGroup(s, userId, config).getString("id");
        }
        String discountId = str(r.param("discount_id"));
        if (!discountId.isEmpty() && !discountId.equals("0")) {
            JSONObject coupon = find(d(s).getJSONArray("coupons"), "id", discountId);
            if (coupon == null || !usable(s, userId, coupon, c.getString("id"))) {
                return fail("5", "优惠券不可用");
            }
            amount -= Integer.parseInt(coupon.getString("fee"));
        }
        String invite = str(r.param("invite_code"));
        if (!invite.isEmpty()) {
            JSONObject code = invite(s, invite, c.getString("id"));
            if (code == null) {
                return fail("6", "邀请码无效");
            }
            amount -= Integer.parseInt(code.getString("discount_price"));
        }
        amount = Math.max(amount, 0);
        JSONArray orders = d(s).getJSONArray("orders");
        String orderNo = "LX" + (100000 + orders.size() + 1);
        JSONObject order = new JSONObject(map("order_no", orderNo, "user_id", userId, "course_id", c.getString("id"),
                "group_id", groupId, "discount_id", discountId, "invite_code", invite, "address_id", str(r.param("address_id")),
                "pay_type", str(r.param("pay_type")), "amount", amount, "status", "unpaid", "create_time", now()));
        orders.add(order);
        if (amount == 0) {
            paid(s, order);
            return JSON.toJSONString(map("status", "0", "message", "购买成功", "data", null), SerializerFeature.WriteMapNullValue);
        }
        if ("1".equals(r.param("pay_type"))) {
            return ok(map("payStr", "out_trade_no=" + orderNo + "&total_amount=" + amount / 100.0 + "&subject=" + c.getString("course_name")));
        }
        return ok(map("prepayId", orderNo, "partnerId", "1900000109", "nonceStr", Long.toHexString(now() * 31 + orders.size()),
                "appsign", "Sign=WXPay", "timestamp", String.valueOf(now())));
    }

    static Object agreeProtocol(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        if (blank(r.param("student_name")) || !str(r.param("mobile")).matches("1\\d{10}")) {
            return fail("2", "请填写正确的姓名和手机号");
        }
        JSONArray protocols = d(s).getJSONArray("protocols");
        JSONObject old = find(protocols, "key", user.getString("id") + ":" + r.param("course_id"));
        if (old != null) {
            protocols.remove(old);
        }
        JSONObject form = new JSONObject(new LinkedHashMap<>(r.params));
        form.keySet().removeAll(Arrays.asList("user_id", "token", "sign", "client", "version", "key", "ab", "ch", "udid"));
        form.put("key", user.getString("id") + ":" + r.param("course_id"));
        protocols.add(form);
        return ok("");
    }

    static Object userProtocol(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject form = find(d(s).getJSONArray("protocols"), "key", user.getString("id") + ":" + r.param("course_id"));
        return ok(form == null ? "" : form);
    }

    // ---- coupons and invitation codes ----

    /** The in-date coupons for the course: unused for use_status 0, used for 1, all (with is_used) for 2. */
    static Object courseCoupons(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : each(d(s).getJSONArray("coupons"))) {
            JSONObject view = couponView(s, user.getString("id"), c);
            boolean wanted = "2".equals(r.param("use_status")) || view.getString("is_used").equals("1".equals(r.param("use_status")) ? "1" : "0");
            if (forCourse(c, r.param("course_id")) && valid(c) && wanted) {
                list.add(view);
            }
        }
        return ok(list);
    }

    /** The coupons still in date: unused ones for use_status 0, used ones for 1. */
    static Object validCoupons(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        String used = "1".equals(r.param("use_status")) ? "1" : "0";
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : each(d(s).getJSONArray("coupons"))) {
            JSONObject view = couponView(s, user.getString("id"), c);
            if (valid(c) && view.getString("is_used").equals(used)) {
                list.add(view);
            }
        }
        return ok(list);
    }

    static Object invalidCoupons(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : each(d(s).getJSONArray("coupons"))) {
            if (!valid(c)) {
                list.add(couponView(s, user.getString("id"), c));
            }
        }
        return ok(list);
    }

    static Object inviteCode(StubServer s, StubServer.Request r) {
        if (user(s, r) == null) {
            return expired();
        }
        JSONObject code = invite(s, str(r.param("invite_code")), r.param("course_id"));
        return code == null ? fail("6", "邀请码无效") : ok(code);
    }

    static JSONObject invite(StubServer s, String code, String courseId) {
        JSONObject found = find(d(s).getJSONArray("invite_codes"), "invite_code", code);
        return found != null && forCourse(found, courseId) ? found : null;
    }

    static boolean usable(StubServer s, String userId, JSONObject coupon, String courseId) {
        return forCourse(coupon, courseId) && valid(coupon) && couponView(s, userId, coupon).getString("is_used").equals("0");
    }

    static boolean forCourse(JSONObject item, String courseId) {
        String ids = item.getString("course_ids");
        return ids.isEmpty() || Arrays.asList(ids.split(",")).contains(courseId);
    }

    /** In date today: between its effect and expire days. */
    static boolean valid(JSONObject coupon) {
        long now = now();
        return today() + coupon.getLongValue("effect_offset_days") * DAY <= now && now < today() + (coupon.getLongValue("expire_offset_days") + 1) * DAY;
    }

    static JSONObject couponView(StubServer s, String userId, JSONObject c) {
        return new JSONObject(map("id", c.getString("id"), "title", c.getString("title"), "fee", c.getString("fee"),
                "is_used", userCoupon(s, userId, c.getString("id")).getString("is_used"),
                "effect_date", String.valueOf(today() + c.getLongValue("effect_offset_days") * DAY),
                "expire_date", String.valueOf(today() + (c.getLongValue("expire_offset_days") + 1) * DAY - 1)));
    }

    static JSONObject userCoupon(StubServer s, String userId, String couponId) {
        JSONArray all = d(s).getJSONArray("user_coupons");
        JSONObject uc = find(all, "key", userId + ":" + couponId);
        if (uc == null) {
            uc = new JSONObject(map("key", userId + ":" + couponId, "is_used", "0"));
            all.add(uc);
        }
        return uc;
    }

    // ---- group buying ----

    static Object sealing(StubServer s, StubServer.Request r) {
        JSONObject config = config(s, r.param("course_id"));
        if (config == null) {
            return fail("1", "该课程没有拼团");
        }
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject g : groups(s, r.param("course_id"))) {
            JSONObject view = groupView(s, g, "");
            if (view.getString("state").equals("1")) {
                open.add(view);
            }
        }
        return ok(map("config", config, "groups", open));
    }

    /** Opens a group with the user as its sponsor, who then pays the sponsor price. */
    static Object generateGroup(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject config = config(s, r.param("course_id"));
        if (config == null) {
            return fail("1", "该课程没有拼团");
        }
        JSONObject mine = ownGroup(s, user.getString("id"), r.param("course_id"));
        if (mine == null) {
            JSONArray groups = d(s).getJSONArray("groups");
            String id = String.valueOf(701 + groups.size());
            JSONObject sponsor = member(s, user.getString("id"));
            mine = new JSONObject(map("id", id, "sponsor_group_id", id, "config_id", config.getString("id"),
                    "course_id", config.getString("course_id"), "sponsor_id", user.getString("id"), "user_id", user.getString("id"),
                    "nickname", sponsor.getString("nickname"), "headimgurl", sponsor.getString("headimgurl"), "create_time", now(),
                    "members", new JSONArray(new ArrayList<>(List.of(sponsor)))));
            groups.add(mine);
        }
        return ok(map("config", config, "group", groupView(s, mine, user.getString("id"))));
    }

    /** A group the user opens by paying first (B mode): open once the order is paid. */
    static JSONObject prepayGroup(StubServer s, String userId, JSONObject config) {
        JSONArray groups = d(s).getJSONArray("groups");
        String id = String.valueOf(701 + groups.size());
        JSONObject sponsor = member(s, userId);
        JSONObject group = new JSONObject(map("id", id, "sponsor_group_id", id, "config_id", config.getString("id"),
                "course_id", config.getString("course_id"), "sponsor_id", userId, "user_id", userId,
                "nickname", sponsor.getString("nickname"), "headimgurl", sponsor.getString("headimgurl"), "create_time", now(),
                "members", new JSONArray(new ArrayList<>(List.of(sponsor)))));
        groups.add(group);
        return group;
    }

    /**
     * Joins a group: 80 when the user must pay to join, 0 when a paid member moves here from
     * another group, 82 when it is full, 83 when it has ended, 201 when the user is in it.
     */
    static Object changeGroup(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        String userId = user.getString("id");
        JSONObject group = find(d(s).getJSONArray("groups"), "id", r.param("group_id"));
        if (group == null) {
            return fail("83", "该团不存在");
        }
        JSONObject view = groupView(s, group, userId);
        JSONObject member = find(group.getJSONArray("members"), "user_id", userId);
        if (member != null && member.getString("paid").equals("1")) {
            return fail("201", "您已在该团中");
        }
        if (view.getString("state").equals("2")) {
            return fail("82", "该团已满");
        }
        if (view.getString("state").equals("3")) {
            return fail("83", "该团已结束");
        }
        JSONObject before = paidGroup(s, userId, group.getString("course_id"));
        if (before != null) {
            JSONObject moving = find(before.getJSONArray("members"), "user_id", userId);
            before.getJSONArray("members").remove(moving);
            group.getJSONArray("members").add(moving);
            return ok(null);
        }
        if (member == null) {
            JSONObject joining = member(s, userId);
            joining.put("paid", "0");
            group.getJSONArray("members").add(joining);
        }
        return fail("80", "请支付参团费用");
    }

    static Object myGroup(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject config = config(s, r.param("course_id"));
        if (config == null) {
            return fail("1", "该课程没有拼团");
        }
        JSONObject mine = paidGroup(s, user.getString("id"), r.param("course_id"));
        if (mine == null) {
            mine = ownGroup(s, user.getString("id"), r.param("course_id"));
        }
        return ok(map("config", config, "mygroup", mine == null ? new JSONArray() : groupView(s, mine, user.getString("id"))));
    }

    static Object groupInfo(StubServer s, StubServer.Request r) {
        JSONObject group = find(d(s).getJSONArray("groups"), "id", r.param("group_id"));
        if (group == null || !group.getString("course_id").equals(r.param("course_id"))) {
            return fail("83", "该团不存在");
        }
        return ok(map("config", config(s, r.param("course_id")), "group", groupView(s, group, str(r.param("user_id")))));
    }

    /**
     * A group as the app shows it: its sponsor and the members who paid to join, state 1 open,
     * 2 full, 3 ended unfilled; times as the app reads them ("yyyy-MM-dd HH:mm:ss").
     */
    static JSONObject groupView(StubServer s, JSONObject g, String userId) {
        JSONObject config = config(s, g.getString("course_id"));
        List<Object> peoples = new ArrayList<>();
        for (JSONObject m : each(g.getJSONArray("members"))) {
            if (m.getString("paid").equals("1") || m.getString("user_id").equals(g.getString("sponsor_id"))) {
                peoples.add(map("user_id", m.getString("user_id"), "nickname", m.getString("nickname"), "headimgurl", m.getString("headimgurl")));
            }
        }
        long created = createTime(g);
        long finish = created + config.getLongValue("effect_seconds");
        String state = peoples.size() >= config.getIntValue("reach_count") ? "2" : now() >= finish ? "3" : "1";
        JSONObject view = copy(g);
        view.remove("members");
        view.remove("create_offset");
        view.putAll(map("join_count", String.valueOf(peoples.size()), "peoples", peoples, "state", state,
                "create_time", time(created), "finish_time", time(finish), "join_time", time(created),
                "is_leader", g.getString("sponsor_id").equals(userId) ? "1" : "0", "user_price", "0", "group_snapshot", ""));
        return view;
    }

    static String time(long seconds) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        return f.format(new java.util.Date(seconds * 1000L));
    }

    static long createTime(JSONObject g) {
        return g.containsKey("create_time") ? g.getLongValue("create_time") : now() + g.getLongValue("create_offset");
    }

    static JSONObject config(StubServer s, String courseId) {
        return find(d(s).getJSONArray("group_configs"), "course_id", courseId);
    }

    static List<JSONObject> groups(StubServer s, String courseId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : each(d(s).getJSONArray("groups"))) {
            if (g.getString("course_id").equals(courseId)) {
                list.add(g);
            }
        }
        return list;
    }

    static JSONObject paidGroup(StubServer s, String userId, String courseId) {
        for (JSONObject g : groups(s, courseId)) {
            JSONObject m = find(g.getJSONArray("members"), "user_id", userId);
            if (m != null && m.getString("paid").equals("1")) {
                return g;
            }
        }
        return null;
    }

    static JSONObject ownGroup(StubServer s, String userId, String courseId) {
        for (JSONObject g : groups(s, courseId)) {
            if (g.getString("sponsor_id").equals(userId) && groupView(s, g, userId).getString("state").equals("1")) {
                return g;
            }
        }
        return null;
    }

    static JSONObject member(StubServer s, String userId) {
        JSONObject u = userById(s, userId);
        return new JSONObject(map("user_id", userId, "nickname", u == null ? "" : str(u.getString("nickname")),
                "headimgurl", u == null ? "" : str(u.getString("headimgurl")), "paid", "0"));
    }

    // ---- notices ----

    static Object noticeList(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : each(d(s).getJSONArray("notices"))) {
            if (blank(r.param("course_id")) || n.getString("course_id").equals(r.param("course_id"))) {
                list.add(noticeView(s, user.getString("id"), n));
            }
        }
        return ok(page(list, r.param("page")));
    }

    static Object noticeInfo(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject n = find(d(s).getJSONArray("notices"), "id", r.param("notice_id"));
        return n == null ? fail("1", "通知不存在") : ok(List.of(noticeView(s, user.getString("id"), n)));
    }

    static Object noticeRead(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        if (find(d(s).getJSONArray("notices"), "id", r.param("notice_id")) == null) {
            return fail("1", "通知不存在");
        }
        String key = user.getString("id") + ":" + r.param("notice_id");
        if (!d(s).getJSONArray("notice_reads").contains(key)) {
            d(s).getJSONArray("notice_reads").add(key);
        }
        return ok(null);
    }

    /** The bought courses that have unread notices (HomeApi serves getNoticeCount with these). */
    static Object noticeCount(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        List<Object> courses = new ArrayList<>();
        for (JSONObject n : each(d(s).getJSONArray("notices"))) {
            JSONObject view = noticeView(s, user.getString("id"), n);
            if (view.getString("read_status").equals("0") && bought(s, user.getString("id"), n.getString("course_id"))) {
                courses.add(map("course_id", n.getString("course_id"), "msg_count", 1, "read_status", 0));
            }
        }
        return ok(map("sub", map("course", courses, "paper", new ArrayList<>())));
    }

    static JSONObject noticeView(StubServer s, String userId, JSONObject n) {
        JSONObject view = copy(n);
        view.put("read_status", d(s).getJSONArray("notice_reads").contains(userId + ":" + n.getString("id")) ? "1" : "0");
        return view;
    }

    // ---- logistics ----

    /**
     * The textbooks of the user's paid courses that ship one: [count, entries]. A sent one is in
     * transit (kd100 state 0) unless its track names a state, sent at its first trace's time.
     */
    static Object logistics(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        List<Object> entries = new ArrayList<>();
        for (JSONObject o : each(d(s).getJSONArray("orders"))) {
            JSONObject c = course(s, o.getString("course_id"));
            if (o.getString("user_id").equals(user.getString("id")) && o.getString("status").equals("paid")
                    && c.getString("delivery_type").equals("1")) {
                JSONObject track = find(d(s).getJSONArray("logistics"), "course_id", c.getString("id"));
                boolean sent = track != null;
                JSONObject item = new JSONObject(map("course_id", c.getString("id"), "course_name", c.getString("course_name"),
                        "pic_url", c.getString("pic_url"), "order_id", o.getString("order_no"), "group_status", c.getString("group_status"),
                        "delivery_code", sent ? track.getString("express") : "1", "send_status", sent ? "1" : "0",
                        "kd100_state", sent && track.containsKey("state") ? track.getString("state") : "0",
                        "delivery_time", sent ? track.getJSONArray("traces").getJSONObject(0).getString("ftime") : "",
                        "kd100_data", sent ? JSON.toJSONString(map("lastResult", map("data", track.getJSONArray("traces")))) : "",
                        "address", o.containsKey("address") ? o.getString("address") : address(s, o.getString("address_id")),
                        "begin_time", c.getString("begin_time"), "end_time", c.getString("end_time")));
                entries.add(item);
            }
        }
        return ok(List.of(String.valueOf(entries.size()), entries));
    }

    /** Changes the delivery address of an order whose textbook has not been sent. */
    static Object orderAddress(StubServer s, StubServer.Request r) {
        JSONObject user = user(s, r);
        if (user == null) {
            return expired();
        }
        JSONObject o = find(d(s).getJSONArray("orders"), "order_no", r.param("order_id"));
        if (o == null || !o.getString("user_id").equals(user.getString("id"))) {
            return fail("1", "订单不存在");
        }
        if (find(d(s).getJSONArray("logistics"), "course_id", o.getString("course_id")) != null) {
            return fail("2", "教材已发货，不能修改地址");
        }
        Map<String, Object> address = new LinkedHashMap<>();
        for (String k : new String[]{"contact_name", "contact_number", "area_id", "postprovince", "postcity", "postdist", "postaddress"}) {
            address.put(k, str(r.param(k)));
        }
        o.put("address", JSON.toJSONString(address));
        return ok(null);
    }

    /** The address the order was placed with, as JSON text, from the user's saved addresses. */
    static String address(StubServer s, String addressId) {
        JSONObject users = s.data("users");
        for (JSONObject a : each(users.getJSONArray("addresses") == null ? new JSONArray() : users.getJSONArray("addresses"))) {
            if (a.getString("id").equals(addressId)) {
                return a.toJSONString();
            }
        }
        return "";
    }

    static String deliveryCode(StubServer s, String courseId) {
        JSONObject track = find(d(s).getJSONArray("logistics"), "course_id", courseId);
        return track == null ? "1" : track.getString("express");
    }

    // ---- shared ----

    static JSONObject d(StubServer s) {
        return s.data("courses");
    }

    static List<JSONObject> courses(StubServer s) {
        return each(d(s).getJSONArray("courses"));
    }

    static JSONObject course(StubServer s, String id) {
        return find(d(s).getJSONArray("courses"), "id", id);
    }

    /** The lessons of a course with their times from now: zhibo_status 1 to come, 2 live, 3 over. */
    static List<JSONObject> lessons(StubServer s, String courseId) {
        JSONObject c = course(s, courseId);
        List<JSONObject> list = new ArrayList<>();
        long now = now();
        for (JSONObject l : each(d(s).getJSONArray("lessons"))) {
            if (!l.getString("pid").equals(courseId)) {
                continue;
            }
            JSONObject view = copy(LESSON_DEFAULTS);
            view.putAll(l);
            long begin = now + l.getLongValue("begin_offset");
            long end = begin + l.getLongValue("length");
            view.remove("begin_offset");
            view.remove("length");
            view.putAll(map("begin_time", String.valueOf(begin), "end_time", String.valueOf(end),
                    "zhibo_status", now < begin ? "1" : now < end ? "2" : "3", "parent_course_name", c.getString("course_name"),
                    "group_status", c.getString("group_status"), "is_col_course", c.getString("is_col_course"),
                    "template_type", "1", "list_pic", c.getString("list_pic")));
            list.add(view);
        }
        return list;
    }

    private static final Map<String, Object> LESSON_DEFAULTS = map("last_time", "0", "fav_id", "0", "cc_live_id", "",
            "cc_lubo_record_id", "", "is_allow_hands_up", "0", "is_last_play", "0", "time_tips", "", "paper_id", "0",
            "stage_seg_name", "", "cc_lubo_record_status", "0", "subject_seg_id", "0", "stage_seg_id", "0", "cc_offline_url", "",
            "is_dianbo", "0", "last_position_time", "0", "zhibo_url", "", "comment_score", "0", "card_tag", "", "course_hour", "1",
            "notice_red_dot", "0", "red_dot_file_ids", "", "room_type", "1", "cc_live_status", "0", "valsafen_room_id", "",
            "subject_seg_name", "", "valsafen_room_type", "0", "col_second_title", "", "play_mode", 0, "valid_off_time", "1970-01-01",
            "delivery_code", "0", "current_id", 0, "is_share_video", "0", "play_ratio", "0", "comment_count", "0", "switch_flag", 0,
            "course_pid", "", "is_select", false);

    /** Whether the user has a paid order for the course, or for the series it belongs to. */
    static boolean bought(StubServer s, String userId, String courseId) {
        if (blank(userId)) {
            return false;
        }
        JSONObject c = course(s, courseId);
        for (JSONObject o : each(d(s).getJSONArray("orders"))) {
            if (o.getString("user_id").equals(userId) && o.getString("status").equals("paid")
                    && (o.getString("course_id").equals(courseId) || c != null && o.getString("course_id").equals(c.getString("pid")))) {
                return true;
            }
        }
        return false;
    }

    /** The user whose id and token the request carries, or null (the app reads that as a lapsed log-in). */
    static JSONObject user(StubServer s, StubServer.Request r) {
        JSONObject u = userById(s, r.param("user_id"));
        return u != null && u.getString("token") != null && u.getString("token").equals(r.param("token")) ? u : null;
    }

    static JSONObject userById(StubServer s, String id) {
        return blank(id) ? null : find(s.data("users").getJSONArray("users"), "id", id);
    }

    static List<JSONObject> page(List<JSONObject> all, String page) {
        int p;
        try {
            p = Math.max(Integer.parseInt(page), 0);
        } catch (NumberFormatException e) {
            p = 0;
        }
        return all.subList(Math.min(p * PAGE_SIZE, all.size()), Math.min((p + 1) * PAGE_SIZE, all.size()));
    }

    static JSONObject find(JSONArray array, String key, String value) {
        for (JSONObject o : each(array)) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    static List<JSONObject> each(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A copy to change (fastjson's JSONObject(Map) would write through to the map it is given). */
    static JSONObject copy(Map<String, Object> m) {
        return new JSONObject(new LinkedHashMap<>(m));
    }

    static Object ok(Object data) {
        return StubServer.envelope("0", "成功", data == null ? "" : data);
    }

    static Object fail(String status, String message) {
        return StubServer.envelope(status, message, "");
    }

    static Object expired() {
        return fail("29", "登录已过期，请重新登录");
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String str(String v) {
        return v == null ? "" : v;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    static long today() {
        long now = now();
        return now - (now + 8 * 3600) % DAY;
    }
}
