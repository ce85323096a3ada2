// Stand-in for the game's CommandSourceStack: who runs a command, a player or the console (no player).
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public Entity getEntity() {
        return player;
    }

    public boolean isPlayer() {
        return player != null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** With broadcast, the other online operators see the message too, as "[Source: message]". */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        tell(text);

        // The game also gates this on the sendCommandFeedback rule and logs it to the console
        // under logAdminCommands; this stub does neither.
        if (broadcast) {
            String from = player == null ? "Server" : player.getName().getString();
            PlayerList players = server.getPlayerList();

            for (ServerPlayer other : players.getPlayers()) {
                if (other != player && players.isOp(new NameAndId(other.getUUID(), other.getName().getString()))) {
                    other.sendSystemMessage(Component.literal("[" + from + ": " + text.getString() + "]"));
                }
            }
        }
    }

    public void sendFailure(Component message) {
        tell(message);
    }

    /** The console prints it; a player is sent it. */
    private void tell(Component message) {
        if (player == null) {
            // The game logs console messages instead of printing to standard output.
            System.out.println(message);
        } else {
            player.sendSystemMessage(message);
        }
    }
}
