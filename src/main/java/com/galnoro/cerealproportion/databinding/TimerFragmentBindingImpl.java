/*
 * Binds the default timer_fragment layout: it maps five views from the inflated hierarchy and
 * keeps the timer button's text in step with the LiveData returned by
 * TimerViewModel.getButtonText(). Setting the view model, a LiveData change reported through
 * onFieldChange, and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the flags, registers the LiveData under local field 0 so
 * later changes come back through onFieldChange, and writes its current value to the button.
 */
package com.galnoro.cerealproportion.databinding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galnoro.cerealproportion.R;

@SuppressLint("RestrictedApi")
public class TimerFragmentBindingImpl extends TimerFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timer_constraint_layout, 2);
        sViewsWithIds.put(R.id.circular_progress, 3);
        // Id lookups fill slots 2 to 4; slot 0 is the root coordinator layout and slot 1 the
        // button, which has no entry here.
        sViewsWithIds.put(R.id.timer_toolbar, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * Bit 0x1 marks a button text change, 0x2 a new view model and 0x4 a full invalidate.
     */
    private long mDirtyFlags = -1L;

    public TimerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Passes 1 local field for the button text LiveData, and null for divider since this
            // layout has none.
            super(bindingComponent, root, 1
            , (antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator) bindings[3]
            , null
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timerButton.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings runs with bit 0x4 set and fills in the button text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only id 4 is known; anything else returns false and leaves the binding unchanged.
        if (4 == variableId) {
            setTimerViewModel((com.galnoro.cerealproportion.timer.TimerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTimerViewModel(@Nullable com.galnoro.cerealproportion.timer.TimerViewModel TimerViewModel) {
        this.mTimerViewModel = TimerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTimerViewModelGetButtonText((androidx.lifecycle.MediatorLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTimerViewModelGetButtonText(androidx.lifecycle.MediatorLiveData<java.lang.String> TimerViewModelGetButtonText, int fieldId) {
        // Only fieldId 0 marks the text dirty and returns true; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String timerViewModelGetButtonText = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> timerViewModelGetButtonText1 = null;
        com.galnoro.cerealproportion.timer.TimerViewModel timerViewModel = mTimerViewModel;

        // Any of the three bits leads to a full refresh: after setTimerViewModel the flags are
        // 0x2, and 0x2 & 0x7 is 0x2, so the LiveData is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (timerViewModel != null) {
                    // read timerViewModel.getButtonText()
                    timerViewModelGetButtonText1 = timerViewModel.getButtonText();
                }
                // Runs even when the view model is null, in which case field 0 is registered with
                // null in place of the earlier LiveData.
                updateLiveDataRegistration(0, timerViewModelGetButtonText1);


                if (timerViewModelGetButtonText1 != null) {
                    // read timerViewModel.getButtonText().getValue()
                    timerViewModelGetButtonText = timerViewModelGetButtonText1.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The text is null when the view model, its LiveData or the LiveData value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerButton, timerViewModelGetButtonText);
        }
    }
}
