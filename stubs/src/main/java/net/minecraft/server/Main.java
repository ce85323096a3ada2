// Stand-in for the game's dedicated server start: runs the mod's entrypoints, then a server driven by console lines.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;

/**
 * The game's dedicated server loads the world and accepts network clients, but this one fakes
 * players from console lines such as join, hurt and tick.
 */
public class Main {
    private static final Pattern PLAYER_LINE = Pattern.compile("(\\S+)([:?]) /(.*)");
    private static boolean initialized;

    /** The main entrypoints run once a JVM, however many servers it starts. */
    public static void run(JsonObject mod, String[] args) throws Exception {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (!initialized) {
            initialized = true;
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(name)).onInitialize();
            }
        }

        if (args.length > 0 && args[0].equals("--datagen")) {
            for (JsonElement name : entrypoints.getAsJsonArray("fabric-datagen")) {
                System.out.println("Running data generator " + name.getAsString());
                ((DataGeneratorEntrypoint) create(name)).onInitializeDataGenerator(new FabricDataGenerator());
            }
            return;
        }

        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Here stop only ends the read loop and saves nothing, unlike the game's stop command.
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) {
                handle(server, line);
            }
        }
    }

    private static Object create(JsonElement className) throws Exception {
        return Class.forName(className.getAsString()).getConstructor().newInstance();
    }

    private static void handle(MinecraftServer server, String line) throws CommandSyntaxException {
        PlayerList players = server.getPlayerList();
        Matcher playerLine = PLAYER_LINE.matcher(line);
        String[] words = line.trim().split(" +");

        if (playerLine.matches()) {
            ServerPlayer player = players.getPlayerByName(playerLine.group(1));
            CommandSourceStack source = new CommandSourceStack(server, player);
            if (player == null) {
                System.out.println("No player was found");
            } else if (playerLine.group(2).equals("?")) {
                System.out.println("[" + playerLine.group(1) + "] Tab: " + String.join(", ",
                        server.getDispatcher().getCompletionSuggestions(playerLine.group(3), source).list()));
            } else {
                perform(source, playerLine.group(3));
            }
            return;
        }

        ServerPlayer player = words.length > 1 ? players.getPlayerByName(words[1]) : null;
        switch (words[0]) {
            case "join" -> {
                player = new ServerPlayer(server, words[1], words.length > 2 ? words[2] : "en_us");
                players.getPlayers().add(player);
                ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(player);
                // Passes null for the PacketSender that Fabric supplies.
                ServerPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(handler, null, server));
            }
            case "leave" -> players.getPlayers().remove(player);
            case "op" -> players.op(words[1]);
            case "hurt" -> player.setHealth(player.getHealth() - Float.parseFloat(words[2]));
            case "tick" -> {
                for (int tick = Integer.parseInt(words.length > 1 ? words[1] : "1"); tick > 0; tick--) {
                    players.getPlayers().forEach(online -> online.getFoodData().tick(online));
                }
                players.getPlayers().forEach(online -> System.out.println(online.getName().getString() + " health " + online.getHealth()));
            }
            default -> perform(new CommandSourceStack(server, null), line.trim().replaceFirst("^/", ""));
        }
    }

    private static void perform(CommandSourceStack source, String command) {
        try {
            source.getServer().getDispatcher().execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
