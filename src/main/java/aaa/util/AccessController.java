/*
 * Tracks one controller object through a weak reference, so control counts as free when never
 * taken, after release, or once the holder has been garbage collected. A free controller or the
 * current holder passes every check; takeControl throws the checked IllegalAccessException for
 * others, while releaseControl and assertAccess throw IllegalAccessError.
 */
package aaa.util;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * Multiple thread access controller
 */
public class AccessController implements AccessControl {

  private static final WeakReference<Object> NIL_CONTROLLER = new WeakReference<>(null);
  @NotNull
  private WeakReference<Object> controller = NIL_CONTROLLER;

  @Override
  public boolean isFree() {
    return this.controller.get() == null;
  }

  @Override
  public void takeControl(Object controller) throws IllegalAccessException {
    if (this.isFree()) {
      this.controller = new WeakReference<>(controller);
    } else if (!this.hasAccess(controller)) {
      throw new IllegalAccessException();
    }
  }

  @Override
  public void releaseControl(Object controller) {
    if (this.hasAccess(controller)) {
      this.controller = NIL_CONTROLLER;
    } else {
      throw new IllegalAccessError();
    }
  }

  @Override
  public void assertAccess(Object controller) {
    if (!this.hasAccess(controller)) {
      throw new IllegalAccessError();
    }
  }

  @Override
  public boolean hasAccess(Object controller) {
    // The holder is compared by identity, not by equals.
    return this.isFree() || this.controller.get() == controller;
  }
}
