// Stand-in for AndroidEventBus (not served on Maven Central): a tagged event bus. register scans
// the object's class hierarchy for @Subscriber methods with one parameter; post(event, tag) calls
// each registered method whose tag equals and whose parameter accepts the event (primitives take
// their boxed types), on the thread its ThreadMode names.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();
    private static final Map<Class<?>, Class<?>> BOXES = new HashMap<Class<?>, Class<?>>();

    static {
        BOXES.put(boolean.class, Boolean.class);
        BOXES.put(byte.class, Byte.class);
        BOXES.put(char.class, Character.class);
        BOXES.put(short.class, Short.class);
        BOXES.put(int.class, Integer.class);
        BOXES.put(long.class, Long.class);
        BOXES.put(float.class, Float.class);
        BOXES.put(double.class, Double.class);
    }

    /**
     * Each registered subscriber is held by a strong reference until unregister is called, whereas
     * AndroidEventBus keeps subscribers only through weak references.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<Object, List<Method>>();
    private Handler mainHandler;
    private ExecutorService asyncExecutor;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<Method>();
        Set<String> seen = new HashSet<String>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1
                        && seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event, String tag) {
        List<Object[]> targets = new ArrayList<Object[]>();
        synchronized (this) {
            for (Map.Entry<Object, List<Method>> e : subscribers.entrySet()) {
                for (Method m : e.getValue()) {
                    Subscriber s = m.getAnnotation(Subscriber.class);
                    if (s.tag().equals(tag) && accepts(m.getParameterTypes()[0], event)) {
                        targets.add(new Object[] {e.getKey(), m, s.mode()});
                    }
                }
            }
        }
        for (Object[] t : targets) {
            deliver(t[0], (Method) t[1], (ThreadMode) t[2], event);
        }
    }

    private static boolean accepts(Class<?> type, Object event) {
        if (type.isPrimitive()) {
            return event != null && BOXES.get(type) == event.getClass();
        }
        return event == null || type.isInstance(event);
    }

    private void deliver(final Object subscriber, final Method method, ThreadMode mode, final Object event) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                synchronized (EventBus.this) {
                    if (!subscribers.containsKey(subscriber)) {
                        return; // unregistered before a queued delivery ran
                    }
                }
                invoke(subscriber, method, event);
            }
        };
        if (mode == ThreadMode.POST) {
            invoke(subscriber, method, event);
        } else if (mode == ThreadMode.ASYNC) {
            synchronized (this) {
                if (asyncExecutor == null) {
                    asyncExecutor = Executors.newCachedThreadPool();
                }
            }
            asyncExecutor.execute(call);
        } else {
            // Queued even when posted on the main thread, as AndroidEventBus's UIThreadEventHandler
            // does: the subscriber runs after the posting code has finished.
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(call);
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            // An exception thrown by a subscriber method is unwrapped and rethrown here, so it
            // reaches the poster for POST mode, or the main or pool thread otherwise;
            // AndroidEventBus catches it and only prints the stack trace.
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
