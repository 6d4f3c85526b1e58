/*
 * Registers a gamemaster-only /betteradvancement rewards command tree whose list, check and grant
 * branches read definitions from RewardRegistry. check and grant resolve their advancement
 * argument against the server's loaded advancements, so an unknown id fails as a command error
 * before the handler runs. grant passes each target player to RewardService.grantForced. Each
 * handler returns a count that becomes the command's result value.
 */
package com.prineria.betteradv.reward;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceKeyArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

/** {@code /betteradvancement} admin command: inspect rewards, list them, force-grant. */
public final class RewardCommand {

    private RewardCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each advancement argument is nested under its literal, so check and grant run only once
        // every argument is given; rewards alone has no executes and is incomplete.
        dispatcher.register(Commands.literal("betteradvancement")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("rewards")
                        .then(Commands.literal("list")
                                .executes(RewardCommand::list))
                        .then(Commands.literal("check")
                                .then(Commands.argument("advancement", ResourceKeyArgument.key(Registries.ADVANCEMENT))
                                        .executes(RewardCommand::check)))
                        .then(Commands.literal("grant")
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("advancement", ResourceKeyArgument.key(Registries.ADVANCEMENT))
                                                .executes(RewardCommand::grant))))));
    }

    private static int list(CommandContext<CommandSourceStack> ctx) {
        int count = RewardRegistry.size();
        ctx.getSource().sendSuccess(() -> Component.translatable("commands.better-advancement.list", count), false);
        // Counts advancements after merging, not reward files.
        return count;
    }

    private static int check(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        AdvancementHolder holder = ResourceKeyArgument.getAdvancement(ctx, "advancement");
        RewardDefinition definition = RewardRegistry.get(holder.id());
        // A definition with no positive experience and no items is reported the same way as a
        // missing one.
        if (definition == null || definition.isEmpty()) {
            ctx.getSource().sendSuccess(
                    () -> Component.translatable("commands.better-advancement.check.none", holder.id().toString()), false);
            return 0;
        }
        ctx.getSource().sendSuccess(
                () -> Component.translatable("commands.better-advancement.check.found", holder.id().toString(), describe(definition)), false);
        return 1;
    }

    private static int grant(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        AdvancementHolder holder = ResourceKeyArgument.getAdvancement(ctx, "advancement");
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
        int granted = 0;
        for (ServerPlayer player : targets) {
            // grantForced returns false only when no usable definition exists. For a configured
            // advancement every target is counted, including players who had already claimed it,
            // and each receives the reward again.
            if (RewardService.grantForced(player, holder)) {
                granted++;
            }
        }
        final int result = granted;
        // The true flag also broadcasts this feedback to other operators.
        ctx.getSource().sendSuccess(
                () -> Component.translatable("commands.better-advancement.grant", result, holder.id().toString()), true);
        return result;
    }

    /**
     * Builds the summary from freshly created stacks and skips templates that yield an empty
     * stack; 2 diamonds and 30 XP read as "2x Diamond, 30 XP". When nothing remains it returns
     * "-", whereas RewardService's version gives an empty string.
     */
    private static Component describe(RewardDefinition definition) {
        List<String> parts = new ArrayList<>();
        for (ItemStackTemplate template : definition.items()) {
            ItemStack stack = template.create();
            if (!stack.isEmpty()) {
                parts.add(stack.getCount() + "x " + stack.getHoverName().getString());
            }
        }
        if (definition.experience() > 0) {
            parts.add(definition.experience() + " XP");
        }
        return Component.literal(parts.isEmpty() ? "-" : String.join(", ", parts));
    }
}
