/*
 * Contract for objects that load, save and delete their own stored state.
 */
package com.prirenor.soundboard.dome.storage;

public interface PrefHelper<T> {
  public T load();

  public void save();

  public void delete();

  T remove(int position);

  boolean isExists(String id);

}
