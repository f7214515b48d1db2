/*
 * Bridges live-room socket events about questionnaires to a DWLiveListener, and wraps the HTTP
 * requests that fetch, summarize and submit questionnaires. Each register method attaches one
 * SocketEventListener to a named SocketClient event. When that event fires, the handler parses the
 * first argument as JSON and either forwards its fields directly or sends a request keyed by
 * viewer.getKey() and forwards the result. Listener calls from the register methods and from
 * fetchQuestionnaire are posted to the shared mainHandler, so they run on the Android main thread,
 * while submitQuestionnaire reports to its QuestionnaireListener directly from the request
 * callback.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.request.QuestionnaireInfoRequest;
import com.bokecc.sdk.mobile.live.request.QuestionnaireStatisRequest;
import com.bokecc.sdk.mobile.live.request.QuestionnaireSubmitRequest;
import com.bokecc.sdk.mobile.live.core.socket.SocketClient;
import com.bokecc.sdk.mobile.live.core.socket.listener.SocketEventListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.socket.SocketQuestionnaireHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷
 */
public class SocketQuestionnaireRegistrar {

    /**
     * Log tag passed to ELog.e for the failures logged here; the paths that call printStackTrace
     * do not use it.
     */
    private static final String TAG = "SocketQuestionnaire";
    private static final int TIMEOUT = 10000;
    /**
     * Static redirect passed to each PatchProxy.proxy call in this class's own methods; each
     * anonymous class below declares its own field of the same name and passes that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler on the main Looper, shared by every callback that notifies a DWLiveListener, so
     * posts made from socket or request callbacks run on the main thread in the order they were
     * posted.
     */
    private Handler mainHandler;

    public SocketQuestionnaireRegistrar() {
        // Looper.getMainLooper() lets the registrar be built on any thread while its posts still
        // target the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 注册问卷发布监听
     */
    public void registerPublishListener(final DWLiveListener dwLiveListener,
                                        SocketClient socket,
                                        boolean disableChat,
                                        final Viewer viewer) {
        // When PatchProxy.proxy reports isSupported, the method returns before doing anything
        // else. Arguments travel as an Object array next to their declared Class array, so the
        // boolean is boxed as a Byte: true becomes 1 and false becomes 0. Each call site in this
        // class passes its own distinct constant.
        if (PatchProxy.proxy(
                    new Object[] {
                        dwLiveListener, socket, new Byte(disableChat ? (byte) 1 : (byte) 0), viewer
                    }, this,
                    changeQuickRedirect, false, 602,
                    new Class[] {
                        DWLiveListener.class, SocketClient.class, boolean.class, Viewer.class
                    }, Void.TYPE).isSupported) {
            return;
        }
        // A null listener or socket turns registration into a silent no-op; viewer is not checked
        // here, yet viewer.getKey() is called later, each time the event arrives.
        if (dwLiveListener == null || socket == null) {
            return;
        }

        // Each questionnaire_publish event only supplies an id; the handler fetches the full
        // QuestionnaireInfo over HTTP and hands it to onQuestionnairePublish.
        socket.on("questionnaire_publish", new SocketEventListener() {
            // Each anonymous class keeps its own static redirect, which its PatchProxy.proxy calls
            // pass instead of the outer class's field.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[] {
                                args
                            },
                            this,
                            changeQuickRedirect, false, 608,
                            new Class[] {
                                Object[].class
                            }, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Only args[0] is read, and its toString() must be a JSON object; otherwise
                    // the JSONException is caught below and the event is dropped after being
                    // logged.
                    JSONObject jsonObject = new JSONObject(args[0].toString());
                    // questionnaireId stays null when the key is absent, and the request is still
                    // sent with null, the same form fetchQuestionnaire uses.
                    String questionnaireId = null;
                    if (jsonObject.has("questionnaireId")) {
                        questionnaireId = jsonObject.getString("questionnaireId");
                    }

                    // Constructing the request is the only step taken on it here. The callback
                    // hops to mainHandler before touching the listener, so the listener runs on
                    // the main thread whichever thread delivers the result.
                    new QuestionnaireInfoRequest(questionnaireId,
                            viewer.getKey(),
                            new RequestCallback<QuestionnaireInfo>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onSuccess(final QuestionnaireInfo questionnaireInfo) {
                                    if (PatchProxy.proxy(new Object[] {
                                                    questionnaireInfo
                                                },
                                                this,
                                                changeQuickRedirect, false, 609,
                                                new Class[] {
                                                    QuestionnaireInfo.class
                                                }, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A null result posts nothing, so the listener gets no publish
                                    // call for that event.
                                    if (questionnaireInfo != null) {
                                        mainHandler.post(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void run() {
                                                if (PatchProxy.proxy(new Object[] {
                                                                },
                                                                this,
                                                                changeQuickRedirect, false, 611,
                                                                new Class[] {
                                                                }, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // questionnaireInfo is final so the Runnable can
                                                // capture it, and the listener receives the fetched
                                                // object itself.
                                                dwLiveListener.onQuestionnairePublish(questionnaireInfo);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    if (PatchProxy.proxy(new Object[] {
                                                    new Integer(errorCode), msg
                                                },
                                                this,
                                                changeQuickRedirect, false, 610,
                                                new Class[] {
                                                    int.class, String.class
                                                }, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Only the error code is logged; msg is dropped and the
                                    // listener is not told about the failure.
                                    ELog.e(TAG, "get questionnaireInfo fail,code =  " + errorCode);
                                }
                            });
                } catch (JSONException e) {
                    // Malformed payloads end up here and are logged under TAG, with no listener
                    // call.
                    ELog.e(TAG, "registQuestionnaireListener:" + e.toString());
                }
            }
        });
    }

    /**
     * 注册问卷统计监听
     */
    public void registerStatisListener(final DWLiveListener dwLiveListener,
                                       SocketClient socket,
                                       boolean disableChat,
                                       final Viewer viewer) {
        // Same early-return dispatch as registerPublishListener, with this method's own constant.
        if (PatchProxy.proxy(
                    new Object[] {
                        dwLiveListener, socket, new Byte(disableChat ? (byte) 1 : (byte) 0), viewer
                    }, this,
                    changeQuickRedirect, false, 606,
                    new Class[] {
                        DWLiveListener.class, SocketClient.class, boolean.class, Viewer.class
                    }, Void.TYPE).isSupported) {
            return;
        }
        if (dwLiveListener == null || socket == null) {
            return;
        }

        // questionnaire_publish_statis also carries just an id; the handler fetches the statistics
        // and forwards them through onQuestionnaireStatis.
        socket.on("questionnaire_publish_statis", new SocketEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[] {
                                args
                            },
                            this,
                            changeQuickRedirect, false, 618,
                            new Class[] {
                                Object[].class
                            }, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(args[0].toString());
                    // Unlike the publish handler, getString throws JSONException when
                    // questionnaireId is missing, so no statistics request is sent for such a
                    // payload.
                    String questionnaireId = jsonObject.getString("questionnaireId");
                    // The viewer key accompanies the id; viewer must be non-null when the event
                    // arrives.
                    new QuestionnaireStatisRequest(questionnaireId,
                            viewer.getKey(),
                            new RequestCallback<QuestionnaireStatisInfo>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onSuccess(final QuestionnaireStatisInfo statisInfo) {
                                    if (PatchProxy.proxy(new Object[] {
                                                    statisInfo
                                                },
                                                this,
                                                changeQuickRedirect, false, 619,
                                                new Class[] {
                                                    QuestionnaireStatisInfo.class
                                                }, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // There is no null check on statisInfo, so the listener is
                                    // posted whatever onSuccess receives, including null.
                                    mainHandler.post(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[] {
                                                            },
                                                            this,
                                                            changeQuickRedirect, false, 621,
                                                            new Class[] {
                                                            }, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            dwLiveListener.onQuestionnaireStatis(statisInfo);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    if (PatchProxy.proxy(new Object[] {
                                                    new Integer(errorCode), msg
                                                },
                                                this,
                                                changeQuickRedirect, false, 620,
                                                new Class[] {
                                                    int.class, String.class
                                                }, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Only the error code is logged; the listener hears nothing on
                                    // failure.
                                    ELog.e(TAG, "get questionnaire statis fail,code = " + errorCode);
                                }
                            });
                } catch (JSONException e) {
                    // Parse errors print a stack trace instead of going through ELog, and nothing
                    // reaches the listener.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 注册问卷停止监听
     */
    public void registerPublishStopListener(final DWLiveListener dwLiveListener,
                                            SocketClient socket) {
        // This method takes no viewer and no disableChat, because the stop path makes no request.
        if (PatchProxy.proxy(
                    new Object[] {
                        dwLiveListener, socket
                    }, this,
                    changeQuickRedirect, false, 603,
                    new Class[] {
                        DWLiveListener.class, SocketClient.class
                    }, Void.TYPE).isSupported) {
            return;
        }
        // Null listener or socket means nothing is registered.
        if (dwLiveListener == null || socket == null) {
            return;
        }

        // questionnaire_publish_stop is forwarded without any network call: the id from the
        // payload goes straight to onQuestionnaireStop on the main thread.
        socket.on("questionnaire_publish_stop", new SocketEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[] {
                                args
                            },
                            this,
                            changeQuickRedirect, false, 612,
                            new Class[] {
                                Object[].class
                            }, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(args[0].toString());
                    // If questionnaireId is missing, getString throws and no notification is
                    // posted. The value is final so the Runnable can capture it.
                    final String questionnaireId = jsonObject.getString("questionnaireId");
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[] {
                                        },
                                        this,
                                        changeQuickRedirect, false, 613,
                                        new Class[] {
                                        }, Void.TYPE).isSupported) {
                                return;
                            }
                            dwLiveListener.onQuestionnaireStop(questionnaireId);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 注册外部问卷发布监听
     */
    public void registerExternalPublishListener(final DWLiveListener dwLiveListener,
                                                SocketClient socket,
                                                boolean disableChat,
                                                final Viewer viewer) {
        // Same dispatch pattern; the boolean travels as Byte 1 or 0 next to boolean.class.
        if (PatchProxy.proxy(
                    new Object[] {
                        dwLiveListener, socket, new Byte(disableChat ? (byte) 1 : (byte) 0), viewer
                    }, this,
                    changeQuickRedirect, false, 604,
                    new Class[] {
                        DWLiveListener.class, SocketClient.class, boolean.class, Viewer.class
                    }, Void.TYPE).isSupported) {
            return;
        }
        if (dwLiveListener == null || socket == null) {
            return;
        }

        // external_questionnaire_publish supplies a title and a URL, which are forwarded unchanged
        // to the listener on the main thread, with no request in between.
        socket.on("external_questionnaire_publish", new SocketEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Object... args) {
                if (PatchProxy.proxy(new Object[] {
                                args
                            },
                            this,
                            changeQuickRedirect, false, 614,
                            new Class[] {
                                Object[].class
                            }, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(args[0].toString());
                    // Both title and externalUrl are required. If either key is absent, getString
                    // throws and the event is dropped before anything is posted.
                    final String title = jsonObject.getString("title");
                    final String externalUrl = jsonObject.getString("externalUrl");
                    mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[] {
                                        },
                                        this,
                                        changeQuickRedirect, false, 615,
                                        new Class[] {
                                        }, Void.TYPE).isSupported) {
                                return;
                            }
                            dwLiveListener
                                    .onExeternalQuestionnairePublish(title, externalUrl);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交问卷
     */
    public void submitQuestionnaire(final SocketQuestionnaireHandler.QuestionnaireListener questionnaireListener,
                                    final Viewer viewer, final RoomInfo roomInfo,
                                    boolean disableChat, String questionnaireId, String userId, String params) {
        // Dispatch for the seven-parameter submit; disableChat is boxed as a Byte like the other
        // methods' booleans.
        if (PatchProxy.proxy(
                    new Object[] {
                        questionnaireListener, viewer, roomInfo, new Byte(disableChat ? (byte) 1 : (byte) 0),
                        questionnaireId, userId, params
                    }, this,
                    changeQuickRedirect, false, 605,
                    new Class[] {
                        SocketQuestionnaireHandler.QuestionnaireListener.class, Viewer.class, RoomInfo.class,
                        boolean.class, String.class, String.class,
                        String.class
                    }, Void.TYPE).isSupported) {
            return;
        }

        // The submission is built from questionnaireId, the room id, userId, the viewer's id, name
        // and key, and the caller's params string. roomInfo and viewer must be non-null, since
        // their getters run before the request exists and nothing guards them.
        new QuestionnaireSubmitRequest(questionnaireId,
                roomInfo.getId(), userId,
                viewer.getId(), viewer.getName(),
                params, viewer.getKey(), new RequestCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String s) {
                if (PatchProxy.proxy(new Object[] {
                                s
                            },
                            this,
                            changeQuickRedirect, false, 616,
                            new Class[] {
                                String.class
                            }, Void.TYPE).isSupported) {
                    return;
                }
                // Success passes true with the response string. This callback is not posted to
                // mainHandler, so questionnaireListener runs on whichever thread delivers the
                // request result.
                questionnaireListener.onSubmitResult(true, s);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[] {
                                new Integer(errorCode), errorMsg
                            },
                            this,
                            changeQuickRedirect, false, 617,
                            new Class[] {
                                int.class, String.class
                            }, Void.TYPE).isSupported) {
                    return;
                }
                // The full error code and message go only to the log.
                ELog.e(TAG, "submitQuestionnaire onFailure errorCode=" + errorCode
                        + "&errorMsg=" + errorMsg);
                // The listener always receives false with the same fixed message whatever the
                // errorCode, so callers cannot tell failure causes apart.
                questionnaireListener.onSubmitResult(false, "提交问卷失败！");
            }
        });
    }

    /**
     * 获取当前问卷
     */
    public void fetchQuestionnaire(DWLiveListener dwLiveListener,
                                   boolean disableChat,
                                   Viewer viewer) {
        // Dispatch for fetchQuestionnaire; the Class array lists boolean.class for the boxed Byte.
        if (PatchProxy.proxy(
                    new Object[] {
                        dwLiveListener, new Byte(disableChat ? (byte) 1 : (byte) 0), viewer
                    }, this,
                    changeQuickRedirect, false, 607,
                    new Class[] {
                        DWLiveListener.class, boolean.class, Viewer.class
                    }, Void.TYPE).isSupported) {
            return;
        }
        // Copied into a final local so the anonymous Runnable below can capture it, since the
        // parameter itself is not final.
        final DWLiveListener dwLiveListener1 = dwLiveListener;
        // Unlike the register methods, a null listener is logged before returning; viewer is not
        // checked and must be non-null.
        if (dwLiveListener1 == null) {
            ELog.e(TAG, "dwLiveListener is null, can't fetch questionnaire");
            return;
        }
        // The id is null here, so the request carries only the viewer key. Results come back
        // through onQuestionnairePublish, the same callback the socket publish path uses, so one
        // listener method handles both.
        new QuestionnaireInfoRequest(null,
                viewer.getKey(),
                new RequestCallback<QuestionnaireInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(final QuestionnaireInfo questionnaireInfo) {
                        if (PatchProxy.proxy(new Object[] {
                                        questionnaireInfo
                                    },
                                    this,
                                    changeQuickRedirect, false, 622,
                                    new Class[] {
                                        QuestionnaireInfo.class
                                    }, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null result posts nothing, matching the socket publish path.
                        if (questionnaireInfo != null) {
                            mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[] {
                                                    },
                                                    this,
                                                    changeQuickRedirect, false, 624,
                                                    new Class[] {
                                                    }, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The listener receives the fetched object on the main thread.
                                    dwLiveListener1.onQuestionnairePublish(questionnaireInfo);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        if (PatchProxy.proxy(new Object[] {
                                        new Integer(errorCode), msg
                                    },
                                    this,
                                    changeQuickRedirect, false, 623,
                                    new Class[] {
                                        int.class, String.class
                                    }, Void.TYPE).isSupported) {
                            return;
                        }
                        // Only the code is logged; the listener gets no failure call.
                        ELog.e(TAG, "get questionnaire info fail,code = " + errorCode);
                    }
                });
    }
}
