/*
 * Enemy wave that keeps the enemy scan from the tick before it fired, plus two flags the tracker
 * sets when its bullet hits ours or hits our bot.
 */
package aaa.brain.enemy.wave;

import aaa.brain.enemy.scan.EnemyScan;
import aaa.util.math.Point;

import org.jetbrains.annotations.NotNull;

public final class EnemyWave extends AbstractWave {
  private final EnemyScan scan;
  private boolean collide = false;
  private boolean hit = false;

  EnemyWave(long fireTime, Point source, double power, @NotNull EnemyScan scan) {
    super(fireTime, source, power);
    this.scan = scan;
  }

  public EnemyScan getScan() {
    return scan;
  }

  public boolean hasCollide() {
    return collide;
  }

  /**
   * Nothing resets either flag, so once set it stays true for the wave's life.
   */
  void setCollide() {
    collide = true;
  }

  public boolean hasHit() {
    return hit;
  }

  void setHit() {
    this.hit = true;
  }
}
