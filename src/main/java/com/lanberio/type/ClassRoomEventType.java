package com.lanberio.type;

import java.util.HashMap;

/**
 * Room broadcasts ("t" of a clientBroadcast) that a live player turns into messages, keyed by the
 * name of their {@link LiveMessage} code.
 */
public class ClassRoomEventType {
    public static HashMap<String, Integer> eventMap = new HashMap<>();

    static {
        eventMap.put("VOTE_START", LiveMessage.VOTE_START);
        eventMap.put("VOTE", LiveMessage.VOTE);
        eventMap.put("VOTE_END", LiveMessage.VOTE_END);
        eventMap.put("VOTE_CLOSE", LiveMessage.VOTE_CLOSE);
        eventMap.put("TEACHERONLINE", LiveMessage.TEACHERONLINE);
        eventMap.put("TEACHER_HANDED_FINISH_CLASS", LiveMessage.TEACHER_HANDED_FINISH_CLASS);
    }
}
