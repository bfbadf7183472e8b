/*
 * Holds a guess-factor range, minGf to maxGf, as values in WaveData.shadows.
 */
package aaa.move;

final class BulletShadow {

    final double minGf;
    final double maxGf;

    BulletShadow(double minGf, double maxGf) {
        this.minGf = minGf;
        this.maxGf = maxGf;
    }

}
