package unnamed;

/**
 * A benchmark sample as the task's history sees it: getFirst is the item it belongs to, getSecond
 * its time slot; setTimeSlot sets the time slot of a filler sample.
 */
public interface SlotCounter {
    int getFirst();

    int getSecond();

    void setTimeSlot(int value);
}
