/*
 * Draws a circular gauge at the panel's top-left corner whose two arcs follow the suite's shared
 * scale value; the '[' and ']' keys change that value.
 */
package unnamed;

import java.awt.event.KeyEvent;

class RenderPanel extends Widget {

    final AirControlTestSuite owner;

    RenderPanel(AirControlTestSuite owner) {
        this.owner = owner;
    }

    @Override
    public void draw(GLPainter g) {
        logDebug("RENDER!");
        
        Rect bounds = this.bounds;
        // The outer circle is 67 px across; the white inner circle is inset 10 px on each side,
        // giving 67 - 2*10 = 47 px.
        int diameter = 67;
        
        g.setColor(GLColor.fromRgb(0x535456));
        g.drawCircle(bounds.x, bounds.y, diameter);
        
        g.setColor(GLColor.fromRgb(0x05adee));
        // The blue mirrored arc and the red arc both read owner.scale, so a key step shows up on
        // the next draw.
        g.drawArcMirrored(bounds.x, bounds.y, diameter, owner.scale);
        
        g.setColor(GLColor.fromRgb(0xf01a26));
        g.drawArc(bounds.x, bounds.y, diameter, owner.scale);
        
        int gap = 10;
        g.setColor(GLColor.WHITE);
        g.drawCircle(bounds.x + gap, bounds.y+gap, diameter-gap*2);
        
        g.setColor(GLColor.WHITE);
    }
    
    // A press takes the focus, so keys reach the gauge; '[' and ']' step the arc ratio down or up,
    // wrapping around at 0 and 1
    @Override
    protected boolean handleEvent(Event event) {
        if (event.type == Event.MOUSE_DOWN) {
            select();
        }
        if (event instanceof KeyboardEvent) {
            KeyboardEvent keyEvent = (KeyboardEvent) event;
            int keyCode = keyEvent.keyCode;
            if (keyEvent.type == Event.KEY_DOWN) {
                if (keyCode == KeyEvent.VK_OPEN_BRACKET || keyCode == KeyEvent.VK_CLOSE_BRACKET) {
                    float ratio = 0.05f;
                    
                    // Stepping up from 1.0 gives 1.05, which the check below turns into 0.0;
                    // stepping down from 0.0 gives -0.05, which becomes 1.0.
                    owner.scale += keyCode == KeyEvent.VK_OPEN_BRACKET ? -ratio : ratio;
                    logDebug("ratio (0)" + owner.scale);
                    if (owner.scale > 1.0f) {
                        owner.scale = 0.0f;
                    } else if (owner.scale < 0.0f) {
                        owner.scale = 1.0f;
                    }
                    logDebug("ratio (1)" + owner.scale+"\n");
                    invalidateView();
                }
            }
        }
        // Returns true for every event, including ones this method ignores.
        return true;
    }
    
    
}
