package com.elverix.regenchoicemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegenStateTest {
    private final UUID first = UUID.randomUUID();
    private final UUID second = UUID.randomUUID();
    private final UUID third = UUID.randomUUID();

    @Test
    void loadSkipsBadLinesAndTheLaterLineWins(@TempDir Path world) throws Exception {
        Path file = world.resolve("config/regenchoicemod/players.txt");
        Files.createDirectories(file.getParent());
        Files.writeString(file, String.join("\n", "# comment", "", "no separator", "not-a-uuid=normal",
                first + "=unknown", second + "=normal", second + "=hardcore", " " + third + " = NORMAL "));

        RegenState state = RegenState.getServerState(new MinecraftServer(world));

        assertEquals(RegenMode.UNSELECTED, state.getMode(first));
        assertEquals(RegenMode.HARDCORE, state.getMode(second));
        assertEquals(RegenMode.NORMAL, state.getMode(third));
    }

    @Test
    void savedModesReloadAndUnselectedIsRemoved(@TempDir Path world, @TempDir Path otherWorld) {
        MinecraftServer server = new MinecraftServer(world);
        RegenState state = RegenState.getServerState(server);
        state.setMode(first, RegenMode.NORMAL);
        state.setMode(second, RegenMode.HARDCORE);
        state.setMode(second, RegenMode.UNSELECTED);

        // Another world drops the cached state, so coming back reads the file.
        RegenState.getServerState(new MinecraftServer(otherWorld));
        RegenState reloaded = RegenState.getServerState(server);

        assertNotSame(state, reloaded);
        assertEquals(RegenMode.NORMAL, reloaded.getMode(first));
        assertEquals(RegenMode.UNSELECTED, reloaded.getMode(second));
    }
}
