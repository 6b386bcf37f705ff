/*
 * Holds shared static settings: the resource paths of four font files and a set of integer
 * offsets, gaps, heights and widths. Every field is public and non-final, so any class can read or
 * change them while the game runs.
 */
package Raldeno;

public final class GameConstants {
    public static String kimberlyFontPath = "/kimberly.fte";
    public static String smallGreyFontPath = "/font_small_grey.fte";
    public static String smallWhiteFontPath = "/font_small_white.fte";
    public static String smallBlueFontPath = "/font_small_blue.fte";
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static int shadowX = 0;
    public static int shadowY = 0;
    public static int gapSmall = 3;
    public static int gapNone = 0;
    public static int lineHeight = 20;
    public static int backgroundMode = 3;
    public static int padding = 4;
    public static int lineSpacing = 24;
    public static int rowHeight = 40;
    public static int borderWidth = 2;
    public static int zeroOffset = 0;
}
