// Stand-in for the game's CommandBuildContext, which the mod's commands do not read.
package net.minecraft.commands;

public interface CommandBuildContext {
}
