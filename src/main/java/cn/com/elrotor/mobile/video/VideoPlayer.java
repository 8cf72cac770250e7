/*
 * A process-wide singleton that holds the one VideoView currently playing; play stops the held
 * view before taking a new one.
 */
package cn.com.elrotor.mobile.video;

import android.widget.VideoView;

/** The app's one video player: at most one list video plays at a time. */
public class VideoPlayer {
    private static final VideoPlayer INSTANCE = new VideoPlayer();
    private VideoView videoView;

    public static VideoPlayer getInstance() {
        return INSTANCE;
    }

    /** Plays url in view, stopping the video that played before. */
    public void play(VideoView view, String url) {
        // Stopping first releases the previous view, even when it is the same view, before the new
        // path is set.
        stop();
        videoView = view;
        view.setVideoPath(url);
        view.start();
    }

    /** Stops the playing video, if any. */
    public void stop() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }
}
