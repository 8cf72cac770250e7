package cn.com.elrotor.mobile.common.rxbusevent;

/** Posted when the bottom news button of the main activity is tapped: the shown list refreshes. */
public class MainActivityBottomItemNewsButtonRefreshEvent {
}
