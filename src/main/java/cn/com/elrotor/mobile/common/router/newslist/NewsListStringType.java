/*
 * String codes for list kinds. Code must compare NewsListParams.type with value and not with
 * name(): for example, LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST has the value
 * "leader_related_news".
 */
package cn.com.elrotor.mobile.common.router.newslist;

/** The list kinds a NewsListParams.type names. */
public enum NewsListStringType {
    PAGE("page"),
    GROUP("group"),
    FAST_ZHUANTI("fast_zhuanti"),
    MY_FAVORITE("my_favorite"),
    READ_HISTORY("read_history"),
    MAIN_EDITOR_RECOMMEND("main_editor_recommend"),
    HOT_24_HOURS_NEWS("hot_24_hours_news"),
    YAO_WEN_TUI_SONG("yao_wen_tui_song"),
    LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST("leader_related_news"),
    HUATI("huati"),
    XIANGXIANG_LEADER_NEWS("xiangxiang_leader_news"),
    BEN_VIDEO_LIVE_HOME_MODEL_V2("ben_video_live_home_v2");

    public final String value;

    NewsListStringType(String value) {
        this.value = value;
    }
}
