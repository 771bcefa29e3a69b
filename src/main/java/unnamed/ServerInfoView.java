/*
 * Builds a scrollable, read-only table of server statistics from one snapshot of the backend's
 * general info. Rows come as a header cell added with LayoutConstraint(3), then key cells with 1
 * and value cells with 2. Keys are resolved through Messages, and byte counts go through the
 * shared size-unit formatter. The sections are the general statistic pairs, memory usage, and one
 * block per reported volume.
 */
package unnamed;

import com.alvavia.ac.model.ServerGeneralInfo;
import com.alvavia.ac.model.SpaceInfo;
import com.alvavia.ac.model.StringPair;

import java.util.Collection;
import java.util.List;

public class ServerInfoView extends ModelAwarePanel {

	public ServerInfoView() {
		buildContent();
	}

	/**
	 * The no-arg constructor runs first, so the content is built before model is assigned, and
	 * buildContent cannot use model.
	 */
	public ServerInfoView(NavigationController aModel) {
		this();
		model = aModel;
	}

	protected void buildContent() {

		// Every row below comes from this one object, read from the current server state when the
		// view is built.
		ServerGeneralInfo serverInfo = App.getServerState().getBackend().getGeneralInfo();
		ContainerWidget server = new PaddedInfoPanel(this);
		TableLayout layout = new TableLayout();
		layout.setRowSpacing(20);
		server.setLayout(layout);
		ScrollPane scroller = new ScrollPane();
		// The padded table sits inside the scroll pane, so a long list of volumes scrolls instead
		// of stretching the view.
		scroller.addChild(server);
		server.addWithData(new Label("Server"), new LayoutConstraint(3));
		for (final StringPair statistic : serverInfo.getGeneralInfo()) {

			// The first string of each pair is a message key turned into display text. The second
			// is shown with its units as given.
			String resolvedKey = Messages.format(statistic.getFirst());
			SimpleLabel label = new SimpleLabel(resolvedKey);
			server.addWithData(label, new LayoutConstraint(1));

			label = new SimpleLabel(statistic.getSecondWithUnits());
			server.addWithData(label, new LayoutConstraint(2));
		}

		SpaceInfo memoryInfo = serverInfo.getMemoryInfo();

		server.addWithData(new Label("Memory Usage"), new LayoutConstraint(3));

		String resolvedKey = Messages.format("used_memory_mb");
		SimpleLabel label = new SimpleLabel(resolvedKey);
		server.addWithData(label, new LayoutConstraint(1));

		// Memory values are byte counts passed through the same size formatter as the disk values
		// below.
		long sizeInBytes = memoryInfo.getUsedSpace();
		label = new SimpleLabel(DiskSpaceCollector.SIZE_UNITS.formatLong(sizeInBytes));
		server.addWithData(label, new LayoutConstraint(2));

		resolvedKey = Messages.format("max_memory_mb");
		label = new SimpleLabel(resolvedKey);
		server.addWithData(label, new LayoutConstraint(1));

		sizeInBytes = memoryInfo.getMaxSpace();
		label = new SimpleLabel(DiskSpaceCollector.SIZE_UNITS.formatLong(sizeInBytes));
		server.addWithData(label, new LayoutConstraint(2));

		Collection<? extends SpaceInfo> volumeInfo = serverInfo.getVolumeInfo();

		for (SpaceInfo spaceInfo : volumeInfo) {

			// The header holds the volume name verbatim with a leading space and is not resolved
			// through Messages.
			Label hardDiskHeaderLabel = new Label(" Space Usage for " + spaceInfo.getName());

			server.addWithData(hardDiskHeaderLabel, new LayoutConstraint(3));

			resolvedKey = Messages.format("free_disk_size");
			label = new SimpleLabel(resolvedKey);
			server.addWithData(label, new LayoutConstraint(1));

			sizeInBytes = spaceInfo.getFreeSpace();

			label = new SimpleLabel(DiskSpaceCollector.SIZE_UNITS.formatLong(sizeInBytes));
			server.addWithData(label, new LayoutConstraint(2));

			resolvedKey = Messages.format("used_disk_size");
			label = new SimpleLabel(resolvedKey);
			server.addWithData(label, new LayoutConstraint(1));

			sizeInBytes = spaceInfo.getUsedSpace();
			label = new SimpleLabel(DiskSpaceCollector.SIZE_UNITS.formatLong(sizeInBytes));
			server.addWithData(label, new LayoutConstraint(2));

			resolvedKey = Messages.format("total_disk_size");
			label = new SimpleLabel(resolvedKey);
			server.addWithData(label, new LayoutConstraint(1));

			sizeInBytes = spaceInfo.getTotalSpace();
			label = new SimpleLabel(DiskSpaceCollector.SIZE_UNITS.formatLong(sizeInBytes));
			server.addWithData(label, new LayoutConstraint(2));
		}

		// Zero insets let the scroll pane fill the whole panel, growing in both directions.
		setInsets(0, 0);
		addCell(scroller).growY().growX();
	}
}
