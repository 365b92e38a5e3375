package arserver;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Part of the stand-in for the native libraries (stubs/arserver/forward.h): the JNI signature of
 * the static method a native is forwarded to, and what native code does beyond Java's access
 * rules: making objects through package-private constructors and setting private fields.
 */
public final class Jni {

	private Jni() {
	}

	/** The JNI signature of the static method of that name (natives are not overloaded). */
	static String signature(Class<?> c, String name) {
		for (Method m : c.getDeclaredMethods())
			if (m.getName().equals(name))
				return MethodType.methodType(m.getReturnType(), m.getParameterTypes()).toMethodDescriptorString();
		throw new NoSuchMethodError(c.getName() + "." + name);
	}

	/** A new object through the constructor with these parameter types. */
	static <T> T newObject(Class<T> c, Class<?>[] types, Object... args) {
		try {
			Constructor<T> k = c.getDeclaredConstructor(types);
			k.setAccessible(true);
			return k.newInstance(args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A class of the API that is not public. */
	static Class<?> forName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Calls a static method that is not public, with one int argument. */
	static Object call(Class<?> c, String method, Object arg) {
		try {
			Method m = c.getDeclaredMethod(method, int.class);
			m.setAccessible(true);
			return m.invoke(null, arg);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets a field declared by the object's class or one of its superclasses. */
	static void set(Object o, String field, Object value) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				f.set(o, value);
				return;
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new NoSuchFieldError(field);
	}

	/** Reads a field the same way. */
	static Object get(Object o, String field) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new NoSuchFieldError(field);
	}
}
