package com.zalritra.appframework.core.lib.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *在每个bean的class中声明 不可缺少的keys json格式如下: 直接用keys定位某个PropertyField 
 * ===>{ key1:{key2:{key3, key4:[ , , ...]}} },但必须注意每个key的PropertyField定义 
 *       ===>{ key1:{key2, key3:[ , , ...]}, key4 }  获取存在于父节点的PropertyObject的orderKeys
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PropertyObject {
	/**
	 * One key per nesting level; the count must match the depth the JsonParser flag implies.
	 */
	String[] orderKeys();
}
