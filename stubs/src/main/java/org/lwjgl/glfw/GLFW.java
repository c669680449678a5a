package org.lwjgl.glfw;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stands in for GLFW: the keyboard as a device that knows which keys are down. */
public final class GLFW {
    public static final int GLFW_RELEASE = 0;
    public static final int GLFW_PRESS = 1;
    public static final int GLFW_KEY_C = 67;
    public static final int GLFW_KEY_O = 79;

    private static final Set<Integer> DOWN = ConcurrentHashMap.newKeySet();

    private GLFW() {}

    public static int glfwGetKey(long window, int key) {
        return DOWN.contains(key) ? GLFW_PRESS : GLFW_RELEASE;
    }

    /** The device: a key goes down or comes up. */
    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key); else DOWN.remove(key);
    }
}
