/*
 * Single callback, updateCoachByTime, with no arguments and no result.
 */
package com.alpha.knight.listener;

public interface UpdateCoachListener {

    void updateCoachByTime();
}
