/*
 * Keeps static lookups of field metadata collected from every ProductCatalog provider. init() must
 * run before the kind, name and extra lookups, since their maps stay null until it builds them
 * from each provider's FieldRegistry. The four option lists for pickers are built lazily and
 * together, by whichever getter first finds its list missing. Tagged fields live in a separate map
 * by id that is replaced, extended and searched under the class lock.
 */
package unnamed;

import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.ac.statstracker.TaggedField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldLookup {
	private static Map<Integer, MetaField> byKind = null;

	private static Map<String, MetaField> byName = null;

	/**
	 * Filled from averaged fields only and read through getExtraMeta.
	 */
	private static Map<String, MetaField> extraByName = null;

	private static List<NameValuePair> fieldOptions;

	private static List<NameValuePair> fieldOptionsNoTag;

	private static List<NameValuePair> fieldOptionsWithNone;

	private static List<NameValuePair> fieldOptionsWithCount;
    
    private static Map<Integer, TaggedField> taggedById = new HashMap<Integer, TaggedField>();

	public static synchronized TaggedField getTaggedField(int tagId) {
		return taggedById.get(tagId);
	}
    
	public static void init() {
		byKind = new HashMap<Integer, MetaField>();
		byName = new HashMap<String, MetaField>();
		extraByName = new HashMap<String, MetaField>();

		ProductPlatform[] pps = ProductCatalog.getProviders();

		for(ProductPlatform pp : pps) {
			FieldRegistry fr = pp.buildIndexes();
			fr.defineFields();

			for(MetaField mf : fr.getAllFields()) {
				byKind.put(mf.kind, mf);
				byName.put(mf.name, mf);
			}

			// Hidden fields go in after the visible ones, so on a shared kind or name the hidden
			// definition is kept; across providers the last one wins.
			for(MetaField mf : fr.getHiddenFields()) {
				byKind.put(mf.kind, mf);
				byName.put(mf.name, mf);
			}

			for(MetaField mf : fr.getAveragedFields()) {
				extraByName.put(mf.name, mf);
			}
		}

	}

	public static MetaField getMetaByKind(int kind) {
		return byKind.get(kind);
	}

	public static MetaField getMetaByName(String name) {
		return byName.get(name);
	}

	/**
	 * Builds all four option lists in one pass, so whichever getter triggers it also fills the
	 * other three.
	 */
	private static void buildOptions() {
		Map<String, NameValuePair> all = new HashMap<String, NameValuePair>();
		ProductPlatform[] productPlatforms = ProductCatalog.getProviders();
		for(ProductPlatform productPlatform : productPlatforms) {
			FieldRegistry fr = productPlatform.buildIndexes();
			{
				Collection<MetaField> mfa = fr.getHiddenFields();
				for(MetaField mf : mfa) {
					all.put(mf.name, new NameValuePair(mf.description, mf.name));
				}
			}
			{
				// Visible fields go in after hidden ones, so a name in both keeps the visible
				// description; pingLatency is skipped here and appears only if some registry lists
				// it as hidden.
				Collection<MetaField> mfa = fr.getAllFields();
				for(MetaField mf : mfa) {
					if(mf.name.equals("pingLatency"))
						continue;
					all.put(mf.name, new NameValuePair(mf.description, mf.name));
				}
			}
		}

		fieldOptions = new ArrayList<NameValuePair>(all.values());
		// Sorted by NameValuePair's own ordering; entries appended afterwards stay at the end.
		Collections.sort(fieldOptions);

		fieldOptionsNoTag = new ArrayList<NameValuePair>();
		fieldOptionsNoTag.addAll(fieldOptions);

		// This copy drops the entry the loop matches against deviceTag and gets [None] appended
		// last.
		NameValuePair delete = null;
		for(NameValuePair o : fieldOptionsNoTag) {
			if(o.getValue() == "deviceTag")
				delete = o;
		}
		if(delete != null)
			fieldOptionsNoTag.remove(delete);

		fieldOptionsNoTag.add(new NameValuePair("[None]", "[None]"));

		fieldOptionsWithNone = new ArrayList<NameValuePair>();

		fieldOptionsWithNone = new ArrayList<NameValuePair>();
		fieldOptionsWithNone.addAll(fieldOptions);
		fieldOptionsWithNone.add(new NameValuePair("[None]", "[None]"));

		// The count list takes essid from AirMaxStatsSource when present, plus visible fields only
		// with no hidden ones, and ends with [Device Count] then [None].
		Map<String, NameValuePair> allWithCount = new HashMap<String, NameValuePair>();
		MetaField mf = AirMaxStatsSource.getInstance().getField("essid");
		if(mf != null)
			allWithCount.put(mf.name, new NameValuePair(mf.description, mf.name));
		for(ProductPlatform productPlatform : productPlatforms) {
			FieldRegistry fr = productPlatform.buildIndexes();
			Collection<MetaField> mfa = fr.getAllFields();
			for(MetaField platformField : mfa)
				allWithCount.put(platformField.name, new NameValuePair(platformField.description, platformField.name));
		}

		fieldOptionsWithCount = new ArrayList<NameValuePair>(allWithCount.values());
		Collections.sort(fieldOptionsWithCount);
		fieldOptionsWithCount.add(new NameValuePair("[Device Count]", "[Device Count]"));
		fieldOptionsWithCount.add(new NameValuePair("[None]", "[None]"));

	}

	public static List<NameValuePair> getOptions() {
		if(fieldOptions == null)
			buildOptions();

		return fieldOptions;
	}

	public static List<NameValuePair> getOptionsNoDeviceTag() {
		if(fieldOptionsNoTag == null)
			buildOptions();

		return fieldOptionsNoTag;
	}

	public static List<NameValuePair> getOptionsWithNone() {
		if(fieldOptionsWithNone == null)
			buildOptions();

		return fieldOptionsWithNone;
	}

	public static List<NameValuePair> getOptionsWithCount() {
		if(fieldOptionsWithCount == null)
			buildOptions();

		return fieldOptionsWithCount;
	}

	/**
	 * Returns the values view of the map from the latest init(); a later init() builds a new map
	 * that this view does not follow.
	 */
	public static Collection<MetaField> getExtraMeta() {
		return extraByName.values();
	}
    
    /**
     * A null list leaves the current entries untouched; otherwise all entries are replaced, and
     * for a duplicate id the later one in the list wins.
     */
    public synchronized static void setTaggedFields(List<TaggedField> list) {
        if (list == null) {
            return;
        }
        
        taggedById.clear();
        
        for (TaggedField f : list) { 
            taggedById.put(f.id, f);
        }
    }

    /**
     * Returns the first field of the given kind whose interfaces fit: one with no applicable
     * interfaces fits any ifc, even null, otherwise ifc must be non-null and a suffix of
     * interfaceName, e.g. br0.ath0 fits ath0. HashMap order picks among several matches; null
     * means none fits.
     */
    public static synchronized TaggedField findTagged(int kind, String ifc) {
        for (Integer id : taggedById.keySet()) { 
            TaggedField f = taggedById.get(id);
            if (f.kind != kind) {
                continue;
            }
            if (f.hasApplicableNetworkInterfaces() && (ifc == null || !f.interfaceName.endsWith(ifc))) {
                continue;
            }
            return f;
        }
        return null;
    }

    public static synchronized void dumpTagged() {
        for (Integer id : taggedById.keySet()) { 
            TaggedField f = taggedById.get(id);
            logInfo("Repository tagged-field: " + f);
        }
    }

    public static synchronized void addTagged(TaggedField f) { 
        taggedById.put(f.id, f);
    }
	
    private static void logInfo(String msg) {
        Loggers.serverLog.debug(msg);
    }
}
