/*
 * Base class for news list rows that inflates its own layout with data binding and shows a view
 * model. The constructor inflates the layout, and setData stores the model, sets the root's click
 * listener, calls the subclass's setDataToView and then runs bindings. Root clicks come back
 * through onClick to the subclass's onRootClick. The IView lifecycle and style hooks are empty so
 * that subclasses override only the ones they need.
 */
package cn.com.elrotor.mobile.base.recyclerview.base;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;

/**
 * A list item view: inflates its layout (setViewLayoutId) through data binding, shows a view
 * model with setData, and hands clicks on its root to onRootClick.
 */
public abstract class BaseNewsListItemView<T extends ViewDataBinding, S extends BaseViewModel>
        extends LinearLayout implements IView<S>, View.OnClickListener {
    protected T dataBinding;
    protected S viewModel;
    /** Whether showing this item counts as a page view. */
    protected boolean canPv;

    public BaseNewsListItemView(Context context) {
        // Rows built without the flag do not count as page views.
        this(context, false);
    }

    public BaseNewsListItemView(Context context, boolean canPv) {
        super(context);
        this.canPv = canPv;
        // Vertical, so the single inflated root fills the row from the top.
        setOrientation(VERTICAL);
        // This runs inside the super constructor chain, before subclass fields are initialised, so
        // setViewLayoutId must return a constant and must not read subclass state. Passing this as
        // parent with attach false gives the root LinearLayout layout params without adding it
        // twice.
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), setViewLayoutId(), this, false);
        addView(dataBinding.getRoot());
    }

    public abstract int setViewLayoutId();

    public abstract void setDataToView(S data);

    public abstract void onRootClick(View view);

    /** Binds the model; setDataToView may replace the root's click listener set before it. */
    @Override
    public void setData(S data) {
        viewModel = data;
        // The listener is reset on every bind, so a recycled row always reports to this instance.
        dataBinding.getRoot().setOnClickListener(this);
        setDataToView(data);
        // Evaluates the pending bindings now instead of on the next frame, so the row is measured
        // with the new model's values.
        dataBinding.executePendingBindings();
    }

    @Override
    public void onClick(View v) {
        onRootClick(v);
    }

    /**
     * Shows the item (known by readKey) as read: its title turns grey. The read history itself is
     * recorded by the item's ReadHistoryTextView.
     */
    protected void updateViews(String readKey, TextView title) {
        title.setTextColor(Color.GRAY);
    }

    @Override
    public void setStyle(int style) {
    }

    @Override
    public void setActionListener(IActionListener actionListener) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
