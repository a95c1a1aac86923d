// Stand-in for LitePal's @Column (org.litepal is not served): marks a field whose column takes a UNIQUE constraint.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * Only unique is offered here; LitePal's Column also has nullable, defaultValue and ignore.
     */
    boolean unique() default false;
}
