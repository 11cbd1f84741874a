/*
 * Defines an annotation, kept at runtime and placed on types, that names one class as its value.
 */
package it.valladex.netbeans.automatedtest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface Prerequisite
  {
    /**
     * The raw Class type means any class can be given.
     */
    public Class value();
  }
