// Stand-in for Minecraft's Mth math helpers.
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) Math.PI / 180.0F;
    public static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    /**
     * Exact Math.sin, unlike Minecraft's table lookup, so results can differ slightly.
     */
    public static float sin(float value) { return (float) Math.sin(value); }
    public static float cos(float value) { return (float) Math.cos(value); }
}
