/*
 * Describes the navigation from a list screen to a detail screen, carrying a position and an
 * imageResource. The static factory creates the action through a private constructor that stores
 * both values in a map. Setters replace them in place and return the same object. getArguments
 * writes them to a Bundle under the keys that DetailFragmentArgs.fromBundle expects, and equals,
 * hashCode and toString include both values and the action id.
 */
package com.galnoro.cerealproportion.list;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galnoro.cerealproportion.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public class ListFragmentDirections {
  private ListFragmentDirections() {
  }

  @NonNull
  @SuppressWarnings("CheckStyle")
  public static ActionListFragmentToDetailFragment actionListFragmentToDetailFragment(int position,
      int imageResource) {
    return new ActionListFragmentToDetailFragment(position, imageResource);
  }

  public static class ActionListFragmentToDetailFragment
      implements NavDirections {
    @SuppressWarnings("CheckStyle")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    private ActionListFragmentToDetailFragment(int position, int imageResource) {
      this.arguments.put("position", position);
      this.arguments.put("imageResource", imageResource);
    }

    @NonNull
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public ActionListFragmentToDetailFragment setPosition(int position) {
      // Mutates this action in place, so its equals and hashCode results change with it.
      this.arguments.put("position", position);
      return this;
    }

    @NonNull
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public ActionListFragmentToDetailFragment setImageResource(int imageResource) {
      this.arguments.put("imageResource", imageResource);
      return this;
    }

    @Override
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call; the key names must stay in step with
      // DetailFragmentArgs.fromBundle, which throws IllegalArgumentException when either key is
      // absent.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("position")) {
        int position = (int) arguments.get("position");
        __outBundle.putInt("position", position);
      }
      if (arguments.containsKey("imageResource")) {
        int imageResource = (int) arguments.get("imageResource");
        __outBundle.putInt("imageResource", imageResource);
      }
      return __outBundle;
    }

    @SuppressWarnings("CheckStyle")
    public int getPosition() {
      // Unboxing cannot fail because both keys are always present.
      return (int) arguments.get("position");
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
      // Uses getClass rather than instanceof, so a subclass instance never equals this one.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionListFragmentToDetailFragment that = (ActionListFragmentToDetailFragment) object;
      if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
        return false;
      }
      if (getPosition() != that.getPosition()) {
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
      // Position 0 and imageResource 0 give 31 * 31 = 961, then the action id is folded in as 961
      // * 31 + id.
      result = 31 * result + getPosition();
      result = 31 * result + getImageResource();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public String toString() {
      return "ActionListFragmentToDetailFragment(actionId=" + getActionId() + "){"
          + "position=" + getPosition()
          + ", imageResource=" + getImageResource()
          + "}";
    }

    @Override
    public int getActionId() {
      // The constant id of this action, taken from the app's resources.
      return R.id.action_ListFragment_to_detailFragment;
    }
  }
}
