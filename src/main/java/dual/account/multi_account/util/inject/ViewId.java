package dual.account.multi_account.util.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field to be filled by ActivityHelper.inject with the view of this id. Either form may be
 * used: {@code @ViewId(R.id.x)} or {@code @ViewId(id = R.id.x)}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
    int value() default 0;

    int id() default 0;
}
