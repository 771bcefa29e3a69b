/*
 * Makes the statistics writer use SampleStore, so each store returned by createStore copies
 * through SampleRowWriter.
 */
package unnamed;

public class SampleStoreFactory extends StatisticsWriter {


    public SampleStoreFactory(AirControlServer server) {
        super(server);
    }

    @Override
    protected SegmentTable<StatsStore> createStore(ScaleInfo scaleInfo, String tableName, Database db, SqlProvider sql) {
        return new SampleStore(scaleInfo, tableName, db, sql);
    }
}
