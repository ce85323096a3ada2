// Stand-in for the game's PlayerList: the online players and the runtime operator list.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<String> operators = new HashSet<>();

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.getName().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * Keeps lowercased names in memory only, while the game saves operators to ops.json.
     */
    public void op(String name) {
        operators.add(name.toLowerCase());
    }

    public boolean isOp(NameAndId player) {
        return operators.contains(player.name().toLowerCase());
    }
}
