package unnamed;

import com.alvavia.ac.model.nodes.User;

import java.util.Comparator;

/**
 * Orders users by role id; the stored user is unused.
 */
public class UserIdComparator implements Comparator {
    final User user;

    public UserIdComparator(User user) {
        this.user = user;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(User.roleIdOf((User) first), User.roleIdOf((User) second));
    }
}
