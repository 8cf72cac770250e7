/*
 * String codes "1" to "6", held in type; no constant stands for the normal picture row.
 */
package cn.com.elrotor.mobile.base.customview;

/** The server's ui_type codes for news rows; any other code is a normal row with a picture. */
public enum UiType {
    NO_PICTURE_NEWS("1"),
    BIG_PICTURE_NEWS("2"),
    PICTURE_ONLY_NEWS("3"),
    TWO_PICTURES_NEWS("4"),
    THREE_PICTURE_NEWS("5"),
    TOU_TIAO_BANNER("6");

    public final String type;

    UiType(String type) {
        this.type = type;
    }
}
