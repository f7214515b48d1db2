/*
 * Builds the display of exam questions from the server's JSON pieces. Each piece becomes a list of
 * HTML strings, its text followed by an img tag for its picture. A stem label is built from the
 * order number and the kind of question. Label and HTML are then rendered through Html.fromHtml,
 * with URLImageParser loading the pictures into the target view and MyTagHandler handling taps.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lx.lanxiang_android.other.utils.MyTagHandler;
import com.lx.lanxiang_android.other.utils.URLImageParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A question's parts as the server sends them: each piece of a stem or an option is an object
 * with "content" (HTML text) and/or "src" (a picture). They are turned into HTML with the
 * pictures as img tags, and the HTML into text whose pictures load into the view.
 */
public class QuestionUtils {
    /**
     * Holds no state, so a single shared instance serves every screen.
     */
    private static final QuestionUtils INSTANCE = new QuestionUtils();

    public static QuestionUtils getInstence() {
        return INSTANCE;
    }

    /** The HTML of one stem piece: its text, then its picture. */
    public ArrayList<String> getQuestionInfo(JSONObject piece) {
        return pieces(piece);
    }

    /** The HTML of one option piece: its text, then its picture. */
    public ArrayList<String> getOptionInfo(JSONObject piece) {
        return pieces(piece);
    }

    private static ArrayList<String> pieces(JSONObject piece) {
        ArrayList<String> html = new ArrayList<>();
        // A null content is skipped, but "" is still added as an empty piece.
        if (piece.has("content") && !piece.isNull("content")) {
            html.add(piece.optString("content"));
        }
        // An empty or missing src adds no img tag, so a text-only piece gives a single string.
        if (piece.has("src") && !TextUtils.isEmpty(piece.optString("src"))) {
            html.add("<img src=\"" + piece.optString("src") + "\"/>");
        }
        return html;
    }

    /**
     * The label put before a stem: "orders." and the kind of question, types (the server's own
     * name) winning over the name of the type code; e.g. ("3", "1", "") gives "3.【单选题】".
     */
    public String getQuestionType(String orders, String type, String types) {
        // An empty types falls back to the code's name. An unknown code gives "", so the label is
        // then just "3.".
        String name = !TextUtils.isEmpty(types) ? types : typeName(type);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(orders)) {
            sb.append(orders).append('.');
        }
        if (!TextUtils.isEmpty(name)) {
            sb.append('【').append(name).append('】');
        }
        return sb.toString();
    }

    /**
     * Maps the server's type code to the Chinese name used in labels; any other code gives "".
     */
    static String typeName(String type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case "1": return "单选题";
            case "2": return "多选题";
            case "3": return "判断题";
            case "4": return "辨析题";
            case "5": return "简答题";
            case "6": return "作文题";
            case "7": return "填空题";
            case "8": return "不定项材料分析题";
            case "9": return "活动设计题";
            case "10": return "名词解释";
            case "11": return "材料分析题";
            case "12": return "论述题";
            case "13": return "不定向选择题";
            case "14": return "公文改错题";
            case "15": return "教学设计题";
            default: return "";
        }
    }

    /** label then html as text for view; the pictures load into view and open large when tapped. */
    public static Spanned getHtmlDetatilInfo(String label, String html, TextView view) {
        // The label is joined before parsing, so it is read as HTML too. Null parts count as
        // empty.
        String text = (label == null ? "" : label) + (html == null ? "" : html);
        // The view is passed to the image parser so pictures that arrive later are drawn into that
        // same view.
        return Html.fromHtml(text, new URLImageParser(view, view.getContext()), new MyTagHandler(view.getContext(), null, null));
    }

    /** As getHtmlDetatilInfo, for an option's button. */
    public Spanned getHtmlDetatilOptionInfo(String label, String html, CompoundButton button) {
        // A CompoundButton is a TextView, so options take exactly the same path as stems.
        return getHtmlDetatilInfo(label, html, button);
    }
}
