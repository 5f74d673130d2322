/*
 * Holds the arguments a timer screen receives: an integer time, a non-null cereal string and an
 * integer imageResource. fromBundle requires all three keys, rejects a null cereal and stores the
 * values in a private map. The getters unbox or cast from that map, and toBundle writes the same
 * keys back. equals, hashCode and toString cover all three values. The nested Builder starts from
 * an existing instance or from three values, enforces the same null rule on cereal, and build
 * copies its map into a new instance.
 */
package com.galnoro.cerealproportion.timer;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class TimerFragmentArgs implements NavArgs {
  @SuppressWarnings("CheckStyle")
  private final HashMap arguments = new HashMap();

  private TimerFragmentArgs() {
  }

  @SuppressWarnings("CheckStyle")
  private TimerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static TimerFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TimerFragmentArgs __result = new TimerFragmentArgs();
    // Set before reading so the Bundle can unparcel its contents with this class's loader.
    bundle.setClassLoader(TimerFragmentArgs.class.getClassLoader());
    // Checks run in the order time, cereal, imageResource, so the first missing key is the one
    // named in the exception.
    if (bundle.containsKey("time")) {
      int time;
      time = bundle.getInt("time");
      __result.arguments.put("time", time);
    } else {
      throw new IllegalArgumentException(
        "Required argument \"time\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("cereal")) {
      String cereal;
      // getString yields null when the key maps to null, so a cereal that is present but null is
      // rejected separately from a missing one.
      cereal = bundle.getString("cereal");
      if (cereal == null) {
        throw new IllegalArgumentException("Argument \"cereal\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cereal", cereal);
    } else {
      throw new IllegalArgumentException(
        "Required argument \"cereal\" is missing and does not have an android:defaultValue");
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
  public int getTime() {
    return (int) arguments.get("time");
  }

  @SuppressWarnings("CheckStyle")
  @NonNull
  public String getCereal() {
    // Never null for any instance, since fromBundle and Builder both reject null.
    return (String) arguments.get("cereal");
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
    if (arguments.containsKey("time")) {
      int time = (int) arguments.get("time");
      __outBundle.putInt("time", time);
    }
    if (arguments.containsKey("cereal")) {
      String cereal = (String) arguments.get("cereal");
      // Passing the returned Bundle to fromBundle gives an instance equal to this one.
      __outBundle.putString("cereal", cereal);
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
    TimerFragmentArgs that = (TimerFragmentArgs) object;
    if (arguments.containsKey("time") != that.arguments.containsKey("time")) {
      return false;
    }
    if (getTime() != that.getTime()) {
      return false;
    }
    if (arguments.containsKey("cereal") != that.arguments.containsKey("cereal")) {
      return false;
    }
    // Compares cereal by content; the null branch never runs for instances created through this
    // class.
    if (getCereal() != null ? !getCereal().equals(that.getCereal()) : that.getCereal() != null) {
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
    result = 31 * result + getTime();
    // Values are folded as time, cereal, imageResource: time 1, cereal "a" (hash 97) and
    // imageResource 0 give (31 * 32 + 97) * 31 = 33759.
    result = 31 * result + (getCereal() != null ? getCereal().hashCode() : 0);
    result = 31 * result + getImageResource();
    return result;
  }

  @Override
  @SuppressWarnings("CheckStyle")
  @SuppressLint("CheckStyle")
  public String toString() {
    return "TimerFragmentArgs{"
        + "time=" + getTime()
        + ", cereal=" + getCereal()
        + ", imageResource=" + getImageResource()
        + "}";
  }

  @SuppressWarnings("CheckStyle")
  public static class Builder {
    @SuppressWarnings("CheckStyle")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("CheckStyle")
    public Builder(TimerFragmentArgs original) {
      // Copies the entries, so edits made through this Builder leave original untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("CheckStyle")
    @SuppressLint("CheckStyle")
    public Builder(int time, @NonNull String cereal, int imageResource) {
      this.arguments.put("time", time);
      // The exception aborts construction, so the time value already put is never observed.
      if (cereal == null) {
        throw new IllegalArgumentException("Argument \"cereal\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cereal", cereal);
      this.arguments.put("imageResource", imageResource);
    }

    @NonNull
    public TimerFragmentArgs build() {
      // The new instance copies the map, so later setter calls on this Builder do not reach
      // instances already built.
      TimerFragmentArgs result = new TimerFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTime(int time) {
      this.arguments.put("time", time);
      return this;
    }

    @NonNull
    public Builder setCereal(@NonNull String cereal) {
      // Keeps the rule that cereal is never null in a built instance.
      if (cereal == null) {
        throw new IllegalArgumentException("Argument \"cereal\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cereal", cereal);
      return this;
    }

    @NonNull
    public Builder setImageResource(int imageResource) {
      this.arguments.put("imageResource", imageResource);
      return this;
    }

    @SuppressWarnings("CheckStyle")
    public int getTime() {
      return (int) arguments.get("time");
    }

    @SuppressWarnings("CheckStyle")
    @NonNull
    public String getCereal() {
      return (String) arguments.get("cereal");
    }

    @SuppressWarnings("CheckStyle")
    public int getImageResource() {
      return (int) arguments.get("imageResource");
    }
  }
}
