/*
 * Callback run once the wheel's spin animation has finished.
 */
package com.gardarex.getfreeuc.wheel;

public interface OnRotationListener {
    void onFinishRotation();
}
