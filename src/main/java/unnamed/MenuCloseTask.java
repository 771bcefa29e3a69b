/*
 * Posted on a menu animation's last tick. After a close it hides the balloon and fires the pressed
 * item's action, then resets the flags and focus.
 */
package unnamed;

class MenuCloseTask implements Runnable{
	final Menu menu;
	
	MenuCloseTask(Menu menu){
		this.menu = menu;
	}
	
	@Override
	public void run() {
		if (menu.closing) {
			//Post the event
			menu.parent.showBalloon(null);
			menu.pressedItem.fireAction(new ActionEvent(menu.pressedItem, menu.released));
			
			menu.closing = false;
			menu.scaling = false;
		} else {
			menu.scaling = false;
			menu.closing = false;
		}

		menu.setFocusedWidget(null);
		menu.container.invalidateView();
	}
	
	
}
