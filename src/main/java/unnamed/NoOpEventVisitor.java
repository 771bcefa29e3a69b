/*
 * Visitor whose visit overloads all do nothing, so a subclass can override only the event types it
 * handles and ignore the rest.
 */
package unnamed;

public class NoOpEventVisitor implements EventVisitor {

  public NoOpEventVisitor() {
  }

  @Override
  public void visit(RebootEvent event) {
  }

  @Override
  public void visit(AlertEvent event) {
  }


  @Override
  public void visit(FirmwareUpdatedEvent event) {
  }

  @Override
  public void visit(StatusChangeEvent event) {
  }

  @Override
  public void visit(ConfigBackupEvent event) {
  }

  @Override
  public void visit(IpChangedEvent event) {
  }

  @Override
  public void visit(DeviceReplacedEvent event) {
  }

  @Override
  public void visit(DfsEvent event) {
  }

}
