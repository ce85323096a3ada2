package com.elverix.regenchoicemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.launch.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job driven through the start as the README does: console lines in, printed lines out.
 */
class JobsTest {
    /** Everything the starts of this JVM printed, as the mod loads only at the first. */
    private static final StringBuilder PRINTED = new StringBuilder();

    @TempDir
    Path world;

    private static String start(String argument, String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            Launch.main(new String[] {argument});
        } finally {
            System.setOut(console);
        }
        PRINTED.append(printed.toString(StandardCharsets.UTF_8));
        return printed.toString(StandardCharsets.UTF_8);
    }

    private String stored() throws Exception {
        return Files.readString(world.resolve("config/regenchoicemod/players.txt")).replaceAll("#.*\n", "");
    }

    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    void modLoadsWithBothCommands() throws Exception {
        String out = start(world.toString(), "join Ann", "op Ann", "Ann? /regen");

        assertTrue(PRINTED.toString().contains("Regen Choice Mod loaded."));
        assertTrue(out.contains("[Ann] Tab: regenchoice_select, regenmodeadmin\n"));
    }

    @Test
    void promptInPlayerLanguageUntilAModeIsStored() throws Exception {
        String out = start(world.toString(), "join Ann fr_ca", "join Ben", "leave Ben", "join Ben",
                "Ann: /regenchoice_select normal", "leave Ann", "join Ann fr_ca");

        assertEquals(1, count(out, "\\[Ann\\] Bienvenue ! Choisis ton mode de régénération :\n"));
        assertEquals(2, count(out, """
                [Ben] \s
                [Ben] Welcome! Choose your regeneration mode:
                [Ben] [ Normal regeneration ] {click: /regenchoice_select normal}
                [Ben] \n[Ben] [ No natural regeneration ] {click: /regenchoice_select hardcore}
                [Ben] If you make a mistake, an admin will need to reset your choice.
                [Ben] \s
                """.replace("[", "\\[").replace("{", "\\{")));
    }

    @Test
    void playerChoosesOnceAndConsoleCannot() throws Exception {
        String out = start(world.toString(), "join Ann fr_fr", "Ann: /regenchoice_select hardcore",
                "Ann: /regenchoice_select normal", "regenchoice_select normal");

        assertTrue(out.contains("[Ann] Tu as choisi : pas de régénération naturelle.\n"));
        assertTrue(out.contains("[Ann] Tu as déjà choisi ton mode. Demande à un admin pour le reset.\n"));
        assertTrue(out.contains("\nThis command must be used by a player.\n"));
        assertTrue(stored().matches("[0-9a-f-]{36}=hardcore\n"));
    }

    @Test
    void adminResetTellsEveryoneAndAsksAgain() throws Exception {
        String out = start(world.toString(), "join Ann", "join Ops", "op Ops", "join Cy", "op Cy",
                "Ann: /regenchoice_select normal", "Ops: /regenmodeadmin reset Ann");

        assertTrue(out.contains("[Ops] Mode reset for Ann\n"));
        assertTrue(out.contains("[Cy] [Ops: Mode reset for Ann]\n"));
        assertTrue(out.contains("[Ann] Your regeneration choice was reset by an admin.\n[Ann]  \n[Ann] Welcome!"));
        assertEquals("", stored());
    }

    @Test
    void adminSetStoresKnownModesOnly() throws Exception {
        String out = start(world.toString(), "join Ann", "op Ann", "Ann? /regenmodeadmin set Ann ",
                "/regenmodeadmin set Ann normal", "regenmodeadmin set Ann bogus");

        assertTrue(out.contains("[Ann] Tab: normal, hardcore\n"));
        assertTrue(out.contains("\nMode for Ann set to normal\n"));
        assertTrue(out.contains("[Ann] Your regeneration mode was changed by an admin: normal\n"));
        assertTrue(out.contains("\nInvalid mode. Use normal or hardcore.\n"));
        assertTrue(stored().matches("[0-9a-f-]{36}=normal\n"));
    }

    @Test
    void onlyOperatorsSeeAndRunTheAdminCommand() throws Exception {
        Files.writeString(Path.of("ops.json"), "[{\"name\": \"Dee\", \"level\": 2}]");
        String out;
        try {
            out = start(world.toString(), "join Ann", "join Dee", "join Eve", "op Eve", "Ann? /regen",
                    "Ann: /regenmodeadmin set Ann normal", "Dee: /regenmodeadmin set Dee normal",
                    "Eve: /regenmodeadmin set Eve normal");
        } finally {
            Files.delete(Path.of("ops.json"));
        }

        assertTrue(out.contains("[Ann] Tab: regenchoice_select\n"));
        assertTrue(out.contains("[Ann] Unknown or incomplete command: regenmodeadmin set Ann normal\n"));
        assertTrue(out.contains("[Dee] Mode for Dee set to normal\n"));
        assertTrue(out.contains("[Eve] Mode for Eve set to normal\n"));
    }

    @Test
    void choicesSurviveARestartOfTheirWorld(@TempDir Path otherWorld) throws Exception {
        start(world.toString(), "join Ann", "Ann: /regenchoice_select hardcore", "stop");

        assertTrue(start(otherWorld.toString(), "join Ann").contains("[Ann] Welcome!"));
        assertFalse(start(world.toString(), "join Ann").contains("[Ann] Welcome!"));
    }

    @Test
    void dataGenerationRunsTheGenerator() throws Exception {
        assertTrue(start("--datagen").contains(
                "Running data generator com.elverix.regenchoicemod.RegenChoiceModDataGenerator\nData generation finished\n"));
    }
}
