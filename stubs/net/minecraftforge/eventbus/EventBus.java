package net.minecraftforge.eventbus;

import java.io.Serializable;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Stand-in for Forge's event bus: hands each posted event to the listeners whose parameter takes it. */
public class EventBus {
    private final List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new ArrayList<>();

    /** A listener lambda whose event type can be read back from its serialized form. */
    public interface Listener<T extends Event> extends Consumer<T>, Serializable {
    }

    /** Adds each public @SubscribeEvent method of the object, for events of its one parameter's type. */
    public void register(Object target) {
        // A Class passed in registers nothing here, while Forge registers its static
        // @SubscribeEvent methods.
        for (Method method : target.getClass().getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            listeners.add(Map.entry(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(target, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Listener<T> listener) {
        try {
            Method writeReplace = listener.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            // The instantiated type reads like "(Lpackage/SomeEvent;)V".
            String type = ((SerializedLambda) writeReplace.invoke(listener)).getInstantiatedMethodType();
            Class<?> eventType = Class.forName(type.substring(2, type.indexOf(';')).replace('/', '.'));
            listeners.add(Map.entry(eventType, event -> listener.accept((T) event)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Returns whether a listener cancelled the event. */
    public boolean post(Event event) {
        // Listeners run in registration order only, while Forge runs them by priority first.
        for (Map.Entry<Class<?>, Consumer<Event>> listener : listeners) {
            if (listener.getKey().isInstance(event)) listener.getValue().accept(event);
        }
        return event.isCanceled();
    }
}
