/*
 * Keeps one shared video player for the home banner, built lazily by getInstance and reused across
 * banner items. play moves that single VideoView into the container it is given, loads the URL
 * through the proxy cache and starts it, but returns early when the URL matches the last one
 * played. Player state changes are copied into the Compose playState, and on completion or error a
 * BannerVideoNextEvent is posted on RxBus. release tears everything down and clears the instance,
 * while releaseUnlessKept only stops playback, and only when keepFlag is off.
 */
package com.evnedor.wxhn.newslist.basenewslist.views.banner.banneritemview.vocvideoview

import android.os.Handler
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.rxbusevent.video.BannerVideoNextEvent
import cn.com.elrotor.mobile.video.util.VideoUtils
import cn.com.elrotor.mobile.video.util.cache.ProxyVideoCacheManager
import cn.com.elrotor.mobile.video.view.BannerPrepareView
import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView

/**
 * 首页banner中视频播放器
 *
 */
class BannerVideoPlayerV2 {

    /**
     * Both are set in createPlayer and cleared by release; the safe calls below then do nothing
     * until getInstance builds a new player.
     */
    private var controller: BannerVideoController? = null
    private var videoView: VideoView<*>? = null
    /**
     * Stored by play and applied each time the player enters STATE_PREPARING, so it takes effect
     * for every newly prepared URL.
     */
    private var mute = true

    companion object {
        /**
         * Read only by releaseUnlessKept; while true, that call leaves the current playback and
         * the stored URL untouched.
         */
        var keepFlag: Boolean = false
            get() = field
            set(value) {
                field = value
            }

        @kotlin.jvm.JvmStatic
        fun getInstance(): BannerVideoPlayerV2 {
            // Creation and createPlayer run together under the class lock, so concurrent first
            // calls build only one player.
            synchronized(BannerVideoPlayerV2::class.java) {
                if (instance == null) {
                    instance = BannerVideoPlayerV2()
                    instance!!.createPlayer()
                }
            }
            return instance!!
        }

        private var instance: BannerVideoPlayerV2? = null
            get() = field
            set(value) {
                field = value
            }
    }

    private fun createPlayer() {
        // 1.create & config player
        controller = BannerVideoController(BaseApplication.INSTANCE!!)
        val view = VideoView<AbstractPlayer>(BaseApplication.INSTANCE!!)
        view.setScreenScaleType(5)
        view.setVideoController(controller)
        view.setOnStateChangeListener(object : VideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    VideoView.STATE_PLAYBACK_COMPLETED -> {
                        // Completion asks listeners to move to the next banner item before the
                        // state is published.
                        RxBus.getInstance().post(BannerVideoNextEvent())
                        this@BannerVideoPlayerV2.playState.value = VideoView.STATE_PLAYBACK_COMPLETED
                    }
                    VideoView.STATE_ERROR -> {
                        // On error the next-banner event is posted only after 3000 ms, and
                        // playState is left unchanged.
                        Handler().postDelayed({
                            RxBus.getInstance().post(BannerVideoNextEvent())
                        }, 3000)
                    }
                    VideoView.STATE_PLAYING -> {
                        // STATE_PLAYING reaches playState only after a 100 ms delay, so observers
                        // see it slightly after the player does.
                        Handler().postDelayed({
                            this@BannerVideoPlayerV2.playState.value = VideoView.STATE_PLAYING
                        }, 100)
                    }
                    VideoView.STATE_PREPARING -> {
                        videoView?.setMute(mute)
                    }
                }
            }
        })
        videoView = view
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////    public method    //////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 用于记录状态，防止重复设置videoUrl
     */
    private var videoUrl: String = ""

    /**
     * Clearing the singleton means the next getInstance builds and configures a fresh player.
     */
    fun release() {
        videoView?.release()
        instance = null
        videoView = null
        controller = null
    }

    fun isPlaying() : Boolean{
        return videoView?.isPlaying ?: false
    }

    fun pause() {
        videoView?.pause()
    }

    /**
     * Unlike release, this keeps the instance and view for reuse. Clearing videoUrl makes the next
     * play with the same URL load it again instead of returning early.
     */
    fun releaseUnlessKept(){
        if(!keepFlag) {
            videoView?.release()
            videoUrl = ""
        }
    }

    fun resume() {
        // resume
        videoView?.resume()
    }


    /**
     * Compose state that starts at STATE_IDLE. Only COMPLETED and PLAYING are written to it, so it
     * holds whichever of those came last.
     */
    var playState: MutableState<Int> = mutableStateOf(VideoView.STATE_IDLE)
    fun play(
        prepareView: BannerPrepareView,
        playerContainer: ViewGroup,
        videoUrl: String,
        isMute: Boolean,
    ){
        //如果是同一个videoUrl不需要重新设置videoView的播放地址，
        if(this.videoUrl == videoUrl){
            return
        }
        this.videoUrl = videoUrl
        // 2.config videoView
        mute = isMute
        videoView?.let {
            // Releasing first stops whatever the shared view was playing for the previous banner
            // item before the new URL is set.
            it.release()
            it.setEnableAudioFocus(false)
            // 针对banner 中播放的视频做缓存
            it.setUrl(ProxyVideoCacheManager.getProxyUrl(videoUrl))
            controller?.addControlComponent(prepareView, true)
            // The single view may still sit in another item's container, so it is detached before
            // being inserted at index 0 of the new one, where it is drawn beneath the container's
            // other children.
            VideoUtils.removeFromParent(it)

            playerContainer.addView(it, 0)
            // start
            it.start()
        }
    }
}
