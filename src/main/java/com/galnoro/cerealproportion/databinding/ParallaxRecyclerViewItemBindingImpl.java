/*
 * Binds one list card: it maps the card view, a parallax image view and a text view from the
 * inflated layout, and keeps an image resource, a click listener and a position that are never
 * pushed into any view. The only work executeBindings does is attach one shared click callback to
 * the card after a full invalidate. When the card is clicked, _internalCallbackOnClick reads the
 * current listener, position and image resource and forwards them. Setters and invalidateAll mark
 * bits in mDirtyFlags under the instance lock and request a rebind, and executeBindings takes and
 * clears those bits.
 */
package com.galnoro.cerealproportion.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galnoro.cerealproportion.R;

public class ParallaxRecyclerViewItemBindingImpl extends ParallaxRecyclerViewItemBinding implements com.galnoro.cerealproportion.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids get fixed slots 1 and 2 in the bindings array; slot 0 is the card itself,
        // so the array has 3 slots.
        sViewsWithIds.put(R.id.cerealListBackground_imageView, 1);
        sViewsWithIds.put(R.id.cerealList_text_view, 2);
    }

    /**
     * Bit 0x1 marks the image resource, 0x2 the click listener, 0x4 the position and 0x8 a full
     * invalidate; the starting value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback1;

    public ParallaxRecyclerViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ParallaxRecyclerViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.yayandroid.parallaxrecyclerview.ParallaxImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.galnoro.cerealproportion.generated.callback.OnClickListener(this, 1);
        // Runs last so that the first executeBindings sees bit 0x8 and attaches mCallback1, which
        // already exists at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any pending variable bits are dropped; only 0x8 has
                // an effect in executeBindings anyway.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Ids 2, 1 and 3 select image resource, click listener and position; any other id returns
        // false, and a value of the wrong type fails the cast.
        if (2 == variableId) {
            setImageResource((java.lang.Integer) variable);
        }
        else if (1 == variableId) {
            setClickListener((com.galnoro.cerealproportion.list.ListAdapter.CerealItemClickListener) variable);
        }
        else if (3 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageResource(@Nullable java.lang.Integer ImageResource) {
        this.mImageResource = ImageResource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable com.galnoro.cerealproportion.list.ListAdapter.CerealItemClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer imageResource = mImageResource;
        com.galnoro.cerealproportion.list.ListAdapter.CerealItemClickListener clickListener = mClickListener;
        java.lang.Integer position = mPosition;

        // Only a full invalidate touches views: after setPosition(5) the flags are 0x4, 0x4 & 0x8
        // is 0, and nothing changes, because position is read at click time instead.
        if ((dirtyFlags & 0x8L) != 0) {
            this.cardView.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // imageResource
        java.lang.Integer imageResource = mImageResource;
        // clickListener
        com.galnoro.cerealproportion.list.ListAdapter.CerealItemClickListener clickListener = mClickListener;
        // position
        java.lang.Integer position = mPosition;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // Fields are read when the click happens, so the latest setter values are used; with no
        // listener the click is ignored, while a null position or image resource is passed on as
        // null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onClick(position, imageResource);
        }
    }
}
