/*
 * Moves dest back inside rect onto the wall it crossed, at distance stick from pos, checking the
 * Y2, X2, Y1, then X1 sides in turn; latDir picks the way along the wall, its sign flipped per
 * side. The loop stops once dest lies inside or after four corrections.
 */
package aaa.util;

import aaa.util.math.MutablePoint;
import aaa.util.math.Rect;
import aaa.util.math.U;

import org.jetbrains.annotations.NotNull;

public final class WallSmooth {
	public static void smooth(Rect rect, MutablePoint pos, @Output @NotNull MutablePoint dest,
	double latDir, double stick) {

		for (int counter = 1; !U.nonStrictContains(rect, dest.getX(), dest.getY()); counter++) {
			if (counter >= 5) {
				DebugLog.warn(String.format("WallSmooth Infinite Loop %s", dest));
				new Exception().printStackTrace();
				break;
			}
			if (dest.getY() > rect.getY2()) {
				final double d = rect.getY2() - pos.getY();
				// The offset along the wall is sqrt(stick² − d²), so stick 5 and d 3 give 4.
				dest.setLocation(pos.getX() + latDir * Math.sqrt(stick * stick - d * d), rect.getY2());
			} else if (dest.getX() > rect.getX2()) {
				final double d = rect.getX2() - pos.getX();
				dest.setLocation(rect.getX2(), pos.getY() + -latDir * Math.sqrt(stick * stick - d * d));
			} else if (dest.getY() < rect.getY1()) {
				final double d = pos.getY() - rect.getY1();
				dest.setLocation(pos.getX() + -latDir * Math.sqrt(stick * stick - d * d), rect.getY1());
			} else if (dest.getX() < rect.getX1()) {
				final double d = pos.getX() - rect.getX1();
				dest.setLocation(rect.getX1(), pos.getY() + latDir * Math.sqrt(stick * stick - d * d));
			}
		}
	}

}
