package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Fabric API's event: keeps its listeners, which the stand-in client calls. */
public final class Event<T> {
    private static final List<Event<?>> ALL = new ArrayList<>();
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public Event() {
        synchronized (ALL) { ALL.add(this); }
    }

    public void register(T listener) { listeners.add(listener); }

    public List<T> listeners() { return listeners; }

    /** Forgets every listener of every event, for a new game start. */
    public static void clearAll() {
        synchronized (ALL) { for (Event<?> e : ALL) e.listeners.clear(); }
    }
}
