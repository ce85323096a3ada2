// Stand-in for the game's ServerPlayer: an online player whose messages are printed on the console.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;

public class ServerPlayer extends LivingEntity {
    private final MinecraftServer server;
    private final FoodData foodData = new FoodData();
    private final String name;
    private final String language;

    public ServerPlayer(MinecraftServer server, String name, String language) {
        this.server = server;
        this.name = name;
        this.language = language;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    /** Offline mode: the UUID comes from the name, so it is the same after a restart. */
    public UUID getUUID() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component getName() {
        return Component.literal(name);
    }

    public ClientInformation clientInformation() {
        return new ClientInformation(language);
    }

    public void sendSystemMessage(Component message) {
        for (String line : message.toString().split("\n", -1)) {
            System.out.println("[" + name + "] " + line);
        }
    }
}
