/*
 * Holds the two integer arguments, position and imageResource, that a screen receives, either read
 * from an Android Bundle or assembled through the nested Builder. fromBundle checks that both keys
 * exist and copies them into a private map. The getters unbox from that map, and toBundle writes
 * the same keys back. equals, hashCode and toString compare or print both values. Builder copies
 * an existing instance or starts from two values, lets either value be replaced, and build hands a
 * copy of its map to a new instance.
 */
package com.galnoro.cerealproportion.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class DetailFragmentArgs implements NavArgs {
  @SuppressWarnings("CheckStyle")
  private final HashMap arguments = new HashMap();

  private DetailFragmentArgs() {
  }

  @SuppressWarnings("CheckStyle")
  private DetailFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later setter calls on the Builder that supplied the map do not
    // change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static DetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DetailFragmentArgs __result = new DetailFragmentArgs();
    // The class loader is set before any read, as the Bundle API needs before it unparcels values.
    bundle.setClassLoader(DetailFragmentArgs.class.getClassLoader());
    // Keys are checked in order, so when both are missing the exception names position.
    if (bundle.containsKey("position")) {
      int position;
      position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException(
        "Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("imageResource")) {
      int imageResource;
      imageResource = bundle.getInt("imageResource");
      __result.arguments.put("imageResource", imageResource);
    } else {
      throw new IllegalArgumentException(
        "Required argument \"imageResource\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("CheckStyle")
  public int getPosition() {
    // The cast unboxes the stored Integer; it cannot fail because both keys are always present.
    return (int) arguments.get("position");
  }

  @SuppressWarnings("CheckStyle")
  public int getImageResource() {
    return (int) arguments.get("imageResource");
  }

  @SuppressWarnings("CheckStyle")
  @SuppressLint("CheckStyle")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    // Passing the returned Bundle back to fromBundle yields an instance equal to this one.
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
    DetailFragmentArgs that = (DetailFragmentArgs) object;
    // Presence of each key is compared before its value; both keys are always present for
    // instances built here, so the value comparison decides.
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
    return true;
  }

  @Override
  @SuppressWarnings("CheckStyle")
  @SuppressLint("CheckStyle")
  public int hashCode() {
    int result = 1;
    // The values are combined with the usual multiplier of 31 in int arithmetic, which wraps on
    // overflow: position 2 and imageResource 5 give 31 * (31 + 2) + 5 = 1028.
    result = 31 * result + getPosition();
    result = 31 * result + getImageResource();
    return result;
  }

  @Override
  @SuppressWarnings("CheckStyle")
  @SuppressLint("CheckStyle")
  public String toString() {
    return "DetailFragmentArgs{"
        + "position=" + getPosition()
        + ", imageResource=" + getImageResource()
        + "}";
  }

  @SuppressWarnings("CheckStyle")
  public static class Builder {
    @SuppressWarnings("CheckStyle")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("CheckStyle")
    public Builder(DetailFragmentArgs original) {
      // Copies the entries, so edits made through this Builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public Builder(int position, int imageResource) {
      this.arguments.put("position", position);
      this.arguments.put("imageResource", imageResource);
    }

    @NonNull
    public DetailFragmentArgs build() {
      // Each call makes a new, independent instance from the current values, so one Builder can
      // produce several differing args objects.
      DetailFragmentArgs result = new DetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    @NonNull
    public Builder setImageResource(int imageResource) {
      this.arguments.put("imageResource", imageResource);
      return this;
    }

    @SuppressWarnings("CheckStyle")
    public int getPosition() {
      return (int) arguments.get("position");
    }

    @SuppressWarnings("CheckStyle")
    public int getImageResource() {
      return (int) arguments.get("imageResource");
    }
  }
}
