package net.minecraftforge.fml.common.eventhandler;

/** Stand-in for Forge's event base class. */
public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    public void setCanceled(boolean cancel) { canceled = cancel; }
}
