// Stand-in for the game's Entity, of which players are the only kind here.
package net.minecraft.world.entity;

public class Entity {
}
