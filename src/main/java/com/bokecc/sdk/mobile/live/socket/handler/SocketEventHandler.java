/*
 * Registers handlers on a LiveRoomSession for lottery, roll-call and vote socket events, and sends
 * the viewer's roll-call and vote answers back. Each handler parses the event's first argument as
 * JSON and posts the matching DWLiveListener call on a Handler bound to the main looper, so
 * listener methods run there in posting order. The start_rollcall and start_vote handlers store
 * ids in fields that answerRollcall, replyVote and replyMultipleVote read later, so an answer must
 * follow its start event. The create, cancel and complete lottery paths share DWLive's stored last
 * LotteryAction to drop repeats when its repetition flag is on.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.session.LiveRoomSession;
import com.bokecc.sdk.mobile.live.socket.base.EventCallback;
import com.bokecc.sdk.mobile.live.pojo.LotteryAction;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.socket.emitter.Emitter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SocketEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SocketEventHandler";
    /**
     * Set by the start_rollcall handler and read by answerRollcall; null until that event arrives.
     */
    private String rollcallId;
    private String rollcallPublisherId;
    /**
     * Set by the start_vote handler and read by both reply methods; a newer start_vote overwrites
     * the pair, so replies go to the latest vote.
     */
    private String voteId;
    private String votePublisherId;

    /**
     * Bound to the main looper whatever thread builds this object; every listener callback here
     * and in LotteryWinCallback is posted through it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public SocketEventHandler() {
    }

    /**
     * Sends answer_rollcall with the caller's user id and name plus the id and publisher id saved
     * from the last start_rollcall event, passing the JSON as text to emitIfConnected.
     */
    public void answerRollcall(LiveRoomSession liveRoomSession, String userId, String userName) {
        // When PatchProxy reports this call as supported, the body is skipped; every method and
        // callback in this class opens with the same guard under its own number.
        if (PatchProxy.proxy(new Object[]{liveRoomSession, userId, userName}, this, changeQuickRedirect, false, 532, new Class[]{LiveRoomSession.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("userName", userName);
            // Before any start_rollcall these fields are null, and Android's JSONObject.put
            // removes a key given a null value, so the payload then lacks both ids.
            json.put("rollcallId", this.rollcallId);
            json.put("publisherId", this.rollcallPublisherId);
            liveRoomSession.emitIfConnected("answer_rollcall", new Object[]{json.toString()});
        } catch (JSONException e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Handles lottery_cancel: builds a LotteryAction with status 1 and haveLottery set, then
     * delivers it through onLottery unless it repeats the stored action.
     */
    public void registLotteryCancelListener(final DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 529, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is registered when either argument is null; the same guard opens every regist
        // method.
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("lottery_cancel", new Emitter.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 553, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The payload is read through toString, so a JSON string and an object whose
                    // string form is JSON parse the same way.
                    String payload = args[0].toString();
                    LotteryAction lotteryAction = null;
                    try {
                        JSONObject json = new JSONObject(payload);
                        lotteryAction = new LotteryAction(json);
                        lotteryAction.setLotteryStatus(1);
                        // Create and cancel set haveLottery when parsing; the complete path sets
                        // it only after its result lookup succeeds.
                        lotteryAction.setHaveLottery(true);
                    } catch (JSONException e) {
                        ELog.e(SocketEventHandler.TAG, "registLotteryCancelListener:" + e.getLocalizedMessage());
                    }
                    // lotteryAction stays null when parsing throws, so after the log the null
                    // check below drops the event.
                    final LotteryAction cancelledAction = lotteryAction;
                    if (cancelledAction != null) {
                        // With the repetition flag on, an action equal to the stored one by
                        // LotteryAction.equals is logged and dropped, and a new one replaces the
                        // stored action before it is posted; with the flag off, each parsed action
                        // is posted. For example, a cancel arriving twice with equal content is
                        // delivered once.
                        if (DWLive.getInstance().getLotteryRepetition()) {
                            LotteryAction lastAction = DWLive.getInstance().getLotteryAction();
                            if (lastAction != null && lastAction.equals(cancelledAction)) {
                                ELog.e(SocketEventHandler.TAG, "registLotteryCancelListener:LotteryAction repeats");
                                return;
                            }
                            DWLive.getInstance().setLotteryAction(cancelledAction);
                        }
                        // The repeat check and store run here on the thread that called call,
                        // before the post, so two equal events that arrive close together are
                        // filtered even before either reaches the listener.
                        SocketEventHandler.this.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 554, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listener.onLottery(cancelledAction);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Only attaches a LotteryCompleteListener; parsing, the result lookup and delivery happen
     * there and in LotteryWinCallback.
     */
    public void registLotteryCompleteListener(DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 530, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("lottery_complete", new LotteryCompleteListener(this, listener));
        }
    }

    /**
     * Handles win_lottery: it may first announce a further lottery round, then tells the listener
     * whether the given viewer is the winner named in the event.
     */
    public void registWinLotteryListener(final DWLiveListener listener, LiveRoomSession liveRoomSession, final Viewer viewer) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession, viewer}, this, changeQuickRedirect, false, 527, new Class[]{DWLiveListener.class, LiveRoomSession.class, Viewer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("win_lottery", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 547, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each field is read with a throwing getter before anything is posted, so one
                    // missing key abandons the whole event.
                    try {
                        JSONObject json = new JSONObject(args[0].toString());
                        int remainNum = json.getInt("remainNum");
                        final String lotteryCode = json.getString("lotteryCode");
                        String viewerId = json.getString("viewerId");
                        final String viewerName = json.getString("viewerName");
                        final String lotteryId = json.getString("lotteryId");
                        // A positive remainNum posts onStartLottery with the same lotteryId ahead
                        // of the result; Handler runs posts in order, so remainNum 2 gives
                        // onStartLottery then onLotteryResult, while 0 gives only the result.
                        if (remainNum > 0) {
                            SocketEventHandler.this.mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 548, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    listener.onStartLottery(lotteryId);
                                }
                            });
                        }
                        // A win needs both the id and the name to match the viewer. On a match the
                        // lottery code is passed; otherwise onLotteryResult gets false and a null
                        // code, but still the winner's name and lotteryId.
                        if (viewer.getId().equals(viewerId) && viewer.getName().equals(viewerName)) {
                            SocketEventHandler.this.mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 549, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    listener.onLotteryResult(true, lotteryCode, lotteryId, viewerName);
                                }
                            });
                        } else {
                            SocketEventHandler.this.mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 550, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    listener.onLotteryResult(false, null, lotteryId, viewerName);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        new StringBuilder("registWinLotteryListener:").append(e.toString());
                    }
                }
            });
        }
    }

    /**
     * Handles prize_send by forwarding type, viewer id and viewer name to onPrizeSend; a missing
     * key drops the event before anything is posted.
     */
    public void registPrizeSendListener(final DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 536, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("prize_send", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 543, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(args[0].toString());
                        final String viewerId = json.getString("viewerId");
                        final String viewerName = json.getString("viewerName");
                        final int type = json.getInt("type");
                        // The parsed values are held in final locals so the posted Runnable can
                        // read them when it runs later on the main looper.
                        SocketEventHandler.this.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 544, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listener.onPrizeSend(type, viewerId, viewerName);
                            }
                        });
                    } catch (JSONException e) {
                        e.getLocalizedMessage();
                    }
                }
            });
        }
    }

    /**
     * Handles start_lottery by forwarding only lotteryId to onStartLottery; the win_lottery
     * handler also reaches this callback when rounds remain.
     */
    public void registStartLotteryListener(final DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 525, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("start_lottery", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 539, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        final String lotteryId = new JSONObject(args[0].toString()).getString("lotteryId");
                        SocketEventHandler.this.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 540, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listener.onStartLottery(lotteryId);
                            }
                        });
                    } catch (JSONException e) {
                        new StringBuilder("registStartLotteryListener:").append(e.toString());
                    }
                }
            });
        }
    }

    /**
     * Handles lottery_create: builds a LotteryAction with status 0 and haveLottery set and
     * delivers it through onLottery, with the same repeat check as the cancel and complete paths.
     */
    public void registStartNewLotteryListener(final DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 528, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("lottery_create", new Emitter.Listener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(final Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 551, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String payload = args[0].toString();
                    LotteryAction lotteryAction = null;
                    try {
                        JSONObject json = new JSONObject(payload);
                        lotteryAction = new LotteryAction(json);
                        lotteryAction.setLotteryStatus(0);
                        lotteryAction.setHaveLottery(true);
                    } catch (JSONException e) {
                        ELog.e(SocketEventHandler.TAG, "registStartNewLotteryListener:" + e.getLocalizedMessage());
                    }
                    final LotteryAction createdAction = lotteryAction;
                    if (createdAction != null) {
                        if (DWLive.getInstance().getLotteryRepetition()) {
                            LotteryAction lastAction = DWLive.getInstance().getLotteryAction();
                            // This is the cancel handler's check with the branches swapped: store
                            // and go on when nothing equal is stored, otherwise log and stop.
                            if (lastAction == null || !lastAction.equals(createdAction)) {
                                DWLive.getInstance().setLotteryAction(createdAction);
                            } else {
                                ELog.e(SocketEventHandler.TAG, "registStartNewLotteryListener:LotteryAction repeats");
                                return;
                            }
                        }
                        SocketEventHandler.this.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 552, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listener.onLottery(createdAction);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Handles start_rollcall: stores rollcallId and publisherId for answerRollcall and passes
     * duration to onRollCall.
     */
    public void registStartRollcallListener(final DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 531, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("start_rollcall", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 559, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(args[0].toString());
                        // The ids are written before the post, so an answerRollcall made from
                        // inside onRollCall already carries them. A missing duration leaves both
                        // old ids in place. A missing publisherId leaves rollcallId updated while
                        // the old publisher id stays and no onRollCall is posted.
                        final int duration = json.getInt("duration");
                        SocketEventHandler.this.rollcallId = json.getString("rollcallId");
                        SocketEventHandler.this.rollcallPublisherId = json.getString("publisherId");
                        SocketEventHandler.this.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 560, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listener.onRollCall(duration);
                            }
                        });
                    } catch (JSONException e) {
                        e.getLocalizedMessage();
                    }
                }
            });
        }
    }

    /**
     * Handles start_vote: stores voteId and publisherId for the reply methods and passes voteCount
     * and voteType to onVoteStart.
     */
    public void registStartVoteListener(final DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 533, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("start_vote", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 561, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(args[0].toString());
                        final int voteCount = json.getInt("voteCount");
                        final int voteType = json.getInt("voteType");
                        // Both ids are set before the post, so a reply sent from inside
                        // onVoteStart already targets this vote; a missing count or type leaves
                        // the previous ids untouched.
                        SocketEventHandler.this.voteId = json.getString("voteId");
                        SocketEventHandler.this.votePublisherId = json.getString("publisherId");
                        SocketEventHandler.this.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 562, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listener.onVoteStart(voteCount, voteType);
                            }
                        });
                    } catch (JSONException e) {
                        e.getLocalizedMessage();
                    }
                }
            });
        }
    }

    /**
     * Handles stop_lottery by forwarding lotteryId to onStopLottery; a payload without lotteryId
     * posts nothing.
     */
    public void registStopLotteryListener(final DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 526, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("stop_lottery", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 545, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        final String lotteryId = new JSONObject(args[0].toString()).getString("lotteryId");
                        SocketEventHandler.this.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 546, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listener.onStopLottery(lotteryId);
                            }
                        });
                    } catch (JSONException e) {
                        e.getLocalizedMessage();
                    }
                }
            });
        }
    }

    /**
     * Handles stop_vote: the payload is ignored, onVoteStop is posted with no arguments, and the
     * stored vote ids are left as they were.
     */
    public void registStopVoteListener(final DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 534, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("stop_vote", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 563, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SocketEventHandler.this.mainHandler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 564, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            listener.onVoteStop();
                        }
                    });
                }
            });
        }
    }

    /**
     * Handles vote_result by posting the whole parsed JSONObject to onVoteResult, leaving field
     * extraction to the listener.
     */
    public void registVoteResultListener(final DWLiveListener listener, LiveRoomSession liveRoomSession) {
        if (PatchProxy.proxy(new Object[]{listener, liveRoomSession}, this, changeQuickRedirect, false, 535, new Class[]{DWLiveListener.class, LiveRoomSession.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null && liveRoomSession != null) {
            liveRoomSession.addEventListener("vote_result", new EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Object... args) {
                    if (PatchProxy.proxy(new Object[]{args}, this, changeQuickRedirect, false, 541, new Class[]{Object[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        final JSONObject json = new JSONObject(args[0].toString());
                        // The listener receives this parsed instance itself, not a copy.
                        SocketEventHandler.this.mainHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 542, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                listener.onVoteResult(json);
                            }
                        });
                    } catch (JSONException e) {
                        e.getLocalizedMessage();
                    }
                }
            });
        }
    }

    /**
     * Sends reply_vote for a multiple-choice vote: the options list becomes a JSON array, so the
     * list [1, 3] is sent as voteOption [1,3] with the stored voteId and publisherId.
     */
    public void replyMultipleVote(LiveRoomSession liveRoomSession, ArrayList<Integer> options) {
        if (PatchProxy.proxy(new Object[]{liveRoomSession, options}, this, changeQuickRedirect, false, 538, new Class[]{LiveRoomSession.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("voteId", this.voteId);
            json.put("voteOption", new JSONArray(options));
            json.put("publisherId", this.votePublisherId);
            liveRoomSession.emitIfConnected("reply_vote", new Object[]{json.toString()});
        } catch (JSONException e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Sends reply_vote for a single-choice vote, with voteOption as a plain integer instead of an
     * array; otherwise the message matches replyMultipleVote.
     */
    public void replyVote(LiveRoomSession liveRoomSession, int option) {
        if (PatchProxy.proxy(new Object[]{liveRoomSession, new Integer(option)}, this, changeQuickRedirect, false, 537, new Class[]{LiveRoomSession.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("voteId", this.voteId);
            json.put("voteOption", option);
            json.put("publisherId", this.votePublisherId);
            liveRoomSession.emitIfConnected("reply_vote", new Object[]{json.toString()});
        } catch (JSONException e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Static accessor through which LotteryWinCallback posts on this instance's main-looper
     * Handler.
     */
    public static Handler getMainHandler(SocketEventHandler socketEventHandler) {
        return socketEventHandler.mainHandler;
    }

    /**
     * Each static setter below assigns its field on the given instance and returns the value it
     * was given.
     */
    public static String setRollcallId(SocketEventHandler socketEventHandler, String rollcallId) {
        socketEventHandler.rollcallId = rollcallId;
        return rollcallId;
    }

    public static String setRollcallPublisherId(SocketEventHandler socketEventHandler, String publisherId) {
        socketEventHandler.rollcallPublisherId = publisherId;
        return publisherId;
    }

    public static String setVoteId(SocketEventHandler socketEventHandler, String voteId) {
        socketEventHandler.voteId = voteId;
        return voteId;
    }

    public static String setVotePublisherId(SocketEventHandler socketEventHandler, String publisherId) {
        socketEventHandler.votePublisherId = publisherId;
        return publisherId;
    }
}
