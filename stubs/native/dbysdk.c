/*
 * Stand-in for the live-classroom engine (libDBYSdk) behind com.lanberio.live.DBYSDK: the JNI
 * functions that class declares, with no media and no classroom network. The room comes from the
 * auth info the Java side fetched; what the user sends is accepted; a replay is played on a clock
 * from the file the Java side downloaded (playback.dat, lines "begin <ms>", "end <ms>" and
 * "chat <offset ms> <role> <uid> <name> <url-encoded text>"), reporting time, chat and its end;
 * after a seek the chat up to the new time replaces what was shown.
 * Built by the Maven build with the machine's gcc (see pom.xml); libdbyAudioUtil is an empty
 * library next to it.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define FIELD 256
#define MAX_CHATS 256

static JavaVM *vm;
static jobject sdk;            /* the DBYSDK singleton */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static char room_id[FIELD], user_id[FIELD], nickname[FIELD], teacher_id[FIELD], user_role[FIELD];
static char playback_path[1024];

struct chat { long long at; char role[16]; char uid[FIELD]; char name[FIELD]; char text[1024]; };
static struct chat chats[MAX_CHATS];
static int chat_count;
static long long begin_time, end_time, position;
static float speed = 1.0f;
static int playing, running, seeked;
static pthread_t player;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *jvm, void *reserved) {
    vm = jvm;
    return JNI_VERSION_1_6;
}

static void remember(JNIEnv *env, jobject thiz) {
    if (sdk == NULL) {
        sdk = (*env)->NewGlobalRef(env, thiz);
    }
}

/* Copies the string value of "key" in a flat JSON text into out (empty when absent). */
static void json_value(const char *json, const char *key, char *out, size_t size) {
    char pattern[FIELD];
    out[0] = 0;
    snprintf(pattern, sizeof pattern, "\"%s\"", key);
    const char *p = json ? strstr(json, pattern) : NULL;
    if (!p) return;
    p = strchr(p + strlen(pattern), ':');
    if (!p) return;
    p++;
    while (*p == ' ' || *p == '"') p++;
    size_t n = 0;
    while (*p && *p != '"' && *p != ',' && *p != '}' && n + 1 < size) out[n++] = *p++;
    out[n] = 0;
}

static void call(JNIEnv *env, const char *name, const char *sig, ...) {
    if (!sdk) return;
    jclass cls = (*env)->GetObjectClass(env, sdk);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    if (m) {
        va_list args;
        va_start(args, sig);
        (*env)->CallVoidMethodV(env, sdk, m, args);
        va_end(args);
    }
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env), (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, cls);
}

static jbyteArray bytes(JNIEnv *env, const char *text) {
    jsize n = (jsize) strlen(text);
    jbyteArray array = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, array, 0, n, (const jbyte *) text);
    return array;
}

static jstring str(JNIEnv *env, const char *text) {
    return text[0] ? (*env)->NewStringUTF(env, text) : NULL;
}

static const char *utf(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
}

static void release(JNIEnv *env, jstring s, const char *chars) {
    if (s && chars) (*env)->ReleaseStringUTFChars(env, s, chars);
}

/*
 * Hands chat records [from, to) to the Java side as the engine's chat list (maps of byte arrays);
 * replace tells it the list replaces what it showed (after a seek).
 */
static void deliver_chat(JNIEnv *env, int from, int to, jboolean replace) {
    jclass list_cls = (*env)->FindClass(env, "java/util/ArrayList");
    jclass map_cls = (*env)->FindClass(env, "java/util/HashMap");
    jobject list = (*env)->NewObject(env, list_cls, (*env)->GetMethodID(env, list_cls, "<init>", "()V"));
    jmethodID put = (*env)->GetMethodID(env, map_cls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    jmethodID add = (*env)->GetMethodID(env, list_cls, "add", "(Ljava/lang/Object;)Z");
    for (int n = from; n < to; n++) {
        const struct chat *c = &chats[n];
        jobject map = (*env)->NewObject(env, map_cls, (*env)->GetMethodID(env, map_cls, "<init>", "()V"));
        char stamp[32];
        snprintf(stamp, sizeof stamp, "%lld", begin_time + c->at);
        const char *keys[] = {"username", "role", "msg", "timestamp", "uid"};
        const char *values[] = {c->name, c->role, c->text, stamp, c->uid};
        for (int i = 0; i < 5; i++) {
            jstring key = (*env)->NewStringUTF(env, keys[i]);
            jbyteArray value = bytes(env, values[i]);
            (*env)->CallObjectMethod(env, map, put, key, value);
            (*env)->DeleteLocalRef(env, key);
            (*env)->DeleteLocalRef(env, value);
        }
        (*env)->CallBooleanMethod(env, list, add, map);
        (*env)->DeleteLocalRef(env, map);
    }
    call(env, "showChatMessageUserNamebyte", "(Ljava/util/ArrayList;Z)V", list, replace);
    (*env)->DeleteLocalRef(env, list);
}

static int load_playback(const char *path) {
    FILE *f = fopen(path, "r");
    if (!f) return -1;
    char line[2048];
    chat_count = 0;
    begin_time = end_time = 0;
    while (fgets(line, sizeof line, f)) {
        line[strcspn(line, "\r\n")] = 0;
        if (strncmp(line, "begin ", 6) == 0) begin_time = atoll(line + 6);
        else if (strncmp(line, "end ", 4) == 0) end_time = atoll(line + 4);
        else if (strncmp(line, "chat ", 5) == 0 && chat_count < MAX_CHATS) {
            struct chat *c = &chats[chat_count];
            if (sscanf(line + 5, "%lld %15s %255s %255s %1023s", &c->at, c->role, c->uid, c->name, c->text) == 5) chat_count++;
        }
    }
    fclose(f);
    return end_time > begin_time ? 0 : -1;
}

/* The replay clock: every 200 ms of play it reports the time and the chat recorded up to it. */
static void *play(void *arg) {
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    long long duration = end_time - begin_time;
    call(env, "startTimestampCallBack", "(J)V", (jlong) begin_time);
    call(env, "totalTimeCallBack", "(J)V", (jlong) duration);
    int next_chat = 0;
    for (;;) {
        usleep(200 * 1000);
        pthread_mutex_lock(&lock);
        if (!running) { pthread_mutex_unlock(&lock); break; }
        if (playing) position += (long long) (200 * speed);
        if (position > duration) position = duration;
        long long now = position;
        int replace = seeked;
        seeked = 0;
        pthread_mutex_unlock(&lock);
        int from = replace ? 0 : next_chat;
        int to = from;
        while (to < chat_count && chats[to].at <= now) to++;
        if (replace || to > from) deliver_chat(env, from, to, replace ? JNI_TRUE : JNI_FALSE);
        next_chat = to;
        call(env, "durationCallBack", "(J)V", (jlong) now);
        if (now >= duration) {
            call(env, "playEndCallBack", "()V");
            break;
        }
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop_player(void) {
    pthread_mutex_lock(&lock);
    int was = running;
    running = 0;
    pthread_mutex_unlock(&lock);
    if (was && !pthread_equal(pthread_self(), player)) pthread_join(player, NULL);
    else if (was) pthread_detach(player);
}

static void enter_room(JNIEnv *env, const char *authinfo) {
    json_value(authinfo, "roomId", room_id, FIELD);
    json_value(authinfo, "userId", user_id, FIELD);
    json_value(authinfo, "nickname", nickname, FIELD);
    json_value(authinfo, "teacherUniqueUserId", teacher_id, FIELD);
    json_value(authinfo, "userRole", user_role, FIELD);
}

/*
 * The room's WebRTC interaction queues, 0 "show" (video) and 1 "talk" (audio), as the classroom
 * keeps them: the user's request joins a queue, leaving takes the user off; each answer goes back
 * with the command's code and the queue's new list is pushed (setRequestCallback). Being accepted
 * onto mic or video is the teacher's part and is not played here.
 */
#define MAX_QUEUE 16
struct member { char uid[FIELD]; char info[1024]; };
static struct member queue[2][MAX_QUEUE];
static int queued[2];
static const char *interaction_names[] = {"show", "talk"};

/* Copies the next JSON string of text (its raw content, escapes kept) into out; NULL when none. */
static const char *next_string(const char *p, char *out, size_t size) {
    size_t n = 0;
    p = strchr(p, '"');
    if (!p) return NULL;
    for (p++; *p && *p != '"'; p++) {
        if (*p == '\\' && p[1]) {
            if (n + 2 < size) out[n++] = *p;
            p++;
        }
        if (n + 1 < size) out[n++] = *p;
    }
    out[n] = 0;
    return *p ? p + 1 : NULL;
}

static void request_callback(JNIEnv *env, int cmd, int key, const char *json) {
    jstring s = (*env)->NewStringUTF(env, json);
    call(env, "setRequestCallback", "(IILjava/lang/String;)V", cmd, key, s);
    (*env)->DeleteLocalRef(env, s);
}

static void push_queue(JNIEnv *env, int cmd, int t) {
    char json[MAX_QUEUE * 1400 + 64];
    size_t n = (size_t) snprintf(json, sizeof json, "[0,0,\"%s\",[],[", interaction_names[t]);
    for (int i = 0; i < queued[t]; i++) {
        n += (size_t) snprintf(json + n, sizeof json - n, "%s{\"userId\":\"%s\",\"info\":\"%s\"}", i ? "," : "",
                               queue[t][i].uid, queue[t][i].info);
    }
    snprintf(json + n, sizeof json - n, "]]");
    request_callback(env, cmd, 5, json);
}

static int find_member(int t, const char *uid) {
    for (int i = 0; i < queued[t]; i++) {
        if (strcmp(queue[t][i].uid, uid) == 0) return i;
    }
    return -1;
}

static void interaction(JNIEnv *env, int cmd, const char *json) {
    char type[16], uid[FIELD], info[1024];
    const char *p = next_string(json, type, sizeof type);
    int t = strcmp(type, "show") == 0 ? 0 : strcmp(type, "talk") == 0 ? 1 : -1;
    if (t < 0) return;
    if (cmd == 0x705 || cmd == 0x706) { /* the queue's state */
        push_queue(env, cmd, t);
        return;
    }
    if (!p || !(p = next_string(p, uid, sizeof uid))) return;
    int at = find_member(t, uid);
    const char *result;
    if (cmd == 0x710) { /* join the queue */
        if (at >= 0 || queued[t] == MAX_QUEUE || !next_string(p, info, sizeof info)) {
            result = at >= 0 ? "[0,0,\"{\\\"success\\\":false,\\\"reason\\\":\\\"already inqueue\\\"}\"]"
                             : "[0,0,\"{\\\"success\\\":false,\\\"reason\\\":\\\"queue full\\\"}\"]";
        } else {
            snprintf(queue[t][queued[t]].uid, FIELD, "%s", uid);
            snprintf(queue[t][queued[t]].info, sizeof info, "%s", info);
            queued[t]++;
            result = "[0,0,\"{\\\"success\\\":true}\"]";
        }
    } else if (cmd == 0x720) { /* leave the queue */
        if (at < 0) {
            result = "[0,0,\"{\\\"success\\\":false,\\\"reason\\\":\\\"not inqueue\\\"}\"]";
        } else {
            memmove(&queue[t][at], &queue[t][at + 1], (size_t) (queued[t] - at - 1) * sizeof queue[t][0]);
            queued[t]--;
            result = "[0,0,\"{\\\"success\\\":true}\"]";
        }
    } else {
        return;
    }
    request_callback(env, cmd, 0, result);
    push_queue(env, -1, t);
}

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_lanberio_live_DBYSDK_##name

/* live room */
FN(jint, startDBYByAuthInfo)(JNIEnv *env, jobject thiz, jstring authinfo, jint subMode) {
    remember(env, thiz);
    const char *json = utf(env, authinfo);
    enter_room(env, json);
    release(env, authinfo, json);
    if (!room_id[0] || !user_id[0]) return 902;
    call(env, "statusCodeCallBack", "(I)V", 0); /* connected: reported before the room's events */
    call(env, "clientOnLine", "(Ljava/lang/String;[BI)V", str(env, user_id), bytes(env, nickname), atoi(user_role));
    if (teacher_id[0]) {
        call(env, "TeacherStatus", "(Z[B)V", JNI_TRUE, bytes(env, teacher_id));
    }
    call(env, "OnlineUserCount", "(I)V", teacher_id[0] ? 2 : 1);
    return 0;
}
FN(jint, startDBY)(JNIEnv *env, jobject thiz, jstring room, jstring nick, jstring token, jint subMode, jint playMethod) { return 902; }
FN(jint, startDBYCode)(JNIEnv *env, jobject thiz, jstring code, jstring nick, jint subMode) { return 902; }
FN(jint, startDBYURL)(JNIEnv *env, jobject thiz, jstring url, jint autoPlay) { return 902; }
FN(jint, stopDBY)(JNIEnv *env, jobject thiz) { room_id[0] = user_id[0] = teacher_id[0] = 0; queued[0] = queued[1] = 0; return 0; }
FN(jint, sendTextMsg)(JNIEnv *env, jobject thiz, jstring msg) { return room_id[0] ? 0 : -1; }
FN(jint, raiseHand)(JNIEnv *env, jobject thiz) { return room_id[0] ? 1 : 0; }
FN(jint, sendanswerbroadcast)(JNIEnv *env, jobject thiz, jstring msg) { return room_id[0] ? 1 : 0; }
FN(jint, sendMsgByJson)(JNIEnv *env, jobject thiz, jstring json, jstring content) { return 0; }
FN(jint, sendStatusSet)(JNIEnv *env, jobject thiz, jstring s) { return 0; }
FN(jint, sendRetrieveStatus)(JNIEnv *env, jobject thiz, jstring s) { return 0; }
FN(jint, sendBroadcastEvent)(JNIEnv *env, jobject thiz, jstring s) { return 0; }
FN(void, sendBroadcast)(JNIEnv *env, jobject thiz, jstring s) {}
FN(jboolean, requestCloseLocalAudioVideo)(JNIEnv *env, jobject thiz, jstring nick) { return JNI_TRUE; }
FN(void, sendMicReq)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, sendCamReq)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, sendMicRequest)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, sendReceivedVideoReq)(JNIEnv *env, jobject thiz, jboolean low) {}
FN(void, sendWebRtcWithResult)(JNIEnv *env, jobject thiz, jint cmd, jstring name, jstring json) {
    const char *j = utf(env, json);
    interaction(env, cmd, j ? j : "");
    release(env, json, j);
}
FN(void, publicDrawLineMsg)(JNIEnv *env, jobject thiz, jfloatArray points, jint type) {}
FN(void, publicLineCleanMsg)(JNIEnv *env, jobject thiz) {}
FN(jint, pauseApi)(JNIEnv *env, jobject thiz) { return 0; }
FN(jint, recoveryApi)(JNIEnv *env, jobject thiz) { return 0; }
FN(jstring, getOnlineUserInfo)(JNIEnv *env, jobject thiz) { return (*env)->NewStringUTF(env, "[]"); }
FN(jobject, getUserInfoByUid)(JNIEnv *env, jobject thiz, jstring uid, jint type) { return NULL; }
FN(jint, getRoleByUid)(JNIEnv *env, jobject thiz, jstring uid, jboolean online) {
    const char *u = utf(env, uid);
    int role = u && teacher_id[0] && strcmp(u, teacher_id) == 0 ? 1 : 2;
    release(env, uid, u);
    return role;
}
FN(void, recordVideoData)(JNIEnv *env, jobject thiz, jbyteArray d, jint w, jint h, jint f, jint r) {}
FN(void, transformLocalVideo)(JNIEnv *env, jobject thiz, jbyteArray d, jint w, jint h, jint f, jint r) {}
FN(void, recordAudioData)(JNIEnv *env, jobject thiz, jbyteArray d, jint n) {}
FN(void, recordH264VideoData)(JNIEnv *env, jobject thiz, jbyteArray d, jint n, jboolean key) {}

/* replay */
FN(void, setOnlinePlaylocalPath)(JNIEnv *env, jobject thiz, jstring path) {
    const char *p = utf(env, path);
    snprintf(playback_path, sizeof playback_path, "%s", p ? p : "");
    release(env, path, p);
}
FN(jint, startDBYPBAuthInfo)(JNIEnv *env, jobject thiz, jstring path, jint subMode, jint startAt, jint autoGenRove,
                             jstring authinfo, jint timeout) {
    remember(env, thiz);
    stop_player();
    const char *json = utf(env, authinfo);
    enter_room(env, json);
    release(env, authinfo, json);
    if (load_playback(playback_path) != 0) return 100001;
    pthread_mutex_lock(&lock);
    position = startAt;
    seeked = 0;
    playing = 1;
    running = 1;
    pthread_mutex_unlock(&lock);
    pthread_create(&player, NULL, play, NULL);
    return 0;
}
FN(jint, startDBYPB)(JNIEnv *env, jobject thiz, jstring room, jstring nick, jstring token, jstring time, jint subMode,
                     jint playMethod, jint w, jint h, jint gen) { return 902; }
FN(jint, startDBYPBURL)(JNIEnv *env, jobject thiz, jstring url, jstring nick, jint subMode, jint playMethod, jint w, jint h) { return 902; }
FN(jint, stopDBYPB)(JNIEnv *env, jobject thiz) { stop_player(); return 0; }
FN(jint, seekTo)(JNIEnv *env, jobject thiz, jint time) {
    pthread_mutex_lock(&lock);
    position = time;
    seeked = 1;
    pthread_mutex_unlock(&lock);
    call(env, "seekOverCallback", "()V");
    return 0;
}
static jint set_playing(int on) {
    pthread_mutex_lock(&lock);
    playing = on;
    pthread_mutex_unlock(&lock);
    return 0;
}
FN(jint, pausePBApi)(JNIEnv *env, jobject thiz) { return set_playing(0); }
FN(jint, recoveryPBApi)(JNIEnv *env, jobject thiz) { return set_playing(1); }
FN(jint, onlineplaybackpause)(JNIEnv *env, jobject thiz) { return set_playing(0); }
FN(jint, onlineplaybackplay)(JNIEnv *env, jobject thiz) { return set_playing(1); }
FN(jint, setPlaySpeed)(JNIEnv *env, jobject thiz, jfloat s) { speed = s; return 0; }
FN(jlong, getBeginTime)(JNIEnv *env, jobject thiz) { return begin_time; }
FN(jlong, getEndTime)(JNIEnv *env, jobject thiz) { return end_time; }
FN(void, changeOnlinePlaybackRoute)(JNIEnv *env, jobject thiz, jstring route) {}
FN(void, setSeekTimeoutCount)(JNIEnv *env, jobject thiz, jint count) {}

/* identity and settings */
FN(jstring, getRoomId)(JNIEnv *env, jobject thiz) { return str(env, room_id); }
FN(jstring, getUid)(JNIEnv *env, jobject thiz) { return str(env, user_id); }
FN(jstring, getApiUid)(JNIEnv *env, jobject thiz) { return str(env, user_id); }
FN(jstring, getCppVersion)(JNIEnv *env, jobject thiz) { return (*env)->NewStringUTF(env, "stand-in"); }
FN(jint, initPartnerIdAndAppKey)(JNIEnv *env, jobject thiz, jstring partner, jstring key) { return 0; }
FN(void, setUsingOpensslRecord)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, setUsingOpensslPlayer)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, switchDomain)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, switchProtocol)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, switchToDev)(JNIEnv *env, jobject thiz, jint type) {}
FN(void, setVersion)(JNIEnv *env, jobject thiz, jstring path, jstring name) {}
FN(void, playBackSwitchToDev)(JNIEnv *env, jobject thiz, jint type) {}
FN(void, setisHardCode)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, setPlayType)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, setAudioOpusEncoding)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, setUsingUdp)(JNIEnv *env, jobject thiz, jboolean on) {}
FN(void, setFetching)(JNIEnv *env, jobject thiz, jint fetching) {}
FN(void, setLogPath)(JNIEnv *env, jobject thiz, jstring path, jboolean m3u8) {}
FN(void, setStreamingProtocol)(JNIEnv *env, jobject thiz, jboolean http) {}
