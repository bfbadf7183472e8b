/*
 * Callback run when a virtual enemy wave has passed over the bot.
 */
package aaa.move.virtual;

public interface VirtualEnemyWaveListener {
	void onVirtualEnemyWaveBreak(VirtualEnemyWaveBreakEvent e);
}
