/*
 * Runtime-retained annotation that holds one required string, placed on methods or types and
 * readable through reflection.
 */
package com.cynelin.lib.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Label {

    String value();
}
