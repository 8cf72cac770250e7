/*
 * Each collection layout holds its integer server code in type. The codes run 0 to 8 in
 * declaration order. No lookup by code is defined.
 */
package cn.com.elrotor.mobile.base.customview;

/** The server's ui_type codes of a video collection. */
public enum CollectionVideoUiType {
    COLLECTION_VIDEO_DEFAULT(0),
    COLLECTION_VIDEO_BIG_PICTURE(1),
    COLLECTION_VIDEO_ARTICAL_CARD(2),
    COLLECTION_VIDEO_ARTICAL_BIG_PICTURE(3),
    COLLECTION_VIDEO_SINGLE_HOR_VIEW(4),
    COLLECTION_VIDEO_PIC_HOR_VIEW(5),
    COLLECTION_VIDEO_ARTICAL_TIMELINE(6),
    COLLECTION_VIDEO_BIG_PIC_HOR_VIEW(7),
    COLLECTION_VIDEO_VERTICAL_VIEW(8);

    public final int type;

    CollectionVideoUiType(int type) {
        this.type = type;
    }
}
