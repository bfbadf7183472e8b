/*
 * Declares how a controller object takes, checks, asserts and releases exclusive control.
 */
package aaa.util;

/**
 * Multiple thread access controller
 */
public interface AccessControl {

  boolean isFree();

  void takeControl(Object controller) throws IllegalAccessException;

  void releaseControl(Object controller);

  void assertAccess(Object controller);

  boolean hasAccess(Object controller);

}
