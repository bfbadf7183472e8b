/*
 * Base for 2D vectors whose components are visible only to the package and subclasses. clone is
 * final and makes a shallow field copy, so no subclass can change how copies are made.
 */
package aaa.util.math;

import java.io.Serializable;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public abstract class AbstractVec implements Cloneable, Serializable {
	protected abstract double getX();

	protected abstract double getY();

	@Override
	@Contract(pure = true)
	public abstract int hashCode();

	@Override
	@Contract("null -> false")
	public abstract boolean equals(Object obj);

	@Override
	public final Object clone() {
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
