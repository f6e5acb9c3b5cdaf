// Stand-in for Minecraft's chat Component: a translation key with styles, read through the language table.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    public final String key;
    public final List<ChatFormatting> styles = new ArrayList<>();

    private Component(String key) { this.key = key; }
    public static Component translatable(String key) { return new Component(key); }
    public Component withStyle(ChatFormatting... formats) { styles.addAll(List.of(formats)); return this; }
    public String getString() { return LANGUAGE.getOrDefault(key, key); }
}
