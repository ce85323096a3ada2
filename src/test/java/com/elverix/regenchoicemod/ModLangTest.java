package com.elverix.regenchoicemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class ModLangTest {
    private final ServerPlayer french = new ServerPlayer("Ann", "fr_CA");

    @Test
    void frenchForFrenchClientsEnglishForOthersAndTheConsole() {
        assertEquals("Mode de Bo défini sur normal",
                ModLang.text(new CommandSourceStack(null, french), "admin.changed", "Bo", "normal").getString());
        assertEquals("Mode for Bo set to normal",
                ModLang.text(new ServerPlayer("Ben", "de_de"), "admin.changed", "Bo", "normal").getString());
        assertEquals("Mode for Bo set to normal",
                ModLang.text(new ServerPlayer("Cy", null), "admin.changed", "Bo", "normal").getString());
        assertEquals("Mode for Bo set to normal",
                ModLang.text(new CommandSourceStack(null, null), "admin.changed", "Bo", "normal").getString());
    }

    @Test
    void unknownKeyComesBackAsItself() {
        assertEquals("no.such.key", ModLang.text(french, "no.such.key").getString());
    }
}
