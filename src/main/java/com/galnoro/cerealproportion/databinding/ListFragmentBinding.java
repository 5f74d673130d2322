/*
 * Gives the list screen's code typed access to its RecyclerView, which the subclass sets once from
 * the mapped view tree.
 */
package com.galnoro.cerealproportion.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the list_fragment layout: the cereal list, with no variables.
 */
@SuppressLint("RestrictedApi")
public abstract class ListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The RecyclerView arrives already cast by the subclass from its root slot.
     */
    protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
