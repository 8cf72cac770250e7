/*
 * String news_type codes from "0" to "10". fromString searches them one by one for an exact match.
 */
package cn.com.elrotor.mobile.base.customview;

/** The server's news_type codes. */
public enum NewsType {
    NORMAL("0"),
    LINK("1"),
    TUJI("2"),
    ZHUANTI("3"),
    LIVE_BROADCAST("4"),
    DETAIL_VIDEO("5"),
    VERTICAL_VIDEO("6"),
    ZHUANTI_TIMELINE("7"),
    ZHUANTI_LEADER("8"),
    ZHUANTI_QUICK("9"),
    VIDEO_COLLECTION("10");

    public final String type;

    NewsType(String type) {
        this.type = type;
    }

    /** The type with this code; an unknown code is NORMAL. */
    public static NewsType fromString(String type) {
        // A null or unmatched code falls through to NORMAL, because equals with a null argument is
        // false.
        for (NewsType value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return NORMAL;
    }
}
