/*
 * Gives typed access to the news list fragment's layout, whose root view is itself the
 * SmartRefreshLayout and whose recycler_view child is the list. inflate builds the layout and
 * hands the root to bind, which wraps it. The layout declares no variables, so every data-binding
 * hook here does nothing and reports no pending work.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evnedor.wxhn.newslist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding of fragment_news_list: the refresh layout and its list; the layout has no variables. */
public class FragmentNewsListBinding extends ViewDataBinding {
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    FragmentNewsListBinding(DataBindingComponent component, View root) {
        // Zero observed fields, which matches onFieldChange always returning false.
        super(component, root, 0);
        // The layout's root element must be a SmartRefreshLayout, or this cast throws
        // ClassCastException.
        refreshLayout = (SmartRefreshLayout) root;
        recyclerView = root.findViewById(R.id.recycler_view);
        setRootTag(root);
    }

    public static FragmentNewsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which the constructor's cast relies on; the root is then added to parent by hand only
        // when asked.
        View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNewsListBinding bind(View view) {
        return new FragmentNewsListBinding(null, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
