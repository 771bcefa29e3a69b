/*
 * Turns arrow keys on the canvas into one-pixel edits of the sprite model. With Ctrl held, the
 * keys move the model's margins; otherwise they move the edges of model.bounds, and Shift picks
 * the left or top edge instead of the right or bottom one. After a change it recomputes the canvas
 * layout and repaints both the canvas and its nine-slice preview so the two stay in step.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ArrowKeyListener extends KeyAdapter {
	final SpriteCanvas canvas;

	ArrowKeyListener(SpriteCanvas canvas) {
		this.canvas = canvas;
	}
	
	/**
	 * In this Ctrl variant each key shifts one margin by one, clamped to zero and to the model
	 * size; a blocked move returns before the refresh because nothing changed.
	 */
	public void moveSelection(KeyEvent e) {
		Margins border = canvas.model.margin;
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			if (e.isShiftDown()) {
				if (border.left <= 0) return;
				border.left--;
			} else {
				if (border.right >= canvas.model.size.width) return;
				border.right++;
			}
			break;
		case KeyEvent.VK_RIGHT:
			if (e.isShiftDown()) {
				if (border.left < canvas.model.size.width) border.left++;
			} else {
				if (border.right > 0) border.right--;
			}
			break;
		case KeyEvent.VK_UP:
			if (e.isShiftDown()) {
				if (border.top <= 0) return;
				border.top--;
			} else {
				if (border.bottom < canvas.model.size.height) border.bottom++;
			}
			break;
		case KeyEvent.VK_DOWN:
			if (e.isShiftDown()) {
				if (border.top < canvas.model.size.height) border.top++;
			} else {
				if (border.bottom > 0) border.bottom--;
			}
			break;
		}
		canvas.updateLayout();
		canvas.repaint();
		canvas.previewPanel.layoutRegions();
		canvas.previewPanel.repaint();
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		Rect rect = canvas.model.bounds;
		
		if (e.isControlDown()) {
			moveSelection(e);
			return;
		}
		
		switch (e.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				if (e.isShiftDown()) {
					if (rect.x <= 0) return; // cant't go below 0
					rect.x--;
					rect.width++;
				} else {
					if (rect.width <= 0) return; // cant be < 0
					rect.width--;
				}
				break;
			case KeyEvent.VK_RIGHT:
				if (e.isShiftDown()) {
					if (rect.width <= 0) return;
					rect.width--;
					rect.x++;
				} else {
					// Growing stops at the image's right edge because the width is decremented
					// first. For example, x=10 and width=90 on a 100-wide image stay at width 90.
					if (rect.x + rect.width == canvas.image.getWidth()) {
						rect.width--;
					}
					rect.width++;
				}
				break;
			case KeyEvent.VK_UP:
				if (e.isShiftDown()) {
					if (rect.y <= 0) return;
					rect.y--;
					rect.height++;
				} else {
					if (rect.height == 0) return;
					rect.height--;
				}
				break;
			case KeyEvent.VK_DOWN:
				if (e.isShiftDown()) {
					if (rect.height <= 0) return;
					rect.y++;
					rect.height--;
				} else {
					if (rect.y + rect.height >= canvas.image.getHeight()) {
						rect.height--;
					}
					rect.height++;
				}
				break;
		}
		canvas.updateLayout();
		canvas.repaint();
		canvas.previewPanel.layoutRegions();
		canvas.previewPanel.repaint();
	}
}
