/*
 * View model for one item of the editor card. title is a CharSequence so that it can carry spans,
 * and id and newsListString are the values passed to the read history.
 */
package cn.com.elrotor.mobile.common.commonview.editorview.recyclerview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** One picture item of the main editor's card. */
public class EditorBannerItemViewModel extends BaseViewModel {
    public CharSequence title;
    public String pictureUrl;
    /** The picture shown in the card's pager. */
    public String ypic;
    /** The news id. */
    public String id;
    public String className;
    public String commentNumber;
    /** The item's JSON, kept for the read history. */
    public String newsListString;
}
