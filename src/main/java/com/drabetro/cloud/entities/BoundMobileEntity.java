/*
 * EventBus event that BoundMobileActivity posts with true after a successful binding.
 */
package com.drabetro.cloud.entities;

public class BoundMobileEntity {

    public final boolean isBound;

    public BoundMobileEntity(boolean isBound) {
        this.isBound = isBound;
    }
}
