/*
 * Writes timestamped warning, info and error lines to standard output. error also appends the
 * calling stack frames whose class lies in this program's top-level package, built by chaining
 * Functional's filter, map and reduce; the overloads without a time use PairingInfo.getTime().
 */
package aaa.util;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

/**
 * Debug log.
 */
public final class DebugLog {
  public static void warn(final long time, @NotNull final String msg) {
    System.out.printf("%d WARNING: %s\n", time, msg);
  }

  public static void error(final long time, @NotNull final String msg) {
    // A fresh exception captures the current stack, with frame 0 being this method; when reached
    // through the one-argument overload, frame 1 is that overload and is still printed.
    final StackTraceElement[] stackTrace = new Exception().getStackTrace();
    // For aaa.util.DebugLog the split gives aaa, util and DebugLog, so the prefix is "aaa." and
    // its trailing dot stops a package such as aaab from matching.
    final String[] packages = DebugLog.class.getName().split("\\.");
    final String prefix;
    if (packages.length > 0) {
      prefix = packages[0] + '.';
    } else {
      prefix = "";
    }
    // Print the stack trace frames of this program only, skipping this method
    System.out.printf("%d ERROR: %s\n%s", time, msg,
        Functional.reduce(Functional.map(Functional.filter(Arrays.copyOfRange(stackTrace, 1, stackTrace.length), new Functional.FunctionalFilter<StackTraceElement>() {
          @Override
          public boolean filter(@NotNull StackTraceElement key) {
            return key.getClassName().startsWith(prefix);
          }
        }), new Functional.FunctionalMap<StackTraceElement, String>() {
          @Override
          @NotNull
          public String map(@NotNull StackTraceElement element) {
            return "    at " + element.toString() + '\n';
          }
        }, new String[0]),
        new Functional.FunctionalReduce<String, StringBuilder>() {
          @Override
          @NotNull
          public StringBuilder reduce(@NotNull StringBuilder result, @NotNull String element) {
            return result.append(element);
          }
        }, new StringBuilder()));
  }

  /**
   * Logs at the time that PairingInfo.logger took from the last status.
   */
  public static void warn(@NotNull final String msg) {
    warn(PairingInfo.getTime(), msg);
  }

  public static void error(@NotNull final String msg) {
    error(PairingInfo.getTime(), msg);
  }

  public static void info(final long time, @NotNull final String msg) {
    System.out.printf("%d INFO: %s\n", time, msg);
  }
}
