package org.lwjgl.input;

/** Stand-in for LWJGL 2's keyboard (its natives do not load here). */
public class Keyboard {
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;

    public static void enableRepeatEvents(boolean enable) {}
}
