/*
 * Target of DeviceEvent.accept, with one visit overload for each event class that createEvent
 * builds.
 */
package unnamed;

public interface EventVisitor {

  void visit(RebootEvent event);

  void visit(AlertEvent event);

  void visit(FirmwareUpdatedEvent event);

  void visit(StatusChangeEvent event);

  void visit(ConfigBackupEvent event);

  void visit(IpChangedEvent event);

  void visit(DeviceReplacedEvent event);

  void visit(DfsEvent event);

}
