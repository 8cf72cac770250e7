/*
 * An immutable event that carries the view model to remove. RxBus delivers it to subscribers by
 * this class type.
 */
package cn.com.elrotor.mobile.base.customview;

/** Posted on RxBus to take an item out of the list it shows in. */
public class RemoveRecyclerviewItemEvent {
    public final BaseViewModel baseViewModel;

    public RemoveRecyclerviewItemEvent(BaseViewModel baseViewModel) {
        this.baseViewModel = baseViewModel;
    }
}
