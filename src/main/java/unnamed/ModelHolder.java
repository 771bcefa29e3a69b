package unnamed;

/**
 * In-memory holder; both loads return the same instance and the codec argument is ignored.
 */
public class ModelHolder implements RegulatoryDomainAccess {
    private RegDomainCache model = new RegDomainCache();

    @Override
    public RegDomainCache load() {
        return this.model;
    }

    @Override
    public RegDomainCache loadWith(BinaryCodec codec) {
        return this.model;
    }

    @Override
    public void save(RegDomainCache regDomainModel) {
        this.model = regDomainModel;
    }
}
