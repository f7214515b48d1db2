package com.bokecc.sdk.mobile.live.socket;

/**
 * Questionnaire answers of the room.
 */
public class SocketQuestionnaireHandler {

    /** Told whether a submitted questionnaire was accepted, with the server's message. */
    public interface QuestionnaireListener {
        void onSubmitResult(boolean success, String msg);
    }
}
