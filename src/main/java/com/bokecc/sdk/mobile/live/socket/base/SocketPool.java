/*
 * Static registry of sockets built through createSocket; releaseAll disconnects each tracked
 * socket and removes it from the list. Both public methods synchronize on the class, and
 * disconnectAll relies on its caller holding that lock.
 */
package com.bokecc.sdk.mobile.live.socket.base;

import android.text.TextUtils;

import com.bokecc.socket.client.IO;
import com.bokecc.socket.client.Socket;
import com.bokecc.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SocketPool {

    /**
     * Grows by one for each successful createSocket and is emptied only by releaseAll.
     */
    private static final List<Socket> sockets = new ArrayList<>();

    /**
     * 创建socket连接
     * @param url socket地址
     * @param options 配置
     * @param listener AllEventListener 监听
     * @return Socket，失败时返回 null
     */
    public static synchronized Socket createSocket(String url, IO.Options options,
                                                   Emitter.AllEventListener listener) {
        Socket socket = null;
        try {
            // An empty url returns null without creating or tracking a socket.
            if (TextUtils.isEmpty(url)) return null;
            // A malformed url makes IO.socket throw URISyntaxException, which is turned into a
            // null return below.
            socket = IO.socket(url, options);
            if (listener != null) {
                socket.setAllEventListener(listener);
            }
            // Only sockets that were created successfully are tracked, so releaseAll can later
            // disconnect them.
            sockets.add(socket);
        } catch (NullPointerException e) {
            e.getLocalizedMessage();
            return null;
        } catch (URISyntaxException e) {
            e.getLocalizedMessage();
            e.printStackTrace();
            return null;
        }
        return socket;
    }

    /**
     * 释放连接
     */
    public static synchronized void releaseAll() {
        // 断开缓存池中socket连接
        disconnectAll();
    }

    /**
     * 释放所有连接
     */
    private static void disconnectAll() {
        Iterator<Socket> iterator = sockets.iterator();
        while (iterator.hasNext()) {
            Socket socket = iterator.next();
            socket.disconnect();
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is emptied during the loop.
            iterator.remove();
        }
    }
}
