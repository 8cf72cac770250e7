package cn.com.elrotor.mobile.base.customview;

/** Receives actions from an item view. */
public interface IActionListener {
}
