/*
 * Describes one list row as a binding made of three typed views and three bindable variables: the
 * click listener, the row's position and its image resource. A row is made through inflate, which
 * inflates the row layout and lets DataBindingUtil's mapper pick the concrete binding by the
 * root's tag. Callers then set the variables through the abstract setters, and the implementation
 * of each setter decides how the change reaches the views.
 */
package com.galnoro.cerealproportion.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnoro.cerealproportion.R;
import com.galnoro.cerealproportion.list.ListAdapter;
import com.yayandroid.parallaxrecyclerview.ParallaxImageView;

/**
 * Base of ParallaxRecyclerViewItemBindingImpl: one list row, a card with the cereal's image and
 * name, whose click hands the variables to the click listener.
 */
@SuppressLint("RestrictedApi")
public abstract class ParallaxRecyclerViewItemBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ParallaxImageView cerealListBackgroundImageView;
    @NonNull
    public final TextView cerealListTextView;
    /**
     * The variables are object types, so each reads null until its setter has been called.
     */
    @Bindable
    protected ListAdapter.CerealItemClickListener mClickListener;
    @Bindable
    protected Integer mPosition;
    @Bindable
    protected Integer mImageResource;

    protected ParallaxRecyclerViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, ParallaxImageView cerealListBackgroundImageView, TextView cerealListTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.cerealListBackgroundImageView = cerealListBackgroundImageView;
        this.cerealListTextView = cerealListTextView;
    }

    /**
     * For a RecyclerView row, attachToRoot is false, since RecyclerView adds each row itself; root
     * still supplies the row's layout parameters.
     */
    @NonNull
    public static ParallaxRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ParallaxRecyclerViewItemBinding>inflateInternal(inflater, R.layout.parallax_recycler_view_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ListAdapter.CerealItemClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable ListAdapter.CerealItemClickListener clickListener);

    @Nullable
    public Integer getPosition() {
        return mPosition;
    }

    public abstract void setPosition(@Nullable Integer position);

    @Nullable
    public Integer getImageResource() {
        return mImageResource;
    }

    public abstract void setImageResource(@Nullable Integer imageResource);
}
