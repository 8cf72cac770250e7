/*
 * Immutable event that carries the bottom news button's state to the main activity.
 */
package cn.com.elrotor.mobile.common.rxbusevent;

/** Tells the main activity how to show its bottom news button. */
public class MainActivityBottomItemNewsButtonUpdateEvent {
    /** Show the button as "refresh" (true) or as the plain news button (false). */
    public final boolean showRefresh;
    /** The list has news the user has not seen yet. */
    public final boolean hasNewNews;

    public MainActivityBottomItemNewsButtonUpdateEvent(boolean showRefresh) {
        // Short form for the common case where hasNewNews is false.
        this(showRefresh, false);
    }

    public MainActivityBottomItemNewsButtonUpdateEvent(boolean showRefresh, boolean hasNewNews) {
        this.showRefresh = showRefresh;
        this.hasNewNews = hasNewNews;
    }
}
