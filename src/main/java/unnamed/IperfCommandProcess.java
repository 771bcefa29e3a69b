/*
 * A remote iperf command run through a device session; when it opens, the '@' placeholder is
 * swapped for the address that DeviceShellProbe finds using the session and the server's names.
 */
package unnamed;

class IperfCommandProcess extends RemoteCommand {
    final ClientIperfWatcher owner;
    final AbstractServerState context;

    IperfCommandProcess(ClientIperfWatcher owner, DeviceSessionTask session, String cmdUp, String cmdDown, AbstractServerState context) {
        super(session, cmdUp, cmdDown);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onOpen() {
        // replace the '@' placeholder with the device address
        int ix = command.indexOf('@');
        if (ix != -1) {
            String ip = DeviceShellProbe.findDeviceAddress(session, context.listNames());
            command = command.substring(0, ix) + ip + command.substring(ix + 1);
        }
    }


}
