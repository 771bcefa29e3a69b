package unnamed;

import com.alvavia.ac.backend.ServerMessage;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses IPv4 subnets from CIDR or address/mask text and expands address lists written as single
 * addresses, ranges, subnets or wildcards.
 */
public class IpUtils {
	/**
	 * Won't expand a range to more addresses than this.
	 */
	public static final int MAX_COUNT = 70000;

	private static final String IP_ADDRESS_REGEX             =   "(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})";
	private static final String IP_ADDRESS_TEXT_REGEX        =  "(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})";
	private static final String RANGE_REGEX                  =                                              "(\\d{1,3})-(\\d{1,3})";
	private static final String CIDR_REGEX                   =   "(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})/(\\d{1,3})";

	private static final Pattern IP_PATTERN   = Pattern.compile( "(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");
	private static final Pattern CIDR_PATTERN  = Pattern.compile(CIDR_REGEX);

	private static final int IPV4_BITS = 32;

	private static Boolean loopbackReachableCache = null;

	int netmask   = 0;
	int address   = 0;
	int network   = 0;
	int broadcast = 0;

	public IpUtils(String cidr) {
		parseCidr(cidr);
	}

	public IpUtils(final String address, final String mask) {
		parseCidr(toCidrString(address, mask));
	}

	public final SubnetInfo toSubnetInfo() {
		return new SubnetInfo(this);
	}

	private void parseCidr(final String cidr) {
		final Matcher matcher = CIDR_PATTERN.matcher(cidr);
		if (matcher.matches()) {
			address = parseOctets(matcher);
			// Prefix length must be 0 to 31; "/32" is rejected here, so a single-host CIDR throws
			// and the caller reports an invalid CIDR.
			final int trailing = checkRange(Integer.valueOf(matcher.group(5)),0,IPV4_BITS - 1);
			for (int j = 0; j < trailing; j++) {
				// Sets the top "trailing" bits, e.g. /24 gives 0xFFFFFF00; /0 leaves the mask at
				// zero.
				netmask |= 1 << (IPV4_BITS - 1) - j;
			}
			network   = address & netmask;
			broadcast = network | ~netmask;
		} else {
			throw new IllegalArgumentException("Could not parse [" + cidr + "]");
		}
	}

	final int parseAddress(String ip) {
		Matcher matcher = IP_PATTERN.matcher(ip);
		if (matcher.matches()){
			return parseOctets(matcher);
		} else {
			throw new IllegalArgumentException("Could not parse [" + ip+ "]");
		}
	}

	private int parseOctets(Matcher matcher) {
		int address = 0;
		for (int i = 1; i <= 4; i++) {
			address |= (checkRange(Integer.valueOf(matcher.group(i)), 0, 255 ) & 0x000000FF) << (8 * (4 - i));
		}
		return address;
	}

	/**
	 * Convert a 32 bit integer into a 4 element array representing the corresponding 
	 * 4 octets
	 */
	int[] toOctets(int address) {
		final int[] result = new int[4];
		for (int i=3; i>=0; i--) {
			// The lowest byte lands in result[3], so 0x01020304 gives {1,2,3,4}.
			result[i] |=(address >>>(8 * (3-i)) & 0x000000FF);
		}
		return result;
	}

	/**
	 * Convert a 4 element array representing an ipv4 address to dotted string.
	 * @param octets 4 byte array representing octets we want to transform
	 */
	String toDottedString(final int[] octets) {
		final StringBuilder stringBuilder = new StringBuilder();
		for (int i=0; i<octets.length; i++) {
			stringBuilder.append(i == octets.length 
					-1 ? octets[i]:(octets[i] + "."));
		}
		return  stringBuilder.toString();
	}

	private int checkRange(Integer input, final int begin, final int end) {
		if (input < begin || input > end) { 
			throw new IllegalArgumentException("Value out of range: [" + input + "]");
		} else	{
			return input.intValue();
		}
	}

	int bitCount(final int val) {
		int result = val;
		// Parallel bit count: it adds bits in pairs, then nibbles and bytes, then folds the
		// totals; the result is at most 32 and fits in the low 6 bits.
		result -= ((result >>> 1 ) & 0x55555555);
		result  = (((result >>> 2) & 0x33333333) + (result & 0x33333333));
		result  = (((result >>> 4 ) + result) & 0x0f0f0f0f);
		result += (result >>> 8);
		result += (result >>> 16);
		return result & 0x0000003F;
	}

	String toCidrString(final String address, final String netmask) {
		return address + "/" + bitCount(parseAddress(netmask));
	}


	/**
	 * Function that converts two ipv4 addresses to the string
	 * representation of the range.
	 * 	
	 * @param  raw1 first address of the range
	 * @param  raw2 last address of the range
	 * @return list of all IPs represented by the arguments.
	 */
	public static List<String> enumerateRange(InetAddress raw1, InetAddress raw2) throws UnknownHostException {
		byte[] begin = raw1.getAddress();
		byte[] end   = raw2.getAddress();
		// Mixing an IPv4 and an IPv6 end is rejected, because the byte arrays must line up octet
		// for octet.
		if (begin.length != end.length) {
			throw new IllegalArgumentException(String.format("Cannot compare %s and %s in range expression.", raw1, raw2));
		}

		List<String> result = new ArrayList<String>();
		boolean modified    = true;
		while (modified) {
			modified = false;
			// Scans octets from the most significant one; the current address is still within
			// range while the leading octets are equal and the first differing octet is lower, or
			// all octets are equal.
			for (int i = 0; i < begin.length; i++) {
				int from = 0xff & begin[i];
				int to   = 0xff & end[i];
				if (from <= to) {
					// The section (ie octet) is not at it's end, so
					// add the string and iterate on.
					if (from < to || i == (begin.length - 1)) {
						// The size is checked before adding, so up to MAX_COUNT + 1 addresses can
						// be returned.
						if (result.size() > MAX_COUNT) return result;
						InetAddress address = InetAddress.getByAddress(begin);
						result.add(address.getHostAddress());
						// Advance to the next address, carrying into the higher octets
						for (int j = begin.length; j > 0  && ++begin[j-1] == 0; j--) ; // no-op
						modified = true;
						break;
					}
					continue;
				}
				// A higher octet past the end stops the scan, and the outer loop then ends.
				break;
			}
		}
		return result;
	}

	/**
     * Manual test: expands the address list in the first argument (a sample wildcard without one)
     * and prints the result size.
     */
    public static void main(final String... anArgs) {
		
	    long startTime = System.currentTimeMillis();
		final Object parsed = parseAddressList(
				anArgs.length > 0 ? anArgs[0] : "192.*.*.*"
		);
		if (!(parsed instanceof LocalizedMessage)) {
			print("start:");
			@SuppressWarnings("unchecked")
			List<String> items = (List<String>)parsed;
			for (String ip : items) {
			}
			print("\nresult set size " + items.size());
		} else {
			print("ERROR: " + parsed);
		}
		print("done in " + (System.currentTimeMillis()-startTime));
	}

	private static boolean isValidOctet(int o) {
		return o >= 0 && o <= 255;
	}

	private static LocalizedMessage invalidWildcardError(String token) {
		return new ServerMessage("invalid_ip_wildcard_error", token);
	}

	public static boolean isIpv6(String host) {
		try {
			return (InetAddress.getByName(host) instanceof Inet6Address);
		} catch (UnknownHostException e) {
			return false;
		}
	}

	public static boolean isIpv4(String host) {
		StringTokenizer st = new StringTokenizer(host, ".");
		int n = 0;
		while(st.hasMoreTokens()) {
			try {
				// Counts dot-separated tokens that parse as 0 to 255; StringTokenizer skips empty
				// tokens, so "1..2.3.4" still counts four.
				int i = Integer.valueOf(st.nextToken());
				if (i < 0 || i > 255) return false;
			} catch (NumberFormatException e) {
				return false;
			}
			n++;
		}
		return n == 4;
	}

	/**
	 * Function to take a user-entered string describing IP addresses, and convert to an array
	 * of all IP addresses it represents.
	 * 
	 * @param  addressString   String representation of addresses, either comma separated,
	 * 					       newline separated, or combination of both
	 * @return a list of IP addresses, or a LocalizedMessage describing the error
	 */
	public static Object parseAddressList(final String addressString) {
		List<String> result = new ArrayList<String>();
		// Entries may be split by commas, newlines or both; blank entries are skipped.
		String[] addrToks = addressString.split("[\\n,]");
		for(String token: addrToks) { // get individual addresses
			token = token.trim();
			if (token.length() > 0) {
				// Tried before the address/mask form; a mask after the slash does not match
				// "\d{1,3}", so it falls through to the next branch.
				if (token.matches("(.+)/(\\d{1,3})")) { // cidr notation
					try {
						IpUtils info = new IpUtils(token);
						SubnetInfo si = info.toSubnetInfo();
						// hostCount() excludes the network and broadcast addresses, so only the
						// usable hosts are added.
						if (si.hostCount() < MAX_COUNT) {
							result.addAll(Arrays.asList(si.hostAddresses()));
						} else {
							return new ServerMessage("max_number_reached_error", MAX_COUNT);
						}
					} catch (Exception e) {
						return new ServerMessage("invalid_cidr_notation_error", token);
					}
				} else if(token.matches(IP_ADDRESS_REGEX + "/" + IP_ADDRESS_TEXT_REGEX)) { // ip,mask notation
					try {
						String[] arr  = token.split("/");
						SubnetInfo info = (new IpUtils(arr[0], arr[1])).toSubnetInfo();
						if (info.hostCount() < MAX_COUNT) {
							result.addAll(Arrays.asList(info.hostAddresses()));
						} else {
							return new ServerMessage("max_number_reached_error", MAX_COUNT);
						}
					} catch (Exception e) {
						return new ServerMessage("invalid_address_mask_notation_error", token);
					}
				} else if (token.matches(IP_ADDRESS_TEXT_REGEX + "-" + IP_ADDRESS_TEXT_REGEX)) {
					try {
						String[] arr  = token.split("-");
						List<String> items = enumerateRange(InetAddress.getByName(arr[0]), InetAddress.getByName(arr[1]));
						result.addAll(items);
					} catch (Exception e) {
						return new ServerMessage("invalid_address_mask_notation_error", token);
					}
				} else if (token.indexOf('-') == -1 && token.indexOf('*') == -1 && token.indexOf('|') == -1) {
					if (token.matches(IP_ADDRESS_TEXT_REGEX) && isIpv4(token))
						result.add(token);
					else
						return new ServerMessage("invalid_ip_error", token);
				} else { // wildcard notation
					Object expanded = expandWildcard(token);
					if (expanded instanceof LocalizedMessage) {
						return expanded;
					} else {
						result.addAll((List<String>)expanded);
					}
				}
			}
		}
		// Checked on the combined total, because each entry is only limited on its own.
		if (result.size() >= IpUtils.MAX_COUNT) return new ServerMessage("max_number_reached_error", MAX_COUNT);
		List<Long> longAddresses = new ArrayList<Long>(result.size());
		for (String s : result) {
			longAddresses.add(ipToLong(s));
		}
		Collections.sort(longAddresses);
		result.clear();
		for (Long l : longAddresses) {
			result.add(longToIp(l));
		}
		return result;
	}


	/**
	 * Expand a wildcard expression into all addresses it respresents. Returns either an
	 * error message, or a list of addresses.
	 */
	private static Object expandWildcard(String input) {
		StringTokenizer octetTokens = new StringTokenizer(input, ".", false);
		List<OctetSet> octetSets = new ArrayList<OctetSet>();
		while (octetTokens.hasMoreTokens()) { // iterate through each octet
			OctetSet currentOctetSet = new OctetSet();
			String octetTerm = octetTokens.nextToken();
			// Within one octet, terms joined by '|' are combined; each term is a number, a
			// "from-to" range or "*".
			StringTokenizer permTokens = new StringTokenizer(octetTerm, "|"); // split up via pipe symbol
			while (permTokens.hasMoreTokens()) {
				String currentPerm = permTokens.nextToken();
				// now we apply the tests by determining which kind of permutation term this is
				if (currentPerm.matches(RANGE_REGEX)) {
					// Num-Num
					int from = Integer.valueOf(currentPerm.replaceAll(RANGE_REGEX, "$1"));
					int to   = Integer.valueOf(currentPerm.replaceAll(RANGE_REGEX, "$2"));
					// A range must stay within 0 to 255 and must not run backwards.
					if ( (!isValidOctet(from)) || (!isValidOctet(to)) || to < from) {
						return invalidWildcardError(input);
					}
					for (int i = from; i <= to; i++) {
						currentOctetSet.values.add(String.valueOf(i));
					}
				} else if (currentPerm.matches("\\d{1,3}")) { 
					// Single number: - currentPerm is valid octet
					if (!isValidOctet(Integer.valueOf(currentPerm))) {
						return invalidWildcardError(input);
					}
					currentOctetSet.values.add(currentPerm);
				} else if (currentPerm.equals("*")) { 
					// Give all values for this octet
					for (int octet = 0; octet <= 255; octet++) {
						currentOctetSet.values.add(String.valueOf(octet));
					}
				} else { 
					// invalid wildcard expression
					return invalidWildcardError(input);
				}
			}
			if (currentOctetSet.values.size() == 0) {
				return invalidWildcardError(input);
			}
			octetSets.add(currentOctetSet); // push our octet set for future join operation
		}
		// Exactly four octet terms are required; "1.2.3" or "1.2.3.4.5" is an error.
		if (octetSets.size() == 4) {
			List<String> result = new ArrayList<String>();
			// now we will construct our complete addresses by using our pairs
			LocalizedMessage errorString = collectCombinations( 0, octetSets, "", result );
			return errorString == null ? (Object)result : (Object)errorString;
		} else {
			return new ServerMessage("ip_4_terms_error", input);
		}
	}

	private static LocalizedMessage collectCombinations(final int index, final List<OctetSet> octetSets, final String initial, final List<String> result) {
		// Case where we have all fields, so join with dot and add to our result
		OctetSet currentSet = octetSets.get(index);
		if (index + 1 >= octetSets.size()) {
			for (String currentValue: currentSet.values) {
				// The limit is checked before each address is built, so an oversized wildcard
				// stops early rather than building every combination.
				if (result.size() > IpUtils.MAX_COUNT) {
					return new ServerMessage("max_number_reached_error");
				} else {
					String address = initial + currentValue;
					// addresses ending in .0.0 or .255 are skipped
					if (!address.endsWith(".0.0") && !address.endsWith(".255"))
						result.add(address);
				}
			}
		} else { // case where we must iterate through all values of our current domain
			for (String octet: currentSet.values) {
				LocalizedMessage errorString = collectCombinations(index + 1, octetSets, initial + octet + ".", result);
				if (errorString != null) return errorString;
			}
		}
		return null;
	}

	/**
	* Return integer representation of dot-quad IP address.
	* 
	* @return 4 octet format IPv4 address in network byte order
	* represented as a Long so we work with the unsigned value.
	*/
    public static long ipToLong(String ip) {
    	long[] result = new long[4];
    	int length = ip.length();
    	int iresult = 0;
    	for(int begin = 0; iresult!=4 && begin < length;) {
    		int nend = begin;
        	while (nend!=length && ip.charAt(nend)!='.') {
        		nend++;
        	}
        	try {
        		String octet = ip.substring(begin, nend);
				int o = Integer.valueOf(octet);
				result[iresult] = o;
			} catch(NumberFormatException nfe) {
				break;
			}
			iresult++;
        	begin = nend == length ? nend : nend + 1;
    	}
    	// Values are held as longs so that a first octet of 128 or more stays positive; missing or
    	// non-numeric parts stay 0.
    	return (result[0] << 24 | result[1]<< 16 | result[2] << 8 | result[3]);
    }

	/**
     * Return dot-quad IP address from 32 bit value.
     * 
     * @param i 4 byte IPv4 value in network byte order in lower order bits of long
     * @return <p>string representation of IP address;
     */
    public static String longToIp(long i) {
    	StringBuilder sb = new StringBuilder();
    	for (int j = 0; j != 4; j++) {
    		if (j!=0) {
        		sb.insert(0, '.');
    		}
    		sb.insert(0, String.valueOf((int)(i & 0xFF)));
    		i >>>= 8;
    	}
    	return sb.toString();
    }
    
    public static boolean isLoopbackReachable() {
    	if(loopbackReachableCache == null) {
    		try {
				// The result is cached after the first call, including false, for 30 ms timeouts
				// and for failures.
				loopbackReachableCache = InetAddress.getByName("::1").isReachable(30);
			} catch (IOException e) {
				loopbackReachableCache = false;
			}
    	}
    	return loopbackReachableCache;
    }

	private static void print(String s) {
		System.out.println(s);
	}

	/**
	 * Convert String representation of MAC address into byte array.
	 * 
	 * @param mac aa:bb:cc:dd:ee:ff format Mac Address
	 * 
	 * @return Byte array representing Mac Address
	 */
	public static byte[] macToBytes(String mac) {
		String[] macParts = mac.split(":");
		byte[] macAddress = new byte[6];
		for (int i = 0; i < 6; i++) {
		    // Expects at least six colon-separated hex parts; fewer throw
		    // ArrayIndexOutOfBoundsException, and values above 0xFF are truncated to their low
		    // byte.
		    Integer hex = Integer.parseInt(macParts[i], 16);
		    macAddress[i] = hex.byteValue();
		}
		return macAddress;
	}
}
