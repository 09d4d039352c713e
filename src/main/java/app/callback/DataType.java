package app.callback;

/**
 * How an endpoint is sent by http.ElementClient: a POST with the request's body, a GET, or a
 * GraphQL request (a POST of the GqlRequest JSON to the base URL).
 */
public enum DataType {
    getDataFromServer,
    getDataFromServerHttpGet,
    graphql
}
