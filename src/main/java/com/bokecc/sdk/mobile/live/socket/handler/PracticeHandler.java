/*
 * Delivers practice (quiz) events from a live-room session, and the results of practice HTTP
 * requests, to a DWLiveListener on the Android main thread. Three methods register session
 * callbacks for the "practice_publish", "practice_stop" and "practice_close" events. A publish
 * event triggers a PracticeInfoRequest before the listener is told, while stop and close pass on
 * only the practiceId. The request methods build a request carrying the viewer's key and a
 * RequestCallback: failures are only logged, and non-null results are posted through the shared
 * main-looper handler. Every method and callback first offers the call to PatchProxy and runs its
 * own body only when the returned result's isSupported is false.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.data.net.request.RequestCallback;
import com.bokecc.sdk.mobile.live.request.PracticeInfoRequest;
import com.bokecc.sdk.mobile.live.request.PracticeRankRequest;
import com.bokecc.sdk.mobile.live.request.PracticeStatisRequest;
import com.bokecc.sdk.mobile.live.request.PracticeSubmitRequest;
import com.bokecc.sdk.mobile.live.session.LiveRoomSession;
import com.bokecc.sdk.mobile.live.socket.base.EventCallback;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeRankInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PracticeHandler {
    /**
     * Static hook handed to PatchProxy.proxy by each method of this class; when the proxy reports
     * the call as supported, the method body below the check is skipped entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "c";
    /**
     * Bound to the main looper and shared by every callback in this class. Posting through it
     * makes each DWLiveListener call run on the main thread, whichever thread the socket event or
     * request callback arrived on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void addPracticePublishListener(final DWLiveListener dwLiveListener, LiveRoomSession session, final Viewer viewer) {
        Object[] params = new Object[]{dwLiveListener, session, viewer};
        // When the patch check reports isSupported, nothing below runs. A null listener or session
        // returns silently without registering any callback.
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 565, new Class[]{DWLiveListener.class, LiveRoomSession.class, Viewer.class}, Void.TYPE).isSupported) {
            if(dwLiveListener != null) {
                if(session != null) {
                    session.addEventListener("practice_publish", new EventCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object... args) {
                            Object[] params = new Object[]{args};
                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 572, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                                String id = null;
                                try {
                                    // The event payload is read as JSON text through toString().
                                    // For example, {"practiceId":"p1"} gives id "p1". Bad JSON or
                                    // a missing key throws JSONException, which is logged, and id
                                    // stays null.
                                    id = new JSONObject(args[0].toString()).getString("practiceId");
                                }
                                catch(JSONException e) {
                                    ELog.e(TAG, "onPracticePublishListener" + e.toString());
                                }

                                // A null id skips the request and goes to the else branch below.
                                // Otherwise the full practice is fetched using the viewer's key,
                                // so viewer must be non-null by the time an event arrives; it is
                                // not checked at registration.
                                if(id != null) {
                                    new PracticeInfoRequest(viewer.getKey(), id, new RequestCallback<PracticeInfo>() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onFailure(int code, String message) {
                                            Object[] params = new Object[]{Integer.valueOf(code), message};
                                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 574, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                                // A failed fetch is only logged, so the listener
                                                // never hears about this publish event.
                                                ELog.e(TAG, "get real practice fail, code = " + code);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(final PracticeInfo info) {
                                            Object[] params = new Object[]{info};
                                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 573, new Class[]{PracticeInfo.class}, Void.TYPE).isSupported) {
                                                // A null result is dropped without notice; only a
                                                // non-null PracticeInfo reaches the listener.
                                                if(info != null) {
                                                    // The callback is posted rather than called directly
                                                    // so that onPracticePublish runs on the main thread.
                                                    handler.post(new Runnable() {
                                                        public static ChangeQuickRedirect changeQuickRedirect;

                                                        @Override
                                                        public void run() {
                                                            Object[] params = new Object[0];
                                                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 575, new Class[0], Void.TYPE).isSupported) {
                                                                dwLiveListener.onPracticePublish(info);
                                                            }
                                                        }
                                                    });
                                                }

                                            }
                                        }
                                    });
                                }
                                else {
                                    // Reached when the payload failed to parse or had no
                                    // practiceId, since both leave id null.
                                    ELog.e(TAG, "onPracticePublishListener practiceId is null");
                                }

                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Unlike publish, a stop event makes no network request: the practiceId from the payload is
     * handed straight to onPracticeStop.
     */
    public void addPracticeStopListener(final DWLiveListener dwLiveListener, LiveRoomSession session) {
        Object[] params = new Object[]{dwLiveListener, session};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 566, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            if(dwLiveListener != null) {
                if(session != null) {
                    session.addEventListener("practice_stop", new EventCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object... args) {
                            Object[] params = new Object[]{args};
                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 576, new Class[]{Object[].class}, Void.TYPE)
                                    .isSupported) {
                                try {
                                    // The id is declared final inside the try so the Runnable can
                                    // capture it. If parsing throws, nothing is posted and the
                                    // stack trace is only printed.
                                    final String id = new JSONObject(args[0].toString()).getString("practiceId");
                                    handler.post(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            Object[] params = new Object[0];
                                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 577, new Class[0], Void.TYPE)
                                                    .isSupported) {
                                                // Runs on the main thread through the shared
                                                // handler.
                                                dwLiveListener.onPracticeStop(id);
                                            }
                                        }
                                    });
                                }
                                catch(JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Same shape as the stop listener, but for "practice_close", and parse failures are logged
     * through ELog instead of printed.
     */
    public void addPracticeCloseListener(final DWLiveListener dwLiveListener, LiveRoomSession session) {
        Object[] params = new Object[]{dwLiveListener, session};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 567, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE)
                .isSupported) {
            if(dwLiveListener != null) {
                if(session != null) {
                    session.addEventListener("practice_close", new EventCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void call(Object... args) {
                            Object[] params = new Object[]{args};
                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 578, new Class[]{Object[].class}, Void.TYPE)
                                    .isSupported) {
                                try {
                                    // A payload without practiceId throws here, so no close
                                    // notification is posted for it.
                                    final String id = new JSONObject(args[0].toString()).getString("practiceId");
                                    handler.post(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            Object[] params = new Object[0];
                                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 579, new Class[0], Void.TYPE)
                                                    .isSupported) {
                                                dwLiveListener.onPracticeClose(id);
                                            }
                                        }
                                    });
                                }
                                catch(JSONException e) {
                                    ELog.e(TAG, e.toString());
                                }

                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Fetches practice info on demand. It passes null where the publish path passes a practice id,
     * and it delivers the result through onPracticePublish, so the listener handles a fetched
     * practice and a pushed one in the same callback. Only the listener is null-checked; viewer is
     * dereferenced directly.
     */
    public void requestPracticeInfo(final DWLiveListener dwLiveListener, Viewer viewer) {
        Object[] params = new Object[]{dwLiveListener, viewer};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 568, new Class[]{DWLiveListener.class, Viewer.class}, Void.TYPE)
                .isSupported) {
            if(dwLiveListener != null) {
                new PracticeInfoRequest(viewer.getKey(), null, new RequestCallback<PracticeInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(int code, String message) {
                        Object[] params = new Object[]{Integer.valueOf(code), message};
                        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 581, new Class[]{Integer.TYPE, String.class}, Void.TYPE)
                                .isSupported) {
                            // Failure here is logged at info level rather than error level, and
                            // the listener is not notified.
                            ELog.i(TAG, "get real practice fail, code = " + code);
                        }
                    }

                    @Override
                    public void onSuccess(final PracticeInfo info) {
                        Object[] params = new Object[]{info};
                        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 580, new Class[]{PracticeInfo.class}, Void.TYPE)
                                .isSupported) {
                            if(info != null) {
                                handler.post(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        Object[] params = new Object[0];
                                        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 582, new Class[0], Void.TYPE).isSupported) {
                                            // Same listener method as the socket publish path,
                                            // posted to the main thread.
                                            dwLiveListener.onPracticePublish(info);
                                        }
                                    }
                                });
                            }

                        }
                    }
                });
            }

        }
    }

    /**
     * Submits the viewer's answers for one practice and reports the server's result through
     * onPracticeSubmitResult. Nothing happens if listener or viewer is null. The answers list
     * itself must be non-null because toString() is called on it.
     */
    public void submitPractice(final Viewer finalMViewer, final DWLiveListener listener, final String practiceId, final ArrayList<String> answers) {
        Object[] params = new Object[]{finalMViewer, listener, practiceId, answers};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 569, new Class[]{Viewer.class, DWLiveListener.class, String.class, ArrayList.class}, Void.TYPE)
                .isSupported) {
            if(listener != null) {
                if(finalMViewer != null) {
                    // strip the brackets of the list text; a list of two characters or fewer gives an empty string
                    String answerText = answers.toString();
                    if(answerText.length() > 2) {
                        answerText = answerText.substring(1, answerText.length() - 1);
                    }
                    else {
                        answerText = "";
                    }

                    // After the brackets are stripped, every space is removed. For example, ["A",
                    // "B"] becomes "[A, B]", then "A, B", and is sent as "A,B". An empty list
                    // gives "[]", whose length of 2 yields "". Spaces inside an answer are removed
                    // too, so "a b" is sent as "ab".
                    new PracticeSubmitRequest(finalMViewer.getKey(), practiceId, answerText.replaceAll(" ", ""), new RequestCallback
                            <PracticeSubmitResultInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(int code, String message) {
                            Object[] params = new Object[]{Integer.valueOf(code), message};
                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 584, new Class[]{Integer.TYPE, String.class}, Void.TYPE)
                                    .isSupported) {
                                // A submit failure is only logged; the listener gets no result
                                // callback.
                                ELog.e(TAG, "practice submit fail,code = " + code);
                            }
                        }

                        @Override
                        public void onSuccess(final PracticeSubmitResultInfo result) {
                            Object[] params = new Object[]{result};
                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 583, new Class[]{PracticeSubmitResultInfo
                                    .class}, Void.TYPE).isSupported) {
                                // A null result is ignored, so onPracticeSubmitResult is only ever
                                // called with a non-null object.
                                if(result != null) {
                                    handler.post(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            Object[] params = new Object[0];
                                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 585, new Class[0], Void.TYPE)
                                                    .isSupported) {
                                                // The listener parameter is captured as final so
                                                // this main-thread Runnable can call it.
                                                listener.onPracticeSubmitResult(result);
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Requests the statistics for one practice by id. It requires a non-null listener and viewer,
     * and passes practiceId through unchecked.
     */
    public void requestPracticeStatis(Viewer viewer, final DWLiveListener dwLiveListener, String practiceId) {
        Object[] params = new Object[]{viewer, dwLiveListener, practiceId};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 570, new Class[]{Viewer.class, DWLiveListener.class, String
                .class}, Void.TYPE).isSupported) {
            if(dwLiveListener != null) {
                if(viewer != null) {
                    new PracticeStatisRequest(viewer.getKey(), practiceId, new RequestCallback<PracticeStatisInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(int code, String message) {
                            Object[] params = new Object[]{Integer.valueOf(code), message};
                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 587, new Class[]{Integer.TYPE, String.class}, Void
                                    .TYPE).isSupported) {
                                // Statistics failures are only logged.
                                ELog.e(TAG, "get practice statis failed, code = " + code);
                            }
                        }

                        @Override
                        public void onSuccess(final PracticeStatisInfo info) {
                            Object[] params = new Object[]{info};
                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 586, new Class[]{PracticeStatisInfo.class}, Void.TYPE)
                                    .isSupported) {
                                if(info != null) {
                                    handler.post(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            Object[] params = new Object[0];
                                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 588, new Class[0], Void.TYPE)
                                                    .isSupported) {
                                                // Posted to the main thread, and called only for a
                                                // non-null result.
                                                dwLiveListener.onPracticStatis(info);
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    });
                }
            }

        }
    }

    /**
     * Requests the ranking for one practice, following the same guard, log-on-failure and
     * post-on-success pattern as the statistics request.
     */
    public void requestPracticeRank(Viewer viewer, final DWLiveListener dwLiveListener, String practiceId) {
        Object[] params = new Object[]{viewer, dwLiveListener, practiceId};
        if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 571, new Class[]{Viewer.class, DWLiveListener.class, String.class}, Void.TYPE)
                .isSupported) {
            if(dwLiveListener != null) {
                if(viewer != null) {
                    new PracticeRankRequest(viewer.getKey(), practiceId, new RequestCallback<PracticeRankInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(int code, String message) {
                            Object[] params = new Object[]{Integer.valueOf(code), message};
                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 590, new Class[]{Integer.TYPE, String.class}, Void
                                    .TYPE).isSupported) {
                                // Ranking failures are only logged; no listener callback is made.
                                ELog.e(TAG, "get practice rank fail, code = " + code);
                            }
                        }

                        @Override
                        public void onSuccess(final PracticeRankInfo info) {
                            Object[] params = new Object[]{info};
                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 589, new Class[]{PracticeRankInfo.class}, Void.TYPE)
                                    .isSupported) {
                                if(info != null) {
                                    handler.post(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            Object[] params = new Object[0];
                                            if(!PatchProxy.proxy(params, this, changeQuickRedirect, false, 591, new Class[0], Void.TYPE)
                                                    .isSupported) {
                                                // Runs on the main thread with the non-null rank
                                                // result.
                                                dwLiveListener.onPracticRanking(info);
                                            }
                                        }
                                    });
                                }

                            }
                        }
                    });
                }
            }

        }
    }
}
