/*
 * A mutable record tying one document page to the paths of its stored drawing files.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing files already stored for one document page.
 */
public class ReplayCacheDrawData {
    public String docId;
    public int pageNum;
    public List<String> filePaths = new ArrayList<>();
}
