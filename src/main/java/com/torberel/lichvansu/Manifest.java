/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.torberel.lichvansu;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.torberel.lichvansu.permission.C2D_MESSAGE";
    }
}
