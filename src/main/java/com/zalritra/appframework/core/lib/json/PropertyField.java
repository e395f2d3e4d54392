package com.zalritra.appframework.core.lib.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Javabean annotation
 * 结合json
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyField {
	/**{@link Token}*/
	byte token() default Token.STRING;
	/**若是没有在类bean中定义  nestedClass 则说明不是我们需要的a bean nested bean */
	Class<?> nestedClass() default ISubBean.class;
	/*是否需要用base64编码*/
	boolean base64() default false;
	/**json中的key，与服务器一致*/
	String name();
	/**非必要，json出错时忽略*/
	boolean negligible() default false;
	
	/**是否允许继承的时候被反射*/
	boolean allowInherit() default false;
	
	
}
