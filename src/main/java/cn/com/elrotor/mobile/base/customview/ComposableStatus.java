/*
 * Stored in each item's composableStatus, which starts at ON_RESUMED.
 */
package cn.com.elrotor.mobile.base.customview;

/** Lifecycle state the list screen hands to each item's composable. */
public enum ComposableStatus {
    ON_RESUMED, ON_PAUSED, ON_DESTROY
}
