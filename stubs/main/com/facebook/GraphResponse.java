// Stand-in for the Facebook SDK's GraphResponse: the outcome of a Graph API request.
package com.facebook;

public class GraphResponse {
    private final String error;

    GraphResponse(String error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "GraphResponse{error=" + error + "}";
    }
}
