/*
 * Couples a downloader built from a user id and video id with the DownLoadBean given here, which
 * the getter returns.
 */
package com.lx.lanxiang_android.bokecc.download;

import com.bokecc.download.HdDownloader;

public class HdDwonLoadUtils extends HdDownloader {
    private DownLoadBean downLoadBean;
    public HdDwonLoadUtils(String userid, String videoid, DownLoadBean downLoadBean) {
        super(userid, videoid);
        this.downLoadBean = downLoadBean;
    }

    public DownLoadBean getDownLoadBean() {
        return downLoadBean;
    }
}
