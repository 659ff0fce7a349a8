// Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: a small tagged event bus.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final List<Sub> subs = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s == null || m.getParameterTypes().length != 1) {
                    continue;
                }
                m.setAccessible(true);
                subs.add(new Sub(subscriber, m, s.tag()));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        subs.removeIf(s -> s.target == subscriber);
    }

    public void post(final Object event, final String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            // Every subscriber runs on the main looper here: unlike AndroidEventBus, whose
            // @Subscriber also takes a thread mode (MAIN, POST or ASYNC), this stub's annotation
            // has none.
            new Handler(Looper.getMainLooper()).post(() -> deliver(event, tag));
        }
    }

    private void deliver(Object event, String tag) {
        List<Sub> copy;
        synchronized (this) {
            copy = new ArrayList<>(subs);
        }
        for (Sub s : copy) {
            if (s.tag.equals(tag) && accepts(s.method.getParameterTypes()[0], event)) {
                try {
                    s.method.invoke(s.target, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (event == null) {
            return !type.isPrimitive();
        }
        return wrap(type).isInstance(event);
    }

    private static Class<?> wrap(Class<?> t) {
        return t == boolean.class ? Boolean.class : t;
    }

    private static final class Sub {
        final Object target;
        final Method method;
        final String tag;

        Sub(Object target, Method method, String tag) {
            this.target = target;
            this.method = method;
            this.tag = tag;
        }
    }
}
