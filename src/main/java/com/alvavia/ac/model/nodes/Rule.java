/*
 * Represents a rule node: a condition expression string, whether it raises an alert and of which
 * type, an active flag, a list of TriggeredTask entries, and how it repeats. expression also
 * serves as the Labelled label, so getLabel and setLabel read and write it. Persisted fields use
 * BinaryCodec tags 20–29, written and read in the same order after the superclass's own part.
 * conditionExpr and actionStatusOnDevice are not among the saved fields.
 */
package com.alvavia.ac.model.nodes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.google.gson.annotations.Expose;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.tree.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BinaryCodec;
import unnamed.IntPair;
import unnamed.Labelled;
import unnamed.ModelVisitor;
import unnamed.TreeManager;
import unnamed.Widget;

public class Rule extends Node implements Labelled {

	public static final int REPEAT_ON_ALERTS_CHECKED = 0;
	public static final int REPEAT_ON_STATUS_CHANGE = 1;
	public static final int REPEAT_AFTER_INTERVAL = 2;

	/**
	 * REPEAT_TYPES and REPEAT_TYPE_NAMES line up by index, giving codes 0–2 their display text.
	 */
	public static final Object[] REPEAT_TYPES = {REPEAT_ON_ALERTS_CHECKED, REPEAT_ON_STATUS_CHANGE, REPEAT_AFTER_INTERVAL};
	public static final String[] REPEAT_TYPE_NAMES = {"All Alerts are Acknowledged", "Device Status Changes", "Time Elapses"};

	@Expose
	private String name;



	/**
	 * Left out of Jackson JSON and not written by saveAsBinary; the string field expression
	 * carries the condition that gets saved.
	 */
	@JsonIgnore
	@Expose
	@Deprecated
	private Expression conditionExpr;
	@Expose
	private boolean generatesAlert = true;
	@Expose
	private int alertType = 1;
	@Expose
	private boolean active = true;
	@Expose
	private List<TriggeredTask> tasks = new ArrayList<TriggeredTask>();
	@Expose
	private int repeatType;
	/**
	 * Default is 30 * 60 = 1800.
	 */
	@Expose
	private int repeatInterval = 30 * 60;

	@JsonIgnore
	public Map<Integer, IntPair> actionStatusOnDevice = new HashMap<Integer, IntPair>();

	@Expose
	private boolean isSystem;
	private static final String DEFAULT_EXPRESSION = "signal@ath0~5min<-85dBm";
	@Expose
	private String expression = DEFAULT_EXPRESSION;
	@Expose
	private String description;
	
	public Rule() {
		
	}
	
	@Override
	public String getPropertyIcon(String propName) {
		// The global Widget.globalEnabled flag chooses between two icon sets.
		return Widget.globalEnabled ? "artwork/ubntnew_rule.png" : "artwork/rule.png";
	}

	@Override
	public Object getProperty(String propName) {
		// 'details' is built from active on each call, giving 'Active: Yes' or 'Active: No'.
		if (propName.equals("description")) return description;
		else if (propName.equals("details")) return "Active: "+(active ? "Yes" : "No");
		return super.getProperty(propName);
	}

	@Override
	public String getPropertyAsText(String propName) {
		if (propName.equals("description")) return description;
		else if (propName.equals("active")) return active ? "Yes" : "No";
		return super.getPropertyAsText(propName);
	}
	
	@Override
	public void saveAsBinary(BinaryCodec s) {
		super.saveAsBinary(s);
		// Tags 20–29 must match loadFromBinary one for one; tasks is written whole as a single
		// object under tag 25.
		s.writeString(name, 20);
		s.writeString(expression, 21);
		s.writeBoolean(generatesAlert, 22);
		s.writeInt(alertType, 23);
		s.writeBoolean(active, 24);
		s.writeObject(tasks, 25);
		s.writeInt(repeatType, 26);
		s.writeInt(repeatInterval, 27);
		s.writeBoolean(isSystem, 28);
		s.writeString(description, 29);
		
	}
	
	@Override
	public void loadFromBinary(BinaryCodec s) {
		super.loadFromBinary(s);
		name = s.readString(20);
		expression = s.readString(21);
		generatesAlert = s.readBoolean(22);
		alertType = s.readInt(23);
		active = s.readBoolean(24);
		// Unchecked cast: whatever the codec decodes for tag 25 is taken as the task list.
		tasks = (List<TriggeredTask>) s.readObject(25);
		repeatType = s.readInt(26);
		repeatInterval = s.readInt(27);
		isSystem = s.readBoolean(28);
		description = s.readString(29);
	}

	@Override
	public boolean canBeRemoved(TreeManager treeManager) {
		return true;
	}

	@Override
	public String getGenericNodeName() {
		return "Rule";
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getNodeName() {
		return name;
	}
	
	@Deprecated
	public Expression getConditionExpr() {
		return conditionExpr;
	}

	@Deprecated
	public void setConditionExpr(Expression conditionExpr) {
		this.conditionExpr = conditionExpr;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	public boolean isGeneratesAlert() {
		return generatesAlert;
	}

	public void setGeneratesAlert(boolean generatesAlert) {
		this.generatesAlert = generatesAlert;
	}

	public int getAlertType() {
		return alertType;
	}

	public void setAlertType(int alertType) {
		this.alertType = alertType;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public List<TriggeredTask> getTasks() {
		return tasks;
	}

	public void setTasks(List<TriggeredTask> tasks) {
		this.tasks = tasks;
	}

	public int getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}

	public int getRepeatInterval() {
		return repeatInterval;
	}

	public void setRepeatInterval(int repeatInterval) {
		this.repeatInterval = repeatInterval;
	}

	public boolean isSystem() {
		return isSystem;
	}

	public void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}

	/**
	 * The label is the condition expression, so editing the label through Labelled changes the
	 * rule's condition, not its name.
	 */
	@Override
	public String getLabel() {
		return expression;
	}

	@Override
	public void setLabel(String s) {
		expression = s;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}


	@Override
	public <C> void accept(ModelVisitor<C> visitor, C context) {
		visitor.visit(this,context);
	}
}
