// Stand-in for Forge 47, not Forge. IEventBus is a class here.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) { listeners.add((Consumer<Event>) listener); }

    /** Hands the event to every listener whose parameter type takes it: the others' casts refuse it. */
    public boolean post(Event event) {
        for (Consumer<Event> listener : listeners) {
            try { listener.accept(event); } catch (ClassCastException otherEventType) {
                // not this listener's event
            }
        }
        return false;
    }
}
