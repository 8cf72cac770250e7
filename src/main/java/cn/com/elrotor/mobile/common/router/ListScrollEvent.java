package cn.com.elrotor.mobile.common.router;

/** Posted while a news list scrolls. */
public class ListScrollEvent {
}
