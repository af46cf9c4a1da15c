/*
 * Wraps Java reflection so that class loading, instantiation, method calls and field lookups
 * report failure as null or false instead of a checked exception. getField and getMethod use a
 * flag to choose between public lookup, which includes inherited members, and declared lookup,
 * which covers only the class itself but any visibility. Their results feed invokeMethod and
 * setFieldValue, which call setAccessible only when the caller's flag is false. The class-and-name
 * setFieldValue variant instead reports failure by throwing ReflectException.
 */
package com.qq.sdk.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 *
 */
public class ReflectUtil {
    /**
     * Checked exception thrown only by the class-and-name setFieldValue variant.
     */
    public static class ReflectException extends Exception {
        public ReflectException(String message) {
            super(message);
        }
    }

    /**
     * 装载指定名称【包含类的全路径】的类
     *
     * @param className 待装载的类名
     * @return 被装载的类，找不到时为null
     */
    public static Class loadClass(String className) {
        // Logs through Logger2 and returns null when the class cannot be found.
        Class ret = null;
        try {
            ret = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger2.log(e.toString());
        }
        return ret;
    }

    /**
     * @param cls 需要实例化的类
     * @return 实例化结果
     */
    public static Object newInstance(Class cls) {
        Object instance = null;
        if (cls != null) {
            try {
                // Needs an accessible no-argument constructor. Access or instantiation failures
                // print a stack trace and yield null, as does a null class.
                instance = cls.newInstance();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * 调用类方法
     *
     * @param instance           类实例
     * @param method             方法
     * @param suppressAccessible 为false时，方法不可访问则先将其设为可访问
     * @param args               方法需要类参数
     * @return 调用结果
     */
    public static Object invokeMethod(Object instance, Method method, boolean suppressAccessible, Object... args) {
        Object ret = null;
        if (instance != null && method != null) {
            try {
                // setAccessible is attempted only when the caller passes false and the method is
                // not already accessible. With true, a non-public method fails with
                // IllegalAccessException and null is returned.
                if (!suppressAccessible && !method.isAccessible()) {
                    method.setAccessible(true);
                }
                // A null result is ambiguous: it also comes from a void method, a method that
                // returns null, a failed call, or a null instance or method.
                ret = method.invoke(instance, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 调用类方法
     *
     * @param instance 类实例
     * @param method   方法
     * @param args     方法需要类参数
     * @return 调用结果
     */
    public static Object invokeMethod(Object instance, Method method, Object... args) {
        // Passes true, so this overload never changes accessibility.
        return invokeMethod(instance, method, true, args);
    }

    /**
     * 查询指定名称的成员变量【访问被限定为公开】
     *
     * @param cls  被查询的类【为所需查询的成员变量所属】
     * @param name 所需查询的成员变量
     * @return 成员变量反射实例【Field】
     */
    public static Field getField(Class cls, String name) {
        return getField(cls, name, true);
    }

    /**
     * 查询指定名称的成员变量
     *
     * @param cls  被查询的类【为所需查询的成员变量所属】
     * @param name 所需查询的成员变量
     * @return 成员变量反射实例【Field】
     */
    public static Field getField(Class cls, String name, boolean isPublic) {
        Field field = null;
        if (cls != null && !TextUtils.isEmpty(name)) {
            try {
                // Public lookup also finds inherited public fields; declared lookup finds fields
                // of any visibility, but only those declared in cls itself.
                field = isPublic ? cls.getField(name) : cls.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return field;
    }

    /**
     * 查询方法
     */
    public static Method getMethod(Class cls, String name, boolean isPublic, Class... args) {
        Method method = null;
        if (cls != null && !TextUtils.isEmpty(name)) {
            try {
                // Same split as getField: public lookup includes inherited public methods,
                // declared lookup only the methods of cls itself. args must match the parameter
                // types exactly.
                method = isPublic ? cls.getMethod(name, args) : cls.getDeclaredMethod(name, args);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return method;
    }

    /**
     * 查询方法，方法被限定为公开
     */
    public static Method getMethod(Class cls, String name, Class... args) {
        return getMethod(cls, name, true, args);
    }

    /**
     * 设置成员变量【父类，成员变量名，待调用者代表的对象，成员变量是否为公开，成员变量值】
     *
     * @param containerCls   目标成员变量【为容器类】
     * @param name           成员变量名
     * @param target         被寻址的对象，为null时设置失败
     * @param targetIsPublic 成员变量是否为公开
     * @param targetNewValue 成员变量新的引用
     * @return true：代表成员变量设置成功
     * @throws ReflectException 找不到成员变量或设置失败
     */
    public static boolean setFieldValue(Class containerCls, String name, Object target, boolean targetIsPublic, Object targetNewValue) throws ReflectException {
        // Lookup failure and write failure raise separate ReflectExceptions, so unlike the Field
        // overloads this method never returns false.
        Field displayField = getField(containerCls, name, targetIsPublic);
        if (displayField != null) {
            if (!setFieldValue(displayField, target, targetIsPublic, targetNewValue)) {
                throw new ReflectException(Base64DecryptUtils.decrypt(new byte[]{}, 152));
            } else {
                return true;
            }
        } else {
            throw new ReflectException(HexDecryptUtils.decrypt(new byte[]{}, 12));
        }
    }

    /**
     * 设置成员变量
     *
     * @param field          待更新的成员变量
     * @param target         成员变量绑定的目标实例，为null时设置失败
     * @param newValue       成员变量新值
     * @return true：代表成员变量设置成功；false：代表成员变量设置失败
     */
    public static boolean setFieldValue(Field field, Object target, Object newValue) {
        return setFieldValue(field, target, true, newValue);
    }

    /**
     * 设置成员变量
     *
     * @param field          待更新的成员变量
     * @param target         成员变量绑定的目标实例，为null时设置失败
     * @param targetIsPublic 成员变量是否为公开
     * @param newValue       成员变量新值
     * @return true：代表成员变量设置成功；false：代表成员变量设置失败
     */
    public static boolean setFieldValue(Field field, Object target, boolean targetIsPublic, Object newValue) {
        // A null target returns false before any write, so static fields cannot be set through
        // this method. A value of the wrong type makes field.set throw IllegalArgumentException,
        // which is not caught here.
        if (field != null && target != null) {
            try {
                if (!targetIsPublic && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(target, newValue);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
