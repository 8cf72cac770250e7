/*
 * Plain holder that list code fills and the row's bottom line reads; the counts are strings and
 * are shown as given.
 */
package cn.com.elrotor.mobile.base.recyclerview.common;

/** The bottom line of a news row: channel, read and comment counts, time, ad tag, close button. */
public class CommonBottomViewModel {
    public String className;
    public String readNumber;
    public String commentNumber;
    public long publishTime;
    public String adTag;
    public boolean isShowClose;
}
