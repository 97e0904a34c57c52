package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's event: the base of everything posted on a bus, which a listener may cancel. */
public class Event {
    private boolean canceled;

    public void setCanceled(boolean canceled) {
        // Any event may be cancelled here, while Forge throws unless the event is @Cancelable.
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
