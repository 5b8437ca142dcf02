/*
 * Maps string keys to matchers and uses one private sentinel object to mark reserved keys. get
 * hides the sentinel, register refuses a reserved key, and reserve overwrites whatever the key
 * held.
 */
package com.eldatra.tokenization.utils;

import com.eldatra.tokenization.api.Matcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MatcherRegistry {

	private Map map = new HashMap();
	/**
	 * Stored as the value of every reserved key and always compared by identity.
	 */
	private Object reserved = new Object();
	
	public MatcherRegistry() {}

	public Matcher get(String key) {
		Object value = map.get(key);
		if (value != null  &&  value != reserved) {
			return (Matcher) value;
		} else {
			return null;
		}
	}
	
	public String getString(Matcher matcher) {
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry)it.next();
			// Linear scan over all entries. When several keys hold an equal matcher, HashMap
			// iteration order decides which key comes back.
			if ((entry.getValue()).equals(matcher)) {
				return (String)entry.getKey();
			}
		}
		return null;
	}
		
	
	public void reserve(String key) {
		map.put(key, reserved);
	}
	
	public boolean isReserved(String key) {
		return map.get(key) == reserved;
	}
	
	public void register(String key, Matcher matcher) {
		if (isReserved(key)) {
			throw new Error("reserved string: " + key );
		}
		map.put(key, matcher);
	}
	
	
}
