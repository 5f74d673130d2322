/*
 * Builds the list screen's binding, in which the RecyclerView is the layout root and no variables
 * are bound. mapBindings is asked for one slot and given no id map, so it captures only the root.
 * invalidateAll and executeBindings set and clear a dirty flag, with nothing to write to the
 * views.
 */
package com.galnoro.cerealproportion.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The list itself is the root, in slot 0.
 */
@SuppressLint("RestrictedApi")
public class ListFragmentBindingImpl extends ListFragmentBinding {

    private long mDirtyFlags = -1L;

    public ListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private ListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Here the root and recyclerView are one view: its layout tag is cleared after mapping,
        // and setRootTag then records the binding on it.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
