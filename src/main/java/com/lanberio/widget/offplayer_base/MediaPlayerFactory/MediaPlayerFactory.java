package com.lanberio.widget.offplayer_base.MediaPlayerFactory;

import android.content.Context;

import com.lanberio.callback.MediaPlayerListener;
import com.lanberio.widget.offplayer_base.OfflinePlayerBase;
import com.lanberio.widget.offplayer_base.mediaplayer.Mp4MediaPlayer;

/**
 * Creates the player of an offline lesson's clip (type 1 main video, 2 student video).
 */
public class MediaPlayerFactory {
    public MediaPlayerListener createMediaPlayer(Context context, String url, OfflinePlayerBase offlinePlayerBase, int type)
            throws Exception {
        MediaPlayerListener player = new Mp4MediaPlayer();
        player.createMediaPlayer(context, url, offlinePlayerBase, type);
        return player;
    }
}
