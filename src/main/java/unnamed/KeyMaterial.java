package unnamed;

/**
 * Holder of raw key material
 * */
public class KeyMaterial {
	
	/** Public key bytes */
	public byte[] publicKey;
	/** Private key bytes */
	public byte[] privateKey;

}
