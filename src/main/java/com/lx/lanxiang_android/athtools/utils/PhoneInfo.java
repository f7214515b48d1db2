/*
 * A collection of static helpers with no shared state except CLIENT_KEY and the compiled key-point
 * pattern. The sign, money, score and date helpers turn server values into request parameters and
 * text for the screens. The device helpers read Android settings, the package manager and
 * ConnectivityManager. The push helpers hand tags to PushHelper.
 */
package com.lx.lanxiang_android.athtools.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lx.lanxiang_android.athtools.push.PushHelper;
import com.lx.lanxiang_android.view.MonthCalendar;

import org.joda.time.DateTime;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device facts and the small text rules the screens share: the request signature, money, score
 * and time formats, input checks and key-point extraction.
 */
public class PhoneInfo {

    /** The client key every request carries as "key"; it is also the secret the sign ends with. */
    public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";

    /**
     * Matches a '[' followed by characters that are not brackets, then ']'. Group 1 is the text
     * inside, so nested brackets yield only the innermost part.
     */
    private static final Pattern POINT = Pattern.compile("\\[([^\\[\\]]*)]");

    /**
     * The request signature: the named keys in sorted order as key=value joined by '&', then
     * "&key=" and the client key, hashed with MD5 (32 lower-case hex digits). A missing or null
     * value counts as empty; keys of the map that are not named are not signed.
     */
    public static String getSign(String[] keys, Map<?, ?> params) {
        // The keys are sorted on a copy, so the caller's array keeps its order. For example, keys
        // {"b","a"} with a=1 and b=2 sign "a=1&b=2&key=" followed by the client key.
        String[] sorted = keys.clone();
        Arrays.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String key : sorted) {
            Object value = params.get(key);
            // Values are appended by their toString, so numbers and strings with the same text
            // sign the same.
            sb.append(key).append('=').append(value == null ? "" : value).append('&');
        }
        sb.append("key=").append(CLIENT_KEY);
        return Md5Utils.string2MD5(sb.toString());
    }

    /** A price in cents as yuan without trailing zeros: "1" gives "0.01", "2500" gives "25". */
    public static String getMoney(String cents) {
        if (TextUtils.isEmpty(cents)) {
            return "0";
        }
        try {
            // BigDecimal avoids float rounding. toPlainString keeps stripped numbers out of
            // exponent form: "100000" becomes 1000.00, then 1E+3, and is shown as "1000".
            return new BigDecimal(cents.trim()).movePointLeft(2).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Text that is not a number is returned unchanged instead of failing.
            return cents;
        }
    }

    /** A score kept in hundredths, e.g. 8550 gives "85.5". */
    public static String getScore(int score) {
        // For example, 10000 gives "100", not "1E+2".
        return BigDecimal.valueOf(score).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** Whole minutes of a number of seconds. */
    public static String getMinute(int seconds) {
        // Integer division truncates, so 119 seconds gives "1".
        return String.valueOf(seconds / 60);
    }

    public static String getRank(String rank) {
        return "第" + rank + "名";
    }

    /** Percentage of part in total, rounded down; 0 when total is 0. */
    public static int getPercentage(int part, int total) {
        // Integer arithmetic, so 1 of 3 gives 33.
        return total == 0 ? 0 : part * 100 / total;
    }

    /** A mobile number shown with its middle four digits hidden. */
    public static String getPhone(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // For example, "13812345678" gives "138****5678". A longer string keeps everything from
        // index 7 on.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static boolean checkPhoneNumber(String phone) {
        // Exactly 11 digits, the first 1 and the second 3 to 9.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean checkMobileCode(String code) {
        return code != null && code.matches("^\\d{4,6}$");
    }

    /** 6 to 16 characters without spaces. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("^\\S{6,16}$");
    }

    public static boolean isSpecialChar(String str) {
        // True as soon as any one of the listed ASCII or full-width punctuation marks appears. '-'
        // and '_' are not among them.
        return str != null && Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\]").matcher(str).find();
    }

    /** The hint in a smaller size than the typed text. */
    public static void getHint(String hint, EditText editText) {
        SpannableString ss = new SpannableString(hint);
        // The true flag makes 14 a dip size, so the hint scales with the screen density and not
        // with the user's font size.
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    public static void setHint(String hint, EditText editText) {
        editText.setHint(hint);
    }

    /** The items joined by the separator, e.g. [1, 2] and ',' give "1,2". */
    public static String listToString(List<String> list, char separator) {
        // An empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * The chosen options of a multiple choice as the answer is sent, in order and joined by commas,
     * e.g. "A", null, "C" gives "A,C" (its callers compare it with the key after removing them).
     */
    public static String getSum(String a, String b, String c, String d, String e, String f) {
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{a, b, c, d, e, f}) {
            // TextUtils.isEmpty skips both null and "", so unchosen options leave no empty slots
            // between commas.
            if (!TextUtils.isEmpty(s)) {
                sb.append(sb.length() == 0 ? "" : ",").append(s);
            }
        }
        return sb.toString();
    }

    /** The key points of a text: what stands between '[' and ']'. */
    public static List<String> Points(String text) {
        List<String> points = new ArrayList<>();
        if (text == null) {
            // A null text gives an empty list rather than null, so callers can loop over it
            // directly.
            return points;
        }
        Matcher m = POINT.matcher(text);
        while (m.find()) {
            // Empty brackets add "". For example, "x[一]y[二]" gives ["一", "二"].
            points.add(m.group(1));
        }
        return points;
    }

    /** The key points, each once, in the order they first stand. */
    public static List<String> newPoints2(String text) {
        // The LinkedHashSet keeps only the first occurrence of each point and keeps their order.
        return new ArrayList<>(new LinkedHashSet<>(Points(text)));
    }

    /** The text without the key-point brackets. */
    public static String Point(String text) {
        // Every bracket is removed, matched or not.
        return text == null ? "" : text.replace("[", "").replace("]", "");
    }

    public static List<String> removeDuplicate(List<String> list) {
        // For example, [a, b, a] gives [a, b].
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    public static ArrayList<String> getNewList(List<String> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /** The items of first that second lacks. */
    public static List<String> getDiffrent(List<String> first, List<String> second) {
        List<String> diff = new ArrayList<>();
        // Each item of first is looked up in second with equals. Duplicates in first are all kept
        // when second lacks them.
        for (String s : first) {
            if (!second.contains(s)) {
                diff.add(s);
            }
        }
        return diff;
    }

    /** The highest number in the list, 0 for an empty one. */
    public static int getLast(ArrayList<String> list) {
        int last = 0;
        for (String s : list) {
            try {
                // Items that are not numbers are skipped. Since last starts at 0, negative numbers
                // never win.
                last = Math.max(last, Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return last;
    }

    /** The key whose value equals value, the first in the map's order; null when none. */
    public static String getKey(Map<String, String> map, String value) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Entries with a null value are skipped, so a null value never finds a key.
            if (entry.getValue() != null && entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** A parameter of a link's query, e.g. ("a?x=1&y=2", "y") gives "2"; "" when absent. */
    public static String getValueByName(String url, String name) {
        if (url == null) {
            return "";
        }
        // Without a '?' the whole string is parsed as the query.
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs with no '=' or with an empty name. The first match wins, and its
            // value is returned as it stands, not URL-decoded.
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return pair.substring(eq + 1);
            }
        }
        return "";
    }

    /** The file suffix of a link, without the dot and any query. */
    public static String parseSuffix(String url) {
        if (url == null) {
            return "";
        }
        // The query and fragment are cut off first, so "h/a/b.pdf?x=1" gives "pdf".
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        // A dot before the last '/' belongs to a folder, so "h/a.b/c" gives "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    /** The file name of a link without its suffix. */
    public static String getPdfName(String url) {
        if (url == null) {
            return "";
        }
        String path = url.split("[?#]")[0];
        // Only the last path segment is used. For example, "h/d/file.v2.pdf" gives "file.v2".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like ".hidden" whole instead of giving "".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static void deleteFile(String dir, String name) {
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean delete(String path) {
        File file = new File(path);
        // False both when the file is absent and when deleting it fails.
        return file.exists() && file.delete();
    }

    /** "yyyy-MM-dd HH:mm" (or a plain date) as a Date; the epoch when it can't be read. */
    public static Date stringToDate(String text) {
        // The longest pattern goes first because parse reads only a prefix: "yyyy-MM-dd" would
        // also accept a full time stamp and drop its time. SimpleDateFormat is not thread-safe, so
        // a new one is made per call.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException | NullPointerException e) {
                // try the next pattern
            }
        }
        return new Date(0);
    }

    /** Today as yyyy-MM-dd. */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** The month key used for fetched months, e.g. (2024, 3) gives "2024-3". */
    public static String getYearMouth(int year, int month) {
        // The month is not zero-padded, so every key for a fetched month must be built here to
        // match.
        return year + "-" + month;
    }

    /** Picks a date; the month is shown in textView and selected in the calendar. */
    public static void showDatePickerDialog2(Activity activity, int themeResId, final TextView textView, Calendar calendar,
                                             final MonthCalendar monthCalendar, int year, int monthOfYear, int dayOfMonth) {
        // The dialog opens on the date held by calendar, not on year, monthOfYear and dayOfMonth.
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // DatePicker months count from 0 while Joda's DateTime counts from 1, hence the
                // +1.
                textView.setText("< " + y + "-" + (m + 1) + " >");
                monthCalendar.setSelectDateTime(new DateTime(y, m + 1, d, 0, 0));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static boolean isTabletDevice(Context context) {
        // Screens of size LARGE or XLARGE count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Height to width of the 4:3 player. */
    public static double getProportion() {
        return 4.0 / 3.0;
    }

    /** Height to width of the 3:4 player area. */
    public static double getProportion324() {
        return 3.0 / 4.0;
    }

    public static String getUDID(Context context) {
        if (context == null) {
            return "";
        }
        // ANDROID_ID can be null; it is turned into "" like a null context.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLocalDeviceId(Context context) {
        // The model is added before hashing, so an empty id still gives a 32-digit value.
        return Md5Utils.string2MD5(getUDID(context) + android.os.Build.MODEL);
    }

    public static String getDeviceType(Context context) {
        return isTabletDevice(context) ? "pad" : "phone";
    }

    public static String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Gives the same answer as NetworkUtil.getNetworkType, but as the text "none", "wifi" or
        // "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The channel from the manifest's UMENG_CHANNEL meta-data, "" when none is set. */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also covers meta-data that the manifest stores as a number rather
                // than a string.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The joint-promotion id; "0" is the app's own channel. */
    public static String getChannelId() {
        return "0";
    }

    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                // Addresses starting with "http" go through the overload that reads a network
                // source. Everything else is treated as a local path, and a null url ends in the
                // catch and returns null.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap frame = retriever.getFrameAtTime();
            // The frame is scaled to exactly width by height, so its aspect ratio is not kept.
            return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The retriever is released on every path, including failure, and a failing
                // release is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Opens QQ on the group of the key; false when QQ isn't installed. */
    public static boolean joinQQGroup(String key) {
        Context context = PushHelper.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // The new-task flag lets the activity start from PushHelper's context, which need not be
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // When nothing handles the link, startActivity throws, and that case is reported as
            // false.
            return false;
        }
    }

    /** Adds or removes the saved push tag as the reminder switch says. */
    public static void setUmTag(SPUtils spUtils) {
        String tag = spUtils.getUMTag();
        // With no saved tag there is nothing to add or remove.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (spUtils.isUmTag()) {
            setRemind(tag);
        } else {
            deletRemind(tag);
        }
    }

    public static void setRemind(String tag) {
        PushHelper.addTag(tag);
    }

    public static void deletRemind(String tag) {
        PushHelper.deleteTag(tag);
    }
}
