/*
 * Checks directly, without the launcher, the saved choices file, the operator check that hides the
 * admin command, and the language of messages. The static block registers the mod's commands once
 * when the class loads, ahead of every test.
 */
package com.elverix.regenchoicemod;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that the jobs rest on, one test a class. */
class RulesTest {
    static {
        RegenCommands.register();
    }

    @Test
    void regenStateSkipsBadLinesAndReadsBackWhatItSaved(@TempDir Path world, @TempDir Path otherWorld) throws Exception {
        UUID first = UUID.randomUUID();
        UUID second = UUID.randomUUID();
        Path file = Files.createDirectories(world.resolve("config/regenchoicemod")).resolve("players.txt");
        // The lines hold a comment, a blank, no '=', a bad UUID, an unknown mode and a second,
        // padded upper-case entry for second; the asserts show bad lines skipped, the later entry
        // winning, and spaces and case ignored.
        Files.writeString(file, String.join("\n", "# comment", "", "no separator", "not-a-uuid=normal",
                first + "=unknown", second + "=normal", " " + second + " = HARDCORE "));
        RegenState state = RegenState.getServerState(new MinecraftServer(world));

        assertEquals(RegenMode.UNSELECTED, state.getMode(first));
        assertEquals(RegenMode.HARDCORE, state.getMode(second));

        state.setMode(first, RegenMode.NORMAL);
        state.setMode(second, RegenMode.UNSELECTED);
        // Another world is loaded in between, and world's own file still gives back both new
        // values, UNSELECTED included.
        RegenState.getServerState(new MinecraftServer(otherWorld));
        state = RegenState.getServerState(new MinecraftServer(world));

        assertEquals(RegenMode.NORMAL, state.getMode(first));
        assertEquals(RegenMode.UNSELECTED, state.getMode(second));
    }

    /** Whether Alice, who is not on the runtime operator list, sees the admin command with this ops.json. */
    private static boolean seesAdminCommand(MinecraftServer server, String opsJson) throws Exception {
        Files.writeString(Path.of("ops.json"), opsJson);
        ServerPlayer alice = new ServerPlayer(server, "Alice", "en_us");
        // Completing "regen" from the root lists only the top-level names Alice may use, so the
        // admin one shows only if its requirement passes.
        boolean admin = server.getDispatcher().getCompletionSuggestions("regen", new CommandSourceStack(server, alice))
                .list().contains("regenmodeadmin");
        Files.delete(Path.of("ops.json"));
        return admin;
    }

    @Test
    void regenCommandsReadOpsJsonByUuidFromLevelTwoOnDedicatedServers() throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        // Written in upper case, and the first case below still passes.
        String uuid = new ServerPlayer(server, "Alice", "en_us").getUUID().toString().toUpperCase();

        assertTrue(seesAdminCommand(server, "[{\"uuid\": \"" + uuid + "\", \"level\": 2}]"));
        // A name-only entry, level 1 and a top-level object all fail, while an entry without a
        // level passes.
        assertFalse(seesAdminCommand(server, "[{\"name\": \"ALICE\"}]"));
        assertFalse(seesAdminCommand(server, "[{\"uuid\": \"" + uuid + "\", \"level\": 1}]"));
        assertTrue(seesAdminCommand(server, "[{\"uuid\": \"" + uuid + "\"}]"));
        assertFalse(seesAdminCommand(server, "{\"uuid\": \"" + uuid + "\"}"));
        // A server that reports itself not dedicated refuses the same entry, so ops.json only
        // counts on dedicated servers.
        assertFalse(seesAdminCommand(new MinecraftServer(Path.of("world")) {
            @Override
            public boolean isDedicatedServer() {
                return false;
            }
        }, "[{\"uuid\": \"" + uuid + "\"}]"));
    }

    private static String text(ServerPlayer player, String key) {
        return ModLang.text(new CommandSourceStack(null, player), key, "Bo").getString();
    }

    @Test
    void modLangIsFrenchForFrenchClientsOnlyAndGivesUnknownKeysBack() {
        // Mixed-case fr_CA still gives French; de_de and a source without a player give English,
        // and an unknown key comes back as itself.
        ServerPlayer french = new ServerPlayer(null, "Ann", "fr_CA");

        assertEquals("Mode reset pour Bo", text(french, "admin.reset"));
        assertEquals("Mode reset for Bo", text(new ServerPlayer(null, "Ben", "de_de"), "admin.reset"));
        assertEquals("Mode reset for Bo", text(null, "admin.reset"));
        assertEquals("no.such.key", text(french, "no.such.key"));
    }
}
