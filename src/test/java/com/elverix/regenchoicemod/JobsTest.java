/*
 * Drives the server through the launcher stub, one session per call: scripted console lines go in
 * through System.in and all printed output is captured for matching. The scripts use forms such as
 * "join Name [lang]", "op Name", "Name: /cmd" to run a command as that player and "Name? /cmd" to
 * ask for its Tab completions, while bare commands come from the console. Some checks also read
 * the world's saved choices file.
 */
package com.elverix.regenchoicemod;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import net.fabricmc.loader.launch.Launch;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job driven through the start as the README does: console lines in, printed lines out. */
class JobsTest {
    /** All the starts printed, since the mod loads only at the first in a JVM. */
    private static String printed = "";

    @TempDir
    Path world;

    /**
     * Swaps the process-wide input and output for one launcher run; the argument, a world folder
     * or a flag, is passed on as its string.
     */
    private static String start(Object argument, String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            Launch.main(new String[] {argument.toString()});
        } finally {
            System.setOut(console);
        }
        printed += out.toString(UTF_8);
        return out.toString(UTF_8);
    }

    private String stored() throws Exception {
        // Strips comment lines and 36-character UUID runs, so a stored line "<uuid>=hardcore"
        // reads as "=hardcore\n" and a file holding only comments reads as an empty string.
        return Files.readString(world.resolve("config/regenchoicemod/players.txt")).replaceAll("#.*\n|[0-9a-f-]{36}", "");
    }

    @Test
    void modLoadsWithBothCommands() throws Exception {
        String out = start(world, "join Ann", "op Ann", "Ann? /regen");

        assertTrue(printed.contains("Regen Choice Mod loaded."));
        assertTrue(out.contains("[Ann] Tab: regenchoice_select, regenmodeadmin\n"));
    }

    @Test
    void promptInPlayerLanguageUntilAModeIsChosen() throws Exception {
        String out = start(world, "join Ann fr_ca", "join Ben", "leave Ben", "join Ben");

        // Splitting on the whole English prompt with limit -1 and subtracting one counts its
        // copies: Ben joins twice without choosing, so it appears twice, while Ann's fr_ca gets
        // French.
        assertEquals(2, out.split(Pattern.quote("[Ben]  \n[Ben] Welcome! Choose your regeneration mode:\n"
                + "[Ben] [ Normal regeneration ] {click: /regenchoice_select normal}\n[Ben] \n"
                + "[Ben] [ No natural regeneration ] {click: /regenchoice_select hardcore}\n"
                + "[Ben] If you make a mistake, an admin will need to reset your choice.\n[Ben]  \n"), -1).length - 1);
        assertTrue(out.contains("[Ann] Bienvenue ! Choisis ton mode de régénération :\n"));
    }

    @Test
    void playerChoosesOnceAndConsoleCannot() throws Exception {
        // The second choice is refused and the bare console command has no player, so only
        // hardcore is stored.
        String out = start(world, "join Ann fr_fr", "Ann: /regenchoice_select hardcore",
                "Ann: /regenchoice_select normal", "regenchoice_select normal");

        assertTrue(out.contains("[Ann] Tu as choisi : pas de régénération naturelle.\n"
                + "[Ann] Tu as déjà choisi ton mode. Demande à un admin pour le reset.\n"
                + "This command must be used by a player.\n"));
        assertEquals("=hardcore\n", stored());
    }

    @Test
    void adminResetTellsEveryoneAndAsksAgain() throws Exception {
        // Ops and Cy are both operators, so when Ops resets Ann, Cy sees the bracketed echo and
        // Ann is shown the prompt again.
        String out = start(world, "join Ann", "join Ops", "op Ops", "join Cy", "op Cy",
                "Ann: /regenchoice_select normal", "Ops: /regenmodeadmin reset Ann");

        assertTrue(out.contains("[Ops] Mode reset for Ann\n[Cy] [Ops: Mode reset for Ann]\n"
                + "[Ann] Your regeneration choice was reset by an admin.\n[Ann]  \n[Ann] Welcome!"));
        assertEquals("", stored());
    }

    @Test
    void adminSetStoresKnownModesOnly() throws Exception {
        // The trailing space leaves the last word empty, so Tab offers both modes; the console
        // then sets one valid and one invalid mode.
        String out = start(world, "join Ann", "op Ann", "Ann? /regenmodeadmin set Ann ",
                "/regenmodeadmin set Ann normal", "regenmodeadmin set Ann bogus");

        assertTrue(out.contains("[Ann] Tab: normal, hardcore\nMode for Ann set to normal\n"));
        assertTrue(out.contains("[Ann] Your regeneration mode was changed by an admin: normal\nInvalid mode. Use normal or hardcore.\n"));
        assertEquals("=normal\n", stored());
    }

    @Test
    void onlyOperatorsSeeAndRunTheAdminCommand() throws Exception {
        // No op line is given, so operator status comes only from this file, matched by UUID as
        // the rules test shows; the expected output has Ann lacking the admin command and Dee
        // running it.
        Files.writeString(Path.of("ops.json"), "[{\"uuid\": \"6fb8b113-8f18-3df4-adc5-bd8169b8d9f5\", \"name\": \"Ann\", \"level\": 2}]");
        String out = start(world, "join Ann", "join Dee", "Ann? /regen", "Ann: /regenmodeadmin set Ann normal",
                "Dee: /regenmodeadmin set Dee normal");
        Files.delete(Path.of("ops.json"));

        assertTrue(out.contains("[Ann] Tab: regenchoice_select\n"
                + "[Ann] Unknown or incomplete command: regenmodeadmin set Ann normal\n[Dee] Mode for Dee set to normal\n"));
    }

    @Test
    void onlyHardcorePlayersStopRegenerating() throws Exception {
        // Normal Ann, hardcore Ben and undecided Cy each lose 5; after 400 ticks only Ben is still
        // at 15. Swapping the two modes and hurting Ann again then leaves Ann at 15 while Ben
        // heals to 20.
        String out = start(world, "join Ann", "join Ben", "join Cy", "Ann: /regenchoice_select normal",
                "Ben: /regenchoice_select hardcore", "hurt Ann 5", "hurt Ben 5", "hurt Cy 5", "tick 400",
                "regenmodeadmin set Ben normal", "hurt Ann 5", "regenmodeadmin set Ann hardcore", "tick 400");

        assertTrue(out.contains("Ann health 20.0\nBen health 15.0\nCy health 20.0\n"));
        assertTrue(out.contains("Ann health 15.0\nBen health 20.0\nCy health 20.0\n"));
    }

    @Test
    void choicesSurviveARestartOfTheirWorld(@TempDir Path otherWorld) throws Exception {
        // Hardcore is chosen in world before stop; a fresh world prompts Ann again and restarting
        // world does not, so choices are kept per world folder.
        start(world, "join Ann", "Ann: /regenchoice_select hardcore", "stop");

        assertTrue(start(otherWorld, "join Ann").contains("[Ann] Welcome!"));
        assertFalse(start(world, "join Ann").contains("[Ann] Welcome!"));
    }

    @Test
    void dataGenerationRunsTheGenerator() throws Exception {
        assertTrue(start("--datagen").contains("Running data generator com.elverix.regenchoicemod.RegenChoiceModDataGenerator"));
    }
}
