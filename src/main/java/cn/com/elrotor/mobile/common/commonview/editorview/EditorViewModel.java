/*
 * View model of the editor card. The list reference is final, so callers add to and clear this one
 * list in place.
 */
package cn.com.elrotor.mobile.common.commonview.editorview;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel;

/** The main editor's recommendation card: a row of picture items. */
public class EditorViewModel extends BaseViewModel {
    public final List<EditorBannerItemViewModel> items = new ArrayList<>();
}
