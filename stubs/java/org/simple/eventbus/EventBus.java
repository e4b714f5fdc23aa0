/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry here serves: post(event,
 * tag) calls, on the posting thread, each registered @Subscriber method of that tag whose
 * parameter takes the event.
 */
package org.simple.eventbus;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        for (Method method : subscriber.getClass().getDeclaredMethods()) {
            Subscriber annotation = method.getAnnotation(Subscriber.class);
            if (annotation != null && method.getParameterTypes().length == 1) {
                method.setAccessible(true);
                Class<?> type = MethodType.methodType(method.getParameterTypes()[0]).wrap().returnType();
                subscriptions.add(new Subscription(subscriber, method, type, annotation.tag()));
            }
        }
    }

    /**
     * Subscribers always run on the posting thread here, with no mode to choose; AndroidEventBus
     * runs them on the main thread by default.
     */
    public void post(Object event, String tag) {
        for (Subscription subscription : subscriptions) {
            if (subscription.tag.equals(tag) && subscription.type.isInstance(event)) {
                try {
                    subscription.method.invoke(subscription.subscriber, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static class Subscription {
        final Object subscriber;
        final Method method;
        /** The parameter's type, primitives boxed, which an event must be an instance of. */
        final Class<?> type;
        final String tag;

        Subscription(Object subscriber, Method method, Class<?> type, String tag) {
            this.subscriber = subscriber;
            this.method = method;
            this.type = type;
            this.tag = tag;
        }
    }
}
