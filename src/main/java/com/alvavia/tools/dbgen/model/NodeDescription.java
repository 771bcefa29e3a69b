package com.alvavia.tools.dbgen.model;

import com.alvavia.tools.dbgen.generator.IpGenerator;
import com.alvavia.tools.dbgen.generator.LocationGenerator;
import com.alvavia.tools.dbgen.generator.MacGenerator;
import com.alvavia.tools.dbgen.generator.StatusGenerator;
import com.alvavia.tools.dbgen.generator.StringGenerator;

import java.util.List;

/**
 * One node of the generator's YAML description: a "router" or a "radio" with its own values,
 * its children, and the generators that give the values its children leave out. The parent is
 * set while the node is created, not read from the file.
 */
public class NodeDescription {
    private String type;
    private String product;
    private String status;
    private String ip;
    private String mac;
    private String name;
    private String essid;
    private Location location;
    private String wmode = "sta";
    private String firmware;
    private int sshPort = 22;
    private int webUiPort = 443;
    private boolean useHttps = true;
    private String upstreamIface = "ath0";
    private int totalMemory = 65536;
    private String uplinkType;
    private String customTag;
    private String description;
    private int countryCode = 840;
    private String cfgTemplate;
    private List<NodeDescription> children;
    private NodeDescription parent;
    private IpGenerator ipGenerator;
    private MacGenerator macGenerator;
    private StringGenerator nameGenerator;
    private StringGenerator essidGenerator;
    private StringGenerator productGenerator;
    private LocationGenerator locationGenerator;
    private StatusGenerator statusGenerator;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEssid() {
        return essid;
    }

    public void setEssid(String essid) {
        this.essid = essid;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getWmode() {
        return wmode;
    }

    public void setWmode(String wmode) {
        this.wmode = wmode;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public int getSshPort() {
        return sshPort;
    }

    public void setSshPort(int sshPort) {
        this.sshPort = sshPort;
    }

    public int getWebUiPort() {
        return webUiPort;
    }

    public void setWebUiPort(int webUiPort) {
        this.webUiPort = webUiPort;
    }

    public boolean isUseHttps() {
        return useHttps;
    }

    public void setUseHttps(boolean useHttps) {
        this.useHttps = useHttps;
    }

    public String getUpstreamIface() {
        return upstreamIface;
    }

    public void setUpstreamIface(String upstreamIface) {
        this.upstreamIface = upstreamIface;
    }

    public int getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(int totalMemory) {
        this.totalMemory = totalMemory;
    }

    public String getUplinkType() {
        return uplinkType;
    }

    public void setUplinkType(String uplinkType) {
        this.uplinkType = uplinkType;
    }

    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getCfgTemplate() {
        return cfgTemplate;
    }

    public void setCfgTemplate(String cfgTemplate) {
        this.cfgTemplate = cfgTemplate;
    }

    public List<NodeDescription> getChildren() {
        return children;
    }

    public void setChildren(List<NodeDescription> children) {
        this.children = children;
    }

    public NodeDescription getParent() {
        return parent;
    }

    public void setParent(NodeDescription parent) {
        this.parent = parent;
    }

    public IpGenerator getIpGenerator() {
        return ipGenerator;
    }

    public void setIpGenerator(IpGenerator ipGenerator) {
        this.ipGenerator = ipGenerator;
    }

    public MacGenerator getMacGenerator() {
        return macGenerator;
    }

    public void setMacGenerator(MacGenerator macGenerator) {
        this.macGenerator = macGenerator;
    }

    public StringGenerator getNameGenerator() {
        return nameGenerator;
    }

    public void setNameGenerator(StringGenerator nameGenerator) {
        this.nameGenerator = nameGenerator;
    }

    public StringGenerator getEssidGenerator() {
        return essidGenerator;
    }

    public void setEssidGenerator(StringGenerator essidGenerator) {
        this.essidGenerator = essidGenerator;
    }

    public StringGenerator getProductGenerator() {
        return productGenerator;
    }

    public void setProductGenerator(StringGenerator productGenerator) {
        this.productGenerator = productGenerator;
    }

    public LocationGenerator getLocationGenerator() {
        return locationGenerator;
    }

    public void setLocationGenerator(LocationGenerator locationGenerator) {
        this.locationGenerator = locationGenerator;
    }

    public StatusGenerator getStatusGenerator() {
        return statusGenerator;
    }

    public void setStatusGenerator(StatusGenerator statusGenerator) {
        this.statusGenerator = statusGenerator;
    }
}
