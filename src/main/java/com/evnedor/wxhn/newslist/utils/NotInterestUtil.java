/*
 * Shows a one-item dialog in the row's context. Picking the item posts a
 * RemoveRecyclerviewItemEvent for that view model on RxBus, and dismissing the dialog posts
 * nothing.
 */
package com.evnedor.wxhn.newslist.utils;

import android.app.AlertDialog;
import android.view.View;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.RemoveRecyclerviewItemEvent;

/** The not-interested choice of a news row: choosing it removes the row from its list. */
public class NotInterestUtil {
    public static void showNotInterest(View view, BaseViewModel viewModel) {
        new AlertDialog.Builder(view.getContext())
                .setItems(new String[]{"不感兴趣"}, (dialog, which) ->
                        RxBus.getInstance().post(new RemoveRecyclerviewItemEvent(viewModel)))
                .show();
    }
}
