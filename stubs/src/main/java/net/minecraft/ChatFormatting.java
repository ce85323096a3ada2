// Stand-in for the game's ChatFormatting: chat colours and styles.
package net.minecraft;

public enum ChatFormatting {
    GOLD, GREEN, RED, YELLOW, DARK_GRAY, BOLD
}
