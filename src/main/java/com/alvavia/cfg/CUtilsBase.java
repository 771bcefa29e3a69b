/*
 * Static helpers that turn regulatory channel tables and IEEE mode strings into radio settings.
 * filterChannels, filterChannelsByChannelWidth and findChannel form a chain, each filtering the
 * result of the one before, and getPowerForChannel and calcMaxTxPower build on that chain. These
 * two share INVALID_INT_VALUE as the no-match marker. getMaxDistance looks up a fixed distance
 * table keyed by a mode string with its plus/minus suffix removed. buildIeeeModeConfigValue builds
 * such a mode string from a base mode, a channel width and the current value. The only shared
 * state is public static constants that the methods read at call time, so reassigning one changes
 * their results.
 */
package com.alvavia.cfg;

import haxe.lang.EmptyObject;
import haxe.lang.HxObject;
import haxe.lang.StringExt;
import haxe.root.Array;
import haxe.root.StringTools;

public class CUtilsBase extends HxObject
{
	public CUtilsBase(EmptyObject empty)
	{
	}
	
	
	public CUtilsBase()
	{
		__hx_ctor_com_alvavia_cfg_CUtilsBase(this);
	}
	
	
	public static void __hx_ctor_com_alvavia_cfg_CUtilsBase(com.alvavia.cfg.CUtilsBase __hx_this)
	{
	}
	
	
	// Maximum link distance for the given IEEE mode and channel width; 0.0 for unknown modes.
	public static double getMaxDistance(String ieeeMode, boolean isACSeriesFirmware, boolean isFirmware71orHigher)
	{
		// StringTools.replace drops every occurrence of the suffix, so "11acvht80plus" and
		// "11acvht80minus" both become "11acvht80" before the lookup; the tables hold only
		// suffix-free keys.
		ieeeMode = StringTools.replace(ieeeMode, com.alvavia.cfg.CUtilsBase.EXT_CHANNEL_UPPER, "");
		ieeeMode = StringTools.replace(ieeeMode, com.alvavia.cfg.CUtilsBase.EXT_CHANNEL_LOWER, "");
		// The firmware flags choose one of three tables, and isFirmware71orHigher is consulted
		// only for AC-series firmware; an 11n mode passed with isACSeriesFirmware true matches
		// nothing and yields 0.0.
		if (isACSeriesFirmware)
		{
			if (isFirmware71orHigher)
			{
				{
					boolean executeDefault = true;
					switch (ieeeMode)
					{
						case "11acvht10":
						{
							executeDefault = false;
							return 47.7;
						}
						
						
						case "11acvht20":
						{
							executeDefault = false;
							return 23.8;
						}
						
						
						case "11acvht30":
						{
							executeDefault = false;
							return 15.9;
						}
						
						
						case "11acvht40":
						{
							executeDefault = false;
							return 23.8;
						}
						
						
						case "11acvht50":
						{
							executeDefault = false;
							return 19.1;
						}
						
						
						case "11acvht60":
						{
							executeDefault = false;
							return 15.9;
						}
						
						
						case "11acvht80":
						{
							executeDefault = false;
							return 23.8;
						}
						
						
						default:
						{
							break;
						}
						
					}
					
					// Each matched case returns directly, so only an unmatched mode reaches this
					// check and gets 0.0.
					if (executeDefault)
					{
						return 0.0;
					}
					
					throw null;
				}
				
			}
			
			{
				boolean executeDefault = true;
				switch (ieeeMode)
				{
					case "11acvht10":
					{
						executeDefault = false;
						return 108.6;
					}
					
					
					case "11acvht20":
					{
						executeDefault = false;
						return 24.8;
					}
					
					
					case "11acvht30":
					{
						executeDefault = false;
						return 34.1;
					}
					
					
					case "11acvht40":
					{
						executeDefault = false;
						return 24.8;
					}
					
					
					case "11acvht50":
					{
						executeDefault = false;
						return 19.2;
					}
					
					
					case "11acvht60":
					{
						executeDefault = false;
						return 15.5;
					}
					
					
					case "11acvht80":
					{
						executeDefault = false;
						return 24.8;
					}
					
					
					default:
					{
						break;
					}
					
				}
				
				if (executeDefault)
				{
					return 0.0;
				}
				
				throw null;
			}
			
		}
		
		{
			// The non-AC table is keyed by 11ng and 11na modes with widths from 5 to 40; for
			// example "11naht20minus" is stripped to "11naht20" and returns 58.0.
			boolean executeDefault = true;
			switch (ieeeMode)
			{
				case "11nght10":
				{
					executeDefault = false;
					return 106.0;
				}
				
				
				case "11nght20":
				{
					executeDefault = false;
					return 52.0;
				}
				
				
				case "11nght25":
				{
					executeDefault = false;
					return 42.0;
				}
				
				
				case "11nght30":
				{
					executeDefault = false;
					return 35.0;
				}
				
				
				case "11nght40":
				{
					executeDefault = false;
					return 25.0;
				}
				
				
				case "11nght5":
				{
					executeDefault = false;
					return 212.0;
				}
				
				
				case "11nght8":
				{
					executeDefault = false;
					return 132.0;
				}
				
				
				case "11naht10":
				{
					executeDefault = false;
					return 116.0;
				}
				
				
				case "11naht20":
				{
					executeDefault = false;
					return 58.0;
				}
				
				
				case "11naht25":
				{
					executeDefault = false;
					return 46.7;
				}
				
				
				case "11naht30":
				{
					executeDefault = false;
					return 38.8;
				}
				
				
				case "11naht40":
				{
					executeDefault = false;
					return 27.0;
				}
				
				
				case "11naht5":
				{
					executeDefault = false;
					return 232.0;
				}
				
				
				case "11naht8":
				{
					executeDefault = false;
					return 146.0;
				}
				
				
				default:
				{
					break;
				}
				
			}
			
			if (executeDefault)
			{
				return 0.0;
			}
			
			throw null;
		}
		
	}
	
	
	public static Array<RegdomainEntryBase> filterChannels(Array<RegdomainEntryBase> channels, boolean checkObey)
	{
		// Builds a new array in input order and leaves the input untouched; an empty input gives
		// an empty array, and so does an input with no obey-flagged entry when checkObey is true.
		Array<RegdomainEntryBase> validChannels = new Array<RegdomainEntryBase>();
		{
			int i = 0;
			Array<RegdomainEntryBase> list = channels;
			while (i < list.length)
			{
				RegdomainEntryBase chanEntry = list.__get(i);
				++ i;
				// With checkObey false every entry is kept; with it true only entries whose flags
				// carry the FLAG_OBEY bit pass.
				if (( ! (checkObey) || chanEntry.hasObeyFlag() ))
				{
					validChannels.push(chanEntry);
				}
				
			}
			
		}
		
		return validChannels;
	}
	
	
	public static Array<RegdomainEntryBase> filterChannelsByChannelWidth(Array<RegdomainEntryBase> channels, boolean checkObey, int channelWidth)
	{
		Array<RegdomainEntryBase> validChannels = new Array<RegdomainEntryBase>();
		{
			int i = 0;
			// Width matching runs on the obey-filtered list, so the two filters compose; widths
			// must be exactly equal, so an entry of width 40 never matches a request for 20.
			Array<RegdomainEntryBase> list = com.alvavia.cfg.CUtilsBase.filterChannels(channels, checkObey);
			while (i < list.length)
			{
				RegdomainEntryBase chanEntry = list.__get(i);
				++ i;
				if (( chanEntry.channelWidth == channelWidth ))
				{
					validChannels.push(chanEntry);
				}
				
			}
			
		}
		
		return validChannels;
	}
	
	
	public static RegdomainEntryBase findChannel(Array<RegdomainEntryBase> channels, boolean checkObey, int channelWidth, int centerFreq, int ctrlFreq)
	{
		{
			int i = 0;
			// The first entry in list order whose width and control frequency match is returned,
			// so a later duplicate in the table is never seen; null means nothing matched.
			Array<RegdomainEntryBase> list = com.alvavia.cfg.CUtilsBase.filterChannelsByChannelWidth(channels, checkObey, channelWidth);
			while (i < list.length)
			{
				RegdomainEntryBase chan = list.__get(i);
				++ i;
				if (( chan.controlFrequency == ctrlFreq ))
				{
					// A center frequency of 0 matches any entry
					if ((( centerFreq == 0 ) || ( chan.centerFrequency == centerFreq )))
					{
						return chan;
					}
					
				}
				
			}
			
		}
		
		return null;
	}
	
	
	public static int getPowerForChannel(Array<RegdomainEntryBase> channels, boolean checkObey, int channelWidth, int centerFreq, int ctrlFreq)
	{
		RegdomainEntryBase chan = com.alvavia.cfg.CUtilsBase.findChannel(channels, checkObey, channelWidth, centerFreq, ctrlFreq);
		// No matching entry maps to the INVALID_INT_VALUE sentinel rather than null, and
		// calcMaxTxPower compares against that sentinel.
		if (( chan == null ))
		{
			return com.alvavia.cfg.CUtilsBase.INVALID_INT_VALUE;
		}
		else
		{
			return chan.maxPower;
		}
		
	}
	
	
	public static boolean equalStrings(String val1, String val2)
	{
		// Both sides are lowercased before comparing, so "ABC" equals "abc"; a null argument
		// throws NullPointerException from toLowerCase.
		return haxe.lang.Runtime.valEq(val1.toLowerCase(), val2.toLowerCase());
	}
	
	
	public static int calcMaxTxPower(Array<RegdomainEntryBase> channels, int drvMax, int txPowerLimitMin, int channelWidth, boolean checkObey, int centerFreq, int ctrlFreq, int antennaGain, int cableLoss, Array<Object> allowedFreqs, String countryCode, boolean isACSeriesFirmware)
	{
		// Non-AC firmware skips all regulatory lookups and gets drvMax unchanged.
		if (isACSeriesFirmware)
		{
			int maxTxPower = 0;
			// Without obey checking, or for country code "511" in any letter case, drvMax is
			// returned before the txPowerLimitMin floor below is applied; countryCode is compared
			// only when checkObey is true.
			if (( ! (checkObey) || com.alvavia.cfg.CUtilsBase.equalStrings(countryCode, "511") ))
			{
				return drvMax;
			}
			
			int maxChannelTxPower = com.alvavia.cfg.CUtilsBase.INVALID_INT_VALUE;
			// A nonzero centerFreq names one channel and is looked up directly; with 0 the allowed
			// frequencies are tried instead.
			if (( centerFreq != 0 ))
			{
				maxChannelTxPower = com.alvavia.cfg.CUtilsBase.getPowerForChannel(channels, checkObey, channelWidth, centerFreq, ctrlFreq);
			}
			else
			{
				if (( allowedFreqs.length > 0 ))
				{
					// Highest regulatory power among the allowed frequencies
					{
						int i = 0;
						Array<Object> list = allowedFreqs;
						while (i < list.length)
						{
							int freq = haxe.lang.Runtime.toInt(list.__get(i));
							++ i;
							// centerFreq is 0 in this branch, so each allowed frequency is matched
							// as a control frequency against any center frequency.
							int power = com.alvavia.cfg.CUtilsBase.getPowerForChannel(channels, checkObey, channelWidth, centerFreq, freq);
							if (( power != com.alvavia.cfg.CUtilsBase.INVALID_INT_VALUE ))
							{
								if (( maxChannelTxPower == com.alvavia.cfg.CUtilsBase.INVALID_INT_VALUE ))
								{
									maxChannelTxPower = power;
								}
								else
								{
									if (( power > maxChannelTxPower ))
									{
										maxChannelTxPower = power;
									}
									
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
			// No lookup found a channel, which includes an empty allowedFreqs with centerFreq 0,
			// so the driver maximum is used.
			if (( maxChannelTxPower == com.alvavia.cfg.CUtilsBase.INVALID_INT_VALUE ))
			{
				maxTxPower = drvMax;
			}
			else
			{
				// Converts regulatory power to transmit power, for example 30 - 5 antenna gain + 2
				// cable loss = 27.
				maxTxPower = ( maxChannelTxPower - antennaGain ) + cableLoss;
			}
			
			// The cap is applied before the floor, so the floor wins when txPowerLimitMin exceeds
			// drvMax: 27 with drvMax 25 becomes 25, but with txPowerLimitMin 28 the result is 28.
			if (( maxTxPower > drvMax ))
			{
				maxTxPower = drvMax;
			}
			
			if (( maxTxPower < txPowerLimitMin ))
			{
				maxTxPower = txPowerLimitMin;
			}
			
			return maxTxPower;
		}
		else
		{
			return drvMax;
		}
		
	}
	
	
	public static String buildIeeeModeConfigValue(String curIeeeModeConfigValue, String selectedIeeeMode, String boardIeeeMode, int channelWidth, int controlFrequency)
	{
		// A non-null selected mode overrides the board mode; the result is that base with a width
		// suffix and, in some cases, an extension suffix appended.
		String ieeeModeConfigValue = null;
		if (( selectedIeeeMode != null ))
		{
			ieeeModeConfigValue = selectedIeeeMode;
		}
		else
		{
			ieeeModeConfigValue = boardIeeeMode;
		}
		
		// Widths 0 and 80 share this branch: a base containing "11acv" gets ht80 and any other
		// base gets ht40, so "11acv" becomes "11acvht80", a key that getMaxDistance looks up.
		if ((( channelWidth == 0 ) || ( channelWidth == 80 )))
		{
			if (( StringExt.indexOf(ieeeModeConfigValue, com.alvavia.cfg.CUtilsBase.IEEE_11AC, null) != -1 ))
			{
				ieeeModeConfigValue = ( ieeeModeConfigValue + com.alvavia.cfg.CUtilsBase.HT_80 );
			}
			else
			{
				ieeeModeConfigValue = ( ieeeModeConfigValue + com.alvavia.cfg.CUtilsBase.HT_40 );
			}
			
		}
		else
		{
			// Widths 40 to 79 get ht40; any other width, such as 20 or 160, falls through to ht20.
			if ((( channelWidth >= 40 ) && ( channelWidth < 80 )))
			{
				ieeeModeConfigValue = ( ieeeModeConfigValue + com.alvavia.cfg.CUtilsBase.HT_40 );
				// A zero control frequency returns with no plus/minus suffix;
				// curIeeeModeConfigValue is read only when the control frequency is nonzero.
				if (( controlFrequency == 0 ))
				{
					return ieeeModeConfigValue;
				}
				else
				{
					// Keep the extension channel direction of the current value
					if (( StringExt.indexOf(curIeeeModeConfigValue, com.alvavia.cfg.CUtilsBase.EXT_CHANNEL_UPPER, null) != -1 ))
					{
						ieeeModeConfigValue = ( ieeeModeConfigValue + com.alvavia.cfg.CUtilsBase.EXT_CHANNEL_UPPER );
					}
					else
					{
						// plus is tested first, so a current value that contains both suffixes
						// keeps plus; a current value with neither adds no suffix.
						if (( StringExt.indexOf(curIeeeModeConfigValue, com.alvavia.cfg.CUtilsBase.EXT_CHANNEL_LOWER, null) != -1 ))
						{
							ieeeModeConfigValue = ( ieeeModeConfigValue + com.alvavia.cfg.CUtilsBase.EXT_CHANNEL_LOWER );
						}
						
					}
					
					return ieeeModeConfigValue;
				}
				
			}
			
			ieeeModeConfigValue = ( ieeeModeConfigValue + com.alvavia.cfg.CUtilsBase.HT_20 );
		}
		
		return ieeeModeConfigValue;
	}
	
	
	/**
	 * Sentinel returned by getPowerForChannel when no channel matches and checked by
	 * calcMaxTxPower; it is a public static non-final field, so both methods read whatever value
	 * it holds at call time.
	 */
	public static int INVALID_INT_VALUE = -99999;
	
	public static String IEEE_11NA = "11na";
	
	public static String IEEE_11NG = "11ng";
	
	public static String IEEE_11AC = "11acv";
	
	public static String HT_20 = "ht20";
	
	public static String HT_40 = "ht40";
	
	public static String HT_80 = "ht80";
	
	/**
	 * getMaxDistance strips these suffixes and buildIeeeModeConfigValue appends them, so changing
	 * one value changes both methods.
	 */
	public static String EXT_CHANNEL_UPPER = "plus";
	
	public static String EXT_CHANNEL_LOWER = "minus";
	
}
