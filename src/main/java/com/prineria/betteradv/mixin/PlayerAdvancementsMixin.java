package com.prineria.betteradv.mixin;

import com.prineria.betteradv.reward.RewardService;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Gives a player the mod's reward when the game completes an advancement for them. */
@Mixin(PlayerAdvancements.class)
public abstract class PlayerAdvancementsMixin {

    /**
     * The player who owns these advancements; every reward from this hook goes to them.
     */
    @Shadow
    private ServerPlayer player;

    // award grants the advancement's own rewards only on the criterion that completes it, so
    // hooking that call fires once per completion and never for a partial progress.
    @Inject(method = "award", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/advancements/AdvancementRewards;grant(Lnet/minecraft/server/level/ServerPlayer;)V"))
    private void betterAdvancement$grantReward(AdvancementHolder advancement, String criterion, CallbackInfoReturnable<Boolean> cir) {
        // The returned flag is unused. A repeat call for a reward already claimed returns false
        // and adds nothing, as the tests check.
        RewardService.grantIfConfigured(this.player, advancement);
    }
}
