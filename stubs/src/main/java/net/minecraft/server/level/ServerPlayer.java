// Stand-in for the game's ServerPlayer: an online player whose messages are printed on the console.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    private final String name;
    private final UUID uuid;
    private final ClientInformation clientInformation;

    public ServerPlayer(String name, String language) {
        this.name = name;
        // Offline mode: the UUID comes from the name, so it is the same after a restart.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.clientInformation = new ClientInformation(language);
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public ClientInformation clientInformation() {
        return clientInformation;
    }

    public void sendSystemMessage(Component message) {
        for (String line : message.toString().split("\n", -1)) {
            System.out.println("[" + name + "] " + line);
        }
    }
}
