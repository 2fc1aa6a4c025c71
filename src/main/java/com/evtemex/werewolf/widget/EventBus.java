package com.evtemex.werewolf.widget;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The app-wide event bus on RxJava. Subscribers get the events of one type posted after they
 * subscribed; a sticky event is also kept (the last one per type) until it is removed.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Keeps event as the sticky one of its class, then posts it. */
    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /** The sticky event of eventType, or null. */
    public <T> T getSticky(Class<T> eventType) {
        return eventType.cast(stickyEvents.get(eventType));
    }

    public void removeSticky(Class<?> eventType) {
        stickyEvents.remove(eventType);
    }
}
