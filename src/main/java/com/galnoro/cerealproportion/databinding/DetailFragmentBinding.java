/*
 * Gives the detail screen's code typed access to the four named views. The subclass's constructor
 * passes them in once the view tree has been mapped. They are final and set only there, so they
 * point at the same views for the binding's whole life.
 */
package com.galnoro.cerealproportion.databinding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binding of the detail_fragment layout: the collapsing toolbar with its image, and the content
 * below it, with no variables.
 */
@SuppressLint("RestrictedApi")
public abstract class DetailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final NestedScrollView detailContent;
    @NonNull
    public final CollapsingToolbarLayout detailFragmentCollapsingToolbarLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView toolbarImage;

    /**
     * The views arrive in this parameter order, and the subclass must match it when it casts its
     * mapped slots.
     */
    protected DetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView detailContent, CollapsingToolbarLayout detailFragmentCollapsingToolbarLayout, Toolbar toolbar, ImageView toolbarImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailContent = detailContent;
        this.detailFragmentCollapsingToolbarLayout = detailFragmentCollapsingToolbarLayout;
        this.toolbar = toolbar;
        this.toolbarImage = toolbarImage;
    }
}
