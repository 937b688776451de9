/*
 * Static, class-keyed registry of lazily made singletons: getInstance creates the instance of a
 * class by reflection on the first request and returns that same object afterwards.
 */
package com.prirenor.soundboard.dome.helper;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one instance of each subclass, made once through its private no-argument constructor.
 */
public class ThreadSafeSingleton<T> {

    private static final Map<Class<?>, Object> instances = new HashMap<>();

    /**
     * Synchronised on ThreadSafeSingleton.class, so two threads cannot both create an instance; a
     * class without a no-argument constructor fails with IllegalStateException.
     */
    protected static synchronized <S> S getInstance(Class<S> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            try {
                Constructor<S> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
            instances.put(type, instance);
        }
        return type.cast(instance);
    }
}
