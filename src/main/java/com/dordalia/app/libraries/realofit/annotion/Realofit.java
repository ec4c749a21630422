/*
 * Runtime field annotation naming the class to follow; RealofitLib.addModelLists reads it by
 * reflection.
 */
package com.dordalia.app.libraries.realofit.annotion;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field that holds another model: value is that model's class, for a RealmList field
 * its element class. RealofitLib follows these fields to build the Gson for a reply.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Realofit {
    /**
     * For a RealmList field this must be the element class, because it decides which RealmList
     * type gets a factory.
     */
    Class<?> value();
}
