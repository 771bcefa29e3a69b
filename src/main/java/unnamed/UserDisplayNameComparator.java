/*
 * Orders users by the text User.emailOf returns, ignoring case, so "b" and "B" tie and "a" sorts
 * before "B".
 */
package unnamed;

import com.alvavia.ac.model.nodes.User;

import java.util.Comparator;

public class UserDisplayNameComparator implements Comparator {
    final User user;

    public UserDisplayNameComparator(User user) {
        this.user = user;
    }

    public int compareUsers(User user1, User user2) {
        return User.emailOf(user1).compareToIgnoreCase(User.emailOf(user2));
    }

    @Override
    public int compare(Object firstUser, Object secondUser) {
        return compareUsers((User) firstUser, (User) secondUser);
    }
}
