/*
 * Fills View fields of an object from a root view by reading runtime annotations through
 * reflection, and can wire a click listener that calls a named method of that object. bindViewIds
 * fills ViewID fields of the class and its superclasses below Object, while the Activity overload
 * looks only at the activity's own class. bind looks only at the holder's own class, gives
 * ViewBindInfo priority over ViewID and registers click handlers. Each field receives whatever
 * findViewById returns, so views must already exist.
 */
package com.lorvetro.doctor.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Title: 简单的View绑定工具
 *
 */
public class ViewBindHelper {
    /**
     * 只需要在需要注入的控件变量前声明此定义即可完成View注入,使用方式为: @ViewBindInfo(viewId = R.id.main_iv_right, methodName =
     * "toAddWeight")
     * 参数说明; viewId表示要绑定的view的resourceId;methodName表示绑定的事件的模拟方法:该方法参数只能带一个View参数且不能重载！否则会抛异常!
     * 注意;保证资源id是唯一的!
     *
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface ViewBindInfo {
        /** 要绑定view的ResourceID **/
        int viewId();

        /** 事件所调用的方法名 **/
        String methodName() default "";
    }

    /**
     * 修饰@ViewBindInfo所绑定的方法,表示是框架使用的方法.
     *
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.SOURCE)
    public @interface UsedByFramework {
        /**
         * SOURCE retention keeps this annotation out of the runtime class, so it only marks
         * methods that are reached by reflection.
         */
        String value() default ""; // 注释说明该方法为什么存在
    }

    /**
     * RUNTIME retention is required because the binders read it with getAnnotation at run time.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface ViewID {
        int value();
    }

    public static void bindViewIds(Object propertyHolder, View root) {
        Class<? extends Object> current = propertyHolder.getClass();
        doBindId(propertyHolder, root, current);
        // getDeclaredFields sees only one class, so binding is repeated for each superclass,
        // stopping at Object.
        while ((current = current.getSuperclass()) != null
                && current != Object.class) {
            doBindId(propertyHolder, root, current);
        }
    }

    private static void doBindId(Object propertyHolder, View root,
                                 Class<? extends Object> current) {
        final Field[] fields = current.getDeclaredFields();
        for (Field f : fields) {
            final ViewID viewID = f.getAnnotation(ViewID.class);
            if (viewID != null) {
                // This allows private fields to be written; any IllegalAccessException is rethrown
                // unchecked.
                f.setAccessible(true);
                try {
                    // findViewById returns null when no view has that id, so a missing id leaves
                    // the field null rather than failing here.
                    f.set(propertyHolder, root.findViewById(viewID.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Searches the whole activity layout, but only fields declared on the activity's own class,
     * not inherited ones.
     */
    public static void bindViewIds(Activity ctx) {
        Field[] fields = ctx.getClass().getDeclaredFields();
        for (Field f : fields) {
            final ViewID viewID = f.getAnnotation(ViewID.class);
            if (viewID != null) {
                f.setAccessible(true);
                try {
                    f.set(ctx, ctx.findViewById(viewID.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static void bind(final Object holder, View root) {
        Class<? extends Object> clazz = holder.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            ViewBindInfo info = f.getAnnotation(ViewBindInfo.class);
            f.setAccessible(true);
            try {
                if (info == null) {
                    final ViewID viewID = f.getAnnotation(ViewID.class);
                    if (viewID != null) {
                        f.set(holder, root.findViewById(viewID.value()));
                    }
                } else {
                    View view = root.findViewById(info.viewId());
                    f.set(holder, view);
                    String methodName = info.methodName();
                    if (!TextUtils.isEmpty(methodName)) {
                        // Looks up a method declared on the holder's class that takes exactly one
                        // View. A wrong methodName throws NoSuchMethodException, which is rethrown
                        // unchecked during binding rather than on click.
                        final Method m = clazz.getDeclaredMethod(methodName,
                                View.class);
                        if (m != null) {
                            m.setAccessible(true);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The handler receives the clicked view. Anything it
                                        // throws reaches here wrapped in InvocationTargetException
                                        // and is rethrown as a RuntimeException.
                                        m.invoke(holder, v);
                                    } catch (Exception e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
