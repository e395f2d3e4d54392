/*
 * Converts between beans and org.json by reflection, driven by @PropertyField on fields. Writing
 * starts at toJson, which calls put2Json for the class and each superclass. Nested ISubBean fields
 * recurse into put2Json for a single bean or put2JsonArray for a List. Reading starts at parse or
 * fillList, which call setFieldValues once per class in the hierarchy. Each scalar value is turned
 * back from its string form using the field's token. Null values are written as "", and fields
 * marked negligible ignore JSON errors. The static Debug flag only controls logging.
 */
package com.zalritra.appframework.core.lib.json;

import android.text.TextUtils;
import android.util.Base64;

import com.zalritra.appframework.utils.Logger;
import com.zalritra.appframework.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Global switch read by log(); it affects only logging, never the output.
	 */
	public static boolean Debug = false;
	public static final String DEFAULT_CHARSET = "utf-8";

	/**
	 * The class needs an accessible no-argument constructor; any failure is rethrown unchecked.
	 */
	public static <T> T newObject(Class<T> clazz) {
		try {
			return clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * All classes write into the same JSONObject, subclass first. If a superclass uses the same
	 * key, its later put replaces the subclass value.
	 */
	public static String toJson(Object bean) {
		Class<?> clazz = bean.getClass();
		JSONObject jobj = new JSONObject();
		do {
			put2Json(bean, jobj, clazz);
		} while ((clazz = clazz.getSuperclass()) != null
				&& clazz != Object.class);

		return jobj.toString();
	}

	/**
	 * Reads only the fields declared on clazz, and unlike the array and reading paths it does not
	 * check allowInherit.
	 */
	public static void put2Json(Object obj, JSONObject jobj, Class<?> clazz) {
		Field[] fields = clazz.getDeclaredFields();
		for (int i = fields.length - 1; i >= 0; i--) {
			Field f = fields[i];
			f.setAccessible(true);
			PropertyField anno = f.getAnnotation(PropertyField.class);
			if (anno != null) {
				String key = anno.name();
				// An empty name fails before the value is read, even when the field is null.
				checkEmptyName(clazz, key);
				Object val = null;
				try {
					// A reflection failure leaves val null, so the field is written as "".
					val = f.get(obj);
				} catch (Exception e) {
				}

				if (val == null) {
					try {
						// Null turns into "", so a round trip of a null INT field gives "".
						// Integer.parseInt then throws NumberFormatException, and setFieldValues
						// only prints it, leaving the field unchanged.
						jobj.put(key, "");
					} catch (JSONException e) {
						if (!anno.negligible())
							throw new RuntimeException(e);
					}
					continue;
				}

				boolean base64 = anno.base64();
				// 继续反射遍历
				Class<?> nestedClass = anno.nestedClass();
				// Fields without a real ISubBean nestedClass are written as their toString text
				// (String arrays joined by commas), optionally Base64 encoded, so numbers and
				// booleans become JSON strings.
				if (nestedClass == ISubBean.class
						|| !(ISubBean.class.isAssignableFrom(nestedClass))) {
					try {
						// For example, String[]{"a","b"} becomes "a,b", which the STRING_ARRAY
						// reader splits back apart.
						String value = (val instanceof String[]) ? TextUtils.join(",", (String[]) val)
								: val.toString();
						jobj.put(key, base64 ? encodeBase64(value)
								: value);
						log("json string: "
								+ (base64 ? encodeBase64(value) : value));
					} catch (JSONException e2) {
						if (!anno.negligible())
							throw new RuntimeException(e2);
					}
					continue;
				}

				// 1. bean nested bean .
				if (f.getType() == nestedClass) {
					try {
						JSONObject nested = new JSONObject();
						// Only fields declared on nestedClass are written here, not its
						// superclasses' fields as in toJson.
						put2Json(val, nested, nestedClass);
						jobj.put(key, nested);
					} catch (JSONException e1) {
						if (!anno.negligible())
							throw new RuntimeException(e1);
					} catch (IllegalArgumentException e) {
						// A value that is not an instance of nestedClass ends here, is printed,
						// and its key is left out.
						e.printStackTrace();
					}
					continue;
				}

				// An empty or null list still writes [], because put2JsonArray returns without
				// adding anything.
				if ((List.class.isAssignableFrom(f.getType()))) {
					try {
						List<?> list = (List) val;
						JSONArray array = new JSONArray();
						put2JsonArray(list, array, nestedClass);
						jobj.put(key, array);
						log("json array: = " + array.toString());
					} catch (JSONException e) {
						if (!anno.negligible())
							throw new RuntimeException(e);
					}
					continue;
				}

				// Reached when an ISubBean nestedClass is set on a field that is neither that
				// exact type nor a List.
				throw new UnsupportedOperationException(
						"current json parse just support List<ISubBean> or ISubBean. field.name="
								+ f.getName());

			}

		}

	}

	/**
	 * 把list中的每个元素序列化为JSONObject，放入JSONArray
	 * 
	 * @param list
	 * @param array
	 * @param nestedClass
	 */
	public static void put2JsonArray(List<?> list, JSONArray array,
			Class<?> nestedClass) {

		// Leaves the array empty. A null or empty list therefore never reaches list.get(0) below.
		if (list == null || list.size() == 0) {
			Logger.w(null, "put2Array",
					"list==null  or list.size = 0 while reflect clazz = "+nestedClass.getName());
			return;
		}
		
		// Only the first element's runtime class decides this. If it is a subclass of nestedClass,
		// fields without allowInherit are skipped for every element.
		final boolean isChild = (nestedClass != list.get(0).getClass());
		// Fields come only from nestedClass itself; fields declared in its superclasses are never
		// written.
		Field[] fields = nestedClass.getDeclaredFields();

		// Elements are visited first to last, so the JSON array keeps the list order.
		for (int i = 0; i < list.size(); i++) {

			Object val = list.get(i);
			JSONObject jobj = new JSONObject();
			for (int k = fields.length - 1; k >= 0; k--) {
				Field f = fields[k];
				f.setAccessible(true);
				PropertyField anno = f.getAnnotation(PropertyField.class);
				if (anno != null ) {

					if(isChild){// 1.此为子类 2.子类中的field是否定义mark 没有mark舍弃
						if(!anno.allowInherit()){
							continue;
						}
					}
					
					String key = anno.name();

					checkEmptyName(nestedClass, key);
					Object value = null;
					try {
						// If an element is not a nestedClass instance, the read fails silently and
						// the key is written as "".
						value = f.get(val);
					} catch (Exception e) {
					}

					if (value == null) {
						try {
							jobj.put(key, "");
						} catch (JSONException e) {
							if (!anno.negligible())
								throw new RuntimeException(e);
						}
						continue;
					}
					boolean base64 = anno.base64();
					Class<?> nested = anno.nestedClass();
					// 继续反射遍历
					if (nested == ISubBean.class
							|| !(ISubBean.class.isAssignableFrom(nested))) {
						try {
							String value1 = (value instanceof String[]) ? TextUtils.join(",", (String[]) value)
									: value.toString();
							jobj.put(key, base64 ? encodeBase64(value1) : value1);
							log("json string: "
									+ (base64 ? encodeBase64(value1) : value1));
						} catch (JSONException e2) {
							if (!anno.negligible())
								throw new RuntimeException(e2);
						}
						continue;
					}

					try {
						// 1. bean nested bean .
						if (f.getType() == nested) {
							JSONObject nestedBeanobj = new JSONObject();
							put2Json(value, nestedBeanobj, nested);
							jobj.put(key, nestedBeanobj);
							continue;
						}

						if ((List.class.isAssignableFrom(f.getType()))) {
							List<?> nestedList = (List<?>) value;
							JSONArray nestedBeanArray = new JSONArray();
							put2JsonArray(nestedList, nestedBeanArray, nested);
							jobj.put(key, nestedBeanArray);
							log("json array: = " + nestedBeanArray.toString());
							continue;
						}
						// This exception is not a JSONException, so the catch below lets it
						// escape.
						throw new UnsupportedOperationException(
								"current json parse just support List<ISubBean>  or ISubBean or other List<ISubBean>,(likeArrayList). field.name="
										+ f.getName());
					} catch (JSONException e) {
						if (!anno.negligible())
							throw new RuntimeException(e);
					}
				}
			}
			// Each element adds one object in list order, including elements whose fields were all
			// skipped.
			array.put(jobj);
		}

	}

	/**
	 * Every element gets a new bean filled from its own class and then from each superclass up to
	 * Object.
	 */
	public static <T> void fillList(JSONArray jsonArray, List<T> beans,
			Class<T> clazz) {
		for (int i = 0, size = jsonArray.length(); i < size; i++) {
			final T bean = newObject(clazz);
			try {

				Class<?> tc = clazz;
				// A non-object element throws here and is caught below; that element is left out
				// and the loop goes on.
				final JSONObject obj = jsonArray.getJSONObject(i);
				setFieldValues(obj, bean, tc);
				// 继续，遍及父类中的field
				while ((tc = tc.getSuperclass()) != null
						&& tc != Object.class) {
					setFieldValues(obj, bean, tc);
				}

				beans.add(bean);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 由JSONObject创建bean并填充其及父类中的field
	 * 
	 * @param obj
	 * @param clazz
	 * @return
	 */
	public static <T> T parse(final JSONObject obj, Class<T> clazz) {
		// Missing keys raise RuntimeException unless the field is negligible, because
		// setFieldValues wraps JSONException.
		final T bean = newObject(clazz);

		setFieldValues(obj, bean, clazz);
		// 继续，遍及父类中的field
		Class<?> tc = clazz;
		while ((tc = tc.getSuperclass()) != null && tc != Object.class) {
			setFieldValues(obj, bean, tc);
		}
		return bean;
	}

	/**
	 * 用JSONObject中的值填充bean在tc中声明的field
	 * 
	 * @param obj
	 * @param bean
	 * @param tc
	 */
	public static void setFieldValues(final JSONObject obj, final Object bean,
			Class<?> tc) {
		
		// True when tc is a superclass of the bean's runtime class. For example, parse(json,
		// Child.class) fills every Child field but only the Parent fields with allowInherit=true.
		final boolean isChildClass =  (!(bean.getClass()==tc));//该类 是不是 new 的bean 的字节码 !=  说明是继承的。

		Field[] fs = tc.getDeclaredFields();
		for (int j = fs.length - 1; j >= 0; j--) {
			Field f = fs[j];
			f.setAccessible(true);
			PropertyField anno = f.getAnnotation(PropertyField.class);
			if (anno != null) {
				
				if(isChildClass){// 1.此为子类 2.子类中的field是否定义mark 没有mark舍弃
					if(!anno.allowInherit()){
						continue;
					}
				}
				
				String key = anno.name();
			    final Class<?> nestedClass = anno.nestedClass();
				if (nestedClass != ISubBean.class
						&& (ISubBean.class.isAssignableFrom(nestedClass))) {
					try {
						// 1. bean <<==>> JSONObject
						if (f.getType() == nestedClass) {
							// A missing key or a non-object value throws JSONException, which the
							// negligible check below handles.
							final JSONObject json = obj.getJSONObject(key);
							Object nestedBean  = parse(json, nestedClass);
                            f.set(bean, nestedBean);
							continue;
						} else if ((List.class.isAssignableFrom(f.getType()))) {
						    List list = new ArrayList();

                            fillList(obj.getJSONArray(key), list, nestedClass);
							f.set(bean, list);
							continue;
						}
						// Not caught by the handlers below, so it reaches the caller.
						throw new UnsupportedOperationException(
								"this just support List<ISubBean> or ISubBean or the child of List.");
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						if (!anno.negligible())
							throw new RuntimeException(e);
					}
					continue; // anno != null && nestedClass != ISubBean.class;
				}

				log("[ json ] key = " + key);
				try {
					// Every value is turned into a string first, so 5 and "5" both give "5". A
					// missing key throws JSONException.
					String sval = obj.get(key).toString();
					if (anno.base64()) {
						// The trim removes the line breaks that Base64.DEFAULT encoding adds.
						sval = new String(Base64.decode(sval, Base64.DEFAULT)).trim();
					}
					log("[ json ] value = " + sval);
					// A bad number throws NumberFormatException, which is an
					// IllegalArgumentException. It is printed below and the field keeps its old
					// value.
					switch (anno.token()) {
					case Token.INT:
						f.set(bean, Integer.parseInt(sval));
						break;
					case Token.LONG:
						f.set(bean, Long.parseLong(sval));
						break;
					case Token.DOUBLE:
						f.set(bean, Double.parseDouble(sval));
						break;
					case Token.FLOAT:
						f.set(bean, Float.parseFloat(sval));
						break;
					case Token.BOOLEAN:
						// Only a case-insensitive "true" gives true; any other text gives false.
						f.set(bean, Boolean.valueOf(sval));
						break;
					case Token.STRING:
						f.set(bean, sval);
						break;
					case Token.STRING_ARRAY:
                        // A comma-joined string from put2Json such as "a,b" has no brackets and is
                        // split as it is. An empty string splits into a one-element array holding
                        // "".
                        if(sval.startsWith("[") && sval.endsWith("]")){
                            sval = sval.substring(sval.indexOf("[")+1, sval.lastIndexOf("]"));
                         }
						//such as : ["1","2","44"] ==>1,2,44
                         f.set(bean, StringUtils.delete(sval, "\\").replaceAll("\"", "").split(","));
						break;

					default:
						// An unknown token is not caught here and reaches the caller.
						throw new UnsupportedOperationException(
								"wrong token = " + anno.token());
					}

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					if (!anno.negligible())
						throw new RuntimeException(e);
				}
			}

		}

	}

	
	/**
	 * Base64.DEFAULT wraps long output and ends it with a line break, so the value put into JSON
	 * carries that line break.
	 */
	public static String encodeBase64(String src,String charSet) throws UnsupportedEncodingException{
	    byte[] bytes = Base64.encode(src.getBytes(charSet), Base64.DEFAULT);
	    return new String(bytes,charSet);
	}
	
	/**
	 * UTF-8 is a charset every Java platform must support, so the wrapped exception is not
	 * expected here.
	 */
	public static String encodeBase64(String src){
	    try {
            return encodeBase64(src,DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
	}
	/**
	 * Runs in both write paths, so an empty key fails only when writing, never when reading.
	 */
	private static void checkEmptyName(Class<?> clazz,String key) {
	    if(TextUtils.isEmpty(key)){
            throw new IllegalArgumentException(
                    " while serialize the PropertyField's name() cannot be empty,reflect class = "
                            + clazz.getName());
        }	
	}
	
	static void log(String message){
	    if(Debug)
	    Logger.i("JsonUtil", message);
	}

}
