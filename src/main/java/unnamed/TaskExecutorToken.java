package unnamed;

// Empty marker type.
class TaskExecutorToken {
}
