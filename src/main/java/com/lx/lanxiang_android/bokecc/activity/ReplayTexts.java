/*
 * Turns replay messages into the plain text lines both replay screens list. Each chat message
 * becomes one line. Each question becomes a line of its own, followed by one line for each answer
 * it holds.
 */
package com.lx.lanxiang_android.bokecc.activity;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * The lines a replay shows for its chat ("[mm:ss] name: text") and its questions with their
 * answers.
 */
final class ReplayTexts {
    private ReplayTexts() {
    }

    static List<String> chat(Collection<ReplayChatMsg> msgs) {
        List<String> lines = new ArrayList<>();
        for (ReplayChatMsg msg : msgs) {
            // getTime is split as seconds: 125 gives [02:05]. Minutes are not wrapped into hours,
            // so 3725 gives [62:05].
            lines.add(String.format(Locale.CHINA, "[%02d:%02d] %s: %s", msg.getTime() / 60, msg.getTime() % 60,
                    msg.getUserName(), msg.getContent()));
        }
        return lines;
    }

    static List<String> questions(Collection<ReplayQAMsg> msgs) {
        List<String> lines = new ArrayList<>();
        for (ReplayQAMsg msg : msgs) {
            ReplayQAMsg.ReplayQuestionMsg question = msg.getReplayQuestionMsg();
            lines.add("问 " + question.getQuestionUserName() + ": " + question.getContent());
            // Only the answers the message holds are listed, in their order;
            // LocalReplayPlayActivity adds only the answers that are not private.
            for (ReplayQAMsg.ReplayAnswerMsg answer : msg.getReplayAnswerMsgs()) {
                lines.add("答 " + answer.getAnswerUserName() + ": " + answer.getContent());
            }
        }
        return lines;
    }
}
