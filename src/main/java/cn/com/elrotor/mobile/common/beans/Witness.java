/*
 * Plain Serializable record of one user-posted short video, with fields named as the server sends
 * them, so that a whole Witness can travel in an Intent or a Bundle.
 */
package cn.com.elrotor.mobile.common.beans;

import java.io.Serializable;

/** A short video ("witness") posted by a user, as the short-video card and its detail page use it. */
public class Witness implements Serializable {
    public String id;
    public String addtime;
    public String avator;
    public String title;
    public String picture;
    public String classid;
    public String classname;
    public String comment;
    public String content;
    public String url;
    public String userid;
    public String username;
    public String upvote;
    public String video;
    public String class_ids;
    public int is_vip;
    public int is_jing;
    public int is_top;
    public int order;
    /** Length in seconds. */
    public int duration;
    /**
     * Capitalised to match its JSON key, so the name must not be changed.
     */
    public long PublishTime;
    /** Opened from a news list card. */
    public boolean isFromNewsList;
}
