package com.priviren.xcloud.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {

	/**
	 * 
	 * @param fullyQualifiedClassName
	 * @param fieldName
	 * @return
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchFieldException
	 */
	public static Object getStaticProperty( String fullyQualifiedClassName, String fieldName) throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException,
	  NoSuchFieldException {
	 Class myClass = Class.forName( fullyQualifiedClassName );
	 Field myField = myClass.getField( fieldName );
	 return myField.get( myClass );
	}
	
	/**
	 * 
	 * @param object
	 * @param fieldName
	 * @return
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 */
	public static Object getProperty(Object object, String fieldName ) throws IllegalAccessException, NoSuchFieldException {
		 Field myField = object.getClass().getField( fieldName );
		 return myField.get( object );
		}
	
	
	
	public static Object getPrivatePropertyValue(Object object, String fieldName ) throws IllegalAccessException, NoSuchFieldException {
		 Field myField = object.getClass().getDeclaredField(fieldName);
		 myField.setAccessible(true);
		 return myField.get( object );
		}
	
	/**
	 * 
	 * @param object
	 * @param methodName
	 * @param parameterTypes
	 * @param parameterValues
	 * @return
	 * @throws IllegalAccessException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static Object invokeMethod(Object object, String methodName, Class[] parameterTypes, Object[] parameterValues) throws IllegalAccessException, IllegalArgumentException,
	  SecurityException, NoSuchMethodException, InvocationTargetException {
	 Method method = object.getClass().getMethod( methodName, parameterTypes );
	 return method.invoke( object, parameterValues );
	}
	
	public static Object invokeStaticMethod( String fullyQualifiedClassName, String methodName, Class[] parameterTypes, Object[] parameterValues) throws IllegalAccessException, IllegalArgumentException,
	  SecurityException, NoSuchMethodException, InvocationTargetException, ClassNotFoundException {
	 Class myClass = Class.forName( fullyQualifiedClassName );
	 Method method = myClass.getMethod( methodName, parameterTypes );
	 return method.invoke( null, parameterValues );
	}
	
	/**
	 * 动态加载class
	 * @param fullyQualifiedClassName
	 * @param parameterTypes
	 * @param parameterValues
	 * @return
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public static Object newInstance( String fullyQualifiedClassName, Class[] parameterTypes, Object[] parameterValues) throws ClassNotFoundException, IllegalAccessException,
	  InstantiationException, IllegalArgumentException, SecurityException, NoSuchMethodException, InvocationTargetException {
		Class myClass = Class.forName( fullyQualifiedClassName );
		Constructor ctor = myClass.getConstructor( parameterTypes );
		return ctor.newInstance( parameterValues );
	}
	
	/**
	 * 动态加载class中是否有method
	 * @param obj
	 * @param methodName
	 * @param parameterTypes
	 * @return
	 */
	public static boolean hasMethod(Object obj, String methodName, Class[] parameterTypes) {
		boolean hasVisibleMethod = false;
		Class acls = obj.getClass();
		try {
			acls.getSuperclass().getDeclaredMethods();
			hasVisibleMethod = acls.getDeclaredMethod( methodName, parameterTypes) != null;
		} catch (Exception e) {
		}
		return hasVisibleMethod;
	}

}
