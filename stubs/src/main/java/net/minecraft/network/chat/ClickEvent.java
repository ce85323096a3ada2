// Stand-in for the game's ClickEvent: what clicking a chat text does.
package net.minecraft.network.chat;

public interface ClickEvent {
    /**
     * The click runs this command as the clicking player.
     */
    record RunCommand(String command) implements ClickEvent {
    }
}
