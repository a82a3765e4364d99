// Stand-in for the platform: JSON with Jackson, unchecked, ignoring unknown properties.
package ixrano.platform6.commons.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.DateFormat;

/**
 * One shared ObjectMapper; Jackson failures become IllegalArgumentException, and the dated read
 * uses a copy, so the shared mapper stays unchanged.
 */
public class JsonHelper {

    private static final JsonHelper INSTANCE = new JsonHelper();

    private final ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public String writeValueAsString(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public <T> T readValue(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public <T> T readValue(String json, DateFormat dateFormat, TypeReference<T> type) {
        try {
            return mapper.copy().setDateFormat(dateFormat).readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
