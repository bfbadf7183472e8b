/*
 * Creates a virtual enemy wave on every enemy scan, as if the enemy fires on the next tick with
 * the last power it was seen to use. Each status update advances all tracked waves and tests
 * whether they have reached the bot. A wave that breaks is dropped, and if its intersection is
 * available it is first handed to the listeners. Real fire events only change the power given to
 * later waves. Each scan also corrects the previous wave's predicted source to the position
 * actually scanned.
 */
package aaa.move.virtual;

import aaa.brain.Brain;
import aaa.brain.BrainComponent;
import aaa.brain.fire.EnemyFireEvent;
import aaa.brain.fire.EnemyFireListener;
import aaa.brain.wave.EnemyScan;
import aaa.brain.wave.EnemyScanEvent;
import aaa.brain.wave.EnemyScanListener;
import aaa.util.$;
import aaa.util.PreciseIntersection;
import aaa.util.WaveIntersection;
import aaa.util.bot.Bot;
import aaa.util.bot.BotStatus;
import aaa.util.bot.Component$;
import aaa.util.bot.ScanEvent;
import aaa.util.bot.StatusEvent;
import aaa.util.math.MutableVec;
import aaa.util.math.Point;
import aaa.util.math.U;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.SkippedTurnEvent;
import robocode.WinEvent;

public final class VirtualEnemyWaveManager implements BrainComponent, EnemyFireListener, EnemyScanListener {
	@SuppressWarnings("ConstantConditions")
	private static final boolean PAINT_INTERSECT = false;

	private final Brain brain;

	/**
	 * Reused for every wave on every tick to hold the wave source relative to the bot's position.
	 */
	private final MutableVec temp = new MutableVec();

	/**
	 * Power given to each new virtual wave; set to 3 at round start and then taken from the latest
	 * enemy fire event.
	 */
	private double lastPower;

	/**
	 * Each live wave mapped to the one WaveIntersection passed to the precise test on every tick
	 * until the wave breaks; keys use identity, since VirtualEnemyWave does not override equals or
	 * hashCode.
	 */
	private Map<VirtualEnemyWave, WaveIntersection> waves = new HashMap<>();
	@Nullable
	private VirtualEnemyWave lastWave = null;

	private BotStatus status;
	/**
	 * Points gathered by the precise test; emptied at the start of every status update.
	 */
	private Collection<Point> debugIntersects = new ArrayList<>();
	private Collection<VirtualEnemyWaveListener> listeners = new ArrayList<>();

	/**
	 * Registers for enemy fire and enemy scan events so that power tracking and wave creation run
	 * without outside wiring.
	 */
	public VirtualEnemyWaveManager(Brain brain) {
		this.brain = brain;
		brain.addEnemyFireListener(this);
		brain.addEnemyScanListener(this);
	}

	public void addVirtualEnemyWaveListener(VirtualEnemyWaveListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onStatus(StatusEvent e) {
		debugIntersects.clear();

		status = e.getStatus();
		Iterator<Map.Entry<VirtualEnemyWave, WaveIntersection>> iterator = waves.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<VirtualEnemyWave, WaveIntersection> entry = iterator.next();
			VirtualEnemyWave wave = entry.getKey();
			WaveIntersection intersection = entry.getValue();

			// Uses time + 1, the wave's reach at the end of the coming tick; e.g. fireTime 10,
			// power 3, status time 14 gives (15 - 10) * 11 = 55.
			double traveled = wave.getTraveled(status.getTime() + 1);
			double dist = U.distance(wave.getSource(), status.getPos());

			// The precise test runs only once the front is within 26 units of the bot's center; at
			// dist 100, traveled must exceed 74.
			if (traveled > dist - 26.0) {
				temp.x = wave.getSource().getX() - status.getX();
				temp.y = wave.getSource().getY() - status.getY();
				// The ring between the previous and current radius is the band the wave sweeps
				// this tick, tested against the bot with the source expressed relative to it.
				boolean isBreak = PreciseIntersection.preciseIntersection(temp, traveled, traveled - wave.getSpeed(), intersection, debugIntersects);
				// A broken wave is removed whether or not an intersection was found, so it can
				// never fire a second event; the event carries the current tick, not time + 1.
				if (isBreak) {
					if (intersection.isAvailable()) {
						dispatchVirtualEnemyWaveBreak(new VirtualEnemyWaveBreakEvent(status.getTime(), wave, intersection));
					}
					// Removing through the iterator avoids a ConcurrentModificationException while
					// looping over the map.
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Listeners run in the order they were added.
	 */
	private void dispatchVirtualEnemyWaveBreak(VirtualEnemyWaveBreakEvent e) {
		for (VirtualEnemyWaveListener listener : listeners) {
			listener.onVirtualEnemyWaveBreak(e);
		}
	}

	@Override
	public void onPaint(Graphics2D g) {
	}

	@Override
	public void onInitRound(Bot robot) {
		// Power used for waves until the first fire event of the round is seen.
		lastPower = 3;
		// Waves of the previous round never reach this round's bot.
		waves.clear();
		// Keeps the first scan of a new round from correcting a wave from the previous round.
		lastWave = null;
	}

	@Override
	public void onEnemyFire(EnemyFireEvent e) {
		lastPower = e.getPower();
	}

	@Override
	public void onEnemyScan(EnemyScanEvent e) {
		EnemyScan scan = e.getScan();
		// The assumed shot happens on the tick after the scan, so speed and gun heat are computed
		// for that tick.
		long fireTime = e.getTime() + 1;
		// The source is predicted from the scanned position, heading and velocity, because the
		// enemy's position on the next tick is not yet known.
		Point predictedSource = $.getLinearNextPos(scan.getEnemyPos(), scan.getEnemyHeading(), scan.getEnemyVelocity());
		VirtualEnemyWave wave = new VirtualEnemyWave(fireTime, predictedSource, lastPower, scan, brain.getEnemyGunHeat(fireTime));
		waves.put(wave, new WaveIntersection());
		// The previous wave was predicted for this tick, so the position scanned now replaces its
		// guess; update accepts this once per wave.
		if (lastWave != null) {
			lastWave.update(scan.getEnemyPos());
		}
		lastWave = wave;
	}

	/**
	 * This and the remaining handlers forward to the Component$ defaults; this component keeps no
	 * state for these events.
	 */
	@Override
	public void onMouseClicked(MouseEvent event) {
		Component$.onMouseClicked(this, event);
	}

	@Override
	public void onTurnEnd() {
		Component$.onTurnEnd(this);
	}

	@Override
	public void onMousePressed(MouseEvent event) {
		Component$.onMousePressed(this, event);
	}

	@Override
	public void onBattleEnded(BattleEndedEvent event) {
		Component$.onBattleEnded(this, event);
	}

	@Override
	public void onKeyTyped(KeyEvent event) {
		Component$.onKeyTyped(this, event);
	}

	@Override
	public void onScannedRobot(ScanEvent event) {
		Component$.onScannedRobot(this, event);
	}

	@Override
	public void onMouseEntered(MouseEvent event) {
		Component$.onMouseEntered(this, event);
	}

	@Override
	public void onHitRobot(HitRobotEvent event) {
		Component$.onHitRobot(this, event);
	}

	@Override
	public void onHitWall(HitWallEvent event) {
		Component$.onHitWall(this, event);
	}

	@Override
	public void onBulletMissed(BulletMissedEvent event) {
		Component$.onBulletMissed(this, event);
	}

	@Override
	public void onKeyReleased(KeyEvent event) {
		Component$.onKeyReleased(this, event);
	}

	@Override
	public void onHitByBullet(HitByBulletEvent event) {
		Component$.onHitByBullet(this, event);
	}

	@Override
	public void onRoundEnded(RoundEndedEvent event) {
		Component$.onRoundEnded(this, event);
	}

	@Override
	public void onDeath(DeathEvent event) {
		Component$.onDeath(this, event);
	}

	@Override
	public void onMouseReleased(MouseEvent event) {
		Component$.onMouseReleased(this, event);
	}

	@Override
	public void onBulletHit(BulletHitEvent event) {
		Component$.onBulletHit(this, event);
	}

	@Override
	public void onSkippedTurn(SkippedTurnEvent event) {
		Component$.onSkippedTurn(this, event);
	}

	@Override
	public void onMouseExited(MouseEvent event) {
		Component$.onMouseExited(this, event);
	}

	@Override
	public void onMouseDragged(MouseEvent event) {
		Component$.onMouseDragged(this, event);
	}

	@Override
	public void onKeyPressed(KeyEvent event) {
		Component$.onKeyPressed(this, event);
	}

	@Override
	public void onBulletHitBullet(BulletHitBulletEvent event) {
		Component$.onBulletHitBullet(this, event);
	}

	@Override
	public void onRobotDeath(RobotDeathEvent event) {
		Component$.onRobotDeath(this, event);
	}

	@Override
	public void onWin(WinEvent event) {
		Component$.onWin(this, event);
	}

	@Override
	public void onUpdated() {
		Component$.onUpdated(this);
	}

	@Override
	public void onMouseWheelMoved(MouseWheelEvent event) {
		Component$.onMouseWheelMoved(this, event);
	}

	@Override
	public void onMouseMoved(MouseEvent event) {
		Component$.onMouseMoved(this, event);
	}
}
