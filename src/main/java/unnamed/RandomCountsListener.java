/*
 * Shows two random result counts in the search box; each is Math.random() * 150 truncated to an
 * int, so it falls between 0 and 149.
 */
package unnamed;

class RandomCountsListener implements ActionListener {
    
    final AirControlTestSuite owner;
    final SearchBox searchBox;
    
    RandomCountsListener(AirControlTestSuite owner, SearchBox searchBox) {
        this.owner = owner;
        this.searchBox = searchBox;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        searchBox.showResultCount((int)(Math.random()*150.0), (int)(Math.random() * 150.0));
    }
    
}
