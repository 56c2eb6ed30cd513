package com.google.android.material.appbar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates the app bar behavior's saved state (d) from a parcel.
 */
public final class c implements Parcelable.ClassLoaderCreator<d> {
  @Override
  public d createFromParcel(Parcel source, ClassLoader loader) {
    return new d(source, loader);
  }

  @Override
  public d createFromParcel(Parcel source) {
    return new d(source, null);
  }

  @Override
  public d[] newArray(int size) {
    return new d[size];
  }
}
