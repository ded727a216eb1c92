package com.milalin.android.steelphone.bean.EBE;

/**
 * Whether the breed tab's title bar takes its scrolled colour; the home screen resets it when it
 * comes back to the front.
 */
public class EBBreedHomeEntity {
    private static boolean changeTitleBarColor;

    public static void setChangeTitleBarColor(boolean change) {
        changeTitleBarColor = change;
    }
}
