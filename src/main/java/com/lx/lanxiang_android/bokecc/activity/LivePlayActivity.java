/*
 * Plays a CC live room and shows its chat and Q&A. onCreate wires the surface, the two lists and
 * the send buttons, then starts DWLive with one listener. That listener receives the stream URL,
 * which play hands to a new MediaPlayer, and appends chat messages, questions and answers to two
 * list adapters. The surface callback and play both attach the display, since either the player or
 * the surface may be ready first. onDestroy stops DWLive and releases the player.
 */
package com.lx.lanxiang_android.bokecc.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LivePlayUrlInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.athmodules.courselive.beans.MyCourseSubBeans;
import com.lx.lanxiang_android.athtools.httptools.ServerSetting;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The CC live room of a lesson, after DWLive's log-in: the stream plays on the player surface,
 * the room's public chat and the viewer's questions with the teacher's answers run beside it.
 */
public class LivePlayActivity extends BaseActivity {
    private MyCourseSubBeans.DataBean courseInfo;
    private MediaPlayer player;
    private SurfaceView surface;
    private TextView status;
    private EditText chatInput;
    private EditText questionInput;
    private ArrayAdapter<String> chatAdapter;
    private ArrayAdapter<String> qaAdapter;

    /**
     * courseInfo goes in as a Serializable extra and is read back in onCreate; NEW_TASK is added
     * only when the caller isn't an activity, since starting an activity from another context
     * requires it.
     */
    public static void openActivity(Context context, boolean isVideoMain, MyCourseSubBeans.DataBean courseInfo) {
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("isVideoMain", isVideoMain);
        intent.putExtra("courseInfo", courseInfo);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_live_play);
        // May be null; the title then falls back to the room name from DWLive, or "".
        courseInfo = (MyCourseSubBeans.DataBean) getIntent().getSerializableExtra("courseInfo");
        surface = findViewById(R.id.live_surface);
        // Keeps the player's display in step with the surface: attached when the surface appears,
        // cleared when it goes, and skipped while no player exists.
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        status = findViewById(R.id.live_status);
        chatInput = findViewById(R.id.live_chat_input);
        questionInput = findViewById(R.id.live_question_input);
        ((TextView) findViewById(R.id.live_title)).setText(courseInfo != null ? courseInfo.getCourse_name()
                : DWLive.getInstance().getRoomInfo() != null ? DWLive.getInstance().getRoomInfo().getName() : "");
        chatAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.live_chat_list)).setAdapter(chatAdapter);
        qaAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.live_qa_list)).setAdapter(qaAdapter);
        findViewById(R.id.live_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so input of only spaces counts as empty; the field is
                // cleared only after a send.
                String text = chatInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    toastOnUiThread("聊天内容不能为空");
                    return;
                }
                DWLive.getInstance().sendPublicChatMsg(text);
                chatInput.setText("");
            }
        });
        findViewById(R.id.live_question_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = questionInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    toastOnUiThread("问题内容不能为空");
                    return;
                }
                DWLive.getInstance().sendQuestionMsg(text);
                questionInput.setText("");
            }
        });
        // Stays visible until a prepared stream hides it.
        status.setText("等待直播开始");
        // listener is a field initialized when the activity is constructed, so it is already set
        // when onCreate passes it here, even though it is declared below.
        DWLive.getInstance().startPlay(listener);
    }

    private final DWLiveListener listener = new DWLiveListener() {
        @Override
        public void onLivePlayUrl(LivePlayUrlInfo info) {
            // Only the first URL is played; an empty list, or a callback arriving while the
            // activity is finishing, starts nothing.
            if (info.getUrls().isEmpty() || isFinishing()) {
                return;
            }
            play(ServerSetting.url(info.getUrls().get(0)));
        }

        @Override
        public void onStreamEnd(boolean endNormal) {
            // The status view shows again; the player is stopped but kept until onDestroy releases
            // it.
            status.setText("直播已结束");
            status.setVisibility(View.VISIBLE);
            if (player != null) {
                player.stop();
            }
        }

        @Override
        public void onException(DWLiveException exception) {
            toastOnUiThread(exception.getMessage());
        }

        @Override
        public void onPublicChatMessage(ChatMessage message) {
            chatAdapter.add(message.getUserName() + ": " + message.getMessage());
        }

        @Override
        public void onQuestion(Question question) {
            qaAdapter.add("问 " + question.getQuestionUserName() + ": " + question.getContent());
        }

        @Override
        public void onAnswer(Answer answer) {
            qaAdapter.add("答 " + answer.getAnswerUserName() + ": " + answer.getContent());
        }

        @Override
        public void onKickOut(int type) {
            toastOnUiThread("您已被踢出直播间");
            // The room closes right after the toast is requested.
            finish();
        }
    };

    private void play(String url) {
        // The previous player is released first, so a new URL replaces the stream instead of
        // playing beside it.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        SurfaceHolder holder = surface.getHolder();
        // The display is set here only when the surface already exists; otherwise surfaceCreated
        // sets it later.
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                status.setVisibility(View.GONE);
                mp.start();
            }
        });
        try {
            player.setDataSource(url);
            // prepareAsync returns at once; playback starts in onPrepared, which also hides the
            // status text.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            status.setText("直播流无法播放");
        }
    }

    @Override
    protected void onDestroy() {
        // DWLive is stopped before the player is released; player is set to null so later surface
        // callbacks skip it.
        DWLive.getInstance().stop();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
