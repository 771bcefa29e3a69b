/*
 * Holds one regulatory channel entry as plain int fields, and hasObeyFlag tests the FLAG_OBEY bit
 * of flags. CUtilsBase reads channelWidth, controlFrequency, centerFrequency and maxPower when it
 * filters and looks up channels. The __hx_ overrides give the Haxe runtime access to the same
 * fields by name. Each override switches on the field name, reads or writes the matching field,
 * and passes unknown names to the HxObject superclass.
 */
package com.alvavia.cfg;

import haxe.lang.Closure;
import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.root.Array;

public class RegdomainEntryBase extends HxObject
{
	/**
	 * Passing EmptyObject skips the constructor helper, but that helper is empty, so with either
	 * constructor every field starts at 0 and hasObeyFlag returns false.
	 */
	public RegdomainEntryBase(EmptyObject empty)
	{
	}
	
	
	public RegdomainEntryBase()
	{
		__hx_ctor_com_alvavia_cfg_RegdomainEntryBase(this);
	}
	
	
	public static void __hx_ctor_com_alvavia_cfg_RegdomainEntryBase(com.alvavia.cfg.RegdomainEntryBase __hx_this)
	{
	}
	
	
	public boolean hasObeyFlag()
	{
		// Only bit 0 is tested: flags 3 gives true, and flags 2 (FLAG_CHANNEL_SHIFTED alone) gives
		// false.
		return (( this.flags & com.alvavia.cfg.RegdomainEntryBase.FLAG_OBEY ) != 0);
	}
	
	
	@Override public double __hx_setField_f(String field, double value, boolean handleProperties)
	{
		{
			boolean executeDefault = true;
			switch (field)
			{
				case "extFlags":
				{
					executeDefault = false;
					// The narrowing cast truncates toward zero, so 40.9 stores 40, yet the
					// original double is returned rather than the stored int.
					this.extFlags = ((int) (value) );
					return value;
				}
				
				
				case "controlFrequency":
				{
					executeDefault = false;
					this.controlFrequency = ((int) (value) );
					return value;
				}
				
				
				case "ieeeModeType":
				{
					executeDefault = false;
					this.ieeeModeType = ((int) (value) );
					return value;
				}
				
				
				case "maxPower":
				{
					executeDefault = false;
					this.maxPower = ((int) (value) );
					return value;
				}
				
				
				case "channelWidth":
				{
					executeDefault = false;
					this.channelWidth = ((int) (value) );
					return value;
				}
				
				
				case "channelId":
				{
					executeDefault = false;
					this.channelId = ((int) (value) );
					return value;
				}
				
				
				case "centerFrequency":
				{
					executeDefault = false;
					this.centerFrequency = ((int) (value) );
					return value;
				}
				
				
				case "flags":
				{
					executeDefault = false;
					this.flags = ((int) (value) );
					return value;
				}
				
				
				default:
				{
					break;
				}
				
			}
			
			// Names not matched above go to the superclass, which handles any field this class
			// does not declare.
			if (executeDefault)
			{
				return super.__hx_setField_f(field, value, handleProperties);
			}
			
		}
		
		throw null;
	}
	
	
	@Override public Object __hx_setField(String field, Object value, boolean handleProperties)
	{
		{
			boolean executeDefault = true;
			switch (field)
			{
				case "extFlags":
				{
					executeDefault = false;
					// Boxed values are converted with Runtime.toInt, and the returned value is the
					// argument as passed, not the converted int.
					this.extFlags = haxe.lang.Runtime.toInt(value);
					return value;
				}
				
				
				case "controlFrequency":
				{
					executeDefault = false;
					this.controlFrequency = haxe.lang.Runtime.toInt(value);
					return value;
				}
				
				
				case "ieeeModeType":
				{
					executeDefault = false;
					this.ieeeModeType = haxe.lang.Runtime.toInt(value);
					return value;
				}
				
				
				case "maxPower":
				{
					executeDefault = false;
					this.maxPower = haxe.lang.Runtime.toInt(value);
					return value;
				}
				
				
				case "channelWidth":
				{
					executeDefault = false;
					this.channelWidth = haxe.lang.Runtime.toInt(value);
					return value;
				}
				
				
				case "channelId":
				{
					executeDefault = false;
					this.channelId = haxe.lang.Runtime.toInt(value);
					return value;
				}
				
				
				case "centerFrequency":
				{
					executeDefault = false;
					this.centerFrequency = haxe.lang.Runtime.toInt(value);
					return value;
				}
				
				
				case "flags":
				{
					executeDefault = false;
					this.flags = haxe.lang.Runtime.toInt(value);
					return value;
				}
				
				
				default:
				{
					break;
				}
				
			}
			
			if (executeDefault)
			{
				return super.__hx_setField(field, value, handleProperties);
			}
			
		}
		
		throw null;
	}
	
	
	@Override public Object __hx_getField(String field, boolean throwErrors, boolean isCheck, boolean handleProperties)
	{
		{
			boolean executeDefault = true;
			switch (field)
			{
				case "extFlags":
				{
					executeDefault = false;
					return this.extFlags;
				}
				
				
				case "controlFrequency":
				{
					executeDefault = false;
					return this.controlFrequency;
				}
				
				
				case "ieeeModeType":
				{
					executeDefault = false;
					return this.ieeeModeType;
				}
				
				
				case "maxPower":
				{
					executeDefault = false;
					return this.maxPower;
				}
				
				
				case "channelWidth":
				{
					executeDefault = false;
					return this.channelWidth;
				}
				
				
				case "channelId":
				{
					executeDefault = false;
					return this.channelId;
				}
				
				
				case "centerFrequency":
				{
					executeDefault = false;
					return this.centerFrequency;
				}
				
				
				case "flags":
				{
					executeDefault = false;
					return this.flags;
				}
				
				
				case "hasObeyFlag":
				{
					executeDefault = false;
					// Only this object getter exposes hasObeyFlag, as a Closure bound to this
					// entry so it can be invoked later; the double getter has no such case.
					return new Closure(this, "hasObeyFlag");
				}
				
				
				default:
				{
					break;
				}
				
			}
			
			if (executeDefault)
			{
				return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
			}
			
		}
		
		throw null;
	}
	
	
	@Override public double __hx_getField_f(String field, boolean throwErrors, boolean handleProperties)
	{
		{
			boolean executeDefault = true;
			// The double-valued counterpart of __hx_getField: each int field widens to double
			// without loss.
			switch (field)
			{
				case "extFlags":
				{
					executeDefault = false;
					return this.extFlags;
				}
				
				
				case "controlFrequency":
				{
					executeDefault = false;
					return this.controlFrequency;
				}
				
				
				case "ieeeModeType":
				{
					executeDefault = false;
					return this.ieeeModeType;
				}
				
				
				case "maxPower":
				{
					executeDefault = false;
					return this.maxPower;
				}
				
				
				case "channelWidth":
				{
					executeDefault = false;
					return this.channelWidth;
				}
				
				
				case "channelId":
				{
					executeDefault = false;
					return this.channelId;
				}
				
				
				case "centerFrequency":
				{
					executeDefault = false;
					return this.centerFrequency;
				}
				
				
				case "flags":
				{
					executeDefault = false;
					return this.flags;
				}
				
				
				default:
				{
					break;
				}
				
			}
			
			if (executeDefault)
			{
				return super.__hx_getField_f(field, throwErrors, handleProperties);
			}
			
		}
		
		throw null;
	}
	
	
	@Override public Object __hx_invokeField(String field, Array dynargs)
	{
		{
			boolean executeDefault = true;
			switch (field)
			{
				case "hasObeyFlag":
				{
					executeDefault = false;
					// dynargs is not read because hasObeyFlag takes no arguments, and its boolean
					// result is boxed into the Object return.
					return this.hasObeyFlag();
				}
				
				
				default:
				{
					break;
				}
				
			}
			
			if (executeDefault)
			{
				return super.__hx_invokeField(field, dynargs);
			}
			
		}
		
		throw null;
	}
	
	
	@Override public void __hx_getFields(Array<String> baseArr)
	{
		// The eight data field names are appended before the superclass adds its own; hasObeyFlag
		// is a method and is not listed.
		baseArr.push("channelWidth");
		baseArr.push("flags");
		baseArr.push("centerFrequency");
		baseArr.push("extFlags");
		baseArr.push("maxPower");
		baseArr.push("ieeeModeType");
		baseArr.push("channelId");
		baseArr.push("controlFrequency");
		super.__hx_getFields(baseArr);
	}
	
	
	public int ieeeModeType;
	
	public static int IEEE_MODE_TYPE_A = 0;
	
	public static int IEEE_MODE_TYPE_BG = 1;
	
	public static int DEPRECATED_ANY_A = 2;
	
	public static int DEPRECATED_ANY_BG = 3;
	
	/**
	 * CUtilsBase.filterChannelsByChannelWidth compares this value for exact equality.
	 */
	public int channelWidth;
	
	public int channelId;
	
	/**
	 * findChannel requires an exact match on controlFrequency, but it checks centerFrequency only
	 * when the queried center frequency is nonzero.
	 */
	public int controlFrequency;
	
	public int centerFrequency;
	
	public int extFlags;
	
	/**
	 * The values satisfy 3 | 5 = 7, 3 | 8 = 11 and 5 | 8 = 13, so EXT_UPPER_AND_LOWER,
	 * EXT_UPPER_DFS and EXT_LOWER_DFS equal the ORs of the single values; AC_EXT_DFS, 128, shares
	 * no bit with them.
	 */
	public static int EXT_UPPER = 3;
	
	public static int EXT_LOWER = 5;
	
	public static int EXT_UPPER_AND_LOWER = 7;
	
	public static int EXT_DFS = 8;
	
	public static int EXT_UPPER_DFS = 11;
	
	public static int EXT_LOWER_DFS = 13;
	
	public static int AC_EXT_DFS = 128;
	
	/**
	 * CUtilsBase.getPowerForChannel returns this limit, and calcMaxTxPower subtracts antenna gain
	 * from it and adds cable loss.
	 */
	public int maxPower;
	
	public int flags;
	
	/**
	 * hasObeyFlag tests only this bit; since FLAG_OBEY and FLAG_CHANNEL_SHIFTED are distinct
	 * single bits, an entry can carry both, as with flags 3.
	 */
	public static int FLAG_OBEY = 1;
	
	public static int FLAG_CHANNEL_SHIFTED = 2;
	
}
