package openbank.config;

import java.util.ArrayList;
import java.util.List;

public class ApiConfig {

    public static String baseUrl;

    static {

        baseUrl = "https://api.test.example:3801/faop/openbank_gatewaysit/";

        List<String> cookieHosts = new ArrayList<>();

    }

    public static void prepare() {

    }

}
