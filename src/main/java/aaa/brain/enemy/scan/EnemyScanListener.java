/*
 * Callback for each EnemyScan that EnemyScanSimulator builds and dispatches.
 */
package aaa.brain.enemy.scan;

public interface EnemyScanListener {
    void onEnemyScan(EnemyScanEvent e);
}
