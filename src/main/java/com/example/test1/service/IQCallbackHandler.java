/*
 * Keeps one shared list of IQCallback listeners and fans each callback call out to them in
 * registration order. Element, namespace and raw XML are passed on unchanged.
 */
package com.example.test1.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息回调处理者
 */
public class IQCallbackHandler {
	
	public static interface IQCallback{
		/**
		 *处理消息
		 * @param element 元素
		 * @param namespace 命名空间
		 * @param xmlInfo 消息
		 */
		public void handle(String element,String namespace,String xmlInfo);
	}
	
	/**
	 * Duplicates are kept, so a callback registered twice runs twice, and remove drops only its
	 * first match.
	 */
	private final List<IQCallback> mCallbacks = new ArrayList<IQCallback>();
	private static final IQCallbackHandler sInstance = new IQCallbackHandler();
	
	/**
	 * Package-private, so code outside this package reaches the shared instance through
	 * getInstance.
	 */
	IQCallbackHandler(){}
	
	public static IQCallbackHandler getInstance(){
		return sInstance;
	}
	
	public void registerIQCallback(IQCallback callback){
		mCallbacks.add(callback);
	}
	
	public void unRegisterIQCallback(IQCallback callback){
		mCallbacks.remove(callback);
	}
	
	public void clear(){
		mCallbacks.clear();
	}
	
	public void callback(String element,String namespace,String xmlInfo){
		System.out.println("IQCallback.size = " + mCallbacks.size());
		for(IQCallback c : mCallbacks){
			c.handle(element, namespace, xmlInfo);
		}
	}
	
}
