/*
 * Binds the landscape timer_fragment layout, which adds a divider: six views are mapped from the
 * inflated hierarchy and the timer button shows the value of TimerViewModel.getButtonText().
 * setTimerViewModel, a LiveData change reaching onFieldChange for local field 0, or invalidateAll
 * each set a bit in mDirtyFlags under the instance lock and request a rebind. executeBindings
 * swaps the flags for 0, registers the current LiveData and copies its value into the button.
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
public class TimerFragmentBindingLandImpl extends TimerFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timer_constraint_layout, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.circular_progress, 4);
        // Ids fill slots 2 to 5, with the divider at 3; slot 0 is the root coordinator layout and
        // slot 1 the button, which has no entry here, giving 6 slots in total.
        sViewsWithIds.put(R.id.timer_toolbar, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * 0x1 is a button text change, 0x2 a new view model, 0x4 a full invalidate; the starting value
     * of -1 lasts only until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public TimerFragmentBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TimerFragmentBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Unlike the default layout, the divider view from slot 3 is passed to the base class.
            super(bindingComponent, root, 1
            , (antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator) bindings[4]
            , (View) bindings[3]
            , (android.widget.Button) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timerButton.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 set so the first rebind fills in the button text.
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
        // Id 4 is the view model; any other id returns false.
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
        // A change to field 0 reported with fieldId 0 sets bit 0x1 and returns true, which lets
        // the base class schedule a rebind.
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
            // Clearing inside the lock means a change that arrives during the rebind sets fresh
            // bits and is picked up by the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String timerViewModelGetButtonText = null;
        androidx.lifecycle.MediatorLiveData<java.lang.String> timerViewModelGetButtonText1 = null;
        com.galnoro.cerealproportion.timer.TimerViewModel timerViewModel = mTimerViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (timerViewModel != null) {
                    // read timerViewModel.getButtonText()
                    timerViewModelGetButtonText1 = timerViewModel.getButtonText();
                }
                // Keeps field 0 tied to whatever LiveData the current model returns; with no model
                // it is registered as null.
                updateLiveDataRegistration(0, timerViewModelGetButtonText1);


                if (timerViewModelGetButtonText1 != null) {
                    // read timerViewModel.getButtonText().getValue()
                    timerViewModelGetButtonText = timerViewModelGetButtonText1.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a LiveData change sets 0x1, 0x1 & 0x7 is 1, so the new value, or null if
            // there is none, is written to the button.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerButton, timerViewModelGetButtonText);
        }
    }
}
