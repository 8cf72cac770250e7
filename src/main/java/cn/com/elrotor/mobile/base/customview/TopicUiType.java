/*
 * String codes "1" to "7" for topic layouts and "98" for the label row, held in type and compared
 * as strings.
 */
package cn.com.elrotor.mobile.base.customview;

/** The server's topic ui_type codes, and the item ui_type of the AI-refresh label row. */
public enum TopicUiType {
    ZHUANTI_BIG_PICTURE("1"),
    ZHUANTI_ARTICAL_CARD("2"),
    ZHUANTI_ARTICAL_BIG_PICTURE("3"),
    ZHUANTI_SINGLE_HOR_VIEW("4"),
    ZHUANTI_PIC_HOR_VIEW("5"),
    ZHUANTI_ARTICAL_TIMELINE("6"),
    ZHUANTI_BIG_PICTURE_HOR("7"),
    AI_REFRESH_LABEL("98");

    public final String type;

    TopicUiType(String type) {
        this.type = type;
    }
}
