/*
 * Gson TypeToken subclass that captures the raw Map type, with a DebugTestRunner stored as its
 * owner.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map> {
    
    final DebugTestRunner owner;
    
    MapTypeToken(DebugTestRunner owner) {
        this.owner = owner;
    }
    
    
}
