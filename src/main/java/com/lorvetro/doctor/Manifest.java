/*
 * Holds three custom permission names under the app's package as string constants in a nested
 * permission class.
 */
package com.lorvetro.doctor;

public final class Manifest {
public Manifest() {}

public static final class permission {
public static final String JPUSH_MESSAGE =
        "com.lorvetro.doctor.permission.JPUSH_MESSAGE";
public static final String MIPUSH_RECEIVE =
        "com.lorvetro.doctor.permission.MIPUSH_RECEIVE";
public static final String APP_BROADCAST =
        "com.lorvetro.doctor.permission.APP_BROADCAST";
public permission() {}
};
}
