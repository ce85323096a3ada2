// Stand-in for the mod loader's launcher: applies the mods' mixins, then starts the stand-in server.
package net.fabricmc.loader.launch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Launch {
    /** Mixin boots once a JVM; this then loads each game, loader-API and mod class once, woven. */
    static ClassLoader loader;

    public static void main(String[] args) throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(Launch.class.getResourceAsStream("/fabric.mod.json")))
                .getAsJsonObject();

        if (loader == null) {
            MixinBootstrap.init();
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            IMixinTransformer transformer = LaunchMixinService.transformerFactory.createTransformer();

            loader = new ClassLoader(Launch.class.getClassLoader()) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    // Only classes in these package prefixes are woven here, and all others come
                    // unchanged from the parent loader, whereas the loader's own class loader
                    // weaves everything outside a short list of excluded packages.
                    if (!name.matches("(net\\.minecraft|net\\.fabricmc\\.api|net\\.fabricmc\\.fabric|com\\.mojang|com\\.elverix)\\..*")) {
                        return super.loadClass(name, resolve);
                    }
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null) {
                        byte[] bytes = transformer.transformClassBytes(name, name, LaunchMixinService.readClass(name));
                        loaded = defineClass(name, bytes, 0, bytes.length);
                    }
                    return loaded;
                }
            };
        }
        loader.loadClass("net.minecraft.server.Main").getMethod("run", JsonObject.class, String[].class)
                .invoke(null, mod, args);
    }
}
