// Stand-in for the module library's @ServiceImpl marker (small working replacement): it marks the app's
// lifecycle services; the app's start (app.ads.sdk.core.base.ServiceRegistry) lists and starts them.
package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
