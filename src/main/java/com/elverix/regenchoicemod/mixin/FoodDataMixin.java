package com.elverix.regenchoicemod.mixin;

import com.elverix.regenchoicemod.NaturalRegenContext;
import com.elverix.regenchoicemod.RegenMode;
import com.elverix.regenchoicemod.RegenState;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Natural regeneration heals from inside the food tick, so a HARDCORE player's tick blocks every
 * heal on this thread until it returns.
 */
@Mixin(FoodData.class)
public class FoodDataMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void regenchoicemod$startBlocking(ServerPlayer player, CallbackInfo ci) {
        if (RegenState.getServerState(player.getServer()).getMode(player) == RegenMode.HARDCORE) {
            NaturalRegenContext.startBlocking();
        }
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void regenchoicemod$stopBlocking(ServerPlayer player, CallbackInfo ci) {
        NaturalRegenContext.stopBlocking();
    }
}
