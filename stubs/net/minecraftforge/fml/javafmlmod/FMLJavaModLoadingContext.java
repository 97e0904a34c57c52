package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in for Forge's Java mod loading context: the mod bus of the mod being constructed. */
public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final EventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public EventBus getModEventBus() {
        return modEventBus;
    }

    /** Constructs the @Mod class with a new context current, as the loader does, and returns its mod bus. */
    public static EventBus load(Class<?> modClass) throws ReflectiveOperationException {
        current = new FMLJavaModLoadingContext();
        modClass.getConstructor().newInstance();
        return current.modEventBus;
    }
}
