/*
 * Carries the Map<String, Object> type for Gson registration, holding its owning store.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class OwnerTypeToken extends TypeToken<Map<String, Object>> {

    final AbstractNodeStore owner;

    OwnerTypeToken(AbstractNodeStore owner) {
        this.owner = owner;
    }
}
