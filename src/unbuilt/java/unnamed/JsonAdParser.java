/*
 * Turns a JSON object and a string into a p45 by delegating to parserFactory and wrapping its
 * result.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonAdParser implements o45
{
    public final dz4 parserFactory;
    
    public JsonAdParser(final dz4 parserFactory) {
        this.parserFactory = parserFactory;
    }
    
    @Override
    public final p45 a(final JSONObject jsonObject, final String s) throws qd5 {
        final vd5 parsed = this.parserFactory.a(jsonObject, s);
        // A fresh j55 is made on each call; a qd5 thrown by the factory propagates unchanged.
        return new p45(parsed, new j55(), s);
    }
}
