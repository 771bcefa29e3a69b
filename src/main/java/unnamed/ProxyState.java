/*
 * A PathNode that keeps a typed reference to its DeviceXmlWriter.
 */
package unnamed;

class ProxyState extends PathNode
{
  final DeviceXmlWriter owner;
  
  ProxyState(DeviceXmlWriter owner)
  {
    super(owner);
    this.owner = owner;
  }
}
