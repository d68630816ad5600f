package unnamed;

import org.json.JSONObject;

public final class JsonConsumer implements ItemConsumer {
    public static final JsonConsumer INSTANCE = new JsonConsumer();

    /**
     * A value that is not a JSONObject throws ClassCastException. Null passes the cast.
     */
    @Override
    public final void consume(Object value) {
        // The JSON object is accepted but not used.
        JSONObject json = (JSONObject) value;
    }
}
