/*
 * Runs one Q&A item's comment screen. initData reads the item id and the page address, loads the
 * page and binds an empty shared list to the adapter; loadData then fetches the comments into that
 * list. addComment sends a comment, and on success it resets the reply target and calls loadData
 * again, so the list is always refilled from the server rather than appended to locally. initData
 * must run before the listeners and loadData, which use its fields.
 */
package com.lx.lanxiang_android.athmodules.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athbase.basescreen.BaseActivity;
import com.lx.lanxiang_android.athmodules.mine.adapter.AnswerCommAdapter;
import com.lx.lanxiang_android.athmodules.mine.beans.AnswerCommentBeans;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;
import com.lx.lanxiang_android.athtools.httptools.callback.NewUrlCallback;
import com.lx.lanxiang_android.athtools.utils.Obtain;
import com.lx.lanxiang_android.athtools.utils.PhoneInfo;
import com.lx.lanxiang_android.athtools.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * One Q&A item and its comments: the item's page ("weburl" extra) above the comment list of
 * "item_id". Sending adds a comment; after tapping a comment the next one replies to it.
 */
public class AnswerCommentActivity extends BaseActivity implements View.OnClickListener {

    private SPUtils spUtils;
    private String item_id;
    /**
     * Parent comment id sent with the next comment. This screen sends "0" for a top-level comment
     * and restores "0" after each successful send.
     */
    private String pid = "0";
    /**
     * Nickname of the reply target, sent along with pid. It is empty when the next comment is not
     * a reply.
     */
    private String pnickname = "";
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place, never
     * replaced, and the adapter is notified afterwards.
     */
    private List<AnswerCommentBeans.DataBean.CommentsBean> list;
    private AnswerCommAdapter adapter;

    private RelativeLayout answer_comment_back;
    private WebView answer_comment_web;
    private ListView answer_comment_listview;
    private EditText answer_comment_edit;
    private TextView answer_comment_send;

    @Override
    public int getViewId() {
        return R.layout.activity_answer_comment;
    }

    @Override
    public void initView() {
        answer_comment_back = findViewById(R.id.answer_comment_back);
        answer_comment_web = findViewById(R.id.answer_comment_web);
        answer_comment_listview = findViewById(R.id.answer_comment_listview);
        answer_comment_edit = findViewById(R.id.answer_comment_edit);
        answer_comment_send = findViewById(R.id.answer_comment_send);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        item_id = getIntent().getStringExtra("item_id");
        String weburl = getIntent().getStringExtra("weburl");
        if (!TextUtils.isEmpty(weburl)) {
            // The extra is passed through ServerSetting.url first. Without the extra, no page is
            // loaded.
            answer_comment_web.loadUrl(ServerSetting.url(weburl));
        }
        list = new ArrayList<>();
        adapter = new AnswerCommAdapter(list, this);
        answer_comment_listview.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        answer_comment_back.setOnClickListener(this);
        answer_comment_send.setOnClickListener(this);
        answer_comment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only stores the reply target. The target stays until a send succeeds, and
                // tapping another comment replaces it. The hint "回复" plus the nickname reads
                // "Reply" followed by that name.
                pid = list.get(position).getId();
                pnickname = list.get(position).getNickname();
                answer_comment_edit.setHint("回复" + pnickname);
            }
        });
    }

    @Override
    public void loadData() {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("item_id", item_id);
        // Only item_id is listed for the signature, matching the single key put into the map.
        String sign = PhoneInfo.getSign(new String[]{"item_id"}, map);
        Obtain.getComments(item_id, sign, "0", new NewUrlCallback() {
            @Override
            public void success(String result) {
                try {
                    // The status arrives as text, and only "0" counts as success. Any other
                    // status, or JSON that cannot be read, returns early and leaves the list
                    // already on screen untouched.
                    if (!new JSONObject(result).getString("status").equals("0")) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                AnswerCommentBeans beans = JSON.parseObject(result, AnswerCommentBeans.class);
                // Cleared before adding, so a reload after sending replaces the list instead of
                // duplicating it. Missing data or comments leave the list empty.
                list.clear();
                if (beans.getData() != null && beans.getData().getComments() != null) {
                    list.addAll(beans.getData().getComments());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer_comment_back:
                finish();
                break;
            case R.id.answer_comment_send:
                // Trimmed first, so input of only spaces counts as empty. It then shows the toast
                // "请输入评论内容" (please enter comment content) instead of sending.
                String content = answer_comment_edit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                addComment(content);
                break;
        }
    }

    private void addComment(String content) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", spUtils.getUserID());
        map.put("token", spUtils.getUserToken());
        map.put("item_id", item_id);
        // The signature covers user_id, token and item_id. The other arguments, including the
        // content and the reply target, are passed to Obtain.addComment alongside it.
        String sign = PhoneInfo.getSign(new String[]{"user_id", "token", "item_id"}, map);
        Obtain.addComment(spUtils.getUserID(), spUtils.getUserToken(), item_id, sign, spUtils.getNickName(),
                spUtils.getUserAvatar(), content, pid, pnickname, new NewUrlCallback() {
                    @Override
                    public void success(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("status").equals("0")) {
                                // Clearing the hint and resetting pid and pnickname turns the next
                                // send back into a top-level comment. Reloading then shows the new
                                // comment as the server lists it.
                                answer_comment_edit.setText("");
                                answer_comment_edit.setHint("");
                                pid = "0";
                                pnickname = "";
                                loadData();
                            } else {
                                // When a send is refused, the typed text and the reply target are
                                // kept, so the user can send again after reading the server's
                                // message.
                                Toast.makeText(AnswerCommentActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int code, String msg) {
                    }
                });
    }
}
