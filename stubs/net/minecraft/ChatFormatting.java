// Stand-in for Minecraft's ChatFormatting text styles.
package net.minecraft;

public enum ChatFormatting { GRAY, DARK_GRAY, GOLD, LIGHT_PURPLE, ITALIC }
