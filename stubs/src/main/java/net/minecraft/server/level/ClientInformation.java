// Stand-in for the game's ClientInformation: the settings a client sends, here its language.
package net.minecraft.server.level;

public record ClientInformation(String language) {
}
