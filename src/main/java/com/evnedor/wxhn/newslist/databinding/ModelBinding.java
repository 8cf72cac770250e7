/*
 * Gives each item binding one model and a dirty flag. set stores the model and calls
 * invalidateAll, and the data binding library later runs executeBindings, which reads and clears
 * the flag and calls the subclass's show if a model exists. The static helpers are the shared ways
 * subclasses fill views.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.evnedor.wxhn.newslist.R;

/**
 * Base of the hand-written item bindings: keeps the layout's one variable and shows it in the
 * views when the bindings execute (setting the variable schedules that, as generated code does).
 */
public abstract class ModelBinding<M> extends ViewDataBinding {
    protected M model;
    /**
     * Starts true, so a pass that runs before any model is set clears it without calling show.
     */
    private boolean dirty = true;

    protected ModelBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        setRootTag(root);
    }

    protected void set(M model) {
        this.model = model;
        invalidateAll();
    }

    /** Shows the variable; called only with a non-null variable. */
    protected abstract void show(M model);

    @Override
    protected void executeBindings() {
        boolean run;
        synchronized (this) {
            // Reading and clearing happen in one locked step; an invalidate that comes after it
            // sets the flag again and gets its own pass.
            run = dirty;
            dirty = false;
        }
        if (run && model != null) {
            show(model);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variableId is accepted; because the cast is unchecked, a value of the wrong type fails
     * only when show runs.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, Object variable) {
        set((M) variable);
        return true;
    }

    static void text(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    static void image(ImageView view, String url) {
        // into(view) replaces an earlier request on the same view, so a recycled row does not get
        // an old picture.
        Glide.with(view).load(url).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(view);
    }

    /** A count with its unit, or null when there is none ("null" included, as the converters write it). */
    static String count(String number, String unit) {
        // Example: count("12", "评论") gives "12评论", while null, "" and "null" give null, which
        // text() hides.
        return TextUtils.isEmpty(number) || "null".equals(number) ? null : number + unit;
    }

    static void visible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
