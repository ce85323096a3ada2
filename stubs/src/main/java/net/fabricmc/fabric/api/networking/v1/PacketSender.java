// Stand-in for the loader API's PacketSender, which the mod does not use.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
