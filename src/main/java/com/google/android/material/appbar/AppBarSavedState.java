/*
 * Holds app bar state across process death in public fields that callers fill in before saving.
 * The Parcel constructor, reached through AppBarSavedStateCreator, restores them after the
 * superclass state.
 */
package com.google.android.material.appbar;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them: byte, byte, int, float, byte.
 */
public final class AppBarSavedState extends AbsSavedState {
  /**
   * The platform uses this to rebuild instances, passing a class loader through when it has one.
   */
  public static final Parcelable.Creator<AppBarSavedState> CREATOR = new AppBarSavedStateCreator();
  public boolean c;
  public boolean d;
  public int e;
  public float f;
  public boolean g;

  public AppBarSavedState(Parcel source, ClassLoader loader) {
    super(source, loader);
    // Each boolean is stored as a byte, and any non-zero value reads back as true, matching the 1
    // or 0 that writeToParcel writes.
    c = source.readByte() != 0;
    d = source.readByte() != 0;
    e = source.readInt();
    f = source.readFloat();
    g = source.readByte() != 0;
  }

  /**
   * Until the caller assigns them, the fields keep Java defaults (false, 0, 0f).
   */
  public AppBarSavedState(Parcelable superState) {
    super(superState);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // Superclass state is written first because the Parcel constructor's super call consumes it
    // before the fields are read.
    super.writeToParcel(dest, flags);
    dest.writeByte((byte) (c ? 1 : 0));
    dest.writeByte((byte) (d ? 1 : 0));
    dest.writeInt(e);
    dest.writeFloat(f);
    dest.writeByte((byte) (g ? 1 : 0));
  }
}
