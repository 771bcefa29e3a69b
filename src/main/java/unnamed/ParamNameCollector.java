/*
 * Parse-tree visitor that adds each visited key's text, prefixed with "p_", to the device's
 * watchedKeys, then continues the default traversal.
 */
package unnamed;

class ParamNameCollector extends BaseNodeVisitor
{
    final WirelessSettings device;
    
    ParamNameCollector(final WirelessSettings device) {
        this.device = device;
    }
    
    @Override
    public Object visitKey(final KeyContext keyContext) {
        this.device.watchedKeys.add("p_" + keyContext.getText());
        return super.visitKey(keyContext);
    }
}
