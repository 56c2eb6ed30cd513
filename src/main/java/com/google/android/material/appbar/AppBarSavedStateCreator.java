/*
 * Rebuilds AppBarSavedState from a parcel, forwarding the class loader when one is given.
 */
package com.google.android.material.appbar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates the app bar behavior's saved state from a parcel.
 */
public final class AppBarSavedStateCreator implements Parcelable.ClassLoaderCreator<AppBarSavedState> {
  @Override
  public AppBarSavedState createFromParcel(Parcel source, ClassLoader loader) {
    return new AppBarSavedState(source, loader);
  }

  @Override
  public AppBarSavedState createFromParcel(Parcel source) {
    // Without a loader, the superclass state is read with a null class loader.
    return new AppBarSavedState(source, null);
  }

  @Override
  public AppBarSavedState[] newArray(int size) {
    return new AppBarSavedState[size];
  }
}
