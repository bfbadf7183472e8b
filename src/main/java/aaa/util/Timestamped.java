package aaa.util;

/**
 * Anything that happened at a game time.
 */
public interface Timestamped {
	long getTime();
}
