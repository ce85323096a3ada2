package com.elverix.regenchoicemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ops.json rules, for Alice, who is not on the runtime operator list.
 */
class RegenCommandsTest {
    @TempDir
    Path world;

    @BeforeAll
    static void registerCommands() {
        RegenCommands.register();
    }

    @AfterEach
    void removeOps() throws Exception {
        Files.deleteIfExists(Path.of("ops.json"));
    }

    private static boolean seesAdminCommand(MinecraftServer server, String opsJson) throws Exception {
        Files.writeString(Path.of("ops.json"), opsJson);
        CommandSourceStack alice = new CommandSourceStack(server, new ServerPlayer("Alice", "en_us"));
        return server.getDispatcher().getCompletionSuggestions("regen", alice).list().contains("regenmodeadmin");
    }

    @Test
    void opsJsonGrantsByUuidOrNameInAnyCaseFromLevelTwo() throws Exception {
        MinecraftServer server = new MinecraftServer(world);
        String uuid = new ServerPlayer("Alice", "en_us").getUUID().toString().toUpperCase();

        assertTrue(seesAdminCommand(server, "[{\"uuid\": \"" + uuid + "\", \"level\": 2}]"));
        assertTrue(seesAdminCommand(server, "[{\"name\": \"ALICE\"}]"));
        assertFalse(seesAdminCommand(server, "[{\"name\": \"Alice\", \"level\": 1}]"));
        assertFalse(seesAdminCommand(server, "[{\"name\": \"Bob\"}]"));
        assertFalse(seesAdminCommand(server, "{\"name\": \"Alice\"}"));
    }

    @Test
    void opsJsonCountsOnlyOnDedicatedServers() throws Exception {
        MinecraftServer integrated = new MinecraftServer(world) {
            @Override
            public boolean isDedicatedServer() {
                return false;
            }
        };

        assertFalse(seesAdminCommand(integrated, "[{\"name\": \"Alice\"}]"));
    }
}
