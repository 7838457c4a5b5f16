package dual.account.multi_account.util.inject;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the @ViewId fields of an Activity or a Dialog from its content. Call it after
 * setContentView; ids that the content lacks leave their fields null.
 */
public final class ActivityHelper {
    public static void inject(Object target) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null) {
                    continue;
                }
                int id = viewId.value() != 0 ? viewId.value() : viewId.id();
                View view = null;
                if (target instanceof Activity) {
                    view = ((Activity) target).findViewById(id);
                } else if (target instanceof Dialog) {
                    view = ((Dialog) target).findViewById(id);
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
