/*
 * Gson deserializer that reads the firmware array under "_embedded" into an UpdateInfo. The
 * context binds each firmware element to UpdateInfoEntry. Its upload map is then replaced by the
 * data and changelog hrefs taken from that element's "_links" object.
 */
package com.alvavia.ac.update.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UpdateInfoDeserializer implements JsonDeserializer<UpdateInfo>{

	@Override
	public UpdateInfo deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
		JsonElement embeddedElement = element.getAsJsonObject().get("_embedded");
		
		// A document without "_embedded" yields null rather than an empty UpdateInfo.
		if (embeddedElement != null) {
			UpdateInfo updateInfo = new UpdateInfo();
			for (JsonElement firmwareElement : embeddedElement.getAsJsonObject().getAsJsonArray("firmware")) {
				
				Map<String,String> uploads = getUploads(firmwareElement);
				
				UpdateInfoEntry updateInfoEntry = context.deserialize(firmwareElement, UpdateInfoEntry.class);
				// Replaces whatever the context bound to upload with the links read above.
				updateInfoEntry.upload = uploads;
				
				updateInfo.firmware.add(updateInfoEntry);
				
			}
			return updateInfo;
		}
		
		return null;
	}

	
	/**
	 * Expects "_links" to be present. A missing data or changelog link just leaves that key out;
	 * e.g. only a data link gives a one-entry map.
	 */
	private static Map<String,String> getUploads(JsonElement rootElement){
		JsonObject linksObject = rootElement.getAsJsonObject().getAsJsonObject("_links");
		Map<String,String> res = new HashMap<String, String>();
		JsonObject link = linksObject.getAsJsonObject("data");
		if(link != null){
			res.put("data", link.get("href").getAsString());
		}
		link = linksObject.getAsJsonObject("changelog");
		if(link != null){
			res.put("changelog", link.get("href").getAsString());
		}
		
		
		return res;
		
	}		

}
