/*
 * Lets the user edit the hour and minute of a given date on a 12-hour clock with an AM/PM choice.
 * initSkin loads the initial time into a calendar and fills the fields from it; onSet validates
 * them, writes hour and minute back into that calendar, then closes and fires an action. getTime
 * then returns the edited date, with the day, seconds and milliseconds kept from the initial time.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Simple dialog to input time in "time fields"
 * */
public class TimeOfDayDialog extends Dialog {
	
	private Calendar calendar;
	private LabelWidget hourField;
	private LabelWidget minuteField;
	private ListWidget ampmField;
	private Date initialTime;

	/**
	 * Public constructor
	 * @param caption
	 */
	public TimeOfDayDialog(String caption, Date initialTime) {
		super(caption);
		this.initialTime = initialTime;
	}

	/**
	 * @see unnamed.Dialog#initSkin()
	 */
	@Override
	protected void initSkin() {
		super.initSkin();
		
		setCloseable(true);
		
		/*
		 * Determine current time
		 */
		calendar = Calendar.getInstance();
		calendar.setTime(initialTime);
		
		setGridLayout(new Margins(0), new Margins(3));
		
		// HOUR runs 0 to 11, so 15:30 shows as 3 with PM and noon shows as 0.
		hourField = new LabelWidget(calendar.get(Calendar.HOUR));
		minuteField = new LabelWidget(calendar.get(Calendar.MINUTE));
		hourField.setMaxLength(2);
		minuteField.setMaxLength(2);
		ampmField = new ListWidget(new String[] { "AM", "PM" });
		
		ampmField.selectByValue(calendar.get(Calendar.HOUR_OF_DAY) > 11 ? "PM" : "AM");
		
		final int S = 50;
		
		addCell(hourField).grow().setSpacing(S);
		addCell(new SimpleLabel("Hours"));
		addCell(minuteField).grow().setSpacing(S);
		addCell(new SimpleLabel("Minutes"));
		addCell(ampmField).grow().setNormalImage();
		addCell(new SimpleLabel(""));
		addCell(new ButtonBar()
			.addDefaultButton("Cancel")
			.addButton("Set", new SetTimeListener(this))).grow().grow(2).pad();
	}

	/**
	 * Invoked when user presses SET button.
	 * We need to validate time data
	 * */
	public void onSet() {
		String error = null;
		
		// Only 0 to 11 passes, matching the HOUR field above; typing 12 is rejected.
		if (!hourField.isInteger() || hourField.getInt() < 0 || hourField.getInt() > 11)
			error = "Invalid hours value: " + hourField.getText();
		else if (!minuteField.isInteger() || minuteField.getInt() < 0 || minuteField.getInt() > 59)
			error = "Invalid minutes value: " + minuteField.getText();
		
		if (error != null) {
			showError(error, this);
			return;
		}

		// Rebuilds the 24-hour value: 3 with PM gives 15, and 0 with AM gives midnight.
		calendar.set(Calendar.HOUR_OF_DAY, hourField.getInt() + (ampmField.getSelectedValue().equals("PM") ? 12 : 0));
		calendar.set(Calendar.MINUTE, minuteField.getInt());
		
		dismiss();
		fireAction(new ActionEvent(this));
	}

	/**
	 * @return selected time
	 */
	public Date getTime() {
		return calendar.getTime();
	}


}
