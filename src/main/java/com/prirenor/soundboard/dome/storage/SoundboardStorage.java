/*
 * Keeps a list of Soundboard objects in one process-wide instance, stored whole in Paper under a
 * single key. getInstance first tries the stored copy and otherwise starts an empty one, then
 * caches it. add, remove and setSoundboardList change only memory, so save must follow them before
 * the change is persisted. isExists reads the stored copy rather than the cached one, so unsaved
 * additions are not seen.
 */
package com.prirenor.soundboard.dome.storage;

import com.prirenor.soundboard.dome.api.model.Soundboard;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class SoundboardStorage implements PrefHelper<SoundboardStorage> {
  /**
   * The key is the class's simple name, "SoundboardStorage".
   */
  private static final String KEY = SoundboardStorage.class.getSimpleName();

  private static SoundboardStorage soundboardStorage;

  private List<Soundboard> soundboardList = new ArrayList<>();

  public static SoundboardStorage getInstance() {
    if (soundboardStorage == null) {
      // Reads from storage only while nothing is cached; once cached, later changes on disk are
      // not picked up.
      soundboardStorage = Paper.book().read(KEY);
    }

    if (soundboardStorage == null) {
      soundboardStorage = new SoundboardStorage();
    }
    return soundboardStorage;
  }

  public List<Soundboard> getSoundboardList() {
    return soundboardList;
  }

  public SoundboardStorage setSoundboardList(List<Soundboard> soundboardList) {
    this.soundboardList = soundboardList;
    return this;
  }

  public SoundboardStorage add(Soundboard soundboard) {
    this.soundboardList.add(soundboard);
    return this;
  }

  @Override
  public SoundboardStorage remove(int position) {
    // Removes by index, and a position outside the list throws from the list.
    this.soundboardList.remove(position);
    return this;
  }

  /**
   * The position in the list of the soundboard with this id, or -1.
   */
  public int indexOf(String id) {
    for (int i = 0; i < soundboardList.size(); i++) {
      // With ids ["a", "b"], asking for "b" returns 1.
      if (soundboardList.get(i).get_id().equals(id)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public SoundboardStorage load() {
    // Returns a fresh read from storage, not this instance, and leaves the cached singleton
    // unchanged.
    return Paper.book().read(KEY);
  }

  @Override
  public void save() {
    Paper.book().write(KEY, this);
  }

  @Override
  public void delete() {
    Paper.book().delete(KEY);
  }

  @Override
  public boolean isExists(String id) {
    // Each load() call is a separate storage read.
    if (load() == null || load().getSoundboardList() == null) {
      return false;
    }
    for (Soundboard soundboard : load().getSoundboardList()) {
      if (soundboard.get_id().equals(id)) {
        return true;
      }
    }
    return false;
  }

}
