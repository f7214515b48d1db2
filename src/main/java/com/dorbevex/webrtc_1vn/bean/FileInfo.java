/*
 * Serializable holder for three private strings, with no accessors in this class.
 */
package com.dorbevex.webrtc_1vn.bean;

import java.io.Serializable;

/**
 * 文件基本信息
 */
public class FileInfo implements Serializable{

    private String className;
    private String totalTime;

    private String imageurl;


}
