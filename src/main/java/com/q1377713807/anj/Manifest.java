/*
 * Exposes one Android permission name as a constant for code to reference.
 */
package com.q1377713807.anj;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
