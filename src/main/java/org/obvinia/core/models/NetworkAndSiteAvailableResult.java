package org.obvinia.core.models;

/**
 * Pairs the availability flag with a message; both fields stay public and writable.
 */
public class NetworkAndSiteAvailableResult {
    public boolean IsNetworkAndSiteAvailable;
    public String ErrorMessage;

    public NetworkAndSiteAvailableResult(
            boolean IsNetworkAndSiteAvailable,
            String ErrorMessage)
    {
        this.IsNetworkAndSiteAvailable = IsNetworkAndSiteAvailable;
        this.ErrorMessage = ErrorMessage;
    }
}
