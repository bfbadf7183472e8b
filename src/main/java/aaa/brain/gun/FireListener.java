package aaa.brain.gun;

/**
 * Called by the gun once per bullet fired.
 */
public interface FireListener {
    void onFire(FireEvent e);
}
