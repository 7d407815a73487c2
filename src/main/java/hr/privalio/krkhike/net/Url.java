/*
 * Builds each API endpoint as a base address, which the api.base system property can override,
 * followed by api/v1/ and the endpoint name.
 */
package hr.privalio.krkhike.net;

public class Url {
    private static String base = System.getProperty("api.base", "https://trails-api.example/");
    /**
     * Relies on base being declared above it, since static fields initialize in textual order.
     */
    private static String jsonBase = base + "api/v1/";

    public static String
            stations = jsonBase + "stations",
            touristOffice = jsonBase + "offices",
            trails = jsonBase + "trails",
            weather = jsonBase + "weather",
            service = jsonBase + "services";
}
