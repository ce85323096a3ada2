/*
 * Registers two Brigadier command trees: regenchoice_select, with no permission check and run by
 * the join prompt buttons, and regenmodeadmin, gated by isAdmin, with reset and set subcommands.
 * Both paths write through RegenState.setMode, which saves to disk at once. Admin rights come from
 * the server's op list, with a fallback on dedicated servers that reads ops.json from the working
 * directory. Replies go through ModLang, so each recipient reads them in their own language.
 */
package com.elverix.regenchoicemod;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

public class RegenCommands {
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Commande interne cliquée par le joueur au premier login.
            dispatcher.register(
                    Commands.literal("regenchoice_select")
                            .then(Commands.literal("normal")
                                    .executes(context -> chooseModeFromFirstLogin(context.getSource(), RegenMode.NORMAL)))
                            .then(Commands.literal("hardcore")
                                    .executes(context -> chooseModeFromFirstLogin(context.getSource(), RegenMode.HARDCORE)))
            );

            // Commandes admin, réservées aux opérateurs.
            dispatcher.register(
                    Commands.literal("regenmodeadmin")
                            .requires(RegenCommands::isAdmin)

                            .then(Commands.literal("reset")
                                    .then(Commands.argument("player", EntityArgument.player())
                                            .executes(context -> {
                                                // Reset clears the target's choice, tells the admin
                                                // and the target, then resends the prompt so the
                                                // target can pick again.
                                                ServerPlayer target = EntityArgument.getPlayer(context, "player");
                                                RegenState state = RegenState.getServerState(context.getSource().getServer());

                                                // Setting UNSELECTED removes the stored entry, so
                                                // hasChosen turns false and regenchoice_select is
                                                // accepted again for this player.
                                                state.setMode(target, RegenMode.UNSELECTED);

                                                // The message is built in a supplier using the
                                                // admin's own source language; passing true also
                                                // relays the feedback to other operators.
                                                context.getSource().sendSuccess(
                                                        () -> ModLang.text(context.getSource(), "admin.reset", target.getName().getString())
                                                                .withStyle(ChatFormatting.YELLOW),
                                                        true
                                                );

                                                target.sendSystemMessage(
                                                        ModLang.text(target, "player.reset_by_admin")
                                                                .withStyle(ChatFormatting.YELLOW)
                                                );

                                                // EntityArgument.player only resolves online
                                                // players, so the target can receive the new prompt
                                                // right away.
                                                RegenChoiceMod.sendChoiceMessage(target);
                                                return 1;
                                            })
                                    )
                            )

                            .then(Commands.literal("set")
                                    .then(Commands.argument("player", EntityArgument.player())
                                            .then(Commands.argument("mode", StringArgumentType.word())
                                                    .suggests((context, builder) -> {
                                                        // Suggestions are only hints: a word argument
                                                        // accepts any single word, which is why the mode is
                                                        // validated below.
                                                        builder.suggest("normal");
                                                        builder.suggest("hardcore");
                                                        return builder.buildFuture();
                                                    })
                                                    .executes(context -> {
                                                        ServerPlayer target = EntityArgument.getPlayer(context, "player");
                                                        String modeString = StringArgumentType.getString(context, "mode");
                                                        // Parsing ignores case, so "Hardcore" works; any
                                                        // unrecognised word maps to UNSELECTED.
                                                        RegenMode mode = RegenMode.fromString(modeString);

                                                        // UNSELECTED marks invalid input here, so set can
                                                        // never clear a choice; typing "unselected" is
                                                        // rejected as well, leaving reset as the only way to
                                                        // clear.
                                                        if (mode == RegenMode.UNSELECTED) {
                                                            context.getSource().sendFailure(ModLang.text(context.getSource(), "message.invalid_mode"));
                                                            // A result of 0 tells Brigadier the command did
                                                            // nothing.
                                                            return 0;
                                                        }

                                                        RegenState state = RegenState.getServerState(context.getSource().getServer());
                                                        // Unlike regenchoice_select, this overwrites a
                                                        // choice already made.
                                                        state.setMode(target, mode);

                                                        context.getSource().sendSuccess(
                                                                () -> ModLang.text(
                                                                                context.getSource(),
                                                                                "admin.changed",
                                                                                target.getName().getString(),
                                                                                mode.asString()
                                                                        )
                                                                        .withStyle(ChatFormatting.GREEN),
                                                                true
                                                        );

                                                        target.sendSystemMessage(
                                                                ModLang.text(target, "player.changed_by_admin", mode.asString())
                                                                        .withStyle(ChatFormatting.YELLOW)
                                                        );

                                                        return 1;
                                                    })
                                            )
                                    )
                            )
            );
        });
    }

    /**
     * Sources that are not players, such as the console or command blocks, always pass. A player
     * passes if the server's op list holds them; otherwise an integrated server denies, while a
     * dedicated server falls back to ops.json. Any exception during the check denies.
     */
    private static boolean isAdmin(CommandSourceStack source) {
        if (!source.isPlayer()) {
            return true;
        }

        try {
            ServerPlayer player = source.getPlayerOrException();

            // Si le joueur est opérateur au runtime, on accepte.
            boolean isRuntimeOp = source.getServer()
                    .getPlayerList()
                    .isOp(new NameAndId(player.getUUID(), player.getName().getString()));

            if (isRuntimeOp) {
                return true;
            }

            // Hors serveur dédié, pas de repli sur ops.json.
            if (!source.getServer().isDedicatedServer()) {
                return false;
            }

            return isPlayerInOpsJson(player);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Reads ops.json fresh on every call, resolved against the process working directory. Returns
     * false when the file is missing, its root is not an array, or reading or parsing throws,
     * which is logged. Entries that are not objects are skipped.
     */
    private static boolean isPlayerInOpsJson(ServerPlayer player) {
        Path opsFile = Path.of("ops.json");

        if (!Files.exists(opsFile)) {
            return false;
        }

        String playerUuid = player.getUUID().toString();

        try (var reader = Files.newBufferedReader(opsFile)) {
            JsonElement root = JsonParser.parseReader(reader);

            if (!root.isJsonArray()) {
                return false;
            }

            JsonArray ops = root.getAsJsonArray();

            for (JsonElement element : ops) {
                if (!element.isJsonObject()) {
                    continue;
                }

                JsonObject op = element.getAsJsonObject();

                // A missing field reads as an empty string, which matches no player.
                String uuid = op.has("uuid") ? op.get("uuid").getAsString() : "";
                // An entry without "level" counts as 4 and so passes the threshold; a non-numeric
                // level throws and ends the scan with false.
                int level = op.has("level") ? op.get("level").getAsInt() : 4;

                // Only the UUID counts, as on the runtime op list: a name may be stale or in
                // another case. It compares case-insensitively.
                boolean sameUuid = uuid.equalsIgnoreCase(playerUuid);

                // Level 2 or more is required. For example, a matching entry with level 1 is
                // passed over and the loop keeps looking, while level 2 returns true at once.
                if (sameUuid && level >= 2) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Read or parse errors are logged and the player is denied.
            RegenChoiceMod.LOGGER.error("Unable to read ops.json to verify permissions.", e);
        }

        return false;
    }

    /**
     * Any player can type this command, so the hasChosen guard is what limits each player to one
     * choice until an admin resets it. Returns 0 for a non-player source or a repeat choice, 1
     * after saving.
     */
    private static int chooseModeFromFirstLogin(CommandSourceStack source, RegenMode mode) {
        ServerPlayer player;

        try {
            // Throws for sources that are not players; the reply then uses the source overload,
            // which gives English.
            player = source.getPlayerOrException();
        } catch (Exception e) {
            source.sendFailure(ModLang.text(source, "message.player_only"));
            return 0;
        }

        RegenState state = RegenState.getServerState(source.getServer());

        if (state.hasChosen(player)) {
            player.sendSystemMessage(
                    ModLang.text(player, "message.already_chosen").withStyle(ChatFormatting.RED)
            );
            return 0;
        }

        // The choice is written to disk immediately by setMode.
        state.setMode(player, mode);

        // The tree only passes NORMAL or HARDCORE, so the else branch covers hardcore.
        if (mode == RegenMode.NORMAL) {
            player.sendSystemMessage(
                    ModLang.text(player, "message.chosen_normal").withStyle(ChatFormatting.GREEN)
            );
        } else {
            player.sendSystemMessage(
                    ModLang.text(player, "message.chosen_hardcore").withStyle(ChatFormatting.RED)
            );
        }

        return 1;
    }
}
