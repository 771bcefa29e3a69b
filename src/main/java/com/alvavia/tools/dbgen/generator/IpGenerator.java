/*
 * Hands out IP addresses one at a time, in list order, from a list that IpUtils parses out of a
 * subnet string. The list is parsed when setSubnet or the one-argument constructor runs, and then
 * cached. getNextAddress walks the list with an index that only grows, and throws once every entry
 * has been handed out.
 */
package com.alvavia.tools.dbgen.generator;

import java.util.List;

import unnamed.IpUtils;

public class IpGenerator extends ValueGenerator {
    private String subnet;
    private List<String> addressCache;
    private int index = 0;

    public IpGenerator() {
    }

    public IpGenerator(String subnet) {
        setSubnet(subnet);
    }

    public String getSubnet() {
        return subnet;
    }

    public void setSubnet(String subnet) {
        this.subnet = subnet;
        this.addressCache = getAddresses();
    }

    /**
     * Returns the cached list when there is one; otherwise it parses the subnet again without
     * storing the result.
     */
    public List<String> getAddresses() {
        if (addressCache == null) {
            return (List<String>) IpUtils.parseAddressList(subnet);
        }
        return addressCache;
    }

    public void dump() {
        System.out.println("Subnet: " + subnet);
        for (String address : getAddresses()) {
            System.out.println(address);
        }
    }

    public String getNextAddress() {
        if (addressCache.size() > index) {
            String address = addressCache.get(index);
            index += 1;
            return address;
        } else {
            throw new RuntimeException("Address pool is empty!");
        }
    }

    public int getAvailableAddressCount() {
        return addressCache.size() - (index + 1);
    }


}
