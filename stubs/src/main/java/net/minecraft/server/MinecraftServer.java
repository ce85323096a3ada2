// Stand-in for the game's MinecraftServer: a dedicated server on one world folder.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldPath;
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path worldPath) {
        this.worldPath = worldPath;
        // Passes null where Fabric gives a CommandBuildContext, so registrations that use it would
        // throw.
        CommandRegistrationCallback.EVENT.listeners()
                .forEach(listener -> listener.register(dispatcher, null, Commands.CommandSelection.DEDICATED));
    }

    public Path getWorldPath(LevelResource resource) {
        return worldPath.resolve(resource.id());
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public boolean isDedicatedServer() {
        return true;
    }
}
