/*
 * Maps each request kind to an endpoint name; all three RESPONSE_ kinds share "response".
 */
package app.callback;

public enum ResponseEndpoint {
    RESPONSE_QUESTION("response"),
    RESPONSE_VIDEO("response"),
    RESPONSE_IMAGE("response"),
    REGISTER("register")
    ;

    ResponseEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }
}
