// Stand-in for the game's FoodData: natural regeneration, with the food level kept at 20.
package net.minecraft.world.food;

import net.minecraft.server.level.ServerPlayer;

public class FoodData {
    private int tickTimer;

    /** Fed at 20, a hurt player heals 1 every 80 ticks. */
    public void tick(ServerPlayer player) {
        tickTimer = player.getHealth() < 20 ? tickTimer + 1 : 0;
        if (tickTimer >= 80) {
            player.heal(1);
            tickTimer = 0;
        }
    }
}
