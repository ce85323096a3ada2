/*
 * Mod entry point that registers the commands and, each time a player joins, sends the
 * regeneration-mode prompt to any player with no saved choice. The prompt carries two clickable
 * buttons that run /regenchoice_select normal or hardcore, which RegenCommands handles; the admin
 * reset command also calls sendChoiceMessage so the player can choose again.
 */
package com.elverix.regenchoicemod;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegenChoiceMod implements ModInitializer {
    public static final String MOD_ID = "regenchoicemod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        RegenCommands.register();

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            // Fetching the state here may rebuild it from disk if the world folder differs from
            // the one last loaded.
            RegenState state = RegenState.getServerState(server);

            if (!state.hasChosen(player)) {
                sendChoiceMessage(player);
            }
        });

        LOGGER.info("Regen Choice Mod loaded.");
    }

    /**
     * Sends five separate system messages in order: a blank spacer, the gold heading, one line
     * holding both buttons, the gray admin-reset warning, and a closing spacer.
     */
    public static void sendChoiceMessage(ServerPlayer player) {
        player.sendSystemMessage(Component.literal(" "));

        player.sendSystemMessage(ModLang.text(player, "message.choose")
                .withStyle(ChatFormatting.GOLD));

        MutableComponent normalButton = ModLang.text(player, "button.normal")
                .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD)
                .withStyle(style -> style.withClickEvent(new ClickEvent.RunCommand("/regenchoice_select normal")));

        MutableComponent hardcoreButton = ModLang.text(player, "button.hardcore")
                .withStyle(ChatFormatting.RED, ChatFormatting.BOLD)
                .withStyle(style -> style.withClickEvent(new ClickEvent.RunCommand("/regenchoice_select hardcore")));

        // An empty literal acts as the root so each appended button keeps its own colour and click
        // event; "\n\n" leaves a blank line between the buttons.
        player.sendSystemMessage(
                Component.literal("")
                        .append(normalButton)
                        .append(Component.literal("\n\n"))
                        .append(hardcoreButton)
        );

        player.sendSystemMessage(ModLang.text(player, "message.admin_reset_needed")
                .withStyle(ChatFormatting.DARK_GRAY));

        player.sendSystemMessage(Component.literal(" "));
    }
}
