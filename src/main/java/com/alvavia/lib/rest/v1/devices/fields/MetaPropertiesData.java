/*
 * Groups the product catalog's meta fields into property descriptions by meta type, built once in
 * the constructor. Each type's list keeps catalog order, and fields named nat or firmware are
 * skipped for every type. An extra "all" entry gathers every kept property across all types.
 */
package com.alvavia.lib.rest.v1.devices.fields;

import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.rest.v1.rules.model.config.PropertyData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ProductCatalog;

public class MetaPropertiesData {
    
    private Map<String, Collection<PropertyData>> metaPropertiesInfo = new HashMap<>();

    public MetaPropertiesData() {
            
            // Because this is a set, a property listed under several types appears once in "all",
            // as far as PropertyData's equals and hashCode treat the copies as the same.
            Set<PropertyData> allProperties = new HashSet<>();
            
            ProductCatalog pc = ProductCatalog.getInstance();
            Map<String, List<MetaField>> metaTypeToMetaFieldList = pc.getMetaFields();
            for (Map.Entry<String, List<MetaField>> mapEntry : metaTypeToMetaFieldList.entrySet()) {
                
                Collection<PropertyData> properties = new ArrayList<>();
                metaPropertiesInfo.put(mapEntry.getKey(), properties);
                
                for (MetaField mf : mapEntry.getValue()) {
                    if (mf.name.equals("nat") || mf.name.equals("firmware")) {
                        continue;
                    }
                        
                    PropertyData propData = new PropertyData(mf);
                    properties.add(propData);
                    allProperties.add(propData);
                }
            }

            // This is put last, so it overwrites any catalog meta type that is itself named "all".
            metaPropertiesInfo.put("all", allProperties);
    }
    
    public Map<String, Collection<PropertyData>> getMetaPropertiesInfo( ){
        // Returns the internal map itself, so a caller's changes show in later calls.
        return metaPropertiesInfo;
    }
}
