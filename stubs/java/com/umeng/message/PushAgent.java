// Stand-in for Umeng Push (com.umeng.message), whose served 6.0.1 lacks the alias API the code calls
// and whose native parts cannot load here. Nothing is sent anywhere: registration answers with a device
// token kept for this app, enable/disable and aliases are kept in memory, and a push arrives only when
// a caller (a test) calls deliverMessage, which hands it to the app's UmengMessageService the way the
// push service would. Every callback runs on the main thread.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.tag.TagManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private final TagManager tagManager = new TagManager();
    private Class<? extends UmengMessageService> serviceClass;
    private String deviceToken;
    private boolean enabled = true;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /** The service that receives this app's push messages. */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.serviceClass = serviceClass;
    }

    /** Registers this device; the token stays the same for this app's data. */
    public void register(IUmengRegisterCallback callback) {
        // Always succeeds: the token is a random one kept in this app's preferences, not one
        // issued by Umeng's push server, and onFailure is never called.
        SharedPreferences prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        deviceToken = token;
        String answer = token;
        main.post(() -> callback.onSuccess(answer));
    }

    /** The device token, or null before register. */
    public String getRegistrationId() {
        return deviceToken;
    }

    /** Records an app start for statistics; nothing is reported here. */
    public void onAppStart() {
    }

    /**
     * enable and disable always report success at once, while Umeng's service asks its server and
     * can call onFailure.
     */
    public void enable(IUmengCallback callback) {
        enabled = true;
        main.post(callback::onSuccess);
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        main.post(callback::onSuccess);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Binds alias under its type, beside the aliases already there. */
    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
        if (ok) {
            aliases.computeIfAbsent(type, t -> new LinkedHashSet<>()).add(alias);
        }
        main.post(() -> callback.onMessage(ok, ok ? "alias added" : "alias or type empty"));
    }

    /** Binds alias under its type in place of the aliases there. */
    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        boolean ok = !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(type);
        if (ok) {
            Set<String> only = new LinkedHashSet<>();
            only.add(alias);
            aliases.put(type, only);
        }
        main.post(() -> callback.onMessage(ok, ok ? "alias set" : "alias or type empty"));
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        Set<String> bound = aliases.get(type);
        boolean ok = bound != null && bound.remove(alias);
        main.post(() -> callback.onMessage(ok, ok ? "alias deleted" : "alias not bound"));
    }

    /** The aliases bound under type. */
    public Set<String> getAliases(String type) {
        Set<String> bound = aliases.get(type);
        return bound == null ? Collections.emptySet() : Collections.unmodifiableSet(bound);
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /**
     * Pushes one message (its JSON text) to this device: when the device is registered, push is
     * enabled and a service is set, the service's onMessage gets it as the Intent extra "body".
     * Returns whether it was delivered.
     */
    public boolean deliverMessage(String body) {
        if (deviceToken == null || !enabled || serviceClass == null) {
            return false;
        }
        UmengMessageService service;
        try {
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
        }
        service.deliver(context, new Intent(context, serviceClass).putExtra("body", body));
        return true;
    }
}
