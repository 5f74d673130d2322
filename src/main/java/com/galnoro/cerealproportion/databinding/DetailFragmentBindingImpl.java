/*
 * Builds the detail screen's binding from an inflated view tree and runs the data binding life
 * cycle for a layout with no variables. The public constructor maps the views into slots, and the
 * private one casts the slots into the base class's fields. invalidateAll then marks the binding
 * dirty and requests a rebind, and executeBindings only clears that flag, so a rebind changes no
 * view.
 */
package com.galnoro.cerealproportion.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galnoro.cerealproportion.R;

/**
 * Root at slot 0, then the collapsing toolbar layout, its image, the toolbar and the content at 1
 * to 4, giving 5 slots.
 */
@SuppressLint("RestrictedApi")
public class DetailFragmentBindingImpl extends DetailFragmentBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills; the root is not listed,
     * because mapBindings puts the tagged root in slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_fragment_collapsing_toolbar_layout, 1);
        sViewsWithIds.put(R.id.toolbar_image, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.detail_content, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is already true before invalidateAll
     * narrows the flags to the single bit 1.
     */
    private long mDirtyFlags = -1L;

    public DetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Once mapping has read the layout tag on the root, the tag is cleared, and setRootTag
        // then records this binding on the root so the binding can be found from the view.
        this.mboundView0.setTag(null);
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
        // The result is true from invalidateAll until the next executeBindings.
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
