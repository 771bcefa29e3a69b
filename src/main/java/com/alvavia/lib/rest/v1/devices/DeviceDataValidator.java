/*
 * Validates device request data by adding error details to a shared ValidationError rather than
 * throwing. validateData runs three checks in order: the parent, but only when parentId is
 * positive, then the ip field, then the uplink type. Subclasses override these hooks to tighten or
 * relax them. The ip check can mutate the request it validates, replacing a domain name with its
 * resolved address.
 */
package com.alvavia.lib.rest.v1.devices;

import com.alvavia.ac.model.nodes.HardwareItem;
import com.alvavia.ac.model.nodes.PlaceableNode;
import com.alvavia.ac.model.nodes.TopologyRoot;
import com.alvavia.ac.model.nodes.UnplacedDevicesFolder;
import com.alvavia.lib.rest.MessageDetails;
import com.alvavia.lib.rest.RequestValidator;
import com.alvavia.lib.rest.ValidationError;
import com.alvavia.lib.rest.json.JsonSerializer;
import com.alvavia.lib.rest.v1.devices.model.NewDeviceData;
import com.alvavia.lib.tree.Node;

import java.net.InetAddress;
import java.net.UnknownHostException;

import unnamed.AirControlServer;
import unnamed.BoardConfigUtils;

public class DeviceDataValidator<T extends NewDeviceData> extends RequestValidator<T> {

    public DeviceDataValidator(JsonSerializer jsonSerializer, AirControlServer ac2Server) {
        super(jsonSerializer, ac2Server);
    }

    @Override
    protected void validateData(T data, ValidationError validationErrors) {

        if (data.parentId > 0) {
            // The parent test is passed as a lambda along with the id as text and the field name.
            // A valid parent is a hardware item, the topology root or the unplaced-devices folder.
            checkFound(() -> isValidParent(data.parentId),
                    data.parentId + "", "parentId", validationErrors);
        }

        validateIpAddress(data, validationErrors);

        validateUplinkType(data, validationErrors);
    }

    /**
     * When ip is not a literal IP address it is resolved as a domain name: data.ip is replaced in
     * place by the resolved address and the original text is kept in domainName. Resolution may do
     * a DNS lookup and block.
     */
    void doValidateIpAddress(T data, ValidationError validationErrors) {
        String ip = data.ip;
        // A literal IP address (validateIpAddress returns null) is kept as it is.
        if (BoardConfigUtils.validateIpAddress(ip) != null) {
            try {
                InetAddress address = InetAddress.getByName(ip);
                data.domainName = ip;
                data.ip = address.getHostAddress();
            } catch (UnknownHostException unknownHostException) {
                // An unresolvable name leaves data unchanged and records an error on the ip field.
                validationErrors.addErrorDetails(new MessageDetails(
                                "Invalid ip/domain name.", "invalid_ip_error",
                                "ip"));
            }
        }
    }

    protected void validateIpAddress(T data, ValidationError validationErrors) {
        // A null or empty ip passes here; the new-device subclass overrides this to require it.
        if (data.ip != null && !data.ip.isEmpty()) {
            doValidateIpAddress(data, validationErrors);
        }
    }

    protected void validateUplinkType(T data, ValidationError validationErrors) {

        // Membership is tested with Integer.equals, so a null uplinkType matches no entry and is
        // reported as invalid.
        for (Integer i : PlaceableNode.UPLINK_TYPES) {
            if (i.equals(data.uplinkType)) {
                return;
            }
        }

        validationErrors.addErrorDetails(new MessageDetails(
                        "Invalid uplink type value.", "invalid_value_error",
                        "uplinkType"));
    }

    private boolean isValidParent(int parentId) {
        final Node p = ac2Server.getNodeById(parentId);
        // An unknown id gives a null node, which fails every instanceof test and so counts as an
        // invalid parent.
        return (p instanceof HardwareItem) || (p instanceof TopologyRoot) || (p instanceof UnplacedDevicesFolder);
    }
}
