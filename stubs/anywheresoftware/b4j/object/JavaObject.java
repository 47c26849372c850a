// Stand-in for the B4J JavaObject: calls methods by name through reflection.
package anywheresoftware.b4j.object;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	private Class<?> staticClass;

	public void InitializeStatic(String className) throws ClassNotFoundException {
		staticClass = Class.forName(className);
	}

	/** Finds the method on the first public class that has it, so that hidden subclasses can be called. */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		Object target = getObject();
		for (Class<?> c = staticClass != null ? staticClass : target.getClass(); c != null; c = c.getSuperclass()) {
			if (!Modifier.isPublic(c.getModifiers()))
				continue;
			for (Method m : c.getMethods())
				if (m.getName().equals(name) && fits(m.getParameterTypes(), a))
					return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, a);
		}
		throw new NoSuchMethodException(name);
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(name, args));
		return jo;
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++)
			if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i]))
				return false;
		return true;
	}
}
