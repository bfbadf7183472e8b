/*
 * Callback for components that want to receive each detected enemy shot.
 */
package aaa.brain.enemy.fire;

public interface EnemyFireListener {

    void onEnemyFire(EnemyFireEvent e);
}
