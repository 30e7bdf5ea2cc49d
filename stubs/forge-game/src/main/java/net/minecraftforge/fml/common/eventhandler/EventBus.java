package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Forge's event bus: calls each registered object's @SubscribeEvent methods whose parameter takes the event. */
public class EventBus {
    private final List<Object[]> handlers = new ArrayList<Object[]>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1) {
                handlers.add(new Object[] {target, m});
            }
        }
    }

    /** @return true if the event was canceled */
    public boolean post(Event event) {
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(h[0], event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }
}
