/*
 * Holds a platform together with a single media item and a media list.
 */
package com.umeng.socialize.bean;

import java.util.List;

/**
 * 第三方平台封装类
 * 
 */
public class ShareInfo {
    public ShareMedia platform;
    public MediaContent media;
    public List<MediaContent> mediaList;
}
