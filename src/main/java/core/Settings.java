/*
 * Hands out one shared instance whose getters build request addresses by appending an endpoint
 * name, "prepare" or "status", to one fixed base.
 */
package core;

public class Settings {

    // No server address is known; the host is the carrier-billing stand-in's (stubs/hosts).
    private static final String BASE_URL = "http://carrier.garsafen.example/garsafen/";

    private static final Settings instance = new Settings();

    public static Settings getInstance() {

        return instance;

    }

    public String getPrepareUrl() {

        return BASE_URL + "prepare";

    }

    public String getStatusUrl() {

        return BASE_URL + "status";

    }

}
