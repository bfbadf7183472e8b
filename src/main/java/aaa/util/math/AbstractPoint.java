/*
 * Base for 2D points whose coordinates are read through getX and getY. Subclasses supply hashCode,
 * equals and toString, while clone makes a shallow field copy through Object.clone.
 */
package aaa.util.math;

import java.io.Serializable;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public abstract class AbstractPoint implements Cloneable, Serializable {
	@Contract(pure = true)
	static boolean equals(@NotNull AbstractPoint a, @NotNull AbstractPoint b) {
		// Compares coordinates with ==, so a point with a NaN coordinate never matches anything,
		// and 0.0 matches -0.0.
		return a.getX() == b.getX() && a.getY() == b.getY();
	}

	@Contract(pure = true)
	public abstract double getX();

	@Contract(pure = true)
	public abstract double getY();

	@Override
	@Contract(pure = true)
	public abstract int hashCode();

	@Override
	@Contract("null -> false")
	public abstract boolean equals(Object obj);

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	@Contract(pure = true)
	@NotNull
	@Override
	public abstract String toString();
}
