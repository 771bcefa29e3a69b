/*
 * Background loop that checks the host's local addresses every three seconds until the owner's
 * context is closed. Changes are looked for only when no bind addresses are configured, and a
 * different count or any unseen address triggers a rebind. On a change it re-resolves the
 * addresses and pushes them into the HTTP binding, with the ips-changed flag raised while the
 * server applies it. It then forgets known devices and restarts the query server channels.
 */
package unnamed;

import java.util.List;

class NetworkWatcher implements Runnable {
	final ServerController owner;

	NetworkWatcher(ServerController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (!owner.context.closed) {
			try {
				Thread.sleep(3000L);
			} catch (final InterruptedException e) {

			}
			final List<String> newAddresess = owner.resolveLocalAddresses(null);
			boolean diff = false;
			if (owner.context.serverSettings.getBindToToIps().size() == 0) {
				if (newAddresess.size() == owner.localAddresses.size()) {
					diff = hasNewAddress(newAddresess);
				} else {
					diff = true;
				}
			}
			if (diff) {
				owner.context
						.logInfo("Detected network interface change. Updating http server ips.");
				final List<String> setAddresses = owner.context.serverSettings
						.getBindToToIps();
				owner.localAddresses = owner.resolveLocalAddresses(setAddresses);
				owner.httpBinding.setAddresses(owner.localAddresses);
				owner.httpBinding.setIpsChanged(true);
				try {
					// A failure here is logged, and the device reset and channel restart still
					// run.
					owner.httpServer.applyBindingChange(owner.httpBinding);
				} catch (final Exception e) {
					owner.context.logError("Failed to configure http server", e);
				}
				owner.forgetDevices(null);

				owner.httpBinding.setIpsChanged(false);
				owner.context.logDebug("Updating LiteStationQueryServer channels");
				LiteStationQueryServer
						.getInstance().restartChannels();
			}
		}
	}
	
	private boolean hasNewAddress(Iterable<String> newAddresses) {
		// Example: stored [a, b] and current [a, c] give true because c is not stored.
		for (final String item : newAddresses) {
			if (!owner.localAddresses.contains(item)) {
				return true;
			}
		}
		return false;
	}
}
