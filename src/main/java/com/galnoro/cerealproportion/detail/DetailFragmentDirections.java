/*
 * Describes the navigation from a detail screen to a timer screen, carrying time, cereal and
 * imageResource. The constructor is private, so the static factory is the only way to create the
 * action; the constructor stores the three values in a map. The setters replace values and return
 * the same object for chaining. getArguments turns the map into a Bundle whose keys are the ones
 * TimerFragmentArgs.fromBundle reads, and equals and hashCode cover the three values plus the
 * action id.
 */
package com.galnoro.cerealproportion.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galnoro.cerealproportion.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public class DetailFragmentDirections {
  private DetailFragmentDirections() {
  }

  @NonNull
  @SuppressWarnings("CheckStyle")
  public static ActionDetailFragmentToTimerFragment actionDetailFragmentToTimerFragment(int time,
      @NonNull String cereal, int imageResource) {
    // Passing null for cereal throws IllegalArgumentException from the constructor, because the
    // annotation alone enforces nothing at runtime.
    return new ActionDetailFragmentToTimerFragment(time, cereal, imageResource);
  }

  public static class ActionDetailFragmentToTimerFragment
      implements NavDirections {
    @SuppressWarnings("CheckStyle")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    private ActionDetailFragmentToTimerFragment(int time, @NonNull String cereal,
        int imageResource) {
      this.arguments.put("time", time);
      // time is already stored when this check fails, but the throw aborts construction, so no
      // partial object escapes.
      if (cereal == null) {
        throw new IllegalArgumentException("Argument \"cereal\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cereal", cereal);
      this.arguments.put("imageResource", imageResource);
    }

    @NonNull
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public ActionDetailFragmentToTimerFragment setTime(int time) {
      // Setters mutate this object in place and return it for chaining, so its equals and hashCode
      // results change with them.
      this.arguments.put("time", time);
      return this;
    }

    @NonNull
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public ActionDetailFragmentToTimerFragment setCereal(@NonNull String cereal) {
      // Applies the same null rule as the constructor, so cereal is never null once set.
      if (cereal == null) {
        throw new IllegalArgumentException("Argument \"cereal\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cereal", cereal);
      return this;
    }

    @NonNull
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public ActionDetailFragmentToTimerFragment setImageResource(int imageResource) {
      this.arguments.put("imageResource", imageResource);
      return this;
    }

    @Override
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so callers may modify it without affecting the
      // action; its keys match what TimerFragmentArgs.fromBundle requires.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("time")) {
        int time = (int) arguments.get("time");
        __outBundle.putInt("time", time);
      }
      if (arguments.containsKey("cereal")) {
        String cereal = (String) arguments.get("cereal");
        __outBundle.putString("cereal", cereal);
      }
      if (arguments.containsKey("imageResource")) {
        int imageResource = (int) arguments.get("imageResource");
        __outBundle.putInt("imageResource", imageResource);
      }
      return __outBundle;
    }

    @SuppressWarnings("CheckStyle")
    public int getTime() {
      return (int) arguments.get("time");
    }

    @SuppressWarnings("CheckStyle")
    @NonNull
    public String getCereal() {
      // Never null, because every path that stores cereal rejects null.
      return (String) arguments.get("cereal");
    }

    @SuppressWarnings("CheckStyle")
    public int getImageResource() {
      return (int) arguments.get("imageResource");
    }

    @Override
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionDetailFragmentToTimerFragment that = (ActionDetailFragmentToTimerFragment) object;
      if (arguments.containsKey("time") != that.arguments.containsKey("time")) {
        return false;
      }
      if (getTime() != that.getTime()) {
        return false;
      }
      if (arguments.containsKey("cereal") != that.arguments.containsKey("cereal")) {
        return false;
      }
      // Compares the cereal strings by content rather than by identity, with a null-safe check.
      if (getCereal() != null ? !getCereal().equals(that.getCereal()) : that.getCereal() != null) {
        return false;
      }
      if (arguments.containsKey("imageResource") != that.arguments.containsKey("imageResource")) {
        return false;
      }
      if (getImageResource() != that.getImageResource()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public int hashCode() {
      int result = 1;
      result = 31 * result + getTime();
      // A null cereal would contribute 0; values are folded as time, cereal, imageResource, then
      // action id, so time 1 and cereal "a" (hash 97) give 31 * 32 + 97 = 1089 before
      // imageResource is folded in.
      result = 31 * result + (getCereal() != null ? getCereal().hashCode() : 0);
      result = 31 * result + getImageResource();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public String toString() {
      return "ActionDetailFragmentToTimerFragment(actionId=" + getActionId() + "){"
          + "time=" + getTime()
          + ", cereal=" + getCereal()
          + ", imageResource=" + getImageResource()
          + "}";
    }

    @Override
    public int getActionId() {
      // The resource id of this navigation action; it takes part in equality, hashing and the
      // string form.
      return R.id.action_detailFragment_to_timerFragment;
    }
  }
}
