/*
 * Stand-in for the AWS account behind Pinpoint, which the app does not ship (no AWS configuration
 * with a Pinpoint app id, region and Cognito identity pool): it names a demo app id and region, and
 * as the credentials provider it refuses to give credentials, so the Pinpoint SDK's calls to the
 * Pinpoint servers (endpoint and event updates) stop before they leave the device; the SDK logs
 * them as failed. Pinpoint's work on the device (device token, showing a campaign's notification)
 * runs as it is.
 */
package com.amazonaws.mobileconnectors.pinpoint;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.regions.Regions;

public final class PinpointAccountStandIn implements AWSCredentialsProvider {

    public static final String APP_ID = "demo";

    public static final Regions REGION = Regions.EU_CENTRAL_1;

    @Override
    public AWSCredentials getCredentials() {
        throw new AmazonClientException("No AWS account for Pinpoint here");
    }

    @Override
    public void refresh() {
    }
}
