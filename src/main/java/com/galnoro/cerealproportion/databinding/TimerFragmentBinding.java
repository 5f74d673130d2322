/*
 * Declares the binding for the timer_fragment layout: it holds the progress indicator, divider,
 * button, constraint layout and toolbar views plus a TimerViewModel, and offers static inflate and
 * bind factories that delegate to ViewDataBinding with R.layout.timer_fragment. Subclasses supply
 * the mapped views through the constructor and implement setTimerViewModel to store the model and
 * schedule a rebind.
 */
package com.galnoro.cerealproportion.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.galnoro.cerealproportion.R;
import com.galnoro.cerealproportion.timer.TimerViewModel;

@SuppressLint("RestrictedApi")
public abstract class TimerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final CircularProgressIndicator circularProgress;
    /**
     * Only the subclass whose layout contains a divider fills this; TimerFragmentBindingImpl
     * passes null.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final Button timerButton;
    @NonNull
    public final ConstraintLayout timerConstraintLayout;
    @NonNull
    public final Toolbar timerToolbar;
    /**
     * Read by subclasses in executeBindings; stays null until setTimerViewModel is called.
     */
    @Bindable
    protected TimerViewModel mTimerViewModel;

    /**
     * _localFieldCount is how many observable sources the subclass may register; both subclasses
     * pass 1, for the button text LiveData.
     */
    protected TimerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CircularProgressIndicator circularProgress, View divider, Button timerButton, ConstraintLayout timerConstraintLayout, Toolbar timerToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circularProgress = circularProgress;
        this.divider = divider;
        this.timerButton = timerButton;
        this.timerConstraintLayout = timerConstraintLayout;
        this.timerToolbar = timerToolbar;
    }

    @NonNull
    public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; when attachToRoot is true the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TimerFragmentBinding>inflateInternal(inflater, R.layout.timer_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TimerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the root view
        // itself.
        return ViewDataBinding.<TimerFragmentBinding>inflateInternal(inflater, R.layout.timer_fragment, null, false, component);
    }

    public static TimerFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view already inflated from timer_fragment instead of inflating a new one.
        return (TimerFragmentBinding)bind(component, view, R.layout.timer_fragment);
    }

    @Nullable
    public TimerViewModel getTimerViewModel() {
        return mTimerViewModel;
    }

    public abstract void setTimerViewModel(@Nullable TimerViewModel timerViewModel);
}
