/*
 * Course favourites and course comments are handled through one shared CourseFunction instance. A
 * caller first runs init with a course id, title and context; the other methods then read those
 * fields and the SPUtils built from that context. Favourite state lives in favIds and favIdMap:
 * getFavStatus refills them from the server, fav and removeFav change them after a reply with
 * status "0", and favCourse picks between adding and removing by checking favIds. The comment
 * dialog and the comment popup each inflate a layout and keep its views in public fields. On
 * submit, each builds a TreeMap of parameters, gets a sign from PhoneInfo.getSign and calls Obtain
 * to add or update a comment, choosing the call by the submit button's text.
 */
package com.lx.lanxiang_android.bokecc.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.appmain.APP;
import com.lx.lanxiang_android.athmodules.home.util.Constants;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;
import com.lx.lanxiang_android.athtools.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is held in the static field and returned by getInstance, so every caller shares the
 * course fields, the favourite collections and the view fields. A later init call replaces the
 * course, title and context for all callers at once.
 */
public class CourseFunction {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the instance
     * has no course, context or SPUtils until init runs.
     */
    private static CourseFunction courseFunction = new CourseFunction();
    /**
     * Set only by init. The Toasts and icon drawables in every callback are resolved against it,
     * not against the Activity passed to showCommentDialog.
     */
    private Context context;
    /**
     * Built by init from the context. Before init it is null, and the first getUserID call throws;
     * each public method's outer catch prints that exception and goes no further.
     */
    private SPUtils spUtils;
    private String courseId;
    private String courseTitle;
    /**
     * Course ids the server last reported as favourites, plus those added since. favCourse's
     * add-or-remove choice rests only on membership in this list.
     */
    public final ArrayList<String> favIds = new ArrayList<>();
    /**
     * Raw map from course id to the fav id the server returned for it. removeFav needs that fav
     * id, not the course id, to delete the favourite, and casts each value back to String.
     */
    public final TreeMap favIdMap = new TreeMap();
    /**
     * Sent as the id parameter of an update request. It is read through getCommentId at click
     * time.
     */
    private String comment_id;
    private AlertDialog dialog;
    /**
     * These dialog view fields are reassigned on every showCommentDialog call, so they always
     * point at the most recently shown dialog.
     */
    public TextView dialogMyComment;
    public Button dialogSubmitButton;
    public SimpleRatingBar dialogRatingBar;
    public EditText dialogContentEdit;
    /**
     * The popup and its view fields are reassigned on every showCommentPop call. The listeners
     * read them through the fields, so they act on the latest popup.
     */
    public PopupWindow commentPopup;
    public Button popupSubmitButton;
    public ImageView popupCloseImage;
    public SimpleRatingBar popupRatingBar;
    public EditText popupContentEdit;
    public TextView popupTitleView;
    public TextView popupContentView;
    public ImageView popupImage;
    public RelativeLayout popupLayout;

    /**
     * Returns the shared instance without initialising it; callers chain init on it, as in
     * getInstance().init(id, title, ctx).
     */
    public static CourseFunction getInstance() {
        return courseFunction;
    }

    /**
     * 收藏课程
     */
    private void fav(final String courseId, final ImageView view) {
        // Requests the favourite through Obtain.addCourseFav. The icon and both collections change
        // only in the success callback, so nothing visible happens until the server answers.
        try {
            String sign = null;
            //签名
            {
                // TreeMap keeps keys sorted. The keys array names the keys passed to getSign and
                // must list exactly the keys put here, or the signature will not match the
                // request.
                TreeMap parameter = new TreeMap();
                parameter.put("user_id", spUtils.getUserID());
                parameter.put("token", spUtils.getUserToken());
                parameter.put("course_id", courseId);
                String[] keys = new String[]{"user_id", "token", "course_id"};
                // The sign covers user_id, token and course_id, the same three values passed to
                // addCourseFav.
                sign = PhoneInfo.getSign(keys, parameter);
            }

            // Argument order for addCourseFav is user id, sign, course id, token, which differs
            // from the key order used for the sign.
            com.lx.lanxiang_android.athtools.utils.Obtain.addCourseFav(spUtils.getUserID(), sign, courseId, spUtils.getUserToken(), new NewUrlCallback() {

                @Override
                public void success(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // getString throws when status or data is missing. The empty catch below
                        // then swallows it, leaving the icon and collections unchanged.
                        final String status = json.getString("status");
                        final String data = json.getString("data");

                        // Only status "0" counts as success. Any other status gives no Toast and
                        // no change.
                        if ("0".equals(status)) {
                            ToastUtils.showToast(context, "收藏成功");
                            view.setBackground(context.getResources().getDrawable(R.mipmap.icon_appraise_star_orange));
                            // The data field of the reply is the new fav id. Storing it here lets
                            // a later removeFav delete this favourite without a fresh
                            // getFavStatus.
                            favIdMap.put(courseId, data);
                            favIds.add(courseId);
                        }

                    } catch (Exception e) {
                    }
                }

                // Network errors are ignored, so the icon keeps its previous state.
                @Override
                public void error(int code, String message) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏
     */
    private void removeFav(final String courseId, final ImageView view) {
        // Removes the favourite by its fav id. It relies on favIdMap holding an entry for the
        // course, which getFavStatus or a successful fav provides.
        try {
            String sign = null;
            //签名
            {
                // If the course has no entry, favId is null. That null goes into the parameter map
                // (TreeMap accepts null values) and into the request.
                String favId = (String) favIdMap.get(courseId);
                TreeMap parameter = new TreeMap();
                parameter.put("user_id", spUtils.getUserID());
                parameter.put("token", spUtils.getUserToken());
                // The server is addressed by fav_id here, not by course_id as in fav.
                parameter.put("fav_id", favId);
                String[] keys = new String[]{"user_id", "token", "fav_id"};
                sign = PhoneInfo.getSign(keys, parameter);
            }
            //参数
            String favId = (String) favIdMap.get(courseId);
            com.lx.lanxiang_android.athtools.utils.Obtain.removeFavCourse(spUtils.getUserID(), sign, favId, spUtils.getUserToken(), new NewUrlCallback() {

                @Override
                public void success(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String status = json.getString("status");
                        // After a success, the grey star is restored and the course is dropped
                        // from both collections, so the next favCourse call adds it again.
                        if ("0".equals(status)) {
                            view.setBackground(context.getResources().getDrawable(R.mipmap.icon_appraise_star));
                            favIdMap.remove(courseId);
                            // favIds.remove takes the String as an Object, so it removes the first
                            // matching entry rather than an index.
                            favIds.remove(courseId);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void error(int code, String message) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏/取消收藏
     */
    public void favCourse(String courseId, ImageView view) {
        try {
            // favIds changes only inside success callbacks, so the choice reflects the last server
            // reply rather than the last tap.
            if (favIds.contains(courseId)) {
                removeFav(courseId, view);
            } else {
                fav(courseId, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 课程收藏状态
     */
    public void getFavStatus(final ImageView view) {
        // Asks which of the listed courses are favourites and repaints the star from the answer.
        // It uses the course id stored by init, not a parameter.
        try {

            //清除之前数据
            favIds.clear();
            favIdMap.clear();

            // The list holds only the current course, so the request asks about that one course
            // and the reply can mark at most it.
            ArrayList<String> list = new ArrayList<>();
            list.add(courseId);
            final String courseIDStr = PhoneInfo.listToString(list, ',');

            //签名
            String sign = null;
            {
                TreeMap parameter = new TreeMap();
                parameter.put("user_id", spUtils.getUserID());
                parameter.put("token", spUtils.getUserToken());
                // fav_type takes Constants.COURSETYPE in both the sign and the request, so the two
                // stay consistent.
                parameter.put("fav_type", Constants.COURSETYPE);
                parameter.put("source_ids", courseIDStr);
                String[] keys = new String[]{"user_id", "token", "fav_type", "source_ids"};
                sign = PhoneInfo.getSign(keys, parameter);
            }


            // Argument order here is user id, token, fav type, source ids, sign, then a literal
            // "0". This order differs from the other Obtain calls, so check it when editing.
            com.lx.lanxiang_android.athtools.utils.Obtain.getFavidsBySourceids(spUtils.getUserID(), spUtils.getUserToken(), Constants.COURSETYPE, courseIDStr, sign, "0", new NewUrlCallback() {

                @Override
                public void success(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        //已收藏课程数据
                        Object data = json.get("data");

                        if (data instanceof JSONObject) {
                            JSONObject jsonData = json.getJSONObject("data");
                            // Each key of data is a course id and its value is that favourite's
                            // fav id. For example, {"12":"340"} adds "12" to favIds and maps 12 to
                            // 340.
                            Iterator it = jsonData.keys();
                            while (it.hasNext()) {
                                String course_id = (String) it.next();
                                favIds.add(course_id);
                                String fav_id = jsonData.getString(course_id);
                                favIdMap.put(course_id, fav_id);
                            }
                        }

                        //设置收藏图片
                        if (favIds.contains(courseId)) {
                            view.setBackground(context.getResources().getDrawable(R.mipmap.icon_appraise_star_orange));
                        } else {
                            view.setBackground(context.getResources().getDrawable(R.mipmap.icon_appraise_star));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // On error the collections stay cleared and the icon is not touched, so it keeps
                // whatever it showed before.
                @Override
                public void error(int code, String message) {

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    public CourseFunction init(String course_id, String course_title, Context mContext) {
        // Must run before any other method. It returns the singleton itself, so calls can be
        // chained onto it.
        this.courseId = course_id;
        this.context = mContext;
        this.courseTitle = course_title;
        // A new SPUtils is built on every init, bound to the newest context.
        this.spUtils = new SPUtils(mContext);
        return courseFunction;
    }


    /**
     * 评论弹框
     */
    public void showCommentDialog(Activity activity) {
        try {

            // A null activity falls back to APP.activity, which must then be set for the inflater
            // and dialog to work.
            if (null == activity) {
                activity = APP.activity;
            }

            //动态设置自定义dialog
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with a null root, so the layout's own root layout parameters are not
            // applied until the dialog hosts it.
            View myDialogLayout = inflater.inflate(R.layout.customized_comment, null);
            RelativeLayout relativeLayout = (RelativeLayout) myDialogLayout.findViewById(R.id.cus_comment_closs);
            dialogMyComment = (TextView) myDialogLayout.findViewById(R.id.cus_comment_my);
            dialogSubmitButton = (Button) myDialogLayout.findViewById(R.id.cus_comment_submit);
            dialogRatingBar = (SimpleRatingBar) myDialogLayout.findViewById(R.id.cus_comment_rating);
            dialogContentEdit = (EditText) myDialogLayout.findViewById(R.id.cus_comment_content);


            // The CustomDialog style is passed to the builder. The dialog is kept in a local final
            // variable, so each callback below dismisses the dialog it was created with.
            final Dialog commentDialog = new AlertDialog.Builder(activity, R.style.CustomDialog)
                    .setView(myDialogLayout)
                    .create();

            Window dialogWindow = commentDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // With Gravity.RIGHT, lp.x is measured inward from the right edge, so the dialog sits
            // 250 px from the right and 100 px down.
            dialogWindow.setGravity(Gravity.RIGHT);  //此处可以设置dialog显示的位置
            lp.x = 250;  //设置对话框的x轴位置
            lp.y = 100; //设置对话框的y轴位置
            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画

            // The dialog is shown before the listeners are attached. This is harmless because
            // clicks are handled on the main thread after this method returns.
            commentDialog.show();

            TreeMap parameter = new TreeMap();
            parameter.put("user_id", spUtils.getUserID());
            parameter.put("token", spUtils.getUserToken());
            parameter.put("course_id", courseId);
            String[] keys = new String[]{"user_id", "token", "course_id"};
            String sign = PhoneInfo.getSign(keys, parameter);

            // The listener reads the button's current text on each click: 提交 sends a new comment,
            // 更新 updates the existing one, and any other text does nothing.
            dialogSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (dialogSubmitButton.getText().toString().trim().equals("提交")) {
                        // The rating is doubled before the cast, so a rating of 3.5 gives 7.
                        int comment_score = (int) (dialogRatingBar.getRating() * 2);
                        //签名
                        String sign = null;
                        {
                            // The sign covers seven keys, and the Obtain call sends the same
                            // values. Changing what is sent without changing both the map and the
                            // keys array makes them disagree.
                            TreeMap parameter = new TreeMap();
                            parameter.put("user_id", getSpUtils(CourseFunction.this).getUserID());
                            parameter.put("token", getSpUtils(CourseFunction.this).getUserToken());
                            parameter.put("user_nickname", getSpUtils(CourseFunction.this).getNickName());
                            // Course id, title and SPUtils are read through the static accessors
                            // when clicked, so an init run after the dialog opened changes what is
                            // sent.
                            parameter.put("course_id", getCourseId(CourseFunction.this));
                            parameter.put("course_name", getCourseTitle(CourseFunction.this));
                            parameter.put("comment_score", String.valueOf(comment_score));
                            parameter.put("content", dialogContentEdit.getText().toString().trim());
                            String[] keys = new String[]{"user_id", "token", "user_nickname", "course_id", "course_name", "comment_score", "content"};
                            sign = PhoneInfo.getSign(keys, parameter);
                        }
                        //参数
                        // No teacher is known here, so teacher_id is sent empty and left out of the
                        // signature.
                        com.lx.lanxiang_android.athtools.utils.Obtain.getAddComment(getSpUtils(CourseFunction.this).getUserID(), getSpUtils(CourseFunction.this).getUserToken(), getSpUtils(CourseFunction.this).getNickName(), "", getCourseId(CourseFunction.this), getCourseTitle(CourseFunction.this), String.valueOf(comment_score), dialogContentEdit.getText().toString().trim(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    // On status "0" the dialog closes. Otherwise the server
                                    // message is shown and the dialog stays open with the rating
                                    // and text intact, so the user can retry.
                                    if (status.equals("0")) {
                                        Toast.makeText(getContext(CourseFunction.this), "评论成功", Toast.LENGTH_SHORT).show();
                                        commentDialog.dismiss();
                                    } else {
                                        String message = jsonObject.getString("message");
                                        Toast.makeText(getContext(CourseFunction.this), "" + message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(int code, String message) {

                            }
                        });

                    } else if (dialogSubmitButton.getText().toString().trim().equals("更新")) {
                        // The update path doubles the rating the same way, so 2.5 stars is sent as
                        // 5.
                        int comment_score = (int) (dialogRatingBar.getRating() * 2);
                        //签名
                        String sign = null;
                        {
                            TreeMap parameter = new TreeMap();
                            parameter.put("user_id", getSpUtils(CourseFunction.this).getUserID());
                            parameter.put("token", getSpUtils(CourseFunction.this).getUserToken());
                            // The comment being updated is identified by the id parameter, and
                            // course fields are not sent on this path.
                            parameter.put("id", getCommentId(CourseFunction.this));
                            parameter.put("comment_score", String.valueOf(comment_score));
                            parameter.put("content", dialogContentEdit.getText().toString().trim());
                            String[] keys = new String[]{"user_id", "token", "id", "comment_score", "content"};
                            sign = PhoneInfo.getSign(keys, parameter);
                        }
                        //参数

                        com.lx.lanxiang_android.athtools.utils.Obtain.getUpdateComment(getSpUtils(CourseFunction.this).getUserID(), getSpUtils(CourseFunction.this).getUserToken(), getCommentId(CourseFunction.this), String.valueOf(comment_score), dialogContentEdit.getText().toString().trim(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    if (status.equals("0")) {
                                        Toast.makeText(getContext(CourseFunction.this), "修改成功", Toast.LENGTH_SHORT).show();
                                        // Success dismisses the dialog. Error replies only show
                                        // the message, and network errors show nothing.
                                        commentDialog.dismiss();
                                    } else {
                                        String message = jsonObject.getString("message");
                                        Toast.makeText(getContext(CourseFunction.this), "" + message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(int code, String message) {

                            }
                        });


                    }
                }
            });


            // The close area dismisses the dialog without sending anything.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentDialog.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 评论弹窗
     */
    public void showCommentPop(View view) {
        // Builds a full-screen popup and anchors it to the given view. Unlike the dialog, it
        // inflates with the context from init rather than an Activity.
        try {

            LayoutInflater inflater = LayoutInflater.from(context);
            //添加一个布局文件
            View popView = inflater.inflate(R.layout.play_online_comment, null);
            popupSubmitButton = (Button) popView.findViewById(R.id.play_comment_submit);
            popupCloseImage = (ImageView) popView.findViewById(R.id.play_comment_close);
            popupRatingBar = (SimpleRatingBar) popView.findViewById(R.id.play_comment_rating);
            popupContentEdit = (EditText) popView.findViewById(R.id.play_comment_content);
            popupTitleView = (TextView) popView.findViewById(R.id.play_comment_title);
            popupImage = (ImageView) popView.findViewById(R.id.play_comment_img);
            popupContentView = (TextView) popView.findViewById(R.id.play_comment_con);
            popupLayout = (RelativeLayout) popView.findViewById(R.id.play_comment_rela);


            //新建一个PopWindow,宽高充满父布局
            commentPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //键盘弹出时调整布局
            commentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置空白的地方可以点击消失
            commentPopup.setOutsideTouchable(true);
            //设置获取焦点，EditText不能获取焦点！
            commentPopup.setFocusable(true);
            //设置背景
            commentPopup.setBackgroundDrawable(new ColorDrawable());

            commentPopup.showAtLocation(view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            TreeMap parameter = new TreeMap();
            parameter.put("user_id", spUtils.getUserID());
            parameter.put("token", spUtils.getUserToken());
            parameter.put("course_id", courseId);
            String[] keys = new String[]{"user_id", "token", "course_id"};
            String sign = PhoneInfo.getSign(keys, parameter);

            // As with the dialog, the button text decides the path: 提交 adds a comment, 更新 updates
            // one, and other text does nothing.
            popupSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupSubmitButton.getText().toString().trim().equals("提交")) {
                        // As in the dialog, the rating is doubled before the cast: a rating of 4.5
                        // is sent as 9.
                        int comment_score = (int) (popupRatingBar.getRating() * 2);
                        //签名
                        String sign = null;
                        {
                            // The same seven keys as the dialog's add path are signed, with
                            // content taken from the popup's edit box.
                            TreeMap parameter = new TreeMap();
                            parameter.put("user_id", getSpUtils(CourseFunction.this).getUserID());
                            parameter.put("token", getSpUtils(CourseFunction.this).getUserToken());
                            parameter.put("user_nickname", getSpUtils(CourseFunction.this).getNickName());
                            parameter.put("course_id", getCourseId(CourseFunction.this));
                            parameter.put("course_name", getCourseTitle(CourseFunction.this));
                            parameter.put("comment_score", String.valueOf(comment_score));
                            parameter.put("content", popupContentEdit.getText().toString().trim());
                            String[] keys = new String[]{"user_id", "token", "user_nickname", "course_id", "course_name", "comment_score", "content"};
                            sign = PhoneInfo.getSign(keys, parameter);
                        }
                        //参数
                        com.lx.lanxiang_android.athtools.utils.Obtain.getAddComment(getSpUtils(CourseFunction.this).getUserID(), getSpUtils(CourseFunction.this).getUserToken(), getSpUtils(CourseFunction.this).getNickName(), "", getCourseId(CourseFunction.this), getCourseTitle(CourseFunction.this), String.valueOf(comment_score), popupContentEdit.getText().toString().trim(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    // On success the popup stays open and switches to a finished
                                    // view. The submit button and rating area are hidden, an image
                                    // and the trimmed submitted text are shown, and the title
                                    // changes.
                                    if (status.equals("0")) {
                                        Toast.makeText(getContext(CourseFunction.this), "评论成功", Toast.LENGTH_SHORT).show();
                                        popupSubmitButton.setVisibility(View.GONE);
                                        popupTitleView.setText("完成评论");
                                        popupImage.setVisibility(View.VISIBLE);
                                        popupLayout.setVisibility(View.GONE);
                                        popupContentView.setVisibility(View.VISIBLE);
                                        popupContentView.setText("" + popupContentEdit.getText().toString().trim());
                                    } else {
                                        // On a non-zero status, the server message is shown and
                                        // the form stays editable for another try.
                                        String message = jsonObject.getString("message");
                                        Toast.makeText(getContext(CourseFunction.this), "" + message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(int code, String message) {

                            }
                        });

                    } else if (popupSubmitButton.getText().toString().trim().equals("更新")) {
                        // The update path sends the doubled rating truncated to int, so 4 stars
                        // becomes 8.
                        int comment_score = (int) (popupRatingBar.getRating() * 2);
                        //签名
                        String sign = null;
                        {
                            TreeMap parameter = new TreeMap();
                            parameter.put("user_id", getSpUtils(CourseFunction.this).getUserID());
                            parameter.put("token", getSpUtils(CourseFunction.this).getUserToken());
                            // The comment to change is named by the id parameter, read through
                            // getCommentId when clicked.
                            parameter.put("id", getCommentId(CourseFunction.this));
                            parameter.put("comment_score", String.valueOf(comment_score));
                            parameter.put("content", popupContentEdit.getText().toString().trim());
                            String[] keys = new String[]{"user_id", "token", "id", "comment_score", "content"};
                            sign = PhoneInfo.getSign(keys, parameter);
                        }
                        //参数
                        com.lx.lanxiang_android.athtools.utils.Obtain.getUpdateComment(getSpUtils(CourseFunction.this).getUserID(), getSpUtils(CourseFunction.this).getUserToken(), getCommentId(CourseFunction.this), String.valueOf(comment_score), popupContentEdit.getText().toString().trim(), sign, new NewUrlCallback() {
                            @Override
                            public void success(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    // A successful update switches to the same finished view as a
                                    // new comment, showing the edited text.
                                    if (status.equals("0")) {
                                        Toast.makeText(getContext(CourseFunction.this), "修改成功", Toast.LENGTH_SHORT).show();
                                        popupSubmitButton.setVisibility(View.GONE);
                                        popupTitleView.setText("完成评论");
                                        popupImage.setVisibility(View.VISIBLE);
                                        popupLayout.setVisibility(View.GONE);
                                        popupContentView.setVisibility(View.VISIBLE);
                                        popupContentView.setText("" + popupContentEdit.getText().toString().trim());
                                    } else {
                                        String message = jsonObject.getString("message");
                                        Toast.makeText(getContext(CourseFunction.this), "" + message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void error(int code, String message) {

                            }
                        });


                    }
                }
            });

            // The close image is the explicit way out; the popup also closes on outside touches
            // because of the settings above.
            popupCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentPopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static accessors that the anonymous listeners call with CourseFunction.this. Each reads the
     * field at click time, so the current state is used.
     */
    public static SPUtils getSpUtils(CourseFunction courseFunction) {
        return courseFunction.spUtils;
    }

    public static String getCourseId(CourseFunction courseFunction) {
        return courseFunction.courseId;
    }

    public static String getCourseTitle(CourseFunction courseFunction) {
        return courseFunction.courseTitle;
    }

    /**
     * Returns the comment id used by both update paths.
     */
    public static String getCommentId(CourseFunction courseFunction) {
        return courseFunction.comment_id;
    }

    /**
     * Returns the context from init, which the callbacks use for their Toasts.
     */
    public static Context getContext(CourseFunction courseFunction) {
        return courseFunction.context;
    }

}
