/*
 * One colour choice for the danmu picker: two image resources fixed at construction and a selected
 * flag.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.data;

/**
 * One colour of the danmu picker: its icon, plain and selected, and whether it is chosen.
 */
public class DanmuColorInfo {
    private final int normalImgRes;
    private final int selectdImgRes;
    /**
     * The only field that changes after construction.
     */
    private boolean selected;

    public DanmuColorInfo(int normalImgRes, int selectdImgRes, boolean selected) {
        this.normalImgRes = normalImgRes;
        this.selectdImgRes = selectdImgRes;
        this.selected = selected;
    }

    public int getNormalImgRes() {
        return normalImgRes;
    }

    public int getSelectdImgRes() {
        return selectdImgRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
