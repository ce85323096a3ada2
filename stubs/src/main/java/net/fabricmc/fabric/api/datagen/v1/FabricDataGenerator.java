// Stand-in for the loader API's FabricDataGenerator; no provider can be added, as the mod adds none.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
