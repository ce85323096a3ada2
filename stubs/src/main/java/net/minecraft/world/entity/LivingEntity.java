// Stand-in for the game's LivingEntity: health, up to a maximum of 20.
package net.minecraft.world.entity;

public class LivingEntity extends Entity {
    private float health = 20;

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, Math.min(20, health));
    }

    public void heal(float amount) {
        setHealth(health + amount);
    }
}
