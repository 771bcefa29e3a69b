/*
 * Holder that Gson serializes as {"type": runtime class name, "element": value}; the transient
 * adapter field is left out of the JSON.
 */
package com.alvavia.lib.json;

import com.google.gson.annotations.Expose;

class ElementWrapper {

	// not part of the serialized form
	final transient JsonElementAdapter adapter;
	
	@Expose
	private String type;
	@Expose
	private Object element;

	public ElementWrapper(JsonElementAdapter adapter, Object obj) {
		this.adapter = adapter;
		type = obj.getClass().getName();
		element = obj;
	}
	
}
