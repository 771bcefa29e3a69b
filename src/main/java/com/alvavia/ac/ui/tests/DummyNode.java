/*
 * Test tree node with device-like columns (ip, mac, firmware, signal, order number and more) for
 * table display. Each constructor fills snr and fw from one shared Random, so two nodes built with
 * the same arguments still differ in those columns. getProperty maps a column id to a field.
 * createComparator maps a column id to a sorting comparator, and ids it does not match give null.
 */
package com.alvavia.ac.ui.tests;

import com.alvavia.lib.tree.Node;

import java.util.Comparator;
import java.util.Random;

import unnamed.FirmwareComparator;
import unnamed.IpComparator;
import unnamed.MacComparator;
import unnamed.DummyNodeNameComparator;
import unnamed.OrderNoComparator;
import unnamed.SnrComparator;

public class DummyNode extends Node {
	
	/**
	 * Shared by every instance, so its sequence decides the random snr and fw of all nodes built.
	 */
	static Random rnd = new Random();
	protected String name;
	public String ip;
	protected String message;
	
	
	public Integer orderNo;
	public int progress;
	public String mac;
	public String snr;
	public String fw;
	protected String ssid;
	protected String mode;
	protected String deviceType;
	/**
	 * Returns null for any column id other than the six listed, including progress, message, ssid
	 * and mode, which getProperty does expose.
	 */
	@Override
	public Comparator createComparator(String columnId) {
		if (columnId.equals("ip")) {
			return new IpComparator(this);
		} else if (columnId.equals("mac")) {
			return new MacComparator(this);
		}  else if (columnId.equals("fw")) {
			return new FirmwareComparator(this);
		}  else if (columnId.equals("snr")) {
			return new SnrComparator(this);
		} else if (columnId.equals("orderNo")) {
			return new OrderNoComparator(this);
		} else if (columnId.equals("nodeName")) {
			return new DummyNodeNameComparator(this);
		}
		return null;
	}

	
	
	public DummyNode(String name, String ip, String mac){
		// nextInt may be negative, so the remainder lies in -99..99 and Math.abs brings it to
		// 0..99; e.g. -137 % 100 = -37 gives "37%", and fw likewise ends in 0..999.
		this.snr =  ""+Math.abs(rnd.nextInt()%100)  +"%";
		this.fw  = "XM-5." +Math.abs(rnd.nextInt()%1000);
		this.name = name;
		this.ip = ip;
		this.mac = mac;
	}
	
	public DummyNode(String name, String ip, String ssid, String mode, String message){
		this.snr =  ""+Math.abs(rnd.nextInt()%100)  +"%";
		this.fw  = "XM-5." +Math.abs(rnd.nextInt()%1000);
		this.name = name;
		this.ip = ip;
		this.ssid = ssid;
		this.message = message;
		this.mode = mode;
	}
	/**
	 * The ssid argument becomes the node name, not the ssid field. orderNo is boxed to Integer
	 * here, while the other constructors leave it null.
	 */
	public DummyNode(int orderNo, String ssid, String message, String deviceType){
		this.snr =  ""+Math.abs(rnd.nextInt()%100)  +"%";
		this.fw  = "XM-5." +Math.abs(rnd.nextInt()%1000);
		this.orderNo = orderNo;
		this.name = ssid;
		this.message = message;
		this.deviceType = deviceType;
	}

	
	/**
	 * The node adds itself to parent, so parent must be non-null, and the node is in the tree
	 * before the constructor returns.
	 */
	public DummyNode(String name, String ip, Node parent){
		this.snr =  ""+Math.abs(rnd.nextInt()%100)  +"%";
		this.fw  = "XM-5." +Math.abs(rnd.nextInt()%1000);
		this.name = name;
		this.ip = ip;
		parent.add(this);
	}
	
	@Override
	public String getNodeName() {
		return name;
	}
	/**
	 * progress comes back boxed and is 0 unless set. Names not listed here go to Node.getProperty.
	 */
	@Override
	public Object getProperty(String property) {
		if (property.equals("ip")) return ip;
		else if (property.equals("mac")) return mac;
		else if (property.equals("fw")) return fw;
		else if (property.equals("snr")) return snr;
		else if (property.equals("progress")) return progress;	
		else if (property.equals("message")) return message;	
		else if (property.equals("ssid")) return ssid;	
		else if (property.equals("mode")) return mode;	
		else if (property.equals("orderNo")) return orderNo;	
		return super.getProperty(property);
	}
	
	/**
	 * Only the nodeName column gets an icon; any other column gets null.
	 */
	@Override
	public String getPropertyIcon(String property) {
		if (property.equals("nodeName")) {
			return hasChildren() ? "artwork/20x20_af24hd.png" : "artwork/20x20_af24hd.png" ;
		} 
		return null;
	}
	@Override
	public String toString() {
		return "DummyNode [name=" + name + "]";
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	public int getProgress() {
		return progress;
	}

	public String getFw() {
		return fw;
	}
	
	public String getDeviceType(){
		return deviceType;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
