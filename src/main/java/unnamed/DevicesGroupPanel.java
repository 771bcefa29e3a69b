/*
 * Edit form for a devices group: name, inclusion type, an optional condition expression and
 * optional subdivision settings. buildPanel lays out widgets from the group. Each widget is
 * editable only while changed is set. The inclusion list and Subdivide checkbox trigger applyEdits
 * and then a rebuild, so the form follows the group's state. The field selector and
 * updateFieldOptions split the group's "field@interface~averaging" property into separate widgets,
 * and applyEdits joins them back. addButtons picks Create, Edit/Remove or Apply/Cancel buttons for
 * the current selection and edit state.
 */
package unnamed;

import com.alvavia.ac.model.nodes.DevicesGroup;
import com.alvavia.ac.statstracker.MetaField;
import com.alvavia.lib.expressions.Expression;
import com.alvavia.lib.tree.Node;

import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

public class DevicesGroupPanel extends NodeEditDialog {

	private static final int MAX_FIELD_WIDTH = 150;
	DevicesGroup group;
    private ListWidget includedTypesBox;
    private CheckBox subdivideCheck;
    private ListWidget byApBox;
    private ConditionEditor expressionEditor;
    private ContainerWidget byFieldPanel;
    TypeAheadPopup fieldBox;
    private TypeAheadPopup unitsBox;
    private TypeAheadPopup averagingBox;
    private LabelWidget intervalField;
    private TypeAheadPopup intervalUnitBox;
    private ListWidget ipMaskBox;
    private MetaField field;
    private UnitFormatter units;
    private LabelWidget nameField;
    /**
     * Orders siblings by natural name when attachNode finds an insert position.
     */
    private Comparator fieldComparator;

    public DevicesGroupPanel()
    {
        fieldComparator = new NaturalNodeNameComparator();
    }

    @Override
    public boolean isStandalone()
    {
        return false;
    }

	@Override
	public void setNodes(List<Node> ns) {
		 group = (DevicesGroup)ns.get(0);

	}

	@Override
	public List<Node> getNodes() {
		return group.getAsList();
	}

    @Override
    public void buildContent() {
        buildPanel();
    }

	 /**
	  * Nulls the optional widget fields first, because applyEdits and canSave test them for null
	  * to learn which widgets the current layout contains.
	  */
	 private void buildPanel()
	    {
	        contentPanel.disposeChildren();
	        expressionEditor = null;
	        byApBox = null;
	        expressionEditor = null;
	        intervalField = null;
	        unitsBox = averagingBox = null;
	        intervalUnitBox = null;
	        ContainerWidget namePanel = new ContainerWidget();
	        namePanel.setLayout(new BoxLayout());
	        namePanel.addChild(new SimpleLabel("Group Name"));
	        nameField = new LabelWidget(group.getGroupName());
	        // Widgets are read-only unless the panel is in an edit (changed is true). This rule is
	        // repeated for every input below.
	        nameField.setReadOnly(!changed);
	        namePanel.addChild(nameField);
	        nameField.setWidth(200);
			contentPanel.addCell(namePanel).fillX().expandX()
						.left().padBottom(20);
			contentPanel.addCell(new TwoToneLine()).fillX().left().padBottom(20);
			ContainerWidget panel = new ContainerWidget();
			panel.setLayout(new BoxLayout());
			panel.addChild(new SimpleLabel("Included Devices"));

	        includedTypesBox = new ListWidget(DevicesGroup.INCL_TYPES_NAMES, DevicesGroup.INCL_TYPES);
	        includedTypesBox.selectByValue(Integer.valueOf(group.getInclusionType()));
	        includedTypesBox.addActionListener(new IncludedTypesAction(this));
	        includedTypesBox.setReadOnly(!changed);
	        panel.addChild(includedTypesBox);
			contentPanel.addCell(panel).fillX().expandX().left();

			// The condition editor is built only for inclusion type 0; elsewhere it stays null and
			// applyEdits skips the predicate.
			if(group.getInclusionType() == 0) {
					expressionEditor = new ConditionEditor();
					expressionEditor.setShowTitle(false);
					expressionEditor.setShowBorder(false);
					expressionEditor.setShowButtons(false);
					expressionEditor.setReadOnly(!changed);
					Expression exp = buildExpression();
					expressionEditor.setExpression(exp);
					contentPanel.addCell(expressionEditor).fillX().expandX().left();
					expressionEditor.updateSize();
			}
			contentPanel.addCell(new TwoToneLine()).fillX().left().padBottom(20);
			subdivideCheck = new CheckBox("Subdivide:", group.isSubdivided());
			subdivideCheck.setReadOnly(!changed);
			contentPanel.addCell(subdivideCheck).fillX().row();
			subdivideCheck.addActionListener(new SubdivideAction(this));
			// The field selector and Group-by-SSID list exist only when the group is already
			// subdivided, so toggling the checkbox needs a rebuild to show them.
			if(group.isSubdivided()) {
				byFieldPanel = new ContainerWidget();
				byFieldPanel.setLayout(new BoxLayout());
				contentPanel.addCell(byFieldPanel).fillX().padBottom(20).row();
				buildFieldSelector();
				byApBox = new ListWidget(DevicesGroup.BY_AP_NAMES, DevicesGroup.BY_AP_TYPES);
				byApBox.setReadOnly(!changed);
				byApBox.selectByValue(Integer.valueOf(group.getGroupByApType()));
				WidgetGroup s = new WidgetGroup(5, "Group by SSID", byApBox);
				contentPanel.addCell(s).fillX().padBottom(10).row();
			}
			invalidateView();
	    }

	 private Expression buildExpression()
	    {
	        // A stored predicate wins. Otherwise the label is parsed as an expression.
	        Expression exp = group.getPredicateExpression();
	        if(exp == null)
	        {
	            ExpressionParser ep = new ExpressionParser(context);
	            try
	            {
	                exp = ep.parseForObject(group, group.getLabel());
	            }
	            catch(Throwable t)
	            {
	                // Any failure while parsing the label, including a Throwable, falls back to a
	                // fixed signal-threshold expression.
	                exp = ep.parseForObject(group, "signal@ath0~current<-70dBm");
	            }
	        }
	        return exp;
	    }

	 private void buildFieldSelector()
	    {
	        byFieldPanel.addChild(new SimpleLabel("By field:"));
	        String by = group.getSubdivideByProperty();
	        String interv = group.getSubdivisionInterval();
	        // A missing or empty property is replaced by "signal@ath0~current" and written to the
	        // group, so updateFieldOptions always has one to parse.
	        if(by == null || by.isEmpty())
	        {
	            by = "signal@ath0~current";
	            group.setSubdivideByProperty(by);
	        }
	        // Delimiters are returned as tokens, so the first token is the bare field name,
	        // "signal" in the default.
	        StringTokenizer st = new StringTokenizer(by, "@~", true);
	        by = st.nextToken();
	        List fields = FieldLookup.getOptionsNoDeviceTag();
	        fieldBox = new TypeAheadPopup(fields);
	        fieldBox.setSelectedItem((Object) by);
	        fieldBox.setReadOnly(!changed);
	        byFieldPanel.addChild(fieldBox);
	        MetaField field = FieldLookup.getMetaByName((String) fieldBox.getSelectedValue());
	        // An empty interval defaults to "10" plus the last range name of the field's units,
	        // and is stored back on the group.
	        if(interv == null || interv.isEmpty())
	        {
	            interv = "10";
	            if(field.units.hasRanges())
	                interv = interv + field.units.lastRange().name;
	            group.setSubdivisionInterval(interv);
	        }
	        fieldBox.addActionListener(new ByFieldAction(this));
	        updateFieldOptions();
	    }

	 /**
	  * Rebuilds the widgets after the field box from the group's stored property. ByFieldAction
	  * and buildFieldSelector call it after setting that property.
	  */
	 final void updateFieldOptions()
	    {
	        unitsBox = null;
	        averagingBox = null;
	        intervalField = null;
	        intervalUnitBox = null;
	        ipMaskBox = null;
	        // Clearing the references and removing the trailing widgets lets a new field drop
	        // interface, averaging, mask or interval inputs that no longer apply.
	        byFieldPanel.removeAfter(fieldBox);
	        String fname = (String) fieldBox.getSelectedValue();
	        String iface = null;
	        String averaged = null;
	        // "signal@ath0~current" gives name "signal", iface "ath0" and averaged "current". A
	        // part whose marker is absent stays null, and no widget is built for it.
	        StringTokenizer st = new StringTokenizer(group.getSubdivideByProperty(), "@~", true);
	        String name = st.nextToken();
	        while(st.hasMoreTokens())
	        {
	            String tok = st.nextToken();
	            if(tok.equals("@"))
	                iface = st.nextToken();
	            else
	            if(tok.equals("~"))
	                averaged = st.nextToken();
	        }
	        // The field is looked up from the stored property, not from the field box, so the two
	        // can differ until ByFieldAction writes the property.
	        field = FieldLookup.getMetaByName(name);
	        units = field.units;
	        if(iface != null)
	        {
	            unitsBox = new TypeAheadPopup();
	            MiscUtils.configureStatsCombo(unitsBox, field);
	            unitsBox.setSelectedItem((Object) iface);
	            unitsBox.setMaxWidth(MAX_FIELD_WIDTH);
	            unitsBox.setReadOnly(!changed);
	        }
	        if(averaged != null)
	        {
	            averagingBox = new TypeAheadPopup(AppConstants.STATS_PERIODS);
	            averagingBox.setSelectedItem((Object) averaged);
	            averagingBox.setMaxWidth(MAX_FIELD_WIDTH);
	            averagingBox.setReadOnly(!changed);
	        }
	        if(unitsBox != null)
	        {
	            byFieldPanel.addChild(new SimpleLabel("@"));
	            byFieldPanel.addChild(unitsBox);
	        }
	        if(averagingBox != null)
	        {
	            byFieldPanel.addChild(new SimpleLabel("~ (averaged over)"));
	            byFieldPanel.addChild(averagingBox);
	        }
	        String interval = group.getSubdivisionInterval();
	        if(field.name.equals("ip"))
	        {
	            ipMaskBox = new ListWidget(DevicesGroup.IP_MASK_LABELS, DevicesGroup.IP_MASK_VALUES);
	            ipMaskBox.selectByValue(Integer.valueOf(parseIpMask()));
	            byFieldPanel.addChild(new SimpleLabel(" into IP-address ranges by "));
	            byFieldPanel.addChild(ipMaskBox);
	        }
	        // The interval splits into number and unit by the first range name that ends it, in
	        // list order. With a range named "ms", "10ms" shows "10" with unit "ms". If nothing
	        // matches, the text field stays empty.
	        if(field.units.ranges != null)
	        {
	            byFieldPanel.addChild(new SimpleLabel(" into intervals of "));
	            intervalField = new LabelWidget();
	            intervalField.setFieldSize(30, 20);
	            intervalField.setRestricted(true);
	            intervalField.setReadOnly(!changed);
	            byFieldPanel.addChild(intervalField);
	            intervalUnitBox = null;
	            intervalUnitBox = new TypeAheadPopup(units.unitNames());
	            intervalUnitBox.setMaxWidth(MAX_FIELD_WIDTH);
	            SubUnit ranges[] = units.ranges.toArray(new SubUnit[0]);
	            int i = 0;
	            for(int j = ranges.length; i < j; i++)
	            {
	                SubUnit sub = ranges[i];
	                if(!interval.endsWith(sub.name))
	                    continue;
	                intervalField.setTextAndReset(interval.substring(0, interval.length() - sub.name.length()));
	                intervalUnitBox.setSelectedItem((Object) sub.name);
	                break;
	            }

	            intervalUnitBox.setReadOnly(!changed);
	            byFieldPanel.addChild(intervalUnitBox);
	        }
	    }

	 /**
	  * Returns the stored interval as a mask only when it is all digits and appears in
	  * IP_MASK_VALUES. Any other value gives 8: null, non-digits such as "10/8", an empty string
	  * (valueOf throws) or a number too large for an int.
	  */
	 private int parseIpMask()
	    {
	        try
	        {
	            String str = group.getSubdivisionInterval();
	            if(str == null)
	                throw new NumberFormatException();
	            int i = 0;
	            do
	            {
	                if(i == str.length())
	                    break;
	                if(str.charAt(i) < '0' || str.charAt(i) > '9')
	                    throw new NumberFormatException();
	                i++;
	            } while(true);
	            int val = Integer.valueOf(str).intValue();
	            Object masks[] = DevicesGroup.IP_MASK_VALUES;
	            int j = 0;
	            for(int k = masks.length; j < k; j++)
	            {
	                Object obj = masks[j];
	                if(((Integer)obj).intValue() == val)
	                    return val;
	            }

	            return 8;
	        }
	        catch(NumberFormatException nfe)
	        {
	            return 8;
	        }
	    }

	/**
	 * Writes the widget values to the group before rebuilding, because buildPanel reads only the
	 * group, and unsaved input would be lost.
	 */
	public void onIncludedChanged()
	{
	    applyEdits();
		buildPanel();
	    markNeedsLayout();
	}

	public void onSubdivideChanged()
	{
	    applyEdits();
		buildPanel();
	    markNeedsLayout();
	}

	@Override
	public void layoutButtons(ButtonBar buttonBar) {
	}

	@Override
	public boolean canSave() {
	      String error = null;
	        // The name is checked first. The interval must be a non-blank integer only when
	        // Subdivide is checked and an interval field was built. On failure, an error dialog is
	        // shown and saving stops.
	        if(nameField.isBlank())
	            error = "Please, enter group name";
	        else
	        if(subdivideCheck.isChecked() && intervalField != null && (intervalField.isBlank() || !intervalField.isInteger()))
	            error = "Please, enter valid subdivision interval";
	        if(error != null)
	        {
	            Dialog.showError(error, this);
	            return false;
	        } else
	        {
	            return true;
	        }
	}

	@Override
	public void onLoaded() {
		nameField.select();
	}

	@Override
	public void applyEdits() {
	     group.setGroupName(nameField.getText());
	        group.setInclusionType(((Integer)includedTypesBox.getSelectedValue()).intValue());
	        if(expressionEditor != null)
	        {
	            ExpressionParser parser = new ExpressionParser(context);
	            Expression newExp = expressionEditor.getExpression();
	            newExp.prepare(group, context);
	            String expString = parser.format(newExp);
	            group.setLabel(expString);
	        }
	        group.setSubdivided(subdivideCheck.isChecked());
	        // Both subdivision values are cleared and then rebuilt only from widgets that exist,
	        // so a layout without a field box leaves them null.
	        group.setSubdivisionInterval(null);
	        group.setSubdivideByProperty(null);
	        if(fieldBox != null)
	        {
	            // Joins the parts back: field "signal", interface "ath0" and averaging "current"
	            // give "signal@ath0~current".
	            String propString = (String) fieldBox.getSelectedValue();
	            if(unitsBox != null)
	                propString = propString + "@" + unitsBox.getSelectedValue();
	            if(averagingBox != null)
	                propString = propString + "~" + averagingBox.getSelectedValue();
	            group.setSubdivideByProperty(propString);
	            // An IP mask takes priority over a numeric interval. Otherwise, the integer text
	            // plus the selected unit is stored, for example "10" plus the unit name.
	            if(ipMaskBox != null)
	                group.setSubdivisionInterval("" + ipMaskBox.getSelectedInteger());
	            else
	            if(intervalField != null && !intervalField.getText().isEmpty())
	            {
	                String inter = "" + intervalField.getInt();
	                if(intervalUnitBox != null)
	                    inter = inter + intervalUnitBox.getSelectedValue();
	                group.setSubdivisionInterval(inter);
	            }
	        }
	        if(byApBox != null)
	            group.setGroupByApType(((Integer)byApBox.getSelectedValue()).intValue());

	}

	@Override
	protected void attachNode(Node node) {
		// insert the node at its sorted position among its siblings
		int index = AbstractServerState.findInsertIndex(node, getParentNode(), fieldComparator);
		context.expandNodeAt(node, index);
	}

	@Override
	public void addButtons() {
	if(!allowsButtons())
        return;
    ButtonWidget cancel;
    ButtonWidget create;
    ButtonWidget edit;
    ButtonWidget remove;
    ButtonWidget close;
    // A new node gets Cancel and Create. A single unchanged, closable selection gets Close (not
    // for a devices group), Remove when the node allows it, and Edit. A single selection being
    // edited gets Cancel and Apply.
    if(isNewNodeSelected())
    {
        cancel = new ButtonWidget("Cancel", new CancelAction(this));
        cancel.setWidth(80);
        buttonPanel.addChild(cancel);
        create = new ButtonWidget("Create", new CreateAction(this));
        create.setWidth(80);
        create.setState(1);
        buttonPanel.addChild(create);
    } else
    if(hasSingleSelection() && !changed && isClosable())
    {
        if(!(getNodes().get(0) instanceof DevicesGroup)) {
            close = new ButtonWidget("Close", new CloseEditAction(this));
            close.setWidth(80);
            buttonPanel.addChild(close);
        }
        if(getSelectedNode().canBeRemoved(context))
        {
            remove = new ButtonWidget("Remove", new RemoveAction(this));
            remove.setWidth(80);
            buttonPanel.addChild(remove);
        }
        edit = new ButtonWidget("Edit", new EditAction(this));
        edit.setWidth(80);
        buttonPanel.addChild(edit);
    } else
    if(hasSingleSelection() && changed)
    {
        cancel = new ButtonWidget("Cancel", new CancelEditAction(this));
        cancel.setWidth(80);
        buttonPanel.addChild(cancel);
        ButtonWidget apply = new ButtonWidget("Apply", new ApplyAction(this));
        apply.setWidth(80);
        apply.setState(1);
        buttonPanel.addChild(apply);
    }

	}

	public void refreshPanel() {
		disposeChildren();
	    invalidateView();
	}


    @Override
    public void deleteNode()
    {
        // helpLink is set to this panel when unset, before the inherited delete runs.
        if(this.helpLink == null)
            this.helpLink = this;
        super.deleteNode();
    }
}
