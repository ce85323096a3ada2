// Stand-in for the game's dedicated server start: runs the mod's entrypoints, then a server driven by console lines.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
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

public class Main {
    private static final Pattern PLAYER_LINE = Pattern.compile("(\\S+)([:?]) /(.*)");
    private static boolean initialized;

    /**
     * The main entrypoints run once a JVM, however many servers it starts.
     */
    public static void run(JsonObject mod, String[] args) throws Exception {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");

        if (!initialized) {
            initialized = true;
            for (ModInitializer initializer : create(entrypoints, "main", ModInitializer.class)) {
                initializer.onInitialize();
            }
        }

        if (args.length > 0 && args[0].equals("--datagen")) {
            for (DataGeneratorEntrypoint generator : create(entrypoints, "fabric-datagen", DataGeneratorEntrypoint.class)) {
                System.out.println("Running data generator " + generator.getClass().getName());
                generator.onInitializeDataGenerator(new FabricDataGenerator());
            }
            System.out.println("Data generation finished");
            return;
        }

        Path world = Path.of(args.length > 0 ? args[0] : "world");
        MinecraftServer server = new MinecraftServer(world);
        System.out.println("Server started on world " + world);

        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) {
                handle(server, line);
            }
        }
        System.out.println("Server stopped");
    }

    private static <T> List<T> create(JsonObject entrypoints, String key, Class<T> type) throws Exception {
        List<T> created = new ArrayList<>();
        for (JsonElement name : entrypoints.getAsJsonArray(key)) {
            created.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
        }
        return created;
    }

    private static void handle(MinecraftServer server, String line) throws CommandSyntaxException {
        PlayerList players = server.getPlayerList();
        Matcher playerLine = PLAYER_LINE.matcher(line);
        String[] words = line.trim().split(" +");

        if (playerLine.matches()) {
            ServerPlayer player = players.getPlayerByName(playerLine.group(1));
            if (player == null) {
                System.out.println("No player was found");
            } else if (playerLine.group(2).equals("?")) {
                CommandSourceStack source = new CommandSourceStack(server, player);
                System.out.println("[" + playerLine.group(1) + "] Tab: " + String.join(", ",
                        server.getDispatcher().getCompletionSuggestions(playerLine.group(3), source).list()));
            } else {
                perform(new CommandSourceStack(server, player), playerLine.group(3));
            }
            return;
        }

        switch (words[0]) {
            case "join" -> {
                ServerPlayer player = new ServerPlayer(words[1], words.length > 2 ? words[2] : "en_us");
                players.getPlayers().add(player);
                System.out.println(words[1] + " joined the game");
                ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), null, server);
            }
            case "leave" -> {
                players.getPlayers().remove(players.getPlayerByName(words[1]));
                System.out.println(words[1] + " left the game");
            }
            case "op" -> {
                players.op(words[1]);
                System.out.println("Made " + words[1] + " a server operator");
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
