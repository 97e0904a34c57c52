package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in for Forge's main class: the bus of game events. */
public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
