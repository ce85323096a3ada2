/*
 * Keeps each player's chosen mode in memory, keyed by UUID, and mirrors it to
 * config/regenchoicemod/players.txt under the world folder. getServerState hands out one shared
 * instance and rebuilds it, reloading the file, whenever the server's world path differs from the
 * last one seen. Every setMode rewrites the whole file, and load reads it back line by line.
 * UNSELECTED is never stored: a missing entry stands for it.
 */
package com.elverix.regenchoicemod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public class RegenState {
    /**
     * Set together with CURRENT_WORLD_PATH in getServerState; a new world path replaces both.
     */
    private static RegenState INSTANCE;
    private static Path CURRENT_WORLD_PATH;

    private final Map<UUID, RegenMode> playerModes = new HashMap<>();
    private final Path saveFile;

    private RegenState(Path worldPath) {
        this.saveFile = worldPath
                .resolve("config")
                .resolve("regenchoicemod")
                .resolve("players.txt");

        load();
    }

    public static RegenState getServerState(MinecraftServer server) {
        // Making the path absolute and normalized lets "./world" and "world" compare equal, so the
        // same folder does not trigger a reload.
        Path worldPath = server.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();

        // On recharge quand le chemin du monde change.
        if (INSTANCE == null || CURRENT_WORLD_PATH == null || !CURRENT_WORLD_PATH.equals(worldPath)) {
            CURRENT_WORLD_PATH = worldPath;
            INSTANCE = new RegenState(worldPath);
            RegenChoiceMod.LOGGER.info("RegenChoiceMod data loaded from: {}", worldPath);
        }

        return INSTANCE;
    }

    public RegenMode getMode(UUID uuid) {
        // A UUID with no entry reads as UNSELECTED.
        return playerModes.getOrDefault(uuid, RegenMode.UNSELECTED);
    }

    public RegenMode getMode(ServerPlayer player) {
        return getMode(player.getUUID());
    }

    public boolean hasChosen(ServerPlayer player) {
        return getMode(player) != RegenMode.UNSELECTED;
    }

    public void setMode(UUID uuid, RegenMode mode) {
        // Removing instead of storing UNSELECTED keeps the map free of that value, matching what
        // load accepts.
        if (mode == RegenMode.UNSELECTED) {
            playerModes.remove(uuid);
        } else {
            playerModes.put(uuid, mode);
        }

        // Saves after every call, even when nothing changed, such as removing a UUID that was not
        // stored.
        save();
    }

    public void setMode(ServerPlayer player, RegenMode mode) {
        setMode(player.getUUID(), mode);
    }

    private void load() {
        playerModes.clear();

        if (!Files.exists(saveFile)) {
            return;
        }

        try (BufferedReader reader = Files.newBufferedReader(saveFile)) {
            String line;

            while ((line = reader.readLine()) != null) {
                line = line.trim();

                // Blank lines and lines starting with "#" are skipped, which includes the two
                // header lines that save writes.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }

                // A limit of 2 splits only at the first "=", so "uuid=normal=x" yields the mode
                // text "normal=x", which parses to UNSELECTED and is dropped.
                String[] split = line.split("=", 2);

                if (split.length != 2) {
                    continue;
                }

                try {
                    // UUID.fromString throws IllegalArgumentException on a malformed UUID; the
                    // catch below skips just that line.
                    UUID uuid = UUID.fromString(split[0].trim());
                    RegenMode mode = RegenMode.fromString(split[1].trim());

                    if (mode != RegenMode.UNSELECTED) {
                        playerModes.put(uuid, mode);
                    }
                } catch (IllegalArgumentException ignored) {
                    // On ignore les lignes abîmées.
                }
            }
        } catch (IOException e) {
            // An I/O error mid-read keeps the entries read so far.
            RegenChoiceMod.LOGGER.error("Unable to load the RegenChoice file.", e);
        }
    }

    private void save() {
        try {
            // Creates config/regenchoicemod on first save; does nothing if it already exists.
            Files.createDirectories(saveFile.getParent());

            // Default writer options truncate the old file, so it always holds exactly the current
            // map.
            try (BufferedWriter writer = Files.newBufferedWriter(saveFile)) {
                writer.write("# player regeneration mode");
                writer.newLine();
                writer.write("# Format: uuid=normal or uuid=hardcore");
                writer.newLine();

                // HashMap iteration order is unspecified, so line order can differ between saves.
                for (Map.Entry<UUID, RegenMode> entry : playerModes.entrySet()) {
                    writer.write(entry.getKey().toString());
                    writer.write("=");
                    writer.write(entry.getValue().asString());
                    writer.newLine();
                }
            }
        } catch (IOException e) {
            // On failure the in-memory change stays in place; only the file misses it.
            RegenChoiceMod.LOGGER.error("Unable to save the RegenChoice file.", e);
        }
    }
}
