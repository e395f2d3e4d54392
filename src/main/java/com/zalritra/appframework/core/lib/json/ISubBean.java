package com.zalritra.appframework.core.lib.json;

/**
 * 是嵌套在PropertyObject内部的子类 结合@PropertyField注解 来实现json的序列化 若是更换别的  JSON库 需要稍加修改
 * Json序列化或者解析(key----val)过程如下: 1.已知根是PropertyObject 并用orderkeys可以定位到具体的PropertyField
 * 2.若是PropertyField的Token代表的字段内部的Val不需要父类中的key 就不需要自己制定key 若是需要key 则需要通过 (filed的name()方法) 获取
 * 而这个key 是PropertyField的值 它们的关系是: class key1 {key2 , }(JSONObject与JSONArray)
 * class key1 {key2,key3... }(平级) Key1的定位(level-1) 需要 父节点的PropertyObject的orderKeys
 */
public interface ISubBean {

}
