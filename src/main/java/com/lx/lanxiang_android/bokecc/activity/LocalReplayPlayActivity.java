/*
 * Plays a downloaded replay offline from the folder named in the intent. onCreate first reads
 * chat.json and qa.json from that folder into one list of text lines, then prepares video.mp4 on a
 * DWReplayPlayer that starts itself once prepared. The ReplayRoomLayout gets the player before
 * preparation and is told when it is ready. onDestroy releases the layout and, when one was made,
 * the player.
 */
package com.lx.lanxiang_android.bokecc.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.lx.lanxiang_android.R;
import com.lx.lanxiang_android.bokecc.livemodule.replay.ReplayRoomLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A downloaded CC replay, played offline from its unpacked package (a folder holding the
 * recording's video file, chat.json and qa.json): the video on the replay player, the chat and the
 * questions with their public answers beside it.
 */
public class LocalReplayPlayActivity extends BaseActivity {
    /**
     * The file name the video must have inside the unpacked folder; when it is absent, onCreate
     * stops after filling the lists and no player is made.
     */
    static final String VIDEO = "video.mp4";
    private DWReplayPlayer player;
    private ReplayRoomLayout room;

    public static void openActivity(Context context, boolean isVideoMain, String dir, String title, String startTime) {
        Intent intent = new Intent(context, LocalReplayPlayActivity.class);
        intent.putExtra("isVideoMain", isVideoMain);
        intent.putExtra("dir", dir);
        intent.putExtra("title", title);
        intent.putExtra("startTime", startTime);
        // A context that is not an Activity has no task to start into, so the new-task flag is
        // required or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_local_replay_play);
        // openActivity's dir must be given, since File rejects a null path.
        File dir = new File(getIntent().getStringExtra("dir"));
        room = new ReplayRoomLayout(this);
        room.setTitle(getIntent().getStringExtra("title"));
        ((FrameLayout) findViewById(R.id.replay_room_container)).addView(room,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) findViewById(R.id.local_replay_start_time)).setText(getIntent().getStringExtra("startTime"));
        // Chat lines come first, then questions. If qa.json fails to parse, the chat lines already
        // added stay, so a broken question file still leaves the chat visible.
        List<String> lines = new ArrayList<>();
        try {
            lines.addAll(ReplayTexts.chat(chat(dir)));
            lines.addAll(ReplayTexts.questions(questions(dir)));
        } catch (IOException | JSONException e) {
            toastOnUiThread("回放记录读取失败");
        }
        ((ListView) findViewById(R.id.local_replay_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        File video = new File(dir, VIDEO);
        // Returning here leaves player null, which is why onDestroy checks it.
        if (!video.exists()) {
            toastOnUiThread("请重新下载视频");
            return;
        }
        player = new DWReplayPlayer();
        // The layout gets the player before preparation so it already holds it when prepared() is
        // called.
        room.setPlayer(player);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The layout is told the video is ready before playback starts.
                room.prepared();
                mp.start();
            }
        });
        try {
            // setDataSource may throw IOException and MediaPlayer's state checks throw
            // IllegalStateException, a RuntimeException. Either one only shows a toast, and the
            // player is still released in onDestroy.
            player.setDataSource(video.getAbsolutePath());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            toastOnUiThread("视频无法播放");
        }
    }

    private static TreeSet<ReplayChatMsg> chat(File dir) throws IOException, JSONException {
        // ReplayChatMsg itself serves as the comparator, so the set is sorted by that order and
        // keeps only one of any messages it ranks equal.
        TreeSet<ReplayChatMsg> set = new TreeSet<>(new ReplayChatMsg());
        JSONArray items = read(new File(dir, "chat.json"));
        for (int i = 0; i < items.length(); i++) {
            set.add(new ReplayChatMsg(items.getJSONObject(i)));
        }
        return set;
    }

    private static List<ReplayQAMsg> questions(File dir) throws IOException, JSONException {
        List<ReplayQAMsg> list = new ArrayList<>();
        JSONArray items = read(new File(dir, "qa.json"));
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ReplayQAMsg qa = new ReplayQAMsg();
            qa.setQuestionMsg(item);
            JSONArray answers = item.optJSONArray("answers");
            // An item without an answers array gets no answers. An answer with isPrivate 1 is
            // skipped; any other value, or a missing flag (optInt gives 0), is added.
            for (int j = 0; answers != null && j < answers.length(); j++) {
                if (answers.getJSONObject(j).optInt("isPrivate") != 1) {
                    qa.setAnswerMsg(answers.getJSONObject(j));
                }
            }
            list.add(qa);
        }
        return list;
    }

    private static JSONArray read(File file) throws IOException, JSONException {
        // A missing file counts as an empty array, so a package without chat or questions shows
        // nothing rather than an error. The contents are decoded as UTF-8.
        return file.exists() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
    }

    @Override
    protected void onDestroy() {
        room.release();
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
