/*
 * Builds chat messages in French or English from a message key, choosing French when the player's
 * client language setting starts with "fr" and English otherwise, and always English for
 * non-player command sources. The key selects a format pattern, then String.format fills its %s
 * slots from the extra arguments. A key with no entry in the tables is itself used as the pattern,
 * so it shows up as raw text.
 */
package com.elverix.regenchoicemod;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

public class ModLang {
    /**
     * Looks up the player's language, picks the pattern, then formats it. For example, key
     * "admin.changed" with arguments "P1" and "normal" gives "Mode for P1 set to normal" for an
     * English client.
     */
    public static MutableComponent text(ServerPlayer player, String key, Object... args) {
        boolean french = isFrench(player);
        String pattern = getPattern(french, key);
        // String.format throws if the pattern has more %s slots than arguments, while extra
        // arguments are ignored, so callers must pass as many values as the key's pattern expects.
        return Component.literal(String.format(pattern, args));
    }

    public static MutableComponent text(CommandSourceStack source, String key, Object... args) {
        // Player sources go through the player overload so their client language applies, while
        // the console, command blocks and other entities get the English table.
        if (source.getEntity() instanceof ServerPlayer player) {
            return text(player, key, args);
        }
        String pattern = getPattern(false, key);
        return Component.literal(String.format(pattern, args));
    }

    /**
     * Prefix matching accepts every French variant, such as "fr_fr" or "fr_ca". A null language,
     * or any exception while reading the client information, falls back to English.
     */
    private static boolean isFrench(ServerPlayer player) {
        try {
            String language = player.clientInformation().language();
            if (language == null) {
                return false;
            }
            // Locale.ROOT keeps the lowercasing independent of the server's default locale, so
            // "FR_CA" still matches.
            return language.toLowerCase(Locale.ROOT).startsWith("fr");
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Two parallel switch tables with the same keys: a new key must go into both, with the same
     * number of %s slots, because callers pass one set of arguments whatever the language.
     */
    private static String getPattern(boolean french, String key) {
        if (french) {
            return switch (key) {
                case "message.choose" -> "Bienvenue ! Choisis ton mode de régénération :";
                case "button.normal" -> "[ Régénération normale ]";
                case "button.hardcore" -> "[ Pas de régénération naturelle ]";
                case "message.admin_reset_needed" -> "Si tu te trompes, un admin devra reset ton choix.";
                case "message.chosen_normal" -> "Tu as choisi : régénération normale.";
                case "message.chosen_hardcore" -> "Tu as choisi : pas de régénération naturelle.";
                case "message.already_chosen" -> "Tu as déjà choisi ton mode. Demande à un admin pour le reset.";
                case "message.player_only" -> "Cette commande doit être utilisée par un joueur.";
                case "message.invalid_mode" -> "Mode invalide. Utilise normal ou hardcore.";
                case "admin.reset" -> "Mode reset pour %s";
                case "admin.changed" -> "Mode de %s défini sur %s";
                case "player.reset_by_admin" -> "Ton choix de régénération a été reset par un admin.";
                case "player.changed_by_admin" -> "Ton mode de régénération a été changé par un admin : %s";
                // An unknown key is returned unchanged, so it appears in chat as the key text
                // itself instead of failing.
                default -> key;
            };
        }

        return switch (key) {
            case "message.choose" -> "Welcome! Choose your regeneration mode:";
            case "button.normal" -> "[ Normal regeneration ]";
            case "button.hardcore" -> "[ No natural regeneration ]";
            case "message.admin_reset_needed" -> "If you make a mistake, an admin will need to reset your choice.";
            case "message.chosen_normal" -> "You chose: normal regeneration.";
            case "message.chosen_hardcore" -> "You chose: no natural regeneration.";
            case "message.already_chosen" -> "You have already chosen your mode. Ask an admin to reset it.";
            case "message.player_only" -> "This command must be used by a player.";
            case "message.invalid_mode" -> "Invalid mode. Use normal or hardcore.";
            case "admin.reset" -> "Mode reset for %s";
            case "admin.changed" -> "Mode for %s set to %s";
            case "player.reset_by_admin" -> "Your regeneration choice was reset by an admin.";
            case "player.changed_by_admin" -> "Your regeneration mode was changed by an admin: %s";
            default -> key;
        };
    }
}
