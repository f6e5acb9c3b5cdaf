package com.dorlerex.graveborn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;

import net.neoforged.fml.loading.ModLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GravebornTest {
    @BeforeAll
    static void load() throws IOException {
        ModLauncher.load();
    }

    @Test
    void loadRegistersTheSword() {
        assertSame(GravebornMod.GRAVEBORN.get(), ModLauncher.ITEMS.get("graveborn:graveborn"));
        assertEquals("Graveborn", GravebornMod.GRAVEBORN.get().getDescription().getString());
    }
}
