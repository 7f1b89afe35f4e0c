/*
 * Exposes the app's own permission name as a compile-time string constant, prefixed by the package
 * name.
 */
package com.veltafen.nooralkafeel;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "com.veltafen.nooralkafeel.permission.MAPS_RECEIVE";
    }
}
