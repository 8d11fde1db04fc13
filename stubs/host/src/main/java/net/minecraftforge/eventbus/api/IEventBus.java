package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for Forge's event bus (an interface there): posts an event to the listeners of its type, by priority. */
public class IEventBus {
    private record Listener<T>(EventPriority priority, Class<T> type, Consumer<T> consumer) {
        void accept(Object event) {
            if (type.isInstance(event)) consumer.accept(type.cast(event));
        }
    }

    private final List<Listener<?>> listeners = new ArrayList<>();

    public synchronized <T> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
            Consumer<T> consumer) {
        listeners.add(new Listener<>(priority, eventType, consumer));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Posts an event; nothing here cancels, so it returns false. */
    public boolean post(Object event) {
        List<Listener<?>> current;
        synchronized (this) {
            current = List.copyOf(listeners);
        }
        current.forEach(l -> l.accept(event));
        return false;
    }
}
