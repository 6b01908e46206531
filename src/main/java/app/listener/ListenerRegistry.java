/*
 * Holds StatusListener objects in insertion order. Null is ignored on add and remove, duplicates
 * are kept, and getListeners returns the live list, not a copy.
 */
package app.listener;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
  public List<StatusListener> listeners = new ArrayList<>();

  public void addListener(StatusListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public void removeListener(StatusListener listener) {
    if (listener != null) {
      // List.remove(Object) drops only the first equal entry, so a listener added twice needs two
      // removals.
      listeners.remove(listener);
    }
  }

  public List<StatusListener> getListeners() {
    return listeners;
  }
}
