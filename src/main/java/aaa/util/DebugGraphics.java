package aaa.util;

import aaa.util.math.AbstractPoint;
import aaa.util.math.Point;
import aaa.util.math.U;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;

import org.jetbrains.annotations.NotNull;

/**
 * Static drawing helpers. Coordinates are truncated or rounded to ints before drawing.
 */
public final class DebugGraphics {

  /**
   * A wave from source
   *
   * @param g        graphics
   * @param source   xy location of wave
   * @param traveled the radius of the wave
   */
  public static void drawWave(@NotNull Graphics2D g, AbstractPoint source, double traveled) {
    // drawOval takes a bounding box, so the top left corner is the source minus the radius and the
    // size is twice the radius.
    g.drawOval(
        (int) Math.round(source.getX() - traveled),
        (int) Math.round(source.getY() - traveled),
        (int) Math.round(2 * traveled),
        (int) Math.round(2 * traveled)
    );
  }

  /**
   * A straight line in direction angle(0 = up) from source xy length 1000
   *
   * @param g       graphics
   * @param source  xy the ray starts
   * @param heading the heading of the ray from north
   */
  public static void drawRay(@NotNull Graphics2D g, Point source, double heading) {
    drawRay(g, source, heading, 1000.0);
  }

  /**
   * Draw an arc like for drawing predicted enemy positions
   *
   * @param g        graphics
   * @param center   the center point of the arc
   * @param radius   the distance from center of the arc
   * @param angleA   the start angle
   * @param angleB   the angular extent
   */
  public static void drawArc(@NotNull Graphics2D g, AbstractPoint center, double radius, double angleA, double angleB) {
    g.draw(arc(center.getX(), center.getY(), radius, angleA, angleB));
  }

  /**
   * Draw a thick arc
   *
   * @param g          graphics
   * @param center     the center point of the arc
   * @param radius     the distance from center of the arc
   * @param angleA     the start angle
   * @param angleB     the angular extent
   * @param thickness  how thick the arc shall be
   */
  public static void drawArc(@NotNull Graphics2D g, AbstractPoint center, double radius, double angleA, double angleB, double thickness) {
    Arc2D arcA = new Arc2D.Double();
    // Subtracts a quarter turn because Arc2D starts its angles at the positive x-axis, and
    // converts radians to degrees.
    arcA.setArcByCenter(center.getX(), center.getY(), radius, Math.toDegrees(angleA - Math.PI / 2), Math.toDegrees(angleB), Arc2D.OPEN);
    Arc2D arcB = new Arc2D.Double();
    // The inner arc lies thickness inside the outer one. It starts at the outer arc's end and runs
    // back over -angleB, so the connected path closes into a band.
    arcB.setArcByCenter(center.getX(), center.getY(), radius - thickness, Math.toDegrees(angleA + angleB - Math.PI / 2), Math.toDegrees(-angleB), Arc2D.OPEN);

    // Outer arc forward, inner arc backward, joined into one closed shape
    Path2D area = new Path2D.Double();
    area.append(arcA, true);
    area.append(arcB, true);
    g.fill(area);
  }

  @NotNull
  private static Arc2D arc(double x, double y, double radius, double angleA, double angleB) {
    Arc2D arcA = new Arc2D.Double();
    arcA.setArcByCenter(x, y, radius, Math.toDegrees(angleA - Math.PI / 2), Math.toDegrees(angleB), Arc2D.OPEN);

    return arcA;
  }

  /**
   * Draw the area the bullet will hit if the we move nowhere, or the area the bullet will fill entirely if we move towards the bullet.
   *
   * @param g        graphics
   * @param source   xy gun
   * @param absBearing absolute bearing of the bullet
   * @param traveled the radius of the wave
   * @param speed    the speed of the bullet
   */
  public static void drawDanger(@NotNull Graphics2D g, Point source, double absBearing, double traveled, double speed) {
    AbstractPoint start = U.project(source, absBearing, traveled);
    // Covers one tick of bullet travel, clamped at 0 so the segment never passes behind the
    // source.
    AbstractPoint end = U.project(source, absBearing, Math.max(0.0, traveled - speed));
    drawLine(g, start, end);
  }

  /**
   * Draw a small square around INT(x, y)
   *
   * @param g     graphics
   * @param point xy point to draw single point
   */
  public static void drawPoint(@NotNull Graphics2D g, @NotNull AbstractPoint point) {
    // Truncates to ints and draws a 2x2 square around that point.
    g.drawRect((int) (point.getX()) - 1, (int) (point.getY()) - 1, 2, 2);
  }

  /**
   * Draw a rectangle
   *
   * @param g          graphics
   * @param point      xy centroid of rectangle
   * @param halfWidth  half the width of the rectangle
   * @param halfHeight half the height of the rectangle
   */
  public static void drawRect(@NotNull Graphics2D g, @NotNull AbstractPoint point, double halfWidth, double halfHeight) {
    // Each value is truncated, so the drawn box can be up to a pixel off the exact centroid.
    g.drawRect(
        (int) (point.getX() - halfWidth),
        (int) (point.getY() - halfHeight),
        (int) (halfWidth * 2),
        (int) (halfHeight * 2)
    );
  }


  /**
   * Draw a robocode sized player rectangle
   *
   * @param g     graphics
   * @param point xy location
   */
  public static void drawPos(@NotNull Graphics2D g, @NotNull AbstractPoint point) {
    // Draws a 36x36 box, the size of a robot body.
    drawRect(g, point, 18.0, 18.0);
  }

  /**
   * Draw a line between two vectors, and auto cast to ints
   *
   * @param g  graphics
   * @param p1 xy 1st point
   * @param p2 xy 2nd point
   */
  public static void drawLine(@NotNull Graphics2D g, @NotNull AbstractPoint p1, @NotNull AbstractPoint p2) {
    // Truncates rather than rounds, unlike drawRay.
    g.drawLine((int) p1.getX(), (int) p1.getY(), (int) p2.getX(), (int) p2.getY());
  }

  /**
   * Same as the shorter drawRay but with a caller-given length.
   */
  public static void drawRay(Graphics2D g, Point source, double heading, double length) {
    Point projected = U.project(source, heading, length);
    g.drawLine((int) Math.round(source.getX()), (int) Math.round(source.getY()), (int) Math.round(projected.getX()), (int) Math.round(projected.getY()));
  }
}
