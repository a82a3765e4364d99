// Stand-in for the platform: JSON calls to a REST service over HTTP with the JAX-RS client.
package ixrano.platform6.core.rest.client;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.glassfish.jersey.jackson.JacksonFeature;

public class RestClient {

    private static final Client CLIENT = ClientBuilder.newClient().register(JacksonFeature.class);

    public static <T> T doGet(String url, GenericType<T> type) {
        return CLIENT.target(url).request(MediaType.APPLICATION_JSON).get(type);
    }

    public static <T> T doPost(String url, Object body, GenericType<T> type) {
        return CLIENT.target(url).request(MediaType.APPLICATION_JSON).post(Entity.json(body), type);
    }
}
