// Stand-in for Umeng Push (com.umeng.message): the tags this device is pushed to. Tags are kept in
// memory; each change answers on the main thread.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }

    private final Set<String> tags = new LinkedHashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Always reports success with the result "ok" here, whereas Umeng's server call can fail and
     * report false.
     */
    public void addTags(TCallBack callBack, String... add) {
        tags.addAll(Arrays.asList(add));
        main.post(() -> callBack.onMessage(true, new ITagManager.Result("ok")));
    }

    public void deleteTags(TCallBack callBack, String... delete) {
        tags.removeAll(Arrays.asList(delete));
        main.post(() -> callBack.onMessage(true, new ITagManager.Result("ok")));
    }

    public Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
