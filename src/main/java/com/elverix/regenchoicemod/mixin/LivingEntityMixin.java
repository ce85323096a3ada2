/*
 * Cancels LivingEntity.heal before its body runs whenever NaturalRegenContext reports blocking,
 * which the food-tick mixin turns on for HARDCORE players only while FoodData.tick runs.
 */
package com.elverix.regenchoicemod.mixin;

import com.elverix.regenchoicemod.NaturalRegenContext;

import net.minecraft.world.entity.LivingEntity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Heals from anywhere else, such as potions, still go through. */
@Mixin(LivingEntity.class)
public class LivingEntityMixin {
    @Inject(method = "heal", at = @At("HEAD"), cancellable = true)
    private void regenchoicemod$blockNaturalRegen(float amount, CallbackInfo ci) {
        if (NaturalRegenContext.shouldBlock()) {
            // Cancelling at HEAD skips all of heal, whatever the amount.
            ci.cancel();
        }
    }
}
