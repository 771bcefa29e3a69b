/*
 * Event log list that passes each selected DeviceEvent to the owner's EventConfigPanel to show its
 * details. Selections are ignored when the owner was built without the config panel, because
 * configPanel is then never created. Values that are not events are ignored too.
 */
package unnamed;

import java.util.List;

class EventListView extends EventLogPanel {
        final EventsWithConfigPanel owner;

        EventListView( EventsWithConfigPanel owner, String keyPrefix, AbstractServerState controller, List nodes, int mode, int timeRange, int eventMask, boolean showDevice, boolean showTime, boolean showGroup, String settingsKey ) {
            super( keyPrefix, controller, nodes, mode, timeRange, eventMask, showDevice, showTime, showGroup, settingsKey );
            this.owner = owner;
        }

        @Override
        protected void onSelectionChanged( Object value ) {
            if ( owner.configEnabled && (value instanceof DeviceEvent) ) {
                owner.configPanel.showEventDetails( (DeviceEvent) value );
            }
        }

    }
