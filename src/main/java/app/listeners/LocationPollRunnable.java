/*
 * Re-posts itself on the service's poll handler every pollInterval while both the location client
 * and listener are set. It does no other work, and the chain ends once either becomes null.
 */
package app.listeners;

import com.evlevel.tongwei.service_location;

public class LocationPollRunnable implements Runnable {
    public final service_location service;

    public LocationPollRunnable(service_location service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.locationClient != null && service.locationListener != null) {
            service.pollHandler.postDelayed(this, service.pollInterval); //runnable和handler绑定在一起
        }
    }
}
