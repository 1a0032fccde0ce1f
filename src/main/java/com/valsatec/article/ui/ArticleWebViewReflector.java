package com.valsatec.article.ui;

import java.lang.reflect.Method;

/**
 * Reflective calls the web-view warm-up ({@link ChromiumEngineWarmer}) makes on hidden framework
 * classes. A missing class or method surfaces as the reflection exception, which the caller handles.
 */
final class ArticleWebViewReflector {

    private ArticleWebViewReflector() {
    }

    /** Calls the static no-argument method {@code name} of {@code cls}, whatever its visibility. */
    static Object invokeStaticMethod(Class<?> cls, String name) throws ReflectiveOperationException {
        Method method = findMethod(cls, name);
        method.setAccessible(true);
        return method.invoke(null);
    }

    /** Calls {@code name(parameterTypes)} on {@code target}, looking it up in its class and superclasses. */
    static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args)
            throws ReflectiveOperationException {
        Method method = findMethod(target.getClass(), name, parameterTypes);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
                // Declared further up, if anywhere.
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }
}
