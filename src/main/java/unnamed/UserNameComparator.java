/*
 * Orders users by User.nameOf, ignoring case, so names that differ only in letter case compare
 * equal; a null name would throw.
 */
package unnamed;

import com.alvavia.ac.model.nodes.User;

import java.util.Comparator;

public class UserNameComparator implements Comparator {
    final User user;

    public UserNameComparator(User user) {
        this.user = user;
    }

    public int compareUsers(User user1, User user2) {
        return User.nameOf(user1).compareToIgnoreCase(User.nameOf(user2));
    }

    @Override
    public int compare(Object firstUser, Object secondUser) {
        return compareUsers((User) firstUser, (User) secondUser);
    }
}
