/*
 * Fills the fields of an object that carry ViewId with views found by id under a root view, using
 * reflection at runtime. Call inject after the root's layout is inflated.
 */
package com.cynelin.lib.framework.utils;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Binds the fields annotated with {@link ViewId} to the views of a root view.
 */
public class ViewInjector {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ViewId {
        int value() default 0;

        int id() default 0;
    }

    public static void inject(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        // Only fields declared on the object's own class are bound, not those of its superclasses.
        for (Field field : target.getClass().getDeclaredFields()) {
            ViewId viewId = field.getAnnotation(ViewId.class);
            if (viewId == null) {
                continue;
            }
            // value takes precedence; id is used only when value is left at 0.
            int id = viewId.value() != 0 ? viewId.value() : viewId.id();
            field.setAccessible(true);
            try {
                // A view that is not found leaves the field null; a view of the wrong type makes
                // Field.set throw IllegalArgumentException.
                field.set(target, root.findViewById(id));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
