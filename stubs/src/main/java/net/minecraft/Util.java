package net.minecraft;

/** Stands in for Minecraft's Util: opening a link hands it to the system, here shown as a line. */
public final class Util {
    private Util() {}

    public static OS getPlatform() {
        return OS.SYSTEM;
    }

    public enum OS {
        SYSTEM;

        public void openUri(String uri) {
            System.out.println("open link: " + uri);
        }
    }
}
