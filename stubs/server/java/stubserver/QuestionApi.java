package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the question bank of the app's API server: the paper files, a user's records of a
 * paper with its statistics, submitting a paper (scored from the answers stored with the paper) and
 * favourite questions. Data: stubs/server/data/questions.json (papers, then records, stats and favs
 * that the endpoints fill in).
 */
public class QuestionApi implements StubServer.Area {
    static final String HOST = "mapi.study-portal.example";

    @Override
    public void register(StubServer server) {
        JSONObject papers = server.data("questions").getJSONObject("papers");
        for (String id : papers.keySet()) {
            String url = papers.getJSONObject(id).getString("json_file_url");
            server.route(url.substring(url.indexOf("://") + 3), r -> paperFile(server, id));
        }
        server.route(HOST + "/api/question/getPaperMetaAndRecords", r -> paperMeta(server, r));
        server.route(HOST + "/api/question/savePaper", r -> savePaper(server, r));
        server.route(HOST + "/api/fav/getFavidsByQuestionIds", r -> favIds(server, r, r.param("question_ids")));
        server.route(HOST + "/api/fav/getFavidsByModule", r -> favIds(server, r, null));
        server.route(HOST + "/api/fav/addFavQuestion", r -> addFav(server, r));
        server.route(HOST + "/api/fav/removeFavQuestion", r -> removeFav(server, r));
    }

    /** The paper file: the paper with its questions in order and their counts. */
    static Object paperFile(StubServer server, String id) {
        JSONObject paper = server.data("questions").getJSONObject("papers").getJSONObject(id);
        Map<String, Object> file = new LinkedHashMap<>(paper);
        Map<String, Object> questions = ordered(paper.getJSONObject("question_list"));
        file.put("question_list", questions);
        file.put("question_count", String.valueOf(questions.size()));
        file.put("total_count", String.valueOf(questions.size()));
        return file;
    }

    /**
     * The paper with the user's records: the questions' statistics, the scores of all users' papers
     * of it (highest, lowest, how many, the user's rank) and the user's paper.
     */
    static Object paperMeta(StubServer server, StubServer.Request r) {
        JSONObject paper = server.data("questions").getJSONObject("papers").getJSONObject(r.param("paper_id"));
        if (paper == null) {
            return StubServer.envelope("1", "试卷不存在", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", paper.getString("id"));
        data.put("title", paper.getString("title"));
        data.put("type", paper.getString("type"));
        data.put("json_file_url", paper.getString("json_file_url"));
        JSONObject stats = section(server.data("questions"), "stats").getJSONObject(paper.getString("id"));
        data.put("glob_stats", ordered(stats == null ? new JSONObject() : stats));
        JSONObject user = LoginApi.byField(server, "id", r.param("user_id"));
        JSONObject own = user == null ? null : userPaper(server, user, paper.getString("id"));
        int count = 0;
        int max = 0;
        int min = 0;
        int above = 0;
        for (Object o : LoginApi.users(server)) {
            JSONObject one = userPaper(server, (JSONObject) o, paper.getString("id"));
            if (one == null) {
                continue;
            }
            int score = one.getIntValue("score");
            max = count == 0 ? score : Math.max(max, score);
            min = count == 0 ? score : Math.min(min, score);
            count++;
            above += own != null && score > own.getIntValue("score") ? 1 : 0;
        }
        Map<String, Object> paperStats = new LinkedHashMap<>();
        paperStats.put("max_score", String.valueOf(max));
        paperStats.put("min_score", String.valueOf(min));
        paperStats.put("total_count", String.valueOf(count));
        paperStats.put("rank", own == null ? "" : String.valueOf(above + 1));
        data.put("paper_stats", paperStats);
        JSONObject record = records(server, r.param("user_id")).getJSONObject(paper.getString("id"));
        Map<String, Object> userRecords = new LinkedHashMap<>();
        userRecords.put("records_list", record == null ? new JSONObject() : record.getJSONObject("records_list"));
        if (own != null) {
            Map<String, Object> userPaper = new LinkedHashMap<>();
            userPaper.put("paper_id", paper.getString("id"));
            userPaper.put("paper_title", paper.getString("title"));
            userPaper.put("score", own.getString("score"));
            userPaper.put("did_right", own.getString("did_right"));
            userPaper.put("submit_time", own.getString("submit_time"));
            userRecords.put("user_paper", userPaper);
        }
        data.put("user_records", userRecords);
        return StubServer.envelope("0", "成功", data);
    }

    /**
     * The user's paper: the record savePaper keeps, else the paper's row in the user's paper list
     * (MineApi, where the papers the data starts with are). Both hold score, did_right and
     * submit_time.
     */
    static JSONObject userPaper(StubServer server, JSONObject user, String paperId) {
        JSONObject record = records(server, user.getString("id")).getJSONObject(paperId);
        if (record != null) {
            return record;
        }
        return MineApi.find(MineApi.state(server, user).getJSONArray("papers"), "paper_id", paperId);
    }

    /**
     * Scores the submitted answers (paper_result.answers, keyed by question number) against the
     * answers stored with the paper, adds them to every question's statistics and keeps them as the
     * user's record of the paper.
     */
    static synchronized Object savePaper(StubServer server, StubServer.Request r) {
        JSONObject user = LoginApi.user(server, r.param("user_id"), r.param("token"));
        if (user == null) {
            return StubServer.envelope("29", "身份信息过期，请重新登录", null);
        }
        JSONObject paper = server.data("questions").getJSONObject("papers").getJSONObject(r.param("paper_id"));
        if (paper == null) {
            return StubServer.envelope("1", "试卷不存在", null);
        }
        JSONObject result = JSON.parseObject(r.param("paper_result"));
        JSONObject answers = result.getJSONObject("answers");
        JSONObject stats = section(server.data("questions"), "stats").getJSONObject(paper.getString("id"));
        if (stats == null) {
            stats = new JSONObject();
            server.data("questions").getJSONObject("stats").put(paper.getString("id"), stats);
        }
        Map<String, Object> answersList = new LinkedHashMap<>();
        Map<String, Object> records = new LinkedHashMap<>();
        int score = 0;
        int right = 0;
        for (Map.Entry<String, Object> e : ordered(paper.getJSONObject("question_list")).entrySet()) {
            JSONObject question = (JSONObject) e.getValue();
            JSONObject given = answers == null ? null : answers.getJSONObject(e.getKey());
            if (given == null) {
                continue;
            }
            String answer = given.getString("answer") == null ? "" : given.getString("answer");
            boolean ok = answer.replace(",", "").equals(question.getString("answer"));
            int points = ok ? question.getIntValue("score") : 0;
            score += points;
            right += ok ? 1 : 0;
            count(stats, e.getKey(), answer, question.getString("answer"));
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("orders", e.getKey());
            one.put("question_id", question.getString("id"));
            one.put("type", question.getString("type"));
            one.put("answer", answer);
            one.put("result", ok ? 1 : 0);
            one.put("user_score", String.valueOf(points));
            one.put("duration", given.getIntValue("duration"));
            answersList.put(e.getKey(), one);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("question_id", question.getString("id"));
            record.put("type", question.getString("type"));
            record.put("answer", answer);
            records.put(e.getKey(), record);
        }
        String submitTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JSONObject record = new JSONObject();
        record.put("records_list", records);
        record.put("score", score);
        record.put("did_right", right);
        record.put("submit_time", submitTime);
        records(server, user.getString("id")).put(paper.getString("id"), record);

        Map<String, Object> userPaper = new LinkedHashMap<>();
        userPaper.put("score", String.valueOf(score));
        userPaper.put("paper_title", paper.getString("title"));
        userPaper.put("submit_time", submitTime);
        userPaper.put("duration", String.valueOf(result.getIntValue("duration")));
        Map<String, Object> userStats = new LinkedHashMap<>();
        userStats.put("did_right", String.valueOf(right));
        userStats.put("did_count", String.valueOf(answersList.size()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("answers_list", answersList);
        data.put("glob_stats", ordered(stats));
        data.put("user_paper", userPaper);
        data.put("user_stats", userStats);
        return StubServer.envelope("0", "交卷成功", data);
    }

    /**
     * Adds one answer to a question's statistics: answers, wrong answers, each option's picks, and
     * the wrong option picked most (easy_wrong).
     */
    static void count(JSONObject stats, String orders, String answer, String right) {
        JSONObject s = stats.getJSONObject(orders);
        if (s == null) {
            s = new JSONObject();
            stats.put(orders, s);
        }
        s.put("count", s.getIntValue("count") + 1);
        s.put("error", s.getIntValue("error") + (answer.replace(",", "").equals(right) ? 0 : 1));
        String easyWrong = "";
        int most = 0;
        for (char option = 'A'; option <= 'F'; option++) {
            String key = Character.toLowerCase(option) + "_count";
            int picks = s.getIntValue(key) + (answer.indexOf(option) >= 0 ? 1 : 0);
            s.put(key, picks);
            if (right.indexOf(option) < 0 && picks > most) {
                most = picks;
                easyWrong = String.valueOf(option);
            }
        }
        s.put("easy_wrong", easyWrong);
    }

    static Object favIds(StubServer server, StubServer.Request r, String questionIds) {
        JSONObject user = LoginApi.user(server, r.param("user_id"), r.param("token"));
        if (user == null) {
            return StubServer.envelope("29", "身份信息过期，请重新登录", null);
        }
        JSONObject favs = favs(server, user.getString("id"));
        Map<String, Object> data = new LinkedHashMap<>();
        for (String questionId : favs.keySet()) {
            if (questionIds == null || ("," + questionIds + ",").contains("," + questionId + ",")) {
                data.put(questionId, favs.getString(questionId));
            }
        }
        return StubServer.envelope("0", "成功", data.isEmpty() ? new JSONArray() : data);
    }

    static synchronized Object addFav(StubServer server, StubServer.Request r) {
        JSONObject user = LoginApi.user(server, r.param("user_id"), r.param("token"));
        if (user == null) {
            return StubServer.envelope("29", "身份信息过期，请重新登录", null);
        }
        JSONObject favs = favs(server, user.getString("id"));
        String favId = String.valueOf(favs.size() + 1) + r.param("question_id");
        favs.put(r.param("question_id"), favId);
        return StubServer.envelope("0", "收藏成功", favId);
    }

    static synchronized Object removeFav(StubServer server, StubServer.Request r) {
        JSONObject user = LoginApi.user(server, r.param("user_id"), r.param("token"));
        if (user == null) {
            return StubServer.envelope("29", "身份信息过期，请重新登录", null);
        }
        JSONObject favs = favs(server, user.getString("id"));
        List<String> questions = new ArrayList<>();
        for (String questionId : favs.keySet()) {
            if (favs.getString(questionId).equals(r.param("fav_id"))) {
                questions.add(questionId);
            }
        }
        if (questions.isEmpty()) {
            return StubServer.envelope("1", "收藏不存在", null);
        }
        favs.remove(questions.get(0));
        return StubServer.envelope("0", "取消收藏", null);
    }

    static JSONObject records(StubServer server, String userId) {
        return userSection(server, "records", userId);
    }

    static JSONObject favs(StubServer server, String userId) {
        return userSection(server, "favs", userId);
    }

    static synchronized JSONObject userSection(StubServer server, String name, String userId) {
        JSONObject all = section(server.data("questions"), name);
        JSONObject mine = all.getJSONObject(String.valueOf(userId));
        if (mine == null) {
            mine = new JSONObject();
            all.put(String.valueOf(userId), mine);
        }
        return mine;
    }

    static JSONObject section(JSONObject data, String name) {
        JSONObject s = data.getJSONObject(name);
        if (s == null) {
            s = new JSONObject();
            data.put(name, s);
        }
        return s;
    }

    /** The entries of an object keyed by question number, in numeric order. */
    static Map<String, Object> ordered(JSONObject byNumber) {
        List<String> keys = new ArrayList<>(byNumber.keySet());
        keys.sort((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, byNumber.get(k));
        }
        return out;
    }
}
