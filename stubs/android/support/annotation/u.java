/*
 * Stand-in for the support annotation that BaseDialog2 writes as `android.support.annotation.u` on
 * its two abstract hooks (getLayoutId and the void initViews). No single support annotation fits
 * both, so this marker only keeps the short name compiling; it carries no meaning at run time.
 */
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface u {
}
