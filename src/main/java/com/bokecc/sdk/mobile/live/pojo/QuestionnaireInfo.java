/*
 * Parses a whole questionnaire in one pass at construction. The top level reads id and title, then
 * each subjects entry becomes a Subject, which in turn makes an Option from each of its options
 * entries. Every field is final and the lists are filled only here, so the structure is fixed once
 * built. The getters still hand out the lists themselves, not copies.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A questionnaire the teacher publishes: its subjects, each with a type (0 single, 1 multiple
 * choice, 2 text) and options.
 */
public class QuestionnaireInfo {

    /** One option of a subject. */
    public static class Option {
        private final String id;
        private final String content;

        /**
         * Package-private, so options are only created while a Subject is being parsed.
         */
        Option(JSONObject json) {
            id = json.optString("id");
            content = json.optString("content");
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }

    /** One subject (question) of the questionnaire. */
    public static class Subject {
        private final String id;
        private final String content;
        private final int type;
        private final List<Option> options = new ArrayList<>();

        Subject(JSONObject json) {
            id = json.optString("id");
            content = json.optString("content");
            // type is kept as the sent integer, and a missing one reads as 0.
            type = json.optInt("type");
            JSONArray array = json.optJSONArray("options");
            // A missing options array leaves the list empty. Entries must be JSON objects, since
            // optJSONObject returns null for anything else and Option would then throw
            // NullPointerException.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    options.add(new Option(array.optJSONObject(i)));
                }
            }
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }

        public List<Option> getOptions() {
            return options;
        }
    }

    private final String id;
    private final String title;
    private final List<Subject> subjects = new ArrayList<>();

    public QuestionnaireInfo(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        JSONArray array = json.optJSONArray("subjects");
        if (array != null) {
            // Subjects keep the array's order, so subjects [s1, s2] give s1's data at
            // getSubjects().get(0). As with options, each entry must be a JSON object.
            for (int i = 0; i < array.length(); i++) {
                subjects.add(new Subject(array.optJSONObject(i)));
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }
}
