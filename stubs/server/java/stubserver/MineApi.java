/*
 * Registers the personal-area endpoints under HOST and answers them from the "mine" data, with
 * some reads of the "users", "questions" and "home" data. Most handlers first resolve the user
 * from user_id and token and answer status "29" when that fails. What a user changes lives in a
 * per-user copy of "defaults", which state() makes on first use. Handlers that change shared data
 * are static synchronized, so they all lock the one MineApi class. placeVipOrder and vipPaid are
 * not routed in register.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the "mine" side of the app's API server, from stubs/server/data/mine.json: exam
 * news, practice and paper history, the wrong-question book, the learning data centre (study
 * figures, weekly plan, medals, ranks, reports), the Q&A library, VIP content, account changes
 * (password check, new phone, cancelling the account), shipping addresses, feedback and the upload
 * credentials of the cloud storage. What a user owns or changes starts as a copy of "defaults" and
 * is kept per user under "state"; users are those of stubs/server/data/users.json.
 */
public class MineApi implements StubServer.Area {
    static final String HOST = "mapi.study-portal.example";
    private static final int PAGE = 10;

    @Override
    public void register(StubServer server) {
        datesFromToday(server);
        // exam news (H7)
        route(server, "/api/article/getAttrFieldDict", r -> ok(data(server).getJSONObject("article_dict")));
        route(server, "/api/article/getArticleList", r -> articleList(server, r));
        route(server, "/api/article/getArticleInfo", r -> articleInfo(server, r));
        // practice and paper history (F9)
        route(server, "/api/question/getPracticeList", r -> userList(server, r, "practices"));
        route(server, "/api/question/deletePracticeRecords", r -> remove(server, r, "practices", "id", param(r, "practice_id")));
        route(server, "/api/question/getMyPaperList", r -> userList(server, r, "papers"));
        route(server, "/api/question/deletePaperRecords", r -> remove(server, r, "papers", "id", param(r, "user_paper_id")));
        // wrong-question book (F7)
        route(server, "/api/fav/getErrorQuestionsRoot", r -> errorRoot(server, r));
        route(server, "/api/fav/getErrorQuestionsSubRoot", r -> errorSubRoot(server, r));
        route(server, "/api/fav/getErrorQuestionsList", r -> errorList(server, r));
        route(server, "/api/fav/removeError", r -> removeError(server, r));
        route(server, "/api/question/generateErrorPractice", r -> errorPractice(server, r));
        server.route("static.study-portal.example/error_practice/*", r -> {
            Object file = data(server).getJSONObject("practice_files").get(r.path);
            return file != null ? file : new StubServer.Reply(404, "text/plain", new byte[0]);
        });
        // favourite questions (favs of questions.json) and knowledge points (kpoint_favs of home.json) (F8)
        route(server, "/api/fav/getFavQuestionsRootV2", r -> favQuestionRoot(server, r));
        route(server, "/api/fav/getFavQuestions", r -> favQuestions(server, r));
        route(server, "/api/fav/getFavKpointRoot", r -> favKpointRoot(server, r));
        route(server, "/api/fav/getFavKpoints", r -> favKpoints(server, r));
        // learning data centre (G1, G2, G3)
        route(server, "/api/data_course_learn/getGlobalStudyData", r -> study(server, r, "global"));
        route(server, "/api/data_course_learn/getWeekReport", r -> study(server, r, "week"));
        route(server, "/api/data_course_learn/getWeekReportList", r -> study(server, r, "week_reports"));
        route(server, "/api/data_course_learn/getWeekPlan", r -> study(server, r, "plan"));
        route(server, "/api/data_course_learn/setWeekPlan", r -> setWeekPlan(server, r));
        route(server, "/api/data_course_learn/getWeekPlanConf", r -> ok(data(server).getJSONObject("plan_conf")));
        route(server, "/api/data_course_learn/getUserMedal", r -> study(server, r, "medals"));
        route(server, "/api/data_course_learn/getMyClassStudyRank", r -> study(server, r, "class_study_rank"));
        route(server, "/api/data_course_learn/getUserClass", r -> userClass(server, r));
        route(server, "/api/data_course_learn/clearUserLearnData", r -> clearLearnData(server, r));
        route(server, "/api/data_course_learn/getMonthReportList", r -> study(server, r, "month_reports"));
        route(server, "/api/data_course_learn/getMonthReportInfo", r -> monthReport(server, r));
        route(server, "/api/data_mock/getLatelyMockScore", r -> mocks(server, r, null));
        route(server, "/api/data_mock/getUserMockList", r -> mocks(server, r, param(r, "mock_type")));
        route(server, "/api/data_mock/getAbsentMocks", r -> study(server, r, "absent_mocks"));
        route(server, "/api/data_mock/getMockUserRank", r -> mockRank(server, r));
        route(server, "/api/data_mock/getMyMockData", r -> myMockData(server, r));
        route(server, "/api/data_mock/getMockUserClassRank", r -> mockUserClassRank(server, r));
        route(server, "/api/data_mock/getMockClassRank", r -> mockClassRank(server, r));
        route(server, "/api/data_mock/getClassMockData", r -> classMockData(server, r));
        route(server, "/api/data_mock/getMyClassRank", r -> myClassRank(server, r));
        // Q&A library (F10)
        route(server, "/api/qal/getHot", r -> qalHot(server, r));
        route(server, "/api/qal/getTodayUpdate", r -> qalToday(server, r));
        route(server, "/api/qal/getQaolRootList", r -> ok(qalTree(server, "0")));
        route(server, "/api/qal/getQaolSubList", r -> ok(qalTree(server, param(r, "qaol_id"))));
        route(server, "/api/qal/getOlItems", r -> ok(page(qalItems(server, r, param(r, "qaol_id")), r)));
        route(server, "/api/qal/addPraise", r -> praise(server, r, true));
        route(server, "/api/qal/removePraise", r -> praise(server, r, false));
        route(server, "/api/qal/addFavQAL", r -> favQal(server, r));
        route(server, "/api/qal/removeFavQAL", r -> removeFavQal(server, r));
        route(server, "/api/qal/getFavQALRoot", r -> favQalRoot(server, r));
        route(server, "/api/qal/getFavQALList", r -> favQalList(server, r));
        route(server, "/api/qal/getComments", r -> comments(server, r));
        route(server, "/api/qal/addComment", r -> addComment(server, r));
        // VIP content (G4, G5)
        route(server, "/api/vip/getVipCourseList", r -> ok(data(server).getJSONObject("vip").getJSONArray("courses")));
        route(server, "/api/vip/getMyVipList", r -> myVipList(server, r));
        route(server, "/api/vip/getVipCourseInfo", r -> vipCourseInfo(server, r));
        route(server, "/api/vip/getVipSubModuleList", r -> vipSubModules(server, r));
        route(server, "/api/course/getFreeFileList", r -> ok(data(server).getJSONObject("vip").getJSONArray("free_files")));
        // account (H1, H2, H5)
        route(server, "/api/user/checkpassword", r -> checkPassword(server, r));
        route(server, "/api/user/sendUpdateMobileCode", r -> LoginApi.sendCode(server, r, "update_mobile", false));
        route(server, "/api/user/updateMobile", r -> updateMobile(server, r));
        route(server, "/api/user/sendCancelAccountMobileCode", r -> LoginApi.sendCode(server, r, "cancel", true));
        route(server, "/api/user/cancelAccount", r -> cancelAccount(server, r));
        route(server, "/api/user/update", r -> updateUser(server, r));
        route(server, "/api/user/aliOssAuth", r -> ossAuth(server, r));
        route(server, "/api/user/feedback", r -> feedback(server, r));
        // shipping addresses (H3): kept in users.json "addresses", where orders find them
        route(server, "/api/user/getSubAreaList", r -> areas(server, r));
        route(server, "/api/user/getUserAddresses", r -> addresses(server, r));
        route(server, "/api/user/addAddress", r -> addAddress(server, r));
        route(server, "/api/user/updateAddress", r -> updateAddress(server, r));
        route(server, "/api/user/deleteAddress", r -> deleteAddress(server, r));
    }

    /** The news is dated from today: "{year}" and "{last_year}" in the news data become years. */
    static void datesFromToday(StubServer server) {
        int year = java.time.LocalDate.now().getYear();
        for (String key : new String[]{"articles", "article_dict"}) {
            String text = data(server).getString(key).replace("{year}", String.valueOf(year))
                    .replace("{last_year}", String.valueOf(year - 1));
            data(server).put(key, JSON.parse(text));
        }
    }

    private static void route(StubServer server, String path, StubServer.Handler handler) {
        server.route(HOST + path, handler);
    }

    static JSONObject data(StubServer server) {
        return server.data("mine");
    }

    static Map<String, Object> ok(Object data) {
        return StubServer.envelope("0", "成功", data);
    }

    static Map<String, Object> expired() {
        return StubServer.envelope("29", "身份信息过期，请重新登录", null);
    }

    /** A parameter from the query or form, else from a JSON body. */
    static String param(StubServer.Request r, String name) {
        String v = r.param(name);
        if (v == null && r.bodyText().startsWith("{")) {
            v = JSON.parseObject(r.bodyText()).getString(name);
        }
        return v;
    }

    static JSONObject user(StubServer server, StubServer.Request r) {
        return LoginApi.user(server, param(r, "user_id"), param(r, "token"));
    }

    /** The user's own copy of the defaults (lists, study data, favourites), made on first use. */
    static synchronized JSONObject state(StubServer server, JSONObject user) {
        JSONObject states = data(server).getJSONObject("state");
        JSONObject s = states.getJSONObject(user.getString("id"));
        if (s == null) {
            s = JSON.parseObject(data(server).getJSONObject("defaults").toJSONString());
            states.put(user.getString("id"), s);
            // the VIP courses the user holds from the start, dated from now
            JSONArray held = vip(server).getJSONObject("holders").getJSONArray(user.getString("id"));
            long now = System.currentTimeMillis() / 1000;
            for (Object o : held == null ? new JSONArray() : held) {
                JSONObject h = (JSONObject) o;
                JSONObject v = new JSONObject(new LinkedHashMap<>());
                v.put("course_id", h.getString("course_id"));
                v.put("start_time", String.valueOf(now + h.getLongValue("start_offset_days") * 86400));
                v.put("end_time", String.valueOf(now + h.getLongValue("end_offset_days") * 86400));
                s.getJSONArray("vips").add(v);
            }
        }
        return s;
    }

    /** Page "page" (from 0) of a list, PAGE entries a page. */
    static List<Object> page(List<Object> all, StubServer.Request r) {
        int p = 0;
        try {
            p = Integer.parseInt(param(r, "page"));
        } catch (Exception ignored) {
        }
        List<Object> out = new ArrayList<>();
        for (int i = p * PAGE; i < all.size() && i < (p + 1) * PAGE; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JSONObject find(JSONArray list, String key, String value) {
        for (Object o : list) {
            JSONObject j = (JSONObject) o;
            if (value != null && value.equals(j.getString(key))) {
                return j;
            }
        }
        return null;
    }

    static Object userList(StubServer server, StubServer.Request r, String name) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        return ok(page(state(server, user).getJSONArray(name), r));
    }

    static synchronized Object remove(StubServer server, StubServer.Request r, String name, String key, String value) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONArray list = state(server, user).getJSONArray(name);
        JSONObject item = find(list, key, value);
        if (item == null) {
            return StubServer.envelope("1", "记录不存在", null);
        }
        list.remove(item);
        return ok(null);
    }

    // ---- exam news

    static Object articleList(StubServer server, StubServer.Request r) {
        String pid = param(r, "pid") == null ? "0" : param(r, "pid");
        List<Object> match = new ArrayList<>();
        for (Object o : data(server).getJSONArray("articles")) {
            JSONObject a = (JSONObject) o;
            if (pid.equals(a.getString("pid")) && same(r, "exam_type", a) && same(r, "province_id", a, "area_id")
                    && same(r, "exam_year", a) && same(r, "category_id", a)) {
                match.add(a);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("article_list", page(match, r));
        return ok(d);
    }

    /** True when the filter is absent or "0", or equals the article's field. */
    static boolean same(StubServer.Request r, String name, JSONObject a, String... field) {
        String v = param(r, name);
        return v == null || v.isEmpty() || v.equals("0") || v.equals(a.getString(field.length > 0 ? field[0] : name));
    }

    static Object articleInfo(StubServer server, StubServer.Request r) {
        JSONObject a = find(data(server).getJSONArray("articles"), "id", param(r, "article_id"));
        if (a == null) {
            return StubServer.envelope("1", "文章不存在", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("article_info", a);
        return ok(d);
    }

    // ---- wrong-question book

    static Object errorRoot(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        List<Object> roots = new ArrayList<>();
        for (Object o : state(server, user).getJSONArray("errors")) {
            JSONObject e = (JSONObject) o;
            int count = 0;
            for (Object s : e.getJSONArray("subs")) {
                count += ((JSONObject) s).getJSONArray("questions").size();
            }
            if (count > 0) {
                JSONObject root = new JSONObject(new LinkedHashMap<>(e));
                root.remove("subs");
                root.put("question_count", String.valueOf(count));
                roots.add(root);
            }
        }
        return ok(page(roots, r));
    }

    static JSONObject errorSection(StubServer server, JSONObject user, String listId) {
        return find(state(server, user).getJSONArray("errors"), "id", listId);
    }

    static Object errorSubRoot(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject section = errorSection(server, user, param(r, "list_id"));
        List<Object> subs = new ArrayList<>();
        if (section != null) {
            for (Object o : section.getJSONArray("subs")) {
                JSONObject s = (JSONObject) o;
                if (!s.getJSONArray("questions").isEmpty()) {
                    JSONObject sub = new JSONObject(new LinkedHashMap<>(s));
                    sub.remove("questions");
                    sub.put("question_count", String.valueOf(s.getJSONArray("questions").size()));
                    subs.add(sub);
                }
            }
        }
        return ok(page(subs, r));
    }

    /** The wrong questions of a section (or of one sub-section, by error_type), oldest first. */
    static JSONArray errorQuestions(StubServer server, JSONObject user, String listId, String errorType) {
        JSONArray out = new JSONArray();
        JSONObject section = errorSection(server, user, listId);
        if (section == null) {
            section = new JSONObject();
            for (Object o : state(server, user).getJSONArray("errors")) {
                for (Object s : ((JSONObject) o).getJSONArray("subs")) {
                    if (((JSONObject) s).getString("id").equals(listId)) {
                        section.put("subs", new JSONArray().fluentAdd(s));
                    }
                }
            }
        }
        if (section.getJSONArray("subs") == null) {
            return out;
        }
        for (Object o : section.getJSONArray("subs")) {
            JSONObject s = (JSONObject) o;
            if (errorType == null || errorType.isEmpty() || errorType.equals("0") || errorType.equals(s.getString("error_type"))
                    || listId.equals(s.getString("id"))) {
                out.addAll(s.getJSONArray("questions"));
            }
        }
        return out;
    }

    /** A page of wrong questions: [{orders: question JSON}, {question id: the user's answer record}]. */
    static Object errorList(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        Map<String, Object> questions = new LinkedHashMap<>();
        Map<String, Object> answers = new LinkedHashMap<>();
        for (Object o : page(errorQuestions(server, user, param(r, "list_id"), param(r, "error_type")), r)) {
            JSONObject q = (JSONObject) o;
            questions.put(q.getString("orders"), q.toJSONString());
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", q.getString("id"));
            record.put("orders", q.getString("orders"));
            record.put("answer", q.getString("user_answer"));
            answers.put(q.getString("id"), record);
        }
        List<Object> d = new ArrayList<>();
        d.add(questions);
        d.add(answers);
        return ok(d);
    }

    static synchronized Object removeError(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        String qid = param(r, "question_id");
        for (Object o : state(server, user).getJSONArray("errors")) {
            for (Object s : ((JSONObject) o).getJSONArray("subs")) {
                JSONArray qs = ((JSONObject) s).getJSONArray("questions");
                for (int i = 0; i < qs.size(); i++) {
                    if (qid != null && qid.equals(qs.getJSONObject(i).getString("id"))) {
                        qs.remove(i);
                        return ok(null);
                    }
                }
            }
        }
        return StubServer.envelope("1", "错题不存在", null);
    }

    /** A practice of all the user's wrong questions: a question file served under its own URL. */
    static synchronized Object errorPractice(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject questions = new JSONObject(new LinkedHashMap<>());
        int n = 0;
        for (Object o : state(server, user).getJSONArray("errors")) {
            for (Object s : ((JSONObject) o).getJSONArray("subs")) {
                for (Object q : ((JSONObject) s).getJSONArray("questions")) {
                    JSONObject question = JSON.parseObject(((JSONObject) q).toJSONString());
                    n++;
                    question.put("orders", String.valueOf(n));
                    questions.put(String.valueOf(n), question);
                }
            }
        }
        if (n == 0) {
            return StubServer.envelope("1", "暂无错题", null);
        }
        String path = "/error_practice/" + user.getString("id") + "/" + System.nanoTime() + ".json";
        JSONObject file = new JSONObject(new LinkedHashMap<>());
        file.put("id", "0");
        file.put("title", "错题回顾");
        file.put("start_time", String.valueOf(System.currentTimeMillis() / 1000));
        file.put("question_list", questions);
        file.put("question_count", String.valueOf(n));
        file.put("total_count", String.valueOf(n));
        data(server).getJSONObject("practice_files").put(path, file);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("json_file_url", "https://static.study-portal.example" + path);
        return ok(d);
    }

    // ---- favourite questions and knowledge points

    /** A favourites list row as the app reads it: the group's id, its title (JSON) and its count. */
    static JSONObject favGroup(String id, String title, int count) {
        JSONObject e = new JSONObject(new LinkedHashMap<>());
        e.put("id", id);
        e.put("source_id", id);
        e.put("source_data", new JSONObject(java.util.Collections.singletonMap("title", title)).toJSONString());
        e.put("fav_item_count", String.valueOf(count));
        return e;
    }

    /** The user's favourite questions of one paper, in the paper's order. */
    static List<JSONObject> favQuestionsOf(StubServer server, JSONObject user, JSONObject paper) {
        JSONObject favs = QuestionApi.favs(server, user.getString("id"));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : QuestionApi.ordered(paper.getJSONObject("question_list")).values()) {
            JSONObject q = (JSONObject) o;
            if (favs.containsKey(q.getString("id"))) {
                JSONObject e = JSON.parseObject(q.toJSONString());
                e.put("fav_id", favs.getString(q.getString("id")));
                e.put("olsid", paper.getString("id"));
                out.add(e);
            }
        }
        return out;
    }

    /** The papers that hold favourite questions of the user, with their counts. */
    static Object favQuestionRoot(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        List<Object> out = new ArrayList<>();
        JSONObject papers = server.data("questions").getJSONObject("papers");
        for (String id : papers.keySet()) {
            int n = favQuestionsOf(server, user, papers.getJSONObject(id)).size();
            if (n > 0) {
                out.add(favGroup(id, papers.getJSONObject(id).getString("title"), n));
            }
        }
        return ok(page(out, r));
    }

    /** A page of the favourite questions of paper list_id: {orders: question JSON with fav_id}. */
    static Object favQuestions(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject paper = server.data("questions").getJSONObject("papers").getJSONObject(param(r, "list_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        if (paper != null) {
            for (Object o : page(new ArrayList<>(favQuestionsOf(server, user, paper)), r)) {
                out.put(((JSONObject) o).getString("orders"), ((JSONObject) o).toJSONString());
            }
        }
        return ok(out);
    }

    /** The user's favourite knowledge points of one drill, as the drill lists them. */
    static List<JSONObject> favKpointsOf(StubServer server, JSONObject user, JSONObject drill) {
        List<JSONObject> out = new ArrayList<>();
        if (!drill.containsKey("kpoints")) {
            return out;
        }
        for (Object o : drill.getJSONArray("kpoints")) {
            JSONObject k = (JSONObject) o;
            for (Object f : server.data("home").getJSONArray("kpoint_favs")) {
                JSONObject fav = (JSONObject) f;
                if (fav.getString("user_id").equals(user.getString("id")) && fav.getString("source_id").equals(k.getString("id"))) {
                    JSONObject e = JSON.parseObject(k.toJSONString());
                    e.put("fav_id", fav.getString("id"));
                    e.put("source_module_id", drill.getString("outline_id"));
                    out.add(e);
                }
            }
        }
        return out;
    }

    /** The drills that hold favourite knowledge points of the user, with their counts. */
    static Object favKpointRoot(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        List<Object> out = new ArrayList<>();
        for (Object o : server.data("home").getJSONArray("drills")) {
            JSONObject drill = (JSONObject) o;
            int n = favKpointsOf(server, user, drill).size();
            if (n > 0) {
                out.add(favGroup(drill.getString("id"), drill.getString("title"), n));
            }
        }
        return ok(page(out, r));
    }

    /** A page of the favourite knowledge points of drill list_id: {n: point JSON with fav_id}. */
    static Object favKpoints(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject drill = find(server.data("home").getJSONArray("drills"), "id", param(r, "list_id"));
        Map<String, Object> out = new LinkedHashMap<>();
        if (drill != null) {
            for (Object o : page(new ArrayList<>(favKpointsOf(server, user, drill)), r)) {
                out.put(String.valueOf(out.size() + 1), ((JSONObject) o).toJSONString());
            }
        }
        return ok(out);
    }

    // ---- learning data centre

    static Object study(StubServer server, StubServer.Request r, String name) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        return ok(state(server, user).getJSONObject("study").get(name));
    }

    /** The user's class, or status 1 for a user in no class. */
    static Object userClass(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        Object c = state(server, user).getJSONObject("study").get("user_class");
        return c == null ? StubServer.envelope("1", "您没有加入班级", null) : ok(c);
    }

    static synchronized Object setWeekPlan(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject conf = data(server).getJSONObject("plan_conf");
        int days;
        int seconds;
        try {
            days = Integer.parseInt(param(r, "plan_days"));
            seconds = Integer.parseInt(param(r, "plan_seconds_per_day"));
        } catch (Exception e) {
            return StubServer.envelope("2", "参数错误", null);
        }
        if (!within(conf.getJSONObject("plan_days"), days) || !within(conf.getJSONObject("plan_seconds_per_day"), seconds)) {
            return StubServer.envelope("2", "目标超出范围", null);
        }
        JSONObject study = state(server, user).getJSONObject("study");
        JSONObject plan = new JSONObject(new LinkedHashMap<>());
        plan.put("plan_days", String.valueOf(days));
        plan.put("plan_seconds_per_day", String.valueOf(seconds));
        study.put("plan", plan);
        JSONObject week = study.getJSONObject("week");
        if (week != null) {
            week.put("plan_info", plan);
        }
        return ok(null);
    }

    static boolean within(JSONObject range, int v) {
        return v >= range.getIntValue("min") && v <= range.getIntValue("max");
    }

    /** Clearing the learning data zeroes the study figures, the week and the medals. */
    static synchronized Object clearLearnData(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject study = state(server, user).getJSONObject("study");
        JSONObject global = study.getJSONObject("global");
        for (String k : new String[]{"rank", "lianxu_study_days", "total_study_days", "medal_count",
                "today_study_seconds", "total_study_seconds", "highest_study_seconds"}) {
            global.put(k, k.equals("rank") || k.equals("medal_count") ? (Object) 0 : "0");
        }
        for (Object d : study.getJSONObject("week").getJSONArray("days")) {
            ((JSONObject) d).put("study_seconds", 0);
        }
        for (Object m : study.getJSONObject("medals").getJSONArray("medal_list")) {
            ((JSONObject) m).put("is_get", 0);
        }
        return ok(null);
    }

    static Object monthReport(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject report = state(server, user).getJSONObject("study").getJSONObject("month_report_info").getJSONObject(param(r, "report_id"));
        return report == null ? StubServer.envelope("1", "报告不存在", null) : ok(report);
    }

    static Object mocks(StubServer server, StubServer.Request r, String type) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        List<Object> list = new ArrayList<>();
        for (Object o : state(server, user).getJSONArray("mocks")) {
            if (type == null || type.equals(((JSONObject) o).getString("mock_type"))) {
                list.add(o);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("mock_list", list);
        return ok(d);
    }

    /** The whole ranking of one mock exam, best score first, and the user's own place. */
    static Object mockRank(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        if (data(server).getJSONObject("mock_ranks").getJSONArray(param(r, "paper_id")) == null) {
            return StubServer.envelope("1", "模考不存在", null);
        }
        List<JSONObject> sorted = mockEntries(server, param(r, "paper_id"));
        List<Object> list = new ArrayList<>();
        JSONObject mine = null;
        for (int i = 0; i < sorted.size(); i++) {
            JSONObject e = new JSONObject(new LinkedHashMap<>(sorted.get(i)));
            e.put("user_rank", String.valueOf(i + 1));
            list.add(e);
            if (user.getString("id").equals(e.getString("user_id"))) {
                mine = new JSONObject(new LinkedHashMap<>(e));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rank_list", page(list, r));
        d.put("user_rank", mine);
        return ok(d);
    }

    static Object myMockData(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject mock = find(state(server, user).getJSONArray("mocks"), "paper_id", param(r, "paper_id"));
        if (mock == null) {
            return StubServer.envelope("1", "模考不存在", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("global_data", mock);
        return ok(d);
    }

    /** The entries of a mock exam (each names the class the user sat it in), best score first. */
    static List<JSONObject> mockEntries(StubServer server, String paperId) {
        List<JSONObject> sorted = new ArrayList<>();
        JSONArray ranks = data(server).getJSONObject("mock_ranks").getJSONArray(paperId);
        if (ranks != null) {
            for (Object o : ranks) {
                sorted.add((JSONObject) o);
            }
        }
        sorted.sort((a, b) -> Integer.compare(b.getIntValue("user_score"), a.getIntValue("user_score")));
        return sorted;
    }

    /** The classes of a mock exam by their mean score, best first, each with its place. */
    static List<JSONObject> classRanks(StubServer server, String paperId) {
        Map<String, int[]> sums = new LinkedHashMap<>();
        for (JSONObject e : mockEntries(server, paperId)) {
            int[] sum = sums.computeIfAbsent(e.getString("class_id"), k -> new int[2]);
            sum[0] += e.getIntValue("user_score");
            sum[1]++;
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, int[]> c : sums.entrySet()) {
            JSONObject e = new JSONObject(new LinkedHashMap<>());
            e.put("class_id", c.getKey());
            e.put("class_name", data(server).getJSONObject("mock_classes").getString(c.getKey()));
            e.put("class_mean_score", String.valueOf(c.getValue()[0] / c.getValue()[1]));
            out.add(e);
        }
        out.sort((a, b) -> Integer.compare(b.getIntValue("class_mean_score"), a.getIntValue("class_mean_score")));
        for (int i = 0; i < out.size(); i++) {
            out.get(i).put("class_rank", i + 1);
        }
        return out;
    }

    /** The user's mock exam of the same kind sat before this one, or null. */
    static String prevPaper(StubServer server, JSONObject user, String paperId) {
        JSONObject cur = find(state(server, user).getJSONArray("mocks"), "paper_id", paperId);
        String prev = null;
        long prevTime = 0;
        for (Object o : state(server, user).getJSONArray("mocks")) {
            JSONObject m = (JSONObject) o;
            if (cur != null && m.getString("mock_type").equals(cur.getString("mock_type"))
                    && m.getLongValue("paper_time") < cur.getLongValue("paper_time") && m.getLongValue("paper_time") > prevTime) {
                prev = m.getString("paper_id");
                prevTime = m.getLongValue("paper_time");
            }
        }
        return prev;
    }

    /** The ranking inside the user's class of one mock exam, and the user's own place there. */
    static Object mockUserClassRank(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        List<JSONObject> all = mockEntries(server, param(r, "paper_id"));
        JSONObject own = find(new JSONArray(new ArrayList<>(all)), "user_id", user.getString("id"));
        if (own == null) {
            return StubServer.envelope("201", "您没有参加本次模考", null);
        }
        List<Object> list = new ArrayList<>();
        JSONObject mine = null;
        for (JSONObject e : all) {
            if (e.getString("class_id").equals(own.getString("class_id"))) {
                JSONObject c = new JSONObject(new LinkedHashMap<>(e));
                c.put("class_rank", String.valueOf(list.size() + 1));
                list.add(c);
                mine = e == own ? new JSONObject(new LinkedHashMap<>(c)) : mine;
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rank_list", page(list, r));
        d.put("user_rank", mine);
        return ok(d);
    }

    /** The classes of one mock exam by mean score, and the user's class, each with its change since the user's previous mock. */
    static Object mockClassRank(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        String paperId = param(r, "paper_id");
        JSONObject own = find(new JSONArray(new ArrayList<>(mockEntries(server, paperId))), "user_id", user.getString("id"));
        if (own == null) {
            return StubServer.envelope("1", "您没有参加本次模考", null);
        }
        String prev = prevPaper(server, user, paperId);
        JSONArray before = new JSONArray(new ArrayList<>(prev == null ? new ArrayList<>() : classRanks(server, prev)));
        List<Object> list = new ArrayList<>();
        JSONObject mine = null;
        for (JSONObject c : classRanks(server, paperId)) {
            JSONObject p = find(before, "class_id", c.getString("class_id"));
            c.put("delta_rank", p == null ? 0 : p.getIntValue("class_rank") - c.getIntValue("class_rank"));
            list.add(c);
            mine = c.getString("class_id").equals(own.getString("class_id")) ? new JSONObject(new LinkedHashMap<>(c)) : mine;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rank_list", page(list, r));
        d.put("user_class_rank", mine);
        return ok(d);
    }

    /** The highest, mean and lowest score of one class in one mock exam. */
    static Object classMockData(StubServer server, StubServer.Request r) {
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        int sum = 0;
        int n = 0;
        for (JSONObject e : mockEntries(server, param(r, "paper_id"))) {
            if (e.getString("class_id").equals(param(r, "class_id"))) {
                max = Math.max(max, e.getIntValue("user_score"));
                min = Math.min(min, e.getIntValue("user_score"));
                sum += e.getIntValue("user_score");
                n++;
            }
        }
        if (n == 0) {
            return StubServer.envelope("1", "班级没有参加本次模考", null);
        }
        JSONObject c = new JSONObject(new LinkedHashMap<>());
        c.put("max_score", String.valueOf(max));
        c.put("mean_score", String.valueOf(sum / n));
        c.put("min_score", String.valueOf(min));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("class_data", c);
        return ok(d);
    }

    /** The place of the user's class in this mock exam and in the user's previous one. */
    static Object myClassRank(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject rank = new JSONObject(new LinkedHashMap<>());
        String[] papers = {param(r, "paper_id"), prevPaper(server, user, param(r, "paper_id"))};
        String[] prefix = {"", "prev_"};
        for (int i = 0; i < 2; i++) {
            List<JSONObject> classes = papers[i] == null ? new ArrayList<>() : classRanks(server, papers[i]);
            JSONObject own = papers[i] == null ? null : find(new JSONArray(new ArrayList<>(mockEntries(server, papers[i]))), "user_id", user.getString("id"));
            JSONObject c = own == null ? null : find(new JSONArray(new ArrayList<>(classes)), "class_id", own.getString("class_id"));
            rank.put(prefix[i] + "class_rank", c == null ? "0" : c.getString("class_rank"));
            rank.put(prefix[i] + "class_count", String.valueOf(classes.size()));
        }
        if ("0".equals(rank.getString("class_rank"))) {
            return StubServer.envelope("1", "您没有参加本次模考", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("user_class_rank", rank);
        return ok(d);
    }

    // ---- Q&A library

    static JSONObject qal(StubServer server) {
        return data(server).getJSONObject("qal");
    }

    /** The Q&A items as the user sees them: is_praise, is_fav and fav_id filled in. */
    static List<Object> qalItems(StubServer server, StubServer.Request r, String qaolId) {
        JSONObject user = user(server, r);
        JSONObject s = user == null ? null : state(server, user);
        List<Object> out = new ArrayList<>();
        for (Object o : qal(server).getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            if (qaolId != null && !qaolId.equals(item.getString("qaol_id"))) {
                continue;
            }
            JSONObject e = new JSONObject(new LinkedHashMap<>(item));
            JSONObject fav = s == null ? null : find(s.getJSONArray("qal_favs"), "source_id", item.getString("id"));
            e.put("is_praise", s != null && s.getJSONArray("qal_praises").contains(item.getString("id")) ? "1" : "0");
            e.put("is_fav", fav != null ? "1" : "0");
            e.put("fav_id", fav != null ? fav.getString("id") : "");
            e.put("coment_count", String.valueOf(commentsOf(server, item.getString("id")).size()));
            out.add(e);
        }
        return out;
    }

    static Object qalHot(StubServer server, StubServer.Request r) {
        if (user(server, r) == null) {
            return expired();
        }
        List<Object> items = qalItems(server, r, null);
        items.sort((a, b) -> Integer.compare(((JSONObject) b).getIntValue("hot_weight"), ((JSONObject) a).getIntValue("hot_weight")));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("hot", page(items, r));
        d.put("today_update_count", today(server, r).size());
        return ok(d);
    }

    static List<Object> today(StubServer server, StubServer.Request r) {
        List<Object> out = new ArrayList<>();
        String day = qal(server).getString("today");
        for (Object o : qalItems(server, r, null)) {
            if (day.equals(((JSONObject) o).getString("update_time").substring(0, 10))) {
                out.add(o);
            }
        }
        return out;
    }

    static Object qalToday(StubServer server, StubServer.Request r) {
        if (user(server, r) == null) {
            return expired();
        }
        return ok(page(today(server, r), r));
    }

    /** The library nodes under pid, each with the count of Q&A items below it. */
    static List<Object> qalTree(StubServer server, String pid) {
        List<Object> out = new ArrayList<>();
        for (Object o : qal(server).getJSONArray("tree")) {
            JSONObject node = (JSONObject) o;
            if (node.getString("pid").equals(pid)) {
                JSONObject e = new JSONObject(new LinkedHashMap<>(node));
                e.put("qa_count", String.valueOf(countBelow(server, node.getString("id"))));
                out.add(e);
            }
        }
        return out;
    }

    static int countBelow(StubServer server, String id) {
        int n = 0;
        for (Object o : qal(server).getJSONArray("items")) {
            if (id.equals(((JSONObject) o).getString("qaol_id"))) {
                n++;
            }
        }
        for (Object o : qal(server).getJSONArray("tree")) {
            if (id.equals(((JSONObject) o).getString("pid"))) {
                n += countBelow(server, ((JSONObject) o).getString("id"));
            }
        }
        return n;
    }

    static synchronized Object praise(StubServer server, StubServer.Request r, boolean add) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject item = find(qal(server).getJSONArray("items"), "id", param(r, "item_id"));
        if (item == null) {
            return StubServer.envelope("1", "内容不存在", null);
        }
        JSONArray praises = state(server, user).getJSONArray("qal_praises");
        if (add == praises.contains(item.getString("id"))) {
            return StubServer.envelope("1", add ? "已点赞" : "未点赞", null);
        }
        if (add) {
            praises.add(item.getString("id"));
        } else {
            praises.remove(item.getString("id"));
        }
        item.put("praise_count", String.valueOf(item.getIntValue("praise_count") + (add ? 1 : -1)));
        return ok(null);
    }

    static synchronized Object favQal(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject item = find(qal(server).getJSONArray("items"), "id", param(r, "item_id"));
        if (item == null) {
            return StubServer.envelope("1", "内容不存在", null);
        }
        JSONArray favs = state(server, user).getJSONArray("qal_favs");
        if (find(favs, "source_id", item.getString("id")) != null) {
            return StubServer.envelope("1", "已收藏", null);
        }
        JSONObject fav = new JSONObject(new LinkedHashMap<>());
        fav.put("id", String.valueOf(qal(server).getIntValue("next_fav_id")));
        qal(server).put("next_fav_id", qal(server).getIntValue("next_fav_id") + 1);
        fav.put("source_id", item.getString("id"));
        fav.put("qaol_id", item.getString("qaol_id"));
        favs.add(fav);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("fav_id", fav.getString("id"));
        return ok(d);
    }

    static synchronized Object removeFavQal(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONArray favs = state(server, user).getJSONArray("qal_favs");
        JSONObject fav = find(favs, "id", param(r, "fav_id"));
        if (fav == null) {
            return StubServer.envelope("1", "收藏不存在", null);
        }
        favs.remove(fav);
        return ok(null);
    }

    /** The library nodes that hold favourites of the user, with their counts. */
    static Object favQalRoot(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        List<Object> out = new ArrayList<>();
        for (Object o : qal(server).getJSONArray("tree")) {
            JSONObject node = (JSONObject) o;
            int n = 0;
            for (Object f : state(server, user).getJSONArray("qal_favs")) {
                if (node.getString("id").equals(((JSONObject) f).getString("qaol_id"))) {
                    n++;
                }
            }
            if (n > 0) {
                JSONObject e = new JSONObject(new LinkedHashMap<>());
                e.put("id", node.getString("id"));
                e.put("source_id", node.getString("id"));
                e.put("source_data", new JSONObject(java.util.Collections.singletonMap("title", node.getString("name"))).toJSONString());
                e.put("tags", String.valueOf(n));
                out.add(e);
            }
        }
        return ok(page(out, r));
    }

    /** The user's favourites under one library node: each with its item as source_data. */
    static Object favQalList(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        List<Object> out = new ArrayList<>();
        for (Object o : qalItems(server, r, param(r, "list_id"))) {
            JSONObject item = (JSONObject) o;
            if ("1".equals(item.getString("is_fav"))) {
                JSONObject fav = new JSONObject(new LinkedHashMap<>());
                fav.put("id", item.getString("fav_id"));
                fav.put("list_id", item.getString("qaol_id"));
                fav.put("source_module_id", item.getString("qaol_id"));
                fav.put("source_id", item.getString("id"));
                fav.put("source_data", item.toJSONString());
                out.add(fav);
            }
        }
        return ok(page(out, r));
    }

    static JSONArray commentsOf(StubServer server, String itemId) {
        JSONObject all = qal(server).getJSONObject("comments");
        JSONArray list = all.getJSONArray(itemId);
        if (list == null) {
            list = new JSONArray();
            all.put(itemId, list);
        }
        return list;
    }

    static Object comments(StubServer server, StubServer.Request r) {
        if (find(qal(server).getJSONArray("items"), "id", param(r, "item_id")) == null) {
            return StubServer.envelope("1", "内容不存在", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("comments", page(commentsOf(server, param(r, "item_id")), r));
        return ok(d);
    }

    static synchronized Object addComment(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        String content = param(r, "content");
        if (content == null || content.trim().isEmpty()) {
            return StubServer.envelope("2", "评论内容不能为空", null);
        }
        if (find(qal(server).getJSONArray("items"), "id", param(r, "item_id")) == null) {
            return StubServer.envelope("1", "内容不存在", null);
        }
        JSONArray list = commentsOf(server, param(r, "item_id"));
        String pid = param(r, "pid") == null ? "0" : param(r, "pid");
        JSONObject parent = find(list, "id", pid);
        if (!pid.equals("0") && parent == null) {
            return StubServer.envelope("1", "回复的评论不存在", null);
        }
        JSONObject c = new JSONObject(new LinkedHashMap<>());
        c.put("id", String.valueOf(qal(server).getIntValue("next_comment_id")));
        qal(server).put("next_comment_id", qal(server).getIntValue("next_comment_id") + 1);
        c.put("pid", pid);
        c.put("nickname", user.getString("nickname"));
        c.put("pnickname", parent == null ? "" : parent.getString("nickname"));
        c.put("content", content);
        list.add(c);
        return ok(null);
    }

    // ---- VIP

    static JSONObject vip(StubServer server) {
        return data(server).getJSONObject("vip");
    }

    /** The VIP courses the user holds: is_expired 1 lists the expired ones, 2 all of them. */
    static Object myVipList(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        String which = param(r, "is_expired");
        for (Object o : state(server, user).getJSONArray("vips")) {
            JSONObject v = (JSONObject) o;
            boolean expiredVip = v.getLongValue("end_time") < now;
            if ("2".equals(which) || ("1".equals(which)) == expiredVip) {
                JSONObject course = find(vip(server).getJSONArray("courses"), "id", v.getString("course_id"));
                JSONObject e = new JSONObject(new LinkedHashMap<>());
                e.put("course_name", course == null ? "" : course.getString("course_name"));
                e.put("vip_user_info", vipInfo(v));
                out.add(e);
            }
        }
        return ok(out);
    }

    static Object vipCourseInfo(StubServer server, StubServer.Request r) {
        JSONObject info = vip(server).getJSONObject("course_info").getJSONObject(param(r, "course_id"));
        if (info == null) {
            return StubServer.envelope("1", "课程不存在", null);
        }
        // the user's own membership of the course, if any ("" when none): the request names the user, no token
        JSONObject user = LoginApi.byField(server, "id", param(r, "user_id"));
        JSONObject held = user == null ? null : find(state(server, user).getJSONArray("vips"), "course_id", info.getString("id"));
        JSONObject e = new JSONObject(new LinkedHashMap<>(info));
        e.put("vip_user_info", held == null ? "" : vipInfo(held));
        return ok(e);
    }

    /** A held VIP as the app reads it: its end as expired_date, is_expired "1" once past. */
    static JSONObject vipInfo(JSONObject held) {
        JSONObject e = new JSONObject(new LinkedHashMap<>(held));
        e.put("expired_date", held.getString("end_time"));
        e.put("is_expired", held.getLongValue("end_time") < System.currentTimeMillis() / 1000 ? "1" : "0");
        return e;
    }

    /**
     * A VIP order (placeOrder with vip_vaild_time): the plan's price less the coupon, kept with the
     * course orders, so that it stays unpaid until the payment service's notification
     * (CourseApi.notifyPaid); an order that costs nothing is paid at once.
     */
    static Object placeVipOrder(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject info = vip(server).getJSONObject("course_info").getJSONObject(param(r, "course_id"));
        JSONObject plan = info == null ? null : find(info.getJSONArray("vaild_time_price_list"), "vaild_time", param(r, "vip_vaild_time"));
        if (plan == null) {
            return StubServer.envelope("1", "请选择会员时长", null);
        }
        int amount = plan.getIntValue("vip_price");
        String discountId = param(r, "discount_id") == null ? "" : param(r, "discount_id");
        if (!discountId.isEmpty() && !discountId.equals("0")) {
            JSONObject coupon = CourseApi.find(CourseApi.d(server).getJSONArray("coupons"), "id", discountId);
            if (coupon == null || !CourseApi.usable(server, user.getString("id"), coupon, info.getString("id"))) {
                return StubServer.envelope("5", "优惠券不可用", null);
            }
            amount -= coupon.getIntValue("fee");
        }
        amount = Math.max(amount, 0);
        JSONArray orders = CourseApi.d(server).getJSONArray("orders");
        String orderNo = "LX" + (100000 + orders.size() + 1);
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("order_no", orderNo);
        order.put("user_id", user.getString("id"));
        order.put("course_id", info.getString("id"));
        order.put("vip_vaild_time", plan.getString("vaild_time"));
        order.put("group_id", "");
        order.put("discount_id", discountId);
        order.put("pay_type", param(r, "pay_type"));
        order.put("amount", amount);
        order.put("status", "unpaid");
        order.put("create_time", CourseApi.now());
        orders.add(order);
        if (amount == 0) {
            CourseApi.notifyPaid(server, orderNo);
            Map<String, Object> free = new LinkedHashMap<>();
            free.put("status", "0");
            free.put("message", "开通成功");
            free.put("data", null);
            return JSON.toJSONString(free, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        if ("1".equals(param(r, "pay_type"))) {
            // payStr carries only out_trade_no, total_amount and subject, with no app_id or sign,
            // unlike the signed order string the Alipay app SDK takes.
            d.put("payStr", "out_trade_no=" + orderNo + "&total_amount=" + amount / 100.0 + "&subject=" + info.getString("course_name"));
        } else {
            // prepayId is the stub's own order number and no sign field is sent, unlike WeChat
            // Pay, where the prepay id comes from WeChat's unified order and the app's payment
            // parameters carry a signature.
            d.put("prepayId", orderNo);
            d.put("partnerId", "1900000109");
            d.put("nonceStr", Long.toHexString(CourseApi.now() * 31 + orders.size()));
            d.put("appsign", "Sign=WXPay");
            d.put("timestamp", String.valueOf(CourseApi.now()));
        }
        return ok(d);
    }

    /** A paid VIP order: the plan's days are added to the time the user still holds, or start now; one more sold. */
    static synchronized void vipPaid(StubServer server, JSONObject order) {
        JSONObject user = LoginApi.byField(server, "id", order.getString("user_id"));
        JSONArray vips = state(server, user).getJSONArray("vips");
        JSONObject held = find(vips, "course_id", order.getString("course_id"));
        long now = System.currentTimeMillis() / 1000;
        if (held == null) {
            held = new JSONObject(new LinkedHashMap<>());
            held.put("course_id", order.getString("course_id"));
            vips.add(held);
        }
        if (held.getLongValue("end_time") < now) {
            held.put("start_time", String.valueOf(now));
            held.put("end_time", String.valueOf(now));
        }
        held.put("end_time", String.valueOf(held.getLongValue("end_time") + order.getLongValue("vip_vaild_time") * 86400));
        JSONObject info = vip(server).getJSONObject("course_info").getJSONObject(order.getString("course_id"));
        info.put("sales_count", String.valueOf(info.getIntValue("sales_count") + 1));
    }

    /** The modules of a VIP segment; only a holder of the segment's course sees them. */
    static Object vipSubModules(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject seg = vip(server).getJSONObject("segments").getJSONObject(param(r, "seg_id"));
        if (seg == null) {
            return StubServer.envelope("1", "模块不存在", null);
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject held = find(state(server, user).getJSONArray("vips"), "course_id", seg.getString("course_id"));
        if (held == null || held.getLongValue("end_time") < now) {
            return StubServer.envelope("3", "请先开通会员", null);
        }
        String pid = param(r, "pid") != null ? param(r, "pid") : param(r, "file_pid");
        // no folder (or "") is the segment's top level
        pid = pid == null || pid.isEmpty() ? "0" : pid;
        List<Object> subs = new ArrayList<>();
        for (Object o : seg.getJSONArray("sub_modules")) {
            JSONObject m = (JSONObject) o;
            String p = m.getString("pid") == null ? "0" : m.getString("pid");
            if (pid.equals(p)) {
                subs.add(m);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sub_modules", page(subs, r));
        return ok(d);
    }

    // ---- account

    static Object checkPassword(StubServer server, StubServer.Request r) {
        JSONObject u = LoginApi.byField(server, "mobile", param(r, "mobile"));
        if (u == null || !u.getString("md5pass").equals(param(r, "md5pass"))) {
            return StubServer.envelope("22", "密码错误", null);
        }
        return ok(null);
    }

    static synchronized Object updateMobile(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        String mobile = param(r, "new_mobile");
        if (LoginApi.byField(server, "mobile", mobile) != null) {
            return StubServer.envelope("45", "该手机号已注册", null);
        }
        if (!LoginApi.useCode(server, "update_mobile", mobile, param(r, "new_mobile_code"))) {
            return StubServer.envelope("3", "验证码错误", null);
        }
        user.put("mobile", mobile);
        user.put("token", "");
        return ok(null);
    }

    static synchronized Object cancelAccount(StubServer server, StubServer.Request r) {
        JSONObject u = LoginApi.byField(server, "mobile", param(r, "mobile"));
        if (u == null || !u.getString("md5pass").equals(param(r, "md5pass"))) {
            return StubServer.envelope("22", "密码错误", null);
        }
        if (!LoginApi.useCode(server, "cancel", param(r, "mobile"), param(r, "mob_code"))) {
            return StubServer.envelope("3", "验证码错误", null);
        }
        LoginApi.users(server).remove(u);
        return ok(null);
    }

    /** Changes the nickname, the avatar or the desk picture, whichever is sent. */
    static synchronized Object updateUser(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        boolean changed = false;
        for (String k : new String[]{"nickname", "headimgurl", "user_desk_img_url"}) {
            String v = param(r, k);
            if (v != null) {
                if (v.trim().isEmpty()) {
                    return StubServer.envelope("2", "内容不能为空", null);
                }
                user.put(k, v);
                changed = true;
            }
        }
        return changed ? ok(null) : StubServer.envelope("2", "没有要修改的内容", null);
    }

    /** Temporary upload credentials for the cloud-storage stand-in (OssApi checks them). */
    static synchronized Object ossAuth(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject cred = new JSONObject(new LinkedHashMap<>());
        cred.put("AccessKeyId", "STS." + user.getString("id"));
        cred.put("AccessKeySecret", Long.toHexString(System.nanoTime()));
        cred.put("SecurityToken", java.util.UUID.randomUUID().toString());
        // Expiration is left empty here, unlike Alibaba Cloud STS, which returns the time the
        // temporary credentials expire.
        cred.put("Expiration", "");
        data(server).getJSONObject("oss_credentials").put(cred.getString("AccessKeyId"), cred);
        return ok(cred);
    }

    static synchronized Object feedback(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        String content = param(r, "content");
        if (content == null || content.trim().isEmpty()) {
            return StubServer.envelope("2", "请填写反馈内容", null);
        }
        JSONObject f = new JSONObject(new LinkedHashMap<>());
        f.put("user_id", user.getString("id"));
        f.put("mobile", param(r, "mobile"));
        f.put("feed_type", param(r, "feed_type"));
        f.put("content", content);
        f.put("files", files(param(r, "files_json")));
        data(server).getJSONArray("feedback").add(f);
        return ok(null);
    }

    /** The picture addresses as the app sends them: its list's text, "[url1, url2]" ("[]" for none). */
    static JSONArray files(String text) {
        JSONArray files = new JSONArray();
        String inner = text == null || text.length() < 2 ? "" : text.substring(1, text.length() - 1).trim();
        for (String f : inner.isEmpty() ? new String[0] : inner.split(",\\s*")) {
            files.add(f);
        }
        return files;
    }

    // ---- shipping addresses

    static final String[] ADDRESS_FIELDS = {"contact_name", "contact_number", "area_id", "postprovince", "postcity", "postdist", "postaddress"};

    /** The areas below cur_id (the provinces when it is empty), from the data's "areas". */
    static Object areas(StubServer server, StubServer.Request r) {
        String parent = param(r, "cur_id") == null || param(r, "cur_id").isEmpty() ? "0" : param(r, "cur_id");
        List<Object> out = new ArrayList<>();
        for (Object o : data(server).getJSONArray("areas")) {
            JSONObject a = (JSONObject) o;
            if (parent.equals(a.getString("pid"))) {
                out.add(new JSONObject(new LinkedHashMap<>()).fluentPut("area_id", a.getString("area_id"))
                        .fluentPut("area_name", a.getString("area_name")));
            }
        }
        return ok(out);
    }

    static JSONArray allAddresses(StubServer server) {
        JSONObject users = server.data("users");
        if (users.getJSONArray("addresses") == null) {
            users.put("addresses", new JSONArray());
        }
        return users.getJSONArray("addresses");
    }

    /** The user's addresses in the order added; is_moren=1 gives the default (status "2") alone when there is one. */
    static synchronized Object addresses(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        List<Object> mine = new ArrayList<>();
        for (Object o : allAddresses(server)) {
            JSONObject a = (JSONObject) o;
            if (a.getString("user_id").equals(user.getString("id"))) {
                if ("1".equals(param(r, "is_moren")) && "2".equals(a.getString("status"))) {
                    return ok(List.of(a));
                }
                mine.add(a);
            }
        }
        return mine.isEmpty() ? StubServer.envelope("1", "暂无收货地址", new JSONArray()) : ok(mine);
    }

    static synchronized Object addAddress(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        if (blank(param(r, "contact_name")) || blank(param(r, "area_id")) || blank(param(r, "postaddress"))) {
            return StubServer.envelope("50", "请填写完整的收货信息", null);
        }
        int id = 0;
        for (Object o : allAddresses(server)) {
            id = Math.max(id, ((JSONObject) o).getIntValue("id"));
        }
        JSONObject a = new JSONObject(new LinkedHashMap<>());
        a.put("id", String.valueOf(id + 1));
        a.put("user_id", user.getString("id"));
        for (String k : ADDRESS_FIELDS) {
            a.put(k, param(r, k) == null ? "" : param(r, k));
        }
        a.put("status", "1");
        a.put("odr", String.valueOf(id + 1));
        allAddresses(server).add(a);
        return ok(null);
    }

    /** With "status" alone: makes the address the default ("2", the others "1") or not ("1"); else changes its fields. */
    static synchronized Object updateAddress(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject a = find(allAddresses(server), "id", param(r, "address_id"));
        if (a == null || !a.getString("user_id").equals(user.getString("id"))) {
            return StubServer.envelope("50", "地址不存在", null);
        }
        String status = param(r, "status");
        if (status != null) {
            for (Object o : allAddresses(server)) {
                JSONObject other = (JSONObject) o;
                if ("2".equals(status) && other.getString("user_id").equals(user.getString("id"))) {
                    other.put("status", "1");
                }
            }
            a.put("status", "2".equals(status) ? "2" : "1");
            return ok(null);
        }
        if (blank(param(r, "contact_name")) || blank(param(r, "postaddress"))) {
            return StubServer.envelope("50", "请填写完整的收货信息", null);
        }
        for (String k : ADDRESS_FIELDS) {
            if (param(r, k) != null) {
                a.put(k, param(r, k));
            }
        }
        return ok(null);
    }

    static synchronized Object deleteAddress(StubServer server, StubServer.Request r) {
        JSONObject user = user(server, r);
        if (user == null) {
            return expired();
        }
        JSONObject a = find(allAddresses(server), "id", param(r, "address_id"));
        if (a == null || !a.getString("user_id").equals(user.getString("id"))) {
            return StubServer.envelope("50", "地址不存在", null);
        }
        allAddresses(server).remove(a);
        return ok(null);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
