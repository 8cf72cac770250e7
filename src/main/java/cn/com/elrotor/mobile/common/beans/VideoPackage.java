/*
 * Video part of a news item, read from its JSON and kept Serializable so that it can be passed
 * along with the item.
 */
package cn.com.elrotor.mobile.common.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A news item's video: cover, preview and the playable streams. */
public class VideoPackage implements Serializable {
    public String title;
    public String cover;
    /**
     * alternate accepts both the snake_case and the camelCase key when reading, while writing uses
     * the first name.
     */
    @SerializedName(value = "mini_url", alternate = {"miniUrl"})
    public String miniUrl;
    @SerializedName(value = "video_type", alternate = {"videoType"})
    public int videoType;
    /** The stream to play: the first of videoList. */
    public Video video;
    @SerializedName(value = "video_list", alternate = {"videoList"})
    public List<Video> videoList = new ArrayList<>();

    /** Reads a video JSON object; an empty or missing one gives an empty package. */
    public static VideoPackage parser(String json) {
        // Builds a new Gson on each call. A null or empty string makes fromJson return null, which
        // the next check catches.
        VideoPackage vp = new Gson().fromJson(json, VideoPackage.class);
        if (vp == null) {
            vp = new VideoPackage();
        }
        // An explicit "video_list": null in the JSON overwrites the initialiser with null, so the
        // list is restored here.
        if (vp.videoList == null) {
            vp.videoList = new ArrayList<>();
        }
        // A "video" object given in the JSON wins. With no "video" and a list of two streams, the
        // first stream is used.
        if (vp.video == null && !vp.videoList.isEmpty()) {
            vp.video = vp.videoList.get(0);
        }
        return vp;
    }

    public static class Video implements Serializable {
        public String url;
        /** Length in seconds. */
        public float duration;
    }
}
