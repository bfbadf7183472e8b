/*
 * Contract for a model that learns guess factors per wave and returns weighted guess factors for
 * one.
 */
package aaa.move.stats;

import aaa.move.WaveData;

import org.jetbrains.annotations.NotNull;

public interface DangerView {

    void logGuessFactor(WaveData wave, double bulletPower, double gf);

    @NotNull
    Danger getDanger(WaveData wave, double bulletPower);

}
