package cn.com.elrotor.mobile.common.rxbusevent;

/** Posted when the shown column is not an AI-refresh column. */
public class NoAiRefreshEvent {
}
