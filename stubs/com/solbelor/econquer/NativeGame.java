/** Stand-in for the native game engine's side of the JNI link (the engine is not part of this project): it keeps the last values Java handed it. */
package com.solbelor.econquer;

public class NativeGame {
    public static volatile Integer lastPayment;
    public static volatile Boolean videoState;

    public static void addPayment(int itemIdx) {
        lastPayment = itemIdx;
    }

    public static void setVideoState(boolean hasVideo) {
        videoState = hasVideo;
    }
}
