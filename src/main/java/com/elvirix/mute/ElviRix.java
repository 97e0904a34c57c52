package com.elvirix.mute;

import com.mojang.logging.LogUtils;
import com.elvirix.mute.command.MuteCommand;
import com.elvirix.mute.command.UnmuteCommand;
import com.elvirix.mute.events.ChatEventHandler;
import com.elvirix.mute.manager.MuteManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

/**
 * Mute mod — server-side Forge mod.
 * Lets operators temporarily or permanently mute players with a custom reason.
 * Mutes are kept in memory only.
 */
@Mod(ElviRix.MOD_ID)
public class ElviRix {
    public static final String MOD_ID = "elvirix";
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Global mute manager instance used by commands and event handlers. */
    public static MuteManager muteManager;

    public ElviRix() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);

        // Registering this instance lets the bus find onRegisterCommands; the chat handler is a
        // separate subscriber with its own instance.
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new ChatEventHandler());

        // Created in the constructor so it exists before any command or chat event can read it;
        // replacing it later drops every mute, since state is memory only.
        muteManager = new MuteManager();

        LOGGER.info("ElviRix loaded successfully!");
    }

    private void setup(FMLCommonSetupEvent event) {
        LOGGER.info("ElviRix setup complete.");
    }

    /**
     * Commands are registered on each RegisterCommandsEvent, so both /mute and /unmute are rebuilt
     * whenever the dispatcher is.
     */
    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        MuteCommand.register(event.getDispatcher());
        UnmuteCommand.register(event.getDispatcher());
        LOGGER.info("ElviRix commands registered.");
    }
}
