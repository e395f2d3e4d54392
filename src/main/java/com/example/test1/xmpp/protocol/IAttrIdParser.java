package com.example.test1.xmpp.protocol;

/**
 * the  attr id parser.
 * 
 */
public interface IAttrIdParser{

}
