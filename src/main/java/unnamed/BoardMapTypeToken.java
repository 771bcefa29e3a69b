/*
 * Subclasses TypeToken so getType yields Map<String, String>, and keeps the BoardInfoDao that
 * created it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class BoardMapTypeToken extends TypeToken<Map<String, String>> {

    final BoardInfoDao owner;

    BoardMapTypeToken(BoardInfoDao owner) {
        this.owner = owner;
    }

}
