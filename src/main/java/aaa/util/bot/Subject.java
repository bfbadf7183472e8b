/*
 * Anything components can subscribe to through SubjectManager by listener type.
 */
package aaa.util.bot;

public interface Subject<Listener> {
    void addListener(Listener listener);
}
