/*
 * Passes question-and-answer traffic between a live-room session and a DWLiveListener, gated by
 * the template's QA view value. Three methods subscribe to the "question", "publish_question" and
 * "answer" events. Each handler ignores the event when templateInfo.getQaView() is "0", parses the
 * JSON payload, and posts the listener call onto the main thread through the shared handler.
 * sendQuestion works in the other direction: it builds a JSON request from the viewer and the
 * question text and emits it on the session, or reports a fixed information message when QA view
 * is "0". JSON errors in the handlers are caught without notifying the listener, so a malformed
 * event produces no callback.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.session.LiveRoomSession;
import com.bokecc.sdk.mobile.live.socket.base.EventCallback;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionHandler {
    /**
     * Handed to PatchProxy.proxy in every method; a supported patch result causes the method body
     * to be skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect = null;
    private static final String NO_PERMISSION_MESSAGE = "您没有提问的权限";
    private static final String QA_CLOSED = "0";
    private static final String TAG = "SocketQaHandler";
    /**
     * Created in the constructor on the main looper, so all listener calls posted through it run
     * on the main thread.
     */
    private Handler handler;

    public QuestionHandler() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Registers nothing unless listener, session and templateInfo are all non-null.
     */
    public void addQuestionListener(final DWLiveListener dwLiveListener, LiveRoomSession session, final TemplateInfo templateInfo) {
        Object[] params = new Object[]{dwLiveListener, session, templateInfo};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 592, new Class[]{DWLiveListener.class, LiveRoomSession.class, TemplateInfo.class}, Void.TYPE).isSupported) {
            if(dwLiveListener != null) {
                if(session != null) {
                    if(templateInfo != null) {
                        session.addEventListener("question", new EventCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call(Object... args) {
                                Object[] params = new Object[]{args};
                                if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 596, new Class[]{Object[].class}, Void.TYPE)
                                        .isSupported) {
                                    // The QA view value is read on each event, not once at
                                    // registration, so it is the template's value at the time the
                                    // event arrives that decides whether the event is dropped.
                                    if(!"0".equals(templateInfo.getQaView())) {
                                        Question question = null;
                                        try {
                                            // Here the payload is cast to String, whereas the
                                            // publish handler calls toString(); a non-String
                                            // argument would fail the cast instead of reaching
                                            // JSON parsing.
                                            JSONObject json = new JSONObject(((String) args[0]));
                                            question = new Question(json);
                                        }
                                        catch(JSONException e) {
                                            e.getMessage();
                                        }

                                        // question is still null only when parsing threw, and in
                                        // that case no callback is posted.
                                        if(question != null) {
                                            // Copied into a final local so the Runnable can
                                            // capture it.
                                            final Question received = question;
                                            handler.post(new Runnable() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void run() {
                                                    Object[] params = new Object[0];
                                                    if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 597, new Class[0], Void
                                                            .TYPE).isSupported) {
                                                        dwLiveListener.onQuestion(received);
                                                    }
                                                }
                                            });
                                        }

                                    }

                                }
                            }
                        });
                    }
                }
            }

        }
    }

    public void addPublishQuestionListener(final DWLiveListener dwLiveListener, LiveRoomSession session, final TemplateInfo templateInfo) {
        Object[] params = new Object[]{dwLiveListener, session, templateInfo};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 593, new Class[]{DWLiveListener.class, LiveRoomSession.class, TemplateInfo.class}, Void.TYPE).isSupported) {
            if(dwLiveListener != null) {
                if(session != null) {
                    if(templateInfo != null) {
                        session.addEventListener("publish_question", new EventCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call(Object... args) {
                                Object[] params = new Object[]{args};
                                if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 598, new Class[]{Object[].class}, Void.TYPE)
                                        .isSupported) {
                                    if(!"0".equals(templateInfo.getQaView())) {
                                        try {
                                            // The "value" field's text is parsed as JSON a second
                                            // time to reach questionId. For example,
                                            // {"value":"{\"questionId\":\"q1\"}"} yields "q1". A
                                            // missing key at either level throws, and nothing is
                                            // posted.
                                            final String questionId = new JSONObject(new JSONObject(args[0].toString()).getString("value"))
                                                    .getString("questionId");
                                            handler.post(new Runnable() {
                                                public static ChangeQuickRedirect changeQuickRedirect;

                                                @Override
                                                public void run() {
                                                    Object[] params = new Object[0];
                                                    if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 599, new Class[0], Void
                                                            .TYPE).isSupported) {
                                                        dwLiveListener.onPublishQuestion(questionId);
                                                    }
                                                }
                                            });
                                        }
                                        catch(JSONException e) {
                                            e.getMessage();
                                        }

                                    }

                                }
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Also requires mViewer, whose id the answer handler compares against the asker of a private
     * question.
     */
    public void addAnswerListener(final DWLiveListener dwLiveListener, LiveRoomSession session, final TemplateInfo templateInfo, final Viewer mViewer) {
        Object[] params = new Object[]{dwLiveListener, session, templateInfo, mViewer};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 594, new Class[]{DWLiveListener.class, LiveRoomSession.class, TemplateInfo.class, Viewer.class}, Void.TYPE)
                .isSupported) {
            if(dwLiveListener != null) {
                if(session != null) {
                    if(templateInfo != null) {
                        if(mViewer != null) {
                            session.addEventListener("answer", new EventCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void call(Object... args) {
                                    Object[] params = new Object[]{args};
                                    if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 600, new Class[]{Object[].class}, Void.TYPE)
                                            .isSupported) {
                                        if(!"0".equals(templateInfo.getQaView())) {
                                            try {
                                                JSONObject json = new JSONObject(((String) args[0]));
                                                // Here "value" is read as a nested JSON object
                                                // rather than re-parsed text. If isPrivate or
                                                // questionUserId is needed but missing, the
                                                // resulting JSONException drops the answer.
                                                JSONObject value = json.getJSONObject("value");
                                                // a private answer is only delivered to the viewer who asked the question
                                                if(value.getInt("isPrivate") != 1 || mViewer.getId().equals(value.getString("questionUserId"))) {
                                                    // The Answer is built from the whole message, not
                                                    // just its value part. For example, isPrivate 0 is
                                                    // delivered to everyone, while isPrivate 1 with a
                                                    // questionUserId different from the viewer's id is
                                                    // skipped.
                                                    final Answer answer = new Answer(json);
                                                    handler.post(new Runnable() {
                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void run() {
                                                            Object[] params = new Object[0];
                                                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 601, new Class[0], Void.TYPE).isSupported) {
                                                                dwLiveListener.onAnswer(answer);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                            catch(JSONException e) {
                                                new StringBuilder().append(e).append("");
                                            }

                                        }

                                    }
                                }
                            });
                        }
                    }
                }
            }

        }
    }

    /**
     * Sends the viewer's question over the session. templateInfo is dereferenced before any null
     * check, and on the sending path session and mViewer are used directly. The listener is only
     * used to report denial. JSONException from building the request propagates to the caller.
     */
    public void sendQuestion(final DWLiveListener dwLiveListener, LiveRoomSession session, TemplateInfo templateInfo, final Viewer mViewer, final String questionInfo) throws JSONException {
        Object[] params = new Object[]{dwLiveListener, session, templateInfo, mViewer, questionInfo};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 595, new Class[]{DWLiveListener.class, LiveRoomSession.class, TemplateInfo.class, Viewer.class, String.class}, Void.TYPE)
                .isSupported) {
            // When QA view is "0", nothing is sent and the listener, if present, receives the
            // fixed information text instead.
            if("0".equals(templateInfo.getQaView())) {
                if(dwLiveListener != null) {
                    dwLiveListener.onInformation("您没有提问的权限");
                }

            }
            else {
                JSONObject request = new JSONObject();
                JSONObject value = new JSONObject();
                // The resulting message has the shape
                // {"value":{"userId":…,"userName":…,"content":…},"action":"question"}.
                value.put("userId", mViewer.getId());
                value.put("userName", mViewer.getName());
                value.put("content", questionInfo);
                request.put("value", value);
                request.put("action", "question");
                // The request is sent as its JSON text under the same "question" event name that
                // addQuestionListener subscribes to.
                session.emitIfConnected("question", new Object[]{request.toString()});
            }

        }
    }
}
