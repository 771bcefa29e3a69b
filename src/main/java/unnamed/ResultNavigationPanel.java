/*
 * Search box whose previous-result and next-result callbacks only write debug lines; the disabled
 * and collapsed flags go straight to the SearchBox constructor.
 */
package unnamed;

class ResultNavigationPanel extends SearchBox {

    final AirControlTestSuite owner;

    ResultNavigationPanel(AirControlTestSuite owner, boolean disabled, boolean collapsed) {
        super(disabled, collapsed);
        this.owner = owner;
    }
    
    @Override
    public void onPreviousResult() {
        logDebug("go to previous result");
    }
    
    @Override
    public void onNextResult() {
       logDebug("go to next result");
    }

}
