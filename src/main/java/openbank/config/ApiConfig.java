/*
 * Holds the gateway base address, assigned once at class load.
 */
package openbank.config;

public class ApiConfig {

    public static String baseUrl;

    static {

        baseUrl = "https://api.test.example:3801/faop/openbank_gatewaysit/";

    }

    public static void prepare() {

    }

}
