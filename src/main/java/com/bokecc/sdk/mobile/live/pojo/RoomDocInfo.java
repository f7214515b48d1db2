/*
 * Builds one document's description from JSON and indexes each page object under its page number,
 * so a page is looked up directly rather than by scanning. A page without a number lands under 0.
 */
package com.bokecc.sdk.mobile.live.pojo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One document of the room with its pages by page number.
 */
public class RoomDocInfo {

    /** One page: its number and image address. */
    public static class Page {
        private final int pageNum;
        private final String src;

        /**
         * Package-private, so code outside this package gets pages only through a document.
         */
        Page(JSONObject json) {
            pageNum = json.optInt("pageNum");
            src = json.optString("src");
        }

        public int getPageNum() {
            return pageNum;
        }

        public String getSrc() {
            return src;
        }
    }

    private final String docId;
    private final String docName;
    private final String sign;
    /**
     * The keys are unordered. When two pages share a number, only the one listed later is kept.
     */
    private final Map<Integer, Page> pages = new HashMap<>();

    public RoomDocInfo(JSONObject json) {
        docId = json.optString("docId");
        docName = json.optString("docName");
        sign = json.optString("sign");
        JSONArray array = json.optJSONArray("pages");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Page page = new Page(array.optJSONObject(i));
                pages.put(page.getPageNum(), page);
            }
        }
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map<Integer, Page> getPages() {
        return pages;
    }
}
