/*
 * Holds a level, count and label; the count is present only above zero, the label only when not
 * blank.
 */
package unnamed;

public class CountLabel
{
    public int level;
    public int count;
    public String label;

    public boolean hasCount()
    {
        return count > 0;
    }

    public boolean hasLabel()
    {
        return !BoardConfigUtils.isBlank(label);
    }

    public boolean hasCountOrLabel()
    {
        return hasCount() || hasLabel();
    }
}
