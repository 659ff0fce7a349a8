/*
 * An immutable holder of the three link strings from one response; the getters keep the server's
 * field names.
 */
package com.dorronor.shbstaff.model;

/**
 * The agreement and privacy links of magic/privacy.
 */
public class ProtocolModel {
    private final String protocol;
    private final String privacy_policy;
    private final String privacy_protocol;

    public ProtocolModel(String protocol, String privacy_policy, String privacy_protocol) {
        this.protocol = protocol;
        this.privacy_policy = privacy_policy;
        this.privacy_protocol = privacy_protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getPrivacy_protocol() {
        return privacy_protocol;
    }
}
