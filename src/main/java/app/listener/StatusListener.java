/*
 * Contract for an object whose integer state is read and set, with named idle (1) and active (2)
 * values.
 */
package app.listener;

public interface StatusListener {
  int STATE_IDLE = 1;

  int STATE_ACTIVE = 2;

  int getState();

  void setState(int state);
}
