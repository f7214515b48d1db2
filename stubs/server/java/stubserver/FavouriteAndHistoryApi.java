package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app API's favourite lessons and watch history: the players' star (add, remove,
 * and the state HomeApi's getFavidsBySourceids answers for fav_type 13), the favourites listed by
 * course and by lesson and removed from there, and the lessons the user watched. Data: courses.json,
 * whose favs keep each user's favourites (lesson, its course, the fav id) and whose play_history
 * keeps the lessons the players report playing (updateUserPlay, updateUserPlayRatio), the latest
 * last. Lessons are those of courses.json; handlers run under CourseApi's lock.
 */
public class FavouriteAndHistoryApi implements StubServer.Area {

    @Override
    public void register(StubServer s) {
        route(s, "/api/course/addCourseFav", r -> add(s, r));
        route(s, "/api/fav/removeFavCourse", r -> remove(s, r, r.param("fav_id")));
        route(s, "/api/fav/removeFavCourseByFavIds", r -> remove(s, r, r.param("fav_ids")));
        route(s, "/api/fav/getFavCourseRoot", r -> roots(s, r));
        route(s, "/api/fav/getFavCourses", r -> favLessons(s, r));
        route(s, "/api/course/getUserPlayHistory", r -> history(s, r));
        route(s, "/api/course/delUserPlayHistory", r -> deleteHistory(s, r));
    }

    private static void route(StubServer s, String path, StubServer.Handler h) {
        s.route(CourseApi.HOST + path, r -> {
            synchronized (CourseApi.class) {
                return h.handle(r);
            }
        });
    }

    static JSONArray favs(StubServer s) {
        return CourseApi.d(s).getJSONArray("favs");
    }

    /** The user's favourites, the latest first. */
    static List<JSONObject> mine(StubServer s, String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : CourseApi.each(favs(s))) {
            if (f.getString("user_id").equals(userId)) {
                list.add(0, f);
            }
        }
        return list;
    }

    /** The lesson as its course's lesson list gives it, or null. */
    static JSONObject lesson(StubServer s, String id) {
        JSONObject l = CourseApi.find(CourseApi.d(s).getJSONArray("lessons"), "id", id);
        for (JSONObject view : l == null ? new ArrayList<JSONObject>() : CourseApi.lessons(s, l.getString("pid"))) {
            if (view.getString("id").equals(id)) {
                return view;
            }
        }
        return null;
    }

    /** Adds a lesson to the user's favourites; data is its fav id (the one it has if it is one already). */
    static Object add(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        JSONObject lesson = CourseApi.find(CourseApi.d(s).getJSONArray("lessons"), "id", r.param("course_id"));
        if (lesson == null) {
            return CourseApi.fail("1", "课程不存在");
        }
        int last = 13000;
        for (JSONObject f : CourseApi.each(favs(s))) {
            if (f.getString("user_id").equals(user.getString("id")) && f.getString("source_id").equals(lesson.getString("id"))) {
                return CourseApi.ok(f.getString("id"));
            }
            last = Math.max(last, Integer.parseInt(f.getString("id")));
        }
        String id = String.valueOf(last + 1);
        favs(s).add(CourseApi.copy(CourseApi.map("id", id, "user_id", user.getString("id"), "source_id", lesson.getString("id"),
                "course_id", lesson.getString("pid"), "fav_time", CourseApi.now())));
        return CourseApi.ok(id);
    }

    /** Removes the user's favourites of the given fav ids (comma-separated). */
    static Object remove(StubServer s, StubServer.Request r, String favIds) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        List<String> ids = Arrays.asList(CourseApi.str(favIds).split(","));
        List<JSONObject> gone = new ArrayList<>();
        for (JSONObject f : mine(s, user.getString("id"))) {
            if (ids.contains(f.getString("id"))) {
                gone.add(f);
            }
        }
        if (gone.isEmpty()) {
            return CourseApi.fail("1", "收藏不存在");
        }
        favs(s).removeAll(gone);
        return CourseApi.ok(null);
    }

    /** {lesson id: fav id} for the given lessons among the user's favourites. */
    static Map<String, Object> favIds(StubServer s, String userId, List<String> lessonIds) {
        synchronized (CourseApi.class) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (JSONObject f : mine(s, userId)) {
                if (lessonIds.contains(f.getString("source_id"))) {
                    out.put(f.getString("source_id"), f.getString("id"));
                }
            }
            return out;
        }
    }

    /**
     * One row per course with favourites, the latest favourite first: its id (the list id the
     * course's favourites are asked by) and source_id are the course's, its source_data the course
     * as the user's course list gives it.
     */
    static Object roots(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        String userId = user.getString("id");
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject f : mine(s, userId)) {
            String courseId = f.getString("course_id");
            JSONObject c = CourseApi.course(s, courseId);
            if (c != null && !rows.containsKey(courseId)) {
                rows.put(courseId, CourseApi.copy(CourseApi.map("id", courseId, "user_id", userId,
                        "source_data", MyCourseApi.item(c, MyCourseApi.state(s, userId, courseId)).toJSONString(),
                        "source_img", c.getString("pic_url"), "fav_type", "13", "source_id", courseId, "tags", "",
                        "fav_time", CourseApi.time(f.getLongValue("fav_time")))));
            }
        }
        return CourseApi.ok(CourseApi.page(new ArrayList<>(rows.values()), r.param("page")));
    }

    /** The user's favourite lessons of one course (list_id), the latest first, each with its fav_id; ten a page. */
    static Object favLessons(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : mine(s, user.getString("id"))) {
            JSONObject lesson = f.getString("course_id").equals(r.param("list_id")) ? lesson(s, f.getString("source_id")) : null;
            if (lesson != null) {
                lesson.put("fav_id", f.getString("id"));
                list.add(lesson);
            }
        }
        return CourseApi.ok(CourseApi.page(list, r.param("page")));
    }

    // ---- the watch history ----

    /** Notes that the user played the lesson now, as the players report it. */
    static void played(StubServer s, String userId, String lessonId) {
        synchronized (CourseApi.class) {
            JSONArray history = CourseApi.d(s).getJSONArray("play_history");
            history.removeIf(o -> ((JSONObject) o).getString("user_id").equals(userId) && ((JSONObject) o).getString("course_id").equals(lessonId));
            history.add(CourseApi.copy(CourseApi.map("user_id", userId, "course_id", lessonId, "time", CourseApi.now())));
        }
    }

    /** The lessons the user played, the latest first, each with when (last_time); ten a page. */
    static Object history(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject h : CourseApi.each(CourseApi.d(s).getJSONArray("play_history"))) {
            JSONObject lesson = h.getString("user_id").equals(user.getString("id")) ? lesson(s, h.getString("course_id")) : null;
            if (lesson != null) {
                lesson.put("last_time", CourseApi.time(h.getLongValue("time")));
                list.add(0, lesson);
            }
        }
        return CourseApi.ok(CourseApi.page(list, r.param("page")));
    }

    /** Deletes the given lessons (course_ids, comma-separated) from the user's history, or all of it (del_all 1). */
    static Object deleteHistory(StubServer s, StubServer.Request r) {
        JSONObject user = CourseApi.user(s, r);
        if (user == null) {
            return CourseApi.expired();
        }
        boolean all = "1".equals(r.param("del_all"));
        List<String> ids = Arrays.asList(CourseApi.str(r.param("course_ids")).split(","));
        CourseApi.d(s).getJSONArray("play_history").removeIf(o -> ((JSONObject) o).getString("user_id").equals(user.getString("id"))
                && (all || ids.contains(((JSONObject) o).getString("course_id"))));
        return CourseApi.ok(null);
    }
}
