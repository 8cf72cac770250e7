/*
 * An item view gets data, style and an action listener, and mirrors its screen's resume, pause and
 * destroy.
 */
package cn.com.elrotor.mobile.base.customview;

/** An item view that shows one view model and follows its screen's lifecycle. */
public interface IView<VM extends BaseViewModel> {
    void setData(VM viewModel);

    void setStyle(int style);

    void setActionListener(IActionListener actionListener);

    void onResume();

    void onPause();

    void onDestroy();
}
