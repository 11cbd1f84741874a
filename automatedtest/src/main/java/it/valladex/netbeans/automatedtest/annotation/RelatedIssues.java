/*
 * Defines an annotation, kept at runtime, that attaches a list of strings to a type or method.
 */
package it.valladex.netbeans.automatedtest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD}) @Retention(RetentionPolicy.RUNTIME)
public @interface RelatedIssues
  {
    public String[] value();
  }
