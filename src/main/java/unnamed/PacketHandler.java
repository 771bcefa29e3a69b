package unnamed;

public interface PacketHandler {
	
	public void handle(StatusRecord packet, CryptoSession session);
}
