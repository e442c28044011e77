/*
 * Holds two custom permission names as string constants under the app's package.
 */
package com.galvoro.musicplayer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.galvoro.musicplayer.permission.C2D_MESSAGE";
        public static final String READ_PHONE_STATE="com.galvoro.musicplayer.permission.READ_PHONE_STATE";
    }
}
