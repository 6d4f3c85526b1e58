/*
 * Starts one server through Main.start on the example pack and a temporary pack of hand-written
 * reward files, and keeps everything printed to stderr meanwhile as the log. It then checks reward
 * loading, granting, saved claims and the rewards commands against that server. start runs once
 * before all tests, so every test shares that server, its reward registry and the log. The reward
 * checks use fresh ServerPlayer objects, while the grant command changes the inventories of the
 * server's own players. Command feedback is read from stdout, where the command source prints it.
 */
package com.prineria.betteradv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.JsonOps;
import com.prineria.betteradv.reward.RewardClaims;
import com.prineria.betteradv.reward.RewardDefinition;
import com.prineria.betteradv.reward.RewardRegistry;
import com.prineria.betteradv.reward.RewardService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod as the server does, on example/ and a pack of faulty files. */
class BetterAdvancementTest {

    /**
     * Set once by start and shared by every test, so state changed by one test is seen by the
     * next.
     */
    private static MinecraftServer server;
    /**
     * Everything written to stderr during startup, which is where the initialisation line and the
     * mod's warnings are expected.
     */
    private static String log;

    @BeforeAll
    static void start(@TempDir Path pack) throws Exception {
        // Data files keyed by their path under data/test/. empty.json has only a negative
        // experience, unknown.json targets an advancement no pack defines and has a zero-count
        // item, invalid.json lacks the advancement key, and broken.json is not valid JSON.
        Map<String, String> files = Map.of(
                "advancement/plain.json", "{}",
                "advancement/empty.json", "{}",
                "advancement_rewards/empty.json", "{'advancement': 'test:empty', 'experience': -5}",
                "advancement_rewards/unknown.json", "{'advancement': 'test:missing', 'items': [{'id': 'stone', 'count': 0}]}",
                "advancement_rewards/invalid.json", "{'experience': 5}",
                "advancement_rewards/broken.json", "{");
        for (Map.Entry<String, String> file : files.entrySet()) {
            // createDirectories returns the parent it made, for example
            // data/test/advancement_rewards, and the file is then written there under its own name
            // with single quotes turned into double quotes.
            Path path = Files.createDirectories(pack.resolve("data/test/" + file.getKey()).getParent());
            Files.writeString(path.resolve(Path.of(file.getKey()).getFileName()), file.getValue().replace('\'', '"'));
        }
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // System.err is replaced and not put back, so log holds only what was captured up to the
        // end of start.
        System.setErr(new PrintStream(captured, true));
        // Both players join after the packs load, so server.getPlayers() holds Steve first and
        // Alex second.
        server = Main.start(List.of(Path.of("example"), pack), List.of("Steve", "Alex"));
        log = captured.toString();
    }

    /**
     * Runs a command at gamemaster level (2), asserts the value the command returns and gives back
     * its stdout feedback with surrounding whitespace stripped.
     */
    private static String run(String command, int expected) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        assertEquals(expected, server.getDispatcher().execute(command, new CommandSourceStack(server, Commands.LEVEL_GAMEMASTERS)));
        System.setOut(stdout);
        return captured.toString().strip();
    }

    /**
     * Makes a holder straight from the id without looking it up on the server, so an id needs no
     * advancement file to be tested.
     */
    private static AdvancementHolder advancement(String id) {
        return new AdvancementHolder(Identifier.parse(id));
    }

    @Test
    void startInitialisesTheModFromItsMetadata() {
        // The mod's main entrypoint is read from its fabric.mod.json and is expected to print this
        // line when it runs.
        assertTrue(log.contains("Better Advancement initialised"));
    }

    @Test
    void rewardFilesMergeAndBadOnesAreSkipped() {
        // Counts the rewards loaded from both packs, and the broken and invalid files must not add
        // to it, as their log lines below confirm.
        assertEquals(4, RewardRegistry.size());
        RewardDefinition merged = RewardRegistry.get(Identifier.parse("example:first_steps"));
        // These totals are expected only once every file naming first_steps has been merged into
        // one definition.
        assertEquals(15, merged.experience());
        assertEquals(2, merged.items().size());
        assertTrue(log.contains("Failed to read reward file test:advancement_rewards/broken.json"));
        assertTrue(log.contains("Invalid reward file test:advancement_rewards/invalid.json"));
    }

    @Test
    void earningRewardsOnceAndOnlyWhenThereIsAReward() {
        ServerPlayer player = new ServerPlayer("Tester");
        // The first grant pays out and records a claim, so the second call for the same player
        // returns false.
        assertTrue(RewardService.grantIfConfigured(player, advancement("example:first_steps")));
        assertFalse(RewardService.grantIfConfigured(player, advancement("example:first_steps")));
        // test:plain has no reward file and test:empty's reward carries only a negative
        // experience, so neither grants anything and neither may leave a claim behind.
        for (String id : List.of("test:plain", "test:empty")) {
            assertFalse(RewardService.grantIfConfigured(player, advancement(id)));
            assertFalse(RewardClaims.isClaimed(player, Identifier.parse(id)));
        }
        // Only first_steps paid out, so the repeat call and the two no-reward cases must have
        // added no items and no experience.
        assertEquals(2, player.getInventory().items.size());
        assertEquals(15, player.totalExperience);
    }

    @Test
    void claimsLoadThroughTheCodecAndAreKeptOnDeath() {
        // The duplicate id in the saved list must collapse into one entry, so the codec has to
        // decode into a set.
        Set<Identifier> saved = RewardClaims.CLAIMED_REWARDS.persistenceCodec()
                .parse(JsonOps.INSTANCE, JsonParser.parseString("['example:explorer', 'example:explorer']")).result();
        assertEquals(Set.of(Identifier.parse("example:explorer")), saved);
        assertTrue(RewardClaims.CLAIMED_REWARDS.copyOnDeath());
        ServerPlayer player = new ServerPlayer("Returning");
        player.setAttached(RewardClaims.CLAIMED_REWARDS, saved);
        // A claim loaded from save blocks the grant just as a claim earned in play does.
        assertFalse(RewardService.grantIfConfigured(player, advancement("example:explorer")));
    }

    @Test
    void listCountsAdvancementsWithRewardsForGamemastersOnly() throws Exception {
        // The command both returns the number of advancements with rewards and prints that same
        // count.
        assertEquals("4 advancement(s) have rewards", run("betteradvancement rewards list", 4));
        // At permission level 1 the gamemaster-only node is skipped, so the line cannot be parsed
        // and execute throws.
        assertThrows(CommandSyntaxException.class,
                () -> server.getDispatcher().execute("betteradvancement rewards list", new CommandSourceStack(server, 1)));
    }

    @Test
    void checkDescribesTheRewardOrSaysNone() throws Exception {
        // check returns 1 when a reward exists and 0 when none does, and prints a message in both
        // cases.
        assertEquals("Reward for example:explorer: 1x compass", run("betteradvancement rewards check example:explorer", 1));
        assertEquals("No reward for test:plain", run("betteradvancement rewards check test:plain", 0));
    }

    @Test
    void grantGivesEveryTargetEvenWhenAlreadyClaimed() throws Exception {
        // Runs twice: the command ignores earlier claims, so each run must reach both players.
        for (int i = 0; i < 2; i++) {
            // endsWith lets any feedback printed before the summary line pass.
            assertTrue(run("betteradvancement rewards grant @a example:explorer", 2).endsWith("Granted the reward to 2 player(s) for example:explorer"));
        }
        // Alex is the second player, and each of the two runs is expected to add one inventory
        // entry from the explorer reward.
        assertEquals(2, server.getPlayers().get(1).getInventory().items.size());
    }

    @Test
    void validatorWarnsOfUnknownAdvancementsAndEmptyItems() {
        // Both warnings are expected from the startup check on loaded rewards: test:missing names
        // an advancement that no pack defines, and its stone item has a count of 0.
        assertTrue(log.contains("target unknown advancements and will never fire: [test:missing]"));
        assertTrue(log.contains("1 reward item(s) could not be built: [test:missing -> "));
    }
}
