/*
 * Builds the JSON strings sent for audio/video interaction requests and votes, and converts
 * between an interaction type code and its name. The queue-leave, quit and uid messages share one
 * two-element array layout built by getLeaveQueue. The join request adds a third element to that
 * layout. Vote messages are flat objects keyed by single letters.
 */
package com.lanberio.util.webrtc_audio_json_create;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import org.json.JSONArray;

public class JsonObjectCreate {


    /**
     * Short keys of the vote object: "t" holds the fixed tag "VOTE", "v" holds the answer and "id"
     * holds the optional question id.
     */
    private static final String VOTE_KEY="t";
    private static final String VOTE_ANSWER_KEY="v";
    private static final String VOTE_ID_KE="id";
    /**
     * Produces [name, userId]. For example, type 0 and user "u1" give ["show","u1"], and any
     * non-zero type gives "talk".
     */
    public static String getLeaveQueue(int type,String useId) {

        JSONArray array=new JSONArray();
        array.put(getTypeInteraction(type));
        array.put(useId);

        return array.toString();
    }
    public static String getQuitAudioOrVideoByType(int type,String useId){

        return  getLeaveQueue(type,useId);
    }
    /**
     * The third element is the user object already serialized, so it sits in the array as a JSON
     * string rather than as a nested object.
     */
    public static String getRequestJoinJson(String fromUserId, String userName, String userRoleType,int type) {

        JSONArray array=new JSONArray();
        array.put(getTypeInteraction(type));
        array.put(fromUserId);

        JsonObject object=new JsonObject();
        object.addProperty("fromUserId",fromUserId);
        object.addProperty("userName",userName);
        object.addProperty("userRole",userRoleType);

        array.put(object.toString());
        return array.toString();
    }



    /**
     * Maps the interaction type to its name: 0 is "show", anything else "talk".
     */
    public static String getTypeInteraction(int type) {
        return type==0?"show":"talk";
    }

    /**
     * Same mapping as {@link #getTypeInteraction(int)}, wrapped in a JSON array string.
     */

    public static String getTypeInteraction4C(int type) {
        return type==0?"[\"show\"]":"[\"talk\"]";
    }
    /**
     * Reverses the int mapping. Null, empty or unknown names give -1, and because every non-zero
     * code maps to "talk", a code of 2 comes back as 1.
     */
    public static int getTypeInteraction(String type) {
        if (TextUtils.isEmpty(type)) return -1;
        if(type.equals("show"))return 0;
        if(type.equals("talk"))return 1;
        return -1;

    }

    public static String getTypeUidJson(int type, String uid) {

        return  getLeaveQueue(type,uid);
    }
    public static void main(String[] args) {

    }


    /**
     * Example: id 5 and answer 2 give {"t":"VOTE","id":5,"v":2}. The one-argument overload below
     * leaves out "id".
     */
    public static String getVoteJson(int id,int answer){
        final JsonObject object=new JsonObject();
        object.addProperty(VOTE_KEY,"VOTE");
        object.addProperty(VOTE_ID_KE,id);
        object.addProperty(VOTE_ANSWER_KEY,answer);
        return object.toString();
    }

    public static String getVoteJson(int answer) {
        final JsonObject object=new JsonObject();
        object.addProperty(VOTE_KEY,"VOTE");
        object.addProperty(VOTE_ANSWER_KEY,answer);
        return object.toString();
    }
}
