/*
 * Callbacks that report the progress of a central search and the address it found.
 */
package pl.com.galsalix.mobilus.services.searchcentralservice;

public interface ISearchCentralServiceListener {

    void searchCentralIpAddressFinished(String centralIpAddress);

    void searchCentralIpAddressProgress(int progress);

}
