/*
 * Reads a bean's properties through the JavaBeans Introspector and gathers their current values
 * into a map keyed by property name, which GeneralDB uses to fill #NAME# parameters.
 */
package com.zaldavan.sql;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;

public class BeanHelper {

	// the readable and writable properties of a bean
	static PropertyDescriptor[] getProperties(Object bean) {
		try {
			// Stopping the walk at Object leaves out the class property that getClass would add.
			return Introspector.getBeanInfo(bean.getClass(), Object.class)
					.getPropertyDescriptors();
		} catch (Exception e) {
			throw new SQLError("Can not read the properties of " + bean.getClass() + ".", e);
		}
	}

	// property name -> value
	public static HashMap getBeanValues(Object bean) {
		HashMap values = new HashMap();
		try {
			for (PropertyDescriptor p : getProperties(bean)) {
				values.put(p.getName(), p.getReadMethod().invoke(bean));
			}
		} catch (ReflectiveOperationException e) {
			throw new SQLError("Can not read the values of " + bean.getClass() + ".", e);
		}
		return values;
	}
}
