/*
 * Defines an annotation, kept at runtime and placed on types, that attaches one string.
 */
package it.valladex.netbeans.automatedtest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE) @Retention(RetentionPolicy.RUNTIME)
public @interface TestDescription
  {
    /**
     * It has no default, so every use must give it.
     */
    public String value();
  }
