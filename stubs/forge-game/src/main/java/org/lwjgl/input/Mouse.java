package org.lwjgl.input;

/**
 * Stand-in for LWJGL 2's mouse (its natives do not load here): the current event, set by the
 * stand-in client, in screen coordinates.
 */
public class Mouse {
    private static int x;
    private static int y;
    private static int button = -1;
    private static boolean pressed;
    private static int dWheel;

    public static void setEvent(int eventX, int eventY, int eventButton, boolean state, int wheel) {
        x = eventX;
        y = eventY;
        button = eventButton;
        pressed = state;
        dWheel = wheel;
    }

    public static int getEventX() { return x; }
    public static int getEventY() { return y; }
    public static int getEventButton() { return button; }
    public static boolean getEventButtonState() { return pressed; }
    public static int getEventDWheel() { return dWheel; }
}
