/*
 * Captures which bot is running, which opponents it has scanned, and the current round and tick
 * through one shared PairingLogger. The logger needs setPeer for the name and must be fed
 * round-start, status and scan events to stay current. PairingInfo wraps the logger's name and
 * opponent set in a value whose toString reads "name vs opponent". Opponents go into a HashSet, so
 * repeated scans of one bot collapse, and the set is never cleared between rounds.
 */
package aaa.util;

import aaa.util.bot.Bot;
import aaa.util.bot.BotStatus;
import aaa.util.bot.Component;
import aaa.util.bot.Component$;
import aaa.util.bot.ScanEvent;
import aaa.util.bot.StatusEvent;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.HashSet;
import java.util.Set;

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
import robocode.robotinterfaces.peer.IAdvancedRobotPeer;

@SuppressWarnings("unused")
public final class PairingInfo {
	/**
	 * The single logger whose fields every static reader and each PairingInfo draws from.
	 */
	public static final PairingLogger logger = new PairingLogger();

	private final String name;
	private final Set<String> opponents;

	private PairingInfo(String name, Set<String> opponents) {
		this.name = name;
		this.opponents = opponents;
	}

	/**
	 * Package-level read of the last recorded round; 0 until the first round-start or status
	 * event.
	 */
	static int getRoundNum() {
		return logger.roundNum;
	}

	/**
	 * Last recorded tick, updated on round start and every status event.
	 */
	static long getTime() {
		return logger.time;
	}

	public static PairingInfo getPairingInfo() {
		// The logger's live set is passed in, not copied, so later scans also show up in a
		// PairingInfo already created; name is null if setPeer was never called.
		return new PairingInfo(logger.name, logger.opponents);
	}

	@Override
	public String toString() {
		String opponent;
		// One opponent gives "Me vs Foo"; several give the set's own text such as "Me vs [Foo,
		// Bar]" in no fixed order, and none gives "Me vs []".
		if (opponents.size() == 1) {
			opponent = opponents.iterator().next();
		} else {
			opponent = opponents.toString();
		}
		return name + " vs " + opponent;
	}


	/**
	 * Only setPeer, onInitRound, onStatus and onScannedRobot store data; every other handler
	 * forwards to the Component$ defaults.
	 */
	public static final class PairingLogger implements Component {
		private Set<String> opponents = new HashSet<>();
		private String name;
		private int roundNum;
		private long time;

		public void setPeer(IAdvancedRobotPeer peer) {
			this.name = peer.getName();
		}

		@Override
		public void onInitRound(Bot robot) {
			// Round and tick are set at round start, so they are correct before the first status
			// event arrives.
			this.roundNum = robot.getRoundNum();
			this.time = robot.getTime();
		}

		@Override
		public void onStatus(StatusEvent e) {
			BotStatus status = e.getStatus();
			this.roundNum = status.getRoundNum();
			this.time = status.getTime();
		}

		@Override
		public void onScannedRobot(ScanEvent e) {
			// Each scanned name is added, and the set is never cleared, so opponents persist
			// across rounds.
			opponents.add(e.getName());
		}

		@Override
		public void onPaint(Graphics2D d) {
			Component$.onPaint(this, d);
		}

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
}
